/*
 * Shows a server-backed table whose query comes from a filter dialog, and caches the last table in
 * a local DAO so it can be rebuilt when the fragment is created again. onCreate reads the required
 * request settings from the arguments and rebuilds any cached table. onStart opens the filter when
 * no table exists. A search merges the filter state with fixed request keys, starts the refresh
 * indicator and sends a RequestJob; onRequestResult passes only results for this fragment's path
 * and operation type to parseData, which builds the adapter with measured sizes. onPause writes
 * the current table back to the cache, and the back action clears it.
 */
package com.obnevio.erp.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.TempDao;
import com.obnevio.erp.model.dao.entity.Temp;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleTableViewFragment extends SimpleTableFragment {
    private static final String LOG_TAG = "SimpleTableViewFragment";

    /**
     * Argument keys read in onCreate; EXTRA_LOGIN_CODE is also the key under which
     * onSaveInstanceState stores the login code.
     */
    public static final String EXTRA_PATH_SEG = "com.obnevio.erp.EXTRA_PATH_SEG";
    public static final String EXTRA_OP_TYPE = "com.obnevio.erp.OP_TYPE";
    public static final String EXTRA_TITLE = "com.obnevio.erp.EXTRA_TITLE";
    public static final String EXTRA_LOGIN_CODE = "com.obnevio.erp.EXTRA_LOGIN_CODE";
    public static final String EXTRA_SYS_PM = "com.obnevio.erp.EXTRA_SYS_PM";
    public static final String EXTRA_FILTER_CLASS_NAME = "com.obnevio.erp.EXTRA_FILTER_CLASS_NAME";

    /**
     * Each of these except title must be non-empty in the arguments or onCreate throws; pathSeg
     * and opType also match incoming results to this fragment.
     */
    private String pathSeg;
    private String opType;
    private String sysPinPm;
    private String loginCode;
    private String title;
    private String filterName;

    /**
     * Stays null until a cached table is restored or a search result is parsed; onStart and
     * saveTempData both rely on that.
     */
    private SimpleTableAdapter adapter;
    private TempDao tempDao;

    /**
     * Built lazily by createFilter and then reused, so the same dialog instance is shown each
     * time.
     */
    private BaseUIFilter uiFilter;

    @Override
    protected String getTitle() {
        return title;
    }

    /**
     * Instantiates the filter fragment from the class name given in the arguments, which must name
     * a BaseUIFilter subclass or the cast fails, and routes its search action into doSearch.
     */
    protected BaseUIFilter createFilter() {
        if (uiFilter == null) {
            uiFilter = (BaseUIFilter) Fragment.instantiate(getContext(), filterName);
            uiFilter.setOnSearchListener(new BaseUIFilter.OnSearchListener() {
                @Override
                public void onSearchAction(HashMap<String, Object> state) {
                    doSearch(state);
                }
            });
        }
        return uiFilter;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(LOG_TAG, String.format(Locale.CHINESE, "On multi[%s]",
            savedInstanceState == null ? "NULL" : savedInstanceState.getString(EXTRA_LOGIN_CODE)));
        super.onCreate(savedInstanceState);

        // The DAO holds the cached table as one record per row, shared by onCreate, saveTempData
        // and handleBackAction.
        tempDao = ((App)getActivity().getApplication()).getDaoSession().getTempDao();

        Bundle bundle = getArguments();

        pathSeg = bundle.getString(EXTRA_PATH_SEG);
        if (TextUtils.isEmpty(pathSeg)) throw new IllegalArgumentException("PathSeg is null");
        opType = bundle.getString(EXTRA_OP_TYPE);
        if (TextUtils.isEmpty(opType)) throw new IllegalArgumentException("OpType is null");
        sysPinPm = bundle.getString(EXTRA_SYS_PM);
        if (TextUtils.isEmpty(sysPinPm)) throw new IllegalArgumentException("SysPm is null");
        loginCode = bundle.getString(EXTRA_LOGIN_CODE);
        if (TextUtils.isEmpty(loginCode)) throw new IllegalArgumentException("LoginCode is null");
        filterName = bundle.getString(EXTRA_FILTER_CLASS_NAME);
        if (TextUtils.isEmpty(filterName)) throw new IllegalArgumentException("FilterName is null");
        // The title is optional and may stay null.
        title = bundle.getString(EXTRA_TITLE);

        // Restore the table cached by saveTempData, one JSON array per row
        List<Temp> list = tempDao.loadAll();

        // With no cached records nothing is built, adapter stays null and onStart opens the
        // filter.
        if (list.size() > 0) {
            try {
                // The column count comes from the first record; a later row with fewer values
                // makes getString throw, which is caught below and leaves adapter null. For
                // example, records of 4, 4 and 3 values fail on the third row.
                BaseTableItemModel[][] dataSet = new BaseTableItemModel[list.size()][new JSONArray(list.get(0).getData()).length()];
                for (int i = 0; i < dataSet.length; i++) {
                    Temp temp = list.get(i);
                    JSONArray rows = new JSONArray(temp.getData());
                    for (int j = 0; j < dataSet[i].length; j++) {
                        dataSet[i][j] = new BaseTableItemModel(rows.getString(j));
                    }
                }
                SimpleTableModel tableModel = new SimpleTableModel();
                tableModel.dataSet = dataSet;
                adapter = new SimpleTableAdapter(getContext(), tableModel);
                // The size arrays start at zero because calculateItemSizez takes the maximum with
                // what is already there; the looker below closes over them.
                final int[] columnWidths = new int[tableModel.dataSet[0].length];
                final int[] rowHeights = new int[tableModel.dataSet.length];
                calculateItemSizez(tableModel, columnWidths, rowHeights);
                adapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {
                    @Override
                    public int findRowHeight(int row) {
                        return rowHeights[row];
                    }

                    @Override
                    public int findColumnWidth(int column) {
                        return columnWidths[column];
                    }
                });
                setAdapter(adapter);
            } catch (JSONException e) {
                Log.e(LOG_TAG, e.toString());
            }
        }

    }

    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the shared table layout; the base class still runs its own onCreateView first.
        return inflater.inflate(R.layout.ui_base_table_view, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 is the value onOptionsItemSelected checks for.
        MenuItem searchItem = menu.add(0, 2, 0, R.string.action_filter);
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // While a request is loading the filter is not shown, but the tap is still consumed.
        if (item.getItemId() == 2) {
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
        // A restored or already loaded table is shown as is; only an empty screen opens the filter
        // automatically.
        if (adapter != null) return;
        showFilter();
    }

    protected void showFilter() {
        if (uiFilter == null) uiFilter = createFilter();
        // The isAdded check keeps a repeated call from showing the same dialog fragment twice; the
        // simple class name serves as its tag.
        if (uiFilter != null && !uiFilter.isAdded()) {
            uiFilter.show(getChildFragmentManager(), uiFilter.getClass().getSimpleName());
        }
    }

    protected void doSearch(HashMap<String, Object> args) {
        // Filter values are copied first, so the three fixed keys below replace any same-named
        // keys from the filter. LoginCode is taken from userInfo's branch code, not from the
        // loginCode argument.
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(args);
        params.put("OpType", opType);
        params.put("SysPinPM", sysPinPm);
        params.put("LoginCode", userInfo.getBranchCode());

        RequestJob requestJob = new RequestJob(pathSeg, params);
        // Starting the refresh indicator makes isLoading true, which blocks the filter menu until
        // a matching result arrives.
        showRefresh();
        doRequest(requestJob);
    }


    @Override
    public void onRequestResult(RequestResult requestJob) {
        String currentPathSeg = requestJob.requestJob.getPathSegs();
        String currentOpType = (String) requestJob.requestJob.getParams().get("OpType");
        // Results for other path segments or operation types are ignored and leave the indicator
        // running.
        if (currentPathSeg.equals(pathSeg) && currentOpType.equals(opType)) {
            hideRefresh();
            parseData(requestJob);
        }
    }

    private void parseData(RequestResult requestResult) {

        // Status 200 carries a parsed response; -1 shows the raw responseBody in brackets after
        // the request-error text; any other status shows its numeric code the same way.
        if (requestResult.resultCode == 200) {
            JSONObject resultJson;
            try {
                // The payload sits under "Result" when that key exists, otherwise under "result";
                // the flag passed to the model says whether a "Columns" key is present.
                boolean complex = requestResult.response.result.has("Result");
                if (complex)
                    resultJson = requestResult.response.result.getJSONObject("Result");
                else
                    resultJson = requestResult.response.result.getJSONObject("result");
                try {
                    SimpleTableModel model = new SimpleTableModel(resultJson, resultJson.has("Columns"));
                    // An empty result returns without touching adapter, so the previous table
                    // stays on screen.
                    if (model.dataSet == null || model.dataSet.length < 1 || model.dataSet[0].length < 1) return;
                    adapter = new SimpleTableAdapter(getContext(), model);
                    final int[] columnWidths = new int[model.dataSet[0].length];
                    final int[] rowHeights = new int[model.dataSet.length];
                    calculateItemSizez(model, columnWidths, rowHeights);
                    adapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {
                        @Override
                        public int findRowHeight(int row) {
                            return rowHeights[row];
                        }

                        @Override
                        public int findColumnWidth(int column) {
                            return columnWidths[column];
                        }
                    });
                    setAdapter(adapter);
                } catch (JSONException e) {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null, Snackbar.LENGTH_LONG);
                }
            } catch (JSONException e) {
                // Reached when the result key does not hold an object; its value is then read as a
                // string and shown as the error text.
                try {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), requestResult.response.result.getString("result")), null, null, Snackbar.LENGTH_LONG);
                } catch (JSONException e1) {
                    Log.e(LOG_TAG, e1.toString());
                    showSnackBar(e1.getMessage(), null, null, Snackbar.LENGTH_LONG);
                }
            }
        } else if (-1 == requestResult.resultCode) {
            showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), requestResult.responseBody), null, null, Snackbar.LENGTH_LONG);
        } else {
            showSnackBar(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), requestResult.resultCode), null, null, Snackbar.LENGTH_LONG);
        }

    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "On destroy view");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "On destroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause lets onCreate rebuild the table when the fragment is created
        // again.
        saveTempData();
    }

    private void saveTempData() {
        if (adapter == null) return;
        // One more row and one more column than the adapter reports are copied, so the model's
        // dataSet must hold at least that many; each row becomes one Temp whose id is its index.
        int rows = adapter.getRowCount() + 1;
        int columns = adapter.getColumnCount() + 1;
        if (rows <= 0 || columns <= 0) return;
        List<Temp> list = new ArrayList<>(rows);
        BaseTableItemModel[][] data = adapter.getTableModel().dataSet;
        for (int i = 0; i < rows; i++) {
            JSONArray jsonArray = new JSONArray();
            for (int j = 0; j < columns; j++) {
                jsonArray.put(data[i][j].getValue());
            }
            list.add(new Temp((long) i, jsonArray.toString()));
        }
        // Old records are removed first so a smaller table leaves no extra rows behind.
        tempDao.deleteAll();
        tempDao.insertOrReplaceInTx(list);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(LOG_TAG, "On save instance state");
        // Only the login code is stored here, and onCreate only logs it.
        outState.putString(EXTRA_LOGIN_CODE, loginCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void handleBackAction() {
        // Clearing the cache makes the next opening start empty and show the filter.
        tempDao.deleteAll();
        super.handleBackAction();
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
