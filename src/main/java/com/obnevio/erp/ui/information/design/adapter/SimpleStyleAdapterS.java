/*
 * Adds two labels to SimpleStyleAdapter's data-row binding: whether the style joins the order
 * meeting, and whether it is ordered. Both labels are made visible on every data row.
 */
package com.obnevio.erp.ui.information.design.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.databinding.ItemStyleBinding;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;

import java.util.List;

public class SimpleStyleAdapterS extends SimpleStyleAdapter {
    public SimpleStyleAdapterS(List<SimpleStyleModel> list, AdapterInterface listener) {
        super(list, listener);
    }

    private String text1 = "参加订货会";
    private String text2 = "不参加订货会";
    private String text3 = "订购";
    private String text4 = "非订购";

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
        // super first loads the image, texts and state colors. The footer (type 1000) is skipped
        // here just as in the parent.
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == 1001) {
            ItemStyleBinding binding = (ItemStyleBinding) holder.binding;
            SimpleStyleModel model = dataList.get(position);
            // Only the string "1" counts as yes; any other value, including null, picks the
            // negative label.
            binding.tvOrderMeeting.setText("1".equals(model.getIsOrderMeeting()) ? text1 : text2);
            binding.tvOrderMeeting.setVisibility(View.VISIBLE);
            binding.tvOrderStates.setText("1".equals(model.getOrderState()) ? text3 : text4);
            binding.tvOrderStates.setVisibility(View.VISIBLE);
        }
    }
}
