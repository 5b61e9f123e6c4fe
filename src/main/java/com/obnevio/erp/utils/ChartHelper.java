/*
 * Drives a single-line MPAndroidChart LineChart from a list of ChartData items. The constructor
 * styles the chart and installs an empty LineData. setChartDatas then replaces the points of the
 * first data set with one entry per item, using the item's position as x and getValue as y. The
 * x-axis formatter reads getKey from that same stored list, so labels follow the list passed most
 * recently.
 */
package com.obnevio.erp.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class ChartHelper {
	private LineChart mChart;
	private List<? extends  ChartData> dataList;
	public ChartHelper(LineChart chart){
		mChart = chart;
		initChart();
	}


	public void setChartDatas( List<? extends  ChartData>dataList){
		this.dataList = dataList;
		LineData lineData = mChart.getData();

		// On the first call the LineData holds no data set, so a styled one is created and added;
		// later calls reuse it.
		ILineDataSet set = lineData.getDataSetByIndex(0);
		if(set == null){
			set = createSet();
			lineData.addDataSet(set);
		}
		// Old entries are cleared so the chart shows only the new list.
		set.clear();

		for(int i = 0; i < this.dataList.size(); i++) {
			lineData.addEntry(new Entry(i, this.dataList.get(i).getValue()),0);
		}
		lineData.notifyDataChanged();

		// let the chart know it's data has changed
		XAxis xAxis = mChart.getXAxis();
		// Forcing one label per entry puts labels on whole x values, which the formatter maps back
		// to list items.
		xAxis.setLabelCount(set.getEntryCount(), true);
		xAxis.setAxisMinimum(0);
		mChart.notifyDataSetChanged();
		mChart.moveViewTo(0, 0, YAxis.AxisDependency.LEFT);

	}
	private LineDataSet createSet() {
		LineDataSet set = new LineDataSet(null, "");

		set.setLineWidth(2.5f);
		set.setCircleRadius(4.5f);
		set.setColor(Color.rgb(240, 99, 99));
		set.setCircleColor(Color.rgb(240, 99, 99));
		set.setHighLightColor(Color.rgb(190, 190, 190));
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		set.setValueTextSize(10f);
		return set;
	}

	private void initChart(){
		mChart.getDescription().setEnabled(false);
		mChart.setData(new LineData());
		mChart.getAxisRight().setEnabled(false);
		mChart.getAxisLeft().setDrawAxisLine(true);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setDrawLabels(true);
		xAxis.setDrawAxisLine(true);

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Non-integer axis values get no label. An integer value indexes dataList, so
				// labels depend on setChartDatas having stored a list.
				if(value - Math.round(value) != 0) return "";
				return dataList.get((int)value).getKey();
			}
		});
		mChart.invalidate();
	}
	public interface ChartData{
		float getValue();
		String getKey();
	}

}
