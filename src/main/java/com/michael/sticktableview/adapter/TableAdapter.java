/*
 * Contract a table view reads for its size, per-cell views (reusing convertView when given),
 * column widths, row heights, view types and change observers.
 */
package com.michael.sticktableview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

    public static final int IGNORE_ITEM_VIEW_TYPE = -1;

    int getRowCount();

    int getColumnCount();

    View getView(int row, int column, View convertView, ViewGroup parent);

    int getWidth(int column);

    int getHeight(int row);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    int getViewTypeCount();

    int getItemViewType(int row, int column);
}
