/*
 * Lists picture thumbnails in a RecyclerView with one trailing add tile that is always present.
 * Each picture tile loads from its local path or, when the path is empty, from the fixed image
 * host with the stored key. Adding a picture and opening it large are left to subclasses, while
 * deletion removes the entry from the caller's list.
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
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.util.List;

public abstract class EditablePicListAdapter extends RecyclerViewAdapter {
    private List<EditablePicModel> picModels;
    private int picSize;
    private Context mContext;

    public EditablePicListAdapter(Context mContext, List<EditablePicModel> picModels, int picSize) {
        this.mContext = mContext;
        this.picModels = picModels;
        this.picSize = picSize;
    }

    @NonNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the root's XML layout parameters are not applied.
        DeletablePicItemBinding itemBinding = DeletablePicItemBinding.inflate(LayoutInflater.from(parent.getContext()), null, false);
        return new BindableViewHolder<>(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull final BindableViewHolder holder, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        DeletablePicItemBinding binding = (DeletablePicItemBinding) holder.binding;
        // The add tile sits at index picModels.size(), one past the last picture.
        if (position == picModels.size()) {
            binding.btnDel.setVisibility(View.GONE);
            binding.image.setImageResource(R.drawable.ic_add_grey_36dp);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPic();
                }
            });
        } else {
            EditablePicModel editablePicModel = picModels.get(position);
            // Each picture decides for itself whether its delete button shows.
            binding.btnDel.setVisibility(editablePicModel.isDeletable() ? View.VISIBLE : View.GONE);
            String path = editablePicModel.getPath();
            // Both the placeholder and the error image are the same icon, and the thumbnail is
            // sized to picSize on each side.
            ImageLoaderUtil.loadImage(TextUtils.isEmpty(path) ? "http://images.example/" + editablePicModel.getQiniuKey() : path,
                    binding.image, R.drawable.icon_smile_grey_48dp, R.drawable.icon_smile_grey_48dp,
                    false, picSize, picSize);
            binding.getRoot().setClickable(false);
            binding.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, since removals shift later items after
                    // this holder was bound.
                    deletePic(holder.getAdapterPosition());
                }
            });
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLargePic(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: two pictures give three items, with positions 0 and 1 as pictures and 2 as the
        // add tile.
        return picModels.size() + 1;
    }

    private void deletePic(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        picModels.remove(position);
        // Only the removal is announced, so later tiles are not rebound; their click handlers
        // still read the current adapter position.
        notifyItemRemoved(position);
    }

    protected abstract void addPic();

    protected abstract void showLargePic(int position);
}
