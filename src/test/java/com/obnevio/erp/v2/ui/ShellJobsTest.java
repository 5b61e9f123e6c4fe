/*
 * Robolectric tests for the app shell around login and the account: permissions and forced upgrade
 * at login, password change, contact import, logout, remote logout, the profile, settings and
 * contact screens. Each test drives the real screens, seeds the fake ErpServer, and checks the
 * requests it recorded (TestSupport.find or await), the local contact and message tables, the
 * stored UserInfo, preferences, or the intents the screens started. Setup does not log in, so each
 * test that needs a user calls TestSupport.login itself, and some seed a LogOnUser row first. The
 * helpers settings(), started(), card(), importContacts() and me() reproduce the navigation and
 * data that several tests share.
 */
package com.obnevio.erp.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.App;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.config.PermissionActivity;
import com.obnevio.erp.model.dao.entity.PushMessage;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.ui.im.MqttChatMainFragment;
import com.obnevio.erp.ui.me.UISettings;
import com.obnevio.erp.ui.message.UIMessageList;
import com.obnevio.erp.ui.work.UIWork;
import com.obnevio.erp.utils.web.UiSuperGuideWeb;
import com.obnevio.erp.v2.ui.usercenter.PersonInfoFragment;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.yx.common.vo.UserInfo;
import com.zendetix.room.model.Message;

import erpserver.ErpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** Jobs of the app shell, login and account besides the login itself, which AppStartTest covers. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Granted before LoginActivity starts in the upgrade test;
     * loginAsksForTheMissingPermissionsFirst grants none, so login starts PermissionActivity
     * instead.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The Robolectric application, used for preferences, the cache directory, granted permissions
     * and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test: start local services, reset the fake server's data, and call
     * TestSupport.forgetOldApplication, leaving no user signed in.
     */
    @Before
    public void services() throws Exception {
        LocalServices.start();
        ErpServer.reset();
        TestSupport.forgetOldApplication();
    }

    @Test
    public void loginAsksForTheMissingPermissionsFirst() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // PermissionActivity is expected to be started for a result, so the test reads it from the
        // for-result queue.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
    }

    @Test
    public void aNewerMinimumVersionForcesTheUpgradeDialog() throws Exception {
        // the seeded release, now required
        ErpServer.rows("APP_Version").get(0).putAll(Map.of("MinVersion", "99.0", "Description", "请升级到 99.0"));
        // With every permission granted, login goes on to the version check instead of asking for
        // permissions.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The dialog only appears once the version reply arrives, hence the wait.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(TestSupport.text(dialog.getWindow().getDecorView(), "请升级到 99.0"));
        // With cancelling disabled, the user cannot dismiss the dialog and keep using the old
        // version.
        assertFalse("the upgrade dialog can't be cancelled", shadowOf(dialog).isCancelable());
    }

    @Test
    public void aShortPasswordMustBeChangedOnTheMainScreen() throws Exception {
        // Seeds user 1077 with the three-character password 123, which should make the main screen
        // show the change-password dialog under the fragment tag "show".
        ErpServer.put("LogOnUser", Map.of("UserCode", "1077", "Password", "123", "UserName", "赵敏", "BranchCode", "01"));
        TestSupport.login("1077", "123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment password = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("show");
        assertNotNull("password dialog", password);
        View v = password.requireView();
        ((EditText) v.findViewById(R.id.edit_old_pass)).setText("123");
        ((EditText) v.findViewById(R.id.edit_new_pass)).setText("654321");
        ((EditText) v.findViewById(R.id.edit_new_pass2)).setText("654321");
        // Old password 123 and the new one 654321 typed twice, then submitted.
        v.findViewById(R.id.btn_submit).performClick();
        // The stored user's password changes only after the server call succeeds; the request must
        // carry the user code and the old password.
        TestSupport.waitFor(() -> "654321".equals(UserInfo.Companion.current(app).getPasswd()));
        JSONObject sent = TestSupport.find("ChangePassword");
        assertEquals("1077", sent.getString("UserCode"));
        assertEquals("123", sent.getString("OldPassword"));
    }

    @Test
    public void firstLoginImportsTheContactBookThatTheMeTabShows() throws Exception {
        TestSupport.login();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // UpdateActivity starts MainActivity once the import is done; peek leaves the intent
        // queued, so the next line can still take it.
        TestSupport.waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        Intent intent = TestSupport.me(com.obnevio.erp.ui.me.UIContact.class);
        ContentActivity contacts = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        // Waits for the first imported name, then checks a second one.
        TestSupport.waitFor(() -> TestSupport.text(contacts.getWindow().getDecorView(), "林芳") != null);
        assertNotNull(TestSupport.text(contacts.getWindow().getDecorView(), "陈明"));
    }

    @Test
    public void settingsLogoutDropsTheDeviceAndTheStoredUser() throws Exception {
        TestSupport.login();
        android.app.Activity settings = settings();
        settings.findViewById(R.id.btnExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> TestSupport.find("DeleteClientId") != null);
        // Logout must tell the server to drop this device's id.
        assertEquals(App.getInstance().getDeviceId_2(), TestSupport.find("DeleteClientId").getString("UuId"));
        // The default here is false, so the check passes both when the flag is cleared and when it
        // is removed.
        assertFalse(app.getSharedPreferences("ERP_SHARED_PREFERENCES", 0).getBoolean("com.yx.KEY_LOGIN_STATE", false));
    }

    @Test
    public void messageListShowsTheStoredReminders() {
        PushMessage message = new PushMessage();
        message.setTitle("补货建议单");
        message.setContent("条形码:'B200', 建议补货:'5'");
        message.setCreateTime(new Date());
        // Inserted straight into the local table; no login is needed for the list to show it.
        App.getInstance().getDaoSession().getPushMessageDao().insert(message);
        Intent intent = IntentHelper.startFragment(app, null, UIMessageList.class.getName());
        ContentActivity list = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        assertNotNull(TestSupport.text(list.getWindow().getDecorView(), "补货建议单"));
    }

    @Test
    public void profileShowsMyContactCard() throws Exception {
        TestSupport.login();
        UserContact me = new UserContact();
        me.setUserId("1001");
        me.setCName("陈明");
        me.setDepartmentName("信息部");
        me.setType("1");
        me.setCompany("YXSY");
        App.getInstance().getDaoSession().getUserContactDao().insert(me);
        Intent intent = TestSupport.me(PersonInfoFragment.class);
        ContentActivity profile = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(profile.getWindow().getDecorView(), "陈明") != null);
        assertNotNull(TestSupport.text(profile.getWindow().getDecorView(), "信息部"));
        ((androidx.recyclerview.widget.RecyclerView) profile.findViewById(R.id.list)).scrollToPosition(7);
        TestSupport.idle();
        TestSupport.clickRow(profile.getWindow().getDecorView(), "我的二维码");
        android.app.Activity code = TestSupport.open(shadowOf(profile).getNextStartedActivity());
        android.widget.ImageView qr = code.findViewById(R.id.qr_code);
        // The QR image is produced asynchronously, so the test waits until the view has a
        // drawable.
        TestSupport.waitFor(() -> qr.getDrawable() != null);
        // The name line reads name(user id).
        assertEquals("陈明(1001)", ((TextView) code.findViewById(R.id.tv_name)).getText().toString());
    }

    /** The signed-in user's own contact, as the contact import stores it. */
    private static UserContact me() {
        UserContact me = new UserContact();
        me.setUserId("1001");
        me.setCName("陈明");
        me.setType("1");
        me.setCompany("YXSY");
        return me;
    }

    @Test
    public void myNewHeadPictureIsUploadedAndSaved() throws Exception {
        TestSupport.login();
        UserContact me = me();
        App.getInstance().getDaoSession().getUserContactDao().insert(me);
        Intent intent = TestSupport.me(PersonInfoFragment.class);
        ContentActivity profile = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(profile.getWindow().getDecorView(), "陈明") != null);
        profile.findViewById(R.id.ivHead).performClick();
        // The picker is started for a result, and the test answers it with one path under
        // SELECTED_PHOTOS.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        java.io.File pic = new java.io.File(app.getCacheDir(), "head.png");
        // A small file on disk is enough to stand in for the chosen picture.
        java.nio.file.Files.write(pic.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(profile).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(List.of(pic.getPath()))));
        JSONObject saved = TestSupport.await("App_UpdateHeadPic");
        assertEquals("1001", saved.getString("UserCode"));
        // The upload request's key must equal the imageName sent to App_UpdateHeadPic, tying the
        // stored head picture to the uploaded file.
        assertTrue(ErpServer.requests().stream().anyMatch(r -> r.service.equals("upload") && r.data.getString("key").equals(saved.getString("imageName"))));
    }

    @Test
    public void liveSalesWidgetShowsTodaysTargetAndOpensShopSales() throws Exception {
        // Seeds user 1078 of branch 05 with IsShowSaleXF set to "1", which the test expects to
        // show the live sales widget.
        ErpServer.put("LogOnUser", Map.of("UserCode", "1078", "Password", "123456", "BranchCode", "05", "IsShowSaleXF", "1"));
        ErpServer.put("ShopRetailImmediate", Map.of("Table", List.of(Map.of("DayZBComplate", "45.5", "MonthZBComplate", "60"))));
        TestSupport.login("1078", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server's "45.5" must appear with two decimals and a percent sign, as "45.50 %".
        TestSupport.waitFor(() -> TestSupport.text(main.getWindow().getDecorView(), "45.50 %") != null);
        assertEquals("05", TestSupport.find("SearchShopRetailImmediate").getString("loginBranchCode"));
        ((View) main.findViewById(R.id.tv_percent_1).getParent().getParent()).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened != null && !"店铺销售实况".equals(opened.getStringExtra("com.michael.EXTRA_TITLE"))) opened = shadowOf(main).getNextStartedActivity();
        assertNotNull("shop sales opened", opened);
    }

    @Test
    public void aLoginOnAnotherDeviceLogsThisOneOut() throws Exception {
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MqttChatMainFragment chat = null;
        // Finds the chat fragment among the main screen's fragments; without it, the newMessage
        // call below throws.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MqttChatMainFragment) chat = (MqttChatMainFragment) f;
        Message notice = new Message();
        notice.setFrom("50000");
        // A type 5001 notice from sender 50000, with extra OtherPhone, should log this device out
        // just as the settings logout does.
        notice.setType(5001);
        notice.setContent("账号已在其他设备登录");
        notice.setAttrs(new org.json.JSONObject(Map.of("extra", "OtherPhone")));
        chat.newMessage(notice);
        TestSupport.waitFor(() -> TestSupport.find("DeleteClientId") != null);
        assertFalse(app.getSharedPreferences("ERP_SHARED_PREFERENCES", 0).getBoolean("com.yx.KEY_LOGIN_STATE", false));
    }

    @Test
    public void guideTabOpensTheGuidePageAndTheChatTitleTheWorkHub() throws Exception {
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // started() drains the queue up to the first activity of that class.
        assertEquals(UiSuperGuideWeb.class.getName(), started(main, UiSuperGuideWeb.class.getName()).getComponent().getClassName());
        main.findViewById(R.id.work_title).performClick();
        Intent hub = started(main, CommonActivity.class.getName());
        CommonActivity work = Robolectric.buildActivity(CommonActivity.class, hub).setup().get();
        boolean shown = false;
        // Passes if any fragment hosted by the work activity is a UIWork.
        for (androidx.fragment.app.Fragment f : work.getSupportFragmentManager().getFragments()) shown |= f instanceof UIWork;
        assertTrue("UIWork shown", shown);
    }

    @Test
    public void colleagueCardShowsNumberPhoneAndCircles() throws Exception {
        TestSupport.login();
        // Seeds one user row whose role list links it to a circle, so the card can show the circle
        // name along with the name and phone.
        ErpServer.put("Sys_UsersByTime", Map.of("Id", 7, "UserId", "1002", "Username", "林芳",
                "PhoneNum", "13800000002", "RoleList", List.of(Map.of("RoleId", 3, "RoleName", "店长", "CircleId", 5,
                        "CircleName", "门店圈", "ParentCode", "A1"))));
        Intent intent = IntentHelper.startFragment(app, null, UIMessageList.class.getName());
        ContentActivity host = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        IntentHelper.showUserInfo(host, "1002");
        // The card fragment may not exist yet, so both its presence and its circle text are
        // polled.
        TestSupport.waitFor(() -> card(host) != null && TestSupport.text(card(host), "门店圈") != null);
        assertNotNull(TestSupport.text(card(host), "林芳"));
        assertNotNull(TestSupport.text(card(host), "13800000002"));
    }

    @Test
    public void colleagueCardIsKeptWhenTheUserSyncEndsOnAnEmptyPage() throws Exception {
        TestSupport.login();
        // Clears the sync mark before the test and again in finally, so neither this test nor the
        // next is kept from syncing.
        forgetLastUserSync();
        try {
            // 500 role rows fill the first page of the sync, so it asks for a second one, which comes back empty
            ErpServer.put("Sys_UsersByTime", Map.of("Id", 7, "UserId", "1002", "Username", "林芳", "RoleList",
                    List.of(Map.of("RoleId", 3, "RoleName", "店长", "CircleId", 5, "CircleName", "门店圈", "ParentCode", "A1"))));
            // Indexes 1 to 499 add 499 rows, which with the row above make the 500 the comment
            // refers to.
            for (int i = 1; i < 500; i++)
                ErpServer.put("Sys_UsersByTime", Map.of("Id", 100 + i, "UserId", "U" + i, "Username", "同事" + i, "RoleList",
                        List.of(Map.of("RoleId", 4, "RoleName", "店员", "CircleId", 6, "CircleName", "店员圈", "ParentCode", "A2"))));
            Intent intent = IntentHelper.startFragment(app, null, UIMessageList.class.getName());
            ContentActivity host = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
            IntentHelper.showUserInfo(host, "1002");
            TestSupport.waitFor(() -> card(host) != null && TestSupport.text(card(host), "门店圈") != null);
            assertNotNull(TestSupport.text(card(host), "林芳"));
        } finally {
            forgetLastUserSync();
        }
    }

    /** The user sync runs at most once in five minutes per process; a test that needs it clears the mark. */
    private static void forgetLastUserSync() throws ReflectiveOperationException {
        // lastUpdateTime is static, so it is set with a null receiver.
        java.lang.reflect.Field last = com.obnevio.erp.repository.UserRepository.class.getDeclaredField("lastUpdateTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void editingBasicInfoSavesSexAndPhone() throws Exception {
        TestSupport.login();
        UserContact me = me();
        me.setSex("女");
        me.setPhoneNum("13800000001");
        // A fixed row id lets the test reload exactly this row after the edit.
        me.setId(1L);
        // the screens read the contacts through DBHelper, which keeps the first App of this JVM
        com.obnevio.erp.model.dao.UserContactDao contacts = com.obnevio.erp.datasource.DBHelper.Companion.instance().getContactDao();
        // insertOrReplace keeps a row with the same id from being duplicated.
        contacts.insertOrReplace(me);
        Intent intent = TestSupport.me(PersonInfoFragment.class);
        ContentActivity profile = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(profile.getWindow().getDecorView(), "陈明") != null);
        // Menu item 2 is expected to open the basic-info form.
        shadowOf(profile).clickMenuItem(2);
        android.app.Activity form = Robolectric.buildActivity(com.michael.ui.ContentActivityNew.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("13800000001", ((EditText) form.findViewById(R.id.et_mobile_number)).getText().toString());
        ((android.widget.RadioButton) form.findViewById(R.id.rb_male)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_mobile_number)).setText(" 13900000009 ");
        form.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = TestSupport.await("UpdateUserBasicInformation");
        // Choosing male must send sex as "1" and store 男 in the contact row.
        assertEquals("1", sent.getString("sex"));
        assertEquals("13900000009", sent.getString("phoneNum"));
        TestSupport.waitFor(() -> "13900000009".equals(UserInfo.Companion.current(app).getPhoneNum()));
        // detachAll drops the DAO's cached entities, so load reads the saved row instead of the
        // object inserted earlier.
        contacts.detachAll();
        assertEquals("男", contacts.load(1L).getSex());
    }

    @Test
    public void profileListsMyDirectSubordinates() throws Exception {
        // Signed in as 1002, the subordinate list must show 1001 but not 1002 itself.
        TestSupport.login("1002", "123456");
        importContacts();
        Intent intent = TestSupport.me(PersonInfoFragment.class);
        ContentActivity profile = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(profile.getWindow().getDecorView(), "门店部") != null);
        ((androidx.recyclerview.widget.RecyclerView) profile.findViewById(R.id.list)).scrollToPosition(6);
        TestSupport.idle();
        View row = TestSupport.text(profile.getWindow().getDecorView(), "直属下级");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(com.obnevio.erp.ui.me.ZSUsersList.class.getName(), next.getStringExtra("com.michael.EXTRA_CONTENT_FRAGMENT"));
        android.app.Activity list = Robolectric.buildActivity(com.michael.ui.ContentActivityNew.class, next).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(list.getWindow().getDecorView(), "陈明(1001)") != null);
        assertEquals(null, TestSupport.text(list.getWindow().getDecorView(), "林芳(1002)"));
    }

    @Test
    public void contactSearchNarrowsThePeopleToTheName() throws Exception {
        TestSupport.login();
        importContacts();
        Intent intent = TestSupport.me(com.obnevio.erp.ui.me.UIContact.class);
        ContentActivity contacts = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(contacts.getWindow().getDecorView(), "陈明(1001)") != null);
        androidx.appcompat.widget.Toolbar bar = contacts.findViewById(com.yx.common.R.id.toolbar);
        ((androidx.appcompat.widget.SearchView) bar.getMenu().findItem(R.integer.actionSearch).getActionView()).setQuery("林", true);
        TestSupport.waitFor(() -> TestSupport.text(contacts.getWindow().getDecorView(), "陈明(1001)") == null);
        assertNotNull(TestSupport.text(contacts.getWindow().getDecorView(), "林芳(1002)"));
    }

    @Test
    public void settingsVersionCheckOffersTheNewerVersion() throws Exception {
        TestSupport.login();
        // Raising VersionCode on the seeded release makes the server offer a newer version.
        ErpServer.rows("APP_Version").get(0).putAll(Map.of("VersionCode", "99.0", "Description", "99.0 新增审批提醒"));
        android.app.Activity settings = settings();
        settings.findViewById(R.id.btnCheckVersion).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The version query must name the app YXSYERP.
        assertEquals("YXSYERP", TestSupport.find("SearchAPP_Version").getString("appName"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(TestSupport.text(offer.getWindow().getDecorView(), "99.0 新增审批提醒"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Accepting the offer opens the download link with ACTION_VIEW.
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://files.example/app.apk", download.getDataString());
    }

    @Test
    public void settingsClearsTheCacheItShows() throws Exception {
        TestSupport.login();
        java.io.File cached = new java.io.File(app.getCacheDir(), "images/old.jpg");
        cached.getParentFile().mkdirs();
        // 2048 bytes of cached data give the button a nonzero size to show.
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        android.app.Activity settings = settings();
        TextView clear = settings.findViewById(R.id.btnClearCache);
        assertTrue(clear.getText().toString(), cached.exists());
        // Keeps only the size inside the full-width parentheses of the button text, e.g.
        // 清除缓存（2.00K） would give 2.00K.
        String shown = clear.getText().toString().replaceAll(".*（(.*)）", "$1");
        clear.performClick();
        assertFalse(cached.exists());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(TestSupport.text(prompt.getWindow().getDecorView(), "已清除缓存 " + shown));
        // After clearing, the button shows a size of 0.00B.
        assertEquals("清除缓存（0.00B）", clear.getText().toString());
        // The prompt is expected to dismiss itself.
        TestSupport.waitFor(() -> !prompt.isShowing());
    }

    @Test
    public void settingsDownloadedFilesAreListedAndDeleted() throws Exception {
        TestSupport.login();
        java.io.File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).mkdirs();
        java.io.File report = new java.io.File(downloads, "report.pdf");
        // 1536 bytes are listed as 1.50K, since 1536 / 1024 = 1.5.
        java.nio.file.Files.write(report.toPath(), new byte[1536]);
        android.app.Activity settings = settings();
        settings.findViewById(R.id.btnSelectFile).performClick();
        android.app.Activity files = TestSupport.open(shadowOf(settings).getNextStartedActivity());
        TestSupport.awaitText(files, "1.50K");
        // Menu item 2 is expected to switch the list into selection mode, then everything is
        // selected, deleted and confirmed.
        shadowOf(files).clickMenuItem(2);
        files.findViewById(R.id.tv_selected_all).performClick();
        files.findViewById(R.id.tv_delete_all).performClick();
        TestSupport.confirm();
        assertFalse(report.exists());
        // After deletion, no view in the list shows the size any longer.
        assertEquals(null, TestSupport.withText(files.getWindow().getDecorView(), "1.50K"));
    }

    @Test
    public void settingsDownloadedPictureOpensFromTheFileItself() throws Exception {
        TestSupport.login();
        android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).mkdirs();
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        java.io.File photo = new java.io.File(pictures, "shelf.jpg");
        // 512 bytes, below 1024, are listed as 512.00B.
        java.nio.file.Files.write(photo.toPath(), new byte[512]);
        android.app.Activity settings = settings();
        settings.findViewById(R.id.btnSelectFile).performClick();
        android.app.Activity files = TestSupport.open(shadowOf(settings).getNextStartedActivity());
        TestSupport.tap(TestSupport.awaitText(files, "512.00B"));
        Intent viewer = shadowOf(files).getNextStartedActivity();
        // Tapping the picture must hand the viewer the file's own path as the only entry.
        assertEquals(List.of(photo.getPath()), viewer.getStringArrayListExtra("EXTRA_IMAGE_PATH"));
    }

    @Test
    public void aboutShowsTheVersionAndItsFeedbackWantsTitleAndContent() throws Exception {
        TestSupport.login();
        android.app.Activity settings = settings();
        settings.findViewById(R.id.btnAbout).performClick();
        android.app.Activity about = TestSupport.open(shadowOf(settings).getNextStartedActivity());
        // The shown version must equal the installed package's versionName.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) about.findViewById(R.id.tv_versions)).getText().toString());
        about.findViewById(R.id.ll_opioion).performClick();
        android.app.Activity feedback = TestSupport.open(shadowOf(about).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("审批提醒太多");
        // The first submit has a content but no title and must be refused; the second, with both
        // filled in, gets the toast 接口还没开好.
        shadowOf(feedback).clickMenuItem(2);
        assertEquals("标题或者内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_title)).setText("提醒");
        shadowOf(feedback).clickMenuItem(2);
        assertEquals("接口还没开好", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Settings as the Me tab's toolbar button opens them. */
    private android.app.Activity settings() throws Exception {
        // Opens the main screen, then the settings through the user-center toolbar's menu item 1,
        // and checks that UISettings is the hosted fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        androidx.appcompat.widget.Toolbar bar = TestSupport.childOf(main, com.obnevio.erp.v2.ui.usercenter.UserCenterFragment.class)
                .requireView().findViewById(R.id.toolbar);
        bar.getMenu().performIdentifierAction(1, 0);
        Intent next = started(main, com.michael.ui.ContentActivityNew.class.getName());
        assertEquals(UISettings.class.getName(), next.getStringExtra("com.michael.EXTRA_CONTENT_FRAGMENT"));
        return TestSupport.open(next);
    }

    /** The first login's contact import (UpdateActivity), up to the main screen it opens. */
    private static void importContacts() throws InterruptedException {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
    }

    /**
     * Returns the view of the UserInfoFragment in the host, or null while no such fragment is
     * attached.
     */
    private static View card(ContentActivity host) {
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof com.obnevio.erp.ui.contact.UserInfoFragment) return f.getView();
        return null;
    }

    /**
     * Drains the started-activity queue, discarding non-matching intents, and returns the first
     * one for class cls; an empty queue fails the test with an AssertionError.
     */
    private static Intent started(android.app.Activity a, String cls) {
        Intent next;
        while ((next = shadowOf(a).getNextStartedActivity()) != null)
            if (next.getComponent() != null && cls.equals(next.getComponent().getClassName())) return next;
        throw new AssertionError(cls + " not started");
    }


}
