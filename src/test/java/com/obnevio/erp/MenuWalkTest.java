/*
 * Logs in, seeds server replies for screens that need data, then taps the entries reachable from
 * the main screen. These are every row of the lists on tabs 1, 2 and 4, every visible toolbar menu
 * item on tabs 0, 2 and 4, and every options menu item of the work hub. A tap that starts an
 * activity goes through open(), which builds it, idles, and records any exception thrown there or
 * on a background thread. A tap that starts nothing and leaves the row count unchanged is a
 * failure. All failures gather in one list asserted empty at the end, so one run reports every
 * broken entry.
 */
package com.obnevio.erp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obnevio.erp.v2.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import erpserver.ErpServer;

/** The run of the whole menu: logged in, every entry of the tabs' menus (Pipeline, ERP, Me, the toolbars, the work hub) opens its screen without an error. */
@RunWith(RobolectricTestRunner.class)
public class MenuWalkTest {
    /**
     * One line per failed entry, naming the path taken to it and the cause.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * Filled by the default uncaught-exception handler from any thread, so every access holds its
     * lock.
     */
    private final List<Throwable> uncaught = new ArrayList<>();
    /**
     * Screens whose setup finished without throwing; printed at the end.
     */
    private int opened;

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Test
    public void everyMenuEntryOfTheTabsOpensItsScreen() throws Exception {
        TestSupport.login();
        // what the login's permission screen asks for, and the rows of the screens that open on the server's data
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Catalog 14 with empty catalog and file lists, so the screen that loads it has data to
        // show.
        ErpServer.put("Sys_BasicCatalogByParentCode", Map.of("Code", "14", "Name", "学习", "CatalogSub", List.of(), "FileSub", List.of()));
        Map<String, Object> sales = Map.of("日", "2026-12-16", "销售量", 3, "销售金额", 99.5);
        // One sales record, used twice in the day analysis and twice in the hour analysis for hour
        // 9.
        ErpServer.put("SerachWeChatChartAnalysis", Map.of("listDayAnalysis", List.of(sales, sales),
                "listHourAnalysis", List.of(Map.of("时", 9, "数据", List.of(sales, sales)))));
        // Installed before the main screen is built, so failures on background threads during the
        // whole walk are collected instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { synchronized (uncaught) { uncaught.add(e); } });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int tab : new int[] {1, 2, 4}) {
            tabs.getTabAt(tab).select();
            idle();
            // The page is taken from the fragment manager's list by the tab's index, which holds
            // only while the pages were added there in tab order.
            Fragment page = main.getSupportFragmentManager().getFragments().get(tab);
            // Tab 4's list has the id list; tabs 1 and 2 use recyclerView.
            RecyclerView list = page.getView().findViewById(tab == 4 ? R.id.list : R.id.recyclerView);
            // Rows come from the server, so the walk waits until there is at least one.
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
            // The item count is read again on every pass, so children that a root expands during
            // the walk are walked too.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) walk(main, tab, list, i);
        }
        for (int tab : new int[] {0, 2, 4}) {
            tabs.getTabAt(tab).select();
            idle();
            // Toolbars are searched on the tab's whole page view, including nested ones.
            toolbarMenus(main, "tab " + tab, main.getSupportFragmentManager().getFragments().get(tab).getView());
        }
        // the chat tab's title opens the work hub, whose menu opens more screens
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.work_title).performClick();
        Intent hub = shadowOf(main).getNextStartedActivity();
        // The hub's class comes from the started intent, so the walk follows whatever activity the
        // title's click chose.
        Activity work = Robolectric.buildActivity(Class.forName(hub.getComponent().getClassName()).asSubclass(Activity.class), hub).setup().get();
        idle();
        android.view.Menu menu = shadowOf(work).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            shadowOf(work).clickMenuItem(menu.getItem(i).getItemId());
            idle();
            started("work hub menu " + menu.getItem(i).getTitle(), work);
        }
        System.out.println("[walk] opened " + opened + " screens");
        // The message lists every failure, one per line, with the count first.
        assertTrue(failures.size() + " entries failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Taps row i; a root expands in place, any other row must start an activity that opens without an error. */
    private void walk(MainActivity main, int tab, RecyclerView list, int i) {
        // Scrolling and a new layout make sure a view holder exists for row i; off-screen rows
        // have none and the lookup below would return null.
        list.scrollToPosition(i);
        list.requestLayout();
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
        String name = "tab " + tab + " row " + i + " " + text(row.itemView);
        // The count before the tap tells a root that expands in place from a row that does nothing
        // at all.
        int count = list.getAdapter().getItemCount();
        // Clears earlier intents so one left from an earlier tap is not taken as this row's.
        shadowOf(main).clearNextStartedActivities();
        row.itemView.performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            // For example, with 5 rows a root that expands to 8 changes the count and passes; if
            // the count stays at 5 and nothing started, the row is a failure.
            if (list.getAdapter().getItemCount() == count) failures.add(name + ": opens nothing");
            return;
        }
        open(name, next);
    }

    /** Taps each item of the toolbars on a tab's page. */
    private void toolbarMenus(MainActivity main, String name, View page) {
        List<Toolbar> toolbars = new ArrayList<>();
        find(page, toolbars);
        for (Toolbar toolbar : toolbars) {
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                MenuItem item = toolbar.getMenu().getItem(i);
                // Hidden items are skipped, since a user cannot tap them.
                if (!item.isVisible()) continue;
                shadowOf(main).clearNextStartedActivities();
                // Runs the item's action as a tap would, through the toolbar's menu, with no
                // flags.
                toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
                idle();
                started(name + " menu " + item.getTitle(), main);
            }
        }
    }

    private void started(String name, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // An intent with no component, such as one the system answers, cannot be built by class
        // here, so it counts as opening nothing.
        if (next == null || next.getComponent() == null) failures.add(name + ": opens nothing");
        else open(name, next);
    }

    private static void find(View v, List<Toolbar> found) {
        // Depth-first; collects every toolbar in the tree, including toolbars nested inside
        // others.
        if (v instanceof Toolbar) found.add((Toolbar) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) find(((android.view.ViewGroup) v).getChildAt(i), found);
        }
    }

    private void open(String name, Intent intent) {
        // Clears earlier errors so only background failures from this screen are put against it.
        uncaught.clear();
        ActivityController<? extends Activity> c = null;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            c = Robolectric.buildActivity(cls, intent).setup();
            // Ten rounds of idling plus a 50 ms sleep give background work about half a second to
            // post its results to the main looper.
            for (int k = 0; k < 10; k++) {
                idle();
                Thread.sleep(50);
            }
            Activity a = c.get();
            // matches() needs the whole name to fit, so the leading .* takes the package. A
            // container activity of these four kinds that holds no fragment has shown nothing.
            if (a instanceof FragmentActivity && cls.getName().matches(".*(ContentActivity|ContentActivityNew|CommonActivity|ViewPagerActivity)")
                    && ((FragmentActivity) a).getSupportFragmentManager().getFragments().isEmpty()) {
                failures.add(name + ": " + cls.getSimpleName() + " shows no fragment");
            }
            // Counted only when setup and the checks above did not throw.
            opened++;
            System.out.println("[walk] " + name + " -> " + cls.getSimpleName() + " " + describe(intent));
        } catch (Throwable e) {
            failures.add(name + ": " + describe(intent) + ": " + e + " at " + where(e));
        }
        synchronized (uncaught) {
            for (Throwable e : uncaught) failures.add(name + ": " + describe(intent) + ": background " + e + " at " + where(e));
        }
        try {
            // Tears the screen down so it does not keep running alongside the next one.
            if (c != null) c.pause().stop().destroy();
            idle();
        } catch (Throwable ignored) {
            // closing a screen is not part of the walk
        }
    }

    private static String describe(Intent intent) {
        // The short class name, followed by the last segment of each String extra that starts with
        // "com.". For example, "com.a.b.FooFragment" adds " FooFragment", because the greedy
        // pattern removes everything up to the last dot.
        StringBuilder s = new StringBuilder(intent.getComponent().getShortClassName());
        if (intent.getExtras() != null) {
            for (String k : intent.getExtras().keySet()) {
                Object v = intent.getExtras().get(k);
                if (v instanceof String && ((String) v).startsWith("com.")) s.append(' ').append(((String) v).replaceAll(".*\\.", ""));
            }
        }
        return s.toString();
    }

    private static String where(Throwable e) {
        while (e.getCause() != null) e = e.getCause();
        for (StackTraceElement el : e.getStackTrace()) {
            // The first frame in com.obnevio code points at the app's own line; the root
            // exception's text comes with it.
            if (el.getClassName().startsWith("com.obnevio")) return e + " @ " + el;
        }
        // With no frame of the app, the top frame stands in, or "?" when there is no trace at all.
        return e.getStackTrace().length > 0 ? e.getStackTrace()[0].toString() : "?";
    }

    private static String text(View v) {
        // Joins the text of every TextView in the row depth-first, without separators, for the
        // failure's name.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(text(((android.view.ViewGroup) v).getChildAt(i)));
            return s.toString();
        }
        return "";
    }

    private static void idle() {
        // Runs only what is already queued on the main looper; it does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
