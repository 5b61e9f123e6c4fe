/*
 * Tests WebService against a per-test local HttpServer that decodes each form-encoded request into
 * a Call. ApiToken requests are counted and answered with a numbered key, AES-encrypted under
 * ServerConfig.API_AES_KEY and Base64-encoded, so every key fetch yields a distinct key that
 * signOf can recompute. Every other request is recorded in calls and answered with replyStatus and
 * replyBody. Tests set those reply fields before sending; JUnit makes a new instance per test, so
 * they start from their defaults each time.
 */
package com.yx.common.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.yx.common.config.ServerConfig;
import com.yx.common.utils.Encrypt;
import com.yx.common.vo.ResultFileUpload;
import com.yx.common.vo.ResultRowsColumns;
import com.yx.common.vo.ServerResponse;
import com.yx.common.vo.UserInfo;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The plain Application: these run the classes alone, without the app's start-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebServiceTest {
    /**
     * One non-token request as the server saw it: its path, its Sign header and its decoded form
     * fields.
     */
    private static class Call {
        String path, sign;
        Map<String, String> form = new HashMap<>();
    }

    private HttpServer server;
    private final List<Call> calls = new ArrayList<>();
    /**
     * Also the number inside the next key: the first fetch hands out "KEY_1-0123456789", 16
     * characters, the size of an AES-128 key.
     */
    private int tokenRequests;
    /** The reply to every request but the ApiToken one; bodies carry the whole envelope the server sends. */
    private int replyStatus = 200;
    /** When set, the length the reply's header announces, more than the body then sends. */
    private int declaredLength;
    private String replyBody = "{}";
    /** When set, the ApiToken reply's body in place of the encrypted key. */
    private String tokenBody;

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
            // Splitting at the first "=" only keeps any "=" inside a value, such as the JSON
            // params; an empty body gives one empty piece, which is skipped.
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                call.form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            // Copied before the token branch so a failing replyStatus never touches key fetches,
            // which always get 200.
            int status = replyStatus;
            String body = replyBody;
            if ("ApiToken".equals(call.form.get("OpType"))) {
                tokenRequests++;
                byte[] token;
                try {
                    // HttpHandler may only throw IOException, hence the wrapping of the checked
                    // exception below.
                    token = Encrypt.INSTANCE.encryptAES128(ServerConfig.API_AES_KEY,
                            ("{\"ApiToken\":\"KEY_" + tokenRequests + "-0123456789\"}").getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                status = 200;
                // With tokenBody set, the reply is not a decryptable key, while the fetch is still
                // counted.
                body = tokenBody != null ? tokenBody : "{\"result\":\"" + Base64.encodeToString(token, Base64.NO_WRAP) + "\"}";
            } else {
                // Token requests are kept out of calls, so calls.get(0) is always the first real
                // request.
                calls.add(call);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // With declaredLength set, the header promises more than is written; for example 4096
            // announced against the 14 bytes of "the first part", so the exchange ends short and
            // the client's read fails.
            ex.sendResponseHeaders(status, declaredLength > 0 ? declaredLength : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping at once frees the port for the next test's server, which binds the same one.
        server.stop(0);
    }

    /**
     * Recomputes the expected Sign header: hex of MD5 over the AES encryption, under the key, of
     * MD5 of the UTF-8 params.
     */
    private static String signOf(String params, String key) throws Exception {
        Encrypt e = Encrypt.INSTANCE;
        return e.bytes2HexString(e.encryptMD5(e.encryptAES128(key, e.encryptMD5(params.getBytes(StandardCharsets.UTF_8)))));
    }

    /**
     * Blocks on the request to SalesWebService.ashx with no extra headers and returns the parsed
     * response.
     */
    private static ServerResponse<JSONObject> send(WebService service, String params) {
        return service.request("SalesWebService.ashx", params, JSONObject.class, Collections.emptyMap()).blockingGet();
    }

    @Test
    public void requestSignsTheParamsAndParsesTheResult() throws Exception {
        replyBody = "{\"IsSuccess\":true,\"Message\":\"ok\",\"Code\":200,\"Total\":2,\"Result\":{\"name\":\"shop\"}}";
        String params = "{\"OpType\":\"Search\",\"Data\":{}}";

        ServerResponse<JSONObject> res = send(new WebService(new UserInfo()), params);

        assertTrue(res.getSuccess());
        assertEquals(2, res.getTotal());
        assertEquals("shop", res.getResult().getString("name"));
        Call call = calls.get(0);
        // The service name is requested under the /ErpService/ path.
        assertEquals("/ErpService/SalesWebService.ashx", call.path);
        assertEquals(params, call.form.get("params"));
        // The first request signs with the key from the first fetch.
        assertEquals(signOf(params, "KEY_1-0123456789"), call.sign);
    }

    @Test
    public void a401ReplyMakesTheNextRequestFetchANewKey() throws Exception {
        WebService service = new WebService(new UserInfo());
        // The 401 travels in the envelope's Code while the HTTP status stays 200.
        replyBody = "{\"IsSuccess\":false,\"Message\":\"expired\",\"Code\":401,\"Total\":0,\"Result\":{}}";
        assertEquals(401, send(service, "{}").getCode());

        replyBody = "{\"IsSuccess\":true,\"Message\":\"\",\"Code\":200,\"Total\":0,\"Result\":{}}";
        send(service, "{}");

        // The 401 dropped the key, so the second request triggered a second fetch and signed with
        // KEY_2.
        assertEquals(2, tokenRequests);
        assertEquals(signOf("{}", "KEY_2-0123456789"), calls.get(1).sign);
    }

    @Test
    public void aKeyReplyThatCantBeReadFailsTheRequestAfterOneTry() {
        tokenBody = "<html>busy</html>";

        TestObserver<ServerResponse<JSONObject>> sent = new WebService(new UserInfo())
                .request("SalesWebService.ashx", "{}", JSONObject.class, Collections.emptyMap()).subscribeOn(Schedulers.io()).test();

        assertTrue(sent.awaitTerminalEvent(20, TimeUnit.SECONDS));
        sent.assertError(Throwable.class);
        // One unreadable key reply fails the request with no second fetch, and nothing is sent.
        assertEquals(1, tokenRequests);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void anUploadTokenRefusedByTheServerFailsTheUploadAfterOneTry() throws Exception {
        replyStatus = 500;
        replyBody = "busy";

        TestObserver<ResultFileUpload> upload = new WebService(new UserInfo())
                .uploadFile(File.createTempFile("photo", ".jpg")).subscribeOn(Schedulers.io()).test();

        assertTrue(upload.awaitTerminalEvent(20, TimeUnit.SECONDS));
        upload.assertError(Throwable.class);
        // The upload first asks the server for an upload token; the 500 reply ends it there, with
        // no retry and no file sent.
        assertEquals("QiniuUpToken", calls.get(0).form.get("OpType"));
        assertEquals(1, calls.size());
    }

    @Test
    public void anHttpErrorGivesAFailedResponseWithItsBody() {
        replyStatus = 500;
        replyBody = "boom";

        // An HTTP error does not fail the Single; it comes back as a response holding the status
        // and raw body.
        ServerResponse<JSONObject> res = send(new WebService(new UserInfo()), "{}");

        assertFalse(res.getSuccess());
        assertEquals(500, res.getCode());
        assertEquals("boom", res.getBodyString());
    }

    @Test
    public void aDownloadRefusedOrCutOffEndsWithAnError() throws Exception {
        WebService service = new WebService(new UserInfo());
        // The handler is bound at "/", so any path on this server reaches it.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/plan.pdf";
        File dest = File.createTempFile("plan", ".pdf");

        replyStatus = 404;
        service.downloadFile(url, dest).test().awaitDone(5, TimeUnit.SECONDS).assertError(IOException.class);

        replyStatus = 200;
        replyBody = "the first part";
        declaredLength = 4096;
        // The 200 reply announces 4096 bytes but sends only 14, so the cut-off body must also
        // fail.
        service.downloadFile(url, dest).test().awaitDone(5, TimeUnit.SECONDS).assertError(IOException.class);
    }

    @Test
    public void requestOldUnwrapsResultAndTakesAPlainFalseAsFailure() {
        WebService service = new WebService(new UserInfo());
        // The old-style reply wraps its payload in a lower-case "result", which is unwrapped into
        // ResultRowsColumns.
        replyBody = "{\"result\":{\"rows\":[{\"Code\":\"A1\"}],\"columns\":[],\"cIndex\":[]}}";
        ServerResponse<ResultRowsColumns> rows = service.requestOld("ControlWebService.ashx",
                Collections.singletonMap("OpType", "GetDCategory"), ResultRowsColumns.class, Collections.emptyMap()).blockingGet();
        assertTrue(rows.getSuccess());
        assertEquals("A1", rows.getResult().getRows().get(0).get("Code"));
        assertEquals("GetDCategory", calls.get(0).form.get("OpType"));

        // A bare "False" string as Result is read as a refusal, with that text as the reason.
        replyBody = "{\"Result\":\"False\"}";
        ServerResponse<JSONObject> refused = service.requestOld("ControlWebService.ashx",
                Collections.emptyMap(), JSONObject.class, Collections.emptyMap()).blockingGet();
        assertFalse(refused.getSuccess());
        assertEquals("False", refused.getReason());
    }
}
