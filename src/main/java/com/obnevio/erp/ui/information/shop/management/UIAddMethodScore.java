/*
 * Collects one or more improvement-plan rows for a chosen shop and uploads them to a web service.
 * onStart requests the direction options and the shop list once each, and onRequestResult fills
 * typeArray and shopArray from the replies. A single shared SelectorFragment serves both the shop
 * picker and each row's direction picker, with its items and listener replaced before every show.
 * Row widgets write their edits straight into dataList through listeners, so dataList always holds
 * the current input. The OK menu item runs commit, which checks the shop and every row before
 * sending one save request; a successful reply closes the activity.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.databinding.ItemScoreMethodBinding;
import com.obnevio.erp.databinding.UiAddMethodScoreBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop names and plan labels are shown in Chinese; the title reads as adding an improvement plan.
 */
public class UIAddMethodScore extends AbsFragment {
    private UiAddMethodScoreBinding binding;
    /**
     * One selector instance is reused for shops and directions, so its items and listener must be
     * set again before each show or a pick would go to the wrong handler.
     */
    private SelectorFragment selector = new SelectorFragment();
    /**
     * Direction options, filled from the SearchBussesTypeSub reply; each item shows TypeName and
     * carries TypeId as its value.
     */
    private ArrayList<SelectorItemModel> typeArray = new ArrayList<>();
    /**
     * Shop options, filled from the SearchBranchInfo reply; each item shows BranchName and carries
     * BranchCode as its value.
     */
    private ArrayList<SelectorItemModel> shopArray = new ArrayList<>();

    private MyAdapter adapter;

    /**
     * One entry per visible plan row; the adapter's item count and positions index straight into
     * this list.
     */
    private ArrayList<UploadData> dataList = new ArrayList<>();

    /**
     * Stays null until a shop is picked, and commit refuses to build a request while it is empty.
     */
    private String branchCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds a single blank row so the list never starts empty; existing rows are kept if the
        // list already has entries.
        if (dataList.isEmpty()) {
            dataList.add(new UploadData());
        }
        adapter = new MyAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiAddMethodScoreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The label starts as the bare word for shop and gains the chosen name after a pick.
        binding.tvShop.setText("店铺");
        binding.tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears earlier selection flags so the picker opens with nothing marked.
                restStatus(shopArray);
                selector.setSelectMode(0);
                selector.setItemModels(shopArray);
                selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> selectors) {
                        // Only the first selected item is used; with mode 0, as in every selector
                        // use here, one item is expected.
                        SelectorItemModel model = selectors.get(0);
                        binding.tvShop.setText(String.format(Locale.CHINESE, "店铺：%s", model.getShowValue()));
                        branchCode = model.getParamValue();
                    }
                });
                selector.show(getChildFragmentManager(), null);
            }
        });
        binding.list.setAdapter(adapter);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        try {
            // Replies are routed first by service path and then by the OpType that was sent, so
            // each request type is handled only by its own branch.
            if (result.requestJob.getPathSegs().equals("SysWebService.ashx")) {
                JSONObject params = new JSONObject(result.requestJob.getParams());
                // For this service, OpType sits inside the nested "params" object, the same shape
                // commit builds.
                switch (params.getJSONObject("params").getString("OpType")) {
                    case "SearchBussesTypeSub":
                        // This service's reply uses capitalised "Result" and "Rows" keys, unlike
                        // the lower-case keys read from ControlWebService below.
                        JSONArray array = result.response.result.getJSONObject("Result").getJSONArray("Rows");
                        // Rows are appended, not replaced; onStart only requests again while the
                        // list is empty, which keeps entries from doubling.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            SelectorItemModel<ItemData> model = new SelectorItemModel<>(new ItemData(o.getString("TypeName"), o.getString("TypeId")),
                                    false);
                            typeArray.add(model);
                        }
                        break;
                    case "SaveSys_BranchImprove":
                        // A false Result leaves the screen open with no prompt, so the user can
                        // press OK again.
                        if (result.response.result.getBoolean("Result")) {
                            // The 500 ms delay runs before the prompt and finish; the activity
                            // check inside covers the fragment having been detached during that
                            // wait.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    showPromptShort(new PromptModel("成功", 2));
                                    getActivity().finish();
                                }
                            }, 500);
                        }
                        break;
                }
            } else if (result.requestJob.getPathSegs().equals("ControlWebService.ashx")) {
                // ControlWebService requests carry OpType at the top level of their params, as
                // getShops builds them.
                switch ((String) result.requestJob.getParams().get("OpType")) {
                    case "SearchBranchInfo":
                        JSONArray array = result.response.result.getJSONObject("result").getJSONArray("rows");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            // Shops with an empty BranchCode are left out, since picking one would
                            // leave branchCode empty and commit would just reopen the picker.
                            if (!TextUtils.isEmpty(o.getString("BranchCode"))) {
                                SelectorItemModel<ItemData> model = new SelectorItemModel<>(new ItemData(o.getString("BranchName"),
                                        o.getString("BranchCode")), false);
                                shopArray.add(model);
                            }
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; items added before the failing row stay in the
            // list.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 is the one matched in onOptionsItemSelected to start commit.
        menu.add(Menu.NONE, 2, Menu.NONE, "OK")
                .setIcon(com.obnevio.erp.R.drawable.ic_check_gold_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                commit();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void commit() {
        // With no shop chosen, commit opens the shop picker instead of sending and returns; the
        // user has to press OK again after picking.
        if (TextUtils.isEmpty(branchCode)) {
            restStatus(shopArray);
            selector.setSelectMode(0);
            selector.setItemModels(shopArray);
            selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                @Override
                public void onSelectedItems(ArrayList<SelectorItemModel> selectors) {
                    SelectorItemModel model = selectors.get(0);
                    binding.tvShop.setText(String.format(Locale.CHINESE, "店铺：%s", model.getShowValue()));
                    branchCode = model.getParamValue();
                }
            });
            selector.show(getChildFragmentManager(), null);
            return;
        }
        // The request body is {"params": {"OpType": "SaveSys_BranchImprove", "Data": [row, ...]}},
        // with one Data object per filled row.
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("OpType", "SaveSys_BranchImprove");
        JSONArray array = new JSONArray();
        for (UploadData data : dataList) {
            // A row left blank is skipped; if every row is blank, the request still goes out with
            // an empty Data array. A row with input but no direction or aspect stops the save with
            // a prompt, so that input is not dropped.
            if (TextUtils.isEmpty(data.getTypeSub()) || TextUtils.isEmpty(data.getAspect())) {
                if (TextUtils.isEmpty(data.getTypeSub()) && TextUtils.isEmpty(data.getAspect()) && TextUtils.isEmpty(data.getSpecific())) {
                    continue;
                }
                showPromptShort(new PromptModel("请选择方向并填写改善方面", 1));
                return;
            }
            HashMap<String, Object> obj = new HashMap<>();
            // Each row repeats the user code and shop code, so the server gets them per record
            // rather than once per request.
            obj.put("UserCode", userInfo.getUserCode());
            obj.put("TypeSub", data.getTypeSub());
            obj.put("Aspect", data.getAspect());
            obj.put("BranchCode", branchCode);
            obj.put("Specific", data.getSpecific());
            // Remarks always equals Specific, because the remark field's listener writes the same
            // text into both.
            obj.put("Remarks", data.getRemark());
            array.put(new JSONObject(obj));
        }
        param.put("Data", array);
        params.put("params", new JSONObject(param));
        doRequest(new RequestJob("SysWebService.ashx", params));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each list is fetched only while empty, so coming back to this screen reuses options
        // already loaded.
        if (typeArray.isEmpty()) {
            getType();
        }
        if (shopArray.isEmpty()) {
            getShops();
        }
    }

    private void getType() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("DBType", 1);
        params.put("TypeId", "0042");
        // The request is built by createParams2 from the base class, unlike getShops, which passes
        // its map straight through.
        doRequest(new RequestJob("SysWebService.ashx", createParams2("SearchBussesTypeSub", params)));
    }

    private void getShops() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SearchBranchInfo");
        params.put("SysPinPM", "QF");
        // Shops are looked up using the logged-in user's branch code taken from userInfo.
        params.put("BranchCode", userInfo.getBranchCode());
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }

    /**
     * Resets every item's selected flag in the given list; both pickers call it before showing, so
     * an earlier pick is not shown as marked.
     */
    protected void restStatus(ArrayList<SelectorItemModel> dataList) {
        for (SelectorItemModel data : dataList) {
            data.setSelected(false);
        }
    }

    @Override
    protected String getTitle() {
        return "新增改善方案";
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Binds each dataList entry to one row; the listeners set in onCreateViewHolder look up the
     * row by the holder's current position, so they stay right after rows are added or removed.
     */
    private class MyAdapter extends RecyclerViewAdapter {

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            ItemScoreMethodBinding binding = (ItemScoreMethodBinding) holder.binding;
            UploadData data = dataList.get(position);
            // Labels count from one: position 0 shows as plan 1, position 2 as plan 3.
            binding.tvId.setText(String.format(Locale.CHINESE, "方案 %s", position + 1));
            binding.tvDirection.setText(String.format(Locale.CHINESE, "方向：%s", data.getTypeSubName()));
            binding.etAspect.setText(data.getAspect());
            // The remark box shows and edits the specific text, which is also copied into remark.
            binding.etRemark.setText(data.getSpecific());
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemScoreMethodBinding binding = ItemScoreMethodBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            BindableViewHolder holder = new BindableViewHolder(binding);
            // Listeners are attached once per holder rather than per bind, and they read the
            // holder's position at event time instead of holding a fixed index.
            setListener(binding, holder);
            return holder;
        }

        private void setListener(ItemScoreMethodBinding binding, BindableViewHolder holder) {
            binding.etAspect.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = holder.getAdapterPosition();
                    // A position of -1 means the holder is not tied to a row at the moment, so the
                    // text has no entry to go to and is dropped.
                    if (holder.getAdapterPosition() == -1) {
                        return;
                    }
                    dataList.get(position).setAspect(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            binding.etRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = holder.getAdapterPosition();
                    if (holder.getAdapterPosition() == -1) {
                        return;
                    }
                    // One box feeds two fields, so specific and remark always hold the same
                    // string.
                    dataList.get(position).setSpecific(s.toString());
                    dataList.get(position).setRemark(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            binding.tvDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time and kept for the picker's callback,
                    // which writes the choice into that entry.
                    int position = holder.getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    restStatus(typeArray);
                    selector.setSelectMode(0);
                    selector.setItemModels(typeArray);
                    selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> selectors) {
                            SelectorItemModel model = selectors.get(0);
                            // Here binding is the row's own binding, so only the tapped row's
                            // label changes.
                            binding.tvDirection.setText(String.format(Locale.CHINESE, "方向：%s", model.getData().showValue()));
                            UploadData data = dataList.get(position);
                            // The id goes into typeSub for upload, while typeSubName is kept only
                            // so a rebound row can show the name again.
                            data.setTypeSub(model.getParamValue());
                            data.setTypeSubName(model.getShowValue());
                        }
                    });
                    selector.show(getChildFragmentManager(), null);
                }
            });
            binding.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == -1) {
                        return;
                    }
                    // A new blank row is always added at the end, whichever row's add button was
                    // pressed, and the list scrolls there.
                    dataList.add(new UploadData());
                    adapter.notifyDataSetChanged();
                    // The outer class name is needed because the parameter named binding hides the
                    // fragment's binding.
                    UIAddMethodScore.this.binding.list.smoothScrollToPosition(dataList.size() - 1);
                }
            });
            binding.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == -1) {
                        return;
                    }
                    // Always keep at least one entry
                    if (dataList.size() == 1) {
                        return;
                    }
                    // A full refresh after removal also renumbers the plan labels of the rows that
                    // follow.
                    dataList.remove(adapterPosition);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Plain display/value pair used as the data of every selector item built in onRequestResult.
     */
    private class ItemData implements SelectableItem {
        private String showValue;
        private String paramValue;

        ItemData(String showValue, String paramValue) {
            this.showValue = showValue;
            this.paramValue = paramValue;
        }

        @Override
        public String showValue() {
            return showValue;
        }

        @Override
        public String paramValue() {
            return paramValue;
        }
    }

    /**
     * One plan row as typed in; fields stay null until edited, and commit treats null or empty
     * typeSub, aspect and specific alike as blank.
     */
    private class UploadData {
        private String typeSub;
        private String typeSubName;
        private String aspect;
        private String specific;
        private String remark;

        String getTypeSub() {
            return typeSub;
        }

        void setTypeSub(String typeSub) {
            this.typeSub = typeSub;
        }

        String getTypeSubName() {
            return typeSubName;
        }

        void setTypeSubName(String typeSubName) {
            this.typeSubName = typeSubName;
        }

        String getAspect() {
            return aspect;
        }

        void setAspect(String aspect) {
            this.aspect = aspect;
        }

        String getSpecific() {
            return specific;
        }

        void setSpecific(String specific) {
            this.specific = specific;
        }

        String getRemark() {
            return remark;
        }

        void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
