/*
 * Provides shared behaviour for task-detail screens. It reads the task id from the fragment
 * arguments and fetches an upload token on start. It also offers helpers that post task lookup,
 * read-marking, follow and notification requests through doRequest. Responses come back in
 * onRequestResult, which here only stores the upload token. The task field must be set before
 * readTask, readTaskAt, the send helpers or getBindType0003 run, since they read it without a
 * check. wrapData turns dataList into the shared tableModel, and getBindType0003 renders that
 * table under position and description text.
 */
package com.obnevio.erp.ui.information.common.workorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemType3Binding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.infomation.TaskModel;
import com.obnevio.erp.model.ui.work.AtInfo;
import com.obnevio.erp.model.ui.work.FollowUserInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UITaskBase extends AbsFragment
{
    /**
     * Task id taken from the "id" argument; -1 means the argument was absent, which onCreate
     * treats as bad data.
     */
    protected int id;
    /**
     * Null until assigned; getTaskById and follow test for null, while the other helpers assume it
     * is set.
     */
    protected TaskModel task;
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    protected SimpleTableModel tableModel;
    /**
     * Product rows for the table; each entry becomes one body row after the header row in
     * wrapData.
     */
    protected ArrayList<ProductInfoModel> dataList = new ArrayList<>();
    /**
     * Empty until the upload-token response arrives, so onStart asks again on each start until a
     * value is stored.
     */
    protected String upToken;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing "id" entry yields the -1 default.
        id = getArguments().getInt("id", -1);
        if (id == -1)
        {
            // A short snackbar is shown, then finish() closes the activity after its delay.
            showSnackBarShort("数据异常", null, null);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once upToken holds a value, later starts skip this request.
        if (TextUtils.isEmpty(upToken))
        {
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("OpType", "QiniuUpToken");
            params.put("bucket", "sysimg");
            doRequest(new RequestJob("SysWebService.ashx", params));
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Responses are routed by the OpType the request was sent with; only the upload-token type
        // is handled in this class.
        String opType = (String) result.requestJob.getParams().get("OpType");
        switch (opType)
        {
            case "QiniuUpToken":
                try {
                    // If the "result" key is missing, the exception is logged and upToken stays
                    // empty, so the next onStart requests it again.
                    upToken = result.response.result.getString("result");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    protected void getTaskById()
    {
        // Sends the lookup only while task is still null, showing a loading prompt first.
        if (task == null)
        {
            showPrompt(new PromptModel("加载中", 0));
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", id);
            params.put("UserId", userInfo.getUserCode());
            doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("SearchOA_TaskById", params)));
        }
    }
    protected void readTask()
    {
        HashMap<String, Object> params = new HashMap<>();
        // Marks the loaded task as read; task must be non-null.
        params.put("id", task.getId());
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("ReadOA_TaskById", params)));
    }

    protected void readTaskAt()
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", task.getId());
        params.put("UserId", userInfo.getUserCode());
        params.put("Type", 1);
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("ReadOA_AT", params)));
    }

    protected void finish()
    {
        // Closes the activity after 1000 ms, leaving the snackbar from onCreate visible for that
        // time. The null check covers the fragment being detached during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null)
                {
                    getActivity().finish();
                }
            }
        }, 1000);
    }


    /**
     * Builds Data:[{from, Message, ExtendProperty:{ID}, Target:[...]}] and sends it as a
     * JSONObject under "params". There is one target per at-list entry, resolved through
     * getContact to a userID and hxId. A JSONException drops only that one target.
     */
    protected void sendMessageAtMe(TaskModel model, String title)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SendMessageList");
        JSONArray data = new JSONArray();
        HashMap<String, Object> item = new HashMap<>();
        item.put("from", "0007");
        item.put("Message", title);
        JSONArray target = new JSONArray();
        for (AtInfo info : model.getAtList())
        {
            try {
                JSONObject t = new JSONObject();
                t.put("userID", getContact(info.getUserId()).getUserId());
                t.put("hxId", getContact(info.getUserId()).getMd5Id());
                target.put(t);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> extInfo = new HashMap<>(1);
        extInfo.put("ID", model.getId());

        item.put("ExtendProperty", new JSONObject(extInfo));
        item.put("Target", target);
        data.put(new JSONObject(item));

        params.put("Data", data);

        HashMap<String, Object> sendParams = new HashMap<>(2);
        sendParams.put("OpType", "SendMessageList");
        sendParams.put("params", new JSONObject(params));
        doRequest(new RequestJob("HXWebService.ashx", sendParams));

    }

    /**
     * Same payload as sendMessageAtMe, but with a single target: the contact resolved from the
     * task's accept user id.
     */
    protected void sendMessageToMe(TaskModel model, String title)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SendMessageList");
        JSONArray data = new JSONArray();
        HashMap<String, Object> item = new HashMap<>();
        item.put("from", "0007");
        item.put("Message", title);
        JSONArray target = new JSONArray();

        try {
            JSONObject t = new JSONObject();
            t.put("userID", getContact(model.getAcceptUserId()).getUserId());
            t.put("hxId", getContact(model.getAcceptUserId()).getMd5Id());
            target.put(t);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> extInfo = new HashMap<>(1);
        extInfo.put("ID", model.getId());

        item.put("ExtendProperty", new JSONObject(extInfo));
        item.put("Target", target);
        data.put(new JSONObject(item));

        params.put("Data", data);

        HashMap<String, Object> sendParams = new HashMap<>(2);
        sendParams.put("OpType", "SendMessageList");
        sendParams.put("params", new JSONObject(params));
        doRequest(new RequestJob("HXWebService.ashx", sendParams));

    }

    /**
     * Targets every follower of the task using each FollowUserInfo's own ids with no contact
     * lookup. It uses a different "from" value from the other send helpers.
     */
    protected void sendMessageFollow(TaskModel model, String title)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SendMessageList");
        JSONArray data = new JSONArray();
        HashMap<String, Object> item = new HashMap<>();
        item.put("from", "0008");
        item.put("Message", title);
        JSONArray target = new JSONArray();
        for (FollowUserInfo info : model.getFollowUserInfos())
        {
            try {
                JSONObject t = new JSONObject();
                t.put("userID", info.getUserId());
                t.put("hxId", info.getHXUserId());
                target.put(t);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> extInfo = new HashMap<>(1);
        extInfo.put("ID", model.getId());

        item.put("ExtendProperty", new JSONObject(extInfo));
        item.put("Target", target);
        data.put(new JSONObject(item));

        params.put("Data", data);

        HashMap<String, Object> sendParams = new HashMap<>(2);
        sendParams.put("OpType", "SendMessageList");
        sendParams.put("params", new JSONObject(params));
        doRequest(new RequestJob("HXWebService.ashx", sendParams));

    }

    /**
     * Single target: the contact resolved from the task's user id.
     */
    protected void sendMessageMime(TaskModel model, String title)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SendMessageList");
        JSONArray data = new JSONArray();
        HashMap<String, Object> item = new HashMap<>();
        item.put("from", "0007");
        item.put("Message", title);
        JSONArray target = new JSONArray();

        try {
            JSONObject t = new JSONObject();
            t.put("userID", getContact(model.getUserId()).getUserId());
            t.put("hxId", getContact(model.getUserId()).getMd5Id());
            target.put(t);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> extInfo = new HashMap<>(1);
        extInfo.put("ID", model.getId());

        item.put("ExtendProperty", new JSONObject(extInfo));
        item.put("Target", target);
        data.put(new JSONObject(item));

        params.put("Data", data);

        HashMap<String, Object> sendParams = new HashMap<>(2);
        sendParams.put("OpType", "SendMessageList");
        sendParams.put("params", new JSONObject(params));
        doRequest(new RequestJob("HXWebService.ashx", sendParams));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 is the one added in onCreateOptionsMenu; any other item goes to the
        // superclass.
        if (item.getItemId() == 1)
        {
            follow();
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, 1, 0, "关注");
    }

    /**
     * Does nothing until task is loaded, since task.getId() is read directly.
     */
    private void follow()
    {
        if (task == null)
        {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("XGid", task.getId());
        params.put("UserId", userInfo.getUserCode());
        params.put("Type", 3);
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("SaveOA_WorkFollow", params)));
    }

    protected void wrapData()
    {
        if (tableModel == null)
        {
            tableModel = new SimpleTableModel();
        }
        // Row 0 holds the six header cells, so a list of 2 products yields a 3×6 grid.
        BaseTableItemModel[][] dataSet = new BaseTableItemModel[dataList.size()+1][6];
        String[] head = new String[]{"货号", "维修数量", "库存数量", "单价", "金额", "删除"};
        for (int i = 0; i < dataSet[0].length; i++) {
            BaseTableItemModel headItem = new BaseTableItemModel();
            headItem.setValue(head[i]);
            dataSet[0][i] = headItem;
        }

        for (int i = 0, l = dataList.size(); i < l; i++) {
            ProductInfoModel model = dataList.get(i);
            dataSet[i+1][0] = new BaseTableItemModel(model.getCode());
            dataSet[i+1][1] = new BaseTableItemModel(String.valueOf(model.getCount()));
            dataSet[i+1][2] = new BaseTableItemModel(String.valueOf(model.getStockCount()));
            // Price and amount show two decimals, with amount computed as price times count. For
            // example, price 12.5 and count 3 give "12.50" and "37.50".
            dataSet[i+1][3] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", model.getPrice()));
            dataSet[i+1][4] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", model.getPrice()*model.getCount()));
            dataSet[i+1][5] = new BaseTableItemModel(getString(R.string.delete));

        }

        // Replaces the previous grid, so calling wrapData after changing dataList rebuilds every
        // row.
        tableModel.dataSet = dataSet;
    }

    /**
     * Requires task to be loaded. It rebuilds tableModel from dataList first, so the table
     * reflects the current list.
     */
    protected View getBindType0003()
    {
        wrapData();
        ItemType3Binding binding = ItemType3Binding.inflate(LayoutInflater.from(getContext()));
        binding.tvPosition.setText(String.format(Locale.CHINESE, "位置：%s", task.getAttr1()));
        binding.tvDescription.setText(String.format(Locale.CHINESE, "描述：%s", task.getRemark()));
        TableAdapter tableAdapter = new TableAdapter(getContext(), tableModel);
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        // Column 0 is 100dp wide and the others are 85% of that, truncated. At density 2.0 this
        // gives 200 px and (int)(0.85*200) = 170 px.
        final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        tableAdapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return rowHeight;
            }
            @Override
            public int findColumnWidth(int column) {
                return column == 0 ?
                        columnWidth :
                        (int)(0.85 * columnWidth);
            }
        });
        binding.svTable.setAdapter(tableAdapter);
        return binding.getRoot();
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "任务详情";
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
     * Colours cell text after the base adapter builds each cell. The column at index
     * dataSet[0].length - 2 uses the accent colour; in wrapData that is column 4, the per-row
     * amount.
     */
    protected class TableAdapter
            extends SimpleTableFragment.SimpleTableAdapter
    {
        TableAdapter(Context context, SimpleTableModel tableModel) {
            super(context, tableModel);
        }

        @Override
        protected View getBody(int row, int column, @Nullable View convertView, ViewGroup parent) {
            // The view returned by the superclass must contain a TextView with id
            // android.R.id.text1, since both branches read it.
            convertView = super.getBody(row, column, convertView, parent);
            // With six columns this test is column != 4. The accent branch is taken only for rows
            // at or above zero in that column, and every other cell gets the secondary dark
            // colour.
            if (row < 0 || column != tableModel.dataSet[0].length - 2)
            {
                TextView tv = convertView.findViewById(android.R.id.text1);
                tv.setTextColor(UITaskBase.this.getResources().getColor(R.color.textColorDarkSecondary));
            }
            else
            {
                TextView tv = convertView.findViewById(android.R.id.text1);
                tv.setTextColor(UITaskBase.this.getResources().getColor(R.color.colorAccent));
            }
            return convertView;
        }
    }
}
