package com.obnevio.erp.ui.information.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.me.UIContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A reward or penalty ticket is saved as AddOA_DeliveryScrap for the picked employee, who is notified. */
@RunWith(RobolectricTestRunner.class)
public class UIAwardTicketTest extends HrScreenTest {

    @Test
    public void issuesAPenaltyTicket() throws Exception {
        contact(2L, "1002", "李四");
        FragmentActivity a = open(UIAwardTicket.class, null);

        a.findViewById(R.id.tv_staff).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L}));
        a.findViewById(R.id.rb_punish).performClick();
        ((EditText) a.findViewById(R.id.et_money)).setText("12.5");
        ((EditText) a.findViewById(R.id.et_description)).setText("迟到");
        shadowOf(a).clickMenuItem(2);

        JSONObject saved = awaitRequest("AddOA_DeliveryScrap");
        assertEquals("1002", saved.getString("UserCode"));
        assertEquals(2, saved.getIntValue("DebitType"));
        assertEquals(12.5, saved.getDoubleValue("DebitStaff"), 0.001);
        assertEquals("迟到", saved.getString("DebitReason"));
        assertEquals(USER, saved.getString("CreateMan"));
        awaitRequest("SendMessageList");
    }

    @Test
    public void withoutEmployeeOrAmountNothingIsSent() throws Exception {
        contact(2L, "1002", "李四");
        FragmentActivity a = open(UIAwardTicket.class, null);

        shadowOf(a).clickMenuItem(2);
        await("the staff message", () -> shows(a, "请选择被奖励/惩罚的员工"));

        a.findViewById(R.id.tv_staff).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L}));
        shadowOf(a).clickMenuItem(2);
        await("the amount message", () -> shows(a, "请填写正确金额"));
        assertTrue(received("AddOA_DeliveryScrap").isEmpty());
    }
}
