/*
 * Runs DataProvider.requestData and requestRaw against a JDK HttpServer on loopback that records
 * each form post and answers from a queue. Key requests (OpType ApiToken) are counted but not
 * recorded. The n-th key request gets key(n), AES-encrypted with ServerConfig.API_AES_KEY and
 * Base64 encoded into a result field. Every other call goes into calls and is answered from
 * replies. Tests queue replies, make a request, then compare the recorded path, headers, form and
 * Sign against the key the provider should have fetched.
 */
package com.obnevio.erp.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.obnevio.erp.App;
import com.obnevio.erp.utils.RequestUtil;
import com.sun.net.httpserver.HttpServer;
import com.yx.common.config.ServerConfig;
import com.yx.common.utils.Encrypt;
import com.yx.common.vo.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** DataProvider against a local server: the signed form, the 401 key refresh and the reply's error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DataProviderTest {
    /**
     * One recorded request: the URL path, the Sign and UserId headers, and the URL-decoded form
     * fields.
     */
    private static class Call {
        String path, sign, userId;
        Map<String, String> form = new HashMap<>();
    }

    private HttpServer server;
    private final List<Call> calls = new ArrayList<>();
    /**
     * Counts ApiToken requests; the n-th one is answered with key(n), so after a key refresh the
     * next call must be signed with key(2).
     */
    private int tokenRequests;
    /** Replies to the calls after ApiToken, in turn; the last one repeats. */
    private final LinkedList<Object[]> replies = new LinkedList<>();

    @Before
    public void startServer() throws Exception {
        System.setProperty("erp.server.host", "127.0.0.1");
        // the first server of this JVM binds a free port at once and publishes it; ServerConfig reads it once per sandbox,
        // so later servers bind the same one
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("erp.server.port", 0)), 0);
        System.setProperty("erp.server.port", String.valueOf(server.getAddress().getPort()));
        server.createContext("/", ex -> {
            Call call = new Call();
            call.path = ex.getRequestURI().getPath();
            call.sign = ex.getRequestHeaders().getFirst("Sign");
            call.userId = ex.getRequestHeaders().getFirst("UserId");
            // The body is a form; splitting on the first '=' only keeps any '=' inside a value,
            // and empty pairs are skipped (an empty body splits into one empty string).
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                call.form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            Object[] reply;
            if ("ApiToken".equals(call.form.get("OpType"))) {
                tokenRequests++;
                try {
                    byte[] token = Encrypt.INSTANCE.encryptAES128(ServerConfig.API_AES_KEY,
                            ("{\"ApiToken\":\"" + key(tokenRequests) + "\"}").getBytes(StandardCharsets.UTF_8));
                    reply = new Object[]{200, "{\"result\":\"" + Base64.encodeToString(token, Base64.NO_WRAP) + "\"}"};
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                calls.add(call);
                // In the 401 test, two replies are queued: the first call removes the 401 reply,
                // and the second call finds one left and reads it without removing it.
                reply = replies.size() > 1 ? replies.removeFirst() : replies.getFirst();
            }
            byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders((Integer) reply[0], bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // A signed-in user with code u001 is stored in the app's shared preferences; the UserId
        // header of each call is expected to carry this code.
        UserInfo user = new UserInfo();
        user.setUserCode("u001");
        user.saveToSharedPreferences(App.getInstance().getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String key(int n) {
        return "KEY_" + n + "-0123456789";
    }

    /**
     * Recomputes the expected Sign header: the MD5 of the params' UTF-8 bytes is AES-128 encrypted
     * with the key, hashed with MD5 again and written as hex.
     */
    private static String signOf(String params, String key) throws Exception {
        Encrypt e = Encrypt.INSTANCE;
        return e.bytes2HexString(e.encryptMD5(e.encryptAES128(key, e.encryptMD5(params.getBytes(StandardCharsets.UTF_8)))));
    }

    /**
     * Builds the params for a SearchShop call on page 1 with createRequestParams2; the recorded
     * form shows they travel as a JSON params field that carries OpType.
     */
    private static Map<String, Object> search() {
        Map<String, Object> data = new HashMap<>();
        data.put("PageIndex", 1);
        return RequestUtil.createRequestParams2("SearchShop", data);
    }

    @Test
    public void signsTheParamsWithTheFetchedKeyAndParsesTheReply() throws Exception {
        replies.add(new Object[]{200, "{\"IsSuccess\":true,\"Code\":200,\"Message\":\"ok\",\"Total\":2,\"Result\":[{\"name\":\"shop\"}]}"});

        SvrRes res = DataProvider.INSTANCE.requestData("SalesWebService.ashx", search());

        // A reply with IsSuccess true and Code 200 comes back as code 0, with Total as the count,
        // Message as the message and Result as the data string.
        assertEquals(0, res.getCode());
        assertEquals(2, res.getCount());
        assertEquals("ok", res.getMsg());
        assertEquals("shop", new org.json.JSONArray(res.getData()).getJSONObject(0).getString("name"));
        Call call = calls.get(0);
        assertEquals("/" + ServerConfig.PATH_SEGMENTS + "/SalesWebService.ashx", call.path);
        assertEquals("u001", call.userId);
        assertEquals("SearchShop", new JSONObject(call.form.get("params")).getString("OpType"));
        // The first call is signed with key(1), the only key fetched so far.
        assertEquals(signOf(call.form.get("params"), key(1)), call.sign);
        assertEquals(1, tokenRequests);
    }

    @Test
    public void aRejectedSignFetchesANewKeyAndSendsAgain() throws Exception {
        replies.add(new Object[]{200, "{\"IsSuccess\":false,\"Code\":401,\"Message\":\"sign\"}"});
        replies.add(new Object[]{200, "{\"IsSuccess\":true,\"Code\":200,\"Result\":\"done\"}"});

        SvrRes res = DataProvider.INSTANCE.requestData("SalesWebService.ashx", search());

        assertEquals(0, res.getCode());
        assertEquals("done", res.getData());
        // The 401 reply makes the provider fetch a second key and send the call again, so there
        // are two key requests and two recorded calls.
        assertEquals(2, tokenRequests);
        assertEquals(2, calls.size());
        assertEquals(signOf(calls.get(0).form.get("params"), key(1)), calls.get(0).sign);
        assertEquals(signOf(calls.get(1).form.get("params"), key(2)), calls.get(1).sign);
    }

    @Test
    public void failuresComeBackAsCodesAndMessages() throws Exception {
        replies.add(new Object[]{200, "{\"IsSuccess\":false,\"Code\":200,\"Message\":\"no shop\"}"});
        SvrRes refused = DataProvider.INSTANCE.requestData("SalesWebService.ashx", search());
        // IsSuccess false becomes code -1 even though the reply's Code is 200, and Message is
        // passed through.
        assertEquals(-1, refused.getCode());
        assertEquals("no shop", refused.getMsg());

        // Replaces the single queued reply; with one entry left, it is reused for every following
        // call.
        replies.set(0, new Object[]{500, "oops"});
        SvrRes failed = DataProvider.INSTANCE.requestData("SalesWebService.ashx", search());
        // A non-200 status whose body is not JSON keeps the status as the code, with an Unknown
        // server error message that names it.
        assertEquals(500, failed.getCode());
        assertEquals("Unknown server error[500]", failed.getMsg());

        // without a "params" field the HTTP status stands, and a body that is no JSON is an error
        replies.set(0, new Object[]{200, "not json"});
        Map<String, Object> plain = new HashMap<>();
        plain.put("OpType", "Ping");
        SvrRes garbled = DataProvider.INSTANCE.requestData("SysWebService.ashx", plain);
        assertEquals(-1, garbled.getCode());
        assertTrue(garbled.getMsg().startsWith("Unknown error"));

        // With the server stopped the connection fails, and requestRaw reports this as code -1
        // rather than throwing.
        server.stop(0);
        assertEquals(-1, DataProvider.INSTANCE.requestRaw("SalesWebService.ashx", search()).getCode());
    }
}
