/*
 * Shows chosen user contacts as avatar-and-name tiles in a RecyclerView, followed by an add tile
 * while editable. The adapter keeps the caller's list: deleteUser removes from it and refreshes,
 * while the subclass supplies addUser for the add tile's click. With editable false, the add tile
 * and every delete button are hidden.
 */
package com.obnevio.erp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletableHeadItemBinding;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.util.List;

public abstract class ChooseUserListAdapter extends RecyclerViewAdapter {
    private List<UserContact> userContacts;
    private int headSize;
    private Context mContext;
    private boolean editable = true;

    public ChooseUserListAdapter(Context context, List<UserContact> userContacts, int headSize) {
        this(context, userContacts, headSize, true);
    }

    public ChooseUserListAdapter(Context context, List<UserContact> userContacts, int headSize, boolean editable) {
        this.userContacts = userContacts;
        this.headSize = headSize;
        this.mContext = context;
        this.editable = editable;
    }

    @NonNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DeletableHeadItemBinding binding = DeletableHeadItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindableViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final BindableViewHolder holder, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        DeletableHeadItemBinding binding = (DeletableHeadItemBinding) holder.binding;
        // the trailing "add" item only exists while editable
        if (editable && position == getItemCount() - 1) {
            binding.btnDel.setVisibility(View.GONE);
            binding.image.setImageResource(R.drawable.ic_add_grey_36dp);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addUser();
                }
            });
            binding.text.setVisibility(View.GONE);
        } else {
            UserContact userContact = userContacts.get(position);
            binding.btnDel.setVisibility(View.VISIBLE);
            // Only a non-empty value starting with "http" is used as a full URL; anything else,
            // empty included, is appended to the fixed image host prefix.
            if (!TextUtils.isEmpty(userContact.getHeadPic()) && userContact.getHeadPic().startsWith("http")) {
                ImageLoaderUtil.loadCircleImage(userContact.getHeadPic(), binding.image, R.drawable.icon_user_head_default_round);
            } else {
                ImageLoaderUtil.loadCircleImage("http://images.example/" + userContact.getHeadPic(), binding.image, R.drawable.icon_user_head_default_round);
            }

            // A recycled holder may still carry the add listener on its root; an unclickable root
            // does not react to taps.
            binding.getRoot().setClickable(false);
            binding.text.setVisibility(View.VISIBLE);
            binding.text.setText(userContact.getCName());
            binding.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier deletions shift items
                    // after this holder was bound.
                    deleteUser(holder.getAdapterPosition());
                }
            });
        }
        // Checked after both branches so a read-only list never shows the delete button.
        if (!editable) {
            binding.btnDel.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return editable ? userContacts.size() + 1 : userContacts.size();
    }


    protected abstract void addUser();

    /**
     * notifyDataSetChanged rebinds every tile, which moves the add tile and refreshes positions
     * after the removal.
     */
    protected void deleteUser(int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        userContacts.remove(adapterPosition);
        notifyDataSetChanged();
    }
}
