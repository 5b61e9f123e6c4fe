/*
 * Robolectric tests drive the workplace modules' screens from opening to the request they send.
 * Most tests seed rows with ErpServer.put, or a fixed reply with ErpServer.answer, then open a
 * screen from the pipeline intent config, a message, a fragment helper or the file viewer intent.
 * They click through views, dialogs and started activities via Robolectric shadows, and check the
 * request the app sent, read back with received or last as an opType plus a fastjson data object.
 * Screens load asynchronously, so tests poll with TestSupport.waitFor before touching views and
 * idle the main looper after clicks whose work is posted to it; the private helpers at the end
 * share the repeated dialog, action sheet and trip navigation steps.
 */
package com.obnevio.erp.ui;

import static com.obnevio.erp.TestSupport.app;
import static com.obnevio.erp.TestSupport.last;
import static com.obnevio.erp.TestSupport.menu;
import static com.obnevio.erp.TestSupport.open;
import static com.obnevio.erp.TestSupport.received;
import static com.obnevio.erp.TestSupport.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.ui.im.Constants;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.work.notice.UINotice;
import com.obnevio.erp.utils.file.UIQbsFileViewer;
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.zendetix.room.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import erpserver.ErpServer;

// Conscrypt as the first provider breaks the JDK's TLS that the stand-in serves Qiniu's https on
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class WorkplaceJobsTest {
    @BeforeClass
    public static void services() throws Exception {
        // Started once for the whole class; each test then resets ErpServer state instead of
        // restarting the services.
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        // Clearing first is what lets the assertNull(received(...)) checks in the tests mean "this
        // test sent nothing", since requests from earlier tests would otherwise still be found.
        ErpServer.reset();
        // Logs in as the user whose id 1001 the tests expect in filterUser, FromUserId,
        // OrderUserId and CreateUserId.
        TestSupport.login();
    }

    /** Runs what the screens left queued now, not in the next test's App.onCreate (there it can touch Glide first). */
    @After
    public void runQueuedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pipeline139ListsTheServersBooksOpensOneAndMyBooks() throws Exception {
        // One seeded book, so the list below must settle at exactly one item; its name is what the
        // detail screen's title is checked against.
        ErpServer.put("OA_Book", Map.of("Id", 7, "BookName", "Book-7-services", "State", 1, "NormalCount", 2));
        // menu builds the workplace entry for module code 139, and intentForModule turns that code
        // into the screen's intent.
        Intent intent = PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("139", "图书"));
        Activity activity = open(intent);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // The list fills after an asynchronous load, so the adapter count is polled instead of
        // read once.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // last gives the most recent request to that endpoint; opType carries the operation name
        // that selects the search.
        assertEquals("SearchOA_Book", last("OA_WorkWebService.ashx").opType);
        // The adapter can report one item before the RecyclerView has laid out a row view, and
        // getChildAt(0) needs the laid-out child.
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // open launches the intent the click started, so the detail screen can be inspected as a
        // live activity.
        Activity detail = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("Book-7-services", ((TextView) detail.findViewById(R.id.tvBookTitle)).getText().toString());
        // Seeded before the menu click because the borrowed-books screen searches as soon as it
        // opens.
        ErpServer.put("OA_BookUseInfoByUser", Map.of("Id", 8, "BookName", "Book-8-mine", "State", 1));
        // The menu item id comes from an integer resource, which is the id the activity's options
        // menu uses.
        shadowOf(activity).clickMenuItem(R.integer.action_mine);
        Activity mine = open(shadowOf(activity).getNextStartedActivity());
        RecyclerView borrowed = mine.findViewById(R.id.recycleView);
        // Both conditions are needed: the item count proves the row is shown, and received proves
        // the per-user search went out.
        TestSupport.waitFor(() -> borrowed.getAdapter().getItemCount() == 1 && received("SearchOA_BookUseInfoByUser") != null);
    }

    @Test
    public void pipeline131BooksAFreeGymSlot() throws Exception {
        // Three seeds feed the three steps: the equipment list, the equipment detail with one
        // reservation day, and the time slot whose id 5 the save must carry.
        ErpServer.put("OA_GymEquipment", Map.of("id", 31, "name", "Rower-31"));
        ErpServer.put("OA_GymEquipmentById", Map.of("id", 31, "FileSub", List.of(),
                "GymReservation", List.of(Map.of("ReservationStart", "2026-12-17", "Name", "周四"))));
        ErpServer.put("DateById", Map.of("mDate", "2026-12-17", "sId", 31, "id", 5, "userId", "",
                "reservationTimeStart", "08:00", "reservationTimeEnd", "09:00"));
        Activity gym = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("131", "健身房")));
        RecyclerView list = gym.findViewById(R.id.lRecyclerView);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity detail = open(shadowOf(gym).getNextStartedActivity());
        // The time list view can be absent until the detail content inflates, so the null check
        // guards the cast and child count.
        TestSupport.waitFor(() -> detail.findViewById(R.id.rvGymTimeList) != null
                && ((RecyclerView) detail.findViewById(R.id.rvGymTimeList)).getChildCount() == 1);
        ((RecyclerView) detail.findViewById(R.id.rvGymTimeList)).getChildAt(0).performClick();
        // Ordering the picked slot shows a confirm dialog; its positive button triggers the save.
        detail.findViewById(R.id.btnGymOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list and detail searches hit the same endpoint first, so the test waits until the
        // latest request on it is the save.
        TestSupport.waitFor(() -> last("OA_WorkWebService.ashx").opType.equals("SaveAllOA_GymReservationRecord"));
        ErpServer.Received save = last("OA_WorkWebService.ashx");
        // Traced from the seeds: slot id 5 arrives as the string "5" under ids, the date from the
        // slot, and sId 31 from the equipment.
        assertEquals("5", save.data.getString("ids"));
        assertEquals("2026-12-17", save.data.getString("mDate"));
        assertEquals(31, save.data.getIntValue("sId"));
    }

    @Test
    public void gymMenuListsMyBookingsAndCancelsOne() throws Exception {
        // One booking under one date, with id 32 and IsCancel 1, so a single title appears and the
        // cancel must send id 32.
        ErpServer.put("OA_GymReservationRecordList", Map.of("mDate", "2026-12-17", "DetailSub",
                List.of(Map.of("id", 32, "name", "Rower-32", "reservationTimeStart", "08:00", "reservationTimeEnd", "09:00", "IsCancel", 1))));
        Activity gym = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("131", "健身房")));
        // The options menu item with id 2 opens the user's own bookings.
        shadowOf(gym).clickMenuItem(2);
        Activity mine = open(shadowOf(gym).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> list.findViewById(R.id.tvMineGymTitle) != null);
        assertEquals("Rower-32", ((TextView) list.findViewById(R.id.tvMineGymTitle)).getText().toString());
        ((android.view.View) list.findViewById(R.id.tvMineGymTitle).getParent()).performLongClick();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second entry of the long-click choice list; idling then lets the confirm
        // dialog it opens be shown.
        shadowOf(choice.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> received("CancelOA_GymReservationRecord") != null);
        // Seeded id 32 flows from the list row through the dialogs into the cancel request.
        assertEquals(32, received("CancelOA_GymReservationRecord").data.getIntValue("id"));
    }

    @Test
    public void gymCancelThatTheServerRefusesTakesTheProgressDown() throws Exception {
        ErpServer.put("OA_GymReservationRecordList", Map.of("mDate", "2026-12-18", "DetailSub",
                List.of(Map.of("id", 33, "name", "Rower-33", "reservationTimeStart", "08:00", "reservationTimeEnd", "09:00", "IsCancel", 1))));
        // The cancel reply carries Code 200 but IsSuccess false and a message, so only the success
        // flag marks it as refused.
        ErpServer.answer("CancelOA_GymReservationRecord", Map.of("Code", 200, "IsSuccess", false, "Message", "预约已开始"));
        Activity gym = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("131", "健身房")));
        shadowOf(gym).clickMenuItem(2);
        Activity mine = open(shadowOf(gym).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> list.findViewById(R.id.tvMineGymTitle) != null);
        ((android.view.View) list.findViewById(R.id.tvMineGymTitle).getParent()).performLongClick();
        // Same long-click path as the previous test: second entry of the choice list, then
        // confirm.
        shadowOf(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's refusal text must reach the user in a snackbar on the bookings screen.
        TestSupport.awaitSnackbar(mine, "预约已开始");
        // The latest dialog at this point is the progress shown for the request; a refused cancel
        // must still dismiss it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pipeline103ShowsRepairTabsAndSavesARequestWithItsUploadedPhoto() throws Exception {
        // Header entries become tabs and Table rows become bills; one header gives one tab, and
        // the empty table leaves no bills.
        ErpServer.put("OA_RepairBill", Map.of("Header", List.of(Map.of("id", 1, "name", "待处理-103")), "Table", List.of()));
        Activity repair = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("103", "报修")));
        TabLayout tabs = repair.findViewById(R.id.repair_title_tab);
        TestSupport.waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("待处理-103", tabs.getTabAt(0).getText().toString());
        // Options menu item 2 starts the add-repair screen.
        shadowOf(repair).clickMenuItem(2);
        Activity add = open(shadowOf(repair).getNextStartedActivity());
        // Saving with no address, remark or photo must be rejected on the device, so after idling
        // no save request exists.
        add.findViewById(R.id.add_repair_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(received("SaveOA_RepairBill"));
        ((EditText) add.findViewById(R.id.add_repair_address)).setText("三楼仓库");
        ((EditText) add.findViewById(R.id.add_repair_remark)).setText("灯管不亮");
        RecyclerView pics = add.findViewById(R.id.add_repair_pic);
        // The picture list starts with a single cell; tapping its image starts the photo picker.
        TestSupport.waitFor(() -> pics.getChildCount() == 1);
        pics.getChildAt(0).findViewById(R.id.pic_image).performClick();
        // The picker's result is handed back so the add screen holds one local picture file to
        // upload.
        photo(add, shadowOf(add).getNextStartedActivity());
        add.findViewById(R.id.add_repair_ok).performClick();
        TestSupport.waitFor(() -> received("SaveOA_RepairBill") != null);
        JSONObject file = received("SaveOA_RepairBill").data.getJSONArray("fileList").getJSONObject(0);
        // The saved file name must equal the key of the upload TestSupport recorded, so the photo
        // is uploaded before the save and the save refers to it.
        assertEquals(upload().getString("key"), file.getString("FileName"));
        assertEquals("灯管不亮", received("SaveOA_RepairBill").data.getString("remarks"));
    }

    @Test
    public void pipeline103RepairIsDispatchedToARepairer() throws Exception {
        // Puts contact id 2 with user code 1002 in the contact book; the dispatch screen maps the
        // picked id 2 to that code.
        TestSupport.contact(2L, "1002", "林芳");
        // IsSend 1 on bill 301 is the flag this test gives the bill before opening its action
        // list.
        Activity repair = repairs(Map.of("IsSend", 1));
        // awaitText returns the view showing bill 301's number; its more button opens the list of
        // actions.
        TestSupport.click(TestSupport.awaitText(repair, "编号：301").findViewById(R.id.repair_action_more));
        // The first action entry is the one that starts the dispatch screen.
        chooseItem(0);
        Activity dispatch = open(shadowOf(repair).getNextStartedActivity());
        dispatch.findViewById(R.id.update_repair_user).performClick();
        // The contact picker is answered with an array of contact ids; the single id 2 is the
        // chosen repairer.
        shadowOf(dispatch).receiveResult(shadowOf(dispatch).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L}));
        dispatch.findViewById(R.id.update_repair_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A repairer alone is not enough: without a due time the screen sends nothing.
        assertNull("no due time: nothing sent", received("UpdateOA_RepairBillState"));
        dispatch.findViewById(R.id.update_repair_date).performClick();
        // Confirms the time dialog fragment with its preset value, which fills the due-time field.
        TestSupport.click(TestSupport.shownIn((androidx.fragment.app.FragmentActivity) dispatch, com.obnevio.erp.ui.dialog.DialogTime.class, R.id.tv_ok));
        dispatch.findViewById(R.id.update_repair_ok).performClick();
        TestSupport.waitFor(() -> received("UpdateOA_RepairBillState") != null);
        JSONObject sent = received("UpdateOA_RepairBillState").data;
        assertEquals(301, sent.getIntValue("id"));
        assertEquals(2, sent.getIntValue("state"));
        // operatePerson is the picked contact's user code 1002, not its contact id 2.
        assertEquals("1002", sent.getString("operatePerson"));
        // The due time sent is exactly the text the screen shows in its date field.
        assertEquals(((TextView) dispatch.findViewById(R.id.update_repair_date)).getText().toString(), sent.getString("reqiureTime"));
    }

    @Test
    public void pipeline103RepairIsConfirmedDoneAndRated() throws Exception {
        // IsConfirm 1 is set on bill 301; the third action entry then opens the rating screen.
        Activity repair = repairs(Map.of("IsConfirm", 1));
        TestSupport.click(TestSupport.awaitText(repair, "编号：301").findViewById(R.id.repair_action_more));
        chooseItem(2);
        Activity rate = open(shadowOf(repair).getNextStartedActivity());
        rate.findViewById(R.id.update_repair_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting before choosing a completion answer must send nothing.
        assertNull("no completion state: nothing sent", received("UpdateOA_RepairBillState"));
        ((android.widget.RadioButton) rate.findViewById(R.id.update_repair_status_yes)).setChecked(true);
        ((RatingBar) rate.findViewById(R.id.update_repair_star)).setRating(4f);
        ((EditText) rate.findViewById(R.id.update_repair_remark)).setText("Quick-301");
        // With "done" checked and 4 stars, the request must carry state 4 and evaluationWeight 8,
        // so a 4-star rating arrives as weight 8.
        rate.findViewById(R.id.update_repair_ok).performClick();
        TestSupport.waitFor(() -> received("UpdateOA_RepairBillState") != null);
        JSONObject sent = received("UpdateOA_RepairBillState").data;
        assertEquals(301, sent.getIntValue("id"));
        assertEquals(4, sent.getIntValue("state"));
        assertEquals(8, sent.getIntValue("evaluationWeight"));
        assertEquals("Quick-301", sent.getString("evaluation"));
    }

    @Test
    public void pipeline103RepairDetailTakesAReply() throws Exception {
        // No action flags; this test only uses the detail screen's reply button.
        Activity repair = repairs(Map.of());
        // Tapping the bill's number opens the bill's detail screen.
        TestSupport.click(TestSupport.awaitText(repair, "编号：301"));
        Activity detail = open(shadowOf(repair).getNextStartedActivity());
        TestSupport.click(TestSupport.awaitText(detail, "编号：301").findViewById(R.id.repair_action_reply));
        Activity reply = open(shadowOf(detail).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("Fixed-301");
        reply.findViewById(R.id.btn_reply_ok).performClick();
        TestSupport.waitFor(() -> received("SaveOA_WorkReply") != null);
        JSONObject sent = received("SaveOA_WorkReply").data;
        assertEquals(301, sent.getIntValue("SId"));
        // FromUserId is the logged-in user 1001 and ToUserId is the bill's billUser 1002.
        assertEquals("1001", sent.getString("FromUserId"));
        assertEquals("1002", sent.getString("ToUserId"));
        assertEquals("Fixed-301", sent.getString("Remarks"));
    }

    /** Opens Pipeline 103 with repair 301 (with these action flags) in its one tab. */
    private static Activity repairs(Map<String, Object> flags) throws Exception {
        // Copied into a HashMap because Map.of is immutable and putAll on it would throw; entries
        // in flags replace same-named base keys.
        Map<String, Object> bill = new java.util.HashMap<>(Map.of("id", 301, "billUser", "1002", "billUserName", "林芳", "state", 1, "remarks", "Lamp-301"));
        bill.putAll(flags);
        // One header makes one tab, and the single Table row is bill 301 with the added flags.
        ErpServer.put("OA_RepairBill", Map.of("Header", List.of(Map.of("id", 1, "name", "待处理")), "Table", List.of(bill)));
        return open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("103", "报修")));
    }

    /** Picks the entry of the list dialog on top. */
    private static void chooseItem(int position) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        // Idles so whatever the item click posted, such as starting the next activity, has run
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the picker's result back: one small picture file; returns its path. */
    private static String photo(Activity screen, Intent picker) throws Exception {
        // The nanoTime suffix keeps each call's file name distinct in the shared cache folder.
        java.io.File pic = new java.io.File(app().getCacheDir(), "photo-" + System.nanoTime() + ".png");
        java.nio.file.Files.write(pic.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // The screen reads picked paths from the SELECTED_PHOTOS list extra; this list holds the
        // one new file.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(List.of(pic.getPath()))));
        // Lets the screen process the result so the picture appears before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
        return pic.getPath();
    }

    @Test
    public void pipeline106Lists5sInspectionsByDate() throws Exception {
        // Two inspections grouped under one date entry.
        ErpServer.put("OA_WorkInspection", Map.of("MDate", "2026-12-16 00:00:00", "MDateName", "今天",
                "DetailSub", List.of(Map.of("Id", 61, "Remarks", "5S-61"), Map.of("Id", 62, "Remarks", "5S-62"))));
        Activity check = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("106", "5S 检查")));
        RecyclerView list = check.findViewById(R.id.list);
        // Waits for at least two items, since both seeded inspections must be listed.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("SearchOA_WorkInspection", last("OA_WorkWebService.ashx").opType);
    }

    @Test
    public void pipeline106SavesANewInspectionWithItsUploadedPhoto() throws Exception {
        // A department-type contact with id D7 is stored locally so the department picked on the
        // add screen matches a contact-book entry.
        UserContact dept = new UserContact(3107L);
        dept.setType("3");
        dept.setDepartmentId("D7");
        dept.setDepartmentName("仓储部-5S");
        dept.setCenterId("2");
        dept.setCompany("");
        ((com.obnevio.erp.App) app()).getDaoSession().getUserContactDao().insertOrReplace(dept);
        // Grants storage and camera so the photo picker opens without stopping at a permission
        // request.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Activity check = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("106", "5S 检查")));
        shadowOf(check).clickMenuItem(R.integer.actionAdd);
        Activity add = open(shadowOf(check).getNextStartedActivity());
        add.findViewById(R.id.btn_department).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("com.yx.erp.EXTRA_DEPARTMENT_ID", "D7"));
        add.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a photo the inspection is neither uploaded nor saved.
        assertNull("no photo: nothing uploaded or saved", received("SaveOA_WorkInspection"));
        ((EditText) add.findViewById(R.id.edit_content)).setText("通道堆放纸箱");
        ((android.widget.RadioButton) add.findViewById(R.id.rb_fail)).setChecked(true);
        RecyclerView pics = add.findViewById(R.id.pic_list);
        TestSupport.waitFor(() -> pics.getChildCount() == 1);
        // The single picture cell starts the photo picker.
        pics.getChildAt(0).performClick();
        photo(add, shadowOf(add).getNextStartedActivity());
        add.findViewById(R.id.btn_commit).performClick();
        TestSupport.waitFor(() -> received("SaveOA_WorkInspection") != null);
        JSONObject saved = received("SaveOA_WorkInspection").data;
        assertEquals("D7", saved.getString("departmentId"));
        // Checking rb_fail must send ischeckOut 0.
        assertEquals(0, saved.getIntValue("ischeckOut"));
        assertEquals("通道堆放纸箱", saved.getString("describe"));
        // The saved file entry's name must match the recorded upload key, tying the save to the
        // photo uploaded before it.
        assertEquals(upload().getString("key"), saved.getJSONArray("fileEntity").getJSONObject(0).getString("fileName"));
    }

    @Test
    public void pipeline106EditsAndDeletesAnInspection() throws Exception {
        // D5 is put in the contact book so the edited inspection's department resolves locally.
        UserContact dept = new UserContact(3106L);
        dept.setType("3");
        dept.setDepartmentId("D5");
        dept.setDepartmentName("信息部-5S");
        dept.setCenterId("1");
        dept.setCompany("");
        ((com.obnevio.erp.App) app()).getDaoSession().getUserContactDao().insertOrReplace(dept);
        // One inspection with id 61, one saved file and IscheckOut 1, which the edit turns into 0
        // by checking fail.
        ErpServer.put("OA_WorkInspection", Map.of("MDate", "2026-12-16 00:00:00", "MDateName", "今天", "DetailSub",
                List.of(Map.of("Id", 61, "Describe", "5S-61", "DepartmentId", "D5", "IscheckOut", 1, "FileSub", List.of(Map.of("FileName", "k61.jpg"))))));
        Activity check = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("106", "5S 检查")));
        RecyclerView list = check.findViewById(R.id.list);
        // The more button exists only once the row has been bound.
        TestSupport.waitFor(() -> list.findViewById(R.id.btn_more) != null);
        list.findViewById(R.id.btn_more).performClick();
        // The action sheet's edit entry starts the edit screen for inspection 61.
        sheetAction(check, "修改");
        Activity edit = open(shadowOf(check).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.edit_content)).setText("5S-61-fixed");
        ((android.widget.RadioButton) edit.findViewById(R.id.rb_fail)).setChecked(true);
        edit.findViewById(R.id.btn_commit).performClick();
        TestSupport.waitFor(() -> received("UpdateOA_WorkInspection") != null);
        ErpServer.Received update = received("UpdateOA_WorkInspection");
        assertEquals(61, update.data.getIntValue("id"));
        assertEquals("5S-61-fixed", update.data.getString("describe"));
        assertEquals(0, update.data.getIntValue("ischeckOut"));
        // The department comes from the stored inspection, since the edit never picks one.
        assertEquals("D5", update.data.getString("departmentId"));
        // The same list is used again: its more button opens the sheet a second time for the
        // delete entry.
        list.findViewById(R.id.btn_more).performClick();
        sheetAction(check, "删除");
        TestSupport.waitFor(() -> received("DeleteOA_WorkInspection") != null);
        assertEquals(61, received("DeleteOA_WorkInspection").data.getIntValue("id"));
    }

    @Test
    public void pipeline106InspectionOfADepartmentNotInTheContactBookOpensForEditing() throws Exception {
        // D69 is not in the contact book; the edit screen must still open and show the
        // inspection's text.
        ErpServer.put("OA_WorkInspection", Map.of("MDate", "2026-12-16 00:00:00", "MDateName", "今天", "DetailSub",
                List.of(Map.of("Id", 69, "Describe", "5S-69", "DepartmentId", "D69", "IscheckOut", 1, "FileSub", List.of()))));
        Activity check = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("106", "5S 检查")));
        RecyclerView list = check.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.findViewById(R.id.btn_more) != null);
        list.findViewById(R.id.btn_more).performClick();
        sheetAction(check, "修改");
        Activity edit = open(shadowOf(check).getNextStartedActivity());
        assertEquals("5S-69", ((EditText) edit.findViewById(R.id.edit_content)).getText().toString());
    }

    @Test
    public void pipeline106EditedInspectionsUploadedPhotoOpensLarge() throws Exception {
        // One saved photo with FileType 1; the edit screen must show it among its picture cells.
        ErpServer.put("OA_WorkInspection", Map.of("MDate", "2026-12-16 00:00:00", "MDateName", "今天", "DetailSub",
                List.of(Map.of("Id", 64, "Describe", "5S-64", "DepartmentId", "D64", "IscheckOut", 1, "FileSub", List.of(Map.of("FileName", "k64.jpg", "FileType", 1))))));
        Activity check = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("106", "5S 检查")));
        RecyclerView list = check.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.findViewById(R.id.btn_more) != null);
        list.findViewById(R.id.btn_more).performClick();
        sheetAction(check, "修改");
        Activity edit = open(shadowOf(check).getNextStartedActivity());
        RecyclerView pics = edit.findViewById(R.id.pic_list);
        // Two cells are expected: the saved photo and one more.
        TestSupport.waitFor(() -> pics.getChildCount() == 2);
        pics.getChildAt(0).performClick();
        Intent large = shadowOf(edit).getNextStartedActivity();
        // The large view receives a full URL built from the saved FileName, not the bare name.
        assertEquals(List.of("http://images.example/k64.jpg"), large.getStringArrayListExtra("EXTRA_IMAGE_PATH"));
    }

    @Test
    public void pipeline106InspectionPhotoOpensLargeFromTheCdn() throws Exception {
        // A temporary folder holding a 40 by 30 picture under the pics path that the FileName
        // refers to.
        java.nio.file.Path cdn = java.nio.file.Files.createTempDirectory("cdn");
        java.nio.file.Files.createDirectories(cdn.resolve("pics"));
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", cdn.resolve("pics/k63.png").toFile());
        // Points erp.server.files at that folder, from which the picture is later loaded.
        System.setProperty("erp.server.files", cdn.toString());
        ErpServer.put("OA_WorkInspection", Map.of("MDate", "2026-12-16 00:00:00", "MDateName", "今天", "DetailSub",
                List.of(Map.of("Id", 63, "Describe", "5S-63", "IscheckOut", 1, "FileSub", List.of(Map.of("FileName", "pics/k63.png", "FileType", 1))))));
        Activity check = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("106", "5S 检查")));
        RecyclerView list = check.findViewById(R.id.list);
        // The row's image view exists once the row has bound its file.
        TestSupport.waitFor(() -> list.findViewById(R.id.iv_image) != null);
        list.findViewById(R.id.iv_image).performClick();
        Intent large = shadowOf(check).getNextStartedActivity();
        // The large-view path is the CDN address of the FileName with a query suffix added.
        assertEquals(List.of("http://cdn.example/pics/k63.png?imageslim"), large.getStringArrayListExtra("EXTRA_IMAGE_PATH"));
        Activity preview = open(large);
        android.widget.ImageView page = preview.findViewById(R.id.iv_pager);
        // the placeholder (the square launcher art) shows until the picture is in
        TestSupport.waitFor(() -> page.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap().getWidth() != ((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap().getHeight());
        // The 40 by 30 picture gives 4/3, about 1.333, so a scaled copy keeps that ratio within
        // 0.01 even if its size differs.
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap();
        assertEquals("the 40x30 picture, scaled", 4.0 / 3, (double) shown.getWidth() / shown.getHeight(), 0.01);
    }

    /** Taps an entry of the action sheet the screen shows. */
    private static void sheetAction(Activity screen, String action) {
        // Idles first so the action sheet fragment is attached before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's first fragment hosts the screen, and the sheet is added as one of its
        // child fragments.
        androidx.fragment.app.Fragment content = ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        for (androidx.fragment.app.Fragment f : content.getChildFragmentManager().getFragments())
            if (f instanceof com.obnevio.erp.ui.UIActionSheet) {
                // Each entry is a TextView in the sheet's container; every entry whose text equals
                // the action is clicked, and no match clicks nothing.
                android.view.ViewGroup box = f.requireView().findViewById(R.id.container);
                for (int i = 0; i < box.getChildCount(); i++)
                    if (action.contentEquals(((TextView) box.getChildAt(i)).getText())) box.getChildAt(i).performClick();
            }
        // Runs the work the clicked entry posted, such as starting the edit screen or sending the
        // delete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pipeline134BrowsesMyDriveFolders() throws Exception {
        // One catalog entry of type 2, so the drive list shows one item.
        ErpServer.put("Sys_BasicCatalogAndSub", Map.of("type", 2, "Code", "F-134", "Name", "Drive-134"));
        Activity drive = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("134", "网盘")));
        RecyclerView list = drive.findViewById(R.id.sky_drive_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        ErpServer.Received r = received("SearchSys_BasicCatalogAndSub");
        // The drive search must be filtered by the logged-in user's id.
        assertEquals("1001", r.data.getString("filterUser"));
    }

    @Test
    public void pipeline134OpensADriveFileFromTheCdn() throws Exception {
        java.nio.file.Path cdn = java.nio.file.Files.createTempDirectory("cdn");
        java.nio.file.Files.createDirectories(cdn.resolve("pan"));
        // The drive file's text is written into the served folder so its download can be compared
        // byte for byte.
        java.nio.file.Files.writeString(cdn.resolve("pan/WP-134-plan.txt"), "排班: 周一早班");
        System.setProperty("erp.server.files", cdn.toString());
        // FileUrl points at the file's path inside the served folder.
        ErpServer.put("Sys_BasicCatalogAndSub", Map.of("type", 2, "Code", "F-135", "Name", "WP-134-plan.txt", "FileUrl", "pan/WP-134-plan.txt"));
        Activity drive = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("134", "网盘")));
        RecyclerView list = drive.findViewById(R.id.sky_drive_list);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        // a device's shared storage has its Download folder
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download").mkdirs();
        list.getChildAt(0).performClick();
        Activity viewer = open(shadowOf(drive).getNextStartedActivity());
        // The view button is enabled once the download finished, so the file must then be in the
        // Download folder.
        TestSupport.waitFor(() -> viewer.findViewById(R.id.btn_scan).isEnabled());
        java.io.File got = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/WP-134-plan.txt");
        assertEquals("排班: 周一早班", java.nio.file.Files.readString(got.toPath()));
        viewer.findViewById(R.id.btn_scan).performClick();
        // The started activity is a chooser; the view intent it wraps is read from EXTRA_INTENT.
        Intent view = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent must open the downloaded copy, not the remote file.
        assertEquals(got.getAbsolutePath(), view.getData().getPath());
    }

    @Test
    public void meNoticesListTheServersNoticesAndOpenOne() throws Exception {
        // One notice whose Type is what the screen's search must send.
        ErpServer.put("OA_NoticeDetail", Map.of("Id", 501, "Type", "0001", "Title", "Notice-501", "CreateTime", "1765843200", "CreateMan", "1002", "WorkFileList", List.of()));
        // The notice list is a fragment, opened inside a host activity built by IntentHelper.
        Activity notices = open(IntentHelper.startFragment(app(), new Bundle(), UINotice.class.getName(), "公告"));
        RecyclerView list = notices.findViewById(R.id.list);
        // Waits for at least two items, with the seeded notice among them.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("0001", received("SearchOA_NoticeDetail").data.getString("Type"));
        // The found text view has no listener itself, so the walk climbs parents until it reaches
        // the clickable row.
        android.view.View row = firstWithText(list, "Notice-501");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.performClick();
        Activity detail = open(shadowOf(notices).getNextStartedActivity());
        assertEquals("Notice-501", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given one, or null if
     * none does.
     */
    private static android.view.View firstWithText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View hit = firstWithText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    @Test
    public void message701ListsOrderMeetingTimes() throws Exception {
        ErpServer.put("Sys_ProductOrderMessage", Map.of("Type", "0001", "Title", "Meeting-701"));
        // systemType 701 in the message attrs is what getMessageIntent routes on.
        Message m = new Message(1L);
        m.setAttrs(new org.json.JSONObject().put("systemType", 701));
        Activity info = open(Constants.INSTANCE.getMessageIntent(app(), m));
        RecyclerView list = info.findViewById(R.id.list);
        // The one seeded row must produce exactly two list items.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("0001", received("SearchSys_ProductOrderMessage").data.getString("Type"));
    }

    @Test
    public void pipeline140CarBookingWantsADestinationPicksItOnTheMapAndSaves() throws Exception {
        Activity cars = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("140", "叫车")));
        shadowOf(cars).clickMenuItem(R.integer.actionAdd);
        Activity add = open(shadowOf(cars).getNextStartedActivity());
        // Saving an empty booking must put the missing-destination error on the end-location
        // field.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(add.getString(R.string.error_invalid_end_location), ((TextView) add.findViewById(R.id.tv_end_location)).getError().toString());
        add.findViewById(R.id.edit_end_location).performClick();
        // The map is started for a result, so its intent is taken from the for-result record.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity map = open(pick);
        RecyclerView places = map.findViewById(R.id.rv_address);
        // The select click sits inside the poll so it is retried until the places have loaded and
        // the map has set a result intent.
        TestSupport.waitFor(() -> places.getAdapter().getItemCount() >= 1 && shadowOf(map).clickMenuItem(R.integer.action_select)
                && shadowOf(map).getResultIntent() != null);
        // Hands the map's own result back to the booking screen.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        add.findViewById(R.id.edit_passenger_count).performClick();
        // Passenger count and comment are entered through input dialogs, which answer fills and
        // confirms.
        answer("2");
        add.findViewById(R.id.btn_out_date).performClick();
        // Out and return dates each confirm the picker with the date it already shows.
        pickDate();
        add.findViewById(R.id.btn_return_date).performClick();
        pickDate();
        add.findViewById(R.id.edit_comment).performClick();
        answer("Car-to-client");
        add.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a full form none of the four checked fields may carry an error.
        for (int field : new int[]{R.id.tv_end_location, R.id.tv_passenger_count, R.id.btn_out_time, R.id.tv_comment})
            assertNull(((TextView) add.findViewById(field)).getError());
        TestSupport.waitFor(() -> received("SaveOA_CarAppoint") != null);
        ErpServer.Received save = received("SaveOA_CarAppoint");
        // The end address is the one the map screen picked.
        assertEquals("浙江省杭州市西湖区", save.data.getJSONObject("EndPos").getString("Address"));
        assertEquals(2, save.data.getIntValue("PersonCount"));
        assertEquals("Car-to-client", save.data.getString("UseDesc"));
        assertEquals("1001", save.data.getString("OrderUserId"));
        // A new booking must not send a State.
        assertNull(save.data.get("State"));
        TestSupport.await("SearchOA_CarAppoint", "CreateUserId", "1001"); // an earlier test's list may still ask first
        // Opens the list again: its first trip must show this booking's description.
        trip(open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("140", "叫车"))), "Car-to-client");
    }

    @Test
    public void pipeline140TripIsRatedFromItsDetail() throws Exception {
        // Trip 77 in state 4, booked by the user, who is not driver manager.
        Activity detail = carDetail("140", 4, 0);
        detail.findViewById(R.id.btn_evaluate).performClick();
        // The rating screen is started for a result, so it is opened from the for-result intent.
        Activity rate = open(shadowOf(detail).getNextStartedActivityForResult().intent);
        ((RatingBar) rate.findViewById(R.id.rating_evaluate)).setRating(4f);
        rate.findViewById(R.id.edit_comment).performClick();
        answer("Smooth-77");
        rate.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(() -> received("SaveOA_CarEvaluation") != null);
        ErpServer.Received save = received("SaveOA_CarEvaluation");
        assertEquals(77, save.data.getIntValue("OrderId"));
        // The star rating is sent unchanged as Score 4.0.
        assertEquals(4.0, save.data.getDoubleValue("Score"), 0.01);
        assertEquals("Smooth-77", save.data.getString("Advice"));
    }

    @Test
    public void pipeline140BookerCancelsAPendingTrip() throws Exception {
        // Trip 77 in state 1, booked by the user; the cancel button must be visible.
        Activity detail = carDetail("140", 1, 0);
        android.view.View cancel = detail.findViewById(R.id.btn_cancel);
        assertEquals(android.view.View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // Confirms the cancel dialog.
        TestSupport.confirm();
        TestSupport.waitFor(() -> received("UpdateOA_CarAppointState") != null);
        ErpServer.Received change = received("UpdateOA_CarAppointState");
        assertEquals(77, change.data.getIntValue("DataId"));
        // Cancelling trip 77 must send NewState 6 for DataId 77.
        assertEquals(6, change.data.getIntValue("NewState"));
        // After the change the cancel button must be hidden.
        TestSupport.waitFor(() -> cancel.getVisibility() == android.view.View.GONE);
    }

    @Test
    public void pipeline141DriverManagerAssignsADriver() throws Exception {
        // One driver with user id 1002; picking it must send that id.
        ErpServer.put("OA_CarDriver", Map.of("DriverId", "1002", "DriverName", "林芳"));
        // Trip 77 in state 1 with the user as driver manager, which gives the assign button.
        Activity detail = carDetail("141", 1, 1);
        detail.findViewById(R.id.btn_assign_order).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity drivers = open(pick);
        RecyclerView list = drivers.findViewById(R.id.list);
        // Each driver row is itself a TextView, so its text is compared directly.
        TestSupport.waitFor(() -> list.getChildCount() == 1 && "林芳".contentEquals(((TextView) list.getChildAt(0)).getText()));
        list.getChildAt(0).performClick();
        // Hands the driver list's result back to the trip detail.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(drivers).getResultIntent());
        TestSupport.waitFor(() -> received("UpdateOA_CarAppointDriver") != null);
        ErpServer.Received assign = received("UpdateOA_CarAppointDriver");
        assertEquals(77, assign.data.getIntValue("DataId"));
        assertEquals("1002", assign.data.getString("NewDriverId"));
        // AssignType is asserted as 2 for this assignment.
        assertEquals(2, assign.data.getIntValue("AssignType"));
    }

    @Test
    public void pipeline141DriverListAnsweredWithNoMoreStopsItsSpinner() throws Exception {
        // The driver search answers Code 209 with a message and no rows.
        ErpServer.answer("SearchOA_CarDriver", Map.of("Code", 209, "Message", "no more drivers"));
        Activity detail = carDetail("141", 1, 1);
        detail.findViewById(R.id.btn_assign_order).performClick();
        Activity drivers = open(shadowOf(detail).getNextStartedActivityForResult().intent);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = drivers.findViewById(R.id.refresh_layout);
        // The spinner must stop once that reply arrives, not keep refreshing.
        TestSupport.waitFor(() -> received("SearchOA_CarDriver") != null && !refresh.isRefreshing());
    }

    @Test
    public void attachmentViewerHandsAPdfToTheReader() throws Exception {
        java.io.File doc = java.io.File.createTempFile("Report-13", ".pdf");
        // A tiny PDF file for the viewer to hand over.
        java.nio.file.Files.write(doc.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        Activity viewer = open(IntentHelper.fileScanIntent(app(), doc.getAbsolutePath()));
        android.view.View scan = viewer.findViewById(R.id.btn_scan);
        // The scan button stays disabled until the viewer is ready with the file.
        TestSupport.waitFor(scan::isEnabled);
        scan.performClick();
        Intent reader = shadowOf(viewer).getNextStartedActivity();
        // The reader receives the file's path in a bundle and the viewer fragment's class name in
        // a string extra.
        assertEquals(doc.getAbsolutePath(), reader.getBundleExtra("com.michael.EXTRA_CONTENT_ARGS").getString("path"));
        assertEquals(UIQbsFileViewer.class.getName(), reader.getStringExtra("com.michael.EXTRA_CONTENT_FRAGMENT"));
    }

    /** Opens trip 77 (in the given state, booked by me, I am driver manager or not) from the trip list of the pipeline module. */
    private static Activity carDetail(String module, int state, int driverManager) throws Exception {
        // State and manager role are parameters; booker and creator are always the logged-in user
        // 1001.
        ErpServer.put("OA_CarAppoint", Map.of("Id", 77, "State", state, "CreateUserId", "1001", "OrderUserId", "1001", "UseDesc", "Trip-77"));
        // IsDriver is 0, and IsDriverDz carries the driverManager argument.
        ErpServer.put("OA_CarAppointIsDriver", Map.of("IsDriver", 0, "IsDriverDz", driverManager));
        // The list opens with trip 77 as its only row.
        return trip(open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu(module, "叫车"))), "Trip-77");
    }

    /** Opens the first trip of the list screen: its detail shows the trip's description. */
    private static Activity trip(Activity trips, String description) throws Exception {
        RecyclerView list = trips.findViewById(R.id.list);
        // Waits for the first row to be bound, which gives it a click listener.
        TestSupport.waitFor(() -> list.getChildCount() >= 1 && list.getChildAt(0).hasOnClickListeners());
        list.getChildAt(0).performClick();
        Activity detail = open(shadowOf(trips).getNextStartedActivity());
        // Waits until the detail shows this trip and the driver-role check was sent, since the
        // buttons depend on both.
        TestSupport.waitFor(() -> description.contentEquals(((TextView) detail.findViewById(R.id.tv_hailing_desc)).getText())
                && received("SearchOA_CarAppointIsDriver") != null);
        // Lets the role reply's posted work run so button visibility is final before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** Confirms the date picker on top with the date it shows (today). */
    private static void pickDate() {
        // The date picker is the latest dialog; calling onClick with the positive button confirms
        // it as shown.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
    }

    /** Types into the input dialog on top and confirms it. */
    private static void answer(String text) {
        // The input dialog is the latest dialog; its first EditText takes the text.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = firstEditText(dialog.getWindow().getDecorView());
        input.setText(text);
        // android.R.id.button1 is the positive button of a platform alert dialog.
        dialog.findViewById(android.R.id.button1).performClick();
        // Runs the posted confirm handling so the field shows the answer before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first EditText below the view, or null if none exists.
     */
    private static EditText firstEditText(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }
}
