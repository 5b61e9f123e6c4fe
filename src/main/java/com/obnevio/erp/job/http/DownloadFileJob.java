/*
 * Downloads one named file from a fixed file host into the app's cache directory as a background
 * job, then posts the local path on the EventBus. The constructor builds the URL from the name.
 * onRun refuses names that resolve outside the cache directory and reuses an existing cached copy.
 * Otherwise it streams the response body to disk and deletes the partial file on any failure. A
 * throwable from onRun makes shouldReRunOnThrowable post an empty string and cancel, so
 * subscribers get either a path or an empty string.
 */
package com.obnevio.erp.job.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadFileJob extends Job {

    private static final String TAG = "DownloadFileJob";
    private String name;
    private String path;

    public DownloadFileJob(String name){
        // Jobs sharing the "File" group run one at a time in the job queue. The job needs network,
        // and the deadline override lets it run after 5000 ms even if that constraint is not met.
        super(new Params(20).setGroupId("File").setRequiresNetwork(true).overrideDeadlineToRunInMs(5000));
        this.name = name;
        // The name is appended to the host prefix as is, without URL encoding.
        path = String.format(Locale.CHINESE, "%s%s", "http://files.erp.example/", this.name);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        File dir = getApplicationContext().getCacheDir();
        File file = new File(dir, name);
        // Canonical paths resolve "..", so a name like "../x" lands outside the cache directory
        // and is refused. The added separator keeps a sibling directory that shares the prefix
        // from passing.
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        // Any existing file is treated as complete and returned without contacting the server.
        if (file.exists()){
            returnData(file.getAbsolutePath());
            return;
        }
        // The empty target is created before the download, and the finally block removes it if the
        // download does not finish.
        file.createNewFile();

        Response response = null;
        // Set only after the body is fully written. It stays false on any exception, so the
        // finally block deletes the partial file.
        boolean done = false;
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .readTimeout(100000, TimeUnit.MILLISECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(path).build();
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code: " + response.code());
            }
            ResponseBody body = response.body();
            InputStream is = body.byteStream();
            try (OutputStream os = new FileOutputStream(file)) {
                int len;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop.
                while ((len = is.read(buffer)) > 0){
                    os.write(buffer, 0, len);
                }
                is.close();
                os.flush();
                os.close();
            }
            done = true;
        } finally {
            if (response != null) {
                response.close();
            }
            if (!done) {
                file.delete();
            }
        }
        // Reached only on success; exceptions pass on to shouldReRunOnThrowable.
        returnData(file.getAbsolutePath());
    }

    private void returnData(String result){
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // An empty string tells the same subscribers that receive paths that the download failed,
        // and CANCEL means no retry.
        returnData("");
        return RetryConstraint.CANCEL;
    }
}
