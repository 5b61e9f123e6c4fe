/*
 * Drives the app's start under Robolectric against the local services: the splash, login, update
 * and main activities, each built from the intent the one before it started. LocalServices is
 * started once for the class. Each test first calls TestSupport.forgetOldApplication and
 * ErpServer.reset before it builds anything. Tests seed server replies with ErpServer.put, act on
 * views, then use TestSupport.waitFor for background work before they read the next started intent
 * or the requests the server recorded.
 */
package com.obnevio.erp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.job.http.GetSplashInfo;
import com.obnevio.erp.v2.ui.LoginActivity;
import com.obnevio.erp.v2.ui.MainActivity;
import com.obnevio.erp.v2.ui.SplashActivity;
import com.obnevio.erp.v2.ui.UpdateActivity;

import erpserver.ErpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void freshApp() throws Exception {
        TestSupport.forgetOldApplication();
        ErpServer.reset();
    }

    @Test
    public void splashWithoutVideoHandsOverToLogin() {
        // The Robolectric application must be the object App.getInstance() hands out, with its job
        // manager already made.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertNotNull(App.getInstance().getJobManager());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no guide video stored, the splash starts LoginActivity at once and finishes itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Login is built from the intent the splash started, as the system would do, and must show
        // both input fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.editUserName).isShown());
        assertTrue(login.findViewById(R.id.editPassword).isShown());
    }

    @Test
    public void splashPlaysTheGuideVideoItFetchedThenHandsOverToLogin() throws Exception {
        byte[] bytes = "guide video 7".getBytes(StandardCharsets.UTF_8);
        Path files = Files.createTempDirectory("files");
        Files.write(files.resolve("guide-7.mp4"), bytes);
        System.setProperty("erp.server.files", files.toString());
        // One guide page with Number 2 and a single sub-entry of FileType "6" whose Path names the
        // file written above in the directory the server serves from.
        ErpServer.put("OA_GuidePageSubForLogin", Map.of("Id", 7, "Number", 2,
                "Sub", List.of(Map.of("Id", 1, "Sid", 7, "FileType", "6", "Path", "guide-7.mp4"))));
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the first start nothing is stored yet, so the splash still goes straight to login
        // while it fetches the guide in the background.
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        TestSupport.waitFor(() -> GetSplashInfo.getSplashInfo(app).getSub() != null);
        // The stored sub-entry's path now points at a local copy, whose bytes must equal the
        // served file's.
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(GetSplashInfo.getSplashInfo(app).getSub().get(0).getPath())));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the second splash prepare its player before the view and its state are checked.
        TestSupport.idle();
        PlayerView video = splash.findViewById(R.id.player_view);
        assertTrue(video.isShown());
        assertEquals(Player.STATE_READY, ((SimpleExoPlayer) video.getPlayer()).getPlaybackState());
        // Number was seeded as 2 and one showing has now begun, so 2 - 1 = 1 play is left.
        assertEquals("plays left", 1, GetSplashInfo.getSplashInfo(app).getTimes());
        // While the video plays, the splash must not move on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // the player reports the end of the video (the stand-in decodes nothing, so it never gets there itself)
        splash.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theStoredUserIsLoggedInOnTheNextStartWithoutTheForm() throws Exception {
        // The first login with the form goes on to UpdateActivity; its intent is consumed here so
        // the next start's intents stand alone.
        assertEquals(UpdateActivity.class.getName(), nextStarted(loginAs("1001", "123456")).getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A new splash hands over to login again, this time built from the intent the splash
        // started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Login fills the user name from what the first login stored.
        assertEquals("1001", ((EditText) login.findViewById(R.id.editUserName)).getText().toString());
        // Without any tap this login goes straight on to MainActivity, skipping the update screen.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        List<JSONObject> logins = TestSupport.requests("UserLoginOn");
        // The last UserLoginOn request must carry the stored user code and password, so the
        // automatic login reuses both.
        assertEquals("1001", logins.get(logins.size() - 1).getString("UserCode"));
        assertEquals("123456", logins.get(logins.size() - 1).getString("Password"));
    }

    @Test
    public void loginStaysDisabledWhileAFieldIsEmpty() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.editUserName);
        EditText password = login.findViewById(R.id.editPassword);
        Button button = login.findViewById(R.id.btnLogin);
        user.setText("u001");
        // Runs the work the text change queued on the main looper, so the button's enabled state
        // is current before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        // The tap on a disabled button must have no effect.
        button.performClick();
        user.setText("");
        password.setText("secret");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // TODO server stand-in: no LogOnService request received
    }

    @Test
    public void seededUserLogsInThroughContactImportToMainWithFiveTabs() throws Exception {
        LoginActivity login = loginAs("1001", "123456");
        Intent next = nextStarted(login);
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        // The update screen, once set up, goes on to MainActivity by itself.
        next = nextStarted(update);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        // The logged-in user is readable through UserInfo.current afterwards.
        assertEquals("1001", com.yx.common.vo.UserInfo.Companion.current(main).getUserCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = loginAs("1001", "wrong-pass");
        TextInputLayout field = login.findViewById(R.id.pEditPassword);
        // the view model posts the message, then the button's state
        TestSupport.waitFor(() -> field.getError() != null && login.findViewById(R.id.btnLogin).isEnabled());
        // The error shown is the server's message text, not one made up by the app.
        assertEquals("用户名或密码错误", field.getError().toString());
        // A failed login starts no further activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    private static LoginActivity loginAs(String user, String password) {
        // Grants, up front, the permissions the login flow may check or ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editUserName)).setText(user);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        // Lets the text changes reach the button before the tap; without this the button may still
        // be disabled and the click does nothing.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /**
     * Peeks first, so that waiting does not consume the intent; getNextStartedActivity then takes
     * it off the queue and returns it.
     */
    private static Intent nextStarted(android.app.Activity a) throws InterruptedException {
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
