/*
 * A bottom-sheet picker for suppliers, with text search, filtering by supplier type and then by
 * group, and single or multiple selection. The supplier list comes from a SharedPreferences cache
 * or from a "SearchSC_SupplierInfo" request, is parsed with fastjson into SupplierModel rows, and
 * each row is wrapped as a SelectorItemModel in originModels. itemModels is the filtered subset
 * the adapter shows. The search box, the type button and the group button each rebuild itemModels
 * from originModels. A selection is handed to the listener set through setListener, which must be
 * set before any item is chosen, and then the dialog dismisses.
 */
package com.obnevio.erp.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DialogSupplierBinding;
import com.obnevio.erp.databinding.ItemSelectorBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.SupplierModel;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.information.design.model.CodeNamePair;
import com.yx.common.vo.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class DialogSupplier extends DialogBase {

    /**
     * When arguments exist but lack this key, getBoolean yields false and hides the search box.
     * With no arguments at all, the default true stays.
     */
    public static final String EXTRA_SHOW_SEARCH = "com.obnevio.EXTRA_SHOW_SEARCH";
    public static final int SELECT_MODE_SINGLE = 0;
    public static final int SELECT_MODE_MULTI = 1;

    private DialogSupplierBinding binding;
    private OnSelectedItemsListener mListener;
    private boolean showSearch = true;
    /**
     * Holds the same objects as originModels, so selection flags set while a filter is active stay
     * on the underlying items.
     */
    private ArrayList<SelectorItemModel> itemModels = new ArrayList<>();
    private ArrayList<SelectorItemModel> originModels = new ArrayList<>();
    private SelectorAdapter adapter;

    private UserInfo userInfo = UserInfo.Companion.current(App.getInstance());
    /**
     * One SelectorFragment serves both the type and the group pickers. Its items and listener are
     * replaced each time either button opens it.
     */
    private SelectorFragment selectorFragment;
    /**
     * Static, so the type items and their selection flags are shared by all instances. resetList
     * clears the flags after each type choice.
     */
    private static ArrayList<SelectorItemModel> typeList = new ArrayList<>();

    private int selectMode = SELECT_MODE_SINGLE;

    private String currentType;
    private String currentGroup;

    static {
        // These codes are matched against SupplierModel.getTypeId() when filtering by type.
        if (typeList.isEmpty()) {
            typeList.add(new SelectorItemModel(new CodeNamePair("0013", "外购成衣"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("0014", "工艺加工"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("0016", "装修公司"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("0021", "面料供应商"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("0025", "固定资产及低值易耗供应商"), false));
            typeList.add(new SelectorItemModel(new CodeNamePair("0026", "外发生产供应商"), false));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SelectorAdapter();
        Bundle extras = getArguments();
        if (extras != null) {
            showSearch = extras.getBoolean(EXTRA_SHOW_SEARCH);
        }
        if (selectorFragment == null) {
            selectorFragment = new SelectorFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogSupplierBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // In multi mode, only the first item with an empty code is dropped from the visible list.
        // The break also avoids modifying itemModels while the for-each loop is still iterating
        // it. originModels keeps the item, so a later search or filter can bring it back.
        if (selectMode == SELECT_MODE_MULTI) {
            for (SelectorItemModel model : itemModels) {
                if (TextUtils.isEmpty(model.getData().paramValue())) {
                    itemModels.remove(model);
                    break;
                }
            }
        }
        RecyclerView list = binding.list;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        if (selectMode == SELECT_MODE_MULTI) {
            binding.fabSearch.setVisibility(View.VISIBLE);
            binding.fabSearch.setImageResource(R.drawable.ic_right_24dp);
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), 0);
            binding.fabSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSelected();
                }
            });
        } else {
            binding.fabSearch.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the search box's space in the layout.
        binding.searchView.setVisibility(showSearch ? View.VISIBLE : View.INVISIBLE);
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke rebuilds the list from originModels, so a text search replaces
                // any type or group filter instead of narrowing it. Both names and codes must be
                // non-null.
                itemModels.clear();
                if (TextUtils.isEmpty(newText)) {
                    itemModels.addAll(originModels);
                } else {
                    // A substring match of the upper-cased query against the upper-cased name or
                    // code.
                    String value = newText.toUpperCase();
                    // Example: the query "ab" becomes "AB" and matches a supplier whose code is
                    // "0ab1", because the code is upper-cased too.
                    for (SelectorItemModel model : originModels) {
                        String text = model.getData().showValue();
                        String code = model.getData().paramValue();

                        if (text.toUpperCase().contains(value) || code.toUpperCase().contains(value)) {
                            itemModels.add(model);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                return true;
            }
        });

        binding.btnType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorFragment.setItemModels(typeList);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> model) {
                        // Only the first returned item is used, so the picker must return at least
                        // one item.
                        SelectorItemModel item = model.get(0);
                        binding.btnType.setText(String.format(Locale.CHINESE, "类型：%s", item.getShowValue()));
                        // The group label is reset because groups are listed only within the
                        // chosen type.
                        binding.btnGroup.setText("分组");
                        currentType = item.getParamValue();
                        itemModels.clear();
                        for (SelectorItemModel originItem : originModels) {
                            if (originItem.getData() instanceof SupplierModel) {
                                SupplierModel supplier = (SupplierModel) originItem.getData();
                                // The type filter starts from the full list, so it also discards
                                // any active text search.
                                if (supplier.getTypeId().equals(currentType)) {
                                    itemModels.add(originItem);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Clears the flags on the shared static type list, so the next opening
                        // shows nothing preselected.
                        resetList(typeList);
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
            }
        });

        binding.btnGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the group choices from suppliers of the current type, skipping sub-ids
                // already seen. Suppliers of that type with sub-ids A, A, B yield two groups, A
                // and B. With no type chosen yet, currentType is null, nothing matches, and the
                // list is empty. The local typeList shadows the static field.
                ArrayList<String> values = new ArrayList<>();
                ArrayList<SelectorItemModel> typeList = new ArrayList<>();
                for (SelectorItemModel model : originModels) {
                    if (model.getData() instanceof SupplierModel) {
                        SupplierModel supplier = (SupplierModel) model.getData();
                        if (!values.contains(supplier.getTypeSubId()) && supplier.getTypeId().equals(currentType)) {
                            values.add(supplier.getTypeSubId());
                            typeList.add(new SelectorItemModel(new CodeNamePair(supplier.getTypeSubId(), supplier.getTypeSubName()), false));
                        }
                    }
                }
                selectorFragment.setItemModels(typeList);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> model) {
                        SelectorItemModel item = model.get(0);
                        binding.btnGroup.setText(String.format(Locale.CHINESE, "分组：%s", item.getShowValue()));
                        currentGroup = item.getParamValue();
                        // Keeps only suppliers that match both the current type and the chosen
                        // group.
                        itemModels.clear();
                        for (SelectorItemModel originItem : originModels) {
                            if (originItem.getData() instanceof SupplierModel) {
                                SupplierModel supplier = (SupplierModel) originItem.getData();
                                if (supplier.getTypeId().equals(currentType) && supplier.getTypeSubId().equals(currentGroup))
                                    itemModels.add(originItem);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
            }
        });

        binding.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh always fetches from the server, even when a cache exists.
                getList();
            }
        });
    }

    private void resetList(ArrayList<SelectorItemModel> models) {
        for (SelectorItemModel item : models) {
            item.setSelected(false);
        }
    }


    /**
     * Toggles the tapped item's flag. In single mode the dialog returns at once, with every
     * currently selected visible item.
     */
    final void onItemSelected(int position) {
        SelectorItemModel model = itemModels.get(position);
        model.setSelected(!model.isSelected());
        if (selectMode == SELECT_MODE_SINGLE) {
            returnSelected();
        }
    }

    /**
     * Only items in the currently visible, filtered list are returned; selected items hidden by a
     * filter are left out. mListener must be non-null.
     */
    final void returnSelected() {
        ArrayList<SelectorItemModel> newModels = new ArrayList<>();
        for (SelectorItemModel model : itemModels) {
            if (model.isSelected()) {
                newModels.add(model);
            }
        }
        mListener.onSelectedItems(newModels);
        dismiss();
    }

    private class SelectorAdapter extends RecyclerViewAdapter<ItemSelectorBinding> {

        @Override
        public BindableViewHolder<ItemSelectorBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemSelectorBinding viewBinding = ItemSelectorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final BindableViewHolder holder = new BindableViewHolder<ItemSelectorBinding>(viewBinding);
            // The mode is read when each holder is created. In single mode the checkbox is hidden
            // and the text is centered.
            boolean isMulti = selectMode == SELECT_MODE_MULTI;
            viewBinding.cb.setVisibility(isMulti ? View.VISIBLE : View.GONE);
            if (!isMulti) {
                viewBinding.text.setGravity(Gravity.CENTER);
            }
            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            holder.binding.setVariable(15, itemModels.get(position));
        }

        @Override
        public int getItemCount() {
            return itemModels == null ? 0 : itemModels.size();
        }
    }

    public OnSelectedItemsListener getListener() {
        return mListener;
    }

    public void setListener(OnSelectedItemsListener mListener) {
        this.mListener = mListener;
    }

    public interface OnSelectedItemsListener {
        void onSelectedItems(ArrayList<SelectorItemModel> model);
    }

    /**
     * Returns the full, unfiltered list, not the visible itemModels.
     */
    public ArrayList<SelectorItemModel> getItemModels() {
        return originModels;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }


    /**
     * The caller's list becomes originModels by reference. A non-empty list makes onStart skip
     * loading, while pushData would clear and refill that same list.
     */
    public void setItemModels(ArrayList<SelectorItemModel> itemModels) {
        this.originModels = itemModels;
        this.itemModels.clear();
        this.itemModels.addAll(this.originModels);
    }

    /**
     * Used both as the preferences file name and as the key inside it.
     */
    public static final String KEY_JSON_STRING = "KEY_JSON_STRING";

    /**
     * Rebuilds both lists from the JSON array and resets the filters. Every item starts
     * unselected.
     */
    private void pushData(String data) {
        ArrayList<SupplierModel> supplierModels = new ArrayList();
        supplierModels.addAll(JSON.parseArray(data, SupplierModel.class));
        originModels.clear();
        for (SupplierModel supplierModel : supplierModels) {
            originModels.add(new SelectorItemModel(supplierModel, false));
        }
        itemModels.clear();
        itemModels.addAll(originModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences pref = getContext().getSharedPreferences(KEY_JSON_STRING, Context.MODE_PRIVATE);
        String jsonString = pref.getString(KEY_JSON_STRING, null);
        // Loading happens only when originModels is empty. The cached JSON is preferred, and the
        // network is used only when no cache exists.
        if (originModels.isEmpty())
            if (TextUtils.isEmpty(jsonString)) {
                getList();
            } else {
                pushData(jsonString);
            }
    }

    /**
     * Requests page 1 with a page size of 9999 in one call; all filtering afterwards happens on
     * the device.
     */
    private void getList() {
        Toast.makeText(getContext(), "正在加载", Toast.LENGTH_SHORT).show();
        HashMap<String, Object> data = new HashMap<>();
        data.put("TypeId", "");
        data.put("UserId", userInfo.getUserCode());
        data.put("KeyWord", "");
        data.put("PageIndex", "1");
        data.put("PageSize", "9999");

        // createParams adds the top-level OpType, so getOpType matches the result directly in
        // onRequestResult.
        doRequest(new RequestJob("SCWebService.ashx", createParams("SearchSC_SupplierInfo", data)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Results of any other request reaching this dialog through the shared bus are ignored.
        if ("SearchSC_SupplierInfo".equals(getOpType(result))) {
            Toast.makeText(getContext(), "完成", Toast.LENGTH_SHORT).show();
            try {
                // Expects the response shape Result.Rows. A missing key throws a JSONException,
                // which is caught below. An empty array leaves both the cache and the list
                // unchanged.
                JSONArray data = result.response.result.getJSONObject("Result").getJSONArray("Rows");
                if (data != null && data.length() > 0) {
                    String json = data.toString();
                    // The rows are cached before they are shown, so the next onStart with an empty
                    // list loads them without a request.
                    SharedPreferences.Editor editor = getContext().getSharedPreferences(KEY_JSON_STRING, Context.MODE_PRIVATE).edit();
                    editor.putString(KEY_JSON_STRING, json);
                    editor.apply();
                    pushData(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
