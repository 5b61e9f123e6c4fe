/*
 * Drives swipe and drag gestures for a RecyclerView through ItemTouchHelper. Linear lists allow
 * only a swipe toward the start, which reports the item's position to the listener; grids and
 * other layouts allow dragging in four directions with no swipe. While a gesture runs the item is
 * tinted, faded and shrunk in step with the swipe distance, and clearView resets its background to
 * white.
 */
package com.obnevio.erp.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public class ConversationTouchHelper extends ItemTouchHelper.Callback {

    private ItemTouchRemoveListener mListener;

    public ConversationTouchHelper(ItemTouchRemoveListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // GridLayoutManager extends LinearLayoutManager, so it has to be excluded explicitly to
        // get the drag branch.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
                && !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return makeMovementFlags(0, ItemTouchHelper.START);
        } else {
            return makeMovementFlags(ItemTouchHelper.DOWN |
                    ItemTouchHelper.UP |
                    ItemTouchHelper.LEFT |
                    ItemTouchHelper.RIGHT, 0);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Only allows a move between holders of the same view type; no data is reordered here.
        return viewHolder.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The listener does the actual removal; its boolean result is not used.
        mListener.onItemRemove(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the state returns to idle, so it is only touched for an active
        // gesture.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.colorBlue200));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        super.clearView(recyclerView, viewHolder);
    }


    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Example: on a 400 px wide item swiped by dX = -100, alpha is 1 - 100/400 = 0.75, applied
        // to opacity and both scales during a swipe.
        float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setScaleX(alpha);
            viewHolder.itemView.setScaleY(alpha);
        }

        // Once the item is swiped a full width or more, the view is restored to full size and
        // opacity.
        if (alpha <= 0) {
            viewHolder.itemView.setAlpha(1f);
            viewHolder.itemView.setScaleX(1f);
            viewHolder.itemView.setScaleY(1f);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface ItemTouchRemoveListener {
        boolean onItemRemove(int position);
    }
}
