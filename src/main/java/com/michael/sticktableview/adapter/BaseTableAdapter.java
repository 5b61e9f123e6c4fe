/*
 * Wraps a DataSetObservable so subclasses only supply the table content; StickTableView registers
 * its observer through setAdapter.
 */
package com.michael.sticktableview.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Keeps the observers of a TableAdapter; notifyDataSetChanged makes the table lay out again.
 */
public abstract class BaseTableAdapter implements TableAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Calls onChanged on every registered observer, after the data behind the counts, sizes or
     * views has changed.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
