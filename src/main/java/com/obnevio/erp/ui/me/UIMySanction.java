/*
 * Shows the current user's reward and penalty records as a paged list with pull-to-refresh and a
 * footer row at the end. onStart and the refresh gesture reset to page 1 and call getList, which
 * sends a SearchOA_DeliveryScrap request for 20 rows. onRequestResult parses the returned Rows,
 * replaces or extends dataList, and sets the adapter's noMore flag when a page comes back short.
 * The adapter reads dataList and noMore directly, asks for the next page when the last row
 * attaches, and opens an approval detail screen for rows with a nonzero SId; the refresh spinner
 * also serves as the flag that a load is in flight.
 */
package com.obnevio.erp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemSanctionBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.infomation.SanctionModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.work.UIApprovalDetail;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIMySanction extends AbsFragment {

    /**
     * One-based page number sent as PageIndex; reset to 1 by onStart and by pull-to-refresh, and
     * incremented by the adapter when the last row attaches.
     */
    private int pageIndex = 1;
    /**
     * Rows shown by the adapter. At the end of the data the last entry is drawn as the footer row,
     * so an empty SanctionModel is appended to fill that slot.
     */
    private List<SanctionModel> dataList = new ArrayList<>();
    private Adapter adapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here so it exists before onViewCreated attaches it, and it
        // outlives view recreation together with dataList.
        adapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_list, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        setupSwipreRefreshColors(refreshLayout);
        // Restarting at page 1 makes onRequestResult clear dataList before adding the new rows.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getList();
        });

        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setAdapter(adapter);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        try {
            // The operation name is read back from the request's own params JSON so only this
            // screen's search replies are handled; other OpTypes fall through the switch, and a
            // JSON failure is only printed, leaving dataList untouched if the Rows array cannot be
            // read.
            String opType = new JSONObject(result.requestJob.getParams()).getJSONObject("params").getString("OpType");
            switch (opType) {
                case "SearchOA_DeliveryScrap":
                    // Stopping the spinner also re-enables paging, since onViewAttachedToWindow
                    // skips loads while refreshing.
                    refreshLayout.setRefreshing(false);
                    JSONArray array = result.response.result.getJSONObject("Result").getJSONArray("Rows");
                    // The threshold must match PageSize in getList: a page of 7 rows marks the
                    // end, while exactly 20 rows leaves noMore false, so one more page is
                    // requested even if it comes back empty.
                    adapter.noMore = array.length() < 20;
                    if (pageIndex == 1) {
                        dataList.clear();
                    }
                    List<SanctionModel> list = JSON.parseArray(array.toString(), SanctionModel.class);
                    dataList.addAll(list);
                    if (adapter.noMore) {
                        dataList.add(new SanctionModel());
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        pageIndex = 1;
        // Reloads page 1 every time the fragment starts, so returning from the detail screen shows
        // fresh data.
        getList();
    }

    private void getList() {
        // Turning the spinner on before sending marks the load as in flight, which the adapter
        // checks to avoid overlapping page requests.
        refreshLayout.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserCode", userInfo.getUserCode());
        params.put("PageSize", 20);
        params.put("PageIndex", pageIndex);
        // onRequestResult relies on the request params being JSON with the operation name at
        // params.OpType, which is how it recognises this reply.
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams2("SearchOA_DeliveryScrap", params)));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.jiangFa);
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    /**
     * View type 0 is the footer and 1 a sanction row; only the last position can be a footer, and
     * only while noMore is set.
     */
    private class Adapter extends RecyclerViewAdapter {

        /**
         * Set by onRequestResult; true means the last page has arrived and the last dataList entry
         * is the footer placeholder.
         */
        public boolean noMore;

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_no_more_data, parent, false);
                return new BindableViewHolder(binding);
            } else {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_sanction, parent, false);
                BindableViewHolder holder = new BindableViewHolder(binding);
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is -1 while the holder is being removed or rebound, so the
                        // click is ignored.
                        int position = holder.getAdapterPosition();
                        if (position == -1) {
                            return;
                        }
                        SanctionModel sanctionModel = dataList.get(position);
                        // Rows with an SId of 0 have no approval to open; onBindViewHolder hides
                        // their detail hint to match.
                        if(sanctionModel.getSId() != 0) {
                            // ContentActivity is told by class name to host UIApprovalDetail,
                            // which receives the SId and a show type of -1 in the args bundle.
                            Intent intent = new Intent(getContext(), ContentActivity.class);
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIApprovalDetail.class.getName());
                            Bundle bundle = new Bundle();
                            bundle.putInt("com.obnevio.EXTRA_WORK_DATA", sanctionModel.getSId());
                            bundle.putInt("com.obnevio.EXTRA_SHOW_TYPE", -1);
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                            startActivity(intent);
                        }

                    }
                });
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The footer row has no data to bind
            if (getItemViewType(position) == 0) {
                return;
            }
            SanctionModel sanctionModel = dataList.get(position);
            ItemSanctionBinding binding = (ItemSanctionBinding) holder.binding;
            binding.tvType.setText(sanctionModel.getType());
            // A type containing the first character turns green and one containing the second
            // turns red; any other type leaves the text colour unchanged.
            if (sanctionModel.getType().contains("奖")) {
                binding.tvType.setTextColor(getResources().getColor(R.color.colorGreen600));
            }else if (sanctionModel.getType().contains("罚")) {
                binding.tvType.setTextColor(getResources().getColor(R.color.colorRed600));
            }

            binding.tvAmount.setText(String.format(Locale.CHINESE, "金额：%s", sanctionModel.getAmount()));
            binding.tvReason.setText(String.format(Locale.CHINESE, "理由：%s", sanctionModel.getDebitReason()));
            // The creator is looked up through getContact so the row shows a display name.
            binding.tvCreateMan.setText(String.format(Locale.CHINESE, "发起人：%s", getContact(sanctionModel.getCreateMan()).getCName()));
            binding.tvCreateTime.setText(sanctionModel.getCreateTime());
            if(sanctionModel.getSId() == 0) {
                binding.tvDetail.setVisibility(View.GONE);
            }else {
                binding.tvDetail.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Called as rows scroll into view. For example, after a first page of 20 rows,
            // attaching position 19 raises pageIndex to 2 and loads the next page.
            int position = holder.getAdapterPosition();
            // Reaching the last row asks for the next page unless the last reply marked the end
            // or a load is still in flight.
            if (position == dataList.size() - 1 && !noMore && !refreshLayout.isRefreshing()) {
                pageIndex++;
                getList();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // For example, 20 rows, then 6 rows, then the footer make 27 entries; with noMore set,
            // position 26 returns 0 and every other position returns 1.
            if (noMore && position == dataList.size() - 1) return 0;
            else return 1;
        }
    }

}
