/*
 * Base job for API requests: builds a request from the method path segments and parameters through
 * HttpUtil, runs it on the shared client, and posts a RequestResult on the EventBus. Any non-200
 * result creates an AppLog with the device, app version, URL, parameters and error, which is
 * uploaded on a separate thread to a log endpoint. A throwable from onRun is logged and posted as
 * a failed RequestResult, and the job is cancelled without retry. Subclasses override doRequest or
 * onRun to change how the request is built or handled.
 */
package com.obnevio.erp.job.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.birbit.android.jobqueue.RetryConstraint;
import com.michael.library.job.BaseRequestJob;
import com.obnevio.erp.datasource.DataProvider;
import com.obnevio.erp.datasource.HttpUtil;
import com.obnevio.erp.model.entities.RequestResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RequestJob extends BaseRequestJob {
    /**
     * The log tag uses the DataProvider class name.
     */
    protected static final String TAG = DataProvider.class.getSimpleName();

    public RequestJob(String method, HashMap<String, Object> params) {
        super(method, params);
    }

    public RequestJob(String method, Map<String, Object> params) {
        // Copies any Map into a HashMap for the parent constructor.
        this(method, new HashMap<>(params));
    }

    public RequestJob(@NonNull String method, @Nullable HashMap<String, Object> params, int flag) {
        super(method, params, flag);
    }

    @Override
    public void onRun() throws Throwable {
        Request request = HttpUtil.INSTANCE.buildRequest(pathSegs, params);
        // Called through this, so a subclass's doRequest override runs here.
        RequestResult result = this.doRequest(request);
        EventBus.getDefault().post(result);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        Log.d(TAG, "Request failed with throwable: " + throwable.toString());
        // Subscribers get a result that carries the throwable instead of a response, and CANCEL
        // stops any further runs.
        EventBus.getDefault().post(new RequestResult(this, throwable));
        return RetryConstraint.CANCEL;
    }

    protected RequestResult doRequest(Request request) throws IOException {
        Response response = sClient.newCall(request).execute();
        RequestResult result = new RequestResult(this, response);
        // The response is closed as soon as the RequestResult has been built from it, which
        // releases the connection.
        response.close();
        // Any code other than 200, including other 2xx codes, is reported to the log server, and
        // the result is still returned as usual.
        if (result.resultCode != 200) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("url", request.url().toString());
            // Uses the job's own params field, not the local map being built.
            params.put("params", this.params);
            params.put("error", String.valueOf(result.exception));
            AppLog log = AppLog.newInstance(getApplicationContext(), result.resultCode, params);
            uploadLog(log);
        }
        return result;
    }

    public static class AppLog {
        @JSONField(name = "Model")
        private String model;
        @JSONField(name = "Platform")
        private String platform;
        @JSONField(name = "sdk_version")
        private String sdkVersion;
        @JSONField(name = "app_version_code")
        private int appVersionCode;
        @JSONField(name = "error_code")
        private int errorCode;
        @JSONField(name = "log_info")
        private String logInfo;

        /**
         * Without a context, appVersionCode stays 0; if the package is not found, it is set to -1.
         */
        public static AppLog newInstance(Context context, int resultCode, Map<String, Object> params) {
            AppLog log = new AppLog();
            log.model = Build.MODEL;
            log.platform = "ANDROID";
            log.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            if (context != null) {
                try {
                    log.appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    log.appVersionCode = -1;
                }
            }
            log.errorCode = resultCode;
            // Serialised through org.json, so the nested params map becomes a nested JSON object.
            log.logInfo = new JSONObject(params).toString();
            return log;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public void setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getLogInfo() {
            return logInfo;
        }

        public void setLogInfo(String logInfo) {
            this.logInfo = logInfo;
        }
    }

    public static void uploadLog(final AppLog log) {
        // Each upload gets a new thread, so the caller does not wait, and failures are only
        // logged.
        new Thread() {
            @Override
            public void run() {
                // Host and port can be overridden with the erp.log.host and erp.log.port system
                // properties; otherwise the defaults in the code apply.
                HttpUrl url = new HttpUrl.Builder().scheme("http").host(System.getProperty("erp.log.host", "203.0.113.10")).port(Integer.getInteger("erp.log.port", 8080))
                        .addPathSegment("log").addPathSegment("upload").build();
                FormBody.Builder builder = new FormBody.Builder();
                // The whole AppLog goes as JSON, using its JSONField names, in one form field
                // named params.
                builder.add("params", JSON.toJSONString(log));
                Request request = new Request.Builder().url(url).post(builder.build()).build();
                try {
                    // The response is closed at once and its status is not checked.
                    sClient.newCall(request).execute().close();
                } catch (IOException e) {
                    Log.d(TAG, e.toString());
                }
            }
        }.start();
    }
}
