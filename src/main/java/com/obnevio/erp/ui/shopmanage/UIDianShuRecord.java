/*
 * A paged list of records for the current user's branch, loaded from the sales web service 20 rows
 * at a time. onStart and pull-to-refresh both reset to page 1, and the adapter asks for the next
 * page when the last row is attached while more data may exist. The fragment and its inner adapter
 * share dataList, pageNum, the adapter's nomore flag and the refresh spinner. The spinner's
 * refreshing state doubles as the guard against starting a second page load. parseData clears the
 * list for page 1, appends rows and updates nomore; on failure it moves pageNum back so the same
 * page is requested again next time.
 */
package com.obnevio.erp.ui.shopmanage;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemDianShuRecordBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.DianShuRecordModel;
import com.obnevio.erp.ui.base.AbsFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIDianShuRecord extends AbsFragment {

    private static final String TAG = "UIDianShuRecord";
    private static final String OP_TYPE = "App_GetDianshuByBranchId";
    /**
     * Backing list for the adapter; only parseData changes it.
     */
    private ArrayList<DianShuRecordModel> dataList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private Adapter adapter;
    /**
     * 1-based page index; the adapter raises it before loading, and parseData lowers it again on
     * failure.
     */
    private int pageNum = 1;

    @Override
    protected String getTitle() {
        return getString(R.string.titleDianShuRecord);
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
    public void onRequestResult(RequestResult r) {
        String path = r.requestJob.getPathSegs();
        String opType = ((String) r.requestJob.getParams().get("OpType"));
        if (path.equals("SalesWebService.ashx") && opType.equals(OP_TYPE)) {
            // Clears any prompt before parsing; loadData itself uses the spinner rather than a
            // prompt.
            hidePrompt();
            parseData(r);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and attached to each new RecyclerView in
        // onViewCreated, so loaded rows are kept while the fragment lives.
        adapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.ui_list, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh);
        RecyclerView rvList = view.findViewById(R.id.list);
        setupSwipreRefreshColors(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes parseData clear the old rows before adding the new
                // ones.
                pageNum = 1;
                loadData();
            }
        });
        rvList.setAdapter(adapter);
        // Converts 1dp to pixels (e.g. 3 px at density 3.0); each row gets it above and below, so
        // adjacent rows sit 2dp apart.
        int pix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, pix, 0, pix);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, reloading from the first page.
        pageNum = 1;
        loadData();
    }

    /**
     * 网络请求接口：App_GetDianshuByBranchId
     * 参数：String OpType：请求类型
     * 参数：String SysPinPM：企业编码
     * 参数：int PageNum：页码
     * 参数：String BranchId：注册点BranchCode
     * 参数：int PageSize：分页大小
     */
    private void loadData() {
        // While this spinner is showing, onViewAttachedToWindow will not start another page load,
        // so only one load runs at a time.
        refreshLayout.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("OpType", OP_TYPE);
        params.put("BranchId", userInfo.getBranchCode());
        params.put("PageNum", pageNum);
        // Must match the 20 used in parseData to detect the last page.
        params.put("PageSize", 20);
        RequestJob job = new RequestJob("SalesWebService.ashx", params);
        doRequest(job);
    }

    private void parseData(RequestResult r) {
        // The spinner stops on every outcome, which lets paging start again.
        refreshLayout.setRefreshing(false);
        if (r.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                // The clear happens only for page 1, inside the try; later pages append to the
                // rows already loaded.
                if (pageNum == 1) {
                    dataList.clear();
                }
                JSONObject result = r.response.result;
                JSONObject object = result.getJSONObject("result");
                JSONArray rows = object.getJSONArray("rows");
                // Fewer than 20 rows marks the last page: 7 rows stops paging, while exactly 20
                // allows one more request, which may come back empty.
                adapter.nomore = rows.length() < 20;
                for(int i = 0, size = rows.length(); i < size; i++) {
                    dataList.add(new DianShuRecordModel(rows.getJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
                // Returning here skips the page rollback below, which is only for failures.
                return;
            } catch (JSONException e) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
            }
        } else if (r.resultCode == RequestResult.RESULT_ERROR) {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), r.exception.getMessage()), null, null);
        } else {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), r.resultCode), null, null);
        }
        // On failure the page number goes back one, so the next trigger asks for the same page
        // again (e.g. page 3 fails, pageNum becomes 2, and the next attach raises it to 3 again).
        if(pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    class Adapter extends RecyclerViewAdapter {

        /**
         * Starts true so nothing pages until the first response sets it.
         */
        private boolean nomore = true;

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemDianShuRecordBinding binding = ItemDianShuRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            holder.binding.setVariable(BR.model, dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // A next page is loaded only when the last data row comes on screen, more rows may
            // exist, and no load is in progress.
            if (holder.getAdapterPosition() == dataList.size() - 1 && !nomore && !refreshLayout.isRefreshing()) {
                pageNum++;
                loadData();
            }
        }
    }
}
