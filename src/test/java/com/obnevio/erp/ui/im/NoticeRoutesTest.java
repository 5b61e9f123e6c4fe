/*
 * Checks that Constants.getMessageIntent turns each system notice into an intent whose screen
 * shows the expected fragment. Before the test, local services start and a UserInfo for user 1001
 * is saved to the app's shared preferences as the signed-in user. The test loops over a table of
 * systemType codes paired with fragment class names. For each code it builds the activity named by
 * the intent with Robolectric, drains the main looper, and checks the first fragment's class and
 * that the fragment has a view.
 */
package com.obnevio.erp.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obnevio.erp.LocalServices;
import com.yx.common.vo.UserInfo;
import com.zendetix.room.model.Message;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System notifications of the chat feeds open their screens through Constants.getMessageIntent. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRoutesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        LocalServices.start();
        UserInfo me = new UserInfo();
        me.setUserCode("1001");
        me.setUserName("陈明");
        me.saveToSharedPreferences(app.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE));
    }

    @Test
    public void systemNoticesOpenTheirScreens() throws Exception {
        // Codes 1501 and 1511 both lead to the same detail screen; each code appears in the table
        // only once.
        String[][] routes = {{"501", "com.obnevio.erp.ui.work.notice.UINoticeDetail"},
                {"1201", "com.obnevio.erp.ui.information.point.auction.UIAuctionDetail"},
                {"1301", "com.obnevio.erp.ui.information.repair.UIRepairDetail"},
                {"1501", "com.obnevio.erp.ui.information.rework.UIReworkDetail"},
                {"1511", "com.obnevio.erp.ui.information.rework.UIReworkDetail"},
                {"1101", "com.obnevio.erp.ui.check_5s.Check5SList"}};
        for (String[] route : routes) {
            Message notice = new Message(1L);
            // systemId is 7 on every notice, so only systemType decides which screen opens.
            notice.setAttrs(new JSONObject().put("systemType", Integer.parseInt(route[0])).put("systemId", 7));
            Intent intent = Constants.INSTANCE.getMessageIntent(app, notice);
            // asSubclass throws ClassCastException if the intent names an activity that is not a
            // FragmentActivity, which the fragment lookup below needs.
            Class<? extends FragmentActivity> host = Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
            FragmentActivity screen = Robolectric.buildActivity(host, intent).setup().get();
            // Idling runs the pending fragment transactions, so the fragment list below is filled.
            shadowOf(Looper.getMainLooper()).idle();
            // get(0) throws if the screen added no fragment, which fails the route.
            Fragment shown = screen.getSupportFragmentManager().getFragments().get(0);
            assertEquals(route[1], shown.getClass().getName());
            // The route's code is the assertion message, so a failure names the systemType that
            // has no view.
            assertNotNull(route[0], shown.getView());
        }
    }
}
