package com.obnevio.erp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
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
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.viewmodel.LoginViewModel;
import com.obnevio.erp.v2.viewmodel.usercenter.UserCenterFragmentViewModel;
import com.yx.common.vo.UserInfo;

import erpserver.ErpServer;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Taps a date button and sets the day in the date picker that it opens. */
    public static void pickDate(View button, int year, int month, int day) {
        button.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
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
        // building the service runs what the main looper holds: an earlier test's pending bind finds that test's binder
        // gone and throws; those leftovers are dropped first
        for (int i = 0; ; i++) {
            try {
                idle();
                break;
            } catch (RuntimeException e) {
                if (i == 10) throw e;
            }
        }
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

    /** Taps the item of the chat tab's toolbar and returns the intent it starts for the screen (activity or content fragment). */
    public static Intent chatToolbar(int item, Class<?> screen) throws Exception {
        Activity main = open(com.obnevio.erp.v2.ui.MainActivity.class, new Intent(app(), com.obnevio.erp.v2.ui.MainActivity.class));
        ((androidx.appcompat.widget.Toolbar) childOf(main, com.obnevio.erp.ui.im.MqttChatMainFragment.class).requireView()
                .findViewById(R.id.session_toolbar)).getMenu().performIdentifierAction(item, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (!screen.getName().equals(opened.getComponent().getClassName())
                && !screen.getName().equals(opened.getStringExtra("com.michael.EXTRA_CONTENT_FRAGMENT"))) opened = shadowOf(main).getNextStartedActivity();
        return opened;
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
        return uploads().stream().findFirst().orElse(null);
    }

    /** The fields of each Qiniu form upload the stand-in received. */
    public static List<JSONObject> uploads() {
        return ErpServer.requests().stream().filter(r -> r.service.equals("upload")).map(r -> r.data).collect(java.util.stream.Collectors.toList());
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
     * maybe an earlier screen's, has timed out or slid away, which takes the main looper's clock moving on. Until it
     * shows, the waiting one is held only weakly, and a GC drops it: so this also waits until the awaited one is gone.
     */
    public static void awaitSnackbar(Activity a, String text) throws Exception {
        for (boolean shown : new boolean[] {true, false}) {
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return (withText(a.getWindow().getDecorView(), text) != null) == shown;
            });
        }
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

    // ---- screens driven as a user does, against the server stand-in reached over HTTP (the jobs tests' shared helpers)

    public interface Check {
        boolean holds() throws Exception;
    }

    /** Runs the main looper, its clock 100 ms on. */
    public static void idleTurn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper (its clock 100 ms a turn) until the condition holds; requests run on background threads. */
    public static void await(String what, Check condition) throws Exception {
        for (int turn = 0; ; turn++) {
            idleTurn();
            if (condition.holds()) return;
            assertTrue("timed out waiting for " + what, turn < 300);
            Thread.sleep(30);
        }
    }

    public static void seed(String entity, JSONObject... rows) throws IOException {
        JSONObject seed = new JSONObject();
        seed.put(entity, JSON.toJSON(rows));
        stub("seed", seed.toJSONString());
    }

    public static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Waits for a request of the operation and returns the whole first one (opType, service, data). */
    public static JSONObject awaitRequest(String opType) throws Exception {
        JSONObject[] hit = new JSONObject[1];
        await(opType, () -> {
            for (Object o : LocalServices.requests()) {
                JSONObject r = (JSONObject) o;
                if (opType.equals(r.getString("opType"))) {
                    hit[0] = r;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** Starts the module's screen from a tab: its module tree from GetModules, a tap on the root, a tap on the module (if named). */
    public static Intent route(Class<? extends Fragment> tab, String root, String name) throws Exception {
        FragmentActivity host = launch(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", tab.getName()));
        tapRow(host, root);
        if (name != null) tapRow(host, name);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertTrue("module " + name + " opens nothing", next != null);
        return next;
    }

    /** Scrolls the tab's module list down (from the end, back to the top) until the row named so shows, then taps it. */
    public static void tapRow(FragmentActivity host, String label) throws Exception {
        RecyclerView list = host.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        await(label, () -> {
            row[0] = named(list, label);
            if (row[0] == null && list.canScrollVertically(1)) list.scrollBy(0, 200);
            else if (row[0] == null) list.scrollToPosition(0);
            return row[0] != null;
        });
        click(row[0]);
    }

    @SuppressWarnings("unchecked")
    public static FragmentActivity launch(Intent intent) throws Exception {
        Class<? extends FragmentActivity> cls = (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity a = Robolectric.buildActivity(cls, intent).setup().get();
        idleTurn();
        return a;
    }

    /** Opens a list screen, waits for the server's row holding the text and taps it; returns the screen it opens. */
    public static FragmentActivity openRow(Intent list, String rowText) throws Exception {
        FragmentActivity screen = launch(list);
        await(rowText, () -> shows(screen, rowText));
        click(text(screen.getWindow().getDecorView(), rowText));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue("row opens nothing", next != null);
        return launch(next);
    }

    /** Taps the positive button of the dialog on top. */
    public static void confirm() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(-1).performClick();
        else ((android.app.AlertDialog) d).getButton(-1).performClick();
        idleTurn();
    }

    /** Taps the view, or the nearest clickable view holding it. */
    public static void click(View v) {
        assertTrue("nothing to tap", v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idleTurn();
    }

    /** A press held past the long-press timeout on the child, as a finger would. */
    public static void longPress(RecyclerView list, View child) {
        long t = SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idleTurn();
    }

    public static boolean shows(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text) != null;
    }

    /** The first shown TextView under the view whose text is the label, or null. */
    public static View named(View v, String label) {
        if (v instanceof TextView && v.isShown() && label.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = named(((ViewGroup) v).getChildAt(i), label);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first shown EditText under the view whose hint is the text, or null. */
    public static EditText hinted(View v, String hint) {
        if (v instanceof EditText && v.isShown() && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText t = hinted(((ViewGroup) v).getChildAt(i), hint);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first shown Button under the view whose text is the label, or null. */
    public static View button(View v, String label) {
        if (v instanceof Button && v.isShown() && label.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = button(((ViewGroup) v).getChildAt(i), label);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Adds every shown TextView under the view whose text is the label. */
    public static void all(View v, String label, List<View> into) {
        if (v instanceof TextView && v.isShown() && label.equals(String.valueOf(((TextView) v).getText()))) into.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), label, into);
    }

    /** Taps the row holding the text in any dialog or fragment of the activity. */
    public static void tapIn(FragmentActivity a, String label) throws Exception {
        View[] hit = new View[1];
        await(label, () -> (hit[0] = inFragments(a.getSupportFragmentManager().getFragments(), label)) != null);
        click(hit[0]);
    }

    /** Taps the row holding the text in a fragment of the type. */
    public static void tapIn(FragmentActivity a, Class<? extends Fragment> type, String label) throws Exception {
        View[] hit = new View[1];
        await(label, () -> (hit[0] = textIn(a.getSupportFragmentManager().getFragments(), type, label)) != null);
        click(hit[0]);
    }

    public static View textIn(List<Fragment> fragments, Class<? extends Fragment> type, String label) {
        for (Fragment f : fragments) {
            View v = type.isInstance(f) && f.getView() != null ? text(f.getView(), label) : null;
            if (v == null && f.isAdded()) v = textIn(f.getChildFragmentManager().getFragments(), type, label);
            if (v != null) return v;
        }
        return null;
    }

    public static View inFragments(List<Fragment> fragments, String label) {
        for (Fragment f : fragments) {
            View v = f.getView() == null ? null : text(f.getView().getRootView(), label);
            if (v == null && f.isAdded()) v = inFragments(f.getChildFragmentManager().getFragments(), label);
            if (v != null) return v;
        }
        return null;
    }

    /** Waits for a fragment of the type holding a view with the id and returns that view. */
    public static View shownIn(FragmentActivity a, Class<? extends Fragment> type, int id) throws Exception {
        View[] hit = new View[1];
        await(type.getSimpleName(), () -> (hit[0] = viewIn(a.getSupportFragmentManager().getFragments(), type, id)) != null);
        return hit[0];
    }

    public static View viewIn(List<Fragment> fragments, Class<? extends Fragment> type, int id) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
            View v = f.isAdded() ? viewIn(f.getChildFragmentManager().getFragments(), type, id) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** Waits for a shown fragment of the type in the activity. */
    public static <T> T childOf(Activity a, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> (found[0] = find(((FragmentActivity) a).getSupportFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    /** Waits for a shown fragment of the type among the fragment's children. */
    public static <T> T childOf(Fragment parent, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> (found[0] = find(parent.getChildFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    public static Object find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) return f;
            Object inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
