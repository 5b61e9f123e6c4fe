package com.obnevio.erp.ui.information.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scanning a meeting's code and submitting signs the user in (SaveOA_MeetingSign); an invalid code says so. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSignInTest extends HrScreenTest {

    @Test
    public void signsInToTheScannedMeeting() throws Exception {
        FragmentActivity a = scanned("{\"code\":\"M01\",\"name\":\"月度例会\",\"room_id\":\"R1\",\"status\":0,\"timestamp\":1714521600}");

        await("the meeting name", () -> shows(a, "月度例会"));
        a.findViewById(R.id.btn_sign).performClick();

        JSONObject sign = awaitRequest("SaveOA_MeetingSign");
        assertEquals("M01", sign.getString("meetingCode"));
        assertEquals(USER, sign.getString("userCode"));
        assertEquals(0, sign.getIntValue("type"));
        assertEquals(1714521600L, sign.getLongValue("timestamp"));
    }

    @Test
    public void anInvalidCodeSaysSoAndSendsNothing() throws Exception {
        FragmentActivity a = scanned("{\"name\":\"\"}");

        await("the message", () -> shows(a, a.getString(R.string.invalid_qrcode)));
        assertTrue(received("SaveOA_MeetingSign").isEmpty());
    }

    /** Opens the screen with the camera granted and answers the scanner it starts with the code's text. */
    private FragmentActivity scanned(String code) throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity a = openNew(MeetingSignIn.class, null);
        Intent scanner = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return a;
    }
}
