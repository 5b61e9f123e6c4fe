/*
 * Turns a JSON table into a grid of cells: row 0 holds the column headers and rows 1..n hold the
 * data, so a parsed grid has one more row than the input. The two-argument constructor chooses
 * between two input shapes, while the one-argument constructor always uses the older
 * "columns"/"rows" shape. Either parser replaces dataSet outright, and a JSONException propagates
 * to the caller.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleTableModel {
    private static final String TAG = "SimpleTableModel";
    /**
     * Public and mutable; callers index it as dataSet[row][column], with the headers at row 0.
     */
    public BaseTableItemModel[][] dataSet;

    public SimpleTableModel() {
        dataSet = new BaseTableItemModel[0][0];
    }

    public SimpleTableModel(JSONObject data) throws JSONException {
        dataSet = new BaseTableItemModel[0][0];
        parseDataOld(data);
    }

    public SimpleTableModel(JSONObject object, boolean isServerV2) throws JSONException {
        dataSet = new BaseTableItemModel[0][0];
        if (isServerV2) {
            parseDataNew(object);
        } else {
            parseDataOld(object);
        }
    }

    /**
     * Expects "Columns"[0] to map each key to its header text, "CIndex"[0] to map each key to its
     * position, and "Rows" to hold objects keyed the same way.
     */
    public void parseDataNew(JSONObject obj) throws JSONException {
        JSONArray columns = obj.getJSONArray("Columns");
        JSONArray rows = obj.getJSONArray("Rows");
        JSONArray indexes = obj.getJSONArray("CIndex");
        JSONObject indexJSON = indexes.getJSONObject(0);
        Iterator<String> iterator = indexJSON.keys();
        ArrayList<IndexInfo> indexInfos = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            IndexInfo indexInfo = new IndexInfo(key, indexJSON.getInt(key));
            indexInfos.add(indexInfo);
        }
        // Sorts keys by ascending position so they are laid out left to right regardless of JSON
        // key order; CIndex {"B":1,"A":0} gives the order A, B.
        Collections.sort(indexInfos, new Comparator<IndexInfo>() {
            @Override
            public int compare(IndexInfo indexInfo, IndexInfo t1) {
                return indexInfo.index - t1.index;
            }
        });
        // The width comes from the number of keys in the first column object, not from CIndex.
        int columnSize = columns.getJSONObject(0).length();
        int rowCount = rows.length();
        dataSet = new BaseTableItemModel[rowCount + 1][columnSize];
        String[] columnKeys = new String[columnSize];
        int columnIndex = 0;
        for (int i = 0; i < indexInfos.size(); i++) {
            columnIndex++;
            String key = indexInfos.get(i).key;
            // Continuing the example, Columns [{"A":"Name","B":"Qty"}] makes the header row
            // ["Name","Qty"] and columnKeys ["A","B"].
            String columnName = columns.getJSONObject(0).getString(key);
            BaseTableItemModel item = new BaseTableItemModel();
            item.setValue(columnName);
            dataSet[0][columnIndex - 1] = item;
            columnKeys[columnIndex - 1] = key;
        }

        int rowIndex = 0;
        while (rowIndex < rowCount) {
            JSONObject rowJson = rows.getJSONObject(rowIndex);
            // rowIndex is incremented before writing, so JSON row k lands at dataSet[k+1], below
            // the header row.
            rowIndex++;
            for (int i = 0; i < columnSize; i++) {
                // optString yields an empty string for a missing key instead of throwing, so a
                // sparse row still fills every cell.
                String columnVal = rowJson.optString(columnKeys[i]);
                BaseTableItemModel item = new BaseTableItemModel();
                item.setValue(columnVal);
                dataSet[rowIndex][i] = item;
            }
        }
    }

    /**
     * In the older shape, "columns" holds objects whose "Name" is both the header text and the key
     * into each row; the rows come from "Rows" if present, otherwise from "rows".
     */
    public void parseDataOld(JSONObject data) throws JSONException {
        JSONArray columns = data.getJSONArray("columns");
        Log.d(TAG, String.format(Locale.CHINESE, "Columns[%s]", columns.toString()));
        JSONArray rows;
        if (data.has("Rows")){
            rows = data.getJSONArray("Rows");
        }else {
            rows = data.getJSONArray("rows");
        }
        Log.d(TAG, String.format(Locale.CHINESE, "Rows[%s]", rows.toString()));
        int columnSize = columns.length();
        int rowSize = rows.length();
        // With zero columns the grid is 0x0 even when rows exist, since there is no key to read
        // them by.
        if (columnSize == 0) {
            dataSet = new BaseTableItemModel[0][0];
        } else {
            dataSet = new BaseTableItemModel[rowSize + 1][columnSize];
            Log.d(TAG, String.format(Locale.CHINESE, "Length[%d, %d]", dataSet.length, dataSet[0].length));
            Log.d(TAG, "Parse start");
            for (int i = 0; i < columnSize; i++) {
                BaseTableItemModel rowItems = new BaseTableItemModel();
                String columnName = columns.getJSONObject(i).getString("Name");
                Log.d(TAG, String.format(Locale.CHINESE, "Name: %s", columnName));
                rowItems.setValue(columnName);
                dataSet[0][i] = rowItems;
            }
            int row = 0;
            while (row < rowSize) {
                JSONObject rowObj = rows.getJSONObject(row);
                row++;
                for (int i = 0; i < columnSize; i++) {
                    String key = dataSet[0][i].getValue();
                    // getString throws when a row lacks a header key, which aborts the parse;
                    // columns [{"Name":"Code"}] with rows [{"Code":"A1"}] yield [["Code"],["A1"]].
                    String val = rowObj.getString(key);
                    Log.d(TAG, String.format(Locale.CHINESE, "data[%d][%d]: key[%s], value[%s]", row, i, key, val));
                    BaseTableItemModel item = new BaseTableItemModel();
                    item.setValue(val);
                    dataSet[row][i] = item;
                }
            }
            Log.d(TAG, "Parse end");
        }
    }

    /**
     * Key/position pair used only to sort the columns in the newer shape.
     */
    private class IndexInfo {
        private String key;
        private int index;

        IndexInfo(String key, int index) {
            this.key = key;
            this.index = index;
        }
    }
}
