/*
 * Variant of SimpleStyleAdapter that inflates the H layouts for data rows and for the footer, and
 * binds only the image on each data row. It keeps the parent's item count, view types, load-more
 * trigger and click bookkeeping. It reuses the inherited context, picSize, currentPosition and
 * listener fields.
 */
package com.obnevio.erp.ui.information.design.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemNoMoreDataHBinding;
import com.obnevio.erp.databinding.ItemStyleHBinding;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SimpleStyleAdapterH extends SimpleStyleAdapter {
    public SimpleStyleAdapterH(List<SimpleStyleModel> list, AdapterInterface listener) {
        super(list, listener);
    }

    @SuppressWarnings("unchecked")
    @NotNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }

        // Unlike the parent, this reassigns picSize from the size120 dimension on every holder
        // creation, so the parent's zero check never matters here.
        picSize = context.getResources().getDimensionPixelSize(R.dimen.size120);

        if (viewType == 1000) {
            ItemNoMoreDataHBinding binding = ItemNoMoreDataHBinding.inflate(LayoutInflater.from(context), parent, false);
            return new BindableViewHolder<>(binding);
        } else {
            ItemStyleHBinding binding = ItemStyleHBinding.inflate(LayoutInflater.from(context), parent, false);
            BindableViewHolder holder = new BindableViewHolder<>(binding);
            binding.getRoot().setOnClickListener(view -> {
                // Same -1 guard as the parent. A holder without a current position ignores taps
                // and returns false for long presses, leaving that event unconsumed.
                if (holder.getAdapterPosition() == -1) return;
                currentPosition = holder.getAdapterPosition();
                listener.click(holder.getAdapterPosition());
            });
            binding.getRoot().setOnLongClickListener(view -> {
                if (holder.getAdapterPosition() == -1) return false;
                currentPosition = holder.getAdapterPosition();
                listener.longClick();
                return true;
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
        // Does not call super, so none of the parent's texts or state colors are set. Only the
        // image is loaded, at the larger picSize.
        if (holder.getItemViewType() == 1001) {
            ItemStyleHBinding binding = (ItemStyleHBinding) holder.binding;
            SimpleStyleModel model = dataList.get(position);
            ImageLoaderUtil.loadImage("http://images.example/" + model.getImgPath(), binding.imageView, R.drawable.ic_logo, R.drawable.ic_close_grey_24dp, true, picSize, picSize);
        }
    }
}
