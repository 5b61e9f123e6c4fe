/*
 * Shows one paged list of commission records for the type and status pair passed in the fragment
 * arguments. onStart calls reloadData, which asks the service for page 1 through loadData and
 * doRequest. onRequestResult accepts only replies whose path, OpType, CType and CStatus match this
 * fragment, then parseData replaces or extends dataList and refreshes the adapter. The adapter
 * requests the next page when its last row attaches, and shows a footer row once a page comes back
 * short. pageNum, adapter.loading and adapter.noMore are the state shared between the request,
 * reply and scroll paths.
 */
package com.obnevio.erp.ui.information.entrust;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.EntrustItemSimpleBinding;
import com.obnevio.erp.databinding.UiEntrustItemBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.entrust.EntrustModel;
import com.obnevio.erp.model.ui.entrust.EntrustResult;
import com.obnevio.erp.ui.base.AbsFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Each instance is bound to one cType and one cStatus for its whole life, and every request and
 * row layout depends on that pair.
 */
public class UISimpleItem extends AbsFragment {
    /**
     * Values sent as the CType request parameter; visible to this package.
     */
    static final String TYPE_TO_ME = "ToMe";
    static final String TYPE_AT_ME = "ATMe";
    static final String TYPE_MINE = "Mine";
    /**
     * Values sent as CStatus and matched in the adapter's switch to decide which row fields are
     * shown.
     */
    static final String STATUS_IN_PROGRESS = "InProgress";
    static final String STATUS_PENDING = "Pending";
    static final String STATUS_COMPLETED = "Completed";
    static final String STATUS_UNACCEPT = "UnAccept";
    static final String STATUS_EXPRIED = "Expried";
    static final String STATUS_OBJECTION = "Objection";
    static final String STATUS_UNFINISH = "Unfinish";
    private static final String TAG = "UISimpleItem";
    private static final String OP_TYPE = "GetCommissionDetail";
    /**
     * Used both as the requested page length and as the threshold for ending paging: a page with
     * fewer rows than this sets noMore.
     */
    private static int PAGE_SIZE = 20;
    public static final String EXTRA_CTYPE = "com.obnevio.EXTRA_CTYPE";
    public static final String EXTRA_CSTATUS = "com.obnevio.EXTRA_CSTATUS";

    private UiEntrustItemBinding binding;
    /**
     * Accumulates the rows of every page loaded since the last page-1 reply; the adapter indexes
     * directly into it.
     */
    private ArrayList<EntrustModel> dataList = new ArrayList<>();
    private Adapter adapter;
    /**
     * Holds the most recent parsed reply; while it is null, onBindViewHolder binds nothing.
     */
    private EntrustResult data;
    /**
     * Number of the last page requested; it is raised before each next-page request and lowered
     * again when that request fails.
     */
    private int pageNum = 1;
    private String cType;
    private String cStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are required, and an empty value for either stops creation with
        // IllegalArgumentException.
        Bundle bundle = getArguments();
        cType = bundle.getString(EXTRA_CTYPE);
        cStatus = bundle.getString(EXTRA_CSTATUS);
        if (TextUtils.isEmpty(cType) || TextUtils.isEmpty(cStatus)) {
            throw new IllegalArgumentException("cType or cStatus is null");
        }
        // The adapter is created here rather than in onCreateView, so it lives as long as the
        // fragment, not just the view.
        adapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiEntrustItemBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Pulling to refresh always restarts from page 1.
        setupSwipreRefreshColors(binding.swipeRefresh);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        binding.list.setAdapter(adapter);

        // The top offset of each row is a quarter of this dimension (size >> 2); for example, 8 px
        // gives a 2 px gap above every row.
        final int size = getResources().getDimensionPixelSize(R.dimen.size4);
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, size >> 2, 0, 0);
            }
        });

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
    protected int getEnterTransitionRes() {
        return 0;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Several fragments can receive the same reply, so all four request values are checked and
        // replies for other type or status pairs are ignored.
        final String opType = result.requestJob.getPathSegs();
        final String op = (String) result.requestJob.getParams().get("OpType");
        String itemType = (String) result.requestJob.getParams().get("CType");
        String status = (String) result.requestJob.getParams().get("CStatus");
        if (opType.equals("OAWebService.ashx") && op.equals(OP_TYPE) && this.cType.equals(itemType) && this.cStatus.equals(status)) {
            // The spinner is stopped before parsing, so it also stops on error replies.
            binding.swipeRefresh.setRefreshing(false);
            parseData(result);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reloads from page 1.
        reloadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the spinner so it is not left showing while a request is still outstanding.
        binding.swipeRefresh.setRefreshing(false);
    }

    private void loadData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("OpType", OP_TYPE);
        map.put("SysPinPM", "QF");
        map.put("UserCode", userInfo.getUserCode());
        map.put("CType", cType);
        map.put("CStatus", cStatus);
        // page is boxed to an Integer here; parseData compares it with Integer.valueOf(1), so it
        // must stay an Integer for the page-1 clear to happen.
        map.put("PageNum", page);
        map.put("PageSize", PAGE_SIZE);
        doRequest(new RequestJob("OAWebService.ashx", map));
    }

    private void reloadData() {
        binding.swipeRefresh.setRefreshing(true);
        pageNum = 1;
        // Clears any pending next-page guard so that scrolling can trigger paging again after the
        // page-1 reply. noMore is left as it is until that reply recomputes it.
        adapter.loading = false;
        loadData(pageNum);
    }


    /**
     * View type 0 is a commission row, and any other value is the "no more data" footer, which
     * exists only while noMore is true.
     */
    private class Adapter extends RecyclerViewAdapter {
        private boolean noMore = false;
        private boolean loading = false;

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int res;
            // Layout choice follows getItemViewType: 0 gives a data row, 1 gives the footer.
            if (viewType == 0) {
                res = R.layout.entrust_item_simple;
            } else {
                res = R.layout.item_no_more_data;
            }
            final BindableViewHolder holder = new BindableViewHolder(
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), res, parent, false)
            );
            if (viewType == 0) {
                holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at creation,
                        // because holders are reused for different rows.
                        UISimpleItem.this.onListItemClicked(holder.getAdapterPosition());
                    }
                });
                EntrustItemSimpleBinding itemSimpleBinding = (EntrustItemSimpleBinding) holder.binding;
                // The status is fixed per fragment, so field visibility is set once when the
                // holder is created, not on each bind. An unknown status only logs and leaves the
                // layout's own visibility.
                switch (UISimpleItem.this.cStatus) {
                    case STATUS_COMPLETED:
                        itemSimpleBinding.tvReadStatus.setVisibility(View.GONE);
                        itemSimpleBinding.tvContent.setVisibility(View.VISIBLE);
                        itemSimpleBinding.tvFinishTime.setVisibility(View.VISIBLE);
                        itemSimpleBinding.tvHopeFinishTime.setVisibility(View.VISIBLE);
                        break;
                    case STATUS_EXPRIED:
                        itemSimpleBinding.tvReadStatus.setVisibility(View.GONE);
                        itemSimpleBinding.tvContent.setVisibility(View.VISIBLE);
                        itemSimpleBinding.tvFinishTime.setVisibility(View.GONE);
                        itemSimpleBinding.tvHopeFinishTime.setVisibility(View.VISIBLE);
                        itemSimpleBinding.tvExpiredTime.setVisibility(View.VISIBLE);
                        break;
                    case STATUS_IN_PROGRESS:
                        itemSimpleBinding.tvReadStatus.setVisibility(View.GONE);
                        itemSimpleBinding.tvContent.setVisibility(View.VISIBLE);
                        itemSimpleBinding.tvFinishTime.setVisibility(View.GONE);
                        itemSimpleBinding.tvHopeFinishTime.setVisibility(View.GONE);
                        break;
                    case STATUS_OBJECTION:
                        itemSimpleBinding.tvReadStatus.setVisibility(View.GONE);
                        itemSimpleBinding.tvContent.setVisibility(View.VISIBLE);
                        itemSimpleBinding.tvFinishTime.setVisibility(View.GONE);
                        itemSimpleBinding.tvHopeFinishTime.setVisibility(View.GONE);
                        break;
                    case STATUS_PENDING:
                        itemSimpleBinding.tvReadStatus.setVisibility(View.GONE);
                        itemSimpleBinding.tvContent.setVisibility(View.VISIBLE);
                        itemSimpleBinding.tvFinishTime.setVisibility(View.GONE);
                        itemSimpleBinding.tvHopeFinishTime.setVisibility(View.VISIBLE);
                        break;
                    case STATUS_UNFINISH:
                        itemSimpleBinding.tvReadStatus.setVisibility(View.GONE);
                        itemSimpleBinding.tvContent.setVisibility(View.VISIBLE);
                        itemSimpleBinding.tvFinishTime.setVisibility(View.GONE);
                        itemSimpleBinding.tvHopeFinishTime.setVisibility(View.VISIBLE);
                        break;
                    case STATUS_UNACCEPT:
                        itemSimpleBinding.tvReadStatus.setVisibility(View.VISIBLE);
                        itemSimpleBinding.tvContent.setVisibility(View.GONE);
                        itemSimpleBinding.tvFinishTime.setVisibility(View.GONE);
                        itemSimpleBinding.tvHopeFinishTime.setVisibility(View.GONE);
                        break;
                    default:
                        Log.w(TAG, "Un know status");
                }
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // Returns early before any reply has arrived and for the footer position (position ==
            // dataList.size()), so the footer holder is never cast to the row binding.
            if (UISimpleItem.this.data == null || position >= UISimpleItem.this.dataList.size()) {
                return;
            }
            holder.binding.setVariable(15, UISimpleItem.this.dataList.get(position));
            EntrustModel model = UISimpleItem.this.dataList.get(position);
            EntrustItemSimpleBinding itemSimpleBinding = (EntrustItemSimpleBinding) holder.binding;
            itemSimpleBinding.tvDepartment.setText(String.format("被委托部门: %s", model.getToDepartmentName()));
            itemSimpleBinding.tvToUserName.setText(String.format("被委托人: %s", model.getToUserName()));
            itemSimpleBinding.tvCreateTime.setText(String.format("委托创建时间: %s", EntrustModel.formatDate(model.getBeginTime())));
            itemSimpleBinding.tvExpiredTime.setText(String.format("已超期: %s", model.expiredDay()));
            itemSimpleBinding.tvContent.setText(String.format( "委托事件: %s", model.getCommissionContent()));
            itemSimpleBinding.tvHopeFinishTime.setText(String.format("要求完成时间: %s", EntrustModel.formatDate(model.getHopeFinishTime())));
            itemSimpleBinding.tvFinishTime.setText(String.format("实际完成时间: %s", EntrustModel.formatDate(model.getFinishTime())));
        }


        @Override
        public int getItemCount() {
            // Example: 7 rows with noMore true gives a count of 8, and position 7 is the footer.
            return noMore ? UISimpleItem.this.dataList.size() + 1 : UISimpleItem.this.dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == UISimpleItem.this.dataList.size()) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Fires only when the last adapter position attaches, no end has been seen, and no
            // page is in flight. After a full 20-row page 1, attaching position 19 requests page
            // 2. The loading flag keeps repeated attaches from sending duplicate requests.
            if (holder.getAdapterPosition() == getItemCount() - 1 && !noMore && !loading) {
                loading = true;
                UISimpleItem.this.loadData(++UISimpleItem.this.pageNum);
            }
        }
    }

    private void onListItemClicked(int clickedRow) {
        Log.d(TAG, "Show entrust detail");
    }

    private void parseData(RequestResult result) {
        // Cleared on both success and failure, so a later scroll can request again.
        adapter.loading = false;
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            // Uses the page number stored in the request, not the field, so a late page-1 reply
            // still replaces the list.
            if (Integer.valueOf(1).equals(result.requestJob.getParams().get("PageNum"))) {
                dataList.clear();
            }
            data = new EntrustResult(result.response.result);
            adapter.noMore = (data.getDataList().size() < PAGE_SIZE);
            dataList.addAll(data.getDataList());
            adapter.notifyDataSetChanged();
        } else {
            if (result.resultCode == RequestResult.RESULT_ERROR) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", this.getString(R.string.requestError), result.exception.getMessage()), null, null);
            } else {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", this.getString(R.string.requestError), result.resultCode), null, null);
            }
            // Moves back to the failed page, so the next attach of the last row asks for that same
            // page again.
            pageNum--;
        }
    }
}
