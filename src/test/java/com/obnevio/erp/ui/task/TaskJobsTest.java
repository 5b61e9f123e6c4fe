/*
 * Drives the task and work-contact-sheet screens end to end under Robolectric. Each test seeds the
 * answers the local server gives per operation name, opens a screen, and clicks and types into it.
 * It then reads back the JSON bodies the screens sent through await, find and requests. services
 * starts the local services once per class. login resets the seeded answers, signs in and
 * registers contacts 1 and 2 before every test. Screens only record the activities they start, so
 * each test opens the next screen from getNextStartedActivity, and chooseContact answers the
 * contact picker with a chosen id.
 */
package com.obnevio.erp.ui.task;

import static com.obnevio.erp.TestSupport.await;
import static com.obnevio.erp.TestSupport.contact;
import static com.obnevio.erp.TestSupport.awaitSnackbar;
import static com.obnevio.erp.TestSupport.awaitText;
import static com.obnevio.erp.TestSupport.exact;
import static com.obnevio.erp.TestSupport.tap;
import static com.obnevio.erp.TestSupport.find;
import static com.obnevio.erp.TestSupport.idle;
import static com.obnevio.erp.TestSupport.open;
import static com.obnevio.erp.TestSupport.requests;
import static com.obnevio.erp.TestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import org.greenrobot.eventbus.EventBus;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderDetailMine;
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderDetailTome;
import com.obnevio.erp.ui.barcode.UIPanDianInputSize;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.me.order.UIWorkContactTab;
import com.obnevio.erp.ui.me.order.list.DialogSearchOrder;
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    /**
     * The Robolectric application that the intents in these tests are built against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void services() throws Exception {
        // Runs once before any test of the class; the per-test setup below relies on these
        // services already being up.
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        // Clears what the previous test seeded, so its answers cannot leak into this one.
        stub("reset", "{}");
        TestSupport.login();
        // Contact ids map to user codes: chooseContact passes id 2, and the requests then carry
        // user code 1002.
        contact(1L, "1001", "陈明");
        contact(2L, "1002", "林芳");
    }

    @Test
    public void newTaskFromChatToolbarSavesTaskForChosenUserAndPushesIt() throws Exception {
        // The one SaveOA_Task answer carries XGId 951, which the push sent after the save must
        // echo as ExtendProperty.ID.
        stub("seed", "{\"_answers\":{\"SaveOA_Task\":[[{\"UserId\":\"1002\",\"XGId\":951}]]}}");
        // Opens UIAddNormalTask straight in the fragment host intent IntentHelper builds, with the
        // given title and empty arguments.
        Activity a = open(IntentHelper.startFragment(app, new Bundle(), UIAddNormalTask.class.getName(), "新增任务"));
        ((EditText) a.findViewById(R.id.editComment)).setText("修理打印机");
        a.findViewById(R.id.btnSubmit).performClick();
        // Lets any request the tap may have started reach the server before find checks that none
        // was made.
        idle();
        // find returns null while no request of that operation has been recorded, so a submit with
        // content but no user must send nothing.
        assertNull("no user chosen: nothing sent", find("SaveOA_Task"));
        RecyclerView users = a.findViewById(R.id.listCommissionUsers);
        // The last row of the user list is the one that starts the contact picker that
        // chooseContact then answers.
        users.getChildAt(users.getChildCount() - 1).performClick();
        chooseContact(a, 2L);
        a.findViewById(R.id.btnSubmit).performClick();
        JSONObject sent = await("SaveOA_Task");
        // The plain task sends TaskType 0000; the repair pages below send 0001, 0002 and 0003 from
        // the same form.
        assertEquals("0000", sent.getString("TaskType"));
        assertEquals("1001", sent.getString("UserId"));
        assertEquals("修理打印机", sent.getString("Content"));
        assertEquals("1002", sent.getJSONArray("ToUserList").getJSONObject(0).getString("ToUserId"));
        // The push needs the XGId from the save's answer, so it can only go out after that answer
        // has come back.
        JSONObject push = await("SendMessageList").getJSONArray("Data").getJSONObject(0);
        // Tasks are pushed with from 0007, while work contact sheets are pushed with 0009 in the
        // next test.
        assertEquals("0007", push.getString("from"));
        assertEquals("1002", push.getJSONArray("Target").getJSONObject(0).getString("userID"));
        assertEquals(951, push.getJSONObject("ExtendProperty").getIntValue("ID"));
    }

    @Test
    public void newWorkContactSheetFromPipelineSavesAndPushesIt() throws Exception {
        // The seeded save answer carries XGId 905, the id the push below must carry.
        stub("seed", "{\"_answers\":{\"SaveOA_CommissionDetailNew\":[[{\"UserId\":\"1002\",\"XGId\":905}]]}}");
        // Module 114 of the pipeline config opens the work-contact-sheet form.
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("114")));
        ((EditText) a.findViewById(R.id.et_content)).setText("请提供样衣");
        // Menu item 2 is the send action; pressed here before any recipient is chosen.
        shadowOf(a).clickMenuItem(2);
        idle();
        assertNull("no recipient: nothing sent", find("SaveOA_CommissionDetailNew"));
        // Tapping the recipient field starts the contact picker, so chooseContact must follow this
        // tap directly.
        a.findViewById(R.id.et_to_name).performClick();
        chooseContact(a, 2L);
        shadowOf(a).clickMenuItem(2);
        JSONObject sent = await("SaveOA_CommissionDetailNew");
        assertEquals("1001", sent.getString("FromUserId"));
        assertEquals("请提供样衣", sent.getString("CommissionContent"));
        assertEquals("1002", sent.getJSONArray("ToUser").getJSONObject(0).getString("ToUserId"));
        JSONObject push = await("SendMessageList").getJSONArray("Data").getJSONObject(0);
        assertEquals("0009", push.getString("from"));
        assertEquals("1002", push.getJSONArray("Target").getJSONObject(0).getString("userID"));
        assertEquals(905, push.getJSONObject("ExtendProperty").getIntValue("ID"));
    }

    @Test
    public void newWorkContactSheetSavedWithIsSuccessOneStillPushesIt() throws Exception {
        // This save answer comes wrapped in Code, IsSuccess and Result instead of the bare array
        // of the test above; the push must still take XGId 906 from inside Result.
        stub("seed", "{\"_answers\":{\"SaveOA_CommissionDetailNew\":[{\"Code\":200,\"IsSuccess\":1,\"Result\":[{\"UserId\":\"1002\",\"XGId\":906}]}]}}");
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("114")));
        ((EditText) a.findViewById(R.id.et_content)).setText("请提供样衣");
        a.findViewById(R.id.et_to_name).performClick();
        chooseContact(a, 2L);
        shadowOf(a).clickMenuItem(2);
        JSONObject push = await("SendMessageList").getJSONArray("Data").getJSONObject(0);
        assertEquals(906, push.getJSONObject("ExtendProperty").getIntValue("ID"));
    }

    @Test
    public void workContactSheetsFromMeListAndOpenTheServerRows() throws Exception {
        // The first GetOA_CommissionDetail query gets one sheet that user 1001 sent to 1002.
        stub("seed", "{\"_answers\":{\"GetOA_CommissionDetail\":[[{\"Id\":901,\"FromUserId\":\"1001\",\"FromUserName\":\"陈明\","
                + "\"FromDepartmentName\":\"信息部\",\"ToUserId\":\"1002\",\"ToUserName\":\"林芳\",\"CommissionContent\":\"盘点仓库\"}]]}}");
        Activity a = open(TestSupport.me(UIWorkContactTab.class));
        JSONObject asked = await("GetOA_CommissionDetail");
        assertEquals("1001", asked.getString("UserId"));
        // The first tab asks with CType 1; the tests below switch pages and expect CType 2 and 3.
        assertEquals(1, asked.getIntValue("CType"));
        // Rows show the content behind a fixed label; tapping the row starts the detail.
        awaitText(a, "委托事件：盘点仓库").performClick();
        Activity detail = open(shadowOf(a).getNextStartedActivity());
        // The detail fills its content field from the row it was opened with.
        assertEquals("盘点仓库", ((EditText) detail.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void workContactSheetToMeIsMarkedReadWhenOpened() throws Exception {
        // The first query gets an empty list and the second gets the unread row, so the row can
        // only show on the page whose query comes second.
        stub("seed", "{\"_answers\":{\"GetOA_CommissionDetail\":[[],[{\"Id\":902,\"FromUserId\":\"1002\",\"FromUserName\":\"林芳\","
                + "\"FromDepartmentName\":\"门店部\",\"ToUserId\":\"1001\",\"ToUserName\":\"陈明\",\"CommissionContent\":\"更新价签\",\"UnRead\":1}]]}}");
        Activity a = open(TestSupport.me(UIWorkContactTab.class));
        await("GetOA_CommissionDetail");
        ((ViewPager) a.findViewById(R.id.vpContent)).setCurrentItem(1);
        TestSupport.waitFor(() -> requests("GetOA_CommissionDetail").stream().anyMatch(r -> r.getIntValue("CType") == 2));
        // The row is found by its unread marker, and its content view is then checked to belong to
        // the same row.
        View row = awaitText(a, "未读");
        assertEquals("委托事件：更新价签", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        open(shadowOf(a).getNextStartedActivity());
        // Opening a sheet addressed to this user sends ReadOA_CommissionDetail with the sheet's Id
        // 902 and Type 1.
        JSONObject read = await("ReadOA_CommissionDetail");
        assertEquals(902, read.getIntValue("Id"));
        assertEquals(1, read.getIntValue("Type"));
    }

    @Test
    public void tasksIStartedListTheServerRowsAndOneIsConfirmedDone() throws Exception {
        // Status 4, started by 1001 and accepted by 1002: a task the signed-in user started. The
        // same JSON serves the list and the detail below.
        String task = "{\"Id\":951,\"TaskType\":\"0000\",\"Status\":4,\"UserId\":\"1001\",\"AcceptUserId\":\"1002\","
                + "\"AcceptUserName\":\"林芳\",\"Content\":\"修理打印机\",\"ToDepartmentName\":\"门店部\",\"ATList\":[],\"WorkFileList\":[]}";
        stub("seed", "{\"_answers\":{\"SearchOA_Task\":[[" + task + "]],\"SearchOA_TaskById\":[[" + task + "]]}}");
        Activity sheets = open(TestSupport.me(UIWorkContactTab.class));
        // Menu item 5 of the sheet tabs opens the list of tasks this user started.
        shadowOf(sheets).clickMenuItem(5);
        Activity a = open(shadowOf(sheets).getNextStartedActivity());
        JSONObject asked = await("SearchOA_Task");
        // The list asks with Type 1 and Status 1.
        assertEquals(1, asked.getIntValue("Type"));
        assertEquals(1, asked.getIntValue("Status"));
        // The click target inside the row is rl_click, not the row view itself.
        awaitText(a, "被委托人:林芳").findViewById(R.id.rl_click).performClick();
        Activity detail = Robolectric.buildActivity(ContentActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The detail fetches the task by its id, sent under a lower-case id key.
        assertEquals(951, await("SearchOA_TaskById").getIntValue("id"));
        // the layout shows the button before the task comes; it takes taps once the task is shown
        TestSupport.waitFor(() -> TestSupport.text(detail.getWindow().getDecorView(), "ID：951") != null);
        detail.findViewById(R.id.btn_complete).performClick();
        // the order itself, its @ list and its files go as separate UpdateOA_Task requests, in any order
        TestSupport.waitFor(() -> requests("UpdateOA_Task").stream().anyMatch(r -> r.getIntValue("Id") == 951 && "Resolved".equals(r.getString("Key"))));
    }

    @Test
    public void taskToMeFromTheChatTaskFeedIsReadAndReportedDone() throws Exception {
        // Status 3 and Read 1, started by 1002 and accepted by 1001: a task addressed to the
        // signed-in user.
        stub("seed", "{\"_answers\":{\"SearchOA_TaskById\":[[{\"Id\":952,\"TaskType\":\"0000\",\"Status\":3,\"Read\":1,\"UserId\":\"1002\","
                + "\"UserName\":\"林芳\",\"AcceptUserId\":\"1001\",\"Content\":\"更换灯管\",\"ATList\":[],\"WorkFileList\":[]}]]}}");
        Bundle args = new Bundle();
        args.putInt("id", 952);
        // Builds the same kind of intent the chat task feed uses: ContentActivity with the
        // fragment class name and an args bundle holding id 952.
        Intent feed = new Intent(app, ContentActivity.class).putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
                .putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailTome.class.getName());
        Activity a = Robolectric.buildActivity(ContentActivity.class, feed).setup().get();
        // Opening the detail of a task addressed to this user reports it read with
        // ReadOA_TaskById.
        assertEquals(952, await("ReadOA_TaskById").getIntValue("id"));
        View done = a.findViewById(R.id.btn_querenwancheng);
        // The done button is tapped only once it is shown, that is, after the task has been
        // loaded.
        TestSupport.waitFor(done::isShown);
        done.performClick();
        // Reporting done sends UpdateOA_Task with Key HasAcceptA; other UpdateOA_Task requests may
        // come along, so the matching one is looked for.
        TestSupport.waitFor(() -> requests("UpdateOA_Task").stream().anyMatch(r -> r.getIntValue("Id") == 952 && "HasAcceptA".equals(r.getString("Key"))));
    }

    @Test
    public void entrustOverviewListsTheServerRowsFromTheContactSheetMenu() throws Exception {
        // GetCommissionDetail answers an object whose row list sits under listDeatil, spelled as
        // it stands.
        stub("seed", "{\"_answers\":{\"GetCommissionDetail\":[{\"listDeatil\":[{\"ToDepartmentName\":\"门店部\","
                + "\"ToUserName\":\"林芳\",\"CommissionContent\":\"补货陈列\",\"BeginTime\":1765800000,\"HopeFinishTime\":1765900000}]}]}}");
        Activity sheets = open(TestSupport.me(UIWorkContactTab.class));
        // Menu item 4 of the sheet tabs opens the entrust overview.
        shadowOf(sheets).clickMenuItem(4);
        Activity a = open(shadowOf(sheets).getNextStartedActivity());
        JSONObject asked = await("GetCommissionDetail");
        // The overview query names the user by UserCode, not UserId as the sheet queries do.
        assertEquals("1001", asked.getString("UserCode"));
        // This row's label uses an ASCII colon and space, unlike the full-width colon of the sheet
        // lists.
        awaitText(a, "委托事件: 补货陈列");
    }

    @Test
    public void repairTaskPagesListTheirTasksWithCountsAndAddARepair() throws Exception {
        // Two passes: i = 1 gives type 0001, task id 961 and menu item 6; i = 2 gives 0002, 962
        // and menu item 7.
        for (int i = 1; i <= 2; i++) {
            String type = "000" + i;
            // Each pass resets first, so the second pass's find and await see only its own answers
            // and requests, not the save of the first pass.
            stub("reset", "{}");
            // The seeded SearchOA_TaskNumber answer is keyed OATask plus the type, for example
            // OATask0001.
            stub("seed", "{\"_answers\":{\"SearchOA_Task\":[[{\"Id\":96" + i + ",\"TaskType\":\"" + type + "\",\"Status\":1,\"UserId\":\"1001\","
                    + "\"AcceptUserId\":\"1002\",\"AcceptUserName\":\"林芳\",\"Content\":\"仓库漏水" + i + "\",\"ATList\":[],\"WorkFileList\":[]}]],"
                    + "\"SearchOA_TaskNumber\":[{\"OATask" + type + "\":{\"MyTask_Objection\":3}}],"
                    + "\"SaveOA_Task\":[[{\"UserId\":\"1002\",\"XGId\":96" + i + "}]]}}");
            Activity sheets = open(TestSupport.me(UIWorkContactTab.class));
            // Menu items 6 and 7 open the repair task pages; item 8 opens type 0003 in the next
            // test.
            shadowOf(sheets).clickMenuItem(5 + i);
            Activity types = open(shadowOf(sheets).getNextStartedActivity());
            assertEquals(type, await("SearchOA_Task").getString("TaskType"));
            awaitText(types, "仓库漏水" + i);
            // The corner counts are asked for with CornerType equal to the page's task type.
            assertEquals(type, await("SearchOA_TaskNumber").getString("CornerType"));
            // The add action is the menu item whose id is R.integer.actionAdd.
            shadowOf(types).clickMenuItem(R.integer.actionAdd);
            Activity a = open(shadowOf(types).getNextStartedActivity());
            ((EditText) a.findViewById(R.id.editComment)).setText("卷帘门卡住");
            RecyclerView users = a.findViewById(R.id.listCommissionUsers);
            users.getChildAt(users.getChildCount() - 1).performClick();
            chooseContact(a, 2L);
            a.findViewById(R.id.btnSubmit).performClick();
            // Repair forms also need a repair spot: with content and a user but no spot they show
            // this snackbar.
            awaitSnackbar(a, "请填写维修部位");
            assertNull("no repair spot: nothing sent", find("SaveOA_Task"));
            // The spot field is reached through its TextInputLayout's hint, using inputWithHint
            // below.
            inputWithHint(a.getWindow().getDecorView(), "维修部位").getEditText().setText("卷帘门轨道");
            a.findViewById(R.id.btnSubmit).performClick();
            JSONObject sent = await("SaveOA_Task");
            assertEquals(type, sent.getString("TaskType"));
            // The repair spot is sent as Attr1 of the task.
            assertEquals("卷帘门轨道", sent.getString("Attribute1"));
            assertEquals("1002", sent.getJSONArray("ToUserList").getJSONObject(0).getString("ToUserId"));
        }
    }

    @Test
    public void afterSalesRepairTaskCarriesTheGoodsTypedByCode() throws Exception {
        // The product lookup is seeded under its own key, outside _answers; the stock answer for
        // QF2304 sits in _answers.
        stub("seed", "{\"ReceiptEntityByPCode\":[{\"ProductCode\":\"QF2304\",\"Name\":\"运动鞋\",\"ColorCode\":\"02\",\"ColorName\":\"黑\","
                + "\"SizeCode\":\"42\",\"SizeName\":\"42\",\"Price\":199}],"
                + "\"_answers\":{\"App_GetStockByProductCode\":[{\"rows\":[{\"ProductCode\":\"QF2304\",\"StockQuantity\":2}]}]}}");
        Activity sheets = open(TestSupport.me(UIWorkContactTab.class));
        // Menu item 8 opens the after-sales repair page, task type 0003.
        shadowOf(sheets).clickMenuItem(8);
        Activity types = open(shadowOf(sheets).getNextStartedActivity());
        assertEquals("0003", await("SearchOA_Task").getString("TaskType"));
        shadowOf(types).clickMenuItem(R.integer.actionAdd);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the scanner's beep
        // The add screen is cast to AppCompatActivity so its fragment manager can be searched for
        // the size-input fragment below.
        AppCompatActivity a = (AppCompatActivity) open(shadowOf(types).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.editComment)).setText("鞋底开胶");
        RecyclerView users = a.findViewById(R.id.listCommissionUsers);
        users.getChildAt(users.getChildCount() - 1).performClick();
        chooseContact(a, 2L);
        a.findViewById(R.id.btnSubmit).performClick();
        idle();
        // With content and a user but no goods, the after-sales form sends nothing.
        assertNull("no goods: nothing sent", find("SaveOA_Task"));
        ((EditText) a.findViewById(R.id.edit_bar_code)).setText("QF2304");
        // fabSearch looks up the typed code, which sends GetReceiptEntityByPCode.
        a.findViewById(R.id.fabSearch).performClick();
        assertEquals("QF2304", await("GetReceiptEntityByPCode").getString("ProductCode"));
        // Waits until the size fragment has a view and shows a cell reading 0, the count of a size
        // not yet entered.
        TestSupport.waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UIPanDianInputSize && f.getView() != null
                && exact(f.getView(), "0") != null));
        View sizes = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UIPanDianInputSize).findFirst().get().getView();
        // Tapping the 0 cell opens the count dialog read from ShadowDialog just below.
        tap(exact(sizes, "0"));
        View count = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) count.findViewById(R.id.edit_count)).setText("1");
        count.findViewById(R.id.btn_submit).performClick();
        idle();
        // Submitting the size grid hands the goods back to the form, which then asks for stock.
        sizes.findViewById(R.id.fabSubmit).performClick();
        idle();
        await("App_GetStockByProductCode");
        ((EditText) a.findViewById(R.id.editRepairPos)).setText("鞋底");
        a.findViewById(R.id.btnSubmit).performClick();
        JSONObject sent = await("SaveOA_Task");
        assertEquals("0003", sent.getString("TaskType"));
        assertEquals("鞋底", sent.getString("Attribute1"));
        // Each goods row goes into SubList, with the product code in Attr1 and the count as a
        // string in Attr2.
        JSONObject row = sent.getJSONArray("SubList").getJSONObject(0);
        assertEquals("QF2304", row.getString("Attribute1"));
        assertEquals("1", row.getString("Attribute2"));
    }

    @Test
    public void objectionToATaskIStartedIsAgreedAndTheTaskFollowed() throws Exception {
        // Status 2, started by 1001 and accepted by 1002; the test expects the agree button to be
        // shown for this state.
        stub("seed", "{\"_answers\":{\"SearchOA_TaskById\":[[{\"Id\":953,\"TaskType\":\"0000\",\"Status\":2,\"UserId\":\"1001\",\"UserName\":\"陈明\","
                + "\"AcceptUserId\":\"1002\",\"AcceptUserName\":\"林芳\",\"Content\":\"搬运货架\",\"ATList\":[],\"WorkFileList\":[]}]]}}");
        Bundle args = new Bundle();
        args.putInt("id", 953);
        Intent feed = new Intent(app, ContentActivity.class).putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
                .putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailMine.class.getName());
        Activity a = Robolectric.buildActivity(ContentActivity.class, feed).setup().get();
        awaitText(a, "搬运货架");
        View agree = a.findViewById(R.id.btn_agree);
        // isShown is true only when the button and all its ancestors are visible.
        assertTrue("an objection can be agreed to", agree.isShown());
        // Menu item 1 follows the task: SaveOA_WorkFollow with XGid 953 and Type 3.
        shadowOf(a).clickMenuItem(1);
        JSONObject follow = await("SaveOA_WorkFollow");
        assertEquals(953, follow.getIntValue("XGid"));
        assertEquals(3, follow.getIntValue("Type"));
        agree.performClick();
        // Agreeing sends UpdateOA_Task with Key RejectA for task 953.
        TestSupport.waitFor(() -> requests("UpdateOA_Task").stream().anyMatch(r -> r.getIntValue("Id") == 953 && "RejectA".equals(r.getString("Key"))));
    }

    @Test
    public void hopeFinishTimeConfirmedInItsDialogIsSavedAsTheTaskHadIt() throws Exception {
        // The task already has HopeFinishTime 1765900800, in seconds.
        stub("seed", "{\"_answers\":{\"SearchOA_TaskById\":[[{\"Id\":954,\"TaskType\":\"0000\",\"Status\":1,\"UserId\":\"1001\",\"UserName\":\"陈明\","
                + "\"AcceptUserId\":\"1002\",\"AcceptUserName\":\"林芳\",\"Content\":\"盘点仓库\",\"HopeFinishTime\":1765900800,\"ATList\":[],\"WorkFileList\":[]}]]}}");
        Bundle args = new Bundle();
        args.putInt("id", 954);
        Intent feed = new Intent(app, ContentActivity.class).putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
                .putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailMine.class.getName());
        Activity a = Robolectric.buildActivity(ContentActivity.class, feed).setup().get();
        awaitText(a, "盘点仓库");
        // Opens the finish-time dialog; tv_ok confirms it without touching its pickers.
        a.findViewById(R.id.btn_wanchengshijian).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Saving after the untouched dialog must send back exactly 1765900800, not a time changed
        // by the round trip through the pickers.
        a.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(() -> requests("UpdateOA_Task").stream().anyMatch(r -> "NewE".equals(r.getString("Key"))));
        // Saving may send several UpdateOA_Task requests; the one with Key NewE carries the time.
        JSONObject sent = requests("UpdateOA_Task").stream().filter(r -> "NewE".equals(r.getString("Key"))).findFirst().get();
        assertEquals(1765900800L, sent.getLongValue("HopeFinishTime"));
    }

    @Test
    public void workContactSheetThatMentionsMeIsMarkedReadWhenOpened() throws Exception {
        // Sent by 1002 to 1002 but with 1001 in ListRemindUser: a sheet that only mentions the
        // signed-in user. The first query gets an empty list.
        stub("seed", "{\"_answers\":{\"GetOA_CommissionDetail\":[[],[{\"Id\":903,\"FromUserId\":\"1002\",\"FromUserName\":\"林芳\","
                + "\"FromDepartmentName\":\"门店部\",\"ToUserId\":\"1002\",\"ToUserName\":\"林芳\",\"CommissionContent\":\"核对库存\","
                + "\"ListRemindUser\":[{\"remindUserId\":\"1001\",\"remindUserName\":\"陈明\"}]}]]}}");
        Activity a = open(TestSupport.me(UIWorkContactTab.class));
        await("GetOA_CommissionDetail");
        ((ViewPager) a.findViewById(R.id.vpContent)).setCurrentItem(2);
        TestSupport.waitFor(() -> requests("GetOA_CommissionDetail").stream().anyMatch(r -> r.getIntValue("CType") == 3));
        awaitText(a, "委托事件：核对库存").performClick();
        open(shadowOf(a).getNextStartedActivity());
        // Opening a sheet from this page sends ReadATReminder with ID 903 and Type 4, not the
        // ReadOA_CommissionDetail of the to-me page.
        JSONObject read = await("ReadATReminder");
        assertEquals(903, read.getIntValue("ID"));
        assertEquals(4, read.getIntValue("Type"));
    }

    @Test
    public void workContactSheetSearchListsWhatTheServerFinds() throws Exception {
        stub("seed", "{\"_answers\":{\"GetOA_CommissionDetail\":[[{\"Id\":904,\"FromUserId\":\"1001\",\"FromUserName\":\"陈明\","
                + "\"FromDepartmentName\":\"信息部\",\"ToUserId\":\"1002\",\"ToUserName\":\"林芳\",\"CommissionContent\":\"寄送样衣\"}]]}}");
        Activity sheets = open(TestSupport.me(UIWorkContactTab.class));
        // Menu item 3 of the sheet tabs opens the sheet search.
        shadowOf(sheets).clickMenuItem(3);
        AppCompatActivity search = (AppCompatActivity) open(shadowOf(sheets).getNextStartedActivity());
        // DialogSearchOrder is a child fragment of the search host's first fragment, not a
        // top-level fragment.
        DialogSearchOrder dialog = (DialogSearchOrder) search.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof DialogSearchOrder).findFirst().get();
        ((EditText) dialog.requireView().findViewById(R.id.et_context)).setText("样衣");
        dialog.requireView().findViewById(R.id.btn_search).performClick();
        // The typed text goes in KeyWords.
        TestSupport.waitFor(() -> requests("GetOA_CommissionDetail").stream().anyMatch(r -> "样衣".equals(r.getString("KeyWords"))));
        awaitText(search, "委托事件：寄送样衣");
    }

    @Test
    public void workContactSheetSearchUpToADayTakesThatWholeDay() throws Exception {
        // Nothing is seeded: only the request this search sends is checked.
        Activity sheets = open(TestSupport.me(UIWorkContactTab.class));
        shadowOf(sheets).clickMenuItem(3);
        AppCompatActivity search = (AppCompatActivity) open(shadowOf(sheets).getNextStartedActivity());
        DialogSearchOrder dialog = (DialogSearchOrder) search.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof DialogSearchOrder).findFirst().get();
        // Picks month index 0, day 15 on the end-date button.
        TestSupport.pickDate(dialog.requireView().findViewById(R.id.btn_end_time), 2026, 0, 15);
        ((EditText) dialog.requireView().findViewById(R.id.et_context)).setText("整天");
        dialog.requireView().findViewById(R.id.btn_search).performClick();
        // This form of await waits for the GetOA_CommissionDetail whose KeyWords equals the typed
        // text, skipping other queries of the same operation.
        JSONObject sent = TestSupport.await("GetOA_CommissionDetail", "KeyWords", "整天");
        // The end date is sent as the seconds of 23:59:59 local time on the picked day, so rows
        // from that whole day match.
        assertEquals(new java.util.GregorianCalendar(2026, 0, 15, 23, 59, 59).getTimeInMillis() / 1000, sent.getLongValue("EndDate"));
    }

    /**
     * Depth-first search for the first TextInputLayout whose hint equals the given text;
     * String.valueOf turns a null hint into "null", so it never matches a real hint. Returns null
     * when nothing matches.
     */
    private static TextInputLayout inputWithHint(View v, String hint) {
        if (v instanceof TextInputLayout && hint.equals(String.valueOf(((TextInputLayout) v).getHint()))) return (TextInputLayout) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextInputLayout hit = inputWithHint(((ViewGroup) v).getChildAt(i), hint);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Answers the contact picker the screen started with the given contact. */
    private static void chooseContact(Activity a, long id) {
        // Takes the last intent the screen started, so this must run right after the tap that
        // starts the picker, before anything else is started.
        Intent picker = shadowOf(a).getNextStartedActivity();
        // The picker answers with an array of contact ids under the UIContact extra key; one id is
        // passed here.
        Intent result = new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{id});
        // receiveResult matches the intent to its request code and calls the activity's
        // onActivityResult.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, result);
        // Lets the screen apply the chosen contact before the caller's next tap.
        idle();
    }
}
