package com.obnevio.erp.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Clock in: the location stand-in places the user, the last punch data bounds the place and the device,
 * the photo is uploaded and AddClockRecord saved; a foreign device, a point out of range or no time slot refuse it.
 */
@RunWith(RobolectricTestRunner.class)
public class UIMyKaoQinTest extends HrScreenTest {
    // where the AMap location stand-in puts the device by default
    private static final double LAT = 30.2741, LNG = 120.1551;

    @Test
    public void clocksInWithPhoto() throws Exception {
        FragmentActivity a = screen(row("distance", 200, "x", LAT, "y", LNG, "clientid", "", "model", "Pixel_Android_15"));
        a.findViewById(R.id.rb_am).performClick();
        shadowOf(a).clickMenuItem(0x02);

        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(a.getExternalCacheDir(), out.getLastPathSegment()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);

        JSONObject punch = awaitRequest("AddClockRecord");
        assertEquals(USER, punch.getString("userCode"));
        assertEquals(1, punch.getIntValue("clockType"));
        assertEquals(LAT, punch.getDoubleValue("clockLatitude"), 1e-6);
        assertEquals(out.getLastPathSegment(), punch.getString("clockPhoto"));
        assertEquals("0.00", punch.getString("punchDistance"));
    }

    @Test
    public void refusesAForeignDevice() throws Exception {
        FragmentActivity a = screen(row("distance", 200, "x", LAT, "y", LNG, "clientid", "another-device", "model", "Other"));
        a.findViewById(R.id.rb_am).performClick();
        shadowOf(a).clickMenuItem(0x02);
        assertEquals("考勤设备不一致，不能打卡", prompt());
        assertTrue(received("AddClockRecord").isEmpty());
    }

    @Test
    public void refusesAPlaceOutOfRange() throws Exception {
        FragmentActivity a = screen(row("distance", 200, "x", LAT + 0.01, "y", LNG, "clientid", "", "model", "M"));
        a.findViewById(R.id.rb_am).performClick();
        shadowOf(a).clickMenuItem(0x02);
        assertEquals("超出中心位置,不能打卡", prompt());
        assertTrue(received("AddClockRecord").isEmpty());
    }

    @Test
    public void refusesWithoutTimeSlot() throws Exception {
        FragmentActivity a = screen(row("distance", 200, "x", LAT, "y", LNG, "clientid", "", "model", "M"));
        shadowOf(a).clickMenuItem(0x02);
        assertEquals("请选择时间段", prompt());
        assertTrue(received("AddClockRecord").isEmpty());
    }

    /** Opens the clock-in screen with the last punch data answered and waits until it is loaded. */
    private FragmentActivity screen(JSONObject lastPunch) throws Exception {
        answer("RedPunchClockUserInfo", lastPunch);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity a = openNew(UIMyKaoQin.class, null);
        String model = lastPunch.getString("model");
        await("the last punch data", () -> shows(a, "上次考勤设备:" + model));
        return a;
    }

    /** The text of the prompt dialog the screen shows. */
    private static String prompt() throws Exception {
        String[] text = {""};
        await("the prompt", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            android.widget.TextView t = d == null ? null : find(d.getWindow().getDecorView(), "");
            text[0] = t == null ? "" : String.valueOf(t.getText());
            return !text[0].isEmpty();
        });
        return text[0];
    }

    private static void photo(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
