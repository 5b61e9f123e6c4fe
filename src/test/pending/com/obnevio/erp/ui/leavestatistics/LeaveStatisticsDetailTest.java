package com.obnevio.erp.ui.leavestatistics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.PieChart;
import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The leave statistics chart sums the user's leave days by type from SearchOA_WorkTotalDaysDetail. */
@RunWith(RobolectricTestRunner.class)
public class LeaveStatisticsDetailTest extends HrScreenTest {

    @Test
    public void chartsMyLeaveDaysByType() throws Exception {
        rows("OA_WorkTotalDaysDetail",
                row("UserId", USER, "TypeSubName", "年假", "DayCount", 2.0, "Sub", Collections.singletonList(row("BeginTime", "2024-05-06", "EndTime", "2024-05-07"))),
                row("UserId", USER, "TypeSubName", "病假", "DayCount", 1.0, "Sub", Collections.singletonList(row("BeginTime", "2024-06-03", "EndTime", "2024-06-03"))),
                row("UserId", "1002", "TypeSubName", "事假", "DayCount", 5.0, "Sub", Collections.emptyList()));
        Bundle args = new Bundle();
        args.putString(LeaveStatisticsDetail.Companion.getKEY_USER_ID(), USER);
        args.putLong(LeaveStatisticsDetail.Companion.getKEY_BEGIN_TIME(), 1704067200000L);
        args.putLong(LeaveStatisticsDetail.Companion.getKEY_END_TIME(), 1735603200000L);
        FragmentActivity a = openNew(LeaveStatisticsDetail.class, args);

        PieChart chart = a.findViewById(R.id.pie_chart);
        await("the chart", () -> chart.getData() != null);
        assertEquals("3.0天", String.valueOf(chart.getCenterText()));
        assertEquals(2, chart.getData().getDataSets().get(0).getEntryCount());
        JSONObject sent = awaitRequest("SearchOA_WorkTotalDaysDetail");
        assertEquals(1704067200L, sent.getLongValue("BeginDate"));
    }
}
