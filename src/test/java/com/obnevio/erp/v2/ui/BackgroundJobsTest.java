/*
 * Robolectric tests that start each background job through the entry point the app uses: launching
 * MainActivity or SplashActivity, starting a service command, firing the alarms a service
 * scheduled, delivering a message to a service, or calling a static upload or a WebService call
 * directly. Each test seeds the fake ErpServer with the rows a job reads, then polls with
 * TestSupport.waitFor until the job's effect shows up in shared preferences, the DAO session, or
 * the requests the fake server recorded. The setup before every test leaves user 1001 signed in
 * against freshly reset server data.
 */
package com.obnevio.erp.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.App;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.chenjie.ErpHandleService;
import com.obnevio.erp.job.http.GetSplashInfo;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.PushMessage;
import com.obnevio.erp.model.ui.work.BadgeInfo;
import com.obnevio.erp.service.AlarmService;
import com.obnevio.erp.ui.circle.meeting.MeetingControllerService;
import com.yx.common.datasource.WebService;
import com.yx.common.vo.UserInfo;
import com.zendetix.room.model.Message;

import erpserver.ErpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.Map;

/** Background and system jobs, each started the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * The Robolectric application, used to read preferences and system services and to record the
     * activities started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test in this order: start the local services, reset the fake server's data,
     * then log in, so every test begins signed in as the user whose id 1001 the assertions expect.
     */
    @Before
    public void loggedIn() throws Exception {
        LocalServices.start();
        ErpServer.reset();
        TestSupport.login();
    }

    @Test
    public void mainScreenStoresTheBadgeCountsTheServerReports() throws Exception {
        // Nested maps stand in for the server's badge reply; the test expects the commission count
        // 2 and the goods count 3 to reach the stored BadgeInfo.
        ErpServer.put("OA_TaskNumber", Map.of("OATask0000", Map.of("ATMe_Unread", 4),
                "OACommission", Map.of("CommissionATMe_Unread", 2), "MyGoodsUnRecived", 3));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The request is asynchronous, so the test waits on one stored value (goods 3) and only
        // then reads the others.
        TestSupport.waitFor(() -> BadgeInfo.initFromPreferences(app).getMyGoodUnread() == 3);
        assertEquals(2, BadgeInfo.initFromPreferences(app).getCommissionAtMeUnread());
        // Also checks that the badge query sent the signed-in user's id.
        assertEquals("1001", TestSupport.find("SearchOA_TaskNumber").getString("UserId"));
    }

    @Test
    public void mainScreenSyncsTheContactBookIntoTheLocalDatabase() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the contact sync has written at least one row; the first stored contact is
        // expected to be user 1001.
        TestSupport.waitFor(() -> App.getInstance().getDaoSession().getUserContactDao().count() > 0);
        assertEquals("1001", App.getInstance().getDaoSession().getUserContactDao().loadAll().get(0).getUserId());
    }

    @Test
    public void loginLogCarriesTheLocationAndDevice() throws Exception {
        Intent intent = new Intent(app, ErpHandleService.class).setAction(ErpHandleService.ACTION_SEND_LOGIN_INFO);
        // The ACTION_SEND_LOGIN_INFO intent is delivered by startCommand with flags 0 and start id
        // 1, as the system would deliver it.
        Robolectric.buildService(ErpHandleService.class, intent).create().startCommand(0, 1);
        TestSupport.waitFor(() -> TestSupport.find("SaveSys_LoginLog") != null);
        JSONObject log = TestSupport.find("SaveSys_LoginLog");
        assertEquals("1001", log.getString("userId"));
        // The expected address comes from the amap.address property when it is set, and from the
        // default string otherwise.
        assertEquals(System.getProperty("amap.address", "浙江省杭州市西湖区"), log.getString("address"));
        assertEquals(App.getInstance().getDeviceId_2(), log.getString("clientId"));
    }

    @Test
    public void aFailedRequestsLogIsUploaded() throws Exception {
        // Points the log upload port at the fake server's port, so the upload appears in
        // ErpServer.requests().
        System.setProperty("erp.log.port", System.getProperty("erp.server.port"));
        RequestJob.uploadLog(RequestJob.AppLog.newInstance(app, 500, Map.of("url", "http://erp.example/Missing.ashx")));
        // Passes as soon as any recorded request has the service path /log/upload; the payload is
        // not checked.
        TestSupport.waitFor(() -> ErpServer.requests().stream().anyMatch(r -> r.service.equals("/log/upload")));
    }

    @Test
    public void dailyAlarmsStoreTheReplenishmentSuggestionAndTheCountReminder() throws Exception {
        ErpServer.put("BHJYDan", Map.of("条形码", "A100", "建议补货量", "3"));
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Starting the service must schedule exactly two alarms, each repeating daily; sending
        // each alarm's PendingIntent runs its job as if the alarm had fired.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            alarm.operation.send();
        }
        // One push message per alarm; the contents are joined so the two checks below hold
        // whatever order the rows load in.
        TestSupport.waitFor(() -> App.getInstance().getDaoSession().getPushMessageDao().count() == 2);
        StringBuilder contents = new StringBuilder();
        for (PushMessage m : App.getInstance().getDaoSession().getPushMessageDao().loadAll()) contents.append(m.getContent());
        assertTrue(contents.toString(), contents.toString().contains("条形码:'A100', 建议补货:'3'"));
        assertTrue(contents.toString(), contents.toString().contains("点数时间到请点数"));
    }

    @Test
    public void meetingMessageFromAnotherUserOpensTheMeeting() {
        MeetingControllerService service = Robolectric.buildService(MeetingControllerService.class).create().get();
        Message message = new Message();
        // Type 500 from user 1002, not the signed-in 1001; the meeting id travels as the string
        // "42" and must arrive as the int 42 under KEY_ID in the fragment arguments.
        message.setType(500);
        message.setFrom("1002");
        message.setAttrs(new org.json.JSONObject(Map.of("metting_id", "42")));
        service.newMessage(message);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getBundleExtra(ContentActivity.EXTRA_FRAGMENT_ARGS).getInt("KEY_ID"));
    }

    @Test
    public void splashRefreshesTheGuideVideoInfo() throws Exception {
        ErpServer.put("OA_GuidePageSubForLogin", Map.of("Id", 7, "Number", 2, "Sub", List.of()));
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.waitFor(() -> GetSplashInfo.getSplashInfo(app).getId() == 7);
        assertEquals(2, GetSplashInfo.getSplashInfo(app).getTimes());
    }

    @Test
    public void serverTimeComesFromTheServer() {
        // The fake server answers GetDateTimeNow with a fixed long, and blockingGet waits for the
        // returned single to emit it.
        ErpServer.answer("GetDateTimeNow", 1700000000L);
        assertEquals(Long.valueOf(1700000000L), new WebService(UserInfo.Companion.current(app)).getSystemTimeInfo().blockingGet());
    }

}
