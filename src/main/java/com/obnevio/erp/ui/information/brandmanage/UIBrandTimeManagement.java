/*
 * Shows a brand time management table for the current user. onCreate builds an empty table model
 * and adapter and reads the exec type from the arguments. While the model has no rows, onStart
 * seeds search parameters and requests SearchSys_BrandTimeManagement. loadData and doSearch share
 * searchParams and mRequestJob, and onRequestResult handles only the response of the job last
 * sent: it replaces the model, sizes rows and columns, and hands both to the adapter.
 */
package com.obnevio.erp.ui.information.brandmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.base.SimpleTableViewFragment;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UIBrandTimeManagement extends SimpleTableViewFragment {
    /**
     * The request in flight, used to ignore results from any other request and cleared once its
     * own result arrives.
     */
    private RequestJob mRequestJob;
    /**
     * Last search filters, merged by loadData into each request.
     */
    private HashMap<String, Object> searchParams;
    private SimpleTableFragment.SimpleTableAdapter mAdapter;
    private SimpleTableModel mTableModel;

    /**
     * Read from the argument key UITimeManage defines and sent as ExecType with each request, null
     * when no arguments were given.
     */
    private String execType;

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTableModel = new SimpleTableModel();
        mAdapter = new SimpleTableFragment.SimpleTableAdapter(getActivity(), mTableModel);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            execType = bundle.getString(UITimeManage.Companion.getEXTRA_EXEC_TYPE());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.search_approve_table, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only an empty model triggers the first load, so coming back after data arrived keeps the
        // table instead of requesting again.
        if (mTableModel.dataSet.length == 0) {
            HashMap<String, Object> param = new HashMap<>();
            // Initial filters are Type 1 and an empty PingPMId, and loadData sets UserId and
            // ExecType again anyway.
            param.put("Type", "1");
            param.put("PingPMId", "");
            param.put("UserId", userInfo.getUserCode());
            param.put("ExecType", execType);
            searchParams = param;
            reloadData();
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Responses to older or other requests fall through untouched.
        if (mRequestJob == result.requestJob) {
            hideRefresh();
            mRequestJob = null;
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject body = result.response.result;
                    if (body.getBoolean("IsSuccess")) {
                        // Builds a new model from the Result object, and the adapter keeps the old
                        // one until setTableModel below.
                        mTableModel = new SimpleTableModel(body.getJSONObject("Result"), true);
                        // Column count is taken from the first row and row count from the number
                        // of rows, and calculateItemSizez fills both arrays.
                        int[] columnWidth = new int[mTableModel.dataSet[0].length];
                        int[] rowHeight = new int[mTableModel.dataSet.length];
                        calculateItemSizez(mTableModel, columnWidth, rowHeight);
                        // The looker captures these arrays, so the sizes it reports belong to the
                        // model set right after it.
                        mAdapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
                            @Override
                            public int findRowHeight(int rowPosition) {
                                return rowHeight[rowPosition];
                            }

                            @Override
                            public int findColumnWidth(int columnPosition) {
                                return columnWidth[columnPosition];
                            }
                        });
                        mAdapter.setTableModel(mTableModel);
                    } else {
                        showPromptShort(new PromptModel(body.getString("Message"), 1));
                    }
                    return;
                } catch (JSONException e) {
                    // Missing fields such as IsSuccess or Result end up here, shown as the request
                    // error text with the exception message in brackets.
                    showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                }
            } else {
                // For a non-200 status the prompt shows the request error text followed by the
                // status code in brackets, such as [500].
                showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), 1));
            }
        }
    }

    @Override
    protected void doSearch(HashMap<String, Object> searchParams) {
        // Unlike reloadData, this shows no refresh indicator before the search.
        this.searchParams = searchParams;
        loadData();
    }

    private void reloadData() {
        showRefresh();
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        // Example: searchParams {Type=1, UserId=old} becomes {Type=1, UserId=current user code,
        // ExecType=execType}, since the two puts below overwrite same-named filters.
        if (searchParams != null) param.putAll(searchParams);
        param.put("UserId", userInfo.getUserCode());
        param.put("ExecType", execType);
        // Replacing mRequestJob makes onRequestResult ignore any earlier pending response.
        mRequestJob = new RequestJob("SysWebService.ashx", createParams("SearchSys_BrandTimeManagement", param));
        doRequest(mRequestJob);
    }
}
