/*
 * Shows a bottom sheet list of SelectorItemModel choices and reports the chosen ones to an
 * OnSelectedItemsListener. The caller supplies the full list through setItemModels, which is kept
 * as originModels, while itemModels holds the rows currently displayed. In single mode a tap
 * toggles an item and returns at once. In multi mode taps only toggle, an empty-value entry is
 * hidden, and a floating button confirms. Each search change rebuilds itemModels from
 * originModels, and the adapter reads only itemModels.
 */
package com.obnevio.erp.ui.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemSelectorBinding;
import com.obnevio.erp.databinding.UiFilterBinding;
import com.obnevio.erp.model.ui.SelectorItemModel;

import java.util.ArrayList;

public class SelectorFragment extends BottomSheetDialogFragment {
    private static final String TAG = "SelectorFragment";
    /**
     * Receives the selection. It must be set before any item is chosen, because returnSlected
     * calls it without a check.
     */
    private OnSelectedItemsListener mListener;
    public static final int SELECT_MODE_SINGLE = 0;
    public static final int SELECT_MODE_MULTI = 1;
    public static final String EXTRA_SHOW_SEARCH = "com.obnevio.EXTRA_SHOW_SEARCH";

    /**
     * Whether the search box is shown. It stays true unless an arguments bundle is present.
     */
    private boolean showSearch = true;
    private SelectorAdapter adapter;
    private int selectMode = SELECT_MODE_SINGLE;
    private ArrayList<SelectorItemModel> itemModels = new ArrayList<>();
    private ArrayList<SelectorItemModel> originModels = new ArrayList<>();
    /** The empty-value entry taken out of itemModels in multi mode, kept out of search results too. */
    private SelectorItemModel removedAllModel;

    public interface OnSelectedItemsListener{
        void onSelectedItems(ArrayList<SelectorItemModel> selectedElements);
    }

    public OnSelectedItemsListener getListener() {
        return mListener;
    }

    public void setListener(OnSelectedItemsListener listener) {
        this.mListener = listener;
    }

    public ArrayList<SelectorItemModel> getItemModels() {
        // Returns the caller's full list, not the filtered rows.
        return originModels;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setItemModels(ArrayList<SelectorItemModel> itemModels) {
        // Keeps the caller's list by reference, so selection flags set here land on the caller's
        // own objects. Its entries are then copied into the displayed list.
        this.originModels = itemModels;

        this.itemModels.clear();
        this.itemModels.addAll(this.originModels);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SelectorAdapter();
        Bundle bundle = getArguments();
        if(bundle != null){
             // getBoolean gives false when the key is absent, so any arguments bundle without
             // EXTRA_SHOW_SEARCH hides the search box.
             showSearch = bundle.getBoolean(EXTRA_SHOW_SEARCH);
        }
    }

    /** The binding instance for this view. */
    UiFilterBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiFilterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //移除全部选项
        if(selectMode == SELECT_MODE_MULTI){
            // Walks a snapshot array so the list can be changed inside the loop. Only the first
            // entry with an empty param value is taken out and remembered.
            for (SelectorItemModel model:itemModels.toArray(new SelectorItemModel[0])) {
                if(TextUtils.isEmpty(model.getData().paramValue())){
                    removedAllModel = model;
                    itemModels.remove(model);
                    break;
                }
            }
        }


        RecyclerView rv = binding.list;
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        if(selectMode == SELECT_MODE_MULTI) {
            binding.fabSearch.setVisibility(View.VISIBLE);
            binding.fabSearch.setImageResource(R.drawable.ic_right_24dp);
            // Bottom padding is dropped in multi mode, where the confirm button is shown.
            rv.setPadding(rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), 0);
            binding.fabSearch.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    returnSlected();
                }
            });
        }else{
            binding.fabSearch.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the space the search view takes up.
        binding.searchView.setVisibility(showSearch ? View.VISIBLE : View.INVISIBLE);
        setupSearch();
    }

    private void setupSearch(){
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change rebuilds the displayed rows from originModels. An empty query
                // restores them all.
                itemModels.clear();
                if(TextUtils.isEmpty(newText)){
                    itemModels.addAll(originModels);
                }else{
                    // Only the query is upper-cased, and it is matched with contains against each
                    // item's show and param values as stored. Typing "ab" keeps an item whose show
                    // value contains "AB" and drops one whose values hold only a lowercase "ab".
                    String text = newText.toUpperCase();
                    for (SelectorItemModel item:originModels) {
                        if(item.getData().showValue().contains(text) || item.getData().paramValue().contains(text)){
                            itemModels.add(item);
                        }
                    }
                }
                // originModels still holds the entry removed in multi mode, so that entry is
                // dropped again after each rebuild.
                if(removedAllModel != null){
                    itemModels.remove(removedAllModel);
                }
                adapter.notifyDataSetChanged();
                // Returning true tells the SearchView the change was handled.
                return true;
            }
        });
    }

    /**
     * index is a position in itemModels, the filtered rows, not in the full list.
     */
    final void onItemSelected(int index){
        SelectorItemModel item = itemModels.get(index);
        // The flag is toggled on the shared model object, so the change also shows in originModels
        // and in the caller's list.
        item.setSelected(!item.isSelected());
        //执行单选模式，直接返回数据
        if(selectMode == SELECT_MODE_SINGLE) {
            returnSlected();
        }
    }

    final void returnSlected(){
        ArrayList<SelectorItemModel> selectedItems = new ArrayList<>();
        // Only displayed rows are scanned, so a selected item hidden by the current search is not
        // returned.
        for (SelectorItemModel item:itemModels) {
            if(item.isSelected()){
                selectedItems.add(item);
            }
        }
        mListener.onSelectedItems(selectedItems);
        // The sheet closes after the listener has run.
        dismiss();
    }

    private class SelectorAdapter extends RecyclerViewAdapter<ItemSelectorBinding>{

        @Override
        public BindableViewHolder<ItemSelectorBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ItemSelectorBinding sb = ItemSelectorBinding.inflate(inflater, parent, false);
            BindableViewHolder<ItemSelectorBinding> holder = new BindableViewHolder<>(sb);
            // The mode is read when each row is created. The checkbox appears only in multi mode,
            // and single mode centers the text.
            boolean isMulti = selectMode == SELECT_MODE_MULTI ? true : false;
            sb.cb.setVisibility(isMulti ? View.VISIBLE : View.GONE);
            if(!isMulti) sb.text.setGravity(Gravity.CENTER);
            sb.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, so it matches itemModels after the
                    // list has been filtered.
                    onItemSelected(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // Binds the model at this position to the row layout through the binding variable with
            // id 15.
            holder.binding.setVariable(15, itemModels.get(position));
        }

        @Override
        public int getItemCount() {
            return itemModels == null ? 0 : itemModels.size();
        }
    }
}
