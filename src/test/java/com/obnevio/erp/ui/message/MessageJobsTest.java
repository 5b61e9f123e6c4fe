/*
 * Checks under Robolectric that a reminder broadcast to FourRecevier becomes one row of the
 * message list, and that tapping the row opens the message detail with the reminder text. signIn
 * writes a user into the app's shared preferences before each test. The test then drives the
 * screens the way a user would: it opens the main activity, selects its third tab, and fires the
 * ERP fragment's message action. Robolectric only records the activities a screen starts, so each
 * recorded intent is built into a ContentActivity by hand.
 */
package com.obnevio.erp.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.receiver.FourRecevier;
import com.obnevio.erp.ui.main.UIErpMain;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.ui.MainActivity;
import com.yx.common.vo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The stored push reminders of the message list, opened from the ERP tab's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * The application Robolectric creates for each test; signIn writes into its preferences and
     * the test's receiver and activities run against it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        LocalServices.start();
        UserInfo me = new UserInfo();
        me.setUserCode("1001");
        me.setUserName("陈明");
        me.setPasswd("123456");
        // Every test builds its activities after this method, so the stored user is in place
        // before any screen is created.
        me.saveToSharedPreferences(app.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE));
    }

    @Test
    public void reminderIsListedAndOpensItsDetail() {
        // The receiver is called directly with its own action, so the reminder is stored before
        // the main activity and its message list exist.
        new FourRecevier().onReceive(app, new Intent("com.yxspmanage.receiver.FourRecevier"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Runs the main looper's pending work so the selected tab's fragment is attached before
        // the fragment manager is searched below.
        shadowOf(Looper.getMainLooper()).idle();
        UIErpMain erp = null;
        // erp keeps the last UIErpMain found among the attached fragments; with none attached it
        // stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof UIErpMain) erp = (UIErpMain) f;
        erp.onOptionsItemSelected(new RoboMenuItem(R.integer.actionMessage));

        // Robolectric records started activities instead of launching them, so the message list is
        // built from this recorded intent.
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        ContentActivity list = Robolectric.buildActivity(ContentActivity.class, listIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.list);
        // Exactly one row is expected: the reminder delivered by the broadcast above.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The detail goes to ContentActivity, which picks its fragment from the class name carried
        // in this extra.
        assertEquals(UIMessageDetail.class.getName(), detail.getStringExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"));
        ContentActivity shown = Robolectric.buildActivity(ContentActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // TestSupport.text searches the detail's view tree for the reminder text; a non-null
        // result means it is on screen.
        assertTrue(com.obnevio.erp.TestSupport.text(shown.getWindow().getDecorView(), "点数时间到请点数") != null);
    }
}
