/*
 * Exercises the planning screens opened from module entries "127" and "128", and the project
 * board, driving each through Robolectric against ErpServer and checking the requests ErpServer
 * received. Local services start once per class. Before each test ErpServer is reset, the user
 * signs in, and a contact row for 1001 is stored. A test seeds rows with ErpServer.put, opens a
 * screen from PipeLineIntentConfig1xx.intentForModule or TestSupport.message, and follows each
 * screen it starts with getNextStartedActivity and open. It then fills and presses views, waits
 * for a named operation, and asserts fields of that operation's data. Results of screens started
 * for a result are handed back by hand with receiveResult. The board tests also read
 * UIAddUserProject's static user list, which can still hold an earlier screen's members.
 */
package com.obnevio.erp.ui.information;

import static com.obnevio.erp.TestSupport.app;
import static com.obnevio.erp.TestSupport.menu;
import static com.obnevio.erp.TestSupport.open;
import static com.obnevio.erp.TestSupport.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.App;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.information.alps.UIAlpsQuoteHistory;
import com.obnevio.erp.ui.information.teambition.UIAddUserProject;
import com.obnevio.erp.ui.information.teambition.UISearchProject;
import com.obnevio.erp.ui.information.teambition.UITaskReply;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx;
import com.obnevio.erp.v2.utils.IntentHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import erpserver.ErpServer;

@RunWith(RobolectricTestRunner.class)
public class PlanningJobsTest {
    /**
     * Runs once per class, so the services stay up across tests; each test's data is cleared in
     * login instead.
     */
    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        // Resetting before each login keeps rows put by one test out of the next test's lists,
        // which exact counts such as getItemCount() == 1 depend on.
        ErpServer.reset();
        TestSupport.login();
        // the contact list the app keeps of the company's users (OKR filters on the user's post and centre)
        UserContact me = new UserContact(1L);
        me.setUserId("1001");
        me.setCName("陈明");
        me.setPostId("31");
        me.setCenterId("1");
        me.setCompany("");
        ((App) app()).getDaoSession().getUserContactDao().insertOrReplace(me);
    }

    @Test
    public void pipeline127SearchesOkrPlansFromTheFilterSheet() throws Exception {
        // ErpServer answers the search with this single row, so an adapter count of 1 shows the
        // reply reached the list.
        ErpServer.put("OA_WorkPlan", Map.of("Id", 127, "type", 0, "UserName", "陈明", "Title", "OKR-127"));
        Activity okr = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("127", "OKR")));
        // The OKR screen opens its filter sheet on start; search presses the sheet's button, which
        // sends SearchOA_WorkPlan.
        search(okr);
        RecyclerView list = okr.findViewById(R.id.list);
        // Both conditions are polled together, because a received request alone does not prove the
        // reply was shown.
        TestSupport.waitFor(() -> received("SearchOA_WorkPlan") != null && list.getAdapter().getItemCount() == 1);
        assertEquals(0, received("SearchOA_WorkPlan").data.getIntValue("type"));
    }

    @Test
    public void pipeline128SearchesAlpsDayPlansFromTheFilterSheet() throws Exception {
        // mDate is a full date here; the row label built from it is checked below.
        ErpServer.put("OA_AlpineProject", Map.of("id", 128, "userId", "1001", "username", "陈明", "mDate", "2026-12-16"));
        Activity alps = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("128", "项目管理")));
        search(alps);
        RecyclerView list = alps.findViewById(R.id.recycleView);
        // getChildCount counts laid-out rows, while the OKR test above counts the adapter's items.
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        // The label joins mDate and username as mDate(username), giving 2026-12-16(陈明).
        assertEquals("2026-12-16(陈明)", ((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void okrPlanIsEditedFromItsMonthSheet() throws Exception {
        // Two rows share Id 71, one of type 0 and one of type 1; the list below waits for exactly
        // one row.
        ErpServer.put("OA_WorkPlan", Map.of("Id", 71, "type", 0, "UserId", "1001", "UserName", "陈明", "MDate", "2026-12", "Month", 12));
        ErpServer.put("OA_WorkPlan", Map.of("Id", 71, "type", 1, "UserId", "1001", "Month", 12, "KeyIndex", "Objective-71"));
        // The detail's Sub list gives strategy 5, and the update must send that id back in
        // strategySub[0].id.
        ErpServer.put("OA_WorkPlanDetail", Map.of("Id", 71, "KeyIndex", "Objective-71",
                "Sub", List.of(Map.of("StrategyId", 5, "Strategy", "Strategy-71", "KeyResults", "KR-71"))));
        Activity okr = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("127", "OKR")));
        search(okr);
        RecyclerView plans = okr.findViewById(R.id.list);
        TestSupport.waitFor(() -> plans.getChildCount() == 1);
        // Clicking the plan starts the month sheet; getNextStartedActivity on the OKR activity
        // returns that intent.
        plans.getChildAt(0).performClick();
        Activity sheet = open(shadowOf(okr).getNextStartedActivity());
        // The sheet is ready once two 编辑 texts show; the second in layout order opens the editor.
        TestSupport.waitFor(() -> texts(sheet, "编辑").size() == 2);
        TestSupport.tap(texts(sheet, "编辑").get(1));
        Activity edit = open(shadowOf(sheet).getNextStartedActivity());
        // The editor loads the plan with SearchOA_WorkPlanDetail, sending the plan's id as the
        // string "71".
        TestSupport.waitFor(() -> received("SearchOA_WorkPlanDetail") != null);
        assertEquals("71", received("SearchOA_WorkPlanDetail").data.getString("id"));
        // The form lives in the vpContent pager's list; waiting for et_key_results in it makes
        // sure the row is bound before its texts are replaced.
        TestSupport.waitFor(() -> edit.findViewById(R.id.vpContent).findViewById(R.id.list) != null
                && edit.findViewById(R.id.vpContent).findViewById(R.id.list).findViewById(R.id.et_key_results) != null);
        RecyclerView form = edit.findViewById(R.id.vpContent).findViewById(R.id.list);
        ((TextView) form.findViewById(R.id.et_key_index)).setText("Objective-72");
        ((TextView) form.findViewById(R.id.et_key_results)).setText("KR-72");
        // Saving sends UpdateOA_WorkPlan with the plan id, the changed objective in detail[0], and
        // the strategy rows in strategySub.
        edit.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(() -> received("UpdateOA_WorkPlan") != null);
        JSONObject update = received("UpdateOA_WorkPlan").data;
        assertEquals(71, update.getIntValue("id"));
        assertEquals("Objective-72", update.getJSONArray("detail").getJSONObject(0).getString("keyIndex"));
        // The id 5 comes from the seeded detail's Sub, so the update carries the existing
        // strategy's id back with the new key results.
        assertEquals(5, update.getJSONArray("strategySub").getJSONObject(0).getIntValue("id"));
        assertEquals("KR-72", update.getJSONArray("strategySub").getJSONObject(0).getString("keyResults"));
    }

    @Test
    public void alpsDayPlanIsEditedFromItsDayList() throws Exception {
        // projectDate 2020-3-1 is only seeded, never typed; the update must still carry it
        // although the test changes only personalWork.
        ErpServer.put("OA_AlpineProject", Map.of("id", 129, "userId", "1001", "username", "陈明", "mDate", "2020年3月",
                "projectDate", "2020-3-1", "typeSub", "0039", "personalWork", "Plan-129"));
        Activity alps = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("128", "项目管理")));
        search(alps);
        RecyclerView days = alps.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> days.getChildCount() == 1);
        days.getChildAt(0).performClick();
        Activity day = open(shadowOf(alps).getNextStartedActivity());
        TestSupport.waitFor(() -> !texts(day, "Plan-129").isEmpty());
        // tvItemAction opens an item dialog: item 1 starts the editor, while item 0 starts the
        // copy to a colleague used in alpsDayPlanIsCopiedToAColleague.
        day.findViewById(R.id.tvItemAction).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity edit = open(shadowOf(day).getNextStartedActivity());
        // Waiting for Plan-129 in the editor makes sure the loaded plan is bound before its text
        // is replaced.
        TestSupport.waitFor(() -> !texts(edit, "Plan-129").isEmpty());
        ((TextView) edit.findViewById(R.id.et_add_alps_person_work)).setText("Plan-130");
        edit.findViewById(R.id.btn_add_alps_keep).performClick();
        TestSupport.waitFor(() -> received("UpdateOA_AlpineProject") != null);
        JSONObject update = received("UpdateOA_AlpineProject").data;
        assertEquals(129, update.getIntValue("id"));
        assertEquals("2020-3-1", update.getString("projectDate"));
        assertEquals("Plan-130", update.getString("personalWork"));
    }

    @Test
    public void okrMenuOpensTheSeedsProjectWhoseBoardAddsTasksUnderTheirProcessAndAProcess() throws Exception {
        Activity okr = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("127", "OKR")));
        // Menu item 5 of the OKR screen starts the project list, as in the project-list tests
        // below.
        shadowOf(okr).clickMenuItem(5);
        Activity projects = open(shadowOf(okr).getNextStartedActivity());
        RecyclerView list = projects.findViewById(R.id.list);
        // This test puts no project, so the first row's name comes from ErpServer's own data.
        TestSupport.waitFor(() -> list.getChildCount() >= 1 && list.getChildAt(0).findViewById(R.id.tv_prj_name) != null);
        assertEquals("门店升级", ((TextView) list.getChildAt(0).findViewById(R.id.tv_prj_name)).getText().toString());
        list.getChildAt(0).performClick();
        Activity processes = open(shadowOf(projects).getNextStartedActivity());
        ViewPager pager = processes.findViewById(R.id.vpProcessPager);
        // the seed's two processes and the add page; the seed's user is a member of type 2, who may add tasks
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && UIAddUserProject.Companion.getUserList().stream().anyMatch(p -> p.getUserType() == 2));
        // Each task is added through addTask, and each must then show on a page whose process is
        // 待办.
        for (String name : new String[] {"Task-1", "Task-2"}) {
            addTask(processes, name);
            // shown on the page of its process
            View page = TestSupport.awaitText(processes, name);
            while (page.getParent() != pager) page = (View) page.getParent();
            assertEquals("待办", ((TextView) page.findViewById(R.id.tvProcessName)).getText().toString());
        }
        // Index 2 is the third page, the add page counted above; its add_mission_process button
        // starts the new-process form.
        pager.setCurrentItem(2);
        TestSupport.waitFor(() -> processes.findViewById(R.id.add_mission_process) != null);
        processes.findViewById(R.id.add_mission_process).performClick();
        // The form is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Activity add = open(shadowOf(processes).getNextStartedActivityForResult().intent);
        ((TextView) add.findViewById(R.id.etUpdateText)).setText("Review-1");
        add.findViewById(R.id.btnUpdateOk).performClick();
        TestSupport.waitFor(() -> received("SaveOA_TeambitionProcess") != null);
        ErpServer.Received save = received("SaveOA_TeambitionProcess");
        // A new process is sent without an id, and sId is 1, the project that was opened.
        assertEquals(1, save.data.getIntValue("sId"));
        assertEquals("Review-1", save.data.getString("processName"));
        assertNull(save.data.get("id"));
    }

    @Test
    public void okrMenuAddsAPlanWithItsStrategy() throws Exception {
        Activity okr = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("127", "OKR")));
        // Menu item 3 of the OKR screen starts the new-plan form.
        shadowOf(okr).clickMenuItem(3);
        Activity add = open(shadowOf(okr).getNextStartedActivity());
        RecyclerView list = add.findViewById(R.id.list);
        // et_strategy appears only once the form's list is bound, so the texts below wait for it.
        TestSupport.waitFor(() -> list.findViewById(R.id.et_strategy) != null);
        ((TextView) list.findViewById(R.id.et_key_index)).setText("Index-127");
        ((TextView) list.findViewById(R.id.et_strategy)).setText("Strategy-127");
        add.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(() -> received("SaveOA_WorkPlan") != null);
        ErpServer.Received save = received("SaveOA_WorkPlan");
        // userId is the signed-in user 1001; the form has no field for it.
        assertEquals("1001", save.data.getString("userId"));
        assertEquals("Index-127", save.data.getJSONArray("detail").getJSONObject(0).getString("keyIndex"));
        assertEquals("Strategy-127", save.data.getJSONArray("strategySub").getJSONObject(0).getString("strategy"));
    }

    @Test
    public void alpsMenuAddsADayPlanOnceItHasADateAndPriority() throws Exception {
        // The priority search (SearchBussesTypeSub) answers with this one type, 0039, which
        // becomes the plan's typeSub.
        ErpServer.put("BussesTypeSub", Map.of("TypeId", "0039", "TypeName", "重要-128"));
        Activity alps = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("128", "项目管理")));
        shadowOf(alps).clickMenuItem(2);
        Activity add = open(shadowOf(alps).getNextStartedActivity());
        // Saving before a date and priority are set must send nothing: after idling, no
        // SaveOA_AlpineProject has been received.
        add.findViewById(R.id.btn_add_alps_keep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(received("SaveOA_AlpineProject"));
        add.findViewById(R.id.tv_add_alps_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is December and the saved projectDate is
        // 2026-12-18.
        date.updateDate(2026, 11, 18);
        // onClick with BUTTON_POSITIVE runs the dialog's date listener, just as tapping its OK
        // button would.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        ((TextView) add.findViewById(R.id.et_add_alps_person_work)).setText("Plan-128");
        // Waits for the priority search, so the chooser opened next has its row.
        TestSupport.waitFor(() -> received("SearchBussesTypeSub") != null);
        add.findViewById(R.id.btn_add_alps_select_type).performClick();
        // The chooser is a child fragment tagged show of the screen's first fragment, found the
        // same way search() finds the filter sheet.
        Fragment content = ((FragmentActivity) add).getSupportFragmentManager().getFragments().get(0);
        TestSupport.waitFor(() -> content.getChildFragmentManager().findFragmentByTag("show") != null);
        RecyclerView types = content.getChildFragmentManager().findFragmentByTag("show").requireView().findViewById(R.id.list);
        TestSupport.waitFor(() -> types.getChildCount() == 1);
        types.getChildAt(0).performClick();
        add.findViewById(R.id.btn_add_alps_keep).performClick();
        TestSupport.waitFor(() -> received("SaveOA_AlpineProject") != null);
        // The save wraps the plan in a tableStr array; its first entry holds the date, the type id
        // and the work.
        JSONObject plan = received("SaveOA_AlpineProject").data.getJSONArray("tableStr").getJSONObject(0);
        assertEquals("2026-12-18", plan.getString("projectDate"));
        assertEquals("0039", plan.getString("typeSub"));
        assertEquals("Plan-128", plan.getString("personalWork"));
    }

    @Test
    public void projectListMenuCreatesAProjectOnceItHasANameAndEnd() throws Exception {
        Activity okr = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("127", "OKR")));
        shadowOf(okr).clickMenuItem(5);
        Activity projects = open(shadowOf(okr).getNextStartedActivity());
        // Menu item 2 of the project list starts the new-project form, and item 2 of that form
        // saves.
        shadowOf(projects).clickMenuItem(2);
        Activity add = open(shadowOf(projects).getNextStartedActivity());
        shadowOf(add).clickMenuItem(2);
        // With no name the save only shows this toast.
        assertEquals("项目名不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_pj_name)).setText("Project-15");
        add.findViewById(R.id.btn_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The end-date picker is a DialogTime child fragment tagged show of the form's first
        // fragment.
        DialogTime end = (DialogTime) ((FragmentActivity) add).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("show");
        DatePicker day = end.requireView().findViewById(R.id.data_picker);
        // Picking the 1st of the same month next year keeps the end after the start on whatever
        // day the test runs.
        day.updateDate(day.getYear() + 1, day.getMonth(), 1);
        end.requireView().findViewById(R.id.tv_ok).performClick();
        shadowOf(add).clickMenuItem(2);
        TestSupport.waitFor(() -> received("SaveOA_Teambition") != null);
        ErpServer.Received save = received("SaveOA_Teambition");
        assertEquals("Project-15", save.data.getString("projectName"));
        // Only the order of the two times is checked, not their values.
        assertTrue(save.data.getLongValue("endTime") > save.data.getLongValue("startTime"));
    }

    @Test
    public void projectTaskIsAddedMovedAssignedAndRepliedToFromTheTaskMessage() throws Exception {
        // Table1 holds the project row; Table2 gives member 1001 with UserType 2 and 1002 (李四)
        // with UserType 0, and 李四 is later made the task's executor.
        ErpServer.put("OA_TeambitionSubById", Map.of("id", 14, "Table", List.of(), "Table1", List.of(Map.of("Id", 14, "ProjectName", "Project-14")),
                "Table2", List.of(Map.of("UserId", "1001", "UserType", 2), Map.of("UserId", "1002", "UserName", "李四", "UserType", 0))));
        // Process 20 is where tasks start, and process 22 is where task 21 is moved to.
        process(20, "Todo-14");
        process(22, "Done-14");
        ErpServer.put("OA_TeambitionTask", Map.of("id", 21, "projectId", 14, "processId", 20, "processName", "Todo-14", "taskName", "Task-21"));
        ErpServer.put("OA_TeambitionTaskSubById", Map.of("Table", List.of(), "Table2", List.of(), "Table4", List.of(),
                "Table1", List.of(Map.of("id", 21, "projectId", 14, "processId", 21, "processName", "Todo-14", "taskName", "Task-21", "endTime", 0))));
        // TestSupport.message(1403, 14) gives the intent that opens project 14's board.
        Activity pager = open(TestSupport.message(1403, 14));
        // the members the app keeps for the permission checks (an earlier screen's may still be there)
        TestSupport.waitFor(() -> UIAddUserProject.Companion.getUserList().stream().anyMatch(p -> p.getUserType() == 2)
                && TestSupport.withText(pager.getWindow().getDecorView(), "Task-21") != null);
        for (String name : new String[] {"Task-23", "Task-24"}) {
            // A new task is saved with type 0; the move and the assignment below are told apart by
            // types 2 and 4.
            assertEquals(0, addTask(pager, name).getIntValue("type"));
            TestSupport.awaitText(pager, name);
        }
        // both shown under their process (the other process, Done-14, has no task yet)
        assertNotNull(TestSupport.withText(pager.getWindow().getDecorView(), "Task-23"));
        // Opening task 21 starts its info screen, where it is moved, assigned and replied to.
        TestSupport.click(TestSupport.withText(pager.getWindow().getDecorView(), "Task-21"));
        Activity info = open(shadowOf(pager).getNextStartedActivity());
        TestSupport.waitFor(() -> info.findViewById(R.id.add_mission_process) != null);
        info.findViewById(R.id.add_mission_process).performClick();
        Activity move = open(shadowOf(info).getNextStartedActivityForResult().intent);
        // Choosing Done-14 and pressing menu item 2 sends the move as a task save of type 2,
        // carrying the new process's id 22 and its name.
        TestSupport.clickRow(TestSupport.awaitText(move, "Done-14"), "Done-14");
        shadowOf(move).clickMenuItem(2);
        JSONObject moved = TestSupport.await("SaveOA_TeambitionTask", "type", "2");
        assertEquals(22, moved.getIntValue("processId"));
        assertEquals("Done-14", moved.getString("processName"));
        info.findViewById(R.id.add_mission_do_user).performClick();
        Intent choose = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity members = open(choose);
        TestSupport.clickRow(TestSupport.awaitText(members, "李四").getRootView(), "李四");
        // The member list's result code and intent are handed to the info screen by hand with
        // receiveResult.
        shadowOf(info).receiveResult(choose, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        // The assignment is a task save of type 4 whose execMan is 李四's user id, 1002.
        assertEquals("1002", TestSupport.await("SaveOA_TeambitionTask", "type", "4").getString("execMan"));
        info.findViewById(R.id.fActionBtn).performClick();
        Activity reply = open(shadowOf(info).getNextStartedActivity());
        ((TextView) reply.findViewById(R.id.et_reply_content)).setText("Reply-21");
        reply.findViewById(R.id.btn_reply_ok).performClick();
        // The reply is saved as a dialog log of task 21 in project 14, matched by its logContent.
        JSONObject log = TestSupport.await("SaveOA_TeambitionTaskDialogLog", "logContent", "Reply-21");
        assertEquals(21, log.getIntValue("taskId"));
        assertEquals(14, log.getIntValue("projectId"));
    }

    @Test
    public void projectDrawerAddsAndRemovesMembersAndDeletesTheProject() throws Exception {
        ErpServer.put("OA_TeambitionSubById", Map.of("id", 14, "Table", List.of(), "Table1", List.of(Map.of("Id", 14, "ProjectName", "Project-14")),
                "Table2", List.of(Map.of("UserId", "1001", "UserName", "陈明", "UserType", 2), Map.of("UserId", "1002", "UserName", "李四", "UserType", 0))));
        process(20, "Todo-14");
        // The returned contact id is what the faked contact-picker result below carries.
        long wang = TestSupport.contact(7L, "1003", "王五");
        Activity pager = open(TestSupport.message(1401, 14));
        // Menu item 2 opens the board's member drawer, which lists 李四 from Table2.
        shadowOf(pager).clickMenuItem(2);
        View li = TestSupport.awaitText(pager, "李四");
        RecyclerView members = pager.findViewById(R.id.list_user);
        // The last row's icon of list_user starts the contact picker; its result is faked with
        // 王五's contact id.
        members.getChildAt(members.getChildCount() - 1).findViewById(R.id.im_session_member_icon).performClick();
        shadowOf(pager).receiveResult(shadowOf(pager).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{wang}));
        // Added members are sent as a comma-ended list, "1003,", while the removal below sends
        // "1002" with no comma.
        JSONObject added = TestSupport.await("SaveOA_TeambitionUser", "addUserIds", "1003,");
        assertEquals(14, added.getIntValue("projectId"));
        // Tapping 李四's icon starts the removal list; picking 李四 and confirming sends the removal.
        TestSupport.tap(li.findViewById(R.id.im_session_member_icon));
        Activity remove = open(shadowOf(pager).getNextStartedActivity());
        TestSupport.clickRow(TestSupport.awaitText(remove, "李四").getRootView(), "李四");
        TestSupport.confirm();
        TestSupport.await("SaveOA_TeambitionUser", "removeUserIds", "1002");
        // The delete button sits on the settings screen, and the delete sends the project's id and
        // name.
        pager.findViewById(R.id.iv_setting).performClick();
        Activity settings = open(shadowOf(pager).getNextStartedActivity());
        settings.findViewById(R.id.btn_del).performClick();
        TestSupport.confirm();
        JSONObject deleted = TestSupport.await("DeleteOA_Teambition");
        assertEquals(14, deleted.getIntValue("id"));
        assertEquals("Project-14", deleted.getString("projectName"));
    }

    @Test
    public void projectDrawerWhoseAnswerLacksTheProjectRowStillListsItsMembers() throws Exception {
        // Unlike the previous test, this answer has no Table1, so no project row comes back, while
        // Table2 still gives both members.
        ErpServer.put("OA_TeambitionSubById", Map.of("id", 14, "Table", List.of(),
                "Table2", List.of(Map.of("UserId", "1001", "UserName", "陈明", "UserType", 2), Map.of("UserId", "1002", "UserName", "李四", "UserType", 0))));
        process(20, "Todo-14");
        Activity pager = open(TestSupport.message(1401, 14));
        shadowOf(pager).clickMenuItem(2);
        TestSupport.awaitText(pager, "李四");
        // An extra idle after 李四 shows lets the kept member list finish updating before it is
        // checked.
        TestSupport.idle();
        assertTrue(UIAddUserProject.Companion.getUserList().stream().anyMatch(p -> "1002".equals(p.getUserId())));
    }

    @Test
    public void taskReplyWhosePictureWasDeletedAgainIsRefusedAsEmpty() throws Exception {
        Bundle args = new Bundle();
        args.putInt("EXTRA_TASK_ID", 21);
        args.putString("EXTRA_TASK_NAME", "Task-21");
        // The reply form is opened directly through IntentHelper.startFragment with task 21's id
        // and name, not through a task screen.
        Activity reply = open(IntentHelper.startFragment(app(), args, UITaskReply.class.getName(), "回复"));
        java.io.File pic = new java.io.File(app().getCacheDir(), "reply-21.png");
        // A small file in the cache dir gives the faked photo result a path that exists.
        java.nio.file.Files.write(pic.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        reply.findViewById(R.id.btnPhoto).performClick();
        // The photo picker's result is faked with the file's path under SELECTED_PHOTOS.
        shadowOf(reply).receiveResult(shadowOf(reply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(pic.getPath()))));
        TestSupport.idle();
        ((RecyclerView) reply.findViewById(R.id.rv_reply_file_list)).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        reply.findViewById(R.id.btn_reply_ok).performClick();
        TestSupport.awaitSnackbar(reply, "回复内容不能为空或者至少选择一个附件");
    }

    @Test
    public void projectListMenuSearchesTheTaskReport() throws Exception {
        // the report's columns in the rows' order, the project first (a later column may lie past the 320 dp screen)
        ErpServer.put("OA_TeambitionTask", TestSupport.row("projectName", "Project-21", "taskName", "Task-21", "id", 21));
        ErpServer.put("OA_TeambitionTask", TestSupport.row("projectName", "Project-22", "taskName", "Task-22", "id", 22));
        Activity okr = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("127", "OKR")));
        shadowOf(okr).clickMenuItem(5);
        Activity projects = open(shadowOf(okr).getNextStartedActivity());
        // Menu item 3 of the project list starts the task report, which first shows its filter
        // sheet.
        shadowOf(projects).clickMenuItem(3);
        FragmentActivity report = (FragmentActivity) open(shadowOf(projects).getNextStartedActivity());
        // shownIn gives the sheet's search button, and the fields are looked up under that
        // button's root view.
        View sheet = TestSupport.shownIn(report, UISearchProject.SearchProjectFilter.class, R.id.btn_project_search).getRootView();
        ((TextView) sheet.findViewById(R.id.et_task_name)).setText("Task-21");
        ((CheckBox) sheet.findViewById(R.id.cb_project_complete)).setChecked(true);
        sheet.findViewById(R.id.btn_project_search).performClick();
        JSONObject search = TestSupport.await("SearchOA_TeambitionReport", "taskName", "Task-21");
        // Ticking cb_project_complete sends isDone 1, and userId is the signed-in user.
        assertEquals(1, search.getIntValue("isDone"));
        assertEquals("1001", search.getString("userId"));
        TestSupport.awaitText(report, "Project-21");
        // Project-22 must not show, so the list shows only the filtered reply.
        assertNull(TestSupport.withText(report.getWindow().getDecorView(), "Project-22"));
    }

    @Test
    public void projectReportSearchMatchingNoTaskShowsNoRowsOfTheEarlierSearch() throws Exception {
        ErpServer.put("OA_TeambitionTask", TestSupport.row("projectName", "Project-23", "taskName", "Task-23", "id", 23));
        Activity okr = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("127", "OKR")));
        shadowOf(okr).clickMenuItem(5);
        Activity projects = open(shadowOf(okr).getNextStartedActivity());
        shadowOf(projects).clickMenuItem(3);
        FragmentActivity report = (FragmentActivity) open(shadowOf(projects).getNextStartedActivity());
        View sheet = TestSupport.shownIn(report, UISearchProject.SearchProjectFilter.class, R.id.btn_project_search).getRootView();
        ((TextView) sheet.findViewById(R.id.et_task_name)).setText("Task-23");
        sheet.findViewById(R.id.btn_project_search).performClick();
        TestSupport.awaitText(report, "Project-23");
        // Menu item 2 reopens the filter sheet for the second search.
        shadowOf(report).clickMenuItem(2);
        sheet = TestSupport.shownIn(report, UISearchProject.SearchProjectFilter.class, R.id.btn_project_search).getRootView();
        ((TextView) sheet.findViewById(R.id.et_task_name)).setText("Task-99");
        sheet.findViewById(R.id.btn_project_search).performClick();
        TestSupport.await("SearchOA_TeambitionReport", "taskName", "Task-99");
        // A search that matches nothing must clear the earlier rows, so Project-23 has to go from
        // the screen.
        TestSupport.waitFor(() -> TestSupport.withText(report.getWindow().getDecorView(), "Project-23") == null);
    }

    @Test
    public void okrPlanSheetIsReviewedCheckedScoredAndARowDeleted() throws Exception {
        // Two rows share Id 31; the type 1 row is marked for review and shows the sheet's buttons.
        ErpServer.put("OA_WorkPlan", Map.of("Id", 31, "type", 0, "UserId", "1001", "UserName", "陈明", "MDate", "2026-12-01", "Month", 12));
        ErpServer.put("OA_WorkPlan", Map.of("Id", 31, "type", 1, "UserId", "1001", "Month", 12, "Title", "KR-31", "IsDeliberate", 1, "IsShowBtn", 1));
        // AppControlInfo offers one score reason, 优秀, worth 5 points.
        ErpServer.put("AppControlInfo", Map.of("IntegralReason", "优秀", "Integral", 5));
        Activity okr = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("127", "OKR")));
        search(okr);
        RecyclerView list = okr.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The sheet is taken from the application's started activities, not from the OKR
        // activity's.
        FragmentActivity sheet = (FragmentActivity) open(shadowOf(app()).getNextStartedActivity());
        TestSupport.awaitText(sheet, "删除行");
        List<View> review = new ArrayList<>();
        TestSupport.all(sheet.getWindow().getDecorView(), "评议", review);
        TestSupport.click(review.get(review.size() - 1)); // the header row has the column too
        Activity remark = open(shadowOf(sheet).getNextStartedActivity());
        ((TextView) remark.findViewById(R.id.et_remark)).setText("Review-31");
        remark.findViewById(R.id.btn_save).performClick();
        // A review saves with UpdateOA_WorkPlanById, carrying the remarks and plan id 31.
        JSONObject reviewed = TestSupport.await("UpdateOA_WorkPlanById", "remarks", "Review-31");
        assertEquals(31, reviewed.getIntValue("id"));
        List<View> check = new ArrayList<>();
        TestSupport.all(sheet.getWindow().getDecorView(), "检视", check);
        TestSupport.click(check.get(check.size() - 1));
        Activity checking = open(shadowOf(sheet).getNextStartedActivity());
        ((TextView) checking.findViewById(R.id.et_analysis)).setText("Analysis-31");
        checking.findViewById(R.id.btn_save).performClick();
        JSONObject checked = TestSupport.await("UpdateOA_WorkPlan");
        // The check saves as UpdateOA_WorkPlan of type 2, with the analysis in detail[0].
        assertEquals(2, checked.getIntValue("type"));
        assertEquals("Analysis-31", checked.getJSONArray("detail").getJSONObject(0).getString("analysis"));
        TestSupport.await("SearchAppControlInfo");
        // Scoring waits for SearchAppControlInfo and for fab_point to be shown; choosing 优秀 then
        // needs two confirmations.
        TestSupport.waitFor(() -> sheet.findViewById(R.id.fab_point).isShown());
        TestSupport.idle(100);
        sheet.findViewById(R.id.fab_point).performClick();
        TestSupport.tapIn(sheet, "优秀");
        TestSupport.confirm();
        TestSupport.confirm();
        JSONObject scored = TestSupport.await("SaveOA_IntegralORKNoHZ");
        // The integral goes out as the text "5.0", the seeded 5 as a decimal, with sId set to plan
        // 31.
        assertEquals("5.0", scored.getString("integral"));
        assertEquals(31, scored.getIntValue("sId"));
        TestSupport.click(TestSupport.awaitText(sheet, "删除行"));
        TestSupport.confirm();
        JSONObject deleted = TestSupport.await("DeleteOA_WorkPlan");
        assertEquals(31, deleted.getIntValue("id"));
        // Deleting the row sends the plan id with dType "1".
        assertEquals("1", deleted.getString("dType"));
    }

    @Test
    public void alpsDayPlanIsCopiedToAColleague() throws Exception {
        ErpServer.put("OA_AlpineProject", Map.of("id", 128, "userId", "1001", "username", "陈明", "mDate", "2026年12月"));
        long wang = TestSupport.contact(7L, "1003", "王五");
        Activity alps = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("128", "项目管理")));
        search(alps);
        // The list label joins mDate and username, here 2026年12月(陈明).
        TestSupport.click(TestSupport.awaitText(alps, "2026年12月(陈明)"));
        Activity day = open(shadowOf(alps).getNextStartedActivity());
        TestSupport.waitFor(() -> day.findViewById(R.id.tvItemAction) != null);
        day.findViewById(R.id.tvItemAction).performClick();
        // Item 0 of the action dialog starts the contact picker; its result is faked with 王五's
        // contact id and then confirmed.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(day).receiveResult(shadowOf(day).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{wang}));
        TestSupport.confirm();
        JSONObject copy = TestSupport.await("SaveOA_AlpineProjectCopy");
        assertEquals(128, copy.getIntValue("id"));
        // userIds carries the contact's user id 1003, not the contact row id 7.
        assertEquals("1003", copy.getString("userIds"));
    }

    @Test
    public void alpsNewPlanQuotesAHistoricalRecord() throws Exception {
        ErpServer.put("OA_AlpineProjectHistoricalRecord", Map.of("MData", "History-128"));
        Activity alps = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("128", "项目管理")));
        shadowOf(alps).clickMenuItem(2);
        Activity add = open(shadowOf(alps).getNextStartedActivity());
        // The append icon starts the history list for a result, and the form fills from that
        // result.
        add.findViewById(R.id.iv_add_alps_append_person_work).performClick();
        Intent quote = shadowOf(add).getNextStartedActivityForResult().intent;
        FragmentActivity history = (FragmentActivity) open(quote);
        TestSupport.shownIn(history, UIAlpsQuoteHistory.QuoteHistoryFilter.class, R.id.fab_search).performClick();
        // Searching the history sends type 2.
        assertEquals(2, TestSupport.await("SearchOA_AlpineProjectHistoricalRecord").getIntValue("type"));
        TestSupport.click(TestSupport.awaitText(history, "History-128"));
        // Clicking the record sets the history screen's result, which is handed to the form by
        // hand; the form then shows History-128 in the work field.
        shadowOf(add).receiveResult(quote, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        TestSupport.waitFor(() -> "History-128".equals(((TextView) add.findViewById(R.id.et_add_alps_person_work)).getText().toString()));
    }

    /** A process of project 14 as the board reads it (one saved in the app holds only the project's id, as sId). */
    /** Adds a task by the board's add button and hands the form's result back; gives the saved task. */
    private static JSONObject addTask(Activity board, String name) throws Exception {
        board.findViewById(R.id.tvAddTaskBtn).performClick();
        Intent adding = shadowOf(board).getNextStartedActivityForResult().intent;
        Activity add = open(adding);
        ((TextView) add.findViewById(R.id.etUpdateText)).setText(name);
        add.findViewById(R.id.btnUpdateOk).performClick();
        // Waiting on this task's name tells two adds in a row apart, since both send
        // SaveOA_TeambitionTask.
        JSONObject saved = TestSupport.await("SaveOA_TeambitionTask", "taskName", name);
        // Once the form is finishing, its result code is delivered to the board with no data
        // intent.
        TestSupport.waitFor(add::isFinishing);
        shadowOf(board).receiveResult(adding, shadowOf(add).getResultCode(), null);
        return saved;
    }

    private static void process(int id, String name) {
        ErpServer.put("OA_TeambitionProcess", Map.of("Id", id, "sId", 14, "projectId", 14, "projectName", "Project-14", "processName", name));
    }

    /** Presses search on the filter sheet the screen opens on start. */
    private static void search(Activity screen) {
        // The filter sheet is a child fragment tagged show of the screen's first fragment;
        // requireView throws if the sheet has no view yet.
        Fragment content = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        Fragment sheet = content.getChildFragmentManager().findFragmentByTag("show");
        sheet.requireView().findViewById(R.id.btn_search_btn).performClick();
    }

    /** The shown TextViews under the screen whose text is the given one, in layout order. */
    static List<View> texts(Activity screen, String text) {
        List<View> hits = new ArrayList<>();
        TestSupport.all(screen.getWindow().getDecorView(), text, hits);
        return hits;
    }
}
