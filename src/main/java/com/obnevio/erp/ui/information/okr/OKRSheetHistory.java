/*
 * Shows a history table on a screen with a toolbar and up navigation. doSearch sends a request
 * built from the fragment arguments. onRequestResult turns the search reply into a
 * SimpleTableModel, measures each row and column, and installs the adapter. A successful delete
 * reply starts a fresh search. Body cells are read from the model with its first row and first
 * column skipped.
 */
package com.obnevio.erp.ui.information.okr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OKRSheetHistory extends OKRSheet {

    private SimpleTableAdapter adapter;

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "历史数据";
    }

    /**
     * Empty and without a super call, so this screen adds no options menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected void doSearch() {
        // Each value comes from the fragment arguments, and a missing key puts null in the map;
        // the arguments bundle itself must be set before a search runs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", getArguments().getString("type"));
        map.put("sId", getArguments().getString("sId"));
        map.put("weekNumber", getArguments().getString("weekNumber"));
        map.put("userId", getArguments().getString("userId"));
        map.put("year", getArguments().getString("year"));
        map.put("month", getArguments().getString("month"));
        map.put("postId", getArguments().getString("postId"));
        map.put("centreId", getArguments().getString("centreId"));
        showRefresh();
        // Kept in searchJob so onRequestResult can match the reply to this request by reference.
        searchJob = new RequestJob(pathSeg, createParams2(opType, map));
        doRequest(searchJob);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        if (result.requestJob == deleteJob) {
            hidePrompt();
            try {
                // A true Result shows a success prompt and reloads the table through doSearch; a
                // missing Result throws JSONException, which is only logged, and the prompt stays
                // hidden.
                if (result.response.result.getBoolean("Result")) {
                    showPromptShort(new PromptModel("成功", 2));
                    doSearch();

                } else {
                    showPromptShort(new PromptModel("错误", 1));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (result.requestJob == searchJob) {
            JSONObject jsonObject = new JSONObject(result.requestJob.getParams());
            // Ignore responses for a request whose operation type no longer matches
            if (!jsonObject.optJSONObject("params").optString("OpType").equals(opType)) return;
            // Hidden before any status check, so the indicator stops on success, on error and on
            // an empty table alike.
            hideRefresh();
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                try {
                    // Read before IsSuccess, so a reply without a Result object goes to the
                    // JSONException branch.
                    JSONObject object = result.response.result.getJSONObject("Result");
                    if (result.response.result.getBoolean("IsSuccess")) {
                        SimpleTableModel model;

                        if (isNew) {
                            model = new SimpleTableModel(object, true);
                        } else {
                            model = new SimpleTableModel(object);
                        }

                        // An empty table returns here and leaves the adapter already on screen
                        // unchanged.
                        if (model.dataSet == null || model.dataSet.length < 1)
                            return;
                        adapter = new SimpleTableAdapter(getContext(), model);


                        // The column count comes from row 0; for a dataSet of 5 rows of 4 cells
                        // this gives 4 widths and 5 heights for calculateItemSizez to fill.
                        final int[] columnWidths = new int[model.dataSet[0].length];
                        final int[] rowHeights = new int[model.dataSet.length];
                        calculateItemSizez(model, columnWidths, rowHeights);

                        // The looker reads the arrays computed above, so sizes stay fixed for this
                        // adapter.
                        adapter.setSizeLooker(new ItemSizeLooker() {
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
                    } else {
                        showSnackBar("请求出错", null, null, 0);
                    }
                } catch (JSONException e) {
                    // The text is the requestError string plus the reply's result field in
                    // brackets, or empty brackets when that field is absent.
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.response.result.optString("result")), null, null, 0);
                }
            } else if (-1 == result.resultCode) {
                showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.responseBody), null, null, 0);
            } else {
                // Other codes are shown as numbers, e.g. 500 gives the requestError text followed
                // by [500].
                showSnackBar(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null, 0);
            }
        }
    }

    private class SimpleTableAdapter extends OKRSheet.SimpleTableAdapter {


        public SimpleTableAdapter(Context context, SimpleTableModel tableModel) {
            super(context, tableModel);
        }

        @Override
        View getBody(int row, int column, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is, so each property below is reset on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
            }


            ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(OKRSheetHistory.this.getResources().getColor(R.color.colorBlackPrimary));
            // Drops any listener a recycled view may hold, so body cells ignore taps.
            convertView.setOnClickListener(null);
            // Rows alternate backgrounds, e.g. rows 0, 1 and 2 get color1, color2 and color1.
            convertView.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);


            // Body cells skip the header row and column of the data set
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(tableModel.dataSet[row + 1][column + 1].getValue());


            return convertView;
        }
    }

}
