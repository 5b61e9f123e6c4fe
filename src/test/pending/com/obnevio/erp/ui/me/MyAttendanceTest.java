package com.obnevio.erp.ui.me;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.obnevio.erp.HrScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The tabs of Me → 考勤: overtime records, time off in lieu with its balance and detail, my leave. */
@RunWith(RobolectricTestRunner.class)
public class MyAttendanceTest extends HrScreenTest {

    @Test
    public void showsMyOvertime() throws Exception {
        answer("SearchOA_WorkSubOverTime", Collections.singletonList(row("SId", 7, "Attr3", "1714554000", "Attr4", "1714564800", "Attr9", "3")));
        FragmentActivity a = open(UiUserExtraWork.class, null);

        await("the overtime row", () -> shows(a, "合计：3 小时") && shows(a, "已确认"));
        assertEquals(USER, received("SearchOA_WorkSubOverTime").get(0).getString("UserId"));
    }

    @Test
    public void showsMyTimeOffBalanceAndItsDetail() throws Exception {
        answer("SearchOA_WorkSubDaysOff", row("TotalTime", "16", "UseTime", "4", "SurplusTime", "12",
                "DaysOffWorkSubEntityList", "[{\"SId\":8,\"Attr2\":\"1714554000\",\"Attr3\":\"1714568400\",\"Attr4\":\"4\",\"Attr5\":\"1\"}]"));
        FragmentActivity a = open(UiAdjustRest.class, null);

        await("the balance", () -> shows(a, "总存休16小时，已调休4小时，剩余存休12小时") && shows(a, "已冲减"));

        rows("OA_WorkSubDaysOffDetail", row("UserId", USER, "SurplusTime", "12", "EffectiveDate", "2024-12-31"));
        FragmentActivity detail = openNew(UiAdjustRestDetail.class, null);
        await("the detail", () -> shows(detail, "存休有效期至：2024-12-31"));
    }

    @Test
    public void showsMyLeave() throws Exception {
        answer("SearchOAWorkMyLeave", Collections.singletonList(row("Id", 31, "UserId", USER, "LeaveUserId", USER, "LeaveTpye", "1",
                "BeginTime", 1714521600L, "EndTime", 1714608000L, "LeaveTypeName", "年假", "LeaveTime", 8, "Status", "通过")));
        FragmentActivity a = open(UILeave.class, null);

        await("the leave", () -> shows(a, "Id：31(年假)") && shows(a, "状态：通过") && shows(a, "请假人：张三"));
        assertEquals(USER, received("SearchOAWorkMyLeave").get(0).getString("UserId"));
    }
}
