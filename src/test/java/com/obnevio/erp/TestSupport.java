package com.obnevio.erp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.obnevio.erp.v2.viewmodel.LoginViewModel;
import com.yx.common.vo.UserInfo;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: log in through the app's own login call (which also lets the chat tab bind the MQTT service, as a
 * device would), and a bounded wait that runs the main looper.
 */
public final class TestSupport {
    private static final long WAIT_MS = 20000;
    private static final long CALLBACK_ON_CLEAR_CHANGE = 119147584L;

    private TestSupport() {}

    /** Logs in as seeded user 1001 (password 123456). */
    public static UserInfo login() throws Exception {
        return login("1001", "123456");
    }

    /**
     * Starts the local services and logs in through LoginViewModel against the server stand-in, which stores the user
     * as the app does after a login (SharedPreferences ERP_SHARED_PREFERENCES); returns that user.
     */
    public static UserInfo login(String userCode, String password) throws Exception {
        LocalServices.start();
        Application app = RuntimeEnvironment.getApplication();
        forgetOldApplication();
        serveMqttService(app);
        preferencesAsTargetSdk28();
        ViewModelStore store = new ViewModelStore();
        try {
            LoginViewModel vm = new ViewModelProvider(store, new ViewModelProvider.AndroidViewModelFactory(app))
                    .get(LoginViewModel.class);
            vm.updateUsername(userCode);
            vm.updatePassword(password);
            vm.tryLogin();
            waitFor(() -> loggedIn(app) || vm.getErrorMessage().getValue() != null);
            if (!loggedIn(app)) throw new AssertionError("login of " + userCode + " refused: " + vm.getErrorMessage().getValue());
            return UserInfo.Companion.current(app);
        } finally {
            store.clear();
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within " + WAIT_MS + " ms");
            Thread.sleep(20);
        }
    }

    /**
     * ViewModelProviders.of(activity) keeps the first Application it was given in a static factory; each test has a new
     * App, so a later test's view models would read and write the old App's SharedPreferences. Drops that factory.
     */
    public static void forgetOldApplication() throws ReflectiveOperationException {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Robolectric answers a bindService with no binder unless told which service serves it: MqttAndroidClient needs it. */
    public static void serveMqttService(Application app) {
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent(app, MqttService.class)));
    }

    /**
     * The app targets SDK 28, where SharedPreferences.Editor.clear() (logout) calls no listener; under Robolectric the
     * platform's compatibility changes are all on, as for the newest target, and the listener would get a null key.
     */
    private static void preferencesAsTargetSdk28() throws ReflectiveOperationException {
        Class<?> delegate = Class.forName("android.compat.Compatibility$BehaviorChangeDelegate");
        Object asTarget28 = Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[] {delegate}, (proxy, m, args) ->
                m.getName().equals("isChangeEnabled") ? (Object) ((Long) args[0] != CALLBACK_ON_CLEAR_CHANGE)
                        : m.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy)
                        : m.getName().equals("equals") ? (Object) (proxy == args[0]) : null);
        Class.forName("android.compat.Compatibility").getMethod("setBehaviorChangeDelegate", delegate).invoke(null, asTarget28);
    }

    private static boolean loggedIn(Context app) {
        return app.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("com.yx.KEY_LOGIN_STATE", false);
    }
}
