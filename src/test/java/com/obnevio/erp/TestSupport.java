package com.obnevio.erp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.obnevio.erp.v2.viewmodel.LoginViewModel;
import com.obnevio.erp.v2.viewmodel.usercenter.UserCenterFragmentViewModel;
import com.yx.common.vo.UserInfo;

import erpserver.ErpServer;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

    // ---- the jobs tests' own helpers (EngagementJobsTest, HrJobsTest, WorkApprovalJobsTest, TaskJobsTest, PlanningJobsTest,
    // WorkplaceJobsTest, CanteenJobsTest, CircleJobsTest, YunDingJobsTest): routes, the stand-in server, the view tree ----

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ErpMenuItem menu(String id, String name) {
        ErpMenuItem item = new ErpMenuItem(id);
        item.setModuleName(name);
        return item;
    }

    /** The intent the Me tab's list opens the screen with. */
    public static Intent me(Class<? extends Fragment> content) {
        for (UserCenterFragmentViewModel.ItemModel item : new UserCenterFragmentViewModel(app()).getModuleList()) {
            if (item.getContent() == content) return item.getType() == 1
                    ? IntentHelper.startFragment(app(), item.getArgs(), content.getName(), item.getTitle())
                    : IntentHelper.startFragment(app(), item.getArgs(), content.getName());
        }
        throw new AssertionError(content + " not in the Me list");
    }

    public static Intent pipeline(int moduleId) {
        ErpMenuItem item = new ErpMenuItem();
        item.setModuleId(String.valueOf(moduleId));
        item.setModuleName("M" + moduleId);
        return PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), item);
    }

    /** The screen a chat system message of this type opens. */
    public static Intent message(int systemType) throws Exception {
        return message(systemType, 0);
    }

    public static Intent message(int systemType, int systemId) throws Exception {
        com.zendetix.room.model.Message m = new com.zendetix.room.model.Message();
        m.setAttrs(new org.json.JSONObject().put("systemType", systemType).put("systemId", systemId));
        return com.obnevio.erp.ui.im.Constants.INSTANCE.getMessageIntent(app(), m);
    }

    /** Starts the activity the intent names. */
    public static Activity open(Intent intent) throws Exception {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static Activity open(Class<? extends Activity> host, Intent intent) {
        Activity a = Robolectric.buildActivity(host, intent).setup().get();
        idle();
        return a;
    }

    /** A colleague in the contact book, as UIContact's choice returns it. */
    public static long contact(long id, String userId, String name) {
        UserContact c = new UserContact(id);
        c.setUserId(userId);
        c.setCName(name);
        c.setDepartmentId("11");
        c.setDepartmentName("信息部");
        c.setCompany("");
        c.setType("1");
        ((App) app()).getDaoSession().getUserContactDao().insertOrReplace(c);
        return id;
    }

    /** The activity's content fragment. */
    public static Fragment fragment(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (!(f instanceof DialogFragment)) return f;
        throw new AssertionError("no content fragment");
    }

    public static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (ms > 0) Thread.sleep(ms);
    }

    /** Adds the row of the entity to the server stand-in. */
    public static void seed(String entity, Map<String, ?> row) throws IOException {
        stub("seed", JSON.toJSONString(Map.of(entity, List.of(row))));
    }

    /** Sets the result the server stand-in answers the operation with. */
    public static void answer(String op, Object result) throws IOException {
        stub("seed", JSON.toJSONString(Map.of("_answers", Map.of(op, List.of(result)))));
    }

    /** The first request of the operation the server stand-in received, or null. */
    public static ErpServer.Received received(String op) {
        for (ErpServer.Received r : ErpServer.requests()) if (r.opType.equals(op)) return r;
        return null;
    }

    /** The data of the first file upload the Qiniu stand-in received, or null. */
    public static JSONObject upload() {
        return ErpServer.requests().stream().filter(r -> r.service.equals("upload")).map(r -> r.data).findFirst().orElse(null);
    }

    /** The last request to the service the server stand-in received, or null. */
    public static ErpServer.Received last(String service) {
        ErpServer.Received hit = null;
        for (ErpServer.Received r : ErpServer.requests()) if (r.service.equals(service)) hit = r;
        return hit;
    }

    /** Waits (as await) for a request of the operation whose data field has the value. */
    public static JSONObject await(String op, String field, String value) throws InterruptedException {
        waitFor(() -> requests(op).stream().anyMatch(d -> value.equals(d.getString(field))));
        return requests(op).stream().filter(d -> value.equals(d.getString(field))).findFirst().get();
    }

    /** Waits until the activity shows the text; returns the list row (or the TextView) that shows it. */
    public static View awaitText(Activity a, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            View v = withText(a.getWindow().getDecorView(), text);
            if (v != null) return v;
            Thread.sleep(100);
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * Snackbars show one at a time (SnackbarManager is one for the whole JVM): a new one waits until the one still up,
     * maybe an earlier screen's, has timed out or slid away, which takes the main looper's clock moving on.
     */
    public static void awaitSnackbar(Activity a, String text) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return withText(a.getWindow().getDecorView(), text) != null;
        });
    }

    /** The list row (child of a RecyclerView) holding a TextView with this text, or the TextView itself. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return v instanceof RecyclerView ? ((ViewGroup) v).getChildAt(i) : hit;
        }
        return null;
    }

    /** The TextView showing exactly this text. */
    public static TextView exact(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView hit = exact(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The visible view with this id. */
    public static View shown(View v, int id) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = shown(((ViewGroup) v).getChildAt(i), id);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps the view or the nearest parent that takes taps. */
    public static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Clicks the list row (the child of a RecyclerView or ListView) that shows this text. */
    public static void clickRow(View root, String text) {
        View row = text(root, text);
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AbsListView)) row = (View) row.getParent();
        if (row.getParent() instanceof AbsListView) {
            AbsListView l = (AbsListView) row.getParent();
            l.performItemClick(row, l.getPositionForView(row), l.getItemIdAtPosition(l.getPositionForView(row)));
        } else row.performClick();
        idle();
    }
}
