/*
 * Runs RequestJob and RequestBuHuoDan against a loopback HttpServer. Its handler drains each
 * request and answers every one, key requests included, with the current status and body fields.
 * The test instance is registered on the default EventBus, so each RequestResult a job posts lands
 * in posted. Tests read posted either right after calling onRun directly, or after queuing the job
 * on the app's JobManager and waiting for a post.
 */
package com.obnevio.erp.job.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.birbit.android.jobqueue.RetryConstraint;
import com.obnevio.erp.App;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.utils.RequestUtil;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** RequestJob against a local server: what it posts for a reply, a reply it can't read, an HTTP error and no server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RequestJobTest {
    private HttpServer server;
    /**
     * Status and body used for every reply; tests set both before running a job.
     */
    private int status;
    private String body;
    private final List<RequestResult> posted = new ArrayList<>();

    @Subscribe
    public void onResult(RequestResult result) {
        posted.add(result);
    }

    @Before
    public void start() throws Exception {
        System.setProperty("erp.server.host", "127.0.0.1");
        // the first server of this JVM binds a free port at once and publishes it; ServerConfig reads it once per sandbox,
        // so later servers bind the same one
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("erp.server.port", 0)), 0);
        System.setProperty("erp.server.port", String.valueOf(server.getAddress().getPort()));
        server.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            // the key request gets a reply it can't decrypt, so the job signs with the configured key
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Unregistered in stop, so the shared default bus keeps no subscriber from a finished
        // test.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    private static RequestJob job() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("PageIndex", 1);
        return new RequestJob("OA_WorkWebService.ashx", RequestUtil.createRequestParams("SearchOA_Task", data));
    }

    @Test
    public void postsTheParsedReplyOrTheFailure() throws Throwable {
        status = 200;
        body = "{\"IsSuccess\":true,\"Result\":\"[]\"}";
        RequestJob ok = job();
        // onRun runs on the test thread and posted is read right after it returns, so the post has
        // already reached onResult by then.
        ok.onRun();
        RequestResult result = posted.get(0);
        assertSame(ok, result.requestJob);
        assertEquals(200, result.resultCode);
        assertTrue(result.response.result.getBoolean("IsSuccess"));
        assertEquals("SearchOA_Task", result.requestJob.getParams().get("OpType"));

        body = "<html>busy</html>";
        job().onRun();
        result = posted.get(1);
        assertEquals(RequestResult.RESULT_ERROR, result.resultCode);
        assertEquals("<html>busy</html>", result.responseBody);
        // A 200 reply that is not JSON is posted as RESULT_ERROR, with the raw body kept and the
        // parse exception attached.
        assertTrue(result.exception instanceof JSONException);

        status = 500;
        body = "error";
        job().onRun();
        result = posted.get(2);
        assertEquals(500, result.resultCode);
        // A 500 reply is posted with its status as the code and no parsed response.
        assertNull(result.response);
    }

    @Test
    public void aFailedCallIsPostedAndNotRetried() throws Throwable {
        server.stop(0);
        RequestJob job = job();
        try {
            job.onRun();
            fail("no server, no reply");
        } catch (IOException e) {
            // Even at run 1 of 20 the job cancels rather than retrying, and the failure is posted
            // before the exception leaves onRun.
            assertEquals(RetryConstraint.CANCEL, job.shouldReRunOnThrowable(e, 1, 20));
            assertEquals(RequestResult.RESULT_ERROR, posted.get(0).resultCode);
            assertSame(e, posted.get(0).exception);
        }
    }

    @Test
    public void aFailedQueuedJobIsLoggedWithTheJob() throws Exception {
        server.stop(0);
        RequestJob job = job();
        // Queued in the background, the IOException is handled by the job manager rather than the
        // test. The test waits for the error post, then finds the failure logged under the App tag
        // with the job's toString.
        App.getInstance().getJobManager().addJobInBackground(job);
        TestSupport.waitFor(() -> !posted.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("App").stream().anyMatch(l -> l.msg.endsWith("error while executing job " + job)));
    }

    @Test
    public void theReplenishmentSuggestionJobPostsItsReply() throws Exception {
        status = 200;
        body = "{\"result\":{\"rows\":[]}}";
        // Sent with an empty params map; the reply body has no IsSuccess field, and the job still
        // posts itself with no exception.
        RequestBuHuoDan job = new RequestBuHuoDan("ReportWebService.ashx", new HashMap<>());
        App.getInstance().getJobManager().addJobInBackground(job);
        TestSupport.waitFor(() -> !posted.isEmpty());
        assertSame(job, posted.get(0).requestJob);
        assertNull(posted.get(0).exception);
    }
}
