/*
 * Launches the activity the package manager finds for the launcher intent and follows, one at a
 * time, each activity it starts, on a fixed 360x640 dp xhdpi screen with native drawing. run()
 * loops: it answers a new permission request, and waits with awaitNext, which also runs started
 * services. It screenshots, then either runs a child started for a result and feeds its result
 * back, or stops the current activity and recurses into the next. When nothing more starts it
 * tries the login form once, then walks the tabs.
 */
package com.obnevio.erp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The start command (not part of the test suite): starts the app as a launcher would, follows the activities it
 * starts, grants the permissions it asks for, and writes a PNG of each screen to target/screenshots/.
 * With -Dstart.user=… -Dstart.password=… it logs in and goes on to the main screen and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Milliseconds to wait for an activity to start the next one; -Dstart.wait overrides 10000.
     */
    private static final long WAIT_MS = Long.getLong("start.wait", 10000);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts screenshots and makes each file name's prefix, so the files sort in the order taken.
     */
    private int shots;
    /**
     * Set after the first login attempt so every later screen, in any depth of run(), is not
     * treated as a login form.
     */
    private boolean typed;

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Without a launcher activity in this package there is nothing to start.
        assertTrue("no launcher activity", !app.getPackageManager().queryIntentActivities(launcher, 0).isEmpty());
        // The first match is taken if there are several.
        launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        run(launcher);
    }

    /** Runs one activity and whatever it starts; returns when it is finished or starts nothing more. */
    private void run(Intent intent) throws Exception {
        log("start " + intent.getComponent().getClassName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        Activity a = c.get();
        // getLastRequestedPermission keeps reporting the same request, so the last one answered is
        // remembered and not granted twice.
        ShadowActivity.PermissionsRequest answered = null;
        while (true) {
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            if (asked != null && asked != answered && !a.isFinishing()) grant(a, answered = asked);
            // The login form never moves on by itself, so it is given 2 s instead of WAIT_MS.
            ShadowActivity.IntentForResult next = awaitNext(a, loginScreen(a) ? 2000 : WAIT_MS);
            if (next == null) {
                shoot(a);
                // A tap on the login button goes round the loop again to wait for what the login
                // starts.
                if (!a.isFinishing() && login(a)) continue;
                if (!a.isFinishing()) tabs(a);
                return;
            }
            shoot(a);
            // A plain start carries a negative request code; a finishing parent has nobody to take
            // a result.
            boolean forResult = next.requestCode >= 0 && !a.isFinishing();
            if (forResult) {
                // The parent is paused while the child runs, as it would be on a device.
                c.pause();
                ActivityController<? extends Activity> child = runForResult(next.intent);
                // Feeds the child's result code and data back, so the parent's onActivityResult
                // runs.
                shadowOf(a).receiveResult(next.intent, shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
                c.resume();
                if (a.isFinishing()) return;
            } else {
                // The current activity is stopped before the next one runs; one that is already
                // finishing is left as it is.
                if (!a.isFinishing()) c.pause().stop();
                // Each plain start adds one level of recursion, so the depth equals the length of
                // the chain.
                run(next.intent);
                return;
            }
        }
    }

    /** Runs an activity started for a result until it finishes. */
    private ActivityController<? extends Activity> runForResult(Intent intent) throws Exception {
        log("start for result " + intent.getComponent().getClassName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        // Only the request made during setup is answered here.
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        shoot(c.get());
        if (asked != null) grant(c.get(), asked);
        idle();
        // The caller reads the result code and data from this controller's activity.
        return c;
    }

    /** The user answers "allow" to every permission asked for. */
    private void grant(Activity a, ShadowActivity.PermissionsRequest asked) {
        log("grant " + Arrays.toString(asked.requestedPermissions));
        // Granted on the application too, so later permission checks succeed without asking again.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED result for each requested permission, same order and length.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
    }

    /** Types -Dstart.user and -Dstart.password into the login fields and taps the login button, once. */
    private boolean login(Activity a) {
        // Only once, and only when -Dstart.user is set.
        if (!canLogIn(a)) return false;
        typed = true;
        // The password defaults to empty.
        String user = System.getProperty("start.user"), password = System.getProperty("start.password", "");
        Button button = a.findViewById(R.id.btnLogin);
        log("log in as " + user);
        ((EditText) a.findViewById(R.id.editUserName)).setText(user);
        ((EditText) a.findViewById(R.id.editPassword)).setText(password);
        idle();
        shoot(a);
        // Both fields must be filled for the button to be enabled, so an empty start.password
        // makes this assertion fail.
        assertTrue("login button disabled", button.isEnabled());
        button.performClick();
        return true;
    }

    private boolean loginScreen(Activity a) {
        // A screen counts as the login form while no login has been typed and it has both fields
        // and the button.
        return !typed && a.findViewById(R.id.editUserName) != null && a.findViewById(R.id.editPassword) != null
                && a.findViewById(R.id.btnLogin) != null;
    }

    private boolean canLogIn(Activity a) {
        return loginScreen(a) && System.getProperty("start.user") != null;
    }

    /** Selects each tab of the first TabLayout and shoots it. */
    private void tabs(Activity a) {
        // Takes the first TabLayout found depth-first in the window; screens without one have no
        // tabs to walk.
        TabLayout tabs = find(a.getWindow().getDecorView(), TabLayout.class);
        if (tabs == null) return;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            log("tab " + i);
            tabs.getTabAt(i).select();
            idle();
            shoot(a);
        }
    }

    private <T extends View> T find(View v, Class<T> type) {
        // Pre-order search: the view itself is checked before its children, and the first match
        // found is returned.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits for background work until the activity starts another one; runs the services the app started. */
    private ShadowActivity.IntentForResult awaitNext(Activity a, long ms) throws InterruptedException {
        // Wall-clock deadline; each round idles, starts services and looks for a started activity.
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            startServices();
            ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            // the system's permission dialog (no component): grant() answers it
            if (next != null && next.intent.getComponent() == null) continue;
            if (next != null) {
                // The activity taken is consumed; clearing also drops any others started in the
                // same round, so only the first is followed.
                shadowOf(a).clearNextStartedActivities();
                return next;
            }
            // A finishing activity that started nothing will start nothing later, so waiting ends
            // early.
            if (a.isFinishing()) return null;
            // Polls every 100 ms so background threads can post their work before the next round.
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private void startServices() {
        Intent s;
        // Drains every service started so far, including ones started by earlier services.
        while ((s = shadowOf(app).getNextStartedService()) != null) {
            log("service " + s.getComponent().getClassName());
            try {
                Class<? extends Service> cls = Class.forName(s.getComponent().getClassName()).asSubclass(Service.class);
                // create then one start command, flags 0 and start id 1.
                Robolectric.buildService(cls, s).create().startCommand(0, 1);
            } catch (Exception | LinkageError e) {
                log("service failed: " + e);
            }
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shoot(Activity a) {
        idle();
        View decor = a.getWindow().getDecorView();
        // A decor view that has not been laid out yet has width 0 and cannot be drawn.
        if (decor.getWidth() == 0) return;
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // For example, the third shot taken on LoginActivity is written as 03-LoginActivity.png.
        File f = new File("target/screenshots", String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        } catch (Exception e) {
            // A failed write fails the run.
            throw new AssertionError(e);
        }
        log("wrote " + f);
    }

    private static void log(String s) {
        System.out.println("[start] " + s);
    }
}
