// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting.interfaces.datasets.IDataSet).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    boolean addEntry(T e);

    void clear();

    String getLabel();

    int getColor(int index);

    void setDrawValues(boolean enabled);

    void setValueTextSize(float size);

    void setValueTextColor(int color);

    void setValueFormatter(ValueFormatter formatter);
}
