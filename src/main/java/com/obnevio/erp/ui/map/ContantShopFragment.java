/*
 * Shows a caller-supplied list of UserInfoDistanceModel entries in a RecyclerView. Each row is a
 * data-bound item layout fed through the distanceModel variable. Tapping a row opens
 * ContentActivity with ShopDetailsFragment's class name plus that entry's id, number and name as
 * extras. Those extras are what ShopDetailsFragment reads back from its activity's intent. The
 * list must be set before the view is laid out, because setList does not refresh the adapter. The
 * fragment shows no toolbar and handles no request results.
 */
package com.obnevio.erp.ui.map;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemShopTableBinding;
import com.obnevio.erp.databinding.ShopFragmentBinding;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.UserInfoDistanceModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.List;

public class ContantShopFragment extends AbsFragment {

    /**
     * Read by both the adapter and the row click handler; a null list shows zero rows.
     */
    private List<UserInfoDistanceModel> list;
    private ShopFragmentBinding binding;

    public List<UserInfoDistanceModel> getList() {
        return list;
    }

    public void setList(List<UserInfoDistanceModel> list) {
        // Only stores the reference; rows already on screen are not refreshed by this call.
        this.list = list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept in a field because init reaches the RecyclerView through it after the view exists.
        binding = ShopFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the binding is already set.
        init();
    }

    private void init(){
        MyAdapter adapter = new MyAdapter();
        RecyclerView rvShops = binding.rvShops;
        rvShops.setAdapter(adapter);
        binding.rvShops.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvShops.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts a size4-dimension gap below every item, the last one included, and no gap
                // on the other sides.
                outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.size4));
            }
        });
    }

    /**
     * Results are ignored because this fragment sends no requests of its own.
     */
    @Override
    public void onRequestResult(RequestResult result) {

    }

    @Override
    protected boolean hasToolBar() {
        // With no toolbar, the title and toolbar id below are unused placeholders: null and 0.
        return false;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }

    private class MyAdapter extends RecyclerViewAdapter {

        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final ItemShopTableBinding binding = ItemShopTableBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final BindableViewHolder holder = new BindableViewHolder(binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the click maps to the row currently
                    // shown in this holder, not the one it was created for.
                    UserInfoDistanceModel model=list.get(holder.getAdapterPosition());
                    Intent intent=new Intent(getContext(),ContentActivity.class);
                    // Names the fragment that the opened ContentActivity is to host.
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", ShopDetailsFragment.class.getName());
                    // ShopDetailsFragment reads these three extras back under the same keys: ID
                    // and BranchCode for its request, Name for its title.
                    intent.putExtra("ID",model.getId());
                    intent.putExtra("BranchCode",model.getNum());
                    intent.putExtra("Name",model.getName());
                    ActivityCompat.startActivity(getActivity(),intent,null);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The item layout's distanceModel variable receives the entry at this position.
            holder.binding.setVariable(BR.distanceModel, list.get(position));
        }

        @Override
        public int getItemCount() {
            // Guards against a list that was never set.
            return list==null?0:list.size();
        }
    }
}
