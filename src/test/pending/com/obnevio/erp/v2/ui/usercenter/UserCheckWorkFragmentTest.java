package com.obnevio.erp.v2.ui.usercenter;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.obnevio.erp.HrScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** My attendance records: the punches the server returns for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserCheckWorkFragmentTest extends HrScreenTest {

    @Test
    public void showsMyPunches() throws Exception {
        answer("RedClockRecord", row("tab", Collections.singletonList(row("clockTime", "2024-05-01 08:59:00", "address", "杭州市西湖区",
                "punchDistance", "35.20", "model", "Pixel_Android_15", "remarks", "早到"))));
        FragmentActivity a = open(UserCheckWorkFragment.class, null);

        await("the punch", () -> shows(a, "2024-05-01 08:59:00") && shows(a, "我的考勤设备：Pixel_Android_15") && shows(a, "备注：早到"));
        assertEquals(USER, received("RedClockRecord").get(0).getString("UserCode"));
    }
}
