package com.obnevio.erp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.ViewTarget;
import com.alibaba.fastjson.JSONObject;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.ui.workbench.UiWorkbenchList;
import com.yx.common.vo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The developer menu (test/MainActivity and its MainFragment list) opens the screens it names. */
@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void signIn() throws Exception {
        stub("reset", "{}");
        TestSupport.login();
    }

    /** The next test's App.onCreate sets Glide's view tag again, which Glide refuses once a picture has loaded. */
    @After
    public void letAppSetGlideTagAgain() throws Exception {
        java.lang.reflect.Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    /** A main-thread post left pending when the test ends would hold the bus's main poster for good: the next test gets a new bus. */
    @After
    public void newEventBusForNextTest() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void developerListOpensTheWorkbenchWithTheServersServiceLists() throws Exception {
        JSONObject seed = new JSONObject();
        seed.put("CRM_StaffTableList", JSON.toJSON(new Object[]{JSON.parseObject("{\"CName\":\"生日关怀D7\",\"Number\":3,\"SType\":1}")}));
        stub("seed", seed.toJSONString());
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        androidx.recyclerview.widget.RecyclerView list = menu.findViewById(com.obnevio.erp.R.id.list);
        for (int turn = 0; text(list, UiWorkbenchList.class.getSimpleName()) == null; turn++) {
            assertTrue("no row " + UiWorkbenchList.class.getSimpleName(), turn < 50);
            list.scrollBy(0, 200);
            idle();
        }
        click(text(list, UiWorkbenchList.class.getSimpleName()));

        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ContentActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(UiWorkbenchList.class.getName(), next.getStringExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT));
        Activity workbench = Robolectric.buildActivity(ContentActivityNew.class, next).setup().get();
        for (int turn = 0; text(workbench.getWindow().getDecorView(), "生日关怀D7") == null; turn++) {
            assertTrue("service list not shown", turn < 300);
            Thread.sleep(30);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(View v, String label) {
        if (v instanceof TextView && v.isShown() && String.valueOf(((TextView) v).getText()).contains(label)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), label);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void click(View v) {
        assertTrue("nothing to tap", v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static void stub(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Integer.getInteger("erp.server.port", 8080) + "/_stub/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }
}
