package com.obnevio.erp.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.greenrobot.eventbus.EventBus;
import com.obnevio.erp.App;
import com.obnevio.erp.LocalServices;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.ui.ViewPagerActivity;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.config.WorkConversationConfig;
import com.obnevio.erp.ui.UIActionSheet;
import com.obnevio.erp.databinding.RvTravelItemBinding;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx;
import com.obnevio.erp.v2.ui.CommonActivity;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.NavHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.util.ArrayList;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WorkApprovalJobsTest {
    private static final String ROUTE = "[{\"Name\":\"自定\",\"IsCustom\":true,\"SignConfigEntity\":{\"IsCustom\":1,\"SignProcessList\":[{\"UserId\":\"1002\"}]}}]";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        stub("reset", "{}");
        TestSupport.login();
        UserContact c = new UserContact(2L);
        c.setUserId("1002");
        c.setCName("林芳");
        c.setCompany("");
        ((App) app).getDaoSession().getUserContactDao().insertOrReplace(c);
    }

    /** The default EventBus stops delivering to the main thread once a posted delivery was dropped with a test's looper. */
    @After
    public void dropEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void leaveRequestReachesServerWithTypeAndDays() throws Exception {
        stub("seed", "{\"_answers\":{\"GetBussesType\":[[{\"TypeId\":\"L01\",\"TypeName\":\"事假\"}]],"
                + "\"CalculateTime\":[{\"Days\":1.5}],\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("105")));
        awaitText(a, "请假：1.5天");
        await("SearchOA_SignConfig");
        await("GetBussesType");
        idle();
        a.findViewById(R.id.fabSend).performClick();
        ((EditText) a.findViewById(R.id.editContent)).setText("家中有事");
        ((EditText) a.findViewById(R.id.editDay)).setText("0");
        a.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("empty reason or zero days: nothing sent", find("SaveOA_Work"));
        ((EditText) a.findViewById(R.id.editDay)).setText("1.5");
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0001", sent.getString("Type"));
        assertEquals("L01", sent.getString("Attr2"));
        assertEquals("1.5", sent.getString("Attr5"));
        assertEquals("家中有事", sent.getString("Remarks"));
        assertEquals("1002", sent.getString("CurrentSignUserId"));
    }

    @Test
    public void generalApprovalFromTheWorkHubReachesServer() throws Exception {
        stub("seed", "{\"_answers\":{\"GetTopicList\":[[]],\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity hub = open(CommonActivity.class, NavHelper.Companion.intentForFragmentCommon(app, UIWork.class, "工作", null));
        shadowOf(hub).clickMenuItem(1);
        Activity a = open(shadowOf(hub).getNextStartedActivity());
        await("SearchOA_SignConfig");
        ((EditText) a.findViewById(R.id.editContent)).setText("申请新会议室投影仪");
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0006", sent.getString("Type"));
        assertEquals("申请新会议室投影仪", sent.getString("Remarks"));
        assertEquals("1002", sent.getString("CurrentSignUserId"));
    }

    @Test
    public void overtimeRequestNeedsRowsAndSendsThem() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("110")));
        await("SearchOA_SignConfig");
        pickRoute(a);
        ((EditText) a.findViewById(R.id.editContent)).setText("盘点加班");
        a.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("no overtime rows: nothing sent", find("SaveOA_Work"));
        ((View) a.findViewById(R.id.tv_extra_info).getParent()).performClick();
        ArrayList<String> rows = new ArrayList<>();
        rows.add("{\"Attr1\":\"1001\",\"Attr2\":\"工作日加班\",\"Attr3\":\"1765900000\",\"Attr4\":\"1765910800\"}");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("dataList", rows));
        idle();
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0009", sent.getString("Type"));
        assertEquals("工作日加班", sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0).getString("Attr2"));
    }

    @Test
    public void scrapRequestCarriesTheGoodsFoundByTheirCode() throws Exception {
        stub("seed", "{\"ReceiptEntityByPCode\":[{\"ProductCode\":\"QF2301\",\"ProductName\":\"衬衫\",\"Price\":99}],"
                + "\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity form = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("122")));
        await("SearchOA_SignConfig");
        pickRoute(form);
        ((EditText) form.findViewById(R.id.editContent)).setText("破损报废");
        form.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("no scrap table: nothing sent", find("SaveOA_Work"));
        form.findViewById(R.id.tv_table).performClick();
        Intent tableIntent = shadowOf(form).getNextStartedActivity();
        Activity table = open(ContentActivityNew.class, tableIntent);
        ((EditText) table.findViewById(R.id.tie_input)).setText("QF2301");
        table.findViewById(R.id.btn_search).performClick();
        assertEquals("QF2301", await("GetReceiptEntityByPCode").getString("ProductCode"));
        awaitText(table, "99.00");
        table.findViewById(R.id.btn_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) table.findViewById(R.id.tie_scrap_reason)).setText("运输破损");
        table.findViewById(R.id.fab_submit).performClick();
        shadowOf(form).receiveResult(tableIntent, shadowOf(table).getResultCode(), shadowOf(table).getResultIntent());
        idle();
        form.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0029", sent.getString("Type"));
        assertEquals("运输破损", sent.getString("Attr4"));
        assertEquals("QF2301", sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0).getString("Attr1"));
    }

    @Test
    public void businessTripRequestCarriesTravellersAndStops() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity form = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("102")));
        await("SearchOA_SignConfig");
        pickRoute(form);
        ((EditText) form.findViewById(R.id.editContent)).setText("上海门店巡店");
        form.findViewById(R.id.tv_table).performClick();
        Intent tableIntent = shadowOf(form).getNextStartedActivity();
        Activity trip = open(ContentActivityNew.class, tableIntent);
        RecyclerView members = trip.findViewById(R.id.members);
        members.getChildAt(members.getChildCount() - 1).performClick();
        Intent picker = shadowOf(trip).getNextStartedActivity();
        shadowOf(trip).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L}));
        idle();
        RecyclerView travels = trip.findViewById(R.id.travels);
        RvTravelItemBinding stop = (RvTravelItemBinding) ((BindableViewHolder<?>) travels.getChildViewHolder(travels.getChildAt(0))).binding;
        stop.etAddress.setText("上海");
        pickTime(trip, stop.tvStartTime, 9);
        pickTime(trip, stop.tvTravelEndTime, 18);
        type(stop.etHotelExpense, "300");
        type(stop.etTravelExpense, "550");
        type(stop.etOtherExpense, "50");
        type(stop.etTravelWay, "高铁");
        ((EditText) trip.findViewById(R.id.et_days)).setText("1");
        ((EditText) trip.findViewById(R.id.et_reason)).setText("巡店");
        trip.findViewById(R.id.fab_submit).performClick();
        idle();
        shadowOf(form).receiveResult(tableIntent, shadowOf(trip).getResultCode(), shadowOf(trip).getResultIntent());
        idle();
        form.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0014", sent.getString("Type"));
        assertEquals("1", sent.getString("Attr2"));
        assertEquals("1002", sent.getString("Attr4"));
        JSONObject row = sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0);
        assertEquals("上海", row.getString("Attr1"));
        assertEquals("高铁", row.getString("Attr7"));
        assertEquals(9 * 3600, row.getLongValue("Attr3") - row.getLongValue("Attr2"));
    }

    @Test
    public void timeOffInLieuIsCheckedAgainstTheRemainingBalance() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_WorkSubDaysOff\":[{\"SurplusTime\":\"8\"}],"
                + "\"CalculateTime\":[{\"Days\":0.5,\"Hours\":4}],\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("109")));
        awaitText(a, "剩余存休时长：8.00小时");
        pickTime(a, a.findViewById(R.id.uoa_start_time), 9);
        pickTime(a, a.findViewById(R.id.uoa_end_time), 13);
        JSONObject calc = await("CalculateTime");
        assertEquals(4 * 3600, calc.getLongValue("TimeEnd") - calc.getLongValue("TimeStart"));
        awaitText(a, "调休：0.5天（4.0小时）");
        ((EditText) a.findViewById(R.id.editContent)).setText("周末盘点后调休");
        ((EditText) a.findViewById(R.id.edit_day)).setText("9");
        a.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("more than the balance: nothing sent", find("SaveOA_Work"));
        ((EditText) a.findViewById(R.id.edit_day)).setText("4");
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0008", sent.getString("Type"));
        assertEquals("4.0", sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0).getString("Attr4"));
    }

    /** Types into a field the way a user does: it takes the focus first, so the field before it loses it. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /** Picks the first approval route the server offered, once its answer has arrived. */
    private static void pickRoute(Activity a) throws Exception {
        Fragment form = ((AppCompatActivity) a).getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 100; i++) {
            a.findViewById(R.id.btnChangeRoute).performClick();
            idle();
            UIChooseApproveRote sheet = (UIChooseApproveRote) form.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof UIChooseApproveRote).findFirst().get();
            RecyclerView list = sheet.requireView().findViewById(R.id.list);
            if (list.getChildCount() > 0) {
                list.getChildAt(0).performClick();
                idle();
                return;
            }
            sheet.dismiss();
            Thread.sleep(100);
        }
        throw new AssertionError("no approval route offered");
    }

    /** Taps the time field, sets the hour in the time dialog it opens and confirms. */
    private static void pickTime(Activity a, View field, int hour) {
        field.performClick();
        idle();
        Fragment form = ((AppCompatActivity) a).getSupportFragmentManager().getFragments().get(0);
        DialogTime dialog = (DialogTime) form.getChildFragmentManager().findFragmentByTag("show");
        ((TimePicker) dialog.requireView().findViewById(R.id.time_picker)).setHour(hour);
        ((TimePicker) dialog.requireView().findViewById(R.id.time_picker)).setMinute(0);
        dialog.requireView().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void approvalsToMeListTheServerRowsAndBatchApprove() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_WorkSignPageByType\":[[{\"Id\":501,\"Type\":\"0006\",\"UserId\":\"1002\","
                + "\"Remarks\":\"采购打印纸\",\"WorkSignList\":[{\"Id\":77,\"SId\":9,\"UserId\":\"1001\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":1}]}]]}}");
        Activity a = open(ContentActivityNew.class, WorkConversationConfig.createWorkIntent(app, "0005"));
        assertEquals(3, await("SearchOA_WorkSignPageByType").getIntValue("Type"));
        View row = awaitText(a, "采购打印纸");
        row.findViewById(R.id.cb_quote).performClick();
        shadowOf(a).clickMenuItem(0);
        idle();
        pick(a, 0);
        Activity reply = open(ContentActivity.class, shadowOf(a).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.editContent)).setText("同意采购");
        reply.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("UpdateOA_WorkSignInfo");
        assertEquals(77, sent.getIntValue("Id"));
        assertEquals(1, sent.getIntValue("SignState"));
        assertEquals("同意采购", sent.getString("Remarks"));
    }

    @Test
    public void approvalOpenedFromListIsRejectedWithReason() throws Exception {
        String row = "{\"Id\":502,\"Type\":\"0006\",\"UserId\":\"1002\",\"Remarks\":\"更换门锁\","
                + "\"WorkSignList\":[{\"Id\":78,\"SId\":9,\"UserId\":\"1001\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":1}]}";
        stub("seed", "{\"_answers\":{\"SearchOA_WorkSignPageByType\":[[" + row + "]],\"SearchOA_WorkDetail\":[[" + row + "]]}}");
        Activity list = open(ContentActivityNew.class, WorkConversationConfig.createWorkIntent(app, "0005"));
        awaitText(list, "更换门锁").performClick();
        Activity detail = open(ContentActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals(502, await("SearchOA_WorkDetail").getIntValue("WorkId"));
        View approve = detail.findViewById(R.id.approvalActions).findViewById(R.id.btnApprove);
        for (int i = 0; i < 50 && !approve.isShown(); i++) {
            Thread.sleep(100);
            idle();
        }
        approve.performClick();
        idle();
        pick(detail, 1);
        Activity reply = open(ContentActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.editContent)).setText("预算不足");
        reply.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("UpdateOA_WorkSignInfo");
        assertEquals(78, sent.getIntValue("Id"));
        assertEquals(0, sent.getIntValue("SignState"));
        assertEquals("预算不足", sent.getString("Remarks"));
    }

    @Test
    public void myApprovalsListTheServerRows() throws Exception {
        listShows("0001", ContentActivityNew.class, "SearchOA_Work", "报销差旅费");
    }

    @Test
    public void workThatMentionsMeListsTheServerRows() throws Exception {
        listShows("0002", ViewPagerActivity.class, "SearchOA_WorkAT", "请看门店照片");
    }

    @Test
    public void workIFollowListsTheServerRows() throws Exception {
        listShows("0006", ViewPagerActivity.class, "SearchOA_WorkFollow", "新店装修进度");
    }

    @Test
    public void repliesToMeListTheServerRows() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_WorkReply\":[[{\"Id\":701,\"SId\":502,\"FromUserId\":\"1002\",\"ToUserId\":\"1001\",\"Remarks\":\"已经处理\"}]]}}");
        Activity a = open(WorkConversationConfig.createWorkIntent(app, "0003"));
        assertEquals("1001", await("SearchOA_WorkReply").getString("UserId"));
        awaitText(a, "林芳：已经处理");
    }

    @Test
    public void likesIReceivedListTheServerRows() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_WorkThumbsUpToMe\":[[{\"Id\":801,\"FromUserId\":\"1002\",\"ToUserId\":\"1001\",\"Remarks\":\"门店照片\"}]]}}");
        Activity a = open(WorkConversationConfig.createWorkIntent(app, "0004"));
        assertEquals("1001", await("SearchOA_WorkThumbsUpToMe").getString("UserId"));
        awaitText(a, "赞了我的工作：门店照片");
    }

    /** Opens the chat work feed entry `code` and waits until the row the server answers to `op` shows. */
    private void listShows(String code, Class<? extends Activity> host, String op, String remark) throws Exception {
        stub("seed", "{\"_answers\":{\"" + op + "\":[[{\"Id\":601,\"Type\":\"0006\",\"UserId\":\"1002\",\"Remarks\":\"" + remark + "\"}]]}}");
        Activity a = open(host, WorkConversationConfig.createWorkIntent(app, code));
        assertEquals("1001", await(op).getString("UserId"));
        awaitText(a, remark);
    }

    /** Taps the action at this index of the action sheet the activity shows. */
    private static void pick(Activity a, int index) {
        UIActionSheet sheet = (UIActionSheet) ((AppCompatActivity) a).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof UIActionSheet).findFirst().get();
        ((ViewGroup) sheet.requireView().findViewById(R.id.container)).getChildAt(index).performClick();
        idle();
    }

    private static View awaitText(Activity a, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            View v = withText(a.getWindow().getDecorView(), text);
            if (v != null) return v;
            Thread.sleep(100);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The list row (child of a RecyclerView) holding a TextView with this text, or the TextView itself. */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return v instanceof RecyclerView ? ((ViewGroup) v).getChildAt(i) : hit;
        }
        return null;
    }

    private Activity open(Intent intent) {
        return open(ContentActivity.class, intent);
    }

    private static Activity open(Class<? extends Activity> host, Intent intent) {
        Activity a = Robolectric.buildActivity(host, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of the first request with this OpType the server stand-in received, waiting up to 5 s. */
    private static JSONObject await(String op) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            JSONObject r = find(op);
            if (r != null) return r;
            Thread.sleep(100);
        }
        throw new AssertionError("no " + op + " request");
    }

    private static JSONObject find(String op) throws Exception {
        for (Object o : LocalServices.requests()) {
            JSONObject r = (JSONObject) o;
            if (op.equals(r.getString("opType"))) return r.getJSONObject("data");
        }
        return null;
    }

    private static void stub(String what, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("erp.server.port", 8080)
                + "/_stub/" + what).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }
}
