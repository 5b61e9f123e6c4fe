/*
 * Robolectric tests that drive the app's circle, meeting, feedback, role market, reimbursement,
 * spreadsheet, Gantt and sense-worth screens much as a user would, opening most of them from the
 * intent a chat message produces. Each test seeds the local server through stub, opens activities
 * through open, taps views and dialogs, and then checks the request bodies that await hands back
 * and the text the screens show. Server replies arrive off the main thread, so assertions wait
 * through await, waitShows or TestSupport.waitFor rather than reading at once. Every controller
 * open creates is kept in opened so stopScreens can tear it down, and loggedIn clears companion
 * state that would otherwise carry over from one test to the next. Private helpers near the end
 * find views by their text, confirm dialogs, pick circles and people in pickers, and deliver
 * picker results back to the activity that asked for them.
 */
package com.obnevio.erp.ui.circle;

import static com.obnevio.erp.TestSupport.await;
import static com.obnevio.erp.TestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.ViewTarget;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.ui.amiba.UICircleProfitLossSheet;
import com.obnevio.erp.ui.circle.action.DialogSelectCircle;
import com.obnevio.erp.ui.circle.action.DialogSelectUser;
import com.obnevio.erp.ui.circle.meeting.CircleMeetingAdd;
import com.obnevio.erp.ui.circle.meeting.MeetingControllerService;
import com.obnevio.erp.ui.circle.meeting.booking.FragMeetingRoomList;
import com.obnevio.erp.ui.circle.meeting.capacity.UICapacityList;
import com.obnevio.erp.ui.circle.meeting.evaluation.UIAssessment;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.cyanorganization.reimbursement.ReimbursementMain;
import com.obnevio.erp.ui.excel.UIAddExcelFile;
import com.obnevio.erp.ui.excel.UIExcelFilePager;
import com.obnevio.erp.ui.gantt.UIGanttChart;
import com.obnevio.erp.ui.im.Constants;
import com.obnevio.erp.ui.rolemarket.UIAddRole;
import com.obnevio.erp.ui.rolemarket.UIRoleMarket;
import com.obnevio.erp.ui.worth.UISenseWorthList;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.yx.common.vo.UserInfo;
import com.zendetix.room.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Teal organisation (青色组织+): each screen opened from its chat circle message, as the chat tab's message list opens it. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
    /** The circles DialogSelectCircle lists (it keeps what it loaded: loggedIn() empties that). */
    private static final String CIRCLES = "\"OA_CirclePlusForAll\":[{\"code\":\"C63\",\"pCode\":\"0\",\"proName\":\"设计圈C63\",\"typeSub\":\"0001\"}]";
    /** A circle and its role, as SelectCircle and SelectRoleOrUser load them (SearchOA_CirclePlusForAll). */
    private static final String CIRCLE_AND_ROLE = "{\"Id\":71,\"Code\":\"C071\",\"PCode\":\"0\",\"TypeSub\":\"0001\",\"ProName\":\"设计圈F71\"},"
            + "{\"Id\":72,\"Code\":\"R072\",\"PCode\":\"C071\",\"TypeSub\":\"0002\",\"ProName\":\"版师角色F72\"}";
    /**
     * The application context that preference files, cache files and every intent built here are
     * taken from.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Holds each controller open creates, in the order the screens were opened; stopScreens walks
     * this list, and the reimbursement test takes its last entry to pause and resume the detail
     * screen it has just opened.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @BeforeClass
    public static void services() throws Exception {
        // Runs once for the class, before any test; after this each test only resets and reseeds
        // the services' data.
        LocalServices.start();
    }

    @Before
    public void loggedIn() throws Exception {
        // Resetting first means rows and queued answers seeded by an earlier test cannot show up
        // in this one; each test then seeds just what it needs.
        stub("reset", "{}");
        UserInfo user = new UserInfo();
        // User code 1001 is the signed-in user throughout: requests are checked for UserId,
        // otherUserId or compereUserId 1001, while openMessage reports 1002 as the message sender,
        // a different person.
        user.setUserCode("1001");
        user.setUserName("陈明");
        SharedPreferences preferences = ctx.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        user.saveToSharedPreferences(preferences);
        // the file is on disk before the app's worker threads read it
        preferences.edit().commit();
        // The circle home keeps its fragment list and on-top flag in companion (static) state,
        // which outlives a test; without clearing them the next test's home would start with
        // fragments and a flag left over from the last.
        UICircleMain.Companion.getFragments().clear();
        UICircleMain.Companion.setCircleOnTop(false);
        // Emptied so the circle picker loads the circles this test seeds instead of reusing the
        // list a previous test loaded.
        DialogSelectCircle.Companion.getCircleListAll().clear();
    }

    /** Stopping the screens takes the circle home off the event bus before the next test. */
    @After
    public void stopScreens() {
        // Each screen goes through pause, stop and destroy in the order the Android lifecycle
        // requires, in the order the screens were opened.
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void circleMessageOpensHomeWithMenuAndWorkspace() throws Exception {
        // openMessage with data_id C21 stands in for tapping the circle's chat message; the home
        // must then look the circle up by that same id.
        Activity a = openMessage(2106, 2001, "C21");
        // The id in the lookup request is the message's data_id verbatim, C21, without being
        // turned into a number.
        assertEquals("C21", await("SearchOA_CirclePlusById").getString("id"));
        assertNotNull(await("SearchOA_CirclePlus"));
        // Both side-menu entries being on screen shows the home has built its menu, not only sent
        // its requests.
        assertTrue(shows(a, "我的会议"));
        assertTrue(shows(a, "我的反馈"));
    }

    @Test
    public void ownProfileFromTheHomeHeaderShowsTheUsersInfo() throws Exception {
        // Seeds one user-message row for user 1001 carrying a phone number; that number appearing
        // on screen later proves the profile came from this row.
        TestSupport.seed("OA_CirclePlusUserMsgByUserId", java.util.Map.of("UserID", "1001", "UserName", "陈明", "PhoneNum", "13800009101", "Sex", "男"));
        FragmentActivity a = (FragmentActivity) openMessage(2106, 2001, "9");
        // The header's Me icon opens the FragMe page inside the same activity.
        a.findViewById(R.id.iv_circle_menu_me).performClick();
        TestSupport.idle();
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) TestSupport.shownIn(a, com.obnevio.erp.ui.circle.menu.FragMe.class, R.id.rcv_list);
        // The page starts on its task tab; once that tab's list has an adapter the page has
        // finished setting up, so checking the personal tab below is not undone by that setup.
        TestSupport.await("the task tab it opens on", () -> rows.getAdapter() != null);
        ((RadioButton) TestSupport.shownIn(a, com.obnevio.erp.ui.circle.menu.FragMe.class, R.id.rb_personal)).setChecked(true);
        // The request key is UserId although the seed row's key is UserID; the request must name
        // the signed-in 1001.
        assertEquals("1001", await("SearchOA_CirclePlusUserMsgByUserId").getString("UserId"));
        assertTrue(waitShows(a, "13800009101"));
    }

    @Test
    public void newCircleIsSavedUnderTheOpenWorkspace() throws Exception {
        // Seeds the workspace the message opens: code C022, parent C0 and no members.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":22,\"code\":\"C022\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W22\",\"uSub\":[]}]}");
        Activity a = openMessage(2106, 2001, "22");
        assertTrue(waitShows(a, "设计圈W22"));
        // The floating circle button opens the create dialog as a child fragment of a top-level
        // fragment, where dialogView looks for it.
        a.findViewById(R.id.fab_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialogView(a);
        // A first create with an empty name must be refused with the required-field toast.
        dialog.findViewById(R.id.btn_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("* 为必填项", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("新圈N22");
        dialog.findViewById(R.id.btn_create).performClick();
        JSONObject sent = await("SaveOA_CirclePlus");
        assertEquals("新圈N22", sent.getString("proName"));
        // pCode is the open workspace's own code C022, not that workspace's parent C0, which is
        // what saving under the open workspace means here.
        assertEquals("C022", sent.getString("pCode"));
        // 2.5 s on, the dialog reads the stored circle's Id from the reply and closes
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2600));
        // Reads the first row of the server's OA_CirclePlus table, proving the new circle was
        // stored, not just sent.
        assertEquals("新圈N22", erpserver.ErpServer.rows("OA_CirclePlus").get(0).getString("proName"));
        // No top-level fragment still has a DialogFragment among its children, so the create
        // dialog has closed after reading the stored Id.
        assertTrue(((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .allMatch(f -> f.getChildFragmentManager().getFragments().stream().noneMatch(c -> c instanceof DialogFragment)));
    }

    @Test
    public void workspaceIsRenamedGetsAMemberAndIsDeleted() throws Exception {
        // Seeds workspace 69 and a queued answer for SaveOA_CirclePlusUser that returns member
        // 1003, which the settings dialog then lists.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":69,\"code\":\"C069\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W69\",\"uSub\":[]}],"
                + "\"_answers\":{\"SaveOA_CirclePlusUser\":[{\"Rows\":[{\"UserId\":\"1003\",\"UserName\":\"王强W69\"}]}]}}");
        // Puts person 1003 in the local contact book; the returned contact id is what the contact
        // screen's result carries back below.
        long member = TestSupport.contact(6901, "1003", "王强W69");
        Activity a = openMessage(2106, 2001, "69");
        assertTrue(waitShows(a, "设计圈W69"));
        // Tapping the workspace name opens the text input dialog, filled next and confirmed to
        // rename.
        a.findViewById(R.id.tv_pro_name).performClick();
        TestSupport.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInputDialogText)).setText("面料圈W69");
        confirm();
        JSONObject renamed = await("PatchOA_CirclePlus");
        // The rename patch addresses the workspace by its numeric id 69 and carries only the new
        // proName checked here.
        assertEquals(69, renamed.getIntValue("id"));
        assertEquals("面料圈W69", renamed.getString("proName"));
        a.findViewById(R.id.iv_edit_setting).performClick();
        TestSupport.idle();
        // Fetches the settings DialogFragment opened by the edit icon; its view is used for the
        // add, member and delete steps that follow.
        View setting = TestSupport.childOf(a, com.obnevio.erp.ui.circle.action.DialogWorkSpaceSetting.class).requireView();
        setting.findViewById(R.id.btn_add_user).performClick();
        // Answers the contact screen started by the add button as if 6901 had been picked, so no
        // contact UI is driven; the array form matches the long[] extra the contact screen
        // returns.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(com.obnevio.erp.ui.me.UIContact.Companion.getEXTRA_CONTACT_ID(), new long[] {member}));
        JSONObject added = await("SaveOA_CirclePlusUser");
        assertEquals("69", added.getString("sId"));
        // Only the start is checked: the userId sent must begin with 1003.
        assertTrue(added.getString("userId").startsWith("1003"));
        // The member name appears once the queued save answer has come back and the dialog has
        // redrawn.
        TestSupport.await("member", () -> TestSupport.text(setting, "王强W69") != null);
        setting.findViewById(R.id.btn_delete).performClick();
        // Deleting asks for confirmation first; only after it does the delete request go out with
        // the workspace id.
        confirm();
        assertEquals("69", await("DeleteOA_CirclePlus").getString("id"));
    }

    @Test
    public void newCircleQuotesTheSubCirclePickedInTheCirclePicker() throws Exception {
        // Besides workspace 23, seeds circle 24 into the list the circle picker screen loads.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":23,\"code\":\"C023\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W23\",\"uSub\":[]}],"
                + "\"OA_CirclePlusForAll\":[{\"Id\":24,\"Code\":\"C024\",\"PCode\":\"0\",\"TypeSub\":\"0001\",\"ProName\":\"面料圈S24\"}]}");
        Activity a = openMessage(2106, 2001, "23");
        assertTrue(waitShows(a, "设计圈W23"));
        a.findViewById(R.id.fab_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialogView(a);
        // The sub-circle button starts SelectCircle for a result; pickInSelectCircle opens that
        // screen and sends its choice back.
        dialog.findViewById(R.id.btn_select_sub_circle).performClick();
        pickInSelectCircle(a, "面料圈S24");
        ((EditText) dialog.findViewById(R.id.et_name)).setText("新圈N23");
        dialog.findViewById(R.id.btn_create).performClick();
        JSONObject sent = await("SaveOA_CirclePlus");
        // quoteIds carries the picked circle's numeric Id 24, not its code C024, and isQuote is 1
        // alongside it.
        assertEquals("24", sent.getString("quoteIds"));
        assertEquals(1, sent.getIntValue("isQuote"));
    }

    @Test
    public void targetCompletionTableFromTheWorkspaceTargetTab() throws Exception {
        // Seeds workspace 25 and one completion row whose name and percentage must both appear in
        // the table.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":25,\"code\":\"C025\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W25\",\"uSub\":[]}],"
                + "\"OA_CircleTargetCompletionRate\":[{\"proName\":\"销售指标K25\",\"completion\":\"85%\"}]}");
        Activity a = openMessage(2106, 2001, "25");
        assertTrue(waitShows(a, "设计圈W25"));
        ((RadioButton) a.findViewById(R.id.rb_target)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_circle_target_tabs_meeting).performClick();
        assertNotNull(await("SearchOA_CircleTargetCompletionRate"));
        assertTrue(waitShows(a, "销售指标K25"));
        // shows is used without waiting because waitShows above has already seen a row of the same
        // table.
        assertTrue(shows(a, "85%"));
    }

    @Test
    public void newRoleIsSavedUnderTheChosenCircle() throws Exception {
        // CIRCLES makes circle C63 the one entry of the circle picker.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":65,\"code\":\"C065\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W65\",\"uSub\":[]}],"
                + CIRCLES + "}");
        FragmentActivity a = (FragmentActivity) openMessage(2106, 2001, "65");
        assertTrue(waitShows(a, "设计圈W65"));
        a.findViewById(R.id.fab_role).performClick();
        TestSupport.idle();
        // childOf finds the add-role DialogFragment the role button opened; its view holds the
        // fields used below.
        View dialog = TestSupport.childOf(a, com.obnevio.erp.ui.circle.dia.DialogAddNewRole.class).requireView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("陈列角色N65");
        dialog.findViewById(R.id.btn_create).performClick();
        // A name alone is refused: the toast says no person or circle was specified.
        assertEquals("未指定人员或者圈子", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btn_select_circle).performClick();
        // Taps C63's row in the circle picker, then its status radio, which both picks it and
        // closes the picker.
        TestSupport.tapIn(a, "设计圈C63");
        TestSupport.click(TestSupport.shownIn(a, com.obnevio.erp.ui.circle.action.DialogSelectCircle.class, R.id.rb_select_circle_status));
        dialog.findViewById(R.id.btn_select_sub_circle).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        // The sub-circle picker is the generic content activity, with the fragment class carried
        // in the EXTRA_CONTENT_FRAGMENT extra.
        assertEquals(com.obnevio.erp.ui.common.SelectCircle.class.getName(), picker.getStringExtra("com.michael.EXTRA_CONTENT_FRAGMENT"));
        // Answers that picker directly with a JSON array holding one circle, id 66, without
        // opening it.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("com.example.EXTRA_SELECTED_DATA", "[{\"id\":66,\"proName\":\"面料圈S66\"}]"));
        dialog.findViewById(R.id.btn_create).performClick();
        JSONObject sent = await("SaveOA_CirclePlus");
        assertEquals("陈列角色N65", sent.getString("proName"));
        assertEquals("66", sent.getString("quoteIds"));
        assertEquals("0002", sent.getString("typeSub"));
        // typeSub 0002 marks the saved item as a role, as the 0002 rows in CIRCLE_AND_ROLE are
        // roles; pCode is the picked circle C63 and quoteIds the sub-circle 66.
        assertEquals("C63", sent.getString("pCode"));
    }

    @Test
    public void circleLeadIsChangedFromTheLeadRolesMenuInTheWorkspaceRoleTab() throws Exception {
        // Keys here are capitalised; the queued answer for the role tab's search with typeSub
        // 0001,0002 returns role R072, flagged IsManagement 1 and led by 1003, and
        // OA_CirclePlusUser gives 1002 as the other member.
        stub("seed", "{\"OA_CirclePlusById\":[{\"Id\":71,\"Code\":\"C071\",\"PCode\":\"C0\",\"RCode\":\"R0\",\"ProName\":\"设计圈W71\",\"USub\":[]}],"
                + "\"_answers\":{\"SearchOA_CirclePlus?typeSub=0001,0002\":[{\"Rows\":[{\"Id\":72,\"Code\":\"R072\",\"TypeSub\":\"0002\","
                + "\"ProName\":\"圈长角色L72\",\"IsManagement\":1,\"USub\":[{\"UserId\":\"1003\",\"UserName\":\"王强L72\"}]}]}]"
                + "},\"OA_CirclePlusUser\":[{\"UserId\":\"1002\",\"UserName\":\"林芳L72\"}]}");
        FragmentActivity a = (FragmentActivity) openMessage(2106, 2001, "71");
        assertTrue(waitShows(a, "设计圈W71"));
        // Clicking the role radio button loads the role tab, which runs the queued search.
        a.findViewById(R.id.rb_role).performClick();
        assertTrue(waitShows(a, "圈长角色L72"));
        View row = findView(a.getWindow().getDecorView(), "圈长角色L72");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // performIdentifierAction returns true only when the item exists and was handled, so the
        // assertion also checks the menu offers the change-lead entry.
        assertTrue(((androidx.appcompat.widget.Toolbar) row.findViewById(R.id.toolbar_circle_space)).getMenu()
                .performIdentifierAction(R.id.menu_change_circle_master, 0));
        View dialog = TestSupport.childOf(a, com.obnevio.erp.ui.circle.dia.DialogChangeCircleMaster.class).requireView();
        // The change-lead dialog opens with the current lead, 1003's name, already in the name
        // field.
        assertEquals("王强L72", ((TextView) dialog.findViewById(R.id.et_name)).getText().toString());
        TestSupport.await("members", () -> TestSupport.text(dialog, "林芳L72") != null);
        // Ticks the one member row, 1002, after the wait above has seen it listed.
        dialog.findViewById(R.id.cb_item_circle_select_user).performClick();
        dialog.findViewById(R.id.btn_create).performClick();
        confirm();
        JSONObject sent = await("UpdateOA_CircleManagement");
        // Id carries the role's code R072, not its numeric id 72, and UserId the new lead 1002.
        assertEquals("R072", sent.getString("Id"));
        assertEquals("1002", sent.getString("UserId"));
    }

    @Test
    public void workspaceOpensOnItsRoleTab() throws Exception {
        // Seeds workspace 76 and a queued role R077 for the role tab's search.
        stub("seed", "{\"OA_CirclePlusById\":[{\"Id\":76,\"Code\":\"C076\",\"PCode\":\"C0\",\"RCode\":\"R0\",\"ProName\":\"设计圈W76\",\"USub\":[]}],"
                + "\"_answers\":{\"SearchOA_CirclePlus?typeSub=0001,0002\":[{\"Rows\":[{\"Id\":77,\"Code\":\"R077\",\"TypeSub\":\"0002\","
                + "\"ProName\":\"版师角色L77\",\"USub\":[]}]}]}}");
        Activity a = openMessage(2106, 2001, "76");
        assertTrue(waitShows(a, "设计圈W76"));
        // The role name shows with no tab being tapped, so the workspace opened on its role tab.
        assertTrue(waitShows(a, "版师角色L77"));
    }

    /** A server row's Is… keys reach the models the jobs read them from, and stay when the app hands a model on as JSON. */
    @Test
    public void isKeysOfAServerRowFillTheModelsThatReadThem() {
        // Every Is… key is 1 except three: IsAttend is the string "1", IsRequired is false and
        // IsPCodeYZ is the string "False", each checked below against a model field of that type.
        String row = "{\"IsManagement\":1,\"IsComplete\":1,\"IsSign\":1,\"IsDone\":1,\"IsMeThumb\":1,\"IsAnonymous\":1,\"IsBeMarked\":1,"
                + "\"IsUserIn\":1,\"IsSelf\":1,\"IsBack\":1,\"IsPublic\":1,\"IsAttend\":\"1\",\"IsSubmit\":1,\"IsRequired\":false,"
                + "\"IsRepairable\":1,\"IsFree\":1,\"IsQuality\":1,\"IsOrdersPersonnel\":1,\"IsServicePerson\":1,\"IsWarehousePeople\":1,"
                + "\"IsSethousePeople\":1,\"IsCheck\":1,\"IsLhSate\":1,\"IsPCodeYZ\":\"False\"}";
        // Parses the row into the given type, writes that model back to JSON, then parses the text
        // again, so each value checked below has survived reading from the server row and being
        // handed on as JSON.
        java.util.function.Function<Class<?>, Object> parsed = type -> com.alibaba.fastjson.JSON.parseObject(
                com.alibaba.fastjson.JSON.toJSONString(com.alibaba.fastjson.JSON.parseObject(row, type)), type);
        WorkSpaceModel space = (WorkSpaceModel) parsed.apply(WorkSpaceModel.class);
        // A sum of two flags is 2 only when both came through as 1; dropping either key on the way
        // would make the sum differ.
        assertEquals(2, space.isManagement() + space.isComplete());
        assertEquals(1, ((PSubModel) parsed.apply(PSubModel.class)).isComplete());
        CircleModel circle = (CircleModel) parsed.apply(CircleModel.class);
        assertEquals(2, circle.isManagement() + circle.isComplete());
        com.obnevio.erp.database.entities.CircleOrRole role = (com.obnevio.erp.database.entities.CircleOrRole) parsed.apply(com.obnevio.erp.database.entities.CircleOrRole.class);
        assertEquals(2, role.isManagement() + role.isComplete());
        assertEquals(1, ((com.obnevio.erp.ui.circle.meeting.CircleMeetingModel.MeetingCircleModel) parsed.apply(
                com.obnevio.erp.ui.circle.meeting.CircleMeetingModel.MeetingCircleModel.class)).isUserIn());
        com.obnevio.erp.ui.circle.meeting.evaluation.EvaluationMemberModel member = (com.obnevio.erp.ui.circle.meeting.evaluation.EvaluationMemberModel)
                parsed.apply(com.obnevio.erp.ui.circle.meeting.evaluation.EvaluationMemberModel.class);
        assertEquals(2, member.isSelf() + member.isBack());
        assertEquals(1, ((com.obnevio.erp.ui.circle.meeting.evaluation.EvaluationModel) parsed.apply(
                com.obnevio.erp.ui.circle.meeting.evaluation.EvaluationModel.class)).isPublic());
        assertEquals(1, ((com.obnevio.erp.ui.information.point.RuleModel) parsed.apply(com.obnevio.erp.ui.information.point.RuleModel.class)).isSign());
        assertEquals(1, ((com.obnevio.erp.model.ui.AppealModel) parsed.apply(com.obnevio.erp.model.ui.AppealModel.class)).isDone());
        com.obnevio.erp.model.ui.AppealReplyModel reply = (com.obnevio.erp.model.ui.AppealReplyModel) parsed.apply(com.obnevio.erp.model.ui.AppealReplyModel.class);
        assertEquals(2, reply.isMeThumb() + reply.isAnonymous());
        com.obnevio.erp.model.ui.work.AdviceModel advice = (com.obnevio.erp.model.ui.work.AdviceModel) parsed.apply(com.obnevio.erp.model.ui.work.AdviceModel.class);
        assertEquals(2, advice.isAnonymous() + advice.isBeMarked());
        // TiebaModel returns a boxed Integer, so the expected value is boxed for assertEquals to
        // compare like with like.
        assertEquals(Integer.valueOf(1), ((com.obnevio.erp.ui.information.point.tieba.TiebaModel) parsed.apply(
                com.obnevio.erp.ui.information.point.tieba.TiebaModel.class)).isBeMarked());
        assertEquals(1, ((com.obnevio.erp.ui.information.questionnaire.model.ListModel) parsed.apply(
                com.obnevio.erp.ui.information.questionnaire.model.ListModel.class)).isSubmit());
        // IsRequired was false in the row, so the flag must still read false after the round trip.
        assertTrue(!((com.obnevio.erp.ui.information.questionnaire.model.QuestionModel) parsed.apply(
                com.obnevio.erp.ui.information.questionnaire.model.QuestionModel.class)).isRequired());
        assertEquals("1", ((com.obnevio.erp.ui.information.design.model.StyleModel) parsed.apply(
                com.obnevio.erp.ui.information.design.model.StyleModel.class)).isAttend());
        com.obnevio.erp.ui.information.rework.model.ReworkModel rework = (com.obnevio.erp.ui.information.rework.model.ReworkModel)
                parsed.apply(com.obnevio.erp.ui.information.rework.model.ReworkModel.class);
        // Seven flags each set to 1 add up to 7; any flag lost on the way lowers the total.
        assertEquals(7, rework.isRepairable() + rework.isFree() + rework.isQuality() + rework.isOrdersPersonnel() + rework.isServicePerson()
                + rework.isWarehousePeople() + rework.isSethousePeople());
        com.obnevio.erp.ui.kpi.UserDataModel kpi = (com.obnevio.erp.ui.kpi.UserDataModel) parsed.apply(com.obnevio.erp.ui.kpi.UserDataModel.class);
        assertEquals(2, kpi.isCheck() + kpi.isLhSate());
        // UserInfo keeps IsPCodeYZ as text, so the string False must come back unchanged rather
        // than as a boolean.
        assertEquals("False", ((UserInfo) parsed.apply(UserInfo.class)).isPCodeYZ());
    }

    @Test
    public void circleTargetIsAddedFromTheWorkspaceTargetTab() throws Exception {
        // Seeds workspace 67 and the picker's circle C63, which is what pCode must carry.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":67,\"code\":\"C067\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W67\",\"uSub\":[]}],"
                + CIRCLES + "}");
        FragmentActivity a = (FragmentActivity) openMessage(2106, 2001, "67");
        assertTrue(waitShows(a, "设计圈W67"));
        ((RadioButton) a.findViewById(R.id.rb_target)).setChecked(true);
        TestSupport.idle();
        a.findViewById(R.id.tv_circle_target_tabs_addnew).performClick();
        // The add-new button shows a plain list dialog; item 0 is the entry that opens the
        // add-target dialog.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        TestSupport.idle();
        View dialog = TestSupport.childOf(a, com.obnevio.erp.ui.circle.dia.DialogAddNewCircleTarget.class).requireView();
        ((EditText) dialog.findViewById(R.id.tv_pro_name)).setText("季度销量K67");
        dialog.findViewById(R.id.et_rate).performClick();
        // Picks item 1 of the rate list, which is sent as rate 2 below, one more than its index.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        dialog.findViewById(R.id.btn_create).performClick();
        // Without a circle the create is refused with the required-field toast.
        assertEquals("* 为必填项", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_add_circle).performClick();
        TestSupport.tapIn(a, "设计圈C63");
        TestSupport.click(TestSupport.shownIn(a, com.obnevio.erp.ui.circle.action.DialogSelectCircle.class, R.id.rb_select_circle_status));
        dialog.findViewById(R.id.btn_create).performClick();
        JSONObject sent = await("SaveOA_CirclePlusTarget");
        assertEquals("季度销量K67", sent.getString("proName"));
        assertEquals("C63", sent.getString("pCode"));
        // pCode is the circle picked in the dialog, C63, and rCode the open workspace's code C067.
        assertEquals("C067", sent.getString("rCode"));
        assertEquals("2", sent.getString("rate"));
    }

    @Test
    public void otherRecordIsAddedWithItsDescriptionFromTheWorkspaceOtherTab() throws Exception {
        // Only workspace 68 is seeded; the other tab needs no rows of its own.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":68,\"code\":\"C068\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W68\",\"uSub\":[]}]}");
        FragmentActivity a = (FragmentActivity) openMessage(2106, 2001, "68");
        assertTrue(waitShows(a, "设计圈W68"));
        ((RadioButton) a.findViewById(R.id.rb_other)).setChecked(true);
        // Taps the 其他记录 text inside the TabOther fragment, which opens the add dialog for an other
        // record.
        TestSupport.tapIn(a, com.obnevio.erp.ui.circle.frag.tab.TabOther.class, "其他记录");
        View dialog = TestSupport.childOf(a, com.obnevio.erp.ui.circle.dia.DialogAddNewOtherItem.class).requireView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("展厅记录O68");
        ((EditText) dialog.findViewById(R.id.et_description)).setText("周三布展");
        dialog.findViewById(R.id.btn_create).performClick();
        JSONObject sent = await("SaveOA_CirclePlus");
        assertEquals("展厅记录O68", sent.getString("proName"));
        // The description field is sent under the key describe.
        assertEquals("周三布展", sent.getString("describe"));
    }

    @Test
    public void dutyIsAddedWithItsDescriptionFromTheWorkspace() throws Exception {
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":69,\"code\":\"C069\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W69\",\"uSub\":[]}]}");
        FragmentActivity a = (FragmentActivity) openMessage(2106, 2001, "69");
        assertTrue(waitShows(a, "设计圈W69"));
        // The duty list of the workspace fragment; the add entry is looked up only within it so a
        // same-text view elsewhere can't be hit.
        View duties = TestSupport.shownIn(a, com.obnevio.erp.ui.circle.frag.FragWorkSpace.class, R.id.rcv_duty);
        TestSupport.click(TestSupport.text(duties, a.getString(R.string.text_circle_label_31)));
        View dialog = TestSupport.childOf(a, com.obnevio.erp.ui.circle.dia.DialogAddNewDuty.class).requireView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("巡店职责D69");
        ((EditText) dialog.findViewById(R.id.et_description)).setText("每周巡店");
        dialog.findViewById(R.id.btn_create).performClick();
        JSONObject sent = await("SaveOA_CirclePlus");
        // typeSub 0007 marks the saved item as a duty.
        assertEquals("0007", sent.getString("typeSub"));
        assertEquals("每周巡店", sent.getString("describe"));
    }

    @Test
    public void informationTabListsTheFirstCategorysItemsOnOpening() throws Exception {
        // The queued SearchBussesTypeSub answer holds one category, Id 74, and
        // OA_CirclePlusWorkByUserId the item that category lists.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":73,\"code\":\"C073\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W73\",\"uSub\":[]}],"
                + "\"OA_CirclePlusWorkByUserId\":[{\"id\":75,\"proName\":\"面料到货I75\"}],"
                + "\"_answers\":{\"SearchBussesTypeSub\":[{\"Rows\":[{\"Id\":74,\"TypeId\":\"0050\",\"TypeName\":\"通知I74\"}]}]}}");
        FragmentActivity a = (FragmentActivity) openMessage(2106, 2001, "73");
        assertTrue(waitShows(a, "设计圈W73"));
        ((RadioButton) a.findViewById(R.id.rb_information)).setChecked(true);
        // Waits for the item search whose typeSub is 0014; its dType must be the first category's
        // Id, 74.
        assertEquals("74", await("SearchOA_CirclePlusWorkByUserId", "typeSub", "0014").getString("dType"));
        assertTrue(waitShows(a, "面料到货I75"));
    }

    @Test
    public void informationRecordSendsNoCircleTickedInAPickerThatWasCancelled() throws Exception {
        // Seeds workspace 76, one circle 77 the current user belongs to, and one information
        // category.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":76,\"code\":\"C076\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W76\",\"uSub\":[]}],"
                + "\"OA_CirclePlusBelongToByUserId\":[{\"Id\":77,\"Code\":\"C077\",\"ProName\":\"面料圈I77\"}],"
                + "\"_answers\":{\"SearchBussesTypeSub\":[{\"Rows\":[{\"Id\":78,\"TypeId\":\"0050\",\"TypeName\":\"通知I78\"}]}]}}");
        FragmentActivity a = (FragmentActivity) openMessage(2106, 2001, "76");
        assertTrue(waitShows(a, "设计圈W76"));
        ((RadioButton) a.findViewById(R.id.rb_information)).setChecked(true);
        TestSupport.tapIn(a, com.obnevio.erp.ui.circle.frag.tab.TabInformation.class, a.getString(R.string.text_circle_label_31));
        // Kept so its circle list can be polled: the dialog loads the circles itself after
        // opening.
        com.obnevio.erp.ui.circle.dia.DialogAddNewInfoItem add = TestSupport.childOf(a, com.obnevio.erp.ui.circle.dia.DialogAddNewInfoItem.class);
        // The circle picker is opened only once the list is filled, so it offers circle 77 to
        // tick.
        TestSupport.await("the circles", () -> !add.getCircleList().isEmpty());
        View dialog = add.requireView();
        dialog.findViewById(R.id.iv_add_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the first circle, then presses the negative button, which must throw the tick
        // away.
        shadowOf(picker).clickOnItem(0);
        picker.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("到货通知I76");
        dialog.findViewById(R.id.btn_create).performClick();
        // webSite is an empty string: the circle ticked in the cancelled picker is not sent.
        assertEquals("", await("SaveOA_CirclePlus").getString("webSite"));
    }

    @Test
    public void stoppedMeetingOpensItsSummaryAndHidesTheStopButton() throws Exception {
        // Seeds a meeting in state 1, hosted by the signed-in 1001, with an empty session object.
        stub("seed", "{\"OA_Meeting\":[{\"id\":88,\"circleCode\":\"C088\",\"subject\":\"周例会M88\",\"type\":0,\"state\":1,\"compereUserId\":\"1001\",\"session\":\"{}\"}]}");
        FragmentActivity a = (FragmentActivity) openMessage(2101, 1, "C088");
        TestSupport.tapIn(a, "周例会M88");
        // The 地点： label appears only in the meeting detail, so it shows the tap opened the detail.
        assertTrue(waitShows(a, "地点："));
        View stop = TestSupport.shownIn(a, com.obnevio.erp.ui.circle.frag.FragCircleMeetingDetail.class, R.id.btn_meeting_stop);
        assertEquals(View.VISIBLE, stop.getVisibility());
        stop.performClick();
        confirm();
        // Stopping sends the new state 3 after the confirmation dialog is accepted.
        assertEquals(3, await("SaveOA_MeetingState").getIntValue("State"));
        // Looks up the summary fragment that stopping leads to.
        TestSupport.childOf(a, com.obnevio.erp.ui.circle.meeting.FragMeetingSummary.class);
        // The stop button is hidden once the meeting has stopped.
        assertEquals(View.GONE, stop.getVisibility());
    }

    @Test
    public void meetingMessageListsTheCirclesMeetings() throws Exception {
        // Two meetings in circles 5 and 6; only the circle the message names may be listed.
        stub("seed", "{\"OA_Meeting\":[{\"id\":11,\"circleCode\":\"5\",\"subject\":\"周例会M5\",\"type\":0},"
                + "{\"id\":12,\"circleCode\":\"6\",\"subject\":\"周例会M6\",\"type\":0}]}");
        Activity a = openMessage(2101, 1, "5");
        // The search carries circleCode 5, the message's data_id.
        assertEquals("5", await("SearchOA_Meeting").getString("circleCode"));
        assertTrue(waitShows(a, "周例会M5"));
        assertTrue(!shows(a, "周例会M6"));
    }

    @Test
    public void myRolesFromTheSideMenu() throws Exception {
        // Two roles, one held by 1001 and one by 1002; only the signed-in user's must be listed.
        stub("seed", "{\"OA_CirclePlusProject\":[{\"id\":81,\"typeSub\":\"0002\",\"userId\":\"1001\",\"proName\":\"版师角色R81\"},"
                + "{\"id\":85,\"typeSub\":\"0002\",\"userId\":\"1002\",\"proName\":\"别人角色R85\"}]}");
        Activity a = menu(openMessage(2106, 2001, "9"), "我的角色");
        // The role search filters by typeSub 0002, the role type.
        assertEquals("0002", await("SearchOA_CirclePlusProject").getString("typeSub"));
        assertTrue(waitShows(a, "版师角色R81"));
        assertTrue(!shows(a, "别人角色R85"));
    }

    @Test
    public void myWorkspacesShowNoneOnceAReloadFindsNone() throws Exception {
        // Seeds one top-level workspace so the first load shows it.
        stub("seed", "{\"OA_CirclePlus\":[{\"Id\":93,\"Code\":\"C093\",\"PCode\":\"0\",\"TypeSub\":\"0001\",\"ProName\":\"设计圈W93\",\"USub\":[]}]}");
        FragmentActivity a = (FragmentActivity) menu(openMessage(2106, 2001, "9"), "我的工作空间");
        assertTrue(waitShows(a, "设计圈W93"));
        // Empties the server so the reload finds no workspace.
        stub("reset", "{}");
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
                TestSupport.shownIn(a, com.obnevio.erp.ui.circle.menu.FragMyWorkSpace.class, R.id.srl_refresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reflection
        // reaches it and onRefresh runs as a pull-to-refresh would.
        Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertNotNull(await("SearchOA_CirclePlus"));
        // Waits for the spinner to stop, so the list below is the reloaded one, not the old one
        // still shown.
        TestSupport.await("the reload", () -> !refresh.isRefreshing());
        // The old row is gone: an empty reload clears the list instead of keeping the previous
        // rows.
        assertFalse(shows(a, "设计圈W93"));
    }

    @Test
    public void myWorkspacesShowTheServersRefusal() throws Exception {
        // A queued answer for the workspace search says IsSuccess false with a message, as a
        // refusal from the server would.
        stub("seed", "{\"_answers\":{\"SearchOA_CirclePlus?typeSub=0001\":[{\"Code\":200,\"IsSuccess\":false,\"Message\":\"无权查看W94\"}]}}");
        FragmentActivity a = (FragmentActivity) menu(openMessage(2106, 2001, "9"), "我的工作空间");
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
                TestSupport.shownIn(a, com.obnevio.erp.ui.circle.menu.FragMyWorkSpace.class, R.id.srl_refresh);
        // The server's message is shown as a toast.
        TestSupport.await("the refusal", () -> ShadowToast.showedToast("无权查看W94"));
        // The spinner must stop even though the load was refused.
        TestSupport.await("the spinner to stop", () -> !refresh.isRefreshing());
    }

    @Test
    public void myTasksFromTheSideMenu() throws Exception {
        // One task whose otherUserId is the signed-in 1001.
        stub("seed", "{\"OA_CirclePlusByUserId\":[{\"id\":82,\"type\":1,\"otherUserId\":\"1001\",\"proName\":\"打版任务T82\"}]}");
        Activity a = menu(openMessage(2104, 2003, "T8"), "我的任务");
        // The task search is filtered by the signed-in user as otherUserId.
        assertEquals("1001", await("SearchOA_CirclePlusByUserId").getString("otherUserId"));
        assertTrue(waitShows(a, "打版任务T82"));
    }

    @Test
    public void taskMessageOpensTheTaskWhichIsPrioritisedAndCompleted() throws Exception {
        // Task 66 starts incomplete with priority 1.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":66,\"code\":\"T066\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"typeSub\":\"0003\","
                + "\"proName\":\"打版任务T66\",\"isComplete\":0,\"priority\":1,\"uSub\":[]}]}");
        Activity a = openMessage(2104, 2003, "66");
        assertTrue(waitShows(a, "打版任务T66"));
        ((android.widget.Spinner) a.findViewById(R.id.tv_spinner_1)).setSelection(2);
        JSONObject priority = await("UpdateOA_CirclePlusTask");
        assertEquals(66, priority.getIntValue("Id"));
        // UpdateColumn names the one column being changed, Priority.
        assertEquals("Priority", priority.getString("UpdateColumn"));
        assertEquals(3, priority.getIntValue("Priority"));
        // Tapping the task icon marks it complete; the request carries the id and isComplete 1.
        a.findViewById(R.id.iv_pro_icon).performClick();
        JSONObject done = await("IsCompleteOA_CirclePlus");
        assertEquals(66, done.getIntValue("id"));
        assertEquals(1, done.getIntValue("isComplete"));
    }

    @Test
    public void myTargetsFromTheSideMenu() throws Exception {
        // The targets sit inside a Sub array of the reply row.
        stub("seed", "{\"OA_CirclePlusAllTargetByUserId\":[{\"Sub\":[{\"id\":83,\"proName\":\"季度销售指标G83\"}]}]}");
        Activity a = menu(openMessage(2106, 2006, "9"), "我的指标");
        // The target search asks for the signed-in user's targets.
        assertEquals("1001", await("SearchOA_CirclePlusAllTargetByUserId").getString("UserId"));
        assertTrue(waitShows(a, "季度销售指标G83"));
    }

    @Test
    public void myTargetsAreAskedForAgainOnPullToRefresh() throws Exception {
        stub("seed", "{\"OA_CirclePlusAllTargetByUserId\":[{\"Sub\":[{\"id\":83,\"proName\":\"季度销售指标G83\"}]}]}");
        FragmentActivity a = (FragmentActivity) menu(openMessage(2106, 2006, "9"), "我的指标");
        assertTrue(waitShows(a, "季度销售指标G83"));
        stub("reset", "{}");
        // Reseeds with a different target, so only a second request can show it.
        stub("seed", "{\"OA_CirclePlusAllTargetByUserId\":[{\"Sub\":[{\"id\":85,\"proName\":\"月度回款指标G85\"}]}]}");
        // Declared as View because Field.get takes any object; the listener is read from the
        // fragment's refresh layout.
        View refresh = TestSupport.shownIn(a, com.obnevio.erp.ui.circle.menu.FragMyTarget.class, R.id.srl_refresh);
        Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The new target appears, so pulling to refresh asked for the targets again.
        assertTrue(waitShows(a, "月度回款指标G85"));
    }

    @Test
    public void myTensionsFromTheSideMenu() throws Exception {
        // One tension row for the signed-in user.
        stub("seed", "{\"OA_CirclePlusTensionByUserId\":[{\"id\":84,\"proName\":\"交期张力X84\"}]}");
        Activity a = menu(openMessage(2106, 2010, "9"), "我的张力");
        assertNotNull(await("SearchOA_CirclePlusTensionByUserId"));
        assertTrue(waitShows(a, "交期张力X84"));
    }

    @Test
    @Config(qualifiers = "h1200dp") // the member list takes the room the form leaves
    public void tensionIsRaisedInTheChosenCircleForItsMember() throws Exception {
        // Seeds workspace 68, the picker's circle C63 and member 1002.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":68,\"code\":\"C068\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"设计圈W68\",\"uSub\":[]}],"
                + CIRCLES + ",\"OA_CirclePlusUser\":[{\"UserId\":\"1002\",\"UserName\":\"林芳X68\"}]}");
        FragmentActivity a = (FragmentActivity) openMessage(2106, 2001, "68");
        assertTrue(waitShows(a, "设计圈W68"));
        a.findViewById(R.id.fab_tension).performClick();
        TestSupport.idle();
        // The add-tension dialog the tension button opened.
        View dialog = TestSupport.childOf(a, com.obnevio.erp.ui.circle.dia.DialogAddNewTension.class).requireView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("交期紧张X68");
        dialog.findViewById(R.id.btn_select_circle).performClick();
        TestSupport.tapIn(a, "设计圈C63");
        TestSupport.click(TestSupport.shownIn(a, com.obnevio.erp.ui.circle.action.DialogSelectCircle.class, R.id.rb_select_circle_status));
        // The member list is filled after a circle is picked; the tick below needs 1002 to be
        // listed first.
        TestSupport.await("members", () -> TestSupport.text(dialog, "林芳X68") != null);
        dialog.findViewById(R.id.cb_item_circle_select_user).performClick();
        dialog.findViewById(R.id.btn_create).performClick();
        JSONObject sent = await("SaveOA_CirclePlus");
        // typeSub 0010 marks a tension; pCode is the picked circle and uId the ticked member.
        assertEquals("0010", sent.getString("typeSub"));
        assertEquals("交期紧张X68", sent.getString("proName"));
        assertEquals("C63", sent.getString("pCode"));
        assertEquals("1002", sent.getString("uId"));
    }

    @Test
    public void domainMessageListsItsChildItems() throws Exception {
        // A domain item C091 and one child item whose code is C091.
        stub("seed", "{\"OA_CirclePlusById\":[{\"id\":91,\"code\":\"C091\",\"pCode\":\"C0\",\"rCode\":\"R0\",\"proName\":\"面料领域F91\",\"uSub\":[]}],"
                + "\"OA_CirclePlusFieldByUserId\":[{\"id\":92,\"code\":\"C091\",\"proName\":\"采购政策P92\"}]}");
        Activity a = openMessage(2106, 2016, "91");
        // The child search uses the domain's code C091, not its id 91.
        assertEquals("C091", await("SearchOA_CirclePlusFieldByUserId").getString("code"));
        assertTrue(waitShows(a, "采购政策P92"));
    }

    @Test
    public void meetingControllerMessageOpensTheMeetingForParticipants() throws Exception {
        // Creates the service without starting it, so newMessage can be called directly and runs
        // on the test's thread.
        ServiceController<MeetingControllerService> controller = Robolectric.buildService(MeetingControllerService.class).create();
        MeetingControllerService service = controller.get();
        // A type-500 message sent by the signed-in 1001 opens nothing: the user's own message is
        // ignored.
        Message own = new Message(2L);
        own.setType(500);
        own.setFrom("1001");
        own.setAttrs(new org.json.JSONObject().put("metting_id", "77"));
        service.newMessage(own);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The same message from 1002 must open the meeting.
        Message m = new Message(3L);
        m.setType(500);
        m.setFrom("1002");
        m.setAttrs(new org.json.JSONObject().put("metting_id", "77"));
        service.newMessage(m);
        // The service starts the activity from the application context, so its shadow holds the
        // started intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UICircleMain.class.getName(), next.getStringExtra(ContentActivity.EXTRA_FRAGMENT_CLASS_NAME));
        Bundle args = next.getBundleExtra(ContentActivity.EXTRA_FRAGMENT_ARGS);
        // KEY_TO 7 and KEY_ID 77, the latter parsed to an int from the string sent in metting_id.
        assertEquals(7, args.getInt("KEY_TO"));
        assertEquals(77, args.getInt("KEY_ID"));
        controller.destroy();
    }

    @Test
    public void peerEvaluationMessageListsMeetingsAndOpensTheSummaryTable() throws Exception {
        // One peer-evaluation meeting in state 3 and a report row of name and score for the
        // summary table.
        stub("seed", "{\"OA_CirclePlusPeerEvaluationByUserId\":[{\"id\":41,\"subject\":\"同侪评价P41\",\"type\":5,\"state\":3}],"
                + "\"OA_CirclePlusPeerEvaluationEstimateReportByMId\":[{\"UserName\":\"林芳S41\",\"Score\":\"88.5\"}]}");
        Activity a = openMessage(2101, 4, "");
        assertNotNull(await("SearchOA_CirclePlusPeerEvaluationByUserId"));
        assertTrue(waitShows(a, "同侪评价P41"));
        View row = findView(a.getWindow().getDecorView(), "同侪评价P41");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // The tap started another activity; open builds it so its requests go out.
        Activity table = open(shadowOf(a).getNextStartedActivity());
        assertNotNull(await("SearchOA_CirclePlusPeerEvaluationEstimateReportByMId"));
        assertTrue(waitShows(table, "林芳S41"));
        assertTrue(shows(table, "88.5"));
    }

    @Test
    public void capacityScoresFromTheMeetingTabAreSavedOnceTheyMakeAHundred() throws Exception {
        // A capacity meeting of type 6 and two people to score.
        stub("seed", "{\"OA_CirclePlusPeerEvaluationByUserId\":[{\"id\":42,\"subject\":\"能力薪酬会C42\",\"type\":6,\"state\":1}],"
                + "\"OA_CirclePlusPeerEvaluationScoreUserByMId\":[{\"UserId\":\"1002\",\"UserName\":\"林芳C42\"},{\"UserId\":\"1003\",\"UserName\":\"王强C42\"}]}");
        TestSupport.contact(4201, "1002", "林芳C42"); // the score list names people from the contact book
        TestSupport.contact(4202, "1003", "王强C42");
        FragmentActivity a = (FragmentActivity) menu(openMessage(2106, 2001, "9"), "我的会议");
        // The capacity radio button switches the meeting tab to meetings of type 6.
        TestSupport.click(TestSupport.shownIn(a, com.obnevio.erp.ui.circle.meeting.FragMeetingTab.class, R.id.rb_evaluation_capacity));
        // Waits for the search whose Type is 6, since the tab has already sent one of another
        // type.
        assertEquals("6", await("SearchOA_CirclePlusPeerEvaluationByUserId", "Type", "6").getString("Type"));
        TestSupport.tapIn(a, UICapacityList.class, "能力薪酬会C42");
        FragmentActivity scores = (FragmentActivity) open(shadowOf(a).getNextStartedActivity());
        Class<? extends Fragment> page = com.obnevio.erp.ui.circle.meeting.capacity.UICapacityAssessmentItemView.class;
        // Scores 60 and 40 add up to 100, the total the save needs; tapping each name opens an
        // input dialog for the score.
        String[][] given = {{"林芳C42", "60"}, {"王强C42", "40"}};
        for (String[] g : given) {
            TestSupport.tapIn(scores, page, g[0]);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInputDialogText)).setText(g[1]);
            confirm();
        }
        TestSupport.click(TestSupport.shownIn(scores, page, R.id.btnMeetingSave));
        JSONObject sent = await("SaveOA_CirclePlusPeerEvaluationScore");
        assertEquals(42, sent.getIntValue("MId"));
        // The saved score has Type 1, while the list was searched with Type 6.
        assertEquals(1, sent.getIntValue("Type"));
        assertEquals(60, sent.getJSONArray("DataList").getJSONObject(0).getIntValue("Score"));
        // DataList follows the order the people were listed: entry 0 holds 60, entry 1 targets
        // 1003.
        assertEquals("1003", sent.getJSONArray("DataList").getJSONObject(1).getString("TargetId"));
    }

    @Test
    public void spreadsheetSquareOpensAFormWhichIsEditedAndDeleted() throws Exception {
        // The queued answer is an array of arrays: the search reply is one list of documents, here
        // a single document in one directory.
        stub("seed", "{\"_answers\":{\"SearchOA_FormEditor\":[[{\"DocId\":43,\"DocName\":\"门店排班表X43\",\"DirName\":\"排班目录X43\",\"Type\":1,"
                + "\"CreateUser\":{\"UserId\":\"1001\",\"UserName\":\"陈明\"}}]]}}");
        Activity a = openTestScreen(UIExcelFilePager.class);
        assertNotNull(await("SearchOA_FormEditor"));
        assertTrue(waitShows(a, "排班目录X43"));
        // Opening the directory lists its files; opening the file shows its info screen.
        TestSupport.clickRow(a.getWindow().getDecorView(), "排班目录X43");
        Activity files = open(shadowOf(a).getNextStartedActivity());
        assertTrue(waitShows(files, "门店排班表X43"));
        TestSupport.clickRow(files.getWindow().getDecorView(), "门店排班表X43");
        Activity info = open(shadowOf(files).getNextStartedActivity());
        // The info fragment's add action is called directly with a fake menu item whose id is the
        // actionAdd resource, as the toolbar would pass it.
        fragment(info, com.obnevio.erp.ui.excel.UIExcelFileInfo.class).onOptionsItemSelected(new RoboMenuItem(R.integer.actionAdd));
        Activity edit = open(shadowOf(info).getNextStartedActivity());
        edit.findViewById(R.id.tv_excel_file_desc).performClick();
        TestSupport.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInputDialogText)).setText("每周排班D43");
        confirm();
        // Sending from the edit screen issues the update carrying DocId 43 and the new
        // description.
        fragment(edit, UIAddExcelFile.class).onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        JSONObject updated = await("UpdateOA_FormEditor");
        assertEquals(43, updated.getIntValue("DocId"));
        assertEquals("每周排班D43", updated.getString("Description"));
        edit.findViewById(R.id.btn_excel_file_delete).performClick();
        assertEquals(43, await("DeleteOA_FormEditor").getIntValue("DocId"));
    }

    @Test
    @Config(qualifiers = "h1200dp") // the booking form's entries sit below its fields
    public void meetingRoomIsBookedFromItsDetail() throws Exception {
        long later = System.currentTimeMillis() / 1000 + 3 * 86400; // a booking days ahead, clear of the one made here
        // The existing booking runs an hour from later, so the detail lists it by its booker's
        // name.
        stub("seed", "{\"OA_MeetingConfigAll\":[{\"Id\":45,\"RoomName\":\"三楼会议室R45\",\"RoomNum\":\"R45\",\"Subscribe\":[{\"Id\":46,"
                + "\"SubUsername\":\"林芳B46\",\"StartTs\":" + later + ",\"EndTs\":" + (later + 3600) + "}]}]," + CIRCLES + "}");
        Activity list = openTestScreen(FragMeetingRoomList.class);
        assertTrue(waitShows(list, "三楼会议室R45"));
        TestSupport.clickRow(list.getWindow().getDecorView(), "三楼会议室R45");
        FragmentActivity a = (FragmentActivity) open(shadowOf(list).getNextStartedActivity());
        // The detail re-fetches the room with RoomNum R45.
        assertNotNull(await("SearchOA_MeetingConfigAll", "RoomNum", "R45"));
        assertTrue(waitShows(a, "林芳B46"));
        a.findViewById(R.id.btn_meeting_room_detail_head_order).performClick();
        TestSupport.idle();
        View dialog = TestSupport.childOf(a, com.obnevio.erp.ui.circle.meeting.booking.DialogOrderMeetingRoom.class).requireView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("周例会B45");
        ((EditText) dialog.findViewById(R.id.et_description)).setText("交期");
        dialog.findViewById(R.id.btn_select_circle).performClick();
        TestSupport.tapIn(a, "设计圈C63");
        TestSupport.click(TestSupport.shownIn(a, com.obnevio.erp.ui.circle.action.DialogSelectCircle.class, R.id.rb_select_circle_status));
        // Adds one time entry row to the booking form, whose buttons the loop below fills.
        dialog.findViewById(R.id.btn_add_new_item).performClick();
        TestSupport.idle();
        // Each pair is a time button and the hour set on its picker: the meeting 10 to 11, the
        // sign-in window 9 to 12.
        int[][] times = {{R.id.btn_order_meetingroom_timeinfo_start_t, 10}, {R.id.btn_order_meetingroom_timeinfo_end_t, 11},
                {R.id.btn_order_meetingroom_timeinfo_startsign_t, 9}, {R.id.btn_order_meetingroom_timeinfo_endsign_t, 12}};
        for (int[] t : times) {
            dialog.findViewById(t[0]).performClick();
            TestSupport.idle();
            // Each button opens its own time dialog, so the newest one is looked up on each pass.
            View picker = TestSupport.childOf(a, com.obnevio.erp.ui.dialog.DialogTime.class).requireView();
            ((android.widget.TimePicker) picker.findViewById(R.id.time_picker)).setHour(t[1]);
            picker.findViewById(R.id.tv_ok).performClick();
            TestSupport.idle();
        }
        dialog.findViewById(R.id.btn_create).performClick();
        JSONObject sent = await("SaveOA_MeetingConfigAll");
        assertEquals("R45", sent.getString("RoomNum"));
        assertEquals("C63", sent.getString("CircleId"));
        JSONObject slot = sent.getJSONArray("TimeInfo").getJSONObject(0);
        // 11 minus 10 hours gives 3600 between the slot's timestamps, so the times go out in
        // seconds.
        assertEquals(3600, slot.getLongValue("EndTs") - slot.getLongValue("StartTs"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void meetingRoomSlotAroundABookingIsRefused() throws Exception {
        // Tomorrow at 10:00; the date set on the pickers below is taken from the same calendar.
        java.util.Calendar ten = java.util.Calendar.getInstance();
        ten.set(java.util.Calendar.HOUR_OF_DAY, 10);
        ten.add(java.util.Calendar.DAY_OF_MONTH, 1);
        ten.set(java.util.Calendar.MINUTE, 0);
        long booked = ten.getTimeInMillis() / 1000; // tomorrow 10:00 to 10:30, so the detail lists it at any hour
        // The booking lasts 1800 seconds, 10:00 to 10:30 tomorrow.
        stub("seed", "{\"OA_MeetingConfigAll\":[{\"Id\":47,\"RoomName\":\"二楼会议室R47\",\"RoomNum\":\"R47\",\"Subscribe\":[{\"Id\":48,"
                + "\"SubUsername\":\"林芳B48\",\"StartTs\":" + booked + ",\"EndTs\":" + (booked + 1800) + "}]}]}");
        Activity list = openTestScreen(FragMeetingRoomList.class);
        assertTrue(waitShows(list, "二楼会议室R47"));
        TestSupport.clickRow(list.getWindow().getDecorView(), "二楼会议室R47");
        FragmentActivity a = (FragmentActivity) open(shadowOf(list).getNextStartedActivity());
        assertTrue(waitShows(a, "林芳B48"));
        a.findViewById(R.id.btn_meeting_room_detail_head_order).performClick();
        TestSupport.idle();
        View dialog = TestSupport.childOf(a, com.obnevio.erp.ui.circle.meeting.booking.DialogOrderMeetingRoom.class).requireView();
        dialog.findViewById(R.id.btn_add_new_item).performClick();
        TestSupport.idle();
        // 9 to 11 on the booked day encloses the whole 10:00 to 10:30 booking.
        int[][] times = {{R.id.btn_order_meetingroom_timeinfo_start_t, 9}, {R.id.btn_order_meetingroom_timeinfo_end_t, 11}};
        for (int[] t : times) {
            dialog.findViewById(t[0]).performClick();
            TestSupport.idle();
            View picker = TestSupport.childOf(a, com.obnevio.erp.ui.dialog.DialogTime.class).requireView();
            ((android.widget.DatePicker) picker.findViewById(R.id.data_picker)).updateDate(ten.get(java.util.Calendar.YEAR),
                    ten.get(java.util.Calendar.MONTH), ten.get(java.util.Calendar.DAY_OF_MONTH));
            ((android.widget.TimePicker) picker.findViewById(R.id.time_picker)).setHour(t[1]);
            picker.findViewById(R.id.tv_ok).performClick();
            TestSupport.idle();
        }
        // The overlap is refused with a toast saying a meeting is in progress in that period.
        assertEquals("该时段有会议在进行", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void meetingRoomEntryAddedAfterARemovedOneShowsNoTimes() throws Exception {
        // A room with no bookings, so only the entry rows added here are involved.
        stub("seed", "{\"OA_MeetingConfigAll\":[{\"Id\":49,\"RoomName\":\"一楼会议室R49\",\"RoomNum\":\"R49\",\"Subscribe\":[]}]}");
        Activity list = openTestScreen(FragMeetingRoomList.class);
        assertTrue(waitShows(list, "一楼会议室R49"));
        TestSupport.clickRow(list.getWindow().getDecorView(), "一楼会议室R49");
        FragmentActivity a = (FragmentActivity) open(shadowOf(list).getNextStartedActivity());
        assertNotNull(await("SearchOA_MeetingConfigAll", "RoomNum", "R49"));
        a.findViewById(R.id.btn_meeting_room_detail_head_order).performClick();
        TestSupport.idle();
        View dialog = TestSupport.childOf(a, com.obnevio.erp.ui.circle.meeting.booking.DialogOrderMeetingRoom.class).requireView();
        dialog.findViewById(R.id.btn_add_new_item).performClick();
        TestSupport.idle();
        dialog.findViewById(R.id.btn_order_meetingroom_timeinfo_start_t).performClick();
        TestSupport.idle();
        // Confirming the time dialog unchanged still fills the start button with a time.
        TestSupport.childOf(a, com.obnevio.erp.ui.dialog.DialogTime.class).requireView().findViewById(R.id.tv_ok).performClick();
        TestSupport.idle();
        assertFalse(((TextView) dialog.findViewById(R.id.btn_order_meetingroom_timeinfo_start_t)).getText().toString().isEmpty());
        // Removes the filled row; idling a second of simulated time lets the removal's posted and
        // delayed work run.
        dialog.findViewById(R.id.btn_order_meetingroom_timeinfo_remove).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        dialog.findViewById(R.id.btn_add_new_item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView rows = dialog.findViewById(R.id.rcv_user);
        // Only the new row remains, and its start button is empty: nothing from the removed row
        // carries over to it.
        assertEquals(1, rows.getChildCount());
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.btn_order_meetingroom_timeinfo_start_t)).getText().toString());
    }

    @Test
    public void circleProfitLossSheetAsksForItsCatalog() throws Exception {
        openTestScreen(UICircleProfitLossSheet.class);
        // Opening the sheet alone must request the catalog.
        assertNotNull(await("SelectSys_Catalog"));
    }

    @Test
    public void feedbackToMeIsListedAndAccepted() throws Exception {
        // One feedback given to 1001 by 1002 about the role in RoleInfo.
        stub("seed", "{\"OA_CirclePlusFBackToMe\":[{\"Id\":51,\"ActionDesc\":\"准时交付\",\"CreateUserId\":\"1002\",\"ToUserId\":\"1001\",\"RoleInfo\":{\"proName\":\"设计主管F51\"}}]}");
        Activity a = openMessage(2106, 2042, "");
        assertNotNull(await("SearchOA_CirclePlusFBackToMe"));
        // On failure the message is the text of all recorded requests, showing which calls were
        // made.
        assertTrue(LocalServices.requests().toString(), waitShows(a, "设计主管F51"));
        // The row's sentence is built around the role name, so the full sentence is searched to
        // reach the row.
        View row = findView(a.getWindow().getDecorView(), "给角色设计主管F51提出了反馈");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity shown = open(shadowOf(a).getNextStartedActivity());
        shown.findViewById(R.id.btn_feedback_get).performClick();
        confirm();
        JSONObject sent = await("UpdateOA_CirclePlusFBackByUserId");
        assertEquals("51", sent.getString("Id"));
        // Accepting sends Id 51 and State 1 as strings.
        assertEquals("1", sent.getString("State"));
    }

    /** 我的反馈 from the circle's side menu, then its add action's entry; the save answers the id. */
    private Activity feedbackForm(String save, int id, String entry) throws Exception {
        // The menu entry opens the feedback screen from the circle home.
        Activity circle = menu(openMessage(2106, 2001, "9"), "我的反馈");
        Intent next = shadowOf(circle).getNextStartedActivity();
        // With no new activity the feedback main is hosted in the circle screen itself; either way
        // host holds UIFeedbackMain.
        FragmentActivity host = (FragmentActivity) (next == null ? circle : open(next));
        // Calls the add action with a fake menu item, which shows the entries for giving or asking
        // for feedback.
        TestSupport.childOf(host, com.obnevio.erp.ui.feedback.UIFeedbackMain.class).onOptionsItemSelected(new RoboMenuItem(R.integer.actionAdd));
        TestSupport.tapIn(host, entry);
        // Tapping the entry starts the form; it is opened and returned.
        return open(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void feedbackIsGivenFromTheSideMenu() throws Exception {
        // Seeds circle C071 and its role R072 for the pickers.
        stub("seed", "{\"OA_CirclePlusForAll\":[" + CIRCLE_AND_ROLE + "]}");
        // Seeds member 1002 of role 72 for the person picker.
        TestSupport.seed("OA_CirclePlusUser", java.util.Map.of("sId", 72, "UserId", "1002", "UserName", "林芳F72"));
        Activity give = feedbackForm("SaveOA_CirclePlusFBack", 73, "给予反馈");
        give.findViewById(R.id.tv_feedback_select_role).performClick();
        // Picks circle C071 in the role picker, then the role R072, which fills the role field.
        pickInSelectRoleOrUser(give, "设计圈F71", "版师角色F72");
        assertEquals("版师角色F72", ((TextView) give.findViewById(R.id.tv_feedback_select_role)).getText().toString());
        give.findViewById(R.id.tv_feedback_select_user).performClick();
        // The person picker opens on the chosen role, so no circle is picked before the person.
        pickInSelectRoleOrUser(give, null, "林芳F72");
        // The action, effect and advice fields each open an input dialog; all three get the same
        // text.
        for (int field : new int[] {R.id.tv_feedback_action_desc, R.id.tv_feedback_effect_desc, R.id.tv_feedback_advice}) {
            give.findViewById(field).performClick();
            TestSupport.idle();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInputDialogText)).setText("准时交付F72");
            confirm();
        }
        fragment(give, com.obnevio.erp.ui.feedback.UIGiveFeedback.class).onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        // Sending asks for confirmation before the save goes out.
        confirm();
        JSONObject sent = await("SaveOA_CirclePlusFBack");
        // RoleId is the numeric role id 72, ToUserId the picked person.
        assertEquals(72, sent.getIntValue("RoleId"));
        assertEquals("1002", sent.getString("ToUserId"));
        assertEquals("准时交付F72", sent.getString("Advice"));
    }

    @Test
    public void feedbackIsAskedForFromTheSideMenu() throws Exception {
        stub("seed", "{\"OA_CirclePlusForAll\":[" + CIRCLE_AND_ROLE + "]}");
        TestSupport.seed("OA_CirclePlusUser", java.util.Map.of("sId", 71, "UserId", "1002", "UserName", "林芳F74"));
        Activity ask = feedbackForm("SaveOA_CirclePlusFBackR", 75, "寻求反馈");
        ask.findViewById(R.id.tv_feedback_select_role).performClick();
        // Answers the role picker directly with a role JSON under key_request_result.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("key_request_result", "{\"id\":74,\"proName\":\"版师角色F74\"}"));
        ((ViewGroup) ask.findViewById(R.id.rv_feedback_users)).getChildAt(0).performClick();
        pickInSelectRoleOrUser(ask, "设计圈F71", "林芳F74");
        ask.findViewById(R.id.tv_feedback_advice).performClick();
        TestSupport.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInputDialogText)).setText("打版进度F74");
        confirm();
        fragment(ask, com.obnevio.erp.ui.feedback.UIFindFeedback.class).onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        confirm();
        JSONObject sent = await("SaveOA_CirclePlusFBackR");
        assertEquals(74, sent.getIntValue("RoleId"));
        assertEquals("打版进度F74", sent.getString("BackgroundDesc"));
        // UserList carries the picked person's id as its first entry.
        assertEquals("1002", sent.getJSONArray("UserList").getString(0));
    }

    @Test
    public void roleMarketMessageListsOpenRolesAndOneIsAppliedFor() throws Exception {
        // One open role 31 and a queued applicant row for the application screen.
        stub("seed", "{\"OA_CirclePlusMarket\":[{\"id\":31,\"title\":\"招募设计师R31\",\"type\":1,\"dtype\":1}],"
                + "\"_answers\":{\"SearchOA_CirclePlusMarketDetail\":[{\"Rows\":[{\"Id\":32,\"UserId\":\"1002\",\"UserName\":\"林芳A32\"}]}]}}");
        Activity a = openMessage(2105, 2040, "");
        // The market list asks for type 1.
        assertEquals("1", await("SearchOA_CirclePlusMarket").getString("type"));
        assertTrue(waitShows(a, "招募设计师R31"));
        View row = findView(a.getWindow().getDecorView(), "招募设计师R31");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity detail = open(shadowOf(a).getNextStartedActivity());
        // Opening the row fetches role 31 by its id.
        assertEquals(31, await("SearchOA_CirclePlusMarket", "id", "31").getIntValue("id"));
        assertTrue(waitShows(detail, "招募设计师R31"));
        detail.findViewById(R.id.btnRoleMarketApply).performClick();
        Activity apply = open(shadowOf(detail).getNextStartedActivity());
        // The application screen asks for the role's details with type 2.
        assertEquals("2", await("SearchOA_CirclePlusMarketDetail", "id", "31").getString("type"));
        assertTrue(waitShows(apply, "林芳A32"));
        apply.findViewById(R.id.btnApply).performClick();
        JSONObject sent = await("SaveOA_CirclePlusQData");
        assertEquals("31", sent.getString("sId"));
        // Applying sends sId 31 and dType 9.
        assertEquals("9", sent.getString("dType"));
    }

    @Test
    public void roleMarketPublishesARole() throws Exception {
        Activity market = openMessage(2105, 2040, "");
        // Menu item id 1 is the market's publish action.
        fragment(market, UIRoleMarket.class).onOptionsItemSelected(new RoboMenuItem(1));
        Activity a = open(shadowOf(market).getNextStartedActivity());
        UIAddRole add = fragment(a, UIAddRole.class);
        add.onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        confirm();
        // An empty title is refused with a toast.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etRoleTitle)).setText("招募版师R32");
        ((EditText) a.findViewById(R.id.etRoleContent)).setText("三年经验");
        add.onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        confirm();
        JSONObject sent = await("SaveOA_CirclePlusMarket");
        assertEquals("招募版师R32", sent.getString("title"));
        // A published role is sent with type 1, the type the market lists.
        assertEquals("1", sent.getString("type"));
    }

    @Test
    public void reimbursementMessageOpensTheExpense() throws Exception {
        // One expense, id 61, with the content the detail must show.
        stub("seed", "{\"OA_CircleSubmitExpense\":[{\"id\":61,\"content\":\"房租分摊E61\",\"expenseTimestamp\":1700000000}]}");
        Activity a = openMessage(2102, 3, "61");
        // The detail fetches the expense by the message's data_id, 61.
        assertEquals("61", await("GetOA_CircleSubmitExpense").getString("id"));
        assertTrue(waitShows(a, "房租分摊E61"));
    }

    @Test
    public void newReimbursementWithoutAmibaIsNotSent() throws Exception {
        Activity main = openMessage(2102, 1, "0");
        fragment(main, ReimbursementMain.class).onOptionsItemSelected(new RoboMenuItem(R.integer.actionAdd));
        Activity a = open(shadowOf(main).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.edit_amount)).setText("1200");
        a.findViewById(R.id.btn_save).performClick();
        // Without a chosen amiba the form shows a prompt to choose one.
        assertTrue(waitShows(a, "请选择阿米巴"));
        // The text of the recorded requests has no save: nothing was sent.
        assertTrue(LocalServices.requests().toString().indexOf("SaveOA_CircleSubmitExpense") < 0);
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the receipt goes to the Qiniu stand-in over https
    public void newReimbursementIsSubmittedWithItsReceipt() throws Exception {
        // Seeds amiba node 7, the picker's circle C63, an account type 01, subject type 0001 and a
        // queued category for the form's choices.
        stub("seed", "{\"FX_AmoebaLevelConfig\":[{\"AmoebaNodeId\":7,\"AmoebaNodeName\":\"门店巴A7\",\"type\":1}]," + CIRCLES + ","
                + "\"FX_POSAlipayCompanyCofigSub\":[{\"CommercialTenantType\":\"01\",\"CommercialTenantName\":\"公司账户T63\"}],"
                + "\"OA_ExesSubjectType\":[{\"TypeSubId\":\"0001\",\"TypeSubName\":\"差旅费\"}],"
                + "\"_answers\":{\"SearchBussesTypeSub\":[{\"Rows\":[{\"TypeId\":\"0003\",\"TypeName\":\"日常报销W63\"}]}]}}");
        Activity main = openMessage(2102, 1, "0");
        fragment(main, ReimbursementMain.class).onOptionsItemSelected(new RoboMenuItem(R.integer.actionAdd));
        FragmentActivity a = (FragmentActivity) open(shadowOf(main).getNextStartedActivity());
        a.findViewById(R.id.tv_amb).performClick();
        // Picks the amiba in its picker dialog, then confirms it.
        TestSupport.click(TestSupport.shownIn(a, com.obnevio.erp.ui.work.expense.DialogSelectAmibaNew.class, R.id.rb_select_circle_status));
        confirm();
        a.findViewById(R.id.item_circle).performClick();
        TestSupport.tapIn(a, "设计圈C63");
        TestSupport.click(TestSupport.shownIn(a, com.obnevio.erp.ui.circle.action.DialogSelectCircle.class, R.id.rb_select_circle_status));
        ((EditText) a.findViewById(R.id.edit_amount)).setText("1200");
        ((EditText) a.findViewById(R.id.edit_count)).setText("2");
        ((EditText) a.findViewById(R.id.edit_real_name)).setText("陈明");
        ((EditText) a.findViewById(R.id.edit_alipay_account)).setText("chen@pay");
        // pick retries the tap until each choice list has loaded.
        pick(a, R.id.tv_type, "公司账户T63");
        pick(a, R.id.tv_way, "日常报销W63");
        // Grants storage and camera permissions so the photo picker opens without a permission
        // prompt.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        TestSupport.click(a.findViewById(R.id.pic_image));
        // A small file in the cache directory, named with nanoTime so runs do not reuse one.
        java.io.File pic = new java.io.File(ctx.getCacheDir(), "receipt-" + System.nanoTime() + ".png");
        java.nio.file.Files.write(pic.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // Answers the photo picker with the file's path, as the picker would return it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(pic.getPath()))));
        a.findViewById(R.id.btn_save).performClick();
        JSONObject sent = await("SaveOA_CircleSubmitExpense");
        assertEquals("7", sent.getString("amoebaCode"));
        assertEquals("C63", sent.getString("circleCode"));
        assertEquals("0001", sent.getString("expenseCode"));
        // amoebaCode is node 7 and expenseCode the subject 0001; the file address must be the key
        // TestSupport recorded for the upload.
        assertEquals(TestSupport.upload().getString("key"), sent.getJSONArray("fileSub").getJSONObject(0).getString("fileAddress"));
    }

    @Test
    public void reimbursementEditedOnACommaLocaleDeviceKeepsItsApplicantAmountAndFeeType() throws Exception {
        // Saves the device locale so finally can restore it for later tests.
        java.util.Locale device = java.util.Locale.getDefault();
        // German writes decimals with a comma, so number formatting that follows the default
        // locale is exercised.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // An editable expense of amount 1200.5, applicant 1002 and fee type 办公费, created by
            // 1001.
            stub("seed", "{\"OA_CircleSubmitExpense\":[{\"id\":64,\"sId\":64,\"content\":\"房租分摊E64\",\"state\":6,\"amount\":1200.5,\"name\":\"办公费\","
                    + "\"expenseTimestamp\":1700000000,\"createMan\":\"1001\",\"applyUserId\":\"1002\",\"amoebaCode\":\"7\",\"circleCode\":\"C63\","
                    + "\"billCount\":2,\"realName\":\"林芳\",\"acceptAccount\":\"lin@pay\",\"outAccountType\":\"01\",\"categoryCode\":\"0003\","
                    + "\"fileSub\":[{\"fileAddress\":\"http://cdn.example/r64.png\"}],\"logSub\":[],\"checkSub\":[]}],"
                    + "\"OA_ExesSubjectType\":[{\"TypeSubId\":\"0001\",\"TypeSubName\":\"差旅费\"},{\"TypeSubId\":\"0002\",\"TypeSubName\":\"办公费\"}]}");
            Activity detail = openMessage(2102, 3, "64");
            assertTrue(waitShows(detail, "房租分摊E64"));
            detail.findViewById(R.id.btn_edit).performClick();
            Activity edit = open(shadowOf(detail).getNextStartedActivity());
            assertTrue(waitShows(edit, "办公费"));
            edit.findViewById(R.id.btn_save).performClick();
            JSONObject sent = await("PatchOA_CircleSubmitExpense");
            // The applicant stays 1002, not the signed-in 1001 who edited it.
            assertEquals("1002", sent.getString("applyUserId"));
            // 1200.5 goes out as 1200.50, two decimals with a point, even under the comma locale.
            assertEquals("1200.50", sent.getString("amount"));
            // 0002 is the id of 办公费, the second subject type seeded, matching the saved name.
            assertEquals("0002", sent.getString("expenseCode"));
            assertEquals("办公费", sent.getString("name"));
        } finally {
            java.util.Locale.setDefault(device);
        }
    }

    @Test
    public void reimbursementDetailShowsTheEditOnReturningFromIt() throws Exception {
        // A claim template whose realName is filled by String.format.
        String claim = "{\"id\":66,\"sId\":66,\"content\":\"房租分摊E66\",\"state\":6,\"amount\":80,\"name\":\"差旅费\",\"expenseTimestamp\":1700000000,"
                + "\"createMan\":\"1001\",\"applyUserId\":\"1002\",\"amoebaCode\":\"7\",\"circleCode\":\"C63\",\"billCount\":1,\"realName\":\"%s\","
                + "\"acceptAccount\":\"lin@pay\",\"outAccountType\":\"01\",\"categoryCode\":\"0003\","
                + "\"fileSub\":[{\"fileAddress\":\"http://cdn.example/r66.png\"}],\"logSub\":[],\"checkSub\":[]}";
        // Two queued answers for the detail fetch, realName A then B, so B shows only if the
        // detail asks again.
        stub("seed", "{\"_answers\":{\"GetOA_CircleSubmitExpense\":[[" + String.format(claim, "收款R66A") + "],[" + String.format(claim, "收款R66B") + "]]},"
                + "\"OA_ExesSubjectType\":[{\"TypeSubId\":\"0001\",\"TypeSubName\":\"差旅费\"}]}");
        Activity detail = openMessage(2102, 3, "66");
        // The last controller opened is the detail's, kept to pause and resume it by hand.
        ActivityController<? extends Activity> detailScreen = opened.get(opened.size() - 1);
        assertTrue(waitShows(detail, "收款R66A"));
        detail.findViewById(R.id.btn_edit).performClick();
        // Pauses the detail as leaving it for the edit screen would.
        detailScreen.pause();
        Activity edit = open(shadowOf(detail).getNextStartedActivity());
        assertTrue(waitShows(edit, "差旅费"));
        ((EditText) edit.findViewById(R.id.edit_real_name)).setText("收款R66B");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("收款R66B", await("PatchOA_CircleSubmitExpense").getString("realName"));
        // Resuming the detail must fetch again and show the edited name.
        detailScreen.resume();
        assertTrue(waitShows(detail, "收款R66B"));
    }

    @Test
    public void reimbursementWaitingForCheckIsPassed() throws Exception {
        // An expense in state 2, waiting for check.
        stub("seed", "{\"OA_CircleSubmitExpense\":[{\"sId\":62,\"content\":\"装修分摊E62\",\"state\":2,\"amount\":300,\"expenseTimestamp\":1700000000,"
                + "\"logSub\":[],\"checkSub\":[]}]}");
        Activity main = openMessage(2102, 2, "0");
        // The request with logicType 2 carries state 2.
        assertEquals("2", await("SearchOA_CircleSubmitExpense", "logicType", "2").getString("state"));
        assertTrue(waitShows(main, "装修分摊E62"));
        TestSupport.clickRow(main.getWindow().getDecorView(), "装修分摊E62");
        Activity detail = open(shadowOf(main).getNextStartedActivity());
        // The amount 300 is shown with two decimals.
        assertTrue(waitShows(detail, "300.00"));
        detail.findViewById(R.id.btn_check).performClick();
        confirm();
        JSONObject sent = await("PassOA_CircleSubmitExpenseCheck");
        assertEquals("62", sent.getString("bId"));
        // Passing sends the expense's sId as bId and state 1.
        assertEquals("1", sent.getString("state"));
    }

    @Test
    public void senseWorthMessageListsAUsersRecords() throws Exception {
        // Records for 1002 and 1003; openMessage's sender 1002 decides whose are listed.
        stub("seed", "{\"OA_WorkRuleByUserId\":[{\"UserId\":\"1002\",\"RuleInfo\":\"迟到V71\"},{\"UserId\":\"1003\",\"RuleInfo\":\"早退V72\"}]}");
        Activity a = openMessage(2106, 2043, "");
        // UserId is the message's userId attribute, 1002, so the 1003 record stays hidden.
        assertEquals("1002", await("SearchOA_WorkRuleByUserId").getString("UserId"));
        assertTrue(waitShows(a, "迟到V71"));
        assertFalse(shows(a, "早退V72"));
    }

    @Test
    public void ganttChartShowsThePeopleOfASearchAndOpensTheirTasks() throws Exception {
        // the chart reads the reply's Result as the bare array of people (as its task list UIGanttInfo does)
        stub("seed", "{\"OA_CirclePlusGanttPerson\":[{\"UserId\":\"1001\",\"UserName\":\"陈明G1\",\"SectionSub\":[],\"TaskSub\":[]}],"
                + "\"OA_CirclePlusGanttTaskPersonal\":[{\"UserId\":\"1001\",\"ProName\":\"打版任务G2\"}]}");
        Activity a = openTestScreen(UIGanttChart.class);
        // The chart opens a filter dialog on start; search presses its query button.
        search(fragment(a, UIGanttChart.class));
        // The person search carries a begin timestamp.
        assertNotNull(await("SearchOA_CirclePlusGanttPerson").getString("BeginTimeStamp"));
        assertTrue(waitShows(a, "陈明G1"));
        View row = findView(a.getWindow().getDecorView(), "陈明G1");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity tasks = open(shadowOf(a).getNextStartedActivity());
        // Opening a person asks for that person's tasks by UserId.
        assertEquals("1001", await("SearchOA_CirclePlusGanttTaskPersonal").getString("UserId"));
        assertTrue(waitShows(tasks, "打版任务G2"));
    }

    @Test
    public void senseWorthListShowsTheSearchedRecordsAndOpensAPersons() throws Exception {
        // Queued answers for the list and for one person's records.
        stub("seed", "{\"_answers\":{\"SearchOA_WorkRuleAll\":[[{\"UserId\":\"1002\",\"BreakCount\":2,\"CircleInfo\":{\"ProName\":\"设计圈V7\"}}]],"
                + "\"SearchOA_WorkRuleByUserId\":[[{\"UserId\":\"1002\",\"Description\":\"迟到V8\"}]]}}");
        Activity a = openTestScreen(UISenseWorthList.class);
        search(fragment(a, UISenseWorthList.class));
        // The first search asks for page 1.
        assertEquals(1, await("SearchOA_WorkRuleAll").getIntValue("PageIndex"));
        assertTrue(waitShows(a, "设计圈V7"));
        View row = findView(a.getWindow().getDecorView(), "设计圈V7");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        open(shadowOf(a).getNextStartedActivity());
        assertEquals("1002", await("SearchOA_WorkRuleByUserId").getString("UserId"));
    }

    @Test
    public void senseWorthListKeepsItsFirstPageWhenTheNextIsLoaded() throws Exception {
        StringBuilder first = new StringBuilder();
        // Builds 20 rows for the first page, separated by commas.
        for (int i = 1; i <= 20; i++)
            first.append(i > 1 ? "," : "").append("{\"UserId\":\"1002\",\"CircleInfo\":{\"ProName\":\"设计圈P").append(i).append("\"}}");
        stub("seed", "{\"_answers\":{\"SearchOA_WorkRuleAll\":[[" + first + "],[{\"UserId\":\"1002\",\"CircleInfo\":{\"ProName\":\"设计圈Q21\"}}]]}}");
        Activity a = openTestScreen(UISenseWorthList.class);
        search(fragment(a, UISenseWorthList.class));
        assertTrue(waitShows(a, "设计圈P1"));
        RecyclerView rows = a.findViewById(R.id.recycleView);
        // Scrolls to the 20th row, index 19, which makes the list ask for the next page.
        rows.scrollToPosition(19);
        // Waits for the search whose PageIndex is 2.
        TestSupport.await("SearchOA_WorkRuleAll", "PageIndex", "2");
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() != 20);
        // 20 plus 1 makes 21: the second page is appended, not swapped in.
        assertEquals(21, rows.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h1200dp") // the score table sits below a long explanation
    public void peerAssessmentIsSavedOnceEveryPointIsGiven() throws Exception {
        // A meeting whose can-begin check answers State 4, and one person to assess.
        stub("seed", "{\"OA_CirclePlusPeerEvaluationByUserId\":[{\"id\":44,\"subject\":\"同侪评估A44\",\"type\":5,\"state\":1}],"
                + "\"OA_CirclePlusPeerEvaluationIsCanBegin\":[{\"State\":4}],"
                + "\"OA_CirclePlusPeerEvaluationByMId\":[{\"UserId\":\"1002\",\"UserName\":\"林芳A44\"}]}");
        Activity list = openMessage(2101, 4, "");
        assertTrue(waitShows(list, "同侪评估A44"));
        View row = findView(list.getWindow().getDecorView(), "同侪评估A44");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity check = open(shadowOf(list).getNextStartedActivity());
        // The check request carries the meeting id 44 as a string.
        assertEquals("44", await("SearchOA_CirclePlusPeerEvaluationIsCanBegin").getString("MeetingId"));
        TestSupport.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null); // the answer reaches the screen after the request
        Activity a = open(shadowOf(check).getNextStartedActivity());
        TestSupport.waitFor(() -> shows(a, "林芳A44"));
        UIAssessment assessment = fragment(a, UIAssessment.class);
        assessment.onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        // Sending before any score is refused with a toast saying the partner's output still has
        // points left.
        assertEquals("伙伴的产出还有剩余分数哦,再给伙伴打点分数吧", ShadowToast.getTextOfLatestToast());
        // The output, team and mission fields each get 5 through an input dialog.
        for (int score : new int[]{R.id.tv_assessment_output, R.id.tv_assessment_team, R.id.tv_assessment_mission}) {
            a.findViewById(score).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.etInputDialogText)).setText("5");
            confirm();
        }
        assessment.onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        confirm();
        // The first DataList entry carries the person, meeting 44 and each score.
        JSONObject row0 = await("SaveOA_CirclePlusPeerEvaluationEstimate").getJSONArray("DataList").getJSONObject(0);
        assertEquals("1002", row0.getString("UserId"));
        assertEquals(44, row0.getIntValue("MeetingId"));
        assertEquals(5, row0.getIntValue("ProductScore"));
        assertEquals(5, row0.getIntValue("MissionScore"));
    }

    @Test
    public void spreadsheetIsAddedOnceItHasAName() throws Exception {
        Activity pager = openTestScreen(UIExcelFilePager.class);
        fragment(pager, UIExcelFilePager.class).onOptionsItemSelected(new RoboMenuItem(R.integer.actionAdd));
        Activity a = open(shadowOf(pager).getNextStartedActivity());
        UIAddExcelFile add = fragment(a, UIAddExcelFile.class);
        add.onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        // Sending without a name is refused with a toast saying the name is required.
        assertEquals("文件名称必填", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_excel_file_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInputDialogText)).setText("排班表N46");
        confirm();
        add.onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        JSONObject sent = await("SaveOA_FormEditor");
        // DocName is the name entered through the input dialog.
        assertEquals("排班表N46", sent.getString("DocName"));
    }

    @Test
    public void newMeetingIsSavedWithTheHostSecretaryAndCirclesPickedInItsDialogs() throws Exception {
        // One meeting type, one circle C026 and two members, 1002 and 1003.
        stub("seed", "{\"OA_MeetingTypeSub\":[{\"Id\":1,\"TypeId\":\"1\",\"TypeName\":\"治理会议\"}],"
                + "\"OA_CirclePlusForAll\":[{\"Id\":26,\"Code\":\"C026\",\"PCode\":\"0\",\"TypeSub\":\"0001\",\"ProName\":\"设计圈M26\"}],"
                + "\"OA_CirclePlusUser\":[{\"UserId\":\"1002\",\"UserName\":\"林芳M26\"},{\"UserId\":\"1003\",\"UserName\":\"王强M26\"}]}");
        DialogSelectCircle.Companion.getCircleListAll().clear();
        Activity a = menu(openMessage(2106, 2001, "9"), "我的会议");
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_add_new_meeting) != null);
        a.findViewById(R.id.tv_add_new_meeting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CircleMeetingAdd add = shown(a, CircleMeetingAdd.class);
        View form = add.requireView();
        ((EditText) form.findViewById(R.id.et_name)).setText("周例会M26");
        ((EditText) form.findViewById(R.id.et_description)).setText("交期");
        ((EditText) form.findViewById(R.id.et_address)).setText("三楼");
        form.findViewById(R.id.btn_create).performClick();
        // Create is refused with a toast saying no host or secretary was set.
        assertEquals("没有指定主持人或者秘书", ShadowToast.getTextOfLatestToast());
        // Row 0 is 1002, the host; row 1 is 1003, the secretary.
        pickUser(a, form, R.id.btn_select_host, 0);
        pickUser(a, form, R.id.btn_select_secretary, 1);
        form.findViewById(R.id.btn_meeting_belong).performClick();
        // Picks the circle the meeting belongs to; the picker takes one, so no confirm button is
        // pressed.
        pickCircle(a, false);
        for (int time : new int[]{R.id.btn_select_start_time, R.id.btn_select_end_time}) {
            form.findViewById(time).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View picker = shown(a, DialogTime.class).requireView();
            DatePicker day = picker.findViewById(R.id.data_picker);
            // The end moves a year ahead, to day 1, so it falls after the start.
            if (time == R.id.btn_select_end_time) day.updateDate(day.getYear() + 1, day.getMonth(), 1);
            picker.findViewById(R.id.tv_ok).performClick();
        }
        // The type list loads after the form opens; tapping earlier would show no types.
        TestSupport.waitFor(() -> !add.getListMeetingType().isEmpty());
        form.findViewById(R.id.btn_meeting_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        RecyclerView circles = form.findViewById(R.id.rv_select_circle);
        TestSupport.waitFor(() -> circles.getChildCount() == 1);
        // The one row of circles opens a picker that takes several, so it is confirmed.
        circles.getChildAt(0).performClick();
        pickCircle(a, true);
        ((CheckBox) form.findViewById(R.id.cb_is_join_meeting)).setChecked(true);
        form.findViewById(R.id.btn_create).performClick();
        JSONObject sent = await("SaveOA_Meeting");
        assertEquals("1002", sent.getString("compereUserId"));
        assertEquals("1003", sent.getString("secretaryUserId"));
        // relateValue and circleSub both carry C026, and type 1 is the type picked.
        assertEquals("C026", sent.getString("relateValue"));
        assertEquals("C026", sent.getJSONArray("circleSub").getJSONObject(0).getString("Code"));
        assertEquals(1, sent.getIntValue("type"));
    }

    // --- helpers ---

    /** Taps the field until its choices have loaded and show, then taps the choice. */
    private static void pick(FragmentActivity a, int field, String choice) throws Exception {
        // Taps the field again and turns the looper until the choice shows in a fragment, since
        // the list loads off the main thread.
        TestSupport.await(choice, () -> {
            a.findViewById(field).performClick();
            TestSupport.idleTurn();
            return TestSupport.inFragments(a.getSupportFragmentManager().getFragments(), choice) != null;
        });
        TestSupport.tapIn(a, choice);
    }

    /** The newest shown fragment of the type anywhere under the activity's fragments. */
    private static <T extends Fragment> T shown(Activity a, Class<T> type) {
        T hit = shown(((FragmentActivity) a).getSupportFragmentManager(), type);
        // Fails the test at once rather than handing back null.
        if (hit == null) throw new AssertionError("no " + type.getSimpleName() + " shown");
        return hit;
    }

    private static <T extends Fragment> T shown(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        T hit = null;
        for (Fragment f : fm.getFragments()) {
            // Only added fragments count; a later match overwrites an earlier one.
            if (type.isInstance(f) && f.isAdded()) hit = type.cast(f);
            // Searches each fragment's children too, so a match in a child overwrites its
            // parent's: the deepest, last match wins.
            T child = shown(f.getChildFragmentManager(), type);
            if (child != null) hit = child;
        }
        return hit;
    }

    /** Taps the circle of the circle picker that is shown (and confirms it when the picker takes several). */
    private static void pickCircle(Activity a, boolean several) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        DialogSelectCircle picker = shown(a, DialogSelectCircle.class);
        RecyclerView rows = picker.requireView().findViewById(R.id.rcv_circle_list);
        // Waits for exactly one row, the one circle the tests seed.
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.rb_select_circle_status).performClick();
        // Pickers taking several circles need the select button; single ones close on the tick.
        if (several) picker.requireView().findViewById(R.id.btn_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the form's person button, picks the circle in the picker that opens first, then the person at the row. */
    private static void pickUser(Activity a, View form, int button, int row) throws Exception {
        form.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogSelectUser users = shown(a, DialogSelectUser.class);
        pickCircle(a, false);
        RecyclerView rows = users.requireView().findViewById(R.id.rcv_user);
        // Waits for exactly two rows, the two members seeded.
        TestSupport.waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(row).findViewById(R.id.cb_item_circle_select_user).performClick();
        users.requireView().findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the SelectCircle screen the activity has started, ticks the circle, confirms and hands the choice back. */
    private void pickInSelectCircle(Activity caller, String circle) throws Exception {
        // The started intent and its request code, needed to deliver the result back.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity picker = open(started.intent);
        assertTrue(waitShows(picker, circle));
        View row = findView(picker.getWindow().getDecorView(), circle);
        while (row.findViewById(R.id.cb_select) == null) row = (View) row.getParent();
        ((CheckBox) row.findViewById(R.id.cb_select)).setChecked(true);
        picker.findViewById(R.id.btn_select).performClick();
        confirm();
        // Robolectric does not route the picker's result to the caller, so it is delivered by hand
        // with the original request code.
        shadowOf(caller).callOnActivityResult(started.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the SelectRoleOrUser screen the form has started, picks the circle in it (none when it opens on a role), then the role shown or the person named, and hands the choice back. */
    private void pickInSelectRoleOrUser(Activity form, String circle, String choice) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = open(started.intent);
        if (circle != null) {
            picker.findViewById(R.id.edit_circle).performClick();
            pickInSelectCircle(picker, circle);
        }
        assertTrue(waitShows(picker, choice));
        // Searches only the user list; null when the choice is a role shown elsewhere, which needs
        // no tick.
        View person = findView(picker.findViewById(R.id.rv_user_list), choice);
        if (person != null) {
            while (person.findViewById(R.id.cb_item_circle_select_user) == null) person = (View) person.getParent();
            person.findViewById(R.id.cb_item_circle_select_user).performClick();
        }
        View select = picker.findViewById(R.id.btn_select);
        // The select button is enabled only once a choice is made.
        TestSupport.await("the choice", select::isEnabled);
        select.performClick();
        shadowOf(form).callOnActivityResult(started.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses 查询 on the filter dialog the screen shows on start. */
    private static void search(Fragment screen) {
        // The filter dialog is taken to be the screen's first child fragment.
        Fragment filter = screen.getChildFragmentManager().getFragments().get(0);
        View search = findView(filter.requireView(), "查询");
        while (!search.hasOnClickListeners()) search = (View) search.getParent();
        search.performClick();
    }

    private Activity openMessage(int type, int nav, String dataId) throws Exception {
        Message m = new Message(1L);
        m.setType(type);
        // Sets nav_type, data_id and sender 1002; getMessageIntent turns the message into the
        // intent the chat list would start.
        m.setAttrs(new org.json.JSONObject().put("nav_type", nav).put("data_id", dataId).put("userId", "1002"));
        return open(Constants.INSTANCE.getMessageIntent(ctx, m));
    }

    /** Opens a circle's meeting from its message, then one of its tensions from the meeting's tension tab. */
    private FragmentActivity openMeetingTension(String circle, String meeting, String tension) throws Exception {
        FragmentActivity a = (FragmentActivity) openMessage(2101, 1, circle);
        TestSupport.tapIn(a, meeting);
        assertTrue(waitShows(a, "地点："));
        TestSupport.shownIn(a, com.obnevio.erp.ui.circle.frag.FragCircleMeetingDetail.class, R.id.rb_tension_solve).performClick();
        assertTrue(waitShows(a, tension));
        View row = findView(a.getWindow().getDecorView(), tension);
        while (row.getId() != R.id.toolbar_circle_space) row = (View) row.getParent();
        row.performClick();
        // Created by shows once the tension page is open.
        assertTrue(waitShows(a, "Created by"));
        return a;
    }

    /** Opens a screen of the developer list (test/MainFragment) with the arguments that list passes. */
    private Activity openTestScreen(Class<?> screen) throws Exception {
        Bundle args = new Bundle();
        // KEY_TYPE 0004 and contact use type 1 are the arguments the developer list passes.
        args.putString("KEY_TYPE", "0004");
        args.putInt("com.obnevio.EXTRA_CONTACT_USE_TYPE", 1);
        return open(new Intent(ctx, ContentActivityNew.class)
                .putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", screen.getName())
                .putExtra("com.michael.EXTRA_CONTENT_ARGS", args));
    }

    /** Taps an entry of the circle side menu. */
    private static Activity menu(Activity a, String entry) {
        View row = findView(a.getWindow().getDecorView(), entry);
        while (row.getId() != R.id.lay_circle_menu_parent) row = (View) row.getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static View findView(View v, String text) {
        // Matches text by substring, depth first; the first hit is returned, null when none.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findView(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    private Activity open(Intent i) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        // setup runs create, start and resume so the screen is visible before the looper is idled.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, i).setup();
        opened.add(controller);
        Activity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        // Only top-level fragments are searched; the first of the type is returned.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void confirm() {
        // Idles first so the dialog the last tap opened is shown, then presses its positive
        // button.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        else ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof DialogFragment) return c.requireView();
        throw new AssertionError("no dialog shown");
    }

    private static boolean waitShows(Activity a, String text) throws Exception {
        // Up to 100 rounds of idling then sleeping 100 ms, about ten seconds, give worker-thread
        // replies time to arrive.
        for (int n = 0; n < 100; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shows(a, text)) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        // Substring match, depth first, as findView but answering only whether a match exists.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void projectFromAMeetingTensionIsAddedToTheRolePickedForIt() throws Exception {
        // A meeting in circle C071 with tension 87, plus the role and member the project dialog
        // offers.
        stub("seed", "{\"OA_Meeting\":[{\"id\":86,\"circleCode\":\"C071\",\"subject\":\"周例会M86\",\"type\":0,\"session\":\"{}\"}],"
                + "\"OA_MeetingCirclePlusById\":[{\"id\":86,\"code\":\"87\",\"proName\":\"交期张力M87\"}],"
                + "\"OA_CirclePlusById\":[{\"id\":87,\"code\":\"87\",\"proName\":\"交期张力M87\",\"uSub\":[]}],"
                + "\"OA_CirclePlusForAll\":[" + CIRCLE_AND_ROLE + "],\"OA_CirclePlusUser\":[{\"UserId\":\"1002\",\"UserName\":\"林芳M87\"}]}");
        FragmentActivity a = openMeetingTension("C071", "周例会M86", "交期张力M87");
        TestSupport.shownIn(a, com.obnevio.erp.ui.circle.frag.FragTensionSolve.class, R.id.btn_meeting_output).performClick();
        // Item 1 of the output list opens the add-project dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = shown(a, com.obnevio.erp.ui.circle.dia.DialogAddProjectOrMissionFromMeeting.class).requireView();
        // the meeting has no sub-circles: the initiator picker opens without one
        dialog.findViewById(R.id.btn_translations_user).performClick();
        // Opens the initiator picker and leaves it; the circle picker below is used for the role.
        open(shadowOf(a).getNextStartedActivityForResult().intent);
        dialog.findViewById(R.id.btn_select_circle).performClick();
        pickInSelectRoleOrUser(a, "设计圈F71", "版师角色F72");
        assertEquals("版师角色F72", ((TextView) dialog.findViewById(R.id.btn_select_circle)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("交期项目M87");
        dialog.findViewById(R.id.btn_start).performClick();
        // Item 0 of the start list is picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        dialog.findViewById(R.id.btn_end_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(a, DialogTime.class).requireView().findViewById(R.id.tv_ok).performClick();
        TestSupport.await("members", () -> TestSupport.text(dialog, "林芳M87") != null);
        dialog.findViewById(R.id.cb_item_circle_select_user).performClick();
        dialog.findViewById(R.id.btn_create).performClick();
        // pCode is the picked role's code R072.
        assertEquals("R072", await("SaveOA_CirclePlusSubMeetingOutPut").getString("pCode"));
        TestSupport.await("the toast", () -> "已成功添加到圈子  版师角色F72".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void meetingTensionIsRenamedFromItsSavedName() throws Exception {
        stub("seed", "{\"OA_Meeting\":[{\"id\":89,\"circleCode\":\"C091\",\"subject\":\"周例会M89\",\"type\":0,\"session\":\"{}\"}],"
                + "\"OA_MeetingCirclePlusById\":[{\"id\":89,\"code\":\"90\",\"proName\":\"交期张力M90\"}],"
                + "\"OA_CirclePlusById\":[{\"id\":90,\"code\":\"90\",\"proName\":\"交期张力M90\",\"uSub\":[]}]}");
        FragmentActivity a = openMeetingTension("C091", "周例会M89", "交期张力M90");
        TestSupport.shownIn(a, com.obnevio.erp.ui.circle.frag.FragTensionSolve.class, R.id.tv_pro_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog input = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etInputDialogText)).setText("交期张力N90");
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject patch = await("PatchOA_CirclePlus");
        // bName carries the saved name, proName the new one.
        assertEquals("交期张力M90", patch.getString("bName"));
        assertEquals("交期张力N90", patch.getString("proName"));
    }
}
