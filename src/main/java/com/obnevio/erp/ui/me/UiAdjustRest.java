/*
 * Shows the user's overtime rest balance: a summary line of total, used and remaining hours, above
 * a list of overtime records fetched 15 per page. onStart calls onRefresh when mData is empty.
 * onRefresh clears the list, resets pageIndex to 1 and calls loadData, which sets loading and
 * sends a SearchOA_WorkSubDaysOff request. onRequestResult stores the three hour values in
 * totalTime, appends the page to mData and sets Adapter.noMore, which decides whether a footer row
 * ends the list. The adapter asks for the next page when the last row is attached while more may
 * remain; tapping a row opens an approval detail screen, and the detail button opens
 * UiAdjustRestDetail.
 */
package com.obnevio.erp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemExtraWorkBinding;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.work.UIApprovalDetail;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * description:调休
 */
public class UiAdjustRest extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView list;
    private Adapter mAdapter;
    /**
     * Backing list shared with the adapter. Once the last page has arrived it also holds one blank
     * ExtraEntity at its end, which is the footer.
     */
    private List<ExtraEntity> mData = new ArrayList<>();
    /**
     * One-based page number sent as PageIndex. onRefresh resets it to 1, and the adapter adds one
     * before each further request.
     */
    private int pageIndex = 1;
    /**
     * True while a page request is out, so attaching the last row does not send another.
     */
    private boolean loading = false;
    /**
     * Holds the hour strings from the latest successful response. onRequestResult is the only code
     * that sets them, and updateTotalTime is the only code that reads them.
     */
    private TotalTime totalTime = new TotalTime();
    private TextView tvTotalTime;
    private Button btnDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, so a recreated view reattaches the
        // same adapter together with the rows already in mData.
        mAdapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.obnevio.erp.R.layout.user_adjust_rest, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        list = view.findViewById(R.id.list);
        tvTotalTime = view.findViewById(R.id.tv_top);
        list.setAdapter(mAdapter);
        setupSwipreRefreshColors(refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        btnDetail = view.findViewById(R.id.btn_detail);
        // Opens ContentActivityNew with a title extra and the class name of UiAdjustRestDetail,
        // which that activity shows as its content.
        btnDetail.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ContentActivityNew.class);
            intent.putExtra("com.michael.EXTRA_TITLE", "我的存休记录");
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UiAdjustRestDetail.class.getName());
            startActivity(intent);
        });
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Only SearchOA_WorkSubDaysOff results are handled; results of any other operation fall
        // through the switch untouched.
        String opType = getOpType(result);
        switch (opType) {
            case "SearchOA_WorkSubDaysOff":
                // The spinner and the loading flag are cleared for every result code, so after a
                // failed page, scrolling to the last row can request it again.
                refreshLayout.setRefreshing(false);
                loading = false;
                if (result.resultCode == 200) {
                    JSONObject json = result.response.result.optJSONObject("Result");
                    // optString returns an empty string for a missing key, so each absent hour
                    // value becomes "0" in the summary.
                    String total = json.optString("TotalTime");
                    if (TextUtils.isEmpty(total)) {
                        total = "0";
                    }
                    totalTime.setTotal(total);

                    String used = json.optString("UseTime");
                    if (TextUtils.isEmpty(used)) {
                        used = "0";
                    }
                    totalTime.setUsed(used);

                    String surplus = json.optString("SurplusTime");
                    if (TextUtils.isEmpty(surplus)) {
                        surplus = "0";
                    }
                    totalTime.setSurplus(surplus);

                    // The record list is read as text and parsed by fastjson into ExtraEntity
                    // objects. If the key is missing or empty, mData, noMore and the list view are
                    // left unchanged.
                    String extra = json.optString("DaysOffWorkSubEntityList");
                    if (!TextUtils.isEmpty(extra)) {
                        List<ExtraEntity> extras = JSON.parseArray(extra, ExtraEntity.class);
                        if (extras != null && extras.size() > 0) {
                            btnDetail.setVisibility(View.VISIBLE);
                            // A full page of 15 leaves noMore false, so another page may follow; a
                            // page of 9 sets it, because the server had fewer than a page left.
                            mAdapter.noMore = extras.size() < 15;
                            mData.addAll(extras);
                        }
                        else {
                            // An empty page also ends paging. The detail button is hidden only if
                            // no record was loaded at all.
                            mAdapter.noMore = true;
                            if (mData.isEmpty())
                                btnDetail.setVisibility(View.GONE);
                        }
                        // The blank entity becomes the footer, because while noMore is set the
                        // adapter treats the last position in mData as the no-more-data row.
                        if (mAdapter.noMore)
                            mData.add(new ExtraEntity());
                        mAdapter.notifyDataSetChanged();
                    }

                    // The summary text is refreshed after every successful response, including one
                    // without a record list.
                    updateTotalTime();
                } else
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(com.obnevio.erp.R.string.requestError), result.resultCode), null, null);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when nothing is cached, so returning to the screen keeps the pages already
        // fetched. The summary text is still rewritten each time.
        if (mData.isEmpty())
            onRefresh();
        updateTotalTime();
    }

    private void updateTotalTime() {
        // Fills the summary by formatting the three totalTime getters directly into the TextView.
        tvTotalTime.setText(String.format("总存休%s小时，已调休%s小时，剩余存休%s小时", totalTime.getTotal(), totalTime.getUsed(), totalTime.getSurplus()));
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userInfo.getUserCode());
        params.put("PageIndex", pageIndex);
        // Page size 15 must match the threshold that onRequestResult uses to set noMore.
        params.put("PageSize", 15);
        // Set before the request goes out, so attaching the last row again while this page is
        // pending sends no second request.
        loading = true;
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("SearchOA_WorkSubDaysOff", params)));
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Clearing and notifying first removes the old rows and any footer from view. noMore keeps
        // its old value until the first page's response sets it again.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;
        loadData();
    }

    /**
     * Adapter over mData with two view types: 0 for the no-more-data footer and 1 for an overtime
     * record row.
     */
    class Adapter extends RecyclerViewAdapter {

        /**
         * Set from the size of the latest page. While it is false, attaching the last
         * row requests another page.
         */
        private boolean noMore = false;

        @Override
        public int getItemViewType(int position) {
            // While noMore is set, the last position in mData uses view type 0, the no-more-data
            // layout. Every other position is an overtime row.
            return position == mData.size() - 1 && noMore ? 0 : 1;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 inflates the footer layout. Any other type inflates a record row that
            // opens the record when tapped.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(inflater, parent, false);
                return new BindableViewHolder<>(binding);
            } else {
                ItemExtraWorkBinding binding = ItemExtraWorkBinding.inflate(inflater, parent, false);
                BindableViewHolder<ItemExtraWorkBinding> holder = new BindableViewHolder<>(binding);
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the row is clicked, not when it is bound, so
                        // it follows rows that have moved. NO_POSITION, which occurs while a
                        // layout is pending, is ignored.
                        int clickPosition = holder.getAdapterPosition();
                        if (clickPosition == RecyclerView.NO_POSITION)
                            return;
                        // Opens ContentActivity hosting UIApprovalDetail, with arguments that
                        // carry the record's sId and a show type of -1.
                        Intent intent = new Intent(getContext(), ContentActivity.class);
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIApprovalDetail.class.getName());
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.obnevio.EXTRA_WORK_DATA",
                                mData.get(clickPosition).getsId());
                        bundle.putInt("com.obnevio.EXTRA_SHOW_TYPE", -1);
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                        startActivity(intent);
                    }
                });
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The footer has none of these fields to fill.
            if (getItemViewType(position) == 1) {
                ItemExtraWorkBinding binding = (ItemExtraWorkBinding) holder.binding;
                ExtraEntity entity = mData.get(position);
                // attr2 and attr3 hold seconds, which are multiplied into milliseconds for
                // Approve.formatDate; for example "120" becomes 120000. An empty value is
                // formatted as 0.
                binding.tvStart.setText(getString(R.string.start_time_hour, Approve.formatDate(TextUtils.isEmpty(entity.getAttr2()) ? 0 : Long.parseLong(entity.getAttr2()) * 1000L)));
                binding.tvEnd.setText(getString(R.string.end_time_hour, Approve.formatDate(TextUtils.isEmpty(entity.getAttr3()) ? 0 : Long.parseLong(entity.getAttr3()) * 1000L)));
                // attr4 is shown as the hour count and defaults to "0". Any non-empty attr5 shows
                // the fixed state label, and an empty one leaves the state blank.
                binding.tvTotle.setText(getString(R.string.totle_time_hour, TextUtils.isEmpty(entity.getAttr4()) ? "0" : entity.getAttr4()));
                binding.tvState.setText(TextUtils.isEmpty(entity.getAttr5()) ? "" : "已冲减");
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the footer entity, because it is stored in mData.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // With 15 rows at positions 0 to 14, attaching position 14 while noMore and loading
            // are both false moves pageIndex to 2 and loads that page.
            if (holder.getAdapterPosition() == mData.size() - 1 && !noMore && !loading) {
                pageIndex++;
                loadData();
            }
        }
    }


    /**
     * Observable holder for the three hour strings. Each setter stores its value and then reports
     * a change using a fixed property id.
     */
    public class TotalTime extends BaseObservable {

        private String total;

        private String used;

        private String surplus;

        @Bindable
        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
            notifyPropertyChanged(108);
        }

        @Bindable
        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
            notifyPropertyChanged(71);
        }

        @Bindable
        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
            notifyPropertyChanged(50);
        }
    }
}
