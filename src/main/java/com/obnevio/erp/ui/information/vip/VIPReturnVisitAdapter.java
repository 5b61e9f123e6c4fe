/*
 * Draws each RecommendedModel as a card with a three-line text block (skin, the getWeight value
 * under the body-size label, and style) and a nested vertical list of the model's sub-items shown
 * by VIPSubAdapter. The data list belongs to the caller, which changes it in place and notifies
 * this adapter.
 */
package com.obnevio.erp.ui.information.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.databinding.ItemVipReturnVisitBinding;

import java.util.ArrayList;
import java.util.Locale;

public class VIPReturnVisitAdapter extends RecyclerViewAdapter {
    private LayoutInflater inflater;
    private ArrayList<RecommendedModel> dataList;
    private Context context;

    public VIPReturnVisitAdapter(@NonNull Context context,@NonNull ArrayList<RecommendedModel> dataList) {
        this.context=context;
        this.dataList=dataList;
        if (inflater==null){
            inflater=LayoutInflater.from(context);
        }
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ItemVipReturnVisitBinding binding=ItemVipReturnVisitBinding.inflate(inflater,parent,false);
        return new BindableViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        ItemVipReturnVisitBinding binding=(ItemVipReturnVisitBinding) holder.binding;
        RecommendedModel model=dataList.get(position);
        String detail=String.format(Locale.CHINESE,"肤色：%s\n体型：%s\n风格：%s",model.getSkin(),model.getWeight(),model.getStyle());
        binding.tvStyleDetail.setText(detail);
        // A recycled row already has its layout manager, so one is created only the first time
        // that view is bound.
        if (binding.rcvSubList.getLayoutManager()==null){
            binding.rcvSubList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        }
        // With no sub-list the nested adapter is set to null, so a recycled row does not keep
        // showing the previous record's items.
        if (model.getSubList()!=null){
            binding.rcvSubList.setAdapter(new VIPSubAdapter(context,model.getSubList()));
        }else{
            binding.rcvSubList.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
