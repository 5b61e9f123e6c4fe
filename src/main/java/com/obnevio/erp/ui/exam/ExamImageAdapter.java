/*
 * Shows exam images, given as bare names, as a list of loaded pictures. The constructor turns each
 * name into a full address by putting a fixed base URL in front of it. Tapping an item opens a
 * large-picture screen with the whole address list and the tapped index.
 */
package com.obnevio.erp.ui.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ImageListItemBinding;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.ArrayList;

public class ExamImageAdapter extends RecyclerView.Adapter<BindableViewHolder> {

    private ArrayList<String> images = new ArrayList<>();

    /**
     * A null list leaves the adapter empty. Names keep their order, so adapter positions match the
     * indices of the caller's list.
     */
    public ExamImageAdapter(ArrayList<String> images) {
        if (images != null) {
            for (String img: images) {
                this.images.add("http://cdn.erp-images.example/" + img);
            }
        }
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageListItemBinding binding = ImageListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        final BindableViewHolder holder = new BindableViewHolder<>(binding);
        // The listener is set once per holder and reads the holder's position only when clicked,
        // so a recycled holder opens the image it currently shows.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewHolderClicked(holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        ImageListItemBinding binding = (ImageListItemBinding) holder.binding;
        // The logo drawable is passed for both drawable arguments of the loader.
        ImageLoaderUtil.loadImage(images.get(position), binding.image, R.drawable.ic_logo, R.drawable.ic_logo);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void onViewHolderClicked(BindableViewHolder holder) {
        Context context = holder.itemView.getContext();
        // The full address list goes with the tapped position, so the viewer can start at that
        // image and still page through the rest.
        context.startActivity(IntentHelper.scanLargePic(context, images, holder.getAdapterPosition()));
    }
}
