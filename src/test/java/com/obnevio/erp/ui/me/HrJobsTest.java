/*
 * Robolectric tests that drive the app's HR, attendance and personal-record screens against a
 * local ERP server. Each test seeds rows or fixed answers on that server, opens a screen through
 * one of TestSupport's entry routes (the me menu, a pipeline number, a message code or the chat
 * toolbar), and waits with await for the request the screen sends. It then checks that request's
 * fields and waits for the seeded text to appear on screen. The server starts once for the class,
 * and every test stubs "reset" and logs in first. Private helpers at the end write JPEG files,
 * build sign-screen results, look for uploads, read QR codes back and deliver contact picks.
 */
package com.obnevio.erp.ui.me;

import static com.obnevio.erp.TestSupport.answer;
import static com.obnevio.erp.TestSupport.await;
import static com.obnevio.erp.TestSupport.awaitText;
import static com.obnevio.erp.TestSupport.chatToolbar;
import static com.obnevio.erp.TestSupport.clickRow;
import static com.obnevio.erp.TestSupport.contact;
import static com.obnevio.erp.TestSupport.find;
import static com.obnevio.erp.TestSupport.fragment;
import static com.obnevio.erp.TestSupport.idle;
import static com.obnevio.erp.TestSupport.me;
import static com.obnevio.erp.TestSupport.message;
import static com.obnevio.erp.TestSupport.open;
import static com.obnevio.erp.TestSupport.pipeline;
import static com.obnevio.erp.TestSupport.seed;
import static com.obnevio.erp.TestSupport.shown;
import static com.obnevio.erp.TestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Attendance, HR and personal records, each opened the way the app's start reaches it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public class HrJobsTest {
    /**
     * Used to grant runtime permissions before a screen opens, and as the cache directory for the
     * photo and signature files the helpers write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test in the class, so every test shares one server process.
     */
    @BeforeClass
    public static void services() throws Exception {
        // Must finish before the per-test login, which talks to these services.
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        // Runs before TestSupport.login() in every test, so each test logs in with the "reset"
        // service stubbed to an empty object.
        stub("reset", "{}");
        TestSupport.login();
    }

    @Test
    public void mySanctionsListTheServersRows() throws Exception {
        // The seeded DebitReason comes back on screen with a "理由：" label in front of it, which the
        // last step checks.
        seed("OA_DeliveryScrap", Map.of("SId", 1, "Type", "奖励", "Amount", "88", "DebitReason", "HR-reward-771", "CreateMan", "1002"));
        Activity a = open(me(UIMySanction.class));
        // 1001 is the UserCode this screen sends; most of the other tests expect the same value in
        // their user fields.
        JSONObject sent = await("SearchOA_DeliveryScrap");
        assertEquals("1001", sent.getString("UserCode"));
        awaitText(a, "理由：HR-reward-771");
    }

    @Test
    public void myJobChangesListTheServersRows() throws Exception {
        // Only the new department is asserted, with a "新部门：" label added by the screen.
        seed("ChangePositionHistory", Map.of("OldDepartmentName", "仓储部", "OldPositionName", "专员",
                "NewDepartmentName", "HR-dept-552", "NewPositionName", "主管", "UpdateTime", "2026-01-02"));
        Activity a = open(me(UiChangeMyJob.class));
        assertEquals("1001", await("GetChangePositionHistory").getString("UserCode"));
        awaitText(a, "新部门：HR-dept-552");
    }

    @Test
    public void myMeetingsListTheServersRowsAndOpenTheSignInDetail() throws Exception {
        seed("OA_MeetingByUserCode", Map.of("MeetingCode", "M-661", "MeetingName", "HR-meeting-661", "MeetingTheme", "周会"));
        Activity a = open(me(com.obnevio.erp.ui.information.check.UIMeetingList.class));
        // The meeting list sends "userCode" in lower camel case; fastjson lookups match keys
        // exactly, so the key's case matters here.
        assertEquals("1001", await("SearchOA_MeetingByUserCode").getString("userCode"));
        awaitText(a, "HR-meeting-661");
        // The two detail rows are seeded only after the list has shown and before the row click,
        // so the detail request made by the click finds both the sign-in row and the sign-out row.
        seed("OA_MeetingDetailByCode", Map.of("Type", 1, "TypeName", "签到", "MeetTime", "09:00", "SignTime", "HR-in-0858", "SignState", "正常签到", "Index", 0));
        seed("OA_MeetingDetailByCode", Map.of("Type", 2, "TypeName", "签退", "MeetTime", "10:00", "SignTime", "HR-out-1003", "SignState", "正常签退", "Index", 1));
        clickRow(a.getWindow().getDecorView(), "HR-meeting-661");
        // The row click starts the detail activity through an intent; Robolectric records that
        // intent and open launches it.
        Activity detail = open(shadowOf(a).getNextStartedActivity());
        // The detail request carries the MeetingCode of the clicked row as "meetingCode".
        assertEquals("M-661", await("SearchOA_MeetingDetailByCode").getString("meetingCode"));
        awaitText(detail, "HR-in-0858");
        awaitText(detail, "HR-out-1003");
    }

    @Test
    public void myAttendanceListsTheServersPunches() throws Exception {
        // This record nests its punches in a "tab" list, and the screen lists the address of each
        // punch.
        seed("RedClockRecord", Map.of("tab", List.of(Map.of("address", "HR-addr-314", "clockTime", "2026-01-05 08:59", "model", "X1"))));
        // The pager screen is left on its first page, which lists punches; the other tests reach
        // pages 1 to 4 through setCurrentItem.
        Activity a = open(me(com.obnevio.erp.ui.base.UIPagerFragment.class));
        assertEquals("1001", await("RedClockRecord").getString("UserCode"));
        awaitText(a, "HR-addr-314");
    }

    @Test
    public void documentSignsListTheServersRecords() throws Exception {
        seed("SignedRecords", Map.of("Id", "1", "SignedText", "HR-doc-808", "SignedPic", "", "UserId", "1001", "CreateTime", "2026-01-05"));
        Activity a = open(me(com.obnevio.erp.ui.me.docement_sign.UIDocumentSign.class));
        assertEquals("1001", await("GetSignedRecords").getString("UserCode"));
        awaitText(a, "HR-doc-808");
    }

    @Test
    public void kpiReportSearchesFromItsFilterAndShowsTheRows() throws Exception {
        seed("OA_CirclePlusExamineUserReport", Map.of("UserName", "HR-kpi-909", "Score", "95"));
        Activity a = open(me(com.yx.common.ui.DataTableFragment1DNewApi.class));
        // The filter dialog is taken as the first child fragment of the screen's fragment, so it
        // must already be showing when the screen opens.
        androidx.fragment.app.DialogFragment filter = (androidx.fragment.app.DialogFragment) fragment(a).getChildFragmentManager().getFragments().get(0);
        shown(filter.getDialog().getWindow().getDecorView(), R.id.tv_search).performClick();
        // Only the presence of a Year key is checked, because the filter fills the year in itself.
        assertTrue(await("SearchOA_CirclePlusExamineUserReport").containsKey("Year"));
        com.bin.david.form.core.SmartTable<?> table = a.findViewById(R.id.smart_table);
        // The table fills in asynchronously: getTableData stays null until rows arrive. The loop
        // polls up to 200 times, 50 ms apart, about 10 seconds in all, until the data's text holds
        // the seeded name.
        for (int i = 0; i < 200 && (table.getTableData() == null || !String.valueOf(table.getTableData().getT()).contains("HR-kpi-909")); i++) idle(50);
        assertTrue(String.valueOf(table.getTableData().getT()).contains("HR-kpi-909"));
    }

    @Test
    public void awardTicketNeedsAStaffThenSendsTheTicket() throws Exception {
        Activity a = open(pipeline(120));
        Fragment f = fragment(a);
        // The staff member is picked before money and description are typed in, because the ticket
        // needs a staff member before it can be sent.
        pick(f, 1234, contact(77L, "2077", "王奖"));
        ((android.widget.EditText) a.findViewById(R.id.et_money)).setText("12.5");
        ((android.widget.EditText) a.findViewById(R.id.et_description)).setText("HR-award-4411");
        // Menu item id 2 is the action that sends the ticket.
        f.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        JSONObject d = await("AddOA_DeliveryScrap");
        assertEquals("2077", d.getString("UserCode"));
        assertEquals("HR-award-4411", d.getString("DebitReason"));
        // The ticket is sent with DebitType "1".
        assertEquals("1", d.getString("DebitType"));
        // the push to the staff names the stored ticket
        JSONObject push = await("SendMessageList").getJSONArray("Data").getJSONObject(0);
        // This test seeds no OA_DeliveryScrap row, so the first stored row is the one the add
        // request just created, and its Id must be the push's systemId.
        assertEquals(erpserver.ErpServer.rows("OA_DeliveryScrap").get(0).getString("Id"), push.getJSONObject("ExtendProperty").getString("systemId"));
        // The push marks its extended properties with systemType 401.
        assertEquals(401, push.getJSONObject("ExtendProperty").getIntValue("systemType"));
    }

    @Test
    public void pendingAssessmentsListFromMessage3100() throws Exception {
        seed("OA_CirclePlusExamineByUserId", Map.of("TargetName", "陈明", "TypeSubName", "HR-kpi-item-3100", "ExaminerUserId", "1001"));
        Activity a = open(message(3100));
        // Only the request is awaited, because the list's contents are checked through the seeded
        // item name.
        await("SearchOA_CirclePlusExamineByUserId");
        awaitText(a, "HR-kpi-item-3100");
    }

    @Test
    public void resetDeviceBindingNeedsAPersonThenSendsTheUserId() throws Exception {
        Activity a = open(pipeline(125));
        // A confirm click before anyone is picked; the later request check shows that only the
        // click after the pick sends the reset.
        a.findViewById(R.id.btn_confirm).performClick();
        // Lets the UI work posted by the first click run before the pick result arrives.
        idle(0);
        Fragment f = fragment(a);
        // Uses the request code that the contact screen publishes, so the fragment accepts the
        // result.
        pick(f, UIContact.Companion.getEXTRA_REQUEST_CODE(), contact(78L, "2078", "赵重置"));
        // The chosen name appears with a "指定员工：" label, which proves the pick was taken up before
        // the second confirm.
        awaitText(a, "指定员工：赵重置");
        a.findViewById(R.id.btn_confirm).performClick();
        // The reset request sends the picked person's code under "userId".
        assertEquals("2078", await("ResetSys_UserClient").getString("userId"));
        // The screen closes after the reset; the loop waits up to about 5 seconds for isFinishing.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) idle(50);
        assertTrue(a.isFinishing());
    }

    @Test
    public void meetingSignInScansTheCodeAndSignsIn() throws Exception {
        // The camera permission is granted before opening, so the screen starts the scanner at
        // once; the next line checks that.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Activity a = open(pipeline(126));
        assertEquals(com.obnevio.erp.ui.barcode.BarCodeScanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The scan result is fed straight to the fragment with the scanner's request code. Its
        // payload is a JSON text with code, name, status and timestamp fields.
        fragment(a).onActivityResult(0xC0DE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                "{\"code\":\"M-126\",\"name\":\"HR-meeting-126\",\"status\":0,\"timestamp\":1767000000}"));
        awaitText(a, "HR-meeting-126");
        a.findViewById(R.id.btn_sign).performClick();
        JSONObject d = await("SaveOA_MeetingSign");
        assertEquals("M-126", d.getString("meetingCode"));
        // The sign-in for this scan is sent with type "0".
        assertEquals("0", d.getString("type"));
        assertEquals("1001", d.getString("userCode"));
    }

    @Test
    public void meetingSignInRescanOfAWebAddressLocksTheSignButton() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Activity a = open(pipeline(126));
        fragment(a).onActivityResult(0xC0DE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                "{\"code\":\"M-127\",\"name\":\"HR-meeting-127\",\"status\":0,\"timestamp\":1767000000}"));
        awaitText(a, "HR-meeting-127");
        // A second scan whose text is a web address and not meeting JSON; afterwards the sign
        // button must be disabled even though a meeting was already shown.
        fragment(a).onActivityResult(0xC0DE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://www.example.com/"));
        assertFalse(a.findViewById(R.id.btn_sign).isEnabled());
    }

    @Test
    public void doorCodeCarriesTheServerTime() throws Exception {
        // The server time is fixed, so the number the QR code is built from is known in advance.
        answer("GetDateTimeNow", 1767000000L);
        Activity a = open(chatToolbar(R.id.menu_code, DoorQrCodeActivity.class));
        await("GetDateTimeNow");
        android.widget.ImageView qr = a.findViewById(R.id.qr_code);
        String text = null;
        // Polls up to 200 times, idling 50 ms after each try, because the QR image is drawn only
        // after the time request returns. Until then decode yields null or text without the
        // answered time.
        for (int i = 0; i < 200 && (text == null || !text.startsWith("3001767000000")); i++, idle(50)) text = decode(qr);
        // The full text is a fixed prefix, then the answered time 1767000000, then a fixed suffix.
        assertEquals("3001767000000" + "0010283", text);
    }

    @Test
    public void clockInLocatesChecksTheLastPunchAndOpensTheCamera() throws Exception {
        // All five permissions are granted, so the camera, storage, phone-state and location
        // checks all pass before the screen opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The seeded user info gives the target point (x, y), the allowed distance and the model
        // of the last device; clientid is left empty.
        seed("RedPunchClockUserInfo", Map.of("distance", 500, "clientid", "", "x", 30.2741, "y", 120.1551, "model", "HR-phone-111"));
        Activity a = open(pipeline(111));
        assertEquals("1001", await("RedPunchClockUserInfo").getString("UserCode"));
        // The last device's model appears with the "上次考勤设备:" label once the user info has loaded.
        awaitText(a, "上次考勤设备:HR-phone-111");
        // With rb_am chosen, the punch later goes out with clockType "1".
        a.findViewById(R.id.rb_am).performClick();
        Fragment f = fragment(a);
        // Menu item id 0x02 starts the punch, which opens the system camera with an output file.
        f.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(0x02));
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.hasExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        // Robolectric runs no real camera, so the test reads the output file the fragment chose,
        // through its private mPicFile field, and writes a JPEG there itself.
        java.lang.reflect.Field photo = com.obnevio.erp.ui.map.UIMyKaoQin.class.getDeclaredField("mPicFile");
        photo.setAccessible(true);
        picture((java.io.File) photo.get(f));
        ((android.widget.EditText) a.findViewById(R.id.et_attr)).setText("HR-punch-111");
        // The camera result comes back with request code 0x01 and no data; the fragment reads the
        // photo from the file it chose, not from the intent.
        f.onActivityResult(0x01, Activity.RESULT_OK, null);
        JSONObject d = await("AddClockRecord");
        assertEquals("1001", d.getString("userCode"));
        assertEquals("1", d.getString("clockType"));
        assertEquals("HR-punch-111", d.getString("remarks"));
        // The seeded x becomes targetLatitude and y becomes targetLongitude, and both are compared
        // exactly with a delta of 0.
        assertEquals(30.2741, d.getDoubleValue("targetLatitude"), 0);
        assertEquals(120.1551, d.getDoubleValue("targetLongitude"), 0);
        // The photo key in the request must match a key the upload service received.
        assertTrue(uploaded(d.getString("clockPhoto")));
    }

    @Test
    public void clockInWithoutPhoneStateIsRefusedWhereAnotherPhoneBoundThePlaceholderSerial() throws Exception {
        // Only location is granted, and READ_PHONE_STATE is left out.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The stored clientid is Build.UNKNOWN while the device model differs, and the screen
        // refuses the punch with the message checked next.
        seed("RedPunchClockUserInfo", Map.of("distance", 500, "clientid", android.os.Build.UNKNOWN, "x", 30.2741, "y", 120.1551, "model", "HR-phone-112"));
        Activity a = open(pipeline(111));
        awaitText(a, "考勤设备不一致，不能打卡");
        // The punch control is disabled as well as the message being shown.
        assertFalse(a.findViewById(R.id.icon).isEnabled());
    }

    @Test
    public void documentReceiptIsSignedUploadedAndSaved() throws Exception {
        // The answered template has two "####" gaps. The next steps fill them in order with the
        // name and the number: 收到 + HR-file-77 + 编号 + N77 + 执行 gives the SignedText checked below.
        answer("GetShowText", "收到####编号####执行");
        Activity list = open(me(com.obnevio.erp.ui.me.docement_sign.UIDocumentSign.class));
        // The menu item with id menu_document_sign opens the receipt screen from the records list.
        fragment(list).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_document_sign));
        Activity a = open(shadowOf(list).getNextStartedActivity());
        // Waiting for the template's last piece shows that the template has loaded before the
        // fields are filled in.
        awaitText(a, "执行");
        ((android.widget.EditText) a.findViewById(R.id.et_document_name)).setText("HR-file-77");
        ((android.widget.EditText) a.findViewById(R.id.et_document_num)).setText("N77");
        a.findViewById(R.id.btn_sign).performClick();
        // The sign button first opens the signature screen; nothing is saved until its result
        // returns.
        assertEquals(com.michael.ui.SignActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Request code 100 with a signature file path; this result triggers the upload and then
        // the save.
        fragment(a).onActivityResult(100, Activity.RESULT_OK, signature());
        JSONObject d = await("AddSignedRecords");
        assertEquals("收到HR-file-77编号N77执行", d.getString("SignedText"));
        assertEquals("1001", d.getString("UserCode"));
        assertTrue(uploaded(d.getString("SignedPic")));
    }

    @Test
    public void pendingAssessmentIsScoredSignedAndSaved() throws Exception {
        seed("OA_CirclePlusExamineByUserId", Map.of("TargetName", "T-3100", "TypeSubName", "HR-kpi-item-3101", "ExaminerUserId", "1001"));
        // The detail answer has two tables: tbDetail for the assessment itself and tbUser for the
        // people scored, with a seeded SeasonComplete of 3.0.
        seed("OA_CirclePlusExamineDetail", Map.of("tbDetail", List.of(Map.of("TargetName", "T-3100", "ExaminerUserName", "陈明")),
                "tbUser", List.of(Map.of("BExaminerUserId", "2080", "BExaminerUserName", "HR-kpi-user", "SeasonComplete", 3.0))));
        Activity list = open(message(3100));
        awaitText(list, "HR-kpi-item-3101");
        clickRow(list.getWindow().getDecorView(), "HR-kpi-item-3101");
        Activity a = open(shadowOf(list).getNextStartedActivity());
        assertEquals("T-3100", await("SearchOA_CirclePlusExamineDetail").getString("TargetName"));
        awaitText(a, "HR-kpi-user");
        clickRow(a.getWindow().getDecorView(), "HR-kpi-user");
        // The row click opens an input dialog, taken here as the latest dialog Robolectric has
        // seen.
        android.app.AlertDialog input = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.etInputDialogText1)).setText("88");
        ((android.widget.EditText) input.findViewById(R.id.etInputDialogText2)).setText("HR-kpi-note");
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's positive action update the list before saving.
        idle(0);
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(com.michael.ui.SignActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Request code 122 returns the signature; the update request follows the upload.
        fragment(a).onActivityResult(122, Activity.RESULT_OK, signature());
        JSONObject d = await("UpdateOA_CirclePlusExamine");
        assertEquals("T-3100", d.getString("TargetName"));
        assertTrue(uploaded(d.getString("ExaminerSign")));
        JSONObject user = d.getJSONArray("UserSub").getJSONObject(0);
        assertEquals("2080", user.getString("UserId"));
        // The typed 88 replaces the seeded 3.0 as the person's SeasonComplete.
        assertEquals(88.0, user.getDoubleValue("SeasonComplete"), 0);
        assertEquals("HR-kpi-note", user.getString("Remark"));
    }

    @Test
    public void interviewSheetListsInterviewsFromPipeline133() throws Exception {
        seed("OA_EmployeeInterview", Map.of("Id", 133, "Title", "HR-interview-133", "UserName", "陈明", "FUserName", "林芳", "CreateTime", "2026-01-05"));
        Activity a = open(pipeline(133));
        // Only the list request is awaited; the seeded title proves that its rows were drawn.
        await("SearchOA_EmployeeInterview");
        awaitText(a, "HR-interview-133");
    }

    @Test
    public void attendanceTabsListOvertimeTimeOffAndLeaveThenTheTimeOffDetail() throws Exception {
        // The overtime page sums Attr9 as its total: a single row of 7.25 gives "合计：7.25 小时".
        seed("OA_WorkSubOverTime", Map.of("Attr3", "1767000000", "Attr4", "1767007200", "Attr9", "7.25"));
        // The totals 31.5, 2 and 29.5 reappear verbatim in the summary sentence checked on page 2.
        seed("OA_WorkSubDaysOff", Map.of("TotalTime", "31.5", "UseTime", "2", "SurplusTime", "29.5",
                "DaysOffWorkSubEntityList", List.of(Map.of("Attr2", "1767000000", "Attr3", "1767007200", "Attr4", "3"))));
        seed("OAWorkMyLeave", Map.of("Id", 5521, "UserId", "1001", "LeaveUserId", "1001", "LeaveTpye", "1",
                "BeginTime", 1767000000, "EndTime", 1767086400, "LeaveTypeName", "HR-sick-5521", "LeaveTime", 8, "Status", "已审批"));
        seed("OA_WorkSubDaysOffDetail", Map.of("SurplusTime", "29.5", "EffectiveDate", "HR-valid-2026-06-30"));
        Activity a = open(me(com.obnevio.erp.ui.base.UIPagerFragment.class));
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) shown(a.getWindow().getDecorView(), R.id.vpContent);
        // Each page sends its request only once it is selected, so every await follows its
        // setCurrentItem.
        pager.setCurrentItem(1);
        assertEquals("1001", await("SearchOA_WorkSubOverTime").getString("UserId"));
        awaitText(a, "合计：7.25 小时");
        pager.setCurrentItem(2);
        assertEquals("1001", await("SearchOA_WorkSubDaysOff").getString("UserId"));
        awaitText(a, "总存休31.5小时，已调休2小时，剩余存休29.5小时");
        pager.setCurrentItem(3);
        // The leave page asks with Type "2" and shows each row as its Id and its type name.
        assertEquals("2", await("SearchOAWorkMyLeave").getString("Type"));
        awaitText(a, "Id：5521(HR-sick-5521)");
        // shown picks the visible detail button, which opens the time-off detail screen.
        shown(a.getWindow().getDecorView(), R.id.btn_detail).performClick();
        Activity detail = open(shadowOf(a).getNextStartedActivity());
        await("SearchOA_WorkSubDaysOffDetail");
        // The detail shows EffectiveDate behind the "存休有效期至：" label.
        awaitText(detail, "存休有效期至：HR-valid-2026-06-30");
    }

    @Test
    public void leaveStatisticsTabChartsTheDaysByLeaveType() throws Exception {
        seed("OA_WorkTotalDaysDetail", Map.of("UserId", "1001", "TypeSubName", "HR-annual-leave", "DayCount", 2.5,
                "Sub", List.of(Map.of("BeginTime", "2026-01-05", "EndTime", "2026-01-06"))));
        Activity a = open(me(com.obnevio.erp.ui.base.UIPagerFragment.class));
        ((androidx.viewpager.widget.ViewPager) shown(a.getWindow().getDecorView(), R.id.vpContent)).setCurrentItem(4);
        JSONObject d = await("SearchOA_WorkTotalDaysDetail");
        assertEquals("1001", d.getString("UserId"));
        // Only the order of the range is checked: its end is after its beginning.
        assertTrue(d.getLong("EndDate") > d.getLong("BeginDate"));
        com.github.mikephil.charting.charts.PieChart chart = (com.github.mikephil.charting.charts.PieChart) shown(a.getWindow().getDecorView(), R.id.pie_chart);
        // The chart gets its data after the reply arrives, so the test polls until getData is
        // non-null.
        for (int i = 0; i < 200 && chart.getData() == null; i++) idle(50);
        // The center text is the seeded DayCount of 2.5 followed by "天".
        assertEquals("2.5天", String.valueOf(chart.getCenterText()));
        assertEquals("HR-annual-leave", chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getLabel());
    }

    @Test
    public void interviewAddFromMessage1306NeedsAnAssessorThenSavesTheInterview() throws Exception {
        seed("OA_EmployeeInterviewTitleCmb", Map.of("Name", "HR-title-1306", "Value", "T1306"));
        Activity sheet = open(message(1306));
        // Menu item id 1 on the interview sheet opens the add screen.
        fragment(sheet).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
        Activity a = open(shadowOf(sheet).getNextStartedActivity());
        await("SearchOA_EmployeeInterviewTitleCmb");
        // A submit before any assessor is chosen: a toast must appear and no save request may
        // reach the server, which find shows by returning null.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("评估人未选择", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(find("SaveOA_EmployeeInterview") == null);
        Fragment f = fragment(a);
        // The assessor is delivered with request code 1002, and the screen then shows it with the
        // "评估人:" label.
        pick(f, 1002, contact(79L, "2079", "孙评估"));
        awaitText(a, "评估人:孙评估");
        a.findViewById(R.id.btn_title).performClick();
        idle(0);
        // The title picker is a child dialog fragment with the tag "show"; idle(0) above lets it
        // attach first.
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) f.getChildFragmentManager().findFragmentByTag("show");
        clickRow(picker.getDialog().getWindow().getDecorView(), "HR-title-1306");
        ((android.widget.EditText) a.findViewById(R.id.et_remark2)).setText("HR-talk-1306");
        a.findViewById(R.id.btn_submit).performClick();
        JSONObject d = await("SaveOA_EmployeeInterview");
        assertEquals("2079", d.getString("userId"));
        // The logged-in user 1001 is sent as fUserId, next to the assessor as userId.
        assertEquals("1001", d.getString("fUserId"));
        assertEquals("T1306", d.getString("title"));
        assertEquals("HR-talk-1306", d.getString("remarks"));
    }

    /** Adds an interview from message 1306 with assessor 2079, title HR-title-n, remark HR-talk-n and one photo, and submits it. */
    private void submitInterviewWithAPhoto(String n) throws Exception {
        Activity sheet = open(message(1306));
        fragment(sheet).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
        Activity a = open(shadowOf(sheet).getNextStartedActivity());
        await("SearchOA_EmployeeInterviewTitleCmb");
        Fragment f = fragment(a);
        pick(f, 1002, contact(79L, "2079", "孙评估"));
        a.findViewById(R.id.btn_title).performClick();
        idle(0);
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) f.getChildFragmentManager().findFragmentByTag("show");
        clickRow(picker.getDialog().getWindow().getDecorView(), "HR-title-" + n);
        ((android.widget.EditText) a.findViewById(R.id.et_remark2)).setText("HR-talk-" + n);
        // System.nanoTime keeps each photo's name apart, so calls in one run don't write over each
        // other's files.
        java.io.File photo = new java.io.File(app.getCacheDir(), "interview-" + System.nanoTime() + ".jpg");
        picture(photo);
        // Request code 1 with the chosen photo paths in SELECTED_PHOTOS, as the photo picker
        // returns them.
        f.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(List.of(photo.getPath()))));
        a.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void interviewAddWhosePhotoFailsToUploadSavesNothing() throws Exception {
        seed("OA_EmployeeInterviewTitleCmb", Map.of("Name", "HR-title-1307", "Value", "T1307"));
        // An empty upload token makes the photo upload fail, and the screen reports "文件上传失败".
        answer("QiniuUpToken", "");
        submitInterviewWithAPhoto("1307");
        TestSupport.waitFor(() -> "文件上传失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Waits a little past the toast, so a late save request would be recorded before the check
        // that none arrived.
        idle(500);
        assertTrue(find("SaveOA_EmployeeInterview") == null);
    }

    @Test
    public void interviewAddWhoseSaveFailsAfterItsPhotoUploadClosesTheUploadPrompt() throws Exception {
        seed("OA_EmployeeInterviewTitleCmb", Map.of("Name", "HR-title-1309", "Value", "T1309"));
        // The save is answered with Code 500 and IsSuccess false after the photo upload has gone
        // through.
        answer("SaveOA_EmployeeInterview", Map.of("Code", 500, "IsSuccess", false, "Message", "HR-busy-1309"));
        submitInterviewWithAPhoto("1309");
        await("SaveOA_EmployeeInterview");
        // Gives the screen time to react to the failed save before the dialogs are inspected.
        idle(3000);
        // No dialog still showing may contain the "正在上传" upload text.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && TestSupport.text(d.getWindow().getDecorView(), "正在上传") != null));
    }

    @Test
    public void interviewFromMessage1308IsAssessedWithADriveFileThenDeletedByItsCreator() throws Exception {
        // The row has FUserId and CreateMan 1001 and IsPGUser 1; with these values its action
        // sheet offers both "评估" and "删除".
        seed("OA_EmployeeInterview", Map.of("Id", 1308, "Title", "HR-interview-1308", "UserId", "1002", "FUserId", "1001",
                "UserName", "陈明", "FUserName", "林芳", "CreateMan", "1001", "IsPGUser", 1, "Remarks", "HR-talk-1308", "CreateTime", "2026-01-05"));
        Activity sheet = open(message(1308));
        awaitText(sheet, "HR-interview-1308");
        TestSupport.click(TestSupport.text(sheet.getWindow().getDecorView(), "HR-interview-1308"));
        androidx.fragment.app.FragmentActivity one = (androidx.fragment.app.FragmentActivity) open(shadowOf(sheet).getNextStartedActivity());
        // The one-interview screen shows the title wrapped in '#' signs.
        awaitText(one, "#HR-interview-1308#");
        one.findViewById(R.id.tv_more).performClick();
        TestSupport.tapIn(one, com.obnevio.erp.ui.UIActionSheet.class, "评估");
        Activity pg = open(shadowOf(one).getNextStartedActivity());
        pg.findViewById(R.id.btn_submit).performClick();
        // A submit before any file is chosen is refused with a toast.
        assertEquals("未选择任何文件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Request code 5 returns drive files as JSON strings under the drive screen's result key.
        fragment(pg).onActivityResult(5, Activity.RESULT_OK, new Intent().putStringArrayListExtra(com.obnevio.erp.ui.pan.UISkyDrive.Companion.getEXTRA_RESULT_DATA(),
                new java.util.ArrayList<>(List.of("{\"FileName\":\"HR-plan-1308.pdf\",\"FileType\":3}"))));
        pg.findViewById(R.id.btn_submit).performClick();
        JSONObject d = await("SaveOA_EmployeeInterview");
        // The save carries the interview's Id as "id" and the chosen file under "fileEntity".
        assertEquals("1308", d.getString("id"));
        assertEquals("HR-plan-1308.pdf", d.getJSONArray("fileEntity").getJSONObject(0).getString("FileName"));
        one.findViewById(R.id.tv_more).performClick();
        TestSupport.tapIn(one, com.obnevio.erp.ui.UIActionSheet.class, "删除");
        // Accepts the confirm dialog that the delete action opens.
        TestSupport.confirm();
        assertEquals("1308", await("DeleteOA_EmployeeInterview").getString("id"));
    }

    /** Writes a small JPEG, as the camera would, to the file. */
    private static void picture(java.io.File file) throws Exception {
        // Creates the parent folders, because the file may sit in a folder that does not exist
        // yet.
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // An 8 by 8 bitmap compressed at JPEG quality 90 gives a small but valid image file.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The sign screen's result: the path of the signature picture it saved. */
    private Intent signature() throws Exception {
        // A unique name under the cache directory, as in the interview helper.
        java.io.File file = new java.io.File(app.getCacheDir(), "Sign_" + System.nanoTime() + ".png");
        picture(file);
        // The result holds only the file's path under the sign screen's published extra key.
        return new Intent().putExtra(com.michael.ui.SignActivity.Companion.getEXTRA_BITMAP_PATH(), file.getPath());
    }

    /** Whether the Qiniu upload stand-in received a file under this key. */
    private static boolean uploaded(String key) {
        // Scans every recorded request for an "upload" service call whose data key equals the
        // given key; key must be non-null, since equals is called on it.
        return erpserver.ErpServer.requests().stream().anyMatch(r -> r.service.equals("upload") && key.equals(r.data.getString("key")));
    }

    /** The text of the QR code an ImageView shows, read back with ZXing. */
    private static String decode(android.widget.ImageView v) {
        // Yields null until the view holds a bitmap, so the polling caller simply tries again.
        if (!(v.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) return null;
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
        // One ARGB int per pixel, width times height in all, the layout that RGBLuminanceSource
        // reads.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // QRCodeReader throws when it finds no code, for example while the image is still
            // being drawn; the catch turns that into null.
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Delivers a contact pick as the contact screen would: the id in a one-element long array
     * under its published extra.
     */
    private static void pick(Fragment f, int requestCode, long contactId) throws Exception {
        f.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{contactId}));
        // Lets the UI work posted by the result run before the test goes on.
        idle(0);
    }
}
