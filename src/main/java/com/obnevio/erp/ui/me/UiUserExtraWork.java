/*
 * Shows the current user's overtime records as a paged list with pull-to-refresh. onStart and the
 * swipe gesture both go through onRefresh, which resets to page 1 and sends a
 * SearchOA_WorkSubOverTime request via loadData. onRequestResult routes the reply to parse, which
 * clears the list for page 1 and then appends the parsed entities. The inner Adapter asks for the
 * next page when the last row attaches, coordinating with the fragment through the shared
 * PageIndex and mLoading fields. A reply shorter than 20 rows sets noMore and appends an empty
 * ExtraEntity that renders as a footer row.
 */
package com.obnevio.erp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemExtraWorkBinding;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.UserExtraWorkBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.work.UIApprovalDetail;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的加班
 */
public class UiUserExtraWork extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 1-based page of the latest request. parse compares each reply's own PageIndex against this
     * value, so raising it for paging or resetting it on refresh turns any older in-flight reply
     * stale.
     */
    private int PageIndex = 1;

    /**
     * True from loadData until a reply for the current page arrives. While it is set, the adapter
     * will not request another page.
     */
    private boolean mLoading = false;

    private UserExtraWorkBinding mBinding;
    /**
     * Entities in display order. When noMore is set, the list ends with an empty ExtraEntity that
     * is shown as the footer row rather than as a record.
     */
    private List<ExtraEntity> mData;
    private Adapter mAdapter;

    public UiUserExtraWork() {
        mData = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance and attached again whenever the view
        // is recreated, so mData survives view recreation.
        mAdapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UserExtraWorkBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.workList.setAdapter(mAdapter);

        setupSwipreRefreshColors(mBinding.refresh);
        mBinding.refresh.setOnRefreshListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from the detail screen reloads the list from page 1.
        onRefresh();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Only SearchOA_WorkSubOverTime replies are handled; any other op type falls through the
        // switch unchanged.
        String opType = getOpType(result);
        switch (opType) {
            case "SearchOA_WorkSubOverTime":
                parse(result);
                break;
        }
    }

    /**
     * Handles the SearchOA_WorkSubOverTime reply. A reply for another page than PageIndex was
     * overtaken by a refresh and is dropped; otherwise the spinner is stopped first so that every
     * outcome, including errors, ends the refresh.
     */
    private void parse(RequestResult result) {
        // Reads the page number that the originating request carried under params.Data.PageIndex.
        // Example: the user scrolls to page 3 and then refreshes; the late page-3 reply carries 3
        // while the field is 1, so it is dropped and mLoading stays as the refresh set it.
        if (((JSONObject) result.requestJob.getParams().get("params")).optJSONObject("Data").optInt("PageIndex") != this.PageIndex) return;
        mLoading = false;
        mBinding.refresh.setRefreshing(false);
        if (result.resultCode == 200) {
            try {
                JSONObject object = result.response.result;
                if (object.optBoolean("IsSuccess")) {
                    JSONArray jsonArray = object.optJSONArray("Result");
                    if (jsonArray != null) {
                        // 20 matches the PageSize sent by loadData, so a short page marks the end.
                        // If the last page holds exactly 20 rows, one more request runs and
                        // returns fewer rows, which then adds the footer.
                        mAdapter.noMore = jsonArray.length() < 20;
                        if (this.PageIndex == 1) {
                            // The clear happens only here, on a page-1 reply, so old rows stay
                            // visible during a refresh. Later pages append.
                            mData.clear();
                        }
                        parseResult(jsonArray);
                    }
                } else {
                    // getString throws JSONException when Message is absent, and that lands in the
                    // catch below.
                    showPromptShort(new PromptModel(object.getString("Message"), 1));
                }
            } catch (JSONException e) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
            }
        } else if (result.resultCode == -1) {
            // A resultCode of -1 is the case that carries an exception, so its message is shown.
            // Any other non-200 code shows the numeric code instead.
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
        } else {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
        }
    }

    /**
     * fastjson parses each array element into an ExtraEntity, and null results are skipped. A
     * JSONException from getString abandons the rest of the page, and the adapter is not notified.
     */
    private void parseResult(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                ExtraEntity extraEntity = JSON.parseObject(jsonArray.getString(i), ExtraEntity.class);
                if (extraEntity != null) {
                    mData.add(extraEntity);
                }
            }
            // The footer placeholder goes after the real rows, so mData.size() - 1 points at it
            // for getItemViewType and onViewAttachedToWindow.
            if (mAdapter.noMore) mData.add(new ExtraEntity());
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        mLoading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userInfo.getUserCode());
        params.put("PageIndex", this.PageIndex);
        // Must stay equal to the 20 checked in parse, or the end-of-data test breaks.
        params.put("PageSize", 20);

        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("SearchOA_WorkSubOverTime", params)));
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on explicitly, because onStart calls this method without any swipe
        // gesture.
        mBinding.refresh.setRefreshing(true);
        this.PageIndex = 1;
        loadData();
    }




    class Adapter extends RecyclerViewAdapter {

        /**
         * Set from each accepted reply. It decides both the footer view type and whether attaching
         * the last row loads another page.
         */
        private boolean noMore = false;

        @Override
        public int getItemViewType(int position) {
            // When no more data follows, the last position gets view type 0, the footer layout. All
            // other rows get 1.
            return noMore && position == mData.size() - 1 ? 0 : 1;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BindableViewHolder holder;
            if(viewType == 0){
                ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(inflater, parent, false);
                holder = new BindableViewHolder<>(binding);
            }else{
                ItemExtraWorkBinding binding = ItemExtraWorkBinding.inflate(inflater, parent, false);
                holder = new BindableViewHolder<>(binding);
                BindableViewHolder finalHolder = holder;
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns -1 while the row is being removed or the
                        // layout is pending, so the click is ignored then.
                        int positon = finalHolder.getAdapterPosition();
                        if (positon == -1) return;
                        Intent intent = new Intent(getContext(), ContentActivity.class);
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIApprovalDetail.class.getName());
                        Bundle bundle = new Bundle();
                        // The detail screen receives the entity's sId as its work data, with show
                        // type -1, inside the args bundle that ContentActivity passes to
                        // UIApprovalDetail.
                        bundle.putInt("com.obnevio.EXTRA_WORK_DATA", mData.get(positon).getsId());
                        bundle.putInt("com.obnevio.EXTRA_SHOW_TYPE", -1);
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                        startActivity(intent);
                    }
                });
            }


            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The footer row never binds entity data.
            if (getItemViewType(position) == 1) {
                ItemExtraWorkBinding binding = (ItemExtraWorkBinding) holder.binding;
                if(mData != null){
                    ExtraEntity extraEntity = mData.get(position);
                    // attr3 and attr4 hold numeric seconds, and multiplying by 1000 gives
                    // milliseconds for formatDate. For example, "1500000000" becomes
                    // 1500000000000. A non-numeric value makes Long.parseLong throw
                    // NumberFormatException.
                    binding.tvStart.setText(getString(R.string.start_time_hour, Approve.formatDate(Long.parseLong(extraEntity.getAttr3())*1000)));
                    binding.tvEnd.setText(getString(R.string.end_time_hour, Approve.formatDate(Long.parseLong(extraEntity.getAttr4())*1000)));
                    // When attr9 is empty, the total shows "0". attr9 also decides whether the
                    // state label is filled in.
                    binding.tvTotle.setText(getString(R.string.totle_time_hour, TextUtils.isEmpty(extraEntity.getAttr9()) ? "0" : extraEntity.getAttr9()));
                    binding.tvState.setText(!TextUtils.isEmpty(extraEntity.getAttr9())?"已确认":"");
                }
            }

        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Attaching the last row triggers the next page, but only while the previous reply was
            // a full page and no reply is pending.
            if (holder.getAdapterPosition() == mData.size() -1 ) {
                if(!noMore && !mLoading){
                    // The index is raised before loadData so that the request carries the new page
                    // and parse accepts the matching reply. After the footer is added, noMore
                    // blocks any further loads.
                    PageIndex+=1;
                    loadData();
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }
    }
}
