package com.obnevio.erp.adapter;

import android.content.Context;

import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.util.List;
import java.util.Map;

/**
 * Table of named columns: the header row holds the column names and each row map gives its
 * values by column name.
 */
public class MyTableAdapter extends SimpleTableFragment.SimpleTableAdapter {

    public MyTableAdapter(Context context, List<String> columns, List<Map<String, String>> rows) {
        super(context, new SimpleTableModel());
        BaseTableItemModel[][] dataSet = new BaseTableItemModel[rows.size() + 1][columns.size()];
        for (int c = 0; c < columns.size(); c++) {
            dataSet[0][c] = new BaseTableItemModel(columns.get(c));
            for (int r = 0; r < rows.size(); r++) {
                dataSet[r + 1][c] = new BaseTableItemModel(rows.get(r).get(columns.get(c)));
            }
        }
        tableModel.dataSet = dataSet;
    }
}
