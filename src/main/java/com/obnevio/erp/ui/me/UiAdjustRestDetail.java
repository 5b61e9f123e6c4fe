/*
 * Lists the user's stored rest time entries, each with its hours and validity date, fetched 20 per
 * page through SearchOA_WorkSubDaysOffDetail. onStart calls onRefresh when mData is empty;
 * onRefresh clears the list, resets pageIndex to 1 and calls loadData. onRequestResult turns each
 * Rows object into a Detail and appends it. A page shorter than 20 sets noMore and adds a blank
 * Detail as the footer. The adapter asks for the next page when the last row is attached, and sets
 * loading itself before doing so.
 */
package com.obnevio.erp.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemExtraWorkBinding;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class UiAdjustRestDetail extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener {


    private SwipeRefreshLayout refreshLayout;
    private RecyclerView list;
    private Adapter mAdapter;
    private int pageIndex = 1;
    /**
     * Set by the adapter before it asks for a further page and cleared by any response, so one
     * scroll to the end sends one request.
     */
    private boolean loading = false;
    /**
     * Detail rows in server order, plus one blank Detail at the end once the last page has
     * arrived.
     */
    private ArrayList<Detail> mData = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        list = view.findViewById(R.id.list);
        // A new adapter is made for each created view, while mData stays on the fragment and keeps
        // the rows already loaded.
        mAdapter = new Adapter();
        list.setAdapter(mAdapter);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupSwipreRefreshColors(refreshLayout);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mData.isEmpty())
            onRefresh();
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userInfo.getUserCode());
        params.put("PageIndex", pageIndex);
        // Page size 20 must match the threshold that onRequestResult uses to set noMore.
        params.put("PageSize", 20);
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams2("SearchOA_WorkSubDaysOffDetail", params)));
    }

    @Override
    public void onRefresh() {
        mData.clear();
        mAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Runs before the operation type is checked, so every result stops the spinner and allows
        // the next page request.
        refreshLayout.setRefreshing(false);
        loading = false;
        String opType = getOpType(result);
        switch (opType) {
            case "SearchOA_WorkSubDaysOffDetail":
                // Falls back to null when the response or its result is missing, and nothing below
                // then changes.
                JSONObject json = result.response == null || result.response.result == null ? null
                        : result.response.result.optJSONObject("Result");
                // Only a Rows array changes anything. An empty page marks the end.
                if (json != null && json.has("Rows")) {
                    JSONArray array = json.optJSONArray("Rows");
                    if (array != null) {
                        // 20 rows leave noMore false; 7 rows set it. An empty array sets it too,
                        // and adds only the footer.
                        mAdapter.noMore = array.length() < 20;
                        for (int i = 0; i < array.length(); i++) {
                            Detail detail = new Detail();
                            JSONObject o = array.optJSONObject(i);
                            // optString gives an empty string for a missing field, which then
                            // appears blank inside the row text.
                            detail.setSurplus(o.optString("SurplusTime"));
                            detail.setDate(o.optString("EffectiveDate"));
                            mData.add(detail);
                        }
                        if (mAdapter.noMore)
                            mData.add(new Detail());
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private class Adapter extends RecyclerViewAdapter {
        private boolean noMore = false;

        @Override
        public int getItemViewType(int position) {
            // Once noMore is set, the last position in mData is the footer row; all others are detail rows.
            return noMore && position == mData.size() -1 ? 0 : 1;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(inflater, parent, false);
                return new BindableViewHolder<>(binding);
            } else {
                ItemExtraWorkBinding binding = ItemExtraWorkBinding.inflate(inflater, parent, false);
                return new BindableViewHolder<>(binding);
            }
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                ItemExtraWorkBinding binding = (ItemExtraWorkBinding) holder.binding;
                Detail detail = mData.get(position);
                // The overtime row layout is reused: the start field is hidden, the end field
                // shows the stored hours and the total field shows the validity date.
                binding.tvStart.setVisibility(View.GONE);
                binding.tvEnd.setText("存休时长：" + detail.getSurplus() + "小时");
                binding.tvTotle.setText("存休有效期至：" + detail.getDate());
            }
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // With 20 rows, attaching position 19 while noMore and loading are both false sets
            // loading, moves pageIndex to 2 and loads that page.
            if (holder.getAdapterPosition() == mData.size() -1 && !noMore && !loading) {
                loading = true;
                pageIndex++;
                loadData();
            }
        }
    }

    /**
     * Holds the two strings of one Rows entry exactly as received.
     */
    private class Detail {
        private String surplus;
        private String date;

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
