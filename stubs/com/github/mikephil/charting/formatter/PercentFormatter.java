// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting.formatter.PercentFormatter).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {
    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        // The library always appends " %" here and checks the chart's percent setting only in
        // getPieLabel; this one also formats without digit grouping.
        return String.format(Locale.ROOT, "%.1f", value) + (pieChart != null && pieChart.getUsePercentValues() ? " %" : "");
    }
}
