/*
 * Shows the edit history of one style record as a pull-to-refresh list. onCreate reads the style
 * id and design type from the arguments, getList posts a GetStyleHistory request with them, and
 * onRequestResult replaces dataList with the parsed rows and refreshes the inner adapter. The tab
 * host drives loading through autoLoad and onTabchanged, which both compare the current time with
 * lastLoadTime. The adapter reads dataList directly and shows one footer row after it.
 */
package com.obnevio.erp.ui.information.design.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.library.tab.DataLoader;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.ItemStyleHistoryBinding;
import com.obnevio.erp.databinding.UiNoticeListBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.design.model.HistoryModel;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.RecyclerViewHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UIHistoryFragment extends AbsFragment implements DataLoader{
    private UiNoticeListBinding mBinding;
    private String mId;
    private String mDesignType = "";
    /**
     * Zero until the first request, so the first autoLoad or onTabchanged call always passes the
     * one-hour check.
     */
    private long lastLoadTime = 0L;
    private MyAdapter adapter;
    /**
     * Shared by the fragment and its adapter; onRequestResult replaces its contents as a whole and
     * never appends to it.
     */
    private List<HistoryModel> dataList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present; KEY_ID becomes sysStyleId and KEY_DESIGN_TYPE becomes
        // DesignType in every request.
        mId = getArguments().getString("KEY_ID");
        mDesignType = getArguments().getString("KEY_DESIGN_TYPE");
        // Created once per fragment instance, so a recreated view reattaches the same adapter and
        // data in onViewCreated.
        adapter = new MyAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiNoticeListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        RecyclerViewHelper.setupSwipreRefreshColors(mBinding.refresh);
        mBinding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });
        mBinding.list.setAdapter(adapter);
        RecyclerViewHelper.setupItemDecoration(mBinding.list, getContext());
    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)){
            case "GetStyleHistory":
                // The spinner stops for both successful and failed responses of this operation.
                mBinding.refresh.setRefreshing(false);
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    String json = result.response.result.optJSONObject("result").optString("rows");
                    // An empty or absent rows string returns early and leaves the list from the
                    // previous load on screen.
                    if (TextUtils.isEmpty(json)) return;
                    // Clearing before addAll makes each successful load a full replacement, so
                    // repeated refreshes never duplicate rows.
                    dataList.clear();
                    dataList.addAll(JSON.parseArray(json, HistoryModel.class));
                    adapter.notifyDataSetChanged();
                } else {
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " \u8bf7\u6c42\u51fa\u9519", result.resultCode), 1));
                }
                break;
        }
    }

    private void getList() {
        // Stamped when the request is sent, not when it answers, so a failed request still
        // postpones the next timed reload by an hour.
        lastLoadTime = System.currentTimeMillis();
        mBinding.refresh.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("sysStyleId", mId);
        params.put("DesignType", mDesignType);
        params.put("SysPinPM", "QF");
        params.put("OpType", "GetStyleHistory");
        doRequest(new RequestJob("PIPELINEWebService.ashx", params));
    }

    @Override
    public void autoLoad() {
        // 3600000 ms is one hour. The list is fetched here only while it is still empty and the
        // last attempt is over an hour old, so a fetch that returned rows is never repeated by
        // this path.
        if(dataList.isEmpty() && (System.currentTimeMillis() - lastLoadTime) > 3600000){
            getList();
        }
    }

    @Override
    public void onTabchanged() {
        // Unlike autoLoad this does not check for loaded rows, so returning to this tab after more
        // than an hour refetches even a filled list.
        if((System.currentTimeMillis() - lastLoadTime) > 3600000){
            getList();
        }
    }

    private class MyAdapter extends RecyclerViewAdapter {
        private int picSize = 0;

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(picSize == 0){
                picSize = parent.getContext().getResources().getDimensionPixelSize(R.dimen.size64);
            }
            // Type 1000 is the trailing footer row; any other type gets a history row.
            if (viewType == 1000) {
                ItemNoMoreDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_no_more_data, parent, false);
                return new BindableViewHolder(binding);
            } else {
                ItemStyleHistoryBinding binding = ItemStyleHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new BindableViewHolder(binding);
            }
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // Only history rows are bound; the footer layout takes no data.
            if (holder.getItemViewType() == 1001) {
                ItemStyleHistoryBinding binding = (ItemStyleHistoryBinding) holder.binding;
                HistoryModel data = dataList.get(position);
                // The row's head picture path is appended to a fixed base URL and loaded as a
                // circle, with the default round head icon passed along.
                String url = "http://img.example/" + data.getHeadPic();
                ImageLoaderUtil.loadCircleImage(url, binding.imageView, R.drawable.icon_user_head_default_round);
                // The user name and operation go on one line and the date on the next.
                binding.tvDetail.setText(String.format(Locale.CHINESE, "%s:%s\n%s", data.getUserCName(), data.getOperation(), data.getDate()));
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot for the footer, so an empty list still shows one row.
            return dataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 3 entries, positions 0 to 2 are type 1001 and position 3 is the
            // footer, type 1000.
            if (position < dataList.size()) {
                return 1001;
            } else {
                return 1000;
            }
        }


    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }
}
