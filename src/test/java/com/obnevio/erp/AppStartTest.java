package com.obnevio.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.v2.ui.LoginActivity;
import com.obnevio.erp.v2.ui.MainActivity;
import com.obnevio.erp.v2.ui.SplashActivity;
import com.obnevio.erp.v2.ui.UpdateActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void freshApp() throws Exception {
        TestSupport.forgetOldApplication();
    }

    @Test
    public void splashWithoutVideoHandsOverToLogin() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertNotNull(App.getInstance().getJobManager());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.editUserName).isShown());
        assertTrue(login.findViewById(R.id.editPassword).isShown());
    }

    @Test
    public void loginStaysDisabledWhileAFieldIsEmpty() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.editUserName);
        EditText password = login.findViewById(R.id.editPassword);
        Button button = login.findViewById(R.id.btnLogin);
        user.setText("u001");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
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
        next = nextStarted(update);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("1001", com.yx.common.vo.UserInfo.Companion.current(main).getUserCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = loginAs("1001", "wrong-pass");
        TextInputLayout field = login.findViewById(R.id.pEditPassword);
        // the view model posts the message, then the button's state
        TestSupport.waitFor(() -> field.getError() != null && login.findViewById(R.id.btnLogin).isEnabled());
        assertEquals("用户名或密码错误", field.getError().toString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    private static LoginActivity loginAs(String user, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editUserName)).setText(user);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    private static Intent nextStarted(android.app.Activity a) throws InterruptedException {
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
