package com.obnevio.erp.ui.information.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.me.UIContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Resetting an employee's attendance device sends ResetSys_UserClient for the picked employee. */
@RunWith(RobolectricTestRunner.class)
public class UIResetTest extends HrScreenTest {

    @Test
    public void resetsThePickedEmployeesDevice() throws Exception {
        contact(2L, "1002", "李四");
        FragmentActivity a = open(UIReset.class, null);

        a.findViewById(R.id.btn_choose_sb).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L}));
        a.findViewById(R.id.btn_confirm).performClick();

        assertEquals("1002", awaitRequest("ResetSys_UserClient").getString("userId"));
    }

    @Test
    public void confirmWithoutEmployeeSendsNothing() throws Exception {
        FragmentActivity a = open(UIReset.class, null);

        a.findViewById(R.id.btn_confirm).performClick();

        await("the message", () -> shows(a, "人员未选择"));
        assertTrue(received("ResetSys_UserClient").isEmpty());
    }
}
