package com.obnevio.erp.ui.me;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.obnevio.erp.HrScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** My job-change history shows the changes the server returns for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class UiChangeMyJobTest extends HrScreenTest {

    @Test
    public void showsMyJobChanges() throws Exception {
        answer("GetChangePositionHistory", Collections.singletonList(row("OldDepartmentName", "财务部", "OldPositionName", "会计",
                "NewDepartmentName", "人事部", "NewPositionName", "专员", "UpdateTime", "2024-03-01")));
        FragmentActivity a = open(UiChangeMyJob.class, null);

        await("the job change", () -> shows(a, "新部门：人事部  新岗位：专员"));
        assertEquals(USER, received("GetChangePositionHistory").get(0).getString("UserCode"));
    }
}
