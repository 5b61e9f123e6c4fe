/*
 * Displays each SubModel as a square thumbnail beside a multi-line description, in a RecyclerView
 * backed by the caller's list. Tapping a thumbnail opens a full-size picture viewer. The viewer
 * receives every item's real image URL and starts at the tapped position, so list order and viewer
 * order match.
 */
package com.obnevio.erp.ui.information.vip;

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
import com.obnevio.erp.databinding.ItemVipSubBinding;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.ArrayList;

public class VIPSubAdapter extends RecyclerViewAdapter {
    private Context context;
    private ArrayList<SubModel> dataList;
    private LayoutInflater inflater;
    private int picSize = 0;

    /**
     * Stores the caller's list by reference, so later changes to it must be followed by a notify
     * call. The inflater and the size64 pixel dimension are resolved once here and reused for
     * every row.
     */
    public VIPSubAdapter(@NonNull Context context, @NonNull ArrayList<SubModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        if (picSize == 0) {
            picSize = context.getResources().getDimensionPixelSize(R.dimen.size64);
        }
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        ItemVipSubBinding binding = ItemVipSubBinding.inflate(inflater, parent, false);
        final BindableViewHolder<ItemVipSubBinding> holder = new BindableViewHolder<>(binding);
        // The listener is attached once per holder and reads the position only when clicked, so a
        // recycled holder reports the row it currently shows. NO_POSITION means the row is being
        // removed or is not yet laid out.
        binding.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (RecyclerView.NO_POSITION == position) {
                    return;
                }
                // The URL list is rebuilt on each click from the whole data list, one entry per
                // item in order, so picList index equals the tapped item's position. It uses
                // getRealImgUrl, while the thumbnail uses getImgUrl.
                ArrayList<String> picList = new ArrayList<>();
                for (SubModel subModel : dataList) {
                    picList.add(subModel.getRealImgUrl());
                }
                context.startActivity(IntentHelper.scanLargePic(context, picList, position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, final int position) {
        ItemVipSubBinding binding = (ItemVipSubBinding) holder.binding;
        SubModel subModel = dataList.get(position);
        StringBuilder sizeStr = new StringBuilder();
        for (SizeModel sizeModel : subModel.getSizeList()) {
            sizeStr.append(sizeModel.getName()).append(":").append(sizeModel.getCount()).append(", ");
        }
        if (!TextUtils.isEmpty(sizeStr)) {
            sizeStr.delete(sizeStr.length() - 2, sizeStr.length());
        }
        // Builds eight labelled lines from the model's getters, joined with newlines and with none
        // after the last.
        StringBuilder contentString = new StringBuilder();
        contentString.append("推荐款色：").append(subModel.getStyleCode()).append("\n")
                .append("廓型：").append(subModel.getKuoxing()).append("\n")
                .append("色调：").append(subModel.getSediao()).append("\n")
                .append("风格：").append(subModel.getStyle()).append("\n")
                .append("品类：").append(subModel.getCategory()).append("\n")
                .append("颜色：").append(subModel.getYanse()).append("\n")
                .append("本店销售：").append(subModel.getThisShop()).append("\n")
                .append("本店销售排名：").append(subModel.getThisShopRanding());
        binding.tvSubDetail.setText(contentString);
        // picSize is passed as both width and height, so every thumbnail is requested at the same
        // square pixel size.
        ImageLoaderUtil.loadImage(subModel.getImgUrl(), binding.ivImg, R.drawable.ic_logo, R.drawable.ic_close_grey_24dp, false, picSize, picSize);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
