/*
 * Each test builds the app's main screen and taps the chat tab's test title to reach the developer
 * menu. It then opens one screen, either by menu item number (fromMenu) or by the list row showing
 * the fragment's simple name (fromList). open builds whatever activity an intent names, and
 * fragment searches the fragment tree, so tests can check which screen is shown. Tests seed server
 * data with ErpServer.put or TestSupport.seed before opening a screen. They then assert on what
 * the screen shows or on the request it sent, awaited by operation name through TestSupport.
 */
package com.obnevio.erp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.ui.amiba.UIAmibaSheet;
import com.obnevio.erp.ui.amiba.UICircleProfitLossSheet;
import com.obnevio.erp.ui.circle.meeting.MeetingOutPutAdd;
import com.obnevio.erp.ui.circle.meeting.booking.FragMeetingRoomList;
import com.obnevio.erp.ui.circle.meeting.evaluation.UiEvaluationMembersListScore;
import com.obnevio.erp.ui.circle.meeting.evaluation.UiEvaluationMembersSelectUsers;
import com.obnevio.erp.ui.ecommerce.UiEcommerceAttrSheet;
import com.obnevio.erp.ui.ecommerce.UiEcommerceEditStyle;
import com.obnevio.erp.ui.ecommerce.UiEcommerceLog;
import com.obnevio.erp.ui.ecommerce.UiEcommerceRoleSheet;
import com.obnevio.erp.ui.excel.UIExcelFilePager;
import com.obnevio.erp.ui.gantt.UIGanttChart;
import com.obnevio.erp.ui.im.MqttChatMainFragment;
import com.obnevio.erp.ui.im.UICommonWebView;
import com.obnevio.erp.ui.information.PipelineMain;
import com.obnevio.erp.ui.kpi.UiPendingAssessmentList;
import com.obnevio.erp.ui.shop.UiFlowAnalysis1;
import com.obnevio.erp.ui.shop.UiFlowAnalysis2;
import com.obnevio.erp.ui.videoplayer.VideoPlayerActivity2;
import com.obnevio.erp.ui.wei.UiWeiShopDataLine;
import com.obnevio.erp.ui.workbench.UiWorkbenchList;
import com.obnevio.erp.ui.worth.UISenseWorthList;
import com.obnevio.erp.v2.ui.contact.ContactCenterList;
import com.obnevio.erp.v2.ui.customerinfo.CustomerListFragment;
import com.obnevio.erp.v2.ui.usercenter.UserCheckWorkFragment;
import com.obnevio.erp.v2.ui.warehouse.SimpleStorageFragment;

import erpserver.ErpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The developer menu: test/MainActivity, opened from the chat tab's hidden test title, its menu and the
 * list of its MainFragment, each opening its screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // Starts the local services, resets ErpServer and signs in, in that order, before every
        // test.
        LocalServices.start();
        ErpServer.reset();
        TestSupport.login();
    }

    @Test
    public void videoTestPlaysTheSampleVideoToTheEnd() throws Exception {
        Activity player = fromMenu(devMenu(), 2);
        assertTrue(player instanceof VideoPlayerActivity2);
        // The player's list must hold exactly one path before the ended state is reported by hand.
        TestSupport.waitFor(() -> ((RecyclerView) player.findViewById(R.id.videoPathList)).getAdapter().getItemCount() == 1);
        ((VideoPlayerActivity2) player).onPlayerStateChanged(true, com.google.android.exoplayer2.Player.STATE_ENDED);
        // Reporting STATE_ENDED is enough for the activity to set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void pipelineTestListsThePipelineModules() throws Exception {
        Activity a = fromMenu(devMenu(), 4);
        assertNotNull(fragment(a, PipelineMain.class));
        TestSupport.waitFor(() -> TestSupport.text(a.getWindow().getDecorView(), "流程审批") != null);
        // The modules request is awaited by name and must carry ApplicationId 11.
        assertEquals("11", TestSupport.await("GetModules").getString("ApplicationId"));
    }

    @Test
    public void uploadTestStoresTheFileAtTheUploadHost() throws Exception {
        // Item 5 starts no screen, so it is invoked directly on the menu. Only the upload request
        // recorded by ErpServer is checked: its key starts with Android- and its size is 2.
        devMenu().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(5));
        TestSupport.waitFor(() -> ErpServer.requests().stream().anyMatch(r -> r.service.equals("upload")
                && r.data.getString("key").startsWith("Android-") && r.data.getIntValue("size") == 2));
    }

    @Test
    public void newCustomerTestOpensTheFormWhichCantSaveEmpty() throws Exception {
        Activity a = fromMenu(devMenu(), 6);
        assertNotNull(fragment(a, com.obnevio.erp.v2.ui.customerinfo.EditCustomerFragment.class));
        a.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();
        // Tapping save on an empty form must send neither the branch check nor the branch update.
        assertTrue("an empty form sends nothing", TestSupport.find("IsExistBranch") == null && TestSupport.find("UpdateBranch") == null);
    }

    @Test
    public void oneDimensionReportTestShowsTheServersRows() throws Exception {
        // Seeds one row. After GetBHJYDan is seen, the table data is polled until its contents
        // include the seeded code.
        ErpServer.put("BHJYDan", Map.of("条形码", "DEV-1D-7", "建议补货量", "4"));
        Activity a = fromMenu(devMenu(), 7);
        TestSupport.await("GetBHJYDan");
        com.bin.david.form.core.SmartTable<?> table = a.findViewById(R.id.smart_table);
        TestSupport.waitFor(() -> table.getTableData() != null && String.valueOf(table.getTableData().getT()).contains("DEV-1D-7"));
    }

    @Test
    public void carHailingTestListsTheOrders() throws Exception {
        // The order's start address is nested as StartPos.Address; the list must show it, and the
        // search must have sent State -1.
        ErpServer.put("OA_CarAppoint", Map.of("Id", 77, "StartPos", Map.of("Address", "DEV-起点-77"), "EndPos", Map.of("Address", "机场")));
        Activity a = fromMenu(devMenu(), 10);
        assertNotNull(fragment(a, com.obnevio.erp.ui.carhailing.CarHailingList.class));
        TestSupport.waitFor(() -> TestSupport.text(a.getWindow().getDecorView(), "DEV-起点-77") != null);
        assertEquals(-1, TestSupport.await("SearchOA_CarAppoint").getIntValue("State"));
    }

    @Test
    public void pickerTestsOpenTheCircleAndRolePickers() throws Exception {
        Activity menu = devMenu();
        // Both pickers open from the same menu instance, one after the other.
        assertNotNull(fragment(fromMenu(menu, 11), com.obnevio.erp.ui.common.SelectCircle.class));
        assertNotNull(fragment(fromMenu(menu, 12), com.obnevio.erp.ui.common.SelectRoleOrUser.class));
    }

    @Test
    public void redPacketTestRainsUntilTheResultMessageListsTheWinners() throws Exception {
        Activity menu = devMenu();
        // The rain's frame tick is an endless animator: frames run only as the test moves the clock on.
        ShadowChoreographer.setPaused(true);
        Activity a = fromMenu(menu, 8);
        // 600 ms of main-looper time: the packet is then visible and the winners list still
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, a.findViewById(R.id.redPacket).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.redPacketList).getVisibility());
        // A message from 00000 with systemType 1701, isBegan 0 and a one-entry list is fed
        // straight to newMessage; it must end the rain and fill the winners list.
        com.zendetix.room.model.Message result = new com.zendetix.room.model.Message();
        result.setFrom("00000");
        result.setAttrs(new org.json.JSONObject().put("systemType", 1701).put("isBegan", 0)
                .put("list", "[{\"userId\":\"1001\",\"userName\":\"DEV-赢家-8\",\"count\":\"5\"}]"));
        ((com.obnevio.erp.ui.red.RedPacketActivity) a).newMessage(result);
        // Another 100 ms: the packet is GONE and the list shows the winner's name and count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, a.findViewById(R.id.redPacket).getVisibility());
        RecyclerView list = a.findViewById(R.id.redPacketList);
        assertNotNull(TestSupport.text(list, "DEV-赢家-8"));
        assertNotNull(TestSupport.text(list, "5"));
    }

    @Test
    public void meetingOutputTestSavesTheOutputItDescribes() throws Exception {
        Activity a = fromMenu(devMenu(), 13);
        assertNotNull(fragment(a, MeetingOutPutAdd.class));
        // Each gather taps a row and types into its dialog; the time length 3 comes back later as
        // situation 3.
        gather(a, R.id.edit_name, "DEV-成果-13");
        gather(a, R.id.edit_description, "成果描述13");
        gather(a, R.id.edit_time_length, "3");
        a.findViewById(R.id.btn_start_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((android.widget.Spinner) a.findViewById(R.id.sp_state)).setSelection(1); // 暂不启动
        ((RecyclerView) a.findViewById(R.id.rv_user_list)).getChildAt(0).performClick();
        // Tapping the first user row asks ContentActivityNew to host SelectRoleOrUser; the test
        // opens that intent itself.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(com.obnevio.erp.ui.common.SelectRoleOrUser.class.getName(), pick.getStringExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT));
        // Seeds one circle and its two members before the picker loads them.
        TestSupport.seed("OA_CirclePlusForAll", TestSupport.row("Id", 13, "Code", "C013", "PCode", "0", "TypeSub", "0001", "ProName", "设计圈D13"));
        TestSupport.seed("OA_CirclePlusUser", TestSupport.row("sId", 13, "UserId", "1002", "UserName", "执行人1002"), TestSupport.row("sId", 13, "UserId", "1003", "UserName", "执行人1003"));
        Activity picker = open(pick);
        picker.findViewById(R.id.edit_circle).performClick();
        Intent pickCircle = shadowOf(picker).getNextStartedActivity();
        Activity circles = open(pickCircle);
        ((android.widget.CheckBox) TestSupport.awaitText(circles, "设计圈D13").findViewById(R.id.cb_select)).setChecked(true);
        circles.findViewById(R.id.btn_select).performClick();
        TestSupport.confirm();
        // Results are handed back with receiveResult, since each activity here is built on its own
        // rather than started by another.
        shadowOf(picker).receiveResult(pickCircle, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        // Ticks the checkbox of each member row once its text has appeared.
        for (String executor : new String[] {"执行人1002", "执行人1003"})
            TestSupport.awaitText(picker, executor).findViewById(R.id.cb_item_circle_select_user).performClick();
        picker.findViewById(R.id.btn_select).performClick();
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.idle();
        // The circle picked in the nested picker reaches the form.
        assertEquals("设计圈D13", ((TextView) a.findViewById(R.id.tv_circle)).getText().toString());
        a.findViewById(R.id.btn_select).performClick();
        com.alibaba.fastjson.JSONObject saved = TestSupport.await("SaveOA_CirclePlusSubMeetingOutPut");
        assertEquals("DEV-成果-13", saved.getString("proName"));
        assertEquals("成果描述13", saved.getString("describe"));
        // The saved fields trace back to the inputs: proName and describe from the two text
        // dialogs, situation from time length 3, uId from the two ticked members, and state 4 from
        // spinner position 1.
        assertEquals(3, saved.getIntValue("situation"));
        assertEquals(MeetingOutPutAdd.OUT_TYPE_TASK, saved.getString("typeSub"));
        assertEquals(java.util.List.of("1002", "1003"), saved.getJSONArray("uId"));
        assertEquals(4, saved.getIntValue("state"));
        TestSupport.await("saved, the screen closes", a::isFinishing);
    }

    /** Taps the row and types the text into the input dialog it opens. */
    private static void gather(Activity a, int row, String text) {
        a.findViewById(row).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        editText(d.getWindow().getDecorView()).setText(text);
        ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * Depth-first search for the first EditText under v, or null when there is none; used to find
     * the input inside a dialog's decor view.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @Test
    public void repositoryProbesQueryTheServer() throws Exception {
        // Item 14, selected directly like item 5, must query SearchOA_CirclePlusForAll.
        devMenu().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(14));
        TestSupport.await("SearchOA_CirclePlusForAll");
    }

    @Test
    public void listOpensTheWorkbenchWithTheServersServiceLists() throws Exception {
        ErpServer.put("CRM_StaffTableList", Map.of("CName", "生日关怀D7", "Number", 3, "SType", 1));
        // The seeded service name must show on the workbench once its list loads.
        Activity workbench = fromList(devMenu(), UiWorkbenchList.class);
        TestSupport.waitFor(() -> TestSupport.text(workbench.getWindow().getDecorView(), "生日关怀D7") != null);
    }

    @Test
    public void listOpensTheShopDataLinesWithTheNewerDaysFigures() throws Exception {
        ErpServer.put("SerachWeChatChartAnalysis", Map.of(
                "listDayAnalysis", List.of(Map.of("日", 1, "销售量", 5), Map.of("日", 2, "销售量", 17)),
                "listHourAnalysis", List.of(Map.of("时", 9, "数据", List.of(Map.of("日", 1, "时段累计销售量", 1), Map.of("日", 2, "时段累计销售量", 3))))));
        Activity a = fromList(devMenu(), UiWeiShopDataLine.class);
        // With day 1 at 5 and day 2 at 17, the main count shows 17 and the second count shows /5.
        TestSupport.waitFor(() -> "17".contentEquals(((TextView) a.findViewById(R.id.tv_sell_count)).getText()));
        assertEquals("/5", ((TextView) a.findViewById(R.id.tv_sell_count2)).getText().toString());
    }

    @Test
    public void listOpensTheStorageEvaluationAssessmentAndAttendanceScreens() throws Exception {
        ErpServer.put("OA_CirclePlusPeerEvaluationManagerList", Map.of("tbManagerList", List.of()));
        ErpServer.put("OA_CirclePlusPeerEvaluationManagerPer", Map.of("tbSelect", List.of(), "tbList", List.of()));
        Activity menu = devMenu();
        // Five screens open from one menu; the three searches awaited below must have been sent
        // along the way.
        for (Class<? extends Fragment> c : List.of(SimpleStorageFragment.class,
                UiEvaluationMembersListScore.class, UiEvaluationMembersSelectUsers.class, UiPendingAssessmentList.class,
                UserCheckWorkFragment.class)) fromList(menu, c);
        TestSupport.await("SearchOA_CirclePlusPeerEvaluationManagerList");
        TestSupport.await("SearchOA_CirclePlusPeerEvaluationManagerPer");
        TestSupport.await("SearchOA_CirclePlusExamineByUserId");
    }

    @Test
    public void evaluatedUsersAreSavedAsACommaSeparatedIdList() throws Exception {
        ErpServer.put("OA_CirclePlusPeerEvaluationManagerPer", Map.of("tbSelect", List.of(Map.of("UserId", "1002"), Map.of("UserId", "1003")), "tbList", List.of()));
        Activity a = fromList(devMenu(), UiEvaluationMembersSelectUsers.class);
        // The two preselected users fill the first list before OK is tapped; after confirming,
        // they are saved joined by a comma.
        TestSupport.waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_evaluation_members_users_1)).getAdapter().getItemCount() >= 2);
        a.findViewById(R.id.btn_evaluation_ok_users).performClick();
        TestSupport.confirm();
        assertEquals("1002,1003", TestSupport.await("SaveOA_CirclePlusPeerEvaluationManagerPer").getString("UserIds"));
    }

    @Test
    public void listOpensBothCustomerLists() throws Exception {
        Activity menu = devMenu();
        // The two classes share a simple name; fromList tells the imported one apart by its row
        // position.
        fromList(menu, CustomerListFragment.class);
        fromList(menu, com.obnevio.erp.v2.ui.yunding.CustomerListFragment.class);
    }

    @Test
    public void listOpensTheEcommerceScreens() throws Exception {
        // Both replies are seeded before the four ecommerce screens open.
        ErpServer.put("FX_CommerceById", Map.of("StyleNo", "DEV-E1"));
        ErpServer.put("FX_CommerceReportById", Map.of("Rows", List.of(), "Log", List.of()));
        Activity menu = devMenu();
        for (Class<? extends Fragment> c : List.of(UiEcommerceEditStyle.class, UiEcommerceLog.class,
                UiEcommerceAttrSheet.class, UiEcommerceRoleSheet.class)) fromList(menu, c);
    }

    @Test
    public void listOpensBothFlowAnalyses() throws Exception {
        Activity menu = devMenu();
        for (Class<? extends Fragment> c : List.of(UiFlowAnalysis1.class, UiFlowAnalysis2.class)) {
            Activity a = fromList(menu, c);
            // Each flow analysis opens with its filter; tapping search there must send the flow
            // search.
            com.obnevio.erp.ui.base.BaseUIFilter filter = fragment(a, com.obnevio.erp.ui.base.BaseUIFilter.class);
            assertNotNull("the filter opens first", filter);
            filter.requireView().findViewById(R.id.fab_search).performClick();
            TestSupport.await("SearchPassengerFlowAnalysis");
            // ErpServer is reset before the next screen, the same call signIn makes before each
            // test.
            ErpServer.reset();
        }
    }

    @Test
    public void listOpensTheContactCentresUserDaoAndWebView() throws Exception {
        Activity menu = devMenu();
        // ErpUserDaoTestFragment is a screen of this same package.
        for (Class<? extends Fragment> c : List.of(ContactCenterList.class, ErpUserDaoTestFragment.class, UICommonWebView.class))
            fromList(menu, c);
    }

    @Test
    public void listOpensTheTealOrganisationScreens() throws Exception {
        // Seeds a form-editor document and a meeting room for the six screens.
        ErpServer.put("OA_FormEditor", Map.of("DocId", 43, "DocName", "门店排班表X43", "DirName", "排班目录X43", "Type", 1));
        ErpServer.put("OA_MeetingConfigAll", Map.of("Id", 45, "RoomName", "三楼会议室R45", "RoomNum", "R45"));
        Activity menu = devMenu();
        for (Class<? extends Fragment> c : List.of(UICircleProfitLossSheet.class, UIAmibaSheet.class, UIExcelFilePager.class,
                UISenseWorthList.class, FragMeetingRoomList.class, UIGanttChart.class)) fromList(menu, c);
    }

    /** The developer menu as the chat tab's (hidden) test title opens it. */
    private Activity devMenu() throws Exception {
        // setup takes the main activity through create, start and resume, so its fragments exist
        // before the chat fragment is looked up.
        com.obnevio.erp.v2.ui.MainActivity main = Robolectric.buildActivity(com.obnevio.erp.v2.ui.MainActivity.class).setup().get();
        MqttChatMainFragment chat = fragment(main, MqttChatMainFragment.class);
        chat.requireView().findViewById(R.id.test_title).performClick();
        Intent next;
        // Drains the started intents until one names this package's MainActivity; intents for
        // other activities are skipped, and null means none was found.
        while ((next = shadowOf(main).getNextStartedActivity()) != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        assertNotNull("developer menu started", next);
        // The menu is built from the captured intent and is returned only after its list has rows.
        Activity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.waitFor(() -> ((RecyclerView) menu.findViewById(R.id.list)).getChildCount() > 0);
        return menu;
    }

    private static Activity fromMenu(Activity menu, int item) {
        // clickMenuItem reports whether the activity handled the item id; the activity the menu
        // then started is built by open.
        assertTrue("menu item " + item, shadowOf(menu).clickMenuItem(item));
        return open(shadowOf(menu).getNextStartedActivity());
    }

    /** Taps the list row of the screen and opens what it starts. */
    private static Activity fromList(Activity menu, Class<? extends Fragment> screen) throws Exception {
        RecyclerView list = menu.findViewById(R.id.list);
        // Scanning starts from the top, so scrolls made earlier in the same test can't hide rows
        // above.
        list.scrollToPosition(0);
        TextView row = null;
        for (int turn = 0; row == null; turn++) {
            // A waitFor whose condition is already true serves as a settle step before each scan,
            // as in open.
            TestSupport.waitFor(() -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                int at = list.getChildAdapterPosition(list.getChildAt(i));
                // Only bound children (adapter position 0 or more) whose text equals the simple
                // name count. The imported CustomerListFragment must also sit at position 6. When
                // several rows match, the last one scanned wins.
                if (at >= 0 && ((TextView) list.getChildAt(i)).getText().toString().equals(screen.getSimpleName())
                        && (screen != CustomerListFragment.class || at == 6)) row = (TextView) list.getChildAt(i);
            }
            // At most 50 scans pass, so the row must show after at most 49 scrolls of 200 px, that
            // is within 9800 px of the top.
            assertTrue("no row " + screen.getName(), turn < 50);
            if (row == null) list.scrollBy(0, 200);
        }
        row.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // The started intent must name exactly this fragment class, which also catches a tapped
        // row of a same-named class.
        assertEquals(screen.getName(), next.getStringExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT));
        Activity a = open(next);
        assertNotNull(screen.getSimpleName() + " shown", fragment(a, screen));
        return a;
    }

    private static Activity open(Intent intent) {
        assertNotNull("a screen was started", intent);
        try {
            // The host activity class is taken from the intent's component and built with that
            // intent, so its extras reach the screen.
            Class<? extends Activity> host = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(host, intent).setup().get();
            TestSupport.waitFor(() -> true);
            return a;
        } catch (Exception e) {
            // Reflection or setup failures fail the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static <T> T fragment(Activity a, Class<T> type) {
        return fragment(((FragmentActivity) a).getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first: a fragment matching type (subclasses included) is returned before its children
     * are searched, and children are searched only for added fragments.
     */
    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }
}
