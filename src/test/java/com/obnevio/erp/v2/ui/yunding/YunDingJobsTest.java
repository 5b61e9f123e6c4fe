/*
 * Drives the workbench's customer toolbar action end to end under Robolectric, against a local
 * HTTP server that plays the open API. The server answers by path suffix: a fixed token, one
 * visitor page, one member type, and "[]" for anything else. It logs every request into the static
 * lists the test later checks. The test opens the visitors screen, waits for the store name, and
 * opens the register screen from it. It then fills that screen in, saves, and checks the JSON body
 * the server received.
 */
package com.obnevio.erp.v2.ui.yunding;

import static com.obnevio.erp.TestSupport.idle;
import static com.obnevio.erp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.ui.workbench.UiWorkbenchList;
import com.sun.net.httpserver.HttpServer;
import com.yx.common.vo.UserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** YunDing store visitors, from the workbench's customer action, read from the open API's stand-in named by the settings. */
@RunWith(RobolectricTestRunner.class)
public class YunDingJobsTest {
    /**
     * Each entry is the request path, a space, then the Authorization header as received, compared
     * verbatim at the asserts. Copy-on-write because the server's handler threads add entries
     * while the test thread reads.
     */
    private static final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Raw bodies of requests whose path ends in /openapi/members, in arrival order; the test reads
     * the first one.
     */
    private static final List<String> members = new CopyOnWriteArrayList<>();

    /** The open API's stand-in: a token, then one page of visitors for that token. */
    @BeforeClass
    public static void openApi() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is then published below; backlog
        // 0 takes the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            calls.add(path + " " + ex.getRequestHeaders().getFirst("Authorization"));
            // "/openapi/members/types" does not end with "/openapi/members", so type lookups are
            // never recorded as registrations.
            if (path.endsWith("/openapi/members")) members.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The registration POST itself matches no suffix and gets "[]".
            String body = path.endsWith("/oauth/token") ? "{\"accessToken\":\"YDTOKEN\"}"
                    : path.endsWith("/customers/page") ? "{\"content\":[{\"id\":\"v1\",\"storeId\":\"s9\",\"nameMap\":{\"s9\":\"湖滨银泰店\"},\"count\":4}]}"
                    : path.endsWith("/members/types") ? "[{\"id\":\"T1\",\"context\":{\"id\":\"T1\",\"name\":\"金卡\"}}]"
                    : "[]";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length, not the char count, since the Chinese names take three UTF-8
            // bytes per character.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        s.start();
        // Published before any test runs, so the address is already set when the screens under
        // test first need it.
        System.setProperty("erp.yunding.host", "127.0.0.1");
        System.setProperty("erp.yunding.port", String.valueOf(s.getAddress().getPort()));
    }

    @Before
    public void signIn() throws Exception {
        TestSupport.login();
    }

    @Test
    public void workbenchCustomerActionListsTheStoresVisitors() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivityNew.class)
                .putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT, UiWorkbenchList.class.getName())
                .putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS, new Bundle());
        Activity workbench = Robolectric.buildActivity(ContentActivityNew.class, intent).setup().get();
        idle();
        // The first fragment is taken to be the workbench list hosted through the extras above.
        View page = ((FragmentActivity) workbench).getSupportFragmentManager().getFragments().get(0).requireView();
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The customer action is looked up by an id kept as an integer resource; 0 means no
        // perform flags.
        toolbar.getMenu().performIdentifierAction(R.integer.action_customer, 0);

        // Robolectric records started activities instead of launching them, so the test builds the
        // next screen itself from the intent's class name.
        Intent next = shadowOf(workbench).getNextStartedActivity();
        Activity visitors = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The visitor page loads off the main thread; this polls up to 300 turns of 30 ms (about 9
        // s) for the name that came from nameMap.
        for (int turn = 0; text(visitors.getWindow().getDecorView(), "湖滨银泰店") == null; turn++) {
            assertTrue("visitors not shown", turn < 300);
            Thread.sleep(30);
            idle();
        }
        // The count of 4 from the page reply must show up as the visit-count text.
        assertTrue(text(visitors.getWindow().getDecorView(), "第（4）次到店") != null);
        // Proves the page was fetched with the token the /oauth/token reply handed out.
        assertTrue(calls.contains("/openapi/customers/page BearerYDTOKEN"));

        TestSupport.click(text(visitors.getWindow().getDecorView(), "湖滨银泰店"));
        FragmentActivity register = TestSupport.launch(shadowOf(visitors).getNextStartedActivity());
        // The spinner is filled from the /members/types reply, whose single entry has id T1.
        TestSupport.await("vip types", () -> ((android.widget.Spinner) register.findViewById(R.id.sp_vip_type)).getCount() == 1);
        ((android.widget.Spinner) register.findViewById(R.id.sp_vip_type)).setSelection(0);
        ((android.widget.Spinner) register.findViewById(R.id.sp_vip_sex)).setSelection(1);
        ((android.widget.EditText) register.findViewById(R.id.edit_nick_name)).setText("银泰来客");
        ((android.widget.EditText) register.findViewById(R.id.edit_vip_card_no)).setText("13800005678");
        TestSupport.await("save enabled", () -> register.findViewById(R.id.btn_save).isEnabled());
        TestSupport.click(register.findViewById(R.id.btn_save));

        // Saving posts asynchronously, so the test waits for the server to record the body.
        TestSupport.await("registration", () -> !members.isEmpty());
        com.alibaba.fastjson.JSONObject sent = com.alibaba.fastjson.JSON.parseObject(members.get(0));
        assertEquals("T1", sent.getString("typeId"));
        assertEquals("MALE", sent.getString("sex"));
        assertEquals("13800005678", sent.getString("memberCode"));
        // The visitor's id from the page reply is carried through the click into the registration.
        assertEquals("v1", sent.getString("customerId"));
        assertTrue(calls.contains("/openapi/members/types BearerYDTOKEN"));
    }
}
