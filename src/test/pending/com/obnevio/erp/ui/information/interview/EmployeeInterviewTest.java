package com.obnevio.erp.ui.information.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.HrScreenTest;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.me.UIContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Performance interviews: the sheet lists them, a new one is saved, one is deleted by its creator. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeInterviewTest extends HrScreenTest {

    @Test
    public void addsAnInterview() throws Exception {
        contact(2L, "1002", "李四");
        rows("OA_EmployeeInterviewTitleCmb", row("Value", "T1", "Name", "季度面谈"));
        FragmentActivity a = openNew(UIEmployeeInterviewAdd.class, null);
        awaitRequest("SearchOA_EmployeeInterviewTitleCmb");

        a.findViewById(R.id.btn_f_user).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L}));
        await("the titles", () -> {
            a.findViewById(R.id.btn_title).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && find(d.getWindow().getDecorView(), "季度面谈") != null;
        });
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "季度面谈");
        ((EditText) a.findViewById(R.id.et_remark2)).setText("谈本季度绩效");
        a.findViewById(R.id.btn_submit).performClick();

        JSONObject saved = awaitRequest("SaveOA_EmployeeInterview");
        assertEquals("1002", saved.getString("userId"));
        assertEquals(USER, saved.getString("fUserId"));
        assertEquals("T1", saved.getString("title"));
        assertEquals("谈本季度绩效", saved.getString("remarks"));
    }

    @Test
    public void anInterviewWithoutAssessorIsRefused() throws Exception {
        FragmentActivity a = openNew(UIEmployeeInterviewAdd.class, null);

        a.findViewById(R.id.btn_submit).performClick();

        assertEquals("评估人未选择", ShadowToast.getTextOfLatestToast());
        assertTrue(received("SaveOA_EmployeeInterview").isEmpty());
    }

    @Test
    public void theSheetListsInterviewsAndTheCreatorDeletesOne() throws Exception {
        rows("OA_EmployeeInterview", row("Id", 41, "UserId", "1002", "FUserId", USER, "CreateMan", USER, "Title", "季度面谈",
                "Remarks", "谈本季度绩效", "UserName", "李四", "FUserName", "张三", "CreateTime", "2024-05-01"));
        FragmentActivity sheet = openNew(EmployeeInterviewSheet.class, null);
        await("the interview row", () -> shows(sheet, "季度面谈"));
        click(sheet.getWindow().getDecorView(), "季度面谈");
        Bundle args = shadowOf(sheet).getNextStartedActivity().getBundleExtra(ContentActivityNew.EXTRA_CONTENT_ARGS);
        assertEquals(41, JSON.parseObject(args.getString(UIEmployeeInterviewList.Companion.getKEY_MODEL())).getIntValue("Id"));

        FragmentActivity a = openNew(UIEmployeeInterviewList.class, args);
        await("the interview", () -> shows(a, "被面谈人:张三"));
        a.findViewById(R.id.tv_more).performClick();
        await("the actions", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除") != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(41, awaitRequest("DeleteOA_EmployeeInterview").getIntValue("id"));
    }
}
