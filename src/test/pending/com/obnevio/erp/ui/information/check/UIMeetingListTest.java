package com.obnevio.erp.ui.information.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.HrScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My meetings list the signed-in user's meetings; a meeting shows its sign-in and sign-out records. */
@RunWith(RobolectricTestRunner.class)
public class UIMeetingListTest extends HrScreenTest {

    @Test
    public void listsMyMeetingsAndOpensTheSignInDetail() throws Exception {
        rows("OA_MeetingByUserCode",
                row("userCode", USER, "MeetingCode", "M01", "MeetingName", "月度例会", "MeetingTheme", "五月总结", "MeetingRoomName", "一号会议室"),
                row("userCode", "1002", "MeetingCode", "M02", "MeetingName", "别人的会", "MeetingTheme", "其他"));
        FragmentActivity list = openNew(UIMeetingList.class, null);

        await("my meeting", () -> shows(list, "月度例会"));
        assertFalse(shows(list, "别人的会"));
        click(list.getWindow().getDecorView(), "月度例会");
        Intent detail = shadowOf(list).getNextStartedActivity();
        Bundle args = detail.getBundleExtra(ContentActivityNew.EXTRA_CONTENT_ARGS);
        assertEquals("M01", args.getString("id"));

        rows("OA_MeetingDetailByCode",
                row("meetingCode", "M01", "Type", 0, "TypeName", "签到", "MeetTime", "09:00", "SignTime", "08:58", "SignState", "正常签到", "Index", 1),
                row("meetingCode", "M01", "Type", 1, "TypeName", "签退", "MeetTime", "11:00", "SignTime", "10:40", "SignState", "早退", "Index", 2));
        FragmentActivity shown = openNew(UIMeetingDetail.class, args);
        await("the sign records", () -> shows(shown, "正常签到") && shows(shown, "早退"));
        assertEquals(USER, received("SearchOA_MeetingDetailByCode").get(0).getString("userCode"));
    }
}
