/*
 * Drives the approval (work) module end to end under Robolectric. Each test seeds the answers the
 * local server gives per operation, opens a form from the pipeline module config, the work hub's
 * menu or the chat work feed, fills it, and reads back the JSON it sent. Forms fetch their
 * approval routes first, and pickRoute retries the route sheet until that answer has been applied.
 * Tables and pickers run in their own activities, and their results are handed back by hand with
 * receiveResult or callOnActivityResult. detail, hubForm, listShows and the pick helpers bundle
 * the seeding and navigation that groups of tests share.
 */
package com.obnevio.erp.ui.work;

import static com.obnevio.erp.TestSupport.await;
import static com.obnevio.erp.TestSupport.contact;
import static com.obnevio.erp.TestSupport.awaitSnackbar;
import static com.obnevio.erp.TestSupport.awaitText;
import static com.obnevio.erp.TestSupport.exact;
import static com.obnevio.erp.TestSupport.tap;
import static com.obnevio.erp.TestSupport.upload;
import static com.obnevio.erp.TestSupport.find;
import static com.obnevio.erp.TestSupport.idle;
import static com.obnevio.erp.TestSupport.open;
import static com.obnevio.erp.TestSupport.requests;
import static com.obnevio.erp.TestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.greenrobot.eventbus.EventBus;
import com.obnevio.erp.LocalServices;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.ui.ViewPagerActivity;
import com.michael.ui.ContentActivityNew;
import com.michael.ui.SignActivity;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.work.expense.DialogSelectAmibaNew;
import com.obnevio.erp.ui.work.expense.UIPayAble;
import com.obnevio.erp.config.WorkConversationConfig;
import com.obnevio.erp.ui.UIActionSheet;
import com.obnevio.erp.ui.UIActionSheet2;
import com.obnevio.erp.ui.work.approval.LexBaseApproval;
import com.obnevio.erp.ui.work.approval.UIPointApply;
import com.obnevio.erp.ui.work.approval.UiBusinessTravelApproval;
import com.obnevio.erp.test.MainFragment;
import com.obnevio.erp.utils.photo.ImagePreviewActivity;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.obnevio.erp.databinding.RvTravelItemBinding;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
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
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.util.ArrayList;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// Conscrypt as the first provider breaks the JDK's TLS that the stand-in serves Qiniu's https on
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class WorkApprovalJobsTest {
    /**
     * One custom route whose sign process holds only user 1002, so a form sent on this route names
     * 1002 as CurrentSignUserId.
     */
    private static final String ROUTE = "[{\"Name\":\"自定\",\"IsCustom\":true,\"SignConfigEntity\":{\"IsCustom\":1,\"SignProcessList\":[{\"UserId\":\"1002\"}]}}]";
    /**
     * The Robolectric application the intents below are built against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void services() throws Exception {
        // Runs once before any test of the class, ahead of the per-test reset.
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        // Clears the previous test's seeds so only this test's answers apply.
        stub("reset", "{}");
        TestSupport.login();
        // Only contact 2 is registered for every test; the owner test registers contact 3 itself.
        contact(2L, "1002", "林芳");
    }

    @Test
    public void leaveRequestReachesServerWithTypeAndDays() throws Exception {
        // CalculateTime answers 1.5 days, which the leave form shows in its header.
        stub("seed", "{\"_answers\":{\"GetBussesType\":[[{\"TypeId\":\"L01\",\"TypeName\":\"事假\"}]],"
                + "\"CalculateTime\":[{\"Days\":1.5}],\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        // Module 105 opens the leave form.
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("105")));
        awaitText(a, "请假：1.5天");
        await("SearchOA_SignConfig");
        await("GetBussesType");
        idle();
        // The first send has an empty reason.
        a.findViewById(R.id.fabSend).performClick();
        ((EditText) a.findViewById(R.id.editContent)).setText("家中有事");
        ((EditText) a.findViewById(R.id.editDay)).setText("0");
        a.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("empty reason or zero days: nothing sent", find("SaveOA_Work"));
        ((EditText) a.findViewById(R.id.editDay)).setText("1.5");
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        // Leave goes as Type 0001, with the leave type id in Attr2 and the days as a string in
        // Attr5.
        assertEquals("0001", sent.getString("Type"));
        assertEquals("L01", sent.getString("Attr2"));
        assertEquals("1.5", sent.getString("Attr5"));
        assertEquals("家中有事", sent.getString("Remarks"));
        assertEquals("1002", sent.getString("CurrentSignUserId"));
    }

    @Test
    public void generalApprovalFromTheWorkHubReachesServer() throws Exception {
        // The work hub's topic list is answered empty; the route comes with the form's own
        // request.
        stub("seed", "{\"_answers\":{\"GetTopicList\":[[]],\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        // Hosts UIWork in CommonActivity, the way the work hub is reached.
        Activity hub = open(CommonActivity.class, NavHelper.Companion.intentForFragmentCommon(app, UIWork.class, "工作", null));
        // Overflow item 1 of the hub opens the general approval.
        shadowOf(hub).clickMenuItem(1);
        Activity a = open(shadowOf(hub).getNextStartedActivity());
        await("SearchOA_SignConfig");
        // the route comes with the reply, which the form takes on the main thread after the request reached the server
        pickRoute(a);
        ((EditText) a.findViewById(R.id.editContent)).setText("申请新会议室投影仪");
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        // The general approval is Type 0006.
        assertEquals("0006", sent.getString("Type"));
        assertEquals("申请新会议室投影仪", sent.getString("Remarks"));
        assertEquals("1002", sent.getString("CurrentSignUserId"));
    }

    @Test
    public void overtimeRequestNeedsRowsAndSendsThem() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        // Module 110 opens the overtime form.
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("110")));
        await("SearchOA_SignConfig");
        pickRoute(a);
        ((EditText) a.findViewById(R.id.editContent)).setText("盘点加班");
        a.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("no overtime rows: nothing sent", find("SaveOA_Work"));
        ((View) a.findViewById(R.id.tv_extra_info).getParent()).performClick();
        ArrayList<String> rows = new ArrayList<>();
        // One overtime row with Attr3 1765900000 and Attr4 1765910800, a span of 10800 seconds,
        // three hours.
        rows.add("{\"Attr1\":\"1001\",\"Attr2\":\"工作日加班\",\"Attr3\":\"1765900000\",\"Attr4\":\"1765910800\"}");
        // The rows screen hands its rows back as JSON strings under dataList.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("dataList", rows));
        idle();
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0009", sent.getString("Type"));
        // The row's Attr2 travels unchanged into AdditionalEntity.WorkSubList.
        assertEquals("工作日加班", sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0).getString("Attr2"));
    }

    @Test
    public void scrapRequestCarriesTheGoodsFoundByTheirCode() throws Exception {
        // The lookup for QF2301 gives price 99.
        stub("seed", "{\"ReceiptEntityByPCode\":[{\"ProductCode\":\"QF2301\",\"ProductName\":\"衬衫\",\"Price\":99}],"
                + "\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        // Module 122 opens the scrap form.
        Activity form = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("122")));
        await("SearchOA_SignConfig");
        pickRoute(form);
        ((EditText) form.findViewById(R.id.editContent)).setText("破损报废");
        form.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("no scrap table: nothing sent", find("SaveOA_Work"));
        form.findViewById(R.id.tv_table).performClick();
        Intent tableIntent = shadowOf(form).getNextStartedActivity();
        // The table runs in ContentActivityNew while the form activity stays alive to get its
        // result.
        Activity table = open(ContentActivityNew.class, tableIntent);
        ((EditText) table.findViewById(R.id.tie_input)).setText("QF2301");
        table.findViewById(R.id.btn_search).performClick();
        assertEquals("QF2301", await("GetReceiptEntityByPCode").getString("ProductCode"));
        // The looked-up price is shown with two decimals.
        awaitText(table, "99.00");
        table.findViewById(R.id.btn_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) table.findViewById(R.id.tie_scrap_reason)).setText("运输破损");
        table.findViewById(R.id.fab_submit).performClick();
        // The table's result is delivered with the same intent the form started, so the form sees
        // its own request code.
        shadowOf(form).receiveResult(tableIntent, shadowOf(table).getResultCode(), shadowOf(table).getResultIntent());
        idle();
        form.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        // Scrap goes as Type 0029, the reason in Attr4 and the product code in the row's Attr1.
        assertEquals("0029", sent.getString("Type"));
        assertEquals("运输破损", sent.getString("Attr4"));
        assertEquals("QF2301", sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0).getString("Attr1"));
    }

    @Test
    public void businessTripRequestCarriesTravellersAndStops() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        // Module 102 opens the business trip form.
        Activity form = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("102")));
        await("SearchOA_SignConfig");
        pickRoute(form);
        ((EditText) form.findViewById(R.id.editContent)).setText("上海门店巡店");
        form.findViewById(R.id.tv_table).performClick();
        Intent tableIntent = shadowOf(form).getNextStartedActivity();
        Activity trip = open(ContentActivityNew.class, tableIntent);
        RecyclerView members = trip.findViewById(R.id.members);
        // The last cell of the member list starts the contact picker.
        members.getChildAt(members.getChildCount() - 1).performClick();
        Intent picker = shadowOf(trip).getNextStartedActivity();
        shadowOf(trip).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L}));
        idle();
        RecyclerView travels = trip.findViewById(R.id.travels);
        // The first stop's views are reached through the row's view binding, held by its
        // BindableViewHolder.
        RvTravelItemBinding stop = (RvTravelItemBinding) ((BindableViewHolder<?>) travels.getChildViewHolder(travels.getChildAt(0))).binding;
        stop.etAddress.setText("上海");
        // Start at 9:00 and end at 18:00: 9 hours, checked below as 9 × 3600 seconds between Attr2
        // and Attr3.
        pickTime(trip, stop.tvStartTime, 9);
        pickTime(trip, stop.tvTravelEndTime, 18);
        // The expense fields go through type(), so each field takes the focus before its text
        // changes.
        type(stop.etHotelExpense, "300");
        type(stop.etTravelExpense, "550");
        type(stop.etOtherExpense, "50");
        type(stop.etTravelWay, "高铁");
        idle();
        // Hotel 300 + travel 550 + other 50 = 900.00; the travel way is not an amount.
        assertEquals("900.00", ((TextView) trip.findViewById(R.id.tv_total)).getText().toString());
        ((EditText) trip.findViewById(R.id.et_days)).setText("1");
        ((EditText) trip.findViewById(R.id.et_reason)).setText("巡店");
        trip.findViewById(R.id.fab_submit).performClick();
        idle();
        shadowOf(form).receiveResult(tableIntent, shadowOf(trip).getResultCode(), shadowOf(trip).getResultIntent());
        idle();
        form.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0014", sent.getString("Type"));
        // The trip sends the days in Attr2 and the traveller's code 1002 in Attr4.
        assertEquals("1", sent.getString("Attr2"));
        assertEquals("1002", sent.getString("Attr4"));
        JSONObject row = sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0);
        assertEquals("上海", row.getString("Attr1"));
        assertEquals("高铁", row.getString("Attr7"));
        assertEquals(9 * 3600, row.getLongValue("Attr3") - row.getLongValue("Attr2"));
    }

    @Test
    public void businessTripTotalLeavesOutADeletedStop() throws Exception {
        // The trip table is opened on its own, without a form behind it.
        Activity trip = open(ContentActivityNew.class, IntentHelper.startFragment(app, new Bundle(), UiBusinessTravelApproval.class.getName(), "出差申请单"));
        // Adds a second stop, so the list has two rows below.
        trip.findViewById(R.id.btn_add).performClick();
        idle();
        RecyclerView travels = trip.findViewById(R.id.travels);
        RvTravelItemBinding first = (RvTravelItemBinding) ((BindableViewHolder<?>) travels.getChildViewHolder(travels.getChildAt(0))).binding;
        RvTravelItemBinding second = (RvTravelItemBinding) ((BindableViewHolder<?>) travels.getChildViewHolder(travels.getChildAt(1))).binding;
        type(first.etHotelExpense, "300");
        type(second.etHotelExpense, "200");
        type(first.etTravelWay, "高铁");
        idle();
        // 300 + 200 = 500.00 while both stops exist.
        assertEquals("500.00", ((TextView) trip.findViewById(R.id.tv_total)).getText().toString());
        second.tvDelete.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the delete the total is 300.00, leaving out the removed stop's 200.
        assertEquals("300.00", ((TextView) trip.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void timeOffInLieuIsCheckedAgainstTheRemainingBalance() throws Exception {
        // The remaining balance is 8 hours; CalculateTime answers 0.5 days or 4 hours.
        stub("seed", "{\"_answers\":{\"SearchOA_WorkSubDaysOff\":[{\"SurplusTime\":\"8\"}],"
                + "\"CalculateTime\":[{\"Days\":0.5,\"Hours\":4}],\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("109")));
        awaitText(a, "剩余存休时长：8.00小时");
        // 9:00 to 13:00 makes CalculateTime ask for a span of 4 × 3600 = 14400 seconds.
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
        // The hours go as "4.0" in the row's Attr4.
        assertEquals("4.0", sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0).getString("Attr4"));
    }

    @Test
    public void purchaseRequestCarriesTheGoodsTypedByCode() throws Exception {
        // The lookup for QF2302 gives price 120; the stock answer gives quantity 1.
        stub("seed", "{\"ReceiptEntityByPCode\":[{\"ProductCode\":\"QF2302\",\"Name\":\"工装\",\"ColorCode\":\"01\",\"ColorName\":\"蓝\","
                + "\"SizeCode\":\"L\",\"SizeName\":\"L\",\"Price\":120}],\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "],"
                + "\"App_GetStockByProductCode\":[{\"rows\":[{\"ProductCode\":\"QF2302\",\"StockQuantity\":1}]}]}}");
        // Module 108 opens the purchase form.
        Activity form = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("108")));
        await("SearchOA_SignConfig");
        pickRoute(form);
        form.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("no goods: nothing sent", find("SaveOA_Work"));
        form.findViewById(R.id.tv_table).performClick();
        Intent tableIntent = shadowOf(form).getNextStartedActivity();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the scanner's beep
        Activity table = open(tableIntent);
        ((EditText) table.findViewById(R.id.editBarCode)).setText("QF2302");
        table.findViewById(R.id.fab_search).performClick();
        assertEquals("QF2302", await("GetReceiptEntityByPCode").getString("ProductCode"));
        // Here the size grid comes as a dialog; the wait ends when it shows a 0 cell.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && exact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0") != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(exact(sheet, "0"));
        View count = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) count.findViewById(R.id.edit_count)).setText("4");
        count.findViewById(R.id.btn_submit).performClick();
        idle();
        sheet.findViewById(R.id.fabSubmit).performClick();
        // The stock request lists codes in PorductCodeList, spelled as it stands; commas and
        // spaces are stripped before comparing.
        assertEquals("QF2302", await("App_GetStockByProductCode").getString("PorductCodeList").replaceAll("[, ]", ""));
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the stock prompt closes on the answer
        table.findViewById(R.id.fab_submit).performClick();
        shadowOf(form).receiveResult(tableIntent, shadowOf(table).getResultCode(), shadowOf(table).getResultIntent());
        idle();
        form.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0010", sent.getString("Type"));
        JSONObject row = sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0);
        assertEquals("QF2302", row.getString("Attr2"));
        assertEquals("4", row.getString("Attr3"));
        // The row carries the count 4, 4 × 120 = 480.00 in Attr5, and the stock 1 in Attr6.
        assertEquals("480.00", row.getString("Attr5"));
        assertEquals("1", row.getString("Attr6"));
    }

    @Test
    public void useOfMoneyTableChecksItsFieldsAndTheFormSendsItsRow() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        // Module 113 opens the use-of-money form.
        Activity form = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("113")));
        await("SearchOA_SignConfig");
        pickRoute(form);
        form.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("no table: nothing sent", find("SaveOA_Work"));
        form.findViewById(R.id.tv_table).performClick();
        Intent tableIntent = shadowOf(form).getNextStartedActivity();
        Activity table = open(ContentActivityNew.class, tableIntent);
        // Confirming the empty table must keep it open.
        table.findViewById(R.id.btn_lend_ok).performClick();
        idle();
        assertFalse("no way of payment: the table stays open", table.isFinishing());
        table.findViewById(R.id.tv_choose_way).performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // 现金
        idle();
        // The amount and purpose fields are found by their hint strings.
        withHint(table, R.string.ui_use_money_binding_8_hint).setText("1500");
        withHint(table, R.string.ui_use_money_binding_6_hint).setText("门店备用金");
        table.findViewById(R.id.btn_lend_ok).performClick();
        idle();
        // With way, amount and purpose filled, a missing signature still keeps the table open.
        assertFalse("no signature: the table stays open", table.isFinishing());
        // The sign action of the table's menu starts the signature pad that sign() answers.
        shadowOf(table).clickMenuItem(R.id.menu_lend_sign);
        sign(table);
        String key = awaitUpload(); // the signature goes to Qiniu with a fresh token
        TestSupport.waitFor(() -> {
            table.findViewById(R.id.btn_lend_ok).performClick(); // the key is written once the upload's answer is in
            return table.isFinishing();
        });
        // The finished table's result goes back to the form with the intent it was started by.
        shadowOf(form).receiveResult(tableIntent, shadowOf(table).getResultCode(), shadowOf(table).getResultIntent());
        idle();
        form.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0013", sent.getString("Type"));
        JSONObject sub = sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0);
        assertEquals("1500", sub.getString("Attr4"));
        assertEquals("门店备用金", sub.getString("Attr10"));
        // The upload key is sent in the row's Attr8, with the amount in Attr4 and the purpose in
        // Attr10.
        assertEquals(key, sub.getString("Attr8"));
    }

    @Test
    public void useOfMoneyTableCitesPayablesOfACurrency() throws Exception {
        // One currency, RMB, and one payable of 150 answered by GetCiteAccRecSub.
        stub("seed", "{\"SC_AccRecType\":[{\"Code\":\"RMB\",\"Remarks\":\"人民币\"}],\"_answers\":{\"GetCiteAccRecSub\":[{\"Rows\":"
                + "[{\"Id\":88,\"SupplierName\":\"宏达五金\",\"Code\":\"YF-88\",\"Type\":\"应付\",\"Money\":\"150\"}]}]}}");
        Activity form = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("113")));
        form.findViewById(R.id.tv_table).performClick();
        Activity table = open(ContentActivityNew.class, shadowOf(form).getNextStartedActivity());
        table.findViewById(R.id.btn_select).performClick();
        Intent pick = shadowOf(table).getNextStartedActivity();
        // The cite picker runs in ContentActivityNew and is cast to FragmentActivity so shownIn
        // can search its fragments.
        FragmentActivity cite = (FragmentActivity) open(ContentActivityNew.class, pick);
        // Switches to the tab labelled by R.string.yin_fu.
        TestSupport.click(TestSupport.text(cite.getWindow().getDecorView(), app.getString(R.string.yin_fu)));
        await("SearchSC_AccRecType");
        // shownIn finds the shown money-type view inside UIPayAble.
        TestSupport.shownIn(cite, UIPayAble.class, R.id.tv_money_type).performClick();
        TestSupport.tapIn(cite, "人民币");
        // Picking the currency queries the payables with Code RMB.
        await("GetCiteAccRecSub", "Code", "RMB");
        // Ticks the payable whose row shows YF-88.
        awaitText(cite, "YF-88").findViewById(R.id.cb_select).performClick();
        TestSupport.shownIn(cite, UIPayAble.class, R.id.fab_submit).performClick();
        shadowOf(table).receiveResult(pick, shadowOf(cite).getResultCode(), shadowOf(cite).getResultIntent());
        idle();
        // The cited 150 fills the amount field as "150.0".
        assertEquals("150.0", withHint(table, R.string.ui_use_money_binding_8_hint).getText().toString());
    }

    @Test
    public void expenseTableTakesTheDefaultAmibaNodeAndOnePickedFromTheTree() throws Exception {
        // The subject types come as the string "[]"; the expense types are keyed with their query
        // string. The user's default node is 9, and the level config offers node 12.
        stub("seed", "{\"_answers\":{\"SearchOA_ExesSubjectType\":[\"[]\"],\"SearchBussesTypeSub?TypeId=0074\":[{\"Rows\":[{\"TypeId\":\"0003\",\"TypeName\":\"市场费用\"}]}],"
                + "\"SearchFX_AmoebaUserDefaultNode\":[[{\"AmoebaNodeId\":9,\"AmoebaNodeName\":\"华东办\"}]],"
                + "\"SearchFX_AmoebaLevelConfig\":[[{\"type\":1,\"AmoebaNodeId\":12,\"AmoebaNodeName\":\"苏州店\"}]]}}");
        // Module 142 opens the expense form; ll_sheet opens its table.
        Activity form = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("142")));
        form.findViewById(R.id.ll_sheet).performClick();
        FragmentActivity table = (FragmentActivity) open(shadowOf(form).getNextStartedActivity());
        // The default node is asked for user 1001.
        assertEquals("1001", await("SearchFX_AmoebaUserDefaultNode").getString("UserId"));
        // Waits for the expense type request with TypeId 0074.
        await("SearchBussesTypeSub", "TypeId", "0074");
        TestSupport.await("the expense types", () -> { // the request is in; its answer may not be read yet
            table.findViewById(R.id.type_area).performClick();
            TestSupport.idleTurn();
            // inFragments looks for the type's text among the table's fragments.
            if (TestSupport.inFragments(table.getSupportFragmentManager().getFragments(), "市场费用") != null) return true;
            ((SelectorFragment) TestSupport.find(table.getSupportFragmentManager().getFragments(), SelectorFragment.class)).dismiss();
            return false;
        });
        TestSupport.tapIn(table, "市场费用");
        // The amiba field shows only once a type is picked.
        TestSupport.waitFor(() -> TestSupport.shown(table.getWindow().getDecorView(), R.id.tv_amiba) != null);
        TextView amiba = (TextView) TestSupport.shown(table.getWindow().getDecorView(), R.id.tv_amiba);
        // The field starts with the user's default node.
        assertEquals("华东办", amiba.getText().toString());
        amiba.performClick();
        // Tapping the field asks the level config with ParentId -1.
        assertEquals(-1, await("SearchFX_AmoebaLevelConfig").getIntValue("ParentId"));
        // Selects the offered node and confirms the dialog.
        TestSupport.shownIn(table, DialogSelectAmibaNew.class, R.id.rb_select_circle_status).performClick();
        TestSupport.confirm();
        // The field then shows the picked node 12's name instead of the default.
        TestSupport.waitFor(() -> "苏州店".equals(((TextView) TestSupport.shown(table.getWindow().getDecorView(), R.id.tv_amiba)).getText().toString()));
    }

    @Test
    public void expenseClaimNeedsRowsATypeAndASignature() throws Exception {
        // the subject types come as a string of a JSON array: in any other form the table's snackbar of the error would
        // replace the one of its check whenever the answer comes after the tap
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "],\"SearchOA_ExesSubjectType\":[\"[]\"]}}");
        // Modules 142 and 104 open the same fragment class.
        Intent route = PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("142"));
        assertEquals(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("104")).getStringExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"),
                route.getStringExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"));
        Activity form = open(route);
        await("SearchOA_SignConfig");
        pickRoute(form);
        form.findViewById(R.id.fabSend).performClick();
        // Sending without a filled table shows this snackbar.
        awaitSnackbar(form, "请填写报销详情");
        form.findViewById(R.id.ll_sheet).performClick();
        Intent tableIntent = shadowOf(form).getNextStartedActivity();
        Activity table = open(tableIntent);
        // Submitting the empty table shows the way-of-reimbursement check.
        table.findViewById(R.id.fab_submit).performClick();
        awaitSnackbar(table, "请选择报销方式");
        assertFalse("an unfilled table stays open", table.isFinishing());
        // The form gets expenseRows("") instead of a filled table: one row with an empty signature
        // key.
        shadowOf(form).receiveResult(tableIntent, Activity.RESULT_OK, expenseRows(""));
        idle();
        // 120.5 is shown with two decimals in the total.
        assertEquals("共120.50元", ((TextView) form.findViewById(R.id.tv_total_price)).getText().toString());
        form.findViewById(R.id.fabSend).performClick();
        idle();
        // A form whose rows carry no signature key sends nothing.
        assertNull("nothing sent before the signature", find("SaveOA_Work"));
        sign(form);
        String key = awaitUpload(); // the signature's Qiniu key is written into every row once uploaded
        TestSupport.waitFor(() -> {
            form.findViewById(R.id.fabSend).performClick(); // asks for a signature again until the key is in
            // The loop ends when a send starts no signature pad, that is, once the key is in the
            // rows.
            return shadowOf(form).getNextStartedActivity() == null;
        });
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0012", sent.getString("Type"));
        // The total goes as Attr5 "120.50", and the reimbursement type code BX01 from the intent
        // extra as Attr21.
        assertEquals("120.50", sent.getString("Attr5"));
        assertEquals("BX01", sent.getString("Attr21"));
        assertEquals(key, sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0).getString("Attr8"));
    }

    /** What the expense table hands back: one 120.50 line of type 差旅费, signed with this key. */
    private static Intent expenseRows(String sign) {
        ArrayList<String> rows = new ArrayList<>();
        // Attr5 holds the 120.5 amount and Attr8 the signature key that was given.
        rows.add("{\"Attr3\":\"2\",\"Attr5\":\"120.5\",\"Attr8\":\"" + sign + "\",\"Attr10\":\"高铁票\",\"Attr11\":\"6\"}");
        // The applicant's code and the reimbursement type go as extras, the type as a JSON string.
        return new Intent().putStringArrayListExtra("dataList", rows).putExtra("com.yx.EXTRA_APPLY_USER_ID", "1001")
                .putExtra("com.yx.EXTRA_REIMBURSEMENT_TYPE", "{\"Code\":\"BX01\",\"Name\":\"差旅费\"}");
    }

    @Test
    public void shopOpeningAndClosingApprovalsFromTheWorkHubSendTheirTables() throws Exception {
        // Each triple is the table's label, the extra key its result uses, and the Type expected
        // in the saved work.
        String[][] forms = {{"开店申请表", "open_shop_extra", "0015"}, {"租店签约表", "lease_contract_extra", "0016"},
                {"设计图纸审批表", "design_paper_extra", "0017"}, {"装修价格审批表", "decoration_price_extra", "0023"},
                {"装修合同审批表", "decoration_agreement_extra", "0018"}, {"装修验收表", "decoration_check_extra", "0019"},
                {"闭店申请表", "close_shop_extra", "0020"}, {"闭店物资表", "close_shop_supplies_extra", "0022"},
                {"撤店费用表", "withdrawal_charge_extra", "0021"}};
        // Hub overflow items 10 to 18 open these forms in array order.
        for (int i = 0; i < forms.length; i++) {
            ArrayList<String> rows = new ArrayList<>();
            // One row per form, with the store in Attr1 and the form's type in Attr2.
            rows.add("{\"Attr1\":\"西湖店\",\"Attr2\":\"" + forms[i][2] + "\"}");
            // the decoration quote sends its companies as the rows and its form as the head
            JSONObject sent = hubForm(10 + i, forms[i][0], new Intent().putStringArrayListExtra(forms[i][1], rows)
                    .putStringArrayListExtra("decoration_company", rows));
            // Each assert message is the form's label, so a failure names the form.
            assertEquals(forms[i][0], forms[i][2], sent.getString("Type"));
            assertEquals(forms[i][0], "西湖店", sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0).getString("Attr1"));
        }
    }

    @Test
    public void productionScrapAndPriceApprovalsFromTheWorkHubSendTheirTables() throws Exception {
        // Pairs of table label and expected Type; hub items 19 to 24 open them in order.
        String[][] forms = {{"成衣报废单", "0024"}, {"外购成衣价格审批", "0025"}, {"工艺加工价格审批", "0026"},
                {"裁片报废单", "0027"}, {"工艺加工报废审批", "0028"}, {"外发生产价格审批", "0030"}};
        for (int i = 0; i < forms.length; i++) {
            ArrayList<String> head = new ArrayList<>(), table = new ArrayList<>();
            // The head row goes under KEY_DATA and the table rows under KEY_TABLE_DATA.
            head.add("{\"Attr2\":\"QF2303\",\"Attr3\":\"12\"}");
            table.add("{\"Attr1\":\"QF2303\",\"Attr4\":\"" + forms[i][1] + "\"}");
            JSONObject sent = hubForm(19 + i, forms[i][0], new Intent().putStringArrayListExtra(LexBaseApproval.KEY_DATA, head)
                    .putStringArrayListExtra(LexBaseApproval.KEY_TABLE_DATA, table));
            assertEquals(forms[i][0], forms[i][1], sent.getString("Type"));
            // The head's Attr2 lands in the work's own Attr2, the table row in WorkSubList.
            assertEquals(forms[i][0], "QF2303", sent.getString("Attr2"));
            assertEquals(forms[i][0], "QF2303", sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0).getString("Attr1"));
        }
    }

    @Test
    public void clothesScrapCountTakesAFabricWhoseStockCoversItsUsage() throws Exception {
        // The style and color's fabric ML01 has PeiBi 1.5 and stock 100.
        stub("seed", "{\"ReceiptEntityByPCode\":[{\"ProductCode\":\"QF2306\",\"ProductStyle\":\"QF23\",\"ColorCode\":\"01\","
                + "\"ColorName\":\"蓝\",\"SizeCode\":\"M\",\"SizeName\":\"M\",\"Price\":99}],"
                + "\"SC_BOMByProductStyleAndColor\":[{\"Code\":\"ML01\",\"PeiBi\":1.5,\"StockQuantity\":100}],"
                + "\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity hub = open(CommonActivity.class, NavHelper.Companion.intentForFragmentCommon(app, UIWork.class, "工作", null));
        // Hub item 19 opens the first production form.
        shadowOf(hub).clickMenuItem(19);
        Activity form = open(shadowOf(hub).getNextStartedActivity());
        await("SearchOA_SignConfig");
        // The table is opened by tapping its label in the form's container.
        tap(exact(form.findViewById(R.id.container), "成衣报废单"));
        Activity scan = started(form);
        ((EditText) scan.findViewById(R.id.tie_input)).setText("QF2306");
        scan.findViewById(R.id.btn_search).performClick();
        await("GetReceiptEntityByPCode");
        // The sizes screen is started only once the lookup's answer is in, so the wait polls for
        // it.
        TestSupport.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Activity sizes = started(scan);
        tap(exact(sizes.getWindow().getDecorView(), "0"));
        View count = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) count.findViewById(R.id.edit_count)).setText("3");
        count.findViewById(R.id.btn_submit).performClick();
        // Entering a count fetches the style's fabric list.
        await("SearchSC_BOMByProductStyleAndColor");
        awaitText(sizes, "ML01");
        sizes.findViewById(R.id.fab_submit).performClick();
        idle();
        // 3 garments use 4.5 of the fabric, which its stock of 100 covers
        assertEquals(Activity.RESULT_OK, shadowOf(sizes).getResultCode());
        assertTrue(shadowOf(sizes).getResultIntent().getStringExtra("EXTRA_ATTR").contains("ML01"));
    }

    @Test
    public void boughtInPriceQuotesKeepTheirOwnSuppliers() throws Exception {
        // The lookup gives price 299; the supplier list has two suppliers.
        stub("seed", "{\"ReceiptEntityByPCode\":[{\"ProductCode\":\"QF2305\",\"Price\":299}],\"SC_SupplierInfo\":[{\"Id\":1,"
                + "\"SupplierName\":\"宏达制衣\"},{\"Id\":2,\"SupplierName\":\"锦程服饰\"}],\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity hub = open(CommonActivity.class, NavHelper.Companion.intentForFragmentCommon(app, UIWork.class, "工作", null));
        // Hub item 20 opens the bought-in price form.
        shadowOf(hub).clickMenuItem(20);
        Activity form = open(shadowOf(hub).getNextStartedActivity());
        await("SearchOA_SignConfig");
        pickRoute(form);
        tap(exact(form.findViewById(R.id.container), "外购成衣价格审批"));
        Intent tableIntent = shadowOf(form).getNextStartedActivity();
        Activity table = open(tableIntent);
        // The code field is found by its hint text.
        withHint(table.getWindow().getDecorView(), "请输入或者扫一扫").setText("QF2305");
        tap(exact(table.getWindow().getDecorView(), "搜索"));
        await("GetReceiptEntityByPCode");
        // both quotes are picked in the one supplier dialog
        for (String[] quote : new String[][]{{"宏达制衣", "1150"}, {"锦程服饰", "1090"}}) {
            // Menu item 1 opens the supplier dialog on each pass.
            shadowOf(table).clickMenuItem(1);
            TestSupport.waitFor(() -> exact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), quote[0]) != null);
            tap(exact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), quote[0]));
            View price = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) price.findViewById(R.id.edit_count)).setText(quote[1]);
            price.findViewById(R.id.btn_submit).performClick();
            idle();
        }
        table.findViewById(R.id.fab_submit).performClick();
        shadowOf(form).receiveResult(tableIntent, shadowOf(table).getResultCode(), shadowOf(table).getResultIntent());
        idle();
        form.findViewById(R.id.fabSend).performClick();
        // Two rows in pick order, each with its own supplier in Attr2 and price in Attr3: 1150 and
        // 1090.
        com.alibaba.fastjson.JSONArray rows = await("SaveOA_Work").getJSONObject("AdditionalEntity").getJSONArray("WorkSubList");
        assertEquals("宏达制衣", rows.getJSONObject(0).getString("Attr2"));
        assertEquals("1150", rows.getJSONObject(0).getString("Attr3"));
        assertEquals("锦程服饰", rows.getJSONObject(1).getString("Attr2"));
        assertEquals("1090", rows.getJSONObject(1).getString("Attr3"));
    }

    /** Opens the activity `a` started last, in the host its intent names. */
    private static Activity started(Activity a) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call opens a different
        // screen.
        return open(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Opens the approval form of the work hub's overflow entry `menuId`, checks that it sends nothing before its table is
     * filled, opens the table by its label, hands the form the table's `result` and returns what the form sent.
     */
    private JSONObject hubForm(int menuId, String table, Intent result) throws Exception {
        // Called once per form in a loop: the reset keeps the previous form's save out of this
        // pass's find and await.
        stub("reset", "{}");
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        // A fresh hub every pass, so each menu tap starts from the hub.
        Activity hub = open(CommonActivity.class, NavHelper.Companion.intentForFragmentCommon(app, UIWork.class, "工作", null));
        shadowOf(hub).clickMenuItem(menuId);
        Activity form = open(shadowOf(hub).getNextStartedActivity());
        await("SearchOA_SignConfig");
        pickRoute(form);
        form.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull(table + " not filled: nothing sent", find("SaveOA_Work"));
        // Opens the table by tapping its label in the form's container.
        tap(exact(form.findViewById(R.id.container), table));
        Intent tableIntent = shadowOf(form).getNextStartedActivity();
        // The table is opened but not filled; the caller's ready-made result stands in for what it
        // would return.
        open(tableIntent);
        // Delivers the given result against the table's own intent.
        shadowOf(form).receiveResult(tableIntent, Activity.RESULT_OK, result);
        idle();
        form.findViewById(R.id.fabSend).performClick();
        return await("SaveOA_Work");
    }

    @Test
    public void pointsScoringApprovalSendsTheScoredRows() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        // The first form gets no scored rows and must send nothing.
        Activity empty = open(pointApply("[]"));
        await("SearchOA_SignConfig");
        pickRoute(empty);
        empty.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("no scored rows: nothing sent", find("SaveOA_Work"));
        // The second form gets one scored row and shows it as one record.
        Activity a = open(pointApply("[{\"Attr1\":\"1002\",\"Attr2\":\"5\",\"Attr3\":\"协助盘点\",\"Attr4\":\"1\"}]"));
        awaitText(a, "打分记录    1条");
        pickRoute(a);
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        // The score approval is Type 0031, its rows in WorkSubList.
        assertEquals("0031", sent.getString("Type"));
        JSONObject row = sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0);
        assertEquals("1002", row.getString("Attr1"));
        assertEquals("协助盘点", row.getString("Attr3"));
    }

    /** The intent the single-occasion scoring screen (UISinglePointBase) opens its approval with. */
    private Intent pointApply(String rows) {
        Bundle args = new Bundle();
        // The rows go as one JSON string under KEY_DATA, with work type 0031.
        args.putString(LexBaseApproval.KEY_DATA, rows);
        args.putString("KEY_WORK_TYPE", "0031");
        return new Intent(app, ContentActivity.class).putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIPointApply.class.getName())
                .putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
    }

    @Test
    public void breachOfValuesIsFilledInItsEditorAndSent() throws Exception {
        // One rule group with one rule; the user search answers one user first and then an empty
        // list.
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "],\"SearchOA_BussesTypeSub\":[[{\"GroupId\":1,"
                + "\"GroupName\":\"诚信\",\"ItemList\":[{\"Index\":1,\"RuleInfo\":\"不得虚报V36\"}]}]],\"SearchSys_UsersByTime\":[[{\"Id\":2,"
                + "\"UserId\":\"1002\",\"Username\":\"林芳V36\",\"RoleList\":[{\"RoleId\":7,\"ParentCode\":\"C1\"}]}],[]]}}");
        // MainFragment's test list; scrolling to the end makes the last entry's row exist.
        Activity tests = open(ContentActivityNew.class, IntentHelper.startFragment(app, null, MainFragment.class.getName(), "test"));
        RecyclerView rows = tests.findViewById(R.id.list);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // The entry labelled UISenseWorthList opens the values list.
        awaitText(tests, "UISenseWorthList").performClick();
        Activity list = started(tests);
        shadowOf(list).clickMenuItem(R.integer.actionAdd);
        Activity form = started(list);
        await("SearchOA_SignConfig");
        pickRoute(form);
        form.findViewById(R.id.fabSend).performClick();
        // Sending without a detail row shows this message and saves nothing.
        awaitText(form, "请添加违反价值观审批明细");
        assertNull(find("SaveOA_Work"));
        tap(form.findViewById(R.id.tv_table));
        // results go back by request code: the screens' intents differ only in their extras, which receiveResult can't tell apart
        int editing = shadowOf(form).peekNextStartedActivityForResult().requestCode;
        Activity editor = started(form);
        editor.findViewById(R.id.tv_worth_user).performClick();
        int choosing = shadowOf(editor).peekNextStartedActivityForResult().requestCode;
        Activity chooser = started(editor);
        ((androidx.viewpager.widget.ViewPager) chooser.findViewById(R.id.vpContent)).setCurrentItem(1);
        // The user row reads the name followed by the code in brackets.
        awaitText(chooser, "林芳V36(1002)").findViewById(R.id.layout_center).performClick();
        idle();
        // The chooser confirms the pick in an alert dialog and then finishes.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(chooser::isFinishing);
        // The result is delivered by the saved request code, since receiveResult cannot tell these
        // intents apart.
        shadowOf(editor).callOnActivityResult(choosing, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        editor.findViewById(R.id.tv_worth_time).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets month index 11, day 15, and confirms by calling onClick directly.
        day.updateDate(2026, 11, 15);
        day.onClick(day, DialogInterface.BUTTON_POSITIVE);
        editor.findViewById(R.id.et_worth_info).performClick();
        idle();
        // Tapping the info field opens a text input alert dialog.
        android.app.AlertDialog input = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(R.id.etInputDialogText)).setText("虚报加班");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((RecyclerView) editor.findViewById(R.id.rv_rule_list)).getChildAt(0).findViewById(R.id.tv_rule_content).performClick();
        int picking = shadowOf(editor).peekNextStartedActivityForResult().requestCode;
        Activity rules = started(editor);
        tap(awaitText(rules, "不得虚报V36"));
        // Menu item 0x02 confirms the picked rule.
        shadowOf(rules).clickMenuItem(0x02);
        shadowOf(editor).callOnActivityResult(picking, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        idle();
        // Sending finishes the editor with its result, passed on to the form by its request code.
        editor.findViewById(R.id.btn_worth_send).performClick();
        shadowOf(form).callOnActivityResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        form.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0036", sent.getString("Type"));
        JSONObject row = sent.getJSONObject("AdditionalEntity").getJSONArray("WorkSubList").getJSONObject(0);
        // The row holds the user in Attr5, the rules as a JSON array of their texts in Attr6, the
        // day in Attr7 and the info in Attr8.
        assertEquals("1002", row.getString("Attr5"));
        assertEquals("[\"不得虚报V36\"]", row.getString("Attr6"));
        // The day goes as the seconds of local midnight on the picked day.
        assertEquals(String.valueOf(new java.util.GregorianCalendar(2026, 11, 15).getTimeInMillis() / 1000), row.getString("Attr7"));
        assertEquals("虚报加班", row.getString("Attr8"));
    }

    @Test
    public void anExpenseClaimLinkedToAUseOfMoneyRequestFillsItsAmount() throws Exception {
        // One 0012 claim whose row has Attr5 880.
        stub("seed", "{\"_answers\":{\"SearchOA_SignConfig\":[" + ROUTE + "],\"SearchOA_WorkByParamters\":[[{\"Id\":611,\"Type\":\"0012\","
                + "\"UserId\":\"1001\",\"Remarks\":\"报销差旅\",\"AdditionalEntity\":{\"WorkSubList\":[{\"SId\":611,\"Attr5\":\"880\"}]}}]]}}");
        Activity form = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("113")));
        form.findViewById(R.id.tv_table).performClick();
        Activity table = open(ContentActivityNew.class, shadowOf(form).getNextStartedActivity());
        // btn_select starts the search for claims to cite.
        table.findViewById(R.id.btn_select).performClick();
        Intent searchIntent = shadowOf(table).getNextStartedActivity();
        Activity search = open(ContentActivityNew.class, searchIntent);
        JSONObject asked = await("SearchOA_WorkByParamters");
        // The search asks only for expense claims, WorkType 0012.
        assertEquals("0012", asked.getString("WorkType"));
        awaitText(search, "报销差旅").findViewById(R.id.cb_quote).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button has no id used here, so it is found by its text.
        search.getWindow().getDecorView().findViewsWithText(confirm, "确认选择", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        shadowOf(table).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        // The claim's 880 fills the amount field as "880.0".
        assertEquals("880.0", withHint(table, R.string.ui_use_money_binding_8_hint).getText().toString());
    }

    @Test
    public void amibaExpenseTableShowsTheRentPeriodOfAStoredRow() throws Exception {
        ArrayList<String> rows = new ArrayList<>();
        // A stored row with its rent period in Attr21 and Attr22.
        rows.add("{\"Attr5\":\"3000\",\"Attr9\":\"0016\",\"Attr2\":\"房租\",\"Attr21\":\"2026-01-01\",\"Attr22\":\"2026-03-31\",\"Attr20\":\"2\"}");
        Bundle args = new Bundle();
        // The row is passed as the fragment's dataList argument.
        args.putStringArrayList("dataList", rows);
        Activity table = open(new Intent(app, ContentActivity.class).putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                com.obnevio.erp.ui.work.expense.UIExpenseApplyTableNew_Amiba.class.getName()).putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args));
        // Both ends of the period are shown as stored.
        assertEquals("2026-01-01", ((TextView) table.findViewById(R.id.tv_time_start)).getText().toString());
        assertEquals("2026-03-31", ((TextView) table.findViewById(R.id.tv_time_end)).getText().toString());
    }

    @Test
    public void menuHelpOpensTheHelpImagesTheServerLists() throws Exception {
        // One help image for menu code 7, FileType 1, with its URL.
        stub("seed", "{\"OA_MenuHelpByCode\":[{\"Id\":1,\"code\":\"7\",\"Menu\":\"云盘\",\"FileType\":1,\"URL\":\"http://img.example/help7.png\"}]}");
        // Module 134 opens the drive screen.
        Activity drive = open(ContentActivityNew.class, PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("134")));
        // The help item is Menu.FIRST + 2.
        shadowOf(drive).clickMenuItem(android.view.Menu.FIRST + 2);
        assertEquals("7", await("SearchOA_MenuHelpByCode").getString("code"));
        TestSupport.waitFor(() -> shadowOf(drive).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(drive).getNextStartedActivity();
        // The viewer gets the help image's URL as its first path.
        assertEquals("http://img.example/help7.png", viewer.getStringArrayListExtra(ImagePreviewActivity.Companion.getEXTRA_IMAGE_PATH()).get(0));
    }

    @Test
    public void workSearchFromTheWorkHubListsWhatTheServerFinds() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_WorkByParamters\":[[{\"Id\":621,\"Type\":\"0006\",\"UserId\":\"1002\",\"Remarks\":\"门店空调维修\"}]]}}");
        DialogSearchWork dialog = workSearch();
        Activity search = dialog.requireActivity();
        ((EditText) dialog.requireView().findViewById(R.id.et_context)).setText("空调");
        dialog.requireView().findViewById(R.id.btn_search).performClick();
        // The work search sends KeyWord, singular, where the sheet search sends KeyWords.
        TestSupport.waitFor(() -> requests("SearchOA_WorkByParamters").stream().anyMatch(r -> "空调".equals(r.getString("KeyWord"))));
        awaitText(search, "门店空调维修");
    }

    @Test
    public void workSearchUpToADayTakesThatWholeDay() throws Exception {
        DialogSearchWork dialog = workSearch();
        TestSupport.pickDate(dialog.requireView().findViewById(R.id.btn_end_time), 2026, 0, 15);
        ((EditText) dialog.requireView().findViewById(R.id.et_context)).setText("整天");
        dialog.requireView().findViewById(R.id.btn_search).performClick();
        JSONObject sent = await("SearchOA_WorkByParamters", "KeyWord", "整天");
        // Like the sheet search, the end date is 23:59:59 of the picked day.
        assertEquals(new java.util.GregorianCalendar(2026, 0, 15, 23, 59, 59).getTimeInMillis() / 1000, sent.getLongValue("EndDate"));
    }

    /** Opens the work search from the work screen's menu. */
    private DialogSearchWork workSearch() throws Exception {
        Activity hub = open(CommonActivity.class, NavHelper.Companion.intentForFragmentCommon(app, UIWork.class, "工作", null));
        // Menu item 4 of the work hub opens the work search.
        shadowOf(hub).clickMenuItem(4);
        AppCompatActivity search = (AppCompatActivity) open(ContentActivityNew.class, shadowOf(hub).getNextStartedActivity());
        // The search dialog is a child fragment of the host's first fragment.
        DialogSearchWork dialog = (DialogSearchWork) search.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof DialogSearchWork).findFirst().get();
        return dialog;
    }

    /** Types into a field the way a user does: it takes the focus first, so the field before it loses it. */
    private static void type(EditText field, String text) {
        // Requesting focus first makes the previous field lose it, which some fields react to.
        field.requestFocus();
        field.setText(text);
    }

    /** Picks the first approval route the server offered, once its answer has arrived. */
    private static void pickRoute(Activity a) throws Exception {
        // The form is the host's first fragment; its route sheet is a child fragment of it.
        Fragment form = ((AppCompatActivity) a).getSupportFragmentManager().getFragments().get(0);
        // Up to 100 tries, 100 ms apart: about 10 seconds for the route answer.
        for (int i = 0; i < 100; i++) {
            a.findViewById(R.id.btnChangeRoute).performClick();
            idle();
            UIChooseApproveRote sheet = (UIChooseApproveRote) form.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof UIChooseApproveRote).findFirst().get();
            RecyclerView list = sheet.requireView().findViewById(R.id.list);
            // An empty list means the route answer has not been applied yet.
            if (list.getChildCount() > 0) {
                list.getChildAt(0).performClick();
                idle();
                return;
            }
            // Closes the empty sheet so the next try opens a fresh one.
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
        // The time dialog is the form's child fragment tagged "show".
        DialogTime dialog = (DialogTime) form.getChildFragmentManager().findFragmentByTag("show");
        ((TimePicker) dialog.requireView().findViewById(R.id.time_picker)).setHour(hour);
        ((TimePicker) dialog.requireView().findViewById(R.id.time_picker)).setMinute(0);
        dialog.requireView().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void approvalsToMeListTheServerRowsAndBatchApprove() throws Exception {
        // One work item with a pending sign entry, Id 77, for user 1001.
        stub("seed", "{\"_answers\":{\"SearchOA_WorkSignPageByType\":[[{\"Id\":501,\"Type\":\"0006\",\"UserId\":\"1002\","
                + "\"Remarks\":\"采购打印纸\",\"WorkSignList\":[{\"Id\":77,\"SId\":9,\"UserId\":\"1001\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":1}]}]]}}");
        // Feed code 0005 opens the approvals addressed to this user.
        Activity a = open(ContentActivityNew.class, WorkConversationConfig.createWorkIntent(app, "0005"));
        // The list asks with Type 3.
        assertEquals(3, await("SearchOA_WorkSignPageByType").getIntValue("Type"));
        View row = awaitText(a, "采购打印纸");
        row.findViewById(R.id.cb_quote).performClick();
        // Menu item 0 acts on the ticked rows; action 0 of the sheet agrees.
        shadowOf(a).clickMenuItem(0);
        idle();
        pick(a, 0);
        Activity reply = open(ContentActivity.class, shadowOf(a).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.editContent)).setText("同意采购");
        reply.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("UpdateOA_WorkSignInfo");
        assertEquals(77, sent.getIntValue("Id"));
        // SignState 1 for agreeing; the reject test below expects 0.
        assertEquals(1, sent.getIntValue("SignState"));
        assertEquals("同意采购", sent.getString("Remarks"));
    }

    @Test
    public void approvalOpenedFromListIsRejectedWithReason() throws Exception {
        String row = "{\"Id\":502,\"Type\":\"0006\",\"UserId\":\"1002\",\"Remarks\":\"更换门锁\","
                + "\"WorkSignList\":[{\"Id\":78,\"SId\":9,\"UserId\":\"1001\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":1}]}";
        // The same row answers both the list and the detail.
        stub("seed", "{\"_answers\":{\"SearchOA_WorkSignPageByType\":[[" + row + "]],\"SearchOA_WorkDetail\":[[" + row + "]]}}");
        Activity list = open(ContentActivityNew.class, WorkConversationConfig.createWorkIntent(app, "0005"));
        awaitText(list, "更换门锁").performClick();
        Activity detail = open(ContentActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals(502, await("SearchOA_WorkDetail").getIntValue("WorkId"));
        View approve = detail.findViewById(R.id.approvalActions).findViewById(R.id.btnApprove);
        // Waits up to 50 × 100 ms for the approve button to show.
        for (int i = 0; i < 50 && !approve.isShown(); i++) {
            Thread.sleep(100);
            idle();
        }
        approve.performClick();
        idle();
        // Action 1 rejects with a reason.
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
    public void approvalAgreedByAFinanceOfficerSavesTheAmountFirst() throws Exception {
        // The extra seed lists 1001 under type 0071; with it the reply screen shows the et_caiwu
        // amount field.
        Activity detail = detail("{\"Id\":503,\"Type\":\"0012\",\"UserId\":\"1002\",\"Remarks\":\"报销差旅\",\"Attr6\":\"A\","
                + "\"AdditionalEntity\":{\"WorkSubList\":[{\"Attr5\":\"900\"}]},"
                + "\"WorkSignList\":[{\"Id\":79,\"SId\":503,\"UserId\":\"1001\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":1}]}",
                ",\"BussesTypeSub\":[{\"TypeId\":\"0071\",\"TypeName\":\"1001\"}]");
        awaitApproveButton(detail).performClick();
        idle();
        pick(detail, 0);
        Activity reply = open(ContentActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("0071", await("SearchBussesTypeSub").getString("TypeId"));
        TestSupport.waitFor(() -> reply.findViewById(R.id.et_caiwu).isShown());
        ((EditText) reply.findViewById(R.id.et_caiwu)).setText("880");
        ((EditText) reply.findViewById(R.id.editContent)).setText("同意");
        reply.findViewById(R.id.fabSend).performClick();
        // The amount update is awaited before the sign update.
        JSONObject money = await("UpdateOA_WorkSpMoney");
        assertEquals(503, money.getIntValue("Id"));
        assertEquals("880", money.getString("Money"));
        JSONObject sent = await("UpdateOA_WorkSignInfo");
        assertEquals(79, sent.getIntValue("Id"));
        assertEquals(1, sent.getIntValue("SignState"));
    }

    @Test
    public void approvalSignerFollowsLikesRepliesAndTerminates() throws Exception {
        Activity detail = detail("{\"Id\":504,\"Type\":\"0006\",\"UserId\":\"1002\",\"Remarks\":\"门店换招牌\",\"Attr6\":\"A\","
                + "\"WorkSignList\":[{\"Id\":80,\"SId\":504,\"UserId\":\"1001\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":1}]}", "");
        awaitApproveButton(detail);
        detail.findViewById(R.id.btnMore).performClick();
        idle();
        // The more button shows the icon sheet UIActionSheet2.
        UIActionSheet2 sheet = (UIActionSheet2) ((AppCompatActivity) detail).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UIActionSheet2).findFirst().get();
        GridView more = sheet.requireView().findViewById(R.id.grid_view_2);
        // Grid item 2 follows the work.
        more.performItemClick(more.getChildAt(2), 2, 2);
        JSONObject follow = await("SaveOA_WorkFollow");
        assertEquals(504, follow.getIntValue("XGid"));
        assertEquals("1001", follow.getString("UserId"));
        detail.findViewById(R.id.btnLike).performClick();
        JSONObject like = await("SaveOA_WorkThumbsUp");
        assertEquals(504, like.getIntValue("SId"));
        // The like goes to the work's owner, 1002.
        assertEquals("1002", like.getString("ToUserId"));
        detail.findViewById(R.id.btnReplyToOther).performClick();
        Activity reply = open(ContentActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.editContent)).setText("招牌尺寸再确认");
        reply.findViewById(R.id.fabSend).performClick();
        JSONObject replied = await("SaveOA_WorkReply");
        assertEquals(504, replied.getIntValue("SId"));
        // The reply's Remarks contain the typed text, perhaps with more around it.
        assertTrue(replied.getString("Remarks").contains("招牌尺寸再确认"));
        detail.findViewById(R.id.approvalActions).findViewById(R.id.btnApprove).performClick();
        idle();
        // Action 3 terminates after a confirmation dialog.
        pick(detail, 3);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject ended = await("UpdateOA_WorkSignState");
        assertEquals(504, ended.getIntValue("WorkId"));
        // Terminating sends WokState E, spelled as it stands.
        assertEquals("E", ended.getString("WokState"));
    }

    @Test
    public void terminationSendsTheSignersOwnEntryOfTheChain() throws Exception {
        // Two sign entries: 82 for 1001, who passes to 1002, and 83 for 1002.
        Activity detail = detail("{\"Id\":506,\"Type\":\"0006\",\"UserId\":\"1002\",\"Remarks\":\"门店换灯箱\",\"Attr6\":\"A\","
                + "\"WorkSignList\":[{\"Id\":82,\"SId\":506,\"UserId\":\"1001\",\"SignState\":2,\"NextUserId\":\"1002\",\"Index\":1},"
                + "{\"Id\":83,\"SId\":506,\"UserId\":\"1002\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":2}]}", "");
        awaitApproveButton(detail).performClick();
        idle();
        pick(detail, 3);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sent SignId is the signer's own entry, 82, not the last one in the chain.
        assertEquals(82, await("UpdateOA_WorkSignState").getIntValue("SignId"));
    }

    @Test
    public void approvalOwnerChangesTheApproverMentionsAndCancels() throws Exception {
        // Contact 3 is added for the approver change and the mention.
        contact(3L, "1003", "周强");
        // Owned by 1001, with signer 1002.
        Activity detail = detail("{\"Id\":505,\"Type\":\"0006\",\"UserId\":\"1001\",\"Remarks\":\"申请新货架\",\"Attr6\":\"A\","
                + "\"WorkSignList\":[{\"Id\":81,\"SId\":505,\"UserId\":\"1002\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":1}]}", "");
        View more = detail.findViewById(R.id.btnMore);
        // The detail must be loaded before the more menu acts on it.
        await("SearchOA_WorkDetail");
        more.performClick();
        idle();
        pickIcon(detail, 1);
        Activity change = open(ContentActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView heads = change.findViewById(R.id.recycler_view);
        // The last cell adds an approver through the contact picker.
        heads.getChildAt(heads.getChildCount() - 1).performClick();
        Intent picker = shadowOf(change).getNextStartedActivity();
        shadowOf(change).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{3L}));
        idle();
        change.findViewById(R.id.btn_submit_approval_users).performClick();
        JSONObject changed = await("UpdateOA_WorkSignUserByList");
        assertEquals(505, changed.getIntValue("WorkId"));
        // The new approver 1003 is entry 1, after the existing one.
        assertEquals("1003", changed.getJSONArray("WorkSignListAdd").getJSONObject(1).getString("UserId"));
        more.performClick();
        idle();
        // Icon 2 mentions a contact, picked in the contact picker.
        pickIcon(detail, 2);
        Intent contacts = shadowOf(detail).getNextStartedActivity();
        shadowOf(detail).receiveResult(contacts, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{3L}));
        JSONObject at = await("SaveOA_WorkAtMeByList");
        assertEquals("1003", at.getJSONArray("Data").getJSONObject(0).getString("UserId"));
        more.performClick();
        idle();
        // Icon 0 deletes the work.
        pickIcon(detail, 0);
        assertEquals(505, await("DeleteOA_Work").getIntValue("WorkId"));
    }

    /** Opens this work item from the approvals-to-me list, its detail answered by the stand-in (plus `rows`, more seed). */
    private Activity detail(String row, String rows) throws Exception {
        // rows is pasted after the _answers object, so it must be empty or begin with a comma.
        stub("seed", "{\"_answers\":{\"SearchOA_WorkSignPageByType\":[[" + row + "]],\"SearchOA_WorkDetail\":[[" + row + "]]}" + rows + "}");
        Activity list = open(ContentActivityNew.class, WorkConversationConfig.createWorkIntent(app, "0005"));
        // The row to open is found by its Remarks text.
        awaitText(list, JSON.parseObject(row).getString("Remarks")).performClick();
        return open(ContentActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private static View awaitApproveButton(Activity detail) throws Exception {
        // Returns the button only once shown, that is, after the detail is loaded.
        View approve = detail.findViewById(R.id.approvalActions).findViewById(R.id.btnApprove);
        TestSupport.waitFor(approve::isShown);
        return approve;
    }

    /** Taps the action at this index of the icon action sheet the activity shows. */
    private static void pickIcon(Activity a, int index) {
        UIActionSheet2 sheet = (UIActionSheet2) ((AppCompatActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UIActionSheet2).findFirst().get();
        ArrayList<View> cells = new ArrayList<>();
        // The cell is found by the action's name text, not by its position.
        sheet.requireView().findViewById(R.id.container).findViewsWithText(cells, sheet.getActions().get(index).getName(), View.FIND_VIEWS_WITH_TEXT);
        tap(cells.get(0));
    }

    @Test
    public void myApprovalsListTheServerRows() throws Exception {
        listShows("0001", ContentActivityNew.class, "SearchOA_Work", "报销差旅费");
    }

    @Test
    public void workThatMentionsMeListsTheServerRowsAndItsReplies() throws Exception {
        // One reply to this user, shown on the reply tab.
        stub("seed", "{\"_answers\":{\"SearchOA_WorkAtMePage\":[[{\"Id\":702,\"SId\":601,\"FromUserId\":\"1002\",\"ToUserId\":\"1001\",\"Remarks\":\"照片已看\"}]]}}");
        Activity a = listShows("0002", ViewPagerActivity.class, "SearchOA_WorkAT", "请看门店照片");
        // Switches to the reply tab by its label.
        TestSupport.click(TestSupport.text(a.getWindow().getDecorView(), app.getString(R.string.tabAtMeReply)));
        assertEquals("1001", await("SearchOA_WorkAtMePage").getString("UserId"));
        // A reply row reads the sender's contact name, a colon and the remark.
        awaitText(a, "林芳：照片已看");
    }

    @Test
    public void workIFollowListsTheServerRowsAndItsReplies() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_WorkFollowReply\":[[{\"Id\":703,\"SId\":601,\"FromUserId\":\"1002\",\"ToUserId\":\"1001\",\"Remarks\":\"装修已完工\"}]]}}");
        Activity a = listShows("0006", ViewPagerActivity.class, "SearchOA_WorkFollow", "新店装修进度");
        TestSupport.click(TestSupport.text(a.getWindow().getDecorView(), app.getString(R.string.tabFollowedReply)));
        assertEquals("1001", await("SearchOA_WorkFollowReply").getString("UserId"));
        awaitText(a, "林芳：装修已完工");
    }

    @Test
    public void repliesToMeListTheServerRows() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_WorkReply\":[[{\"Id\":701,\"SId\":502,\"FromUserId\":\"1002\",\"ToUserId\":\"1001\",\"Remarks\":\"已经处理\"}]]}}");
        // Code 0003 opens the replies to this user.
        Activity a = open(WorkConversationConfig.createWorkIntent(app, "0003"));
        assertEquals("1001", await("SearchOA_WorkReply").getString("UserId"));
        awaitText(a, "林芳：已经处理");
    }

    @Test
    public void likesIReceivedListTheServerRows() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_WorkThumbsUpToMe\":[[{\"Id\":801,\"FromUserId\":\"1002\",\"ToUserId\":\"1001\",\"Remarks\":\"门店照片\"}]]}}");
        // Code 0004 opens the likes this user received.
        Activity a = open(WorkConversationConfig.createWorkIntent(app, "0004"));
        assertEquals("1001", await("SearchOA_WorkThumbsUpToMe").getString("UserId"));
        awaitText(a, "赞了我的工作：门店照片");
    }

    /** Opens the chat work feed entry `code` and waits until the row the server answers to `op` shows. */
    private Activity listShows(String code, Class<? extends Activity> host, String op, String remark) throws Exception {
        // One row, Id 601, answered to op with the given remark.
        stub("seed", "{\"_answers\":{\"" + op + "\":[[{\"Id\":601,\"Type\":\"0006\",\"UserId\":\"1002\",\"Remarks\":\"" + remark + "\"}]]}}");
        Activity a = open(host, WorkConversationConfig.createWorkIntent(app, code));
        // Each feed query names the signed-in user 1001.
        assertEquals("1001", await(op).getString("UserId"));
        awaitText(a, remark);
        return a;
    }

    /** Taps the action at this index of the action sheet the activity shows. */
    private static void pick(Activity a, int index) {
        UIActionSheet sheet = (UIActionSheet) ((AppCompatActivity) a).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof UIActionSheet).findFirst().get();
        ((ViewGroup) sheet.requireView().findViewById(R.id.container)).getChildAt(index).performClick();
        idle();
    }

    /** Draws nothing on the signature pad the screen started, saves it and hands the result back. */
    private static void sign(Activity a) {
        Intent pad = shadowOf(a).getNextStartedActivity();
        // The signature pad is built directly from the intent the screen recorded.
        Activity signer = Robolectric.buildActivity(SignActivity.class, pad).setup().get();
        signer.findViewById(R.id.fabClear).performClick();
        // Hands the pad's result back against the pad's own intent.
        shadowOf(a).receiveResult(pad, shadowOf(signer).getResultCode(), shadowOf(signer).getResultIntent());
        idle();
    }

    /** Waits for the file upload the Qiniu stand-in received and returns its key. */
    private static String awaitUpload() throws Exception {
        TestSupport.waitFor(() -> upload() != null);
        // Returns the key of the upload that was received.
        return upload().getString("key");
    }

    /** The text field showing this hint. */
    private static EditText withHint(Activity a, int hint) {
        // Resolves the hint from its string resource and searches the window's views.
        return withHint(a.getWindow().getDecorView(), a.getString(hint));
    }

    private static EditText withHint(View v, String hint) {
        // Depth-first search for the first EditText whose hint equals the text; returns null when
        // none matches.
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText hit = withHint(((ViewGroup) v).getChildAt(i), hint);
            if (hit != null) return hit;
        }
        return null;
    }

}
