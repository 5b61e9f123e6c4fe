package com.obnevio.erp.ui.kpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Quantitative KPI scores: pick an indicator, score each assessee, sign, and UpdateOA_CirclePlusExamine is saved. */
@RunWith(RobolectricTestRunner.class)
public class UiPendingAssessmentTest extends HrScreenTest {

    @Test
    public void scoresAndSignsAnIndicator() throws Exception {
        rows("OA_CirclePlusExamineByUserId", row("TargetName", "T01", "TypeSubName", "门店销售额", "ExaminerUserId", USER));
        FragmentActivity list = openNew(UiPendingAssessmentList.class, null);
        await("the indicator", () -> shows(list, "门店销售额"));
        click(list.getWindow().getDecorView(), "门店销售额");
        Bundle args = shadowOf(list).getNextStartedActivity().getBundleExtra(ContentActivityNew.EXTRA_CONTENT_ARGS);
        assertEquals("T01", args.getString("KEY_CODE"));

        FragmentActivity a = detail(args);
        click(a.getWindow().getDecorView(), "李四");
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(R.id.etInputDialogText1)).setText("9");
        ((EditText) input.findViewById(R.id.etInputDialogText2)).setText("达标");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.btn_save).performClick();
        Intent sign = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("com.yx.EXTRA_BITMAP_PATH", signature(a)));

        JSONObject saved = awaitRequest("UpdateOA_CirclePlusExamine");
        assertEquals("T01", saved.getString("TargetName"));
        JSONObject user = saved.getJSONArray("UserSub").getJSONObject(0);
        assertEquals("1002", user.getString("UserId"));
        assertEquals(9.0, user.getDoubleValue("SeasonComplete"), 0.001);
        assertEquals("达标", user.getString("Remark"));
    }

    @Test
    public void anUnscoredAssesseeBlocksSigning() throws Exception {
        Bundle args = new Bundle();
        args.putString("KEY_CODE", "T01");
        FragmentActivity a = detail(args);

        a.findViewById(R.id.btn_save).performClick();

        assertEquals("没有给 李四 打分", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    private FragmentActivity detail(Bundle args) throws Exception {
        answer("SearchOA_CirclePlusExamineDetail", row(
                "tbDetail", Collections.singletonList(row("TargetName", "T01", "TypeSubName", "门店销售额", "ExaminerUserName", "张三",
                        "ExaminationMethods", "按完成率", "Examples", "9.5")),
                "tbUser", Collections.singletonList(row("BExaminerUserId", "1002", "BExaminerUserName", "李四", "BExaminerCircleName", "销售圈",
                        "BExaminerRoleName", "店长", "SeasonTarget", 10, "SeasonComplete", 8, "IsCheck", 1, "Algorithm", 2, "Multiple", 1))));
        FragmentActivity a = openNew(UiPendingAssessmentDetail.class, args);
        await("the assessee", () -> shows(a, "李四"));
        assertEquals("T01", received("SearchOA_CirclePlusExamineDetail").get(0).getString("TargetName"));
        return a;
    }

    private static String signature(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "Sign_2");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
