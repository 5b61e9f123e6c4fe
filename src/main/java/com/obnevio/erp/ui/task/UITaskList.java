/*
 * Shows one paged list of tasks, chosen by the type, status and task type in the fragment
 * arguments, and publishes task counts to the tab bars around it. Pull-to-refresh, onStart and
 * autoReLoadData all lead to reloadData, which resets to page 1 and sends two requests: a page
 * query and a badge-count query. Both responses come back through onRequestResult, which routes
 * them by OpType. parseDataList fills dataList and the adapter's noMore flag, and parseBadgeInfo
 * turns the counts into broadcasts. The adapter adds a footer row when no more pages remain and
 * asks for the next page when the last data row comes on screen; pageIndex, loadingMore and
 * lastLoadTime are shared between the loading and parsing paths.
 */
package com.obnevio.erp.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.library.tab.TabHelper;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.TaskListItemBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.infomation.TaskModel;
import com.obnevio.erp.model.ui.work.BadgeInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderDetailAtme;
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderDetailMine;
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderDetailTome;
import com.obnevio.erp.utils.RequestParamsParser;
import com.obnevio.erp.utils.RequestUtil;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.yx.common.config.Constant;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on AbsFragment for userInfo, createParams, doRequest and setupSwipreRefreshColors, and
 * receives each finished request in onRequestResult.
 */
public class UITaskList extends AbsFragment {
    /**
     * Argument keys whose values are also sent as the Type, Status and TaskType request
     * parameters, and later compared with the sent request to filter responses.
     */
    public static final String EXTRA_TYPE = "com.yx.EXTRA_TYPE";
    public static final String EXTRA_STATUS = "com.yx.EXTRA_STATUS";
    public static final String EXTRA_TASK_TYPE = "com.yx.EXTRA_TASK_TYPE";

    private static final String TAG = UITaskList.class.getSimpleName();
    /**
     * OpType values; onRequestResult uses them to tell a page response from a badge response.
     */
    private static final String OP_SEARCH_OA_TASK = "SearchOA_Task";
    private static final String OP_GET_BADGE_INFO = "SearchOA_TaskNumber";

    /**
     * -1 when the argument is absent. Only 1, 2 and 3 open a detail screen on click, and status 1
     * or type 3 turn on the hourly refresh in onStart.
     */
    private int type;
    private int status;
    private String taskType;

    /**
     * Rows shown by the adapter; replaced only when a page-1 response succeeds, otherwise appended
     * to.
     */
    private ArrayList<TaskModel> dataList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private TaskListAdapter adapter;
    /**
     * Page last requested. reloadData sets it to 1, the adapter increments it before a load-more
     * request, and parseDataList reads it to decide between replacing and appending.
     */
    protected int pageIndex = 1;

    /**
     * Set when a page request is sent, not when it returns; the hourly checks in onStart and
     * autoReLoadData measure from this moment.
     */
    private long lastLoadTime = 0;
    /**
     * True while a load-more request is outstanding, so reattaching the last row sends no second
     * request. parseDataList clears it for any response that passes its filter, even a failed one.
     */
    private boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            Log.w(TAG, "No arguments!");
            return;
        }
        // Missing values are only logged; the fragment still runs with -1 or a null taskType.
        type = args.getInt(EXTRA_TYPE, -1);
        if (type == -1) {
            Log.w(TAG, "Invalid type: " + type);
        }
        status = args.getInt(EXTRA_STATUS, -1);
        if (status == -1) {
            Log.w(TAG, "Invalid status: " + status);
        }

        taskType = args.getString(EXTRA_TASK_TYPE, null);
        if (TextUtils.isEmpty(taskType)) {
            Log.w(TAG, "Invalid taskType: " + taskType);
        }
        adapter = new TaskListAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list_layout, container, false);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.setFitsSystemWindows(false);
        swipeRefresh = view.findViewById(R.id.refresh_layout);
        setupSwipreRefreshColors(swipeRefresh);
        final UITaskList _this = this;
        // Pull-to-refresh goes through reloadData, so it refreshes the badges as well as the list.
        swipeRefresh.setOnRefreshListener(() -> {
            _this.reloadData();
        });

        RecyclerView recylerView = view.findViewById(R.id.list);
        recylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and dataList belong to the fragment, not the view, so rows loaded earlier
        // show again when the view is recreated.
        recylerView.setAdapter(adapter);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // The OpType parameter of the original request decides the parser, not anything in the
        // response; other OpTypes are ignored.
        String opType = (String) result.requestJob.getParams().get("OpType");
        switch (opType) {
            case OP_SEARCH_OA_TASK:
                parseDataList(result);
                break;
            case OP_GET_BADGE_INFO:
                parseBadgeInfo(result);
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh at most once an hour
        if (status == 1 || type == 3) {
            // lastLoadTime starts at 0, so on the first start the elapsed time is the whole epoch
            // time and a load is made. Later starts reload only after Constant.HOUR has passed
            // since the last page request was sent.
            if (System.currentTimeMillis() - lastLoadTime > Constant.HOUR) {
                reloadData();
            }
        }

    }

    protected void onListItemClicked(int position) {
        Log.d(TAG, "On list item clicked: " + position);
        // position has already been checked by the click listener to be a data row, so it indexes
        // dataList directly.
        TaskModel model = dataList.get(position);
        // Changes the local model only; no request is sent here.
        model.setRead(0);
        Intent intent = new Intent(getContext(), ContentActivity.class);
        Bundle args = new Bundle();
        // The detail screen gets the task id as an "id" argument inside the fragment-args extra,
        // next to the fragment class name.
        args.putInt("id", model.getId());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
        // type picks the detail fragment; any other value builds the intent but starts nothing.
        switch (type) {
            case 1:
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailMine.class.getName());
                getContext().startActivity(intent);
                break;
            case 2:
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailTome.class.getName());
                getContext().startActivity(intent);
                break;
            case 3:
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailAtme.class.getName());
                getContext().startActivity(intent);
                break;
        }

    }


    public void reloadData() {
        Log.d(TAG, "Reload data");
        // The spinner is turned off in parseDataList, so it stays on until a matching page
        // response arrives.
        swipeRefresh.setRefreshing(true);
        // Setting the field to 1 before the call makes parseDataList replace dataList instead of
        // appending to it.
        pageIndex = 1;
        loadData(pageIndex);
        getBadgeInfo();
    }

    public void autoReLoadData() {
        // Reloads only an empty list whose last request is more than Constant.HOUR old; a list
        // that already has rows is left alone.
        if (dataList.size() == 0 && System.currentTimeMillis() - lastLoadTime > Constant.HOUR)
            reloadData();

    }

    /**
     * The parameter shadows the field: the request uses the value passed in, while parseDataList
     * reads the field.
     */
    public void loadData(int pageIndex) {
        lastLoadTime = System.currentTimeMillis();
        HashMap<String, Object> args = new HashMap<>();
        args.put("UserId", userInfo.getUserCode());
        args.put("Type", type);
        args.put("TaskType", taskType);
        args.put("Status", status);
        args.put("PageIndex", pageIndex);
        // Must match the noMore test in parseDataList, which treats fewer than 10 rows as the last
        // page.
        args.put("PageSize", 10);
        RequestJob requestJob = new RequestJob("OA_WorkWebService.ashx",
                createParams(OP_SEARCH_OA_TASK, args));
        doRequest(requestJob);
    }

    protected void parseDataList(RequestResult result) {
        HashMap<String, Object> params = RequestParamsParser.parseReqeustParams(result.requestJob);
        // Data holds the arguments this fragment sent, parsed back from the finished request job.
        // The checks below therefore compare the request, not the server reply, with this list's
        // filters.
        HashMap<String, Object> data = (HashMap<String, Object>) params.get("Data");
        // Ignore responses that belong to another list
        if (data == null) {
            return;
        }
        if (type != (int) data.get("Type")) {
            return;
        }
        if (!taskType.equals(data.get("TaskType"))) {
            return;
        }
        if (status != (int) data.get("Status")) {
            return;
        }
        // Reset before the status checks, so a failed request still stops the spinner and allows
        // the next load-more.
        loadingMore = false;
        swipeRefresh.setRefreshing(false);
        if (result.resultCode != HttpURLConnection.HTTP_OK) {
            Log.d(TAG, "Request error: " + result.resultCode);
            return;
        }
        try {
            boolean isSuccess = result.response.result.getBoolean("IsSuccess");
            if (isSuccess) {
                // Page 1 replaces the list: the old rows are removed and announced first, then the
                // new page is appended like any other.
                if (pageIndex == 1) {
                    int count = dataList.size();
                    dataList.clear();
                    adapter.notifyItemRangeRemoved(0, count);
                }
                int lastItemCount = dataList.size();
                String json = result.response.result.getString("Result");
                List<TaskModel> list = JSON.parseArray(json, TaskModel.class);
                dataList.addAll(list);
                // Example: page 1 returns 10 rows, so noMore is false and the count is 10 with no
                // footer. Page 2 returns 4, which gives 14 rows, noMore true, and a count of 15
                // with the footer at position 14.
                adapter.noMore = list.size() < 10 ? true : false;
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            Log.d(TAG, "Result error: " + e.getMessage());
        }
    }

    private void getBadgeInfo() {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("UserId", userInfo.getUserCode());
        // CornerType is derived from taskType by TaskModel.cornerType.
        params.put("CornerType", TaskModel.cornerType(taskType));
        HashMap<String, Object> paramsMap = RequestUtil.createRequestParams(OP_GET_BADGE_INFO, params);
        RequestJob requestJob = new RequestJob("OA_WorkWebService.ashx", paramsMap);
        doRequest(requestJob);
    }

    /**
     * Badge responses are not filtered by list, so any instance that receives one rebroadcasts the
     * counts found under its own key.
     */
    private void parseBadgeInfo(RequestResult result) {
        try {
            if (result.resultCode == HttpURLConnection.HTTP_OK && result.response.result.getBoolean("IsSuccess")) {
                JSONObject jResult = result.response.result.getJSONObject("Result");
                // This list's counts sit under "OATask" followed by taskType; if that key is
                // absent, nothing is broadcast.
                JSONObject badgeJson = jResult.optJSONObject("OATask" + taskType);
                if (badgeJson != null) {
                    updateBadgeInfo(JSON.parseObject(badgeJson.toString(), BadgeInfo.class));
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * setPackage limits each broadcast to this app's package. The first three go to the tab bar
     * tagged by UITaskTypeTab. The rest go to UITaskStatusTab and also carry EXTRA_TAB_POSITION: 1
     * for the six counts of the first group and 2 for the six of the second, so only a status tab
     * created with that position applies them.
     */
    private void updateBadgeInfo(BadgeInfo badge) {
        Intent myTaskIntent = TabHelper.createChangeBadgeValueIntent(UITaskTypeTab.TAB_TAG, 0, badge.calculateTaskMyBadge());
        myTaskIntent.setPackage(getContext().getPackageName());
        getActivity().sendBroadcast(myTaskIntent);
        Intent toMeTaskIntent = TabHelper.createChangeBadgeValueIntent(UITaskTypeTab.TAB_TAG, 1,
                badge.calculateTaskToMeBadge());
        toMeTaskIntent.setPackage(getContext().getPackageName());
        getActivity().sendBroadcast(toMeTaskIntent);
        Intent atmeIntent = TabHelper.createChangeBadgeValueIntent(UITaskTypeTab.TAB_TAG, 2,
                badge.getTaskAtMeUnread());
        atmeIntent.setPackage(getContext().getPackageName());
        getActivity().sendBroadcast(atmeIntent);
        //待办
        Intent myTaskPendingIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 3, badge.getTaskMyPending());
        myTaskPendingIntent.setPackage(getContext().getPackageName());
        myTaskPendingIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 1);
        getActivity().sendBroadcast(myTaskPendingIntent);
        //异议
        Intent myTaskObjectionIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 1, badge.getTaskMyObjection());
        myTaskObjectionIntent.setPackage(getContext().getPackageName());
        myTaskObjectionIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 1);
        getActivity().sendBroadcast(myTaskObjectionIntent);
        //未接受
        Intent myTaskUnAcceptIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 0,
                badge.getMyTaskUnAccept());
        myTaskUnAcceptIntent.setPackage(getContext().getPackageName());
        myTaskUnAcceptIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 1);
        getActivity().sendBroadcast(myTaskUnAcceptIntent);
        //加工中
        Intent myTaskInProgressIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 2,
                badge.getMyTaskInProgress());
        myTaskInProgressIntent.setPackage(getContext().getPackageName());
        myTaskInProgressIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 1);
        getActivity().sendBroadcast(myTaskInProgressIntent);
        //已完成
        Intent myTaskCompletedIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 4,
                badge.getMyTaskCompleted());
        myTaskCompletedIntent.setPackage(getContext().getPackageName());
        myTaskCompletedIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 1);
        getActivity().sendBroadcast(myTaskCompletedIntent);
        //未完成
        Intent myTaskUnCompletedIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 5,
                badge.getMyTaskUnCompleted());
        myTaskUnCompletedIntent.setPackage(getContext().getPackageName());
        myTaskUnCompletedIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 1);
        getActivity().sendBroadcast(myTaskUnCompletedIntent);
        //未接受
        Intent toMeTaskUnAcceptIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 0,
                badge.getTaskToMeUnAccept());
        toMeTaskUnAcceptIntent.setPackage(getContext().getPackageName());
        toMeTaskUnAcceptIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 2);
        getActivity().sendBroadcast(toMeTaskUnAcceptIntent);
        //加工中
        Intent toMeTaskInProgressIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 2,
                badge.getTaskToMeInProgress());
        toMeTaskInProgressIntent.setPackage(getContext().getPackageName());
        toMeTaskInProgressIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 2);
        getActivity().sendBroadcast(toMeTaskInProgressIntent);
        //未完成
        Intent toMeTaskUnCompletedIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 5,
                badge.getTaskToMeUnCompleted());
        toMeTaskUnCompletedIntent.setPackage(getContext().getPackageName());
        toMeTaskUnCompletedIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 2);
        getActivity().sendBroadcast(toMeTaskUnCompletedIntent);
        //异议
        Intent toMeTaskObjectionIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 1,
                badge.getToMeTaskObjection());
        toMeTaskObjectionIntent.setPackage(getContext().getPackageName());
        toMeTaskObjectionIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 2);
        getActivity().sendBroadcast(toMeTaskObjectionIntent);
        //待办
        Intent toMeTaskPendingIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 3,
                badge.getToMeTaskPending());
        toMeTaskPendingIntent.setPackage(getContext().getPackageName());
        toMeTaskPendingIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 2);
        getActivity().sendBroadcast(toMeTaskPendingIntent);
        //已完成
        Intent toMeTaskCompletedIntent = TabHelper.createChangeBadgeValueIntent(UITaskStatusTab.TAB_TAG, 4,
                badge.getToMeCompleted());
        toMeTaskCompletedIntent.setPackage(getContext().getPackageName());
        toMeTaskCompletedIntent.putExtra(UITaskStatusTab.EXTRA_TAB_POSITION, 2);
        getActivity().sendBroadcast(toMeTaskCompletedIntent);
    }

    /**
     * Shows dataList plus one footer row after it when noMore is set, and reads the fragment's
     * dataList, pageIndex and loadingMore directly.
     */
    class TaskListAdapter extends RecyclerViewAdapter {
        /**
         * Starts true, so an empty list shows only the footer until the first page sets the flag
         * from its row count.
         */
        private boolean noMore = true;

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BindableViewHolder holder = null;
            // View type 1 is the footer and gets no click listener.
            if (viewType == 1) {
                ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new BindableViewHolder(binding);
            } else {
                TaskListItemBinding binding = TaskListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new BindableViewHolder(binding);
                final BindableViewHolder fholder = holder;
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because holders are recycled;
                        // NO_POSITION and the footer index are ignored.
                        int pos = fholder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION || pos == dataList.size()) {
                            return;
                        }
                        onListItemClicked(pos);
                    }
                });
            }
            Log.d(TAG, "Created holder: task type--" + taskType + " type--" + type + " status--" + status + " holder--" + holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            Log.d(TAG, "Bind holder: task type--" + taskType + " type--" + type + " status--" + status + " holder--" + holder);
            // The footer row has no entry in dataList, so it is not bound.
            if (position < 0 || position >= dataList.size()) {
                return;
            }
            holder.binding.setVariable(BR.model, dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return noMore ? dataList.size() + 1 : dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The extra row after the data is the "no more data" footer
            return position == dataList.size() ? 1 : 0;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            int pos = holder.getAdapterPosition();
            // Fires when the last data row attaches, but only if the last page was full and no
            // load-more is pending. Example: with 10 rows, attaching position 9 sets loadingMore,
            // moves pageIndex from 1 to 2 and requests page 2.
            if (pos == dataList.size() - 1 && !noMore && !loadingMore) {
                loadingMore = true;
                pageIndex++;
                loadData(pageIndex);
            }

        }
    }

}
