/*
 * Shows a report table inside the shared table-view fragment. The filter's search action calls
 * doSearch, which sends a request with fixed extra parameters, and the reply comes back through
 * onRequestResult. A reply with the matching OpType is turned into a SimpleTableModel, measured
 * cell by cell and handed to a new adapter. A failure at any of these stages is shown as a
 * snackbar message.
 */
package com.obnevio.erp.ui.sheet;

import android.util.Log;

import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.base.SimpleTableViewFragment;
import com.obnevio.erp.ui.filter.DigestChangeCurveFilter;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消化率变化情况表
 *
 */
public class UIDigestChangeSheet extends SimpleTableViewFragment {
    private static final String TAG = "UIDigestChangeSheet";
    private HashMap<String, Object> searchParams;
    private SimpleTableFragment.SimpleTableAdapter adapter;
    private DigestChangeCurveFilter filter;
    private SimpleTableModel tableModel;

    @Override
    protected BaseUIFilter createFilter() {
        // The filter is built once and reused, so the search listener is attached only on the
        // first call.
        if (filter == null) {
            filter = new DigestChangeCurveFilter();
            filter.setOnSearchListener(new BaseUIFilter.OnSearchListener() {
                @Override
                public void onSearchAction(HashMap<String, Object> params) {
                    doSearch(params);
                }
            });
        }
        return filter;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.titleDigestChangeSheet);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // OpType is read back from the parameters of the job that produced this result. Replies
        // with any other OpType fall into the empty default and are ignored.
        final String opType = (String) result.requestJob.getParams().get("OpType");
        switch (opType) {
            case "SearchDRPXiaoHuaLvChange":
                hideRefresh();
                parseData(result);
                break;

            default:
        }
    }

    private void parseData(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                final JSONObject dataTable = result.response.result.getJSONObject("result");
                try {
                    tableModel = new SimpleTableModel(dataTable);
                    adapter = new SimpleTableFragment.SimpleTableAdapter(getContext(), tableModel);
                    // One width slot is made per column of the first row and one height slot per
                    // row. calculateItemSizez fills both arrays, and the size looker later reads
                    // them by index for the adapter.
                    final int[] columnWidths = new int[tableModel.dataSet[0].length];
                    final int[] rowHeights = new int[tableModel.dataSet.length];
                    calculateItemSizez(tableModel, columnWidths, rowHeights);
                    adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
                        @Override
                        public int findRowHeight(int rowIndex) {
                            return rowHeights[rowIndex];
                        }

                        @Override
                        public int findColumnWidth(int colIndex) {
                            return columnWidths[colIndex];
                        }
                    });
                    setAdapter(adapter);
                } catch (JSONException e) {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null, 0);
                }
            } catch (JSONException e) {
                // The outer catch runs when "result" is not a JSON object; the same field is then
                // read as a string and shown inside the error text.
                try {

                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.response.result.getString("result")), null, null, 0);
                } catch (JSONException e1) {
                    // If "result" cannot be read as a string either, the exception is logged and
                    // only its message is shown.
                    Log.e(TAG, e1.toString());
                    showSnackBar(e1.getMessage(), null, null, 0);
                }
            }
        } else if (-1 == result.resultCode) {
            // A resultCode of -1 shows the raw response body. Any other non-200 code is shown as a
            // number; e.g. 500 gives the request-error text followed by [500].
            showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.responseBody), null, null, 0);
        } else {
            showSnackBar(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null, 0);
        }
    }


    @Override
    protected void doSearch(HashMap<String, Object> params) {
        // Keeps the filter's last values. The request gets its own map, so the keys added below do
        // not change the caller's map.
        this.searchParams = params;

        final HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.putAll(params);
        // This OpType must match the case in onRequestResult for the reply to be parsed. These
        // fixed entries are put after putAll, so they overwrite any filter keys with the same
        // names.
        requestParams.put("OpType", "SearchDRPXiaoHuaLvChange");
        requestParams.put("SysPinPM", "CF");
        requestParams.put("LoginCode", "0");
        final RequestJob job = new RequestJob("ReportWebService.ashx", requestParams);
        // Pairs with hideRefresh in onRequestResult, which is called only for the matching OpType.
        showRefresh();
        doRequest(job);
    }

}
