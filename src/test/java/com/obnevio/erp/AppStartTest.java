package com.obnevio.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.obnevio.erp.v2.ui.LoginActivity;
import com.obnevio.erp.v2.ui.SplashActivity;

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
}
