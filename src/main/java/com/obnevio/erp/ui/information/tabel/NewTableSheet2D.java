/*
 * Shows a server-side two-dimensional table report with a filter dialog in front of it. onCreate
 * reads the request path, op type and filter class name from the arguments. onStart opens the
 * filter until a first table has loaded. The filter's search callback runs doSearch, which stores
 * the new RequestJob in searchJob and sends it. onRequestResult acts only on that job, parses the
 * "Result" string into a TableModel and installs a SimpleTableAdapter.
 */
package com.obnevio.erp.ui.information.tabel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.base.TableFragment2;
import com.obnevio.erp.ui.base.TableModel;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 两维表格的基类
 */
public class NewTableSheet2D extends TableFragment2 {

    /**
     * Request path for every RequestJob; onCreate throws if it is missing or empty.
     */
    protected String pathSeg;
    protected String opType;
    /**
     * Class name that createFilter instantiates and casts to BaseUIFilter.
     */
    protected String filterName;
    protected BaseUIFilter uiFilter;
    /**
     * The latest search job; onRequestResult compares results to it by reference, so replies to
     * older searches are ignored.
     */
    protected RequestJob searchJob;
    protected String title;
    protected boolean isNew;
    /**
     * Stays false until a successful response installs an adapter; onStart uses it to decide
     * whether to open the filter.
     */
    protected boolean hasData = false;

    public static final String IS_NEW = "IS_NEW";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, or this call fails; when IS_NEW
        // is absent the flag defaults to true.
        isNew = getArguments().getBoolean(IS_NEW, true);
        Bundle args = getArguments();
        pathSeg = args.getString("com.obnevio.erp.EXTRA_PATH_SEG");
        if (TextUtils.isEmpty(pathSeg)) {
            throw new IllegalArgumentException("PathSeg is null");
        }
        opType = args.getString("com.obnevio.erp.OP_TYPE");
        if (TextUtils.isEmpty(opType)) {
            throw new IllegalArgumentException("OpType is null");
        }
        filterName = args.getString("com.obnevio.erp.EXTRA_FILTER_CLASS_NAME");
        if (TextUtils.isEmpty(filterName)) {
            throw new IllegalArgumentException("FilterName is null");
        }
        title = args.getString("com.obnevio.erp.EXTRA_TITLE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.obnevio.erp.R.layout.ui_base_table_view, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem menuItem;

        // Id 2 is the value onOptionsItemSelected matches to open the filter.
        menuItem = menu.add(Menu.NONE, 2, Menu.NONE, com.obnevio.erp.R.string.action_filter);
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                // The tap is still consumed while a load is in progress, but the filter does not
                // open.
                if (!isLoading()) {
                    showFilter();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 如果是第一次加载则显示过滤界面让用户输入
        if(!hasData){
            // onStart runs each time the fragment becomes visible, so coming back before any
            // successful search reopens the filter.
            showFilter();
        }
    }

    private void showFilter() {
        if (uiFilter == null) {
            uiFilter = createFilter();
        }
        // Skips the call when the filter fragment is already attached, so a menu tap and onStart
        // cannot add it twice.
        if (uiFilter == null || uiFilter.isAdded()) {
            return;
        }
        uiFilter.show(getChildFragmentManager(), uiFilter.getClass().getSimpleName());
    }

    protected void doSearch(HashMap<String, Object> params) {
        showRefresh();
        // Replacing searchJob makes any reply to the previous search fail the match in
        // onRequestResult.
        searchJob = new RequestJob(pathSeg, createParams2(opType, params));
        doRequest(searchJob);
    }


    protected BaseUIFilter createFilter() {
        if (uiFilter == null) {
            // Fragment.instantiate creates the class by reflection, so it needs a public
            // no-argument constructor and must extend BaseUIFilter for the cast to succeed.
            uiFilter = (BaseUIFilter) Fragment.instantiate(getContext(), filterName);
            uiFilter.setOnSearchListener(new BaseUIFilter.OnSearchListener() {
                @Override
                public void onSearchAction(HashMap<String, Object> params) {
                    doSearch(params);
                }
            });
        }
        return uiFilter;
    }


    @Override
    public void onRequestResult(RequestResult result) {
        if (result.requestJob == searchJob) {
            JSONObject joContent = new JSONObject(result.requestJob.getParams()),
                       joParams = joContent.optJSONObject("params");

            // A second check: the OpType stored under "params" in the request body must equal this
            // fragment's opType.
            String thisOpType = joParams.optString("OpType");
            if(thisOpType.equals(opType)==false){
                return;
            }

            // The refresh indicator is hidden only for responses that passed both checks.
            hideRefresh();
            if (result.resultCode == 200) {
                try {

                    // A missing "IsSuccess" key throws JSONException, which the catch below turns
                    // into a snackbar showing the response's "result" field.
                    if (result.response.result.getBoolean("IsSuccess")) {
                        String jsonR = result.response.result.optString("Result");
                        TableModel tableModel = JSON.parseObject(jsonR, TableModel.class);

                        hasData = true;
                        setAdapter(new SimpleTableAdapter(getContext(), tableModel));
                    }
                    else
                        showSnackBar("请求出错", null, null, 0);
                } catch (JSONException e) {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(com.obnevio.erp.R.string.requestError), result.response.result.optString("result")), null, null, 0);
                }
            } else {
                // A result code of -1 shows the raw response body; any other non-200 code shows
                // the number, e.g. 500 gives "<requestError text>[500]".
                if (-1 == result.resultCode) {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(com.obnevio.erp.R.string.requestError), result.responseBody), null, null, 0);
                } else {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%d]", getString(com.obnevio.erp.R.string.requestError), result.resultCode), null, null, 0);
                }
            }
        }
    }

    @Override
    protected String getTitle() {
        return title;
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
}
