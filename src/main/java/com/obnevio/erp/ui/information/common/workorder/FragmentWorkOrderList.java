/*
 * Loads the task list for the Type and Status given in the fragment arguments, ten rows per page,
 * into a RecyclerView with pull-to-refresh. getList sends a SearchOA_Task request for page PageNum
 * and remembers the job. onRequestResult accepts only that job's reply and hands it to parseData,
 * which parses on a worker thread and applies the rows on S_HANDLER. The adapter shares dataList
 * and calls autoLoad when its last row appears; onStart and pull-to-refresh start loads of their
 * own.
 */
package com.obnevio.erp.ui.information.common.workorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.tab.DataLoader;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.infomation.TaskModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.myviews.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

public class FragmentWorkOrderList extends AbsFragment implements DataLoader {

    /**
     * Latest request sent; replies from any other job are ignored, so a refresh that overtakes an
     * older request wins.
     */
    private RequestJob job;

    private List<TaskModel> dataList;

    private int mType;
    private int mStatus;
    /**
     * Page to request next, starting at 1; pull-to-refresh resets it and each applied page
     * advances it.
     */
    private int PageNum = 1;
    private AdapterWorkOrderItem adapter;
    /**
     * Time of the last getList call in ms; its start value of 0 lets the first hour check pass.
     */
    private long lastLoadTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mType = bundle.getInt("Type");//类型：1.我发起的 2.给我的 3.抄送我的
        mStatus = bundle.getInt("Status");//结束状态

        dataList = new ArrayList<>();
        // The adapter gets the same dataList instance and calls autoLoad as its refresh listener.
        adapter = new AdapterWorkOrderItem(getContext(), dataList, mType, mStatus,()->autoLoad());
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.refresh_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBlue300), getResources().getColor(R.color.colorBlue600));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PageNum = 1;
                getList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only lists with Status 1 or Type 3 load on start, at most once per hour (3600000 ms)
        // since the last getList; the first start passes because lastLoadTime begins at 0.
        if((mStatus == 1 || mType==3) && System.currentTimeMillis() - lastLoadTime > 3600000) getList();
    }

    private void getList() {
        // Stamped before the request, so onStart and autoLoad skip repeat loads within the hour
        // even if the reply fails.
        lastLoadTime = System.currentTimeMillis();
        ((SwipeRefreshLayout)getView().findViewById(R.id.refresh_layout)).setRefreshing(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserId", userInfo.getUserCode());//用户
        map.put("Type", mType);//类型：1.我发起的 2.给我的 3.抄送我的
        map.put("Status", mStatus);//结束状态
        map.put("TaskType", "0000");//任务类型
        // PageIndex goes as a string while PageSize goes as the number 10; parseData treats a
        // reply shorter than 10 rows as the last page.
        map.put("PageIndex", String.valueOf(PageNum));
        map.put("PageSize", 10);
        job = new RequestJob("OA_WorkWebService.ashx", createParams("SearchOA_Task", map));
        doRequest(job);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String opType = (String) result.requestJob.getParams().get("OpType");
        if(opType == null) return;

        switch (opType){
            case "SearchOA_Task":
                // The spinner is stopped only for the current job; a null response ends here
                // without touching the list.
                if(result.requestJob == job) {
                    ((SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout)).setRefreshing(false);
                    if (result.response == null) {
                        return;
                    }
                    parseData(result);
                }
                break;
        }
    }

    private void parseData(RequestResult result) {
        new Thread(){
            @Override
            public void run() {
                try {
                    // The Result array is read twice, once as a JSONArray to count rows and once
                    // as a string for fastjson to map into TaskModel objects. A missing or
                    // non-array Result throws JSONException, which is only logged, so the list
                    // keeps its old content.
                    JSONArray jsonArray = result.response.result.getJSONArray("Result");
                    String list = result.response.result.getString("Result");
                    List<TaskModel> items = JSON.parseArray(list,TaskModel.class);
                    // E.g. a reply with 7 rows sets noMore, which shows the footer and stops the
                    // adapter's load requests; exactly 10 rows leaves it false.
                    boolean noMore = jsonArray.length() < 10;
                    // The list, page counter and adapter are updated through S_HANDLER rather
                    // than from this worker thread.
                    S_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            // The job is checked again because a newer getList may have started
                            // during parsing; page 1 replaces the list, later pages append, and
                            // PageNum then points at the following page.
                            if(result.requestJob != job) return;
                            if(PageNum == 1) dataList.clear();
                            PageNum++;
                            dataList.addAll(items);
                            adapter.noMore = noMore;
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public List<TaskModel> getDataList(){
        return dataList;
    }

    @Override
    public void onTabchanged() {

    }

    @Override
    public void autoLoad() {
        // Loads only when the list is still empty and the last load is over an hour old; with rows
        // already present this does nothing.
        if(dataList.size() == 0 && System.currentTimeMillis() - lastLoadTime > 3600000) getList();
    }
}
