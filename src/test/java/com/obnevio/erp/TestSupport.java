package com.obnevio.erp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.v2.viewmodel.LoginViewModel;
import com.yx.common.vo.UserInfo;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: log in through the app's own login call, a bounded wait that runs the main looper, the requests
 * the server stand-in received, and text lookup.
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data fields of each request of the operation that the server stand-in received, in order. */
    public static List<JSONObject> requests(String opType) {
        List<JSONObject> data = new ArrayList<>();
        try {
            for (Object o : LocalServices.requests()) {
                JSONObject r = (JSONObject) o;
                if (opType.equals(r.getString("opType"))) data.add(r.getJSONObject("data"));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return data;
    }

    /** The data of the first request of the operation that the server stand-in received, or null. */
    public static JSONObject find(String opType) {
        List<JSONObject> data = requests(opType);
        return data.isEmpty() ? null : data.get(0);
    }

    /** Waits (as waitFor) for a request of the operation and returns the first one's data. */
    public static JSONObject await(String opType) throws InterruptedException {
        waitFor(() -> find(opType) != null);
        return find(opType);
    }

    /** POSTs the body to the server stand-in's control path /_stub/&lt;path&gt; ("reset", "seed"). */
    public static void stub(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("erp.server.port", 8080)
                + "/_stub/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().readAllBytes();
    }

    /** The first shown TextView under the view whose text contains the label, or null. */
    public static TextView text(View v, String label) {
        if (v instanceof TextView && v.isShown() && String.valueOf(((TextView) v).getText()).contains(label)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), label);
                if (t != null) return t;
            }
        }
        return null;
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

    /**
     * Robolectric answers a bindService with no binder unless told which service serves it: MqttAndroidClient needs it.
     * TestApp does this for every test's App.
     */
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
