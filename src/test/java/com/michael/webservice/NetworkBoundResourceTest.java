/*
 * Runs a local HttpServer that plays the web service for NetworkBoundResource. A request whose
 * form body contains OpType=ApiToken gets a new token, encrypted with ServerConfig.API_AES_KEY and
 * Base64-wrapped. Any other request has its Sign header recorded and gets the next queued reply,
 * or "{}" once the queue is empty. Each test queues replies and sends one request through call(),
 * which waits until the LiveData leaves LOADING. It then checks the result, and the recorded
 * signatures against signOf.
 */
package com.michael.webservice;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.obnevio.erp.TestSupport;
import com.sun.net.httpserver.HttpServer;
import com.yx.common.config.ServerConfig;
import com.yx.common.utils.Encrypt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/** NetworkBoundResource (the leave statistics' client) against a local server: signing, the 401 key refresh, replies. */
@RunWith(RobolectricTestRunner.class)
public class NetworkBoundResourceTest {
    private HttpServer server;
    /**
     * Reply bodies for non-token requests, served in the order they were queued.
     */
    private final Deque<String> replies = new ArrayDeque<>();
    /**
     * The Sign header of each non-token request, in the order the requests arrived.
     */
    private final List<String> signs = new ArrayList<>();
    /**
     * Token requests served so far; it numbers the key inside each token, so the first token holds
     * KEY_1-0123456789 and the second KEY_2-0123456789.
     */
    private int tokens;

    @Before
    public void startServer() throws Exception {
        System.setProperty("erp.server.host", "127.0.0.1");
        // the first server of this JVM binds a free port at once and publishes it; ServerConfig reads it once per sandbox,
        // so later servers bind the same one
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("erp.server.port", 0)), 0);
        System.setProperty("erp.server.port", String.valueOf(server.getAddress().getPort()));
        server.createContext("/", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String body;
            // Token requests are told apart from service calls only by this text in the raw form
            // body.
            if (form.contains("OpType=ApiToken")) {
                tokens++;
                try {
                    byte[] token = Encrypt.INSTANCE.encryptAES128(ServerConfig.API_AES_KEY,
                            ("{\"ApiToken\":\"KEY_" + tokens + "-0123456789\"}").getBytes(StandardCharsets.UTF_8));
                    body = "{\"result\":\"" + Base64.encodeToString(token, Base64.NO_WRAP) + "\"}";
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                signs.add(ex.getRequestHeaders().getFirst("Sign"));
                body = replies.isEmpty() ? "{}" : replies.pop();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body length is known up front, so the reply goes out with a fixed
            // Content-Length.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) closes the listener at once, so the next test can bind the same published port
        // again.
        server.stop(0);
    }

    /**
     * Sends the params form field to SysWebService.ashx on ServerConfig.PORT, which is the port
     * published in startServer.
     */
    private static ApiResponse call(String params) throws Exception {
        OkHttpRequest request = new OkHttpRequest("http", "127.0.0.1", ServerConfig.PORT, Collections.singletonList("SysWebService.ashx"),
                Collections.emptyMap(), Collections.singletonMap("params", params));
        NetworkBoundResource resource = new NetworkBoundResource(request);
        // An observer keeps the LiveData active while the test polls its value.
        resource.getAsLiveData().observeForever(r -> { });
        // Returns only once a value other than LOADING has been posted, so the value read below is
        // the final outcome and not an intermediate state.
        TestSupport.waitFor(() -> resource.getAsLiveData().getValue() != null
                && resource.getAsLiveData().getValue().getCode() != ApiResponse.Companion.getLOADING());
        return resource.getAsLiveData().getValue();
    }

    private static String signOf(String params, String key) throws Exception {
        Encrypt e = Encrypt.INSTANCE;
        // MD5 of the UTF-8 params, AES-128 of that digest under the key, MD5 again, then hex: the
        // Sign a correctly signed request must carry.
        return e.bytes2HexString(e.encryptMD5(e.encryptAES128(key, e.encryptMD5(params.getBytes(StandardCharsets.UTF_8)))));
    }

    @Test
    public void anExpiredKeyIsRefreshedAndTheSignedRequestSentAgain() throws Exception {
        // The first service call gets 401, and the resent call gets 200 with a Result object.
        replies.add("{\"Code\":401,\"Message\":\"expired\"}");
        replies.add("{\"Code\":200,\"Message\":\"ok\",\"Result\":{\"Days\":3}}");
        ApiResponse res = call("{\"OpType\":\"X\"}");
        assertEquals(ApiResponse.Companion.getSUCCESS(), res.getCode());
        // getData() holds the Result object as JSON text, here {"Days":3}.
        assertEquals(3, new JSONObject(res.getData()).getInt("Days"));
        // The second recorded Sign comes from the resent request. The second token this server
        // served carried KEY_2, so the resend must be signed with the key fetched after the 401.
        assertEquals(signOf("{\"OpType\":\"X\"}", "KEY_2-0123456789"), signs.get(1));
    }

    @Test
    public void anotherCodeIsAnErrorWithTheServersMessage() throws Exception {
        replies.add("{\"Code\":500,\"Message\":\"no such user\"}");
        ApiResponse res = call("{}");
        // Code 500 comes back unchanged as the response code, with the server's Message as the
        // message.
        assertEquals(500, res.getCode());
        assertEquals("no such user", res.getMessage());
    }
}
