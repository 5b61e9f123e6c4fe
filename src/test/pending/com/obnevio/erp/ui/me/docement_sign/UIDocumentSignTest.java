package com.obnevio.erp.ui.me.docement_sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.michael.ui.SignActivity;
import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Confirming receipt of a document: the signature is uploaded and AddSignedRecords saved; the list shows the records. */
@RunWith(RobolectricTestRunner.class)
public class UIDocumentSignTest extends HrScreenTest {

    @Test
    public void signsForADocument() throws Exception {
        answer("GetShowText", "我已收到《####》文件，编号：####，并遵照执行");
        FragmentActivity a = open(UIDocumentSignAdd.class, null);
        await("the text", () -> shows(a, "我已收到《"));
        ((EditText) a.findViewById(R.id.et_document_name)).setText("考勤制度");
        ((EditText) a.findViewById(R.id.et_document_num)).setText("HR-7");

        a.findViewById(R.id.btn_sign).performClick();
        Intent sign = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        shadowOf(a).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra(SignActivity.Companion.getEXTRA_BITMAP_PATH(), signature(a)));

        JSONObject saved = awaitRequest("AddSignedRecords");
        assertEquals("我已收到《考勤制度》文件，编号：HR-7，并遵照执行", saved.getString("SignedText"));
        assertEquals(USER, saved.getString("UserCode"));
        assertEquals(saved.getString("SignedPic"), uploads().get(0).getString("key"));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        FragmentActivity a = open(UIDocumentSignAdd.class, null);

        a.findViewById(R.id.btn_sign).performClick();

        await("the message", () -> shows(a, "文件名不能为空"));
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void listsMySignedDocuments() throws Exception {
        answer("GetSignedRecords", Collections.singletonList(row("SignedText", "我已收到《考勤制度》文件", "CreateTime", "2024-05-01", "SignedPic", "ERP_1")));
        FragmentActivity a = open(UIDocumentSign.class, null);

        await("the record", () -> shows(a, "我已收到《考勤制度》文件"));
        assertEquals(USER, received("GetSignedRecords").get(0).getString("UserCode"));
    }

    private static String signature(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "Sign_1");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
