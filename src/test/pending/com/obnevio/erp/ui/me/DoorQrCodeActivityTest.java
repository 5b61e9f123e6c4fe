package com.obnevio.erp.ui.me;

import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The door code asks the server for its time and draws the QR code and barcode from it. */
@RunWith(RobolectricTestRunner.class)
public class DoorQrCodeActivityTest extends HrScreenTest {

    @Test
    public void drawsTheDoorCodesWithServerTime() throws Exception {
        DoorQrCodeActivity a = Robolectric.buildActivity(DoorQrCodeActivity.class).setup().get();

        awaitRequest("GetDateTimeNow");
        ImageView qr = a.findViewById(R.id.qr_code);
        ImageView bar = a.findViewById(R.id.br_code);
        await("the codes", () -> qr.getDrawable() instanceof BitmapDrawable && bar.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }
}
