/*
 * Shows a refreshable list of shop display records for the user's branch, where the EXTRA_TYPE
 * argument picks the title, the filter options and the screen that a row opens. reloadData merges
 * the current filter values with fixed request keys and sends a BaseInfoWebService.ashx request.
 * onRequestResult hands the reply to parseDisplayData, which refills dataList and refreshes the
 * adapter. The adapter puts a header at position 0, so list positions are one ahead of dataList
 * indices both when binding and on click. A swipe-to-refresh, the first onStart with no rows, and
 * a filter search each trigger reloadData; the filter replaces the stored parameters before
 * reloading.
 */
package com.obnevio.erp.ui.display;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemDisplayInfoBinding;
import com.obnevio.erp.databinding.UiDisplayBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.DisplayItemModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.filter.SearchDisplayFilter;
import com.obnevio.erp.ui.information.shop.temp.UICheckList;
import com.obnevio.erp.v2.ui.CommonActivity;
import com.yx.common.vo.UserInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIDisplay extends AbsFragment {

    /**
     * Allowed EXTRA_TYPE values. TYPE_6 opens a check list from each row and adds KEY to the
     * filter arguments; the other types open the detail screen.
     */
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";
    public static final String TYPE_6 = "6";
    public static final String EXTRA_TYPE = "com.obnevio.erp.EXTRA_TYPE";

    private UserInfo userInfo;
    private static final String TAG = "UIDisplay";
    private String type;

    @Override
    protected String getTitle() {
        // Depends on type, which onCreate sets. Any value other than these three falls back to the
        // base title.
        switch (type){
            case TYPE_4:
                return getString(R.string.titleDisplay);
            case TYPE_5:
                return "店铺形象检查表";
            case TYPE_6:
                return "标准店铺检视标准及整改执行时间表";
            default:
                return super.getTitle();
        }

    }

    /**
     * Read once at construction; its branch code is sent as ParentBranchId on every request.
     */
    public UIDisplay() {
        userInfo = UserInfo.Companion.current(App.getInstance());
    }

    UiDisplayBinding binding;
    private Adapter adapter;

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type=getArguments().getString(EXTRA_TYPE);
        // A missing or empty type fails fast here, so callers must always pass EXTRA_TYPE.
        if(TextUtils.isEmpty(type)){
            throw new IllegalArgumentException(("Type cannot null"));
        }
        adapter = new Adapter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every menu item, leaving the toolbar with only the title and the up arrow.
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiDisplayBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.list.setAdapter(adapter);
        binding.list.addItemDecoration(itemDecoration);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        setupSwipreRefreshColors(binding.swipeRefresh);
        binding.fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });
    }

    /**
     * Adds dividerHeight above and below each row, so neighbouring rows end up two dividerHeights
     * apart. The 1dp size is converted on first use because getResources needs an attached
     * fragment; at density 2.0 that gives 2 px per side.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

        int dividerHeight;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (dividerHeight == 0) {
                dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        getResources().getDisplayMetrics());
            }
            outRect.set(0, dividerHeight, 0, dividerHeight);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while the list is empty, so coming back to this screen keeps the rows and
        // filter results already shown.
        if (dataList.size() == 0)
            reloadData();
    }

    /**
     * Converts an adapter position to a dataList index. The header (0 becomes -1) and
     * RecyclerView.NO_POSITION (-1 becomes -2) both return early.
     */
    private void onListItemClicked(int position) {
        // Row 0 is the header, so data rows are offset by one
        position -= 1;
        if (position < 0) return;
        // TYPE_6 opens the check list keyed by branch instead of the detail screen.
        if(TYPE_6.equals(type)){
            Intent intent=new Intent(getContext(), ContentActivityNew.class);
            DisplayItemModel model=dataList.get(position);
            Bundle bundle=new Bundle();
            bundle.putString("KEY_BRANCH_ID",model.getBranchId());
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT",UICheckList.class.getName());
            intent.putExtra("com.michael.EXTRA_TITLE","标准店铺检视标准及整改执行时间表");
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS",bundle);
            startActivity(intent);
        }
        else{
            // Opens UIDisplayDetail inside CommonActivity with the type and the row's fields. The
            // title is the name followed by the branch id in brackets.
            DisplayItemModel model = dataList.get(position);

            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("com.welbelix.EXTRA_FRAGMENT_NAME", UIDisplayDetail.class.getName());
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("branchId", model.getBranchId());
            bundle.putString("cHName", model.getChName());
            bundle.putString("pingPMName", model.getPinPmName());
            bundle.putString("pinPM", model.getPinPm());
            intent.putExtra("com.welbelix.EXTRA_CONTENT_ARGS", bundle);
            intent.putExtra("com.welbelix.EXTRA_TITLE", model.getChName() + "(" + model.getBranchId() + ")");
            startActivity(intent);
        }

    }

    private void reloadData() {
        binding.swipeRefresh.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();
        // Before any filter search, the four filter keys are sent as empty strings.
        if(requestParams.size()==0){
            requestParams.put("BranchId","");
            requestParams.put("PinPM","");
            requestParams.put("BranchGroupCode","");
            requestParams.put("CateGoryCode","");
        }
        // Copying into a new map keeps OpType and the other fixed keys out of requestParams.
        // Because they are put after putAll, they win over any filter entry with the same name.
        params.putAll(requestParams);
        params.put("OpType", "GetShopDisplayList");
        params.put("SysPinPM", "QF");
        params.put("ParentBranchId", userInfo.getBranchCode());
        doRequest(new RequestJob("BaseInfoWebService.ashx", params));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Routes replies by path segment; a reply for any other path is ignored.
        switch (result.requestJob.getPathSegs()) {
            case "BaseInfoWebService.ashx":
                parseDisplayData(result);
                break;
        }
    }

    private void parseDisplayData(RequestResult result) {
        // The spinner stops for every outcome, success or failure.
        binding.swipeRefresh.setRefreshing(false);
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            // The operation is read back from the job's own parameters to pick the parser branch.
            String OpType = (String) result.requestJob.getParams().get("OpType");
            switch (OpType) {
                case "GetShopDisplayList":
                    try {
                        JSONObject info = result.response.result;
                        JSONObject o = info.getJSONObject("result");
                        JSONArray rows = o.getJSONArray("rows");
                        // The old rows are cleared only after "result" and "rows" are both found,
                        // so a reply without them keeps the previous list.
                        dataList.clear();
                        for (int i = 0, len = rows.length(); i < len; i++) {
                            dataList.add(new DisplayItemModel(rows.getJSONObject(i)));
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException ex) {
                        Log.e(TAG, ex.toString());
                        // The error shows the raw response body, and an indefinite Snackbar stays
                        // until it is dismissed.
                        showError(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.responseBody));
                    }
                    break;
            }
        } else {
            // Non-200 replies show the status code; a 500 reply, for example, appears as the
            // requestError text followed by "[500]".
            showError(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode));
        }
    }

    private void showError(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_INDEFINITE).show();
    }

    private ArrayList<DisplayItemModel> dataList = new ArrayList<>();

    /**
     * Row 0 is a header built from string resources; row n shows dataList entry n-1.
     */
    private class Adapter extends RecyclerViewAdapter {
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemDisplayInfoBinding binding = ItemDisplayInfoBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            final BindableViewHolder holder = new BindableViewHolder(binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListItemClicked(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            ItemDisplayInfoBinding binding = (ItemDisplayInfoBinding) holder.binding;
            DisplayItemModel model;
            // The header uses a placeholder model, secondary text colour and no arrow, which marks
            // it apart from the clickable data rows.
            if (position == 0) {
                model = new DisplayItemModel();
                model.setBranchId(getString(R.string.holderCustomerNum));
                model.setChName(getString(R.string.holderCustomerName));
                binding.tvDetail.setText(R.string.titleDisplay);
                binding.tvDetail.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                binding.tvDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                model = dataList.get(position - 1);
                binding.tvDetail.setTextColor(getResources().getColor(R.color.colorAccent));
                binding.tvDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right_grey_18dp, 0);
            }
            binding.setVariable(15, model);
        }

        @Override
        public int getItemCount() {
            // The extra item is the header, so an empty result still shows one row.
            return dataList.size() + 1;
        }
    }

    private BaseUIFilter searchFilter;
    /**
     * Replaced by the map that the filter hands over rather than merged with it, so only the
     * latest search's keys are sent.
     */
    private HashMap<String,Object> requestParams=new HashMap<>();
    private void showFilter() {


        // The filter is created once and reused, so its listener and arguments bundle last across
        // openings.
        if (searchFilter == null) {
            searchFilter = new SearchDisplayFilter();
            searchFilter.setOnSearchListener(new BaseUIFilter.OnSearchListener() {
                @Override
                public void onSearchAction(HashMap<String, Object> params) {
                    requestParams=params;
                    reloadData();
                }
            });
        }
        if (searchFilter.getArguments() == null) {
            searchFilter.setArguments(new Bundle());
        }
        if(TYPE_6.equals(type)){
            searchFilter.getArguments().putString("KEY",TYPE_6);
        }
        searchFilter.show(getChildFragmentManager(),null);
    }
}
