/*
 * Shows style records in a RecyclerView, with one extra trailing row that acts as a load-more or
 * end footer. getItemCount reports dataList.size() + 1, and getItemViewType gives 1001 to data
 * rows and 1000 to that last row. When the footer is attached to the window and noMore is false,
 * the listener's loadMore is called. Taps and long presses on data rows record currentPosition
 * before the AdapterInterface is notified. The context and the image size are taken lazily from
 * the parent when view holders are first created.
 */
package com.obnevio.erp.ui.information.design.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.ItemStyleBinding;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;
import com.obnevio.erp.ui.information.option.Season;
import com.obnevio.erp.ui.information.option.Series;
import com.obnevio.erp.ui.information.option.Year;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.util.List;
import java.util.Locale;

public class SimpleStyleAdapter extends RecyclerViewAdapter {
    protected Context context;
    protected List<SimpleStyleModel> dataList;
    /**
     * Starts at -1 and holds the adapter position of the last tapped or long-pressed row. Nothing
     * here updates it when the list changes afterwards.
     */
    public int currentPosition = -1;
    /**
     * The owner sets this to true so that attaching the footer no longer requests another page.
     */
    public boolean noMore = false;
    protected AdapterInterface listener;

    public SimpleStyleAdapter(List<SimpleStyleModel> dataList, AdapterInterface listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    /**
     * Pixel size used to decode images; 0 means it has not yet been read from resources.
     */
    protected int picSize = 0;

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null)
            context = parent.getContext();

        // Read only once, from the size64 dimension; subclasses may assign picSize their own way.
        if (picSize == 0) {
            picSize = context.getResources().getDimensionPixelSize(R.dimen.size64);
        }

        if (viewType == 1000) {
            ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(LayoutInflater.from(context), parent, false);
            return new BindableViewHolder<>(binding);
        } else {
            ItemStyleBinding binding = ItemStyleBinding.inflate(LayoutInflater.from(context), parent, false);
            BindableViewHolder holder = new BindableViewHolder<>(binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while the holder has no current position, for
                    // example during removal or a pending layout, so the tap is ignored.
                    if (holder.getAdapterPosition() == -1) return;
                    currentPosition = holder.getAdapterPosition();
                    listener.click(holder.getAdapterPosition());
                }
            });
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (holder.getAdapterPosition() == -1) return false;
                    currentPosition = holder.getAdapterPosition();
                    listener.longClick();
                    return true;
                }
            });
            return holder;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder holder, int position1) {
        // The footer (type 1000) binds nothing. Data rows can index dataList directly, because
        // their position is always below dataList.size().
        if (holder.getItemViewType() == 1001) {
            ItemStyleBinding binding = (ItemStyleBinding) holder.binding;
            SimpleStyleModel model = dataList.get(position1);
            // The URL is the fixed host followed by the model's relative path. The image is loaded
            // square at picSize, with a logo placeholder and a close icon on error.
            ImageLoaderUtil.loadImage("http://images.example/" + model.getImgPath(), binding.imageView, R.drawable.ic_logo, R.drawable.ic_close_grey_24dp, true, picSize, picSize);

            binding.tvDesigner.setText(String.format(Locale.CHINESE, "%s-%s  设计师:%s", model.getBrandCode(), model.getId(), model.getDesignerName()));
            // Year, season and series codes become labels through their option maps. A code that
            // is missing from its map prints as "null".
            binding.tvStyleDescription.setText(String.format(Locale.CHINESE, "%s%s  系列:%s  %s", Year.getMap().get(model.getYear()), Season.getMap().get(model.getSeason()), Series.getMap().get(model.getSeries()),model.getStates()));
            binding.tvTime.setText(String.format(Locale.CHINESE, "创建时间:%s", model.getCreateTime()));
            // States "3" and "6" turn all three texts red. Every other state sets them back to
            // black, because holders are recycled and would otherwise keep an earlier row's red.
            if ("3".equals(model.getState()) || "6".equals(model.getState())) {
                binding.tvDesigner.setTextColor(ContextCompat.getColor(context, R.color.red));
                binding.tvStyleDescription.setTextColor(ContextCompat.getColor(context, R.color.red));
                binding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.red));

            } else {
                binding.tvDesigner.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.tvStyleDescription.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.black));

            }
        }
    }


    @Override
    public int getItemCount() {
        // The extra item is the footer row. With an empty list the count is 1 and only the footer
        // shows.
        return dataList.size() + 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The footer's position equals dataList.size(). With 20 items, attaching the holder at
        // position 20 calls loadMore unless noMore is set. This fires again every time the footer
        // scrolls back into view.
        if (holder.getAdapterPosition() == dataList.size() && !noMore) {
            listener.loadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with size 3, positions 0 to 2 get 1001 and position 3 gets 1000.
        return position < dataList.size() ? 1001 : 1000;
    }

    /**
     * Callbacks to the screen that hosts the list. click receives the tapped position; longClick
     * receives nothing, so its receiver reads currentPosition.
     */
    public interface AdapterInterface {
        void click(int position);

        void longClick();

        void loadMore();
    }

}
