/*
 * Wraps the outcome of one RequestJob, which is either an OkHttp response or a thrown error. For
 * status 200 the body is read into responseBody and parsed into a Response; other statuses keep
 * their code and leave both null. A failure while reading or parsing, and the throwable
 * constructor, set resultCode to RESULT_ERROR and store the exception.
 */
package com.obnevio.erp.model.entities;

import androidx.annotation.NonNull;

import com.obnevio.erp.job.http.RequestJob;

import java.net.HttpURLConnection;

public class RequestResult{
    public static final int RESULT_ERROR = -1;
    private static final String TAG = "RequestResult";
    public int resultCode;
    public RequestJob requestJob;
    public String responseBody;
    public Response response;
    public Throwable exception;

    private RequestResult(@NonNull RequestJob requestJob) {
        this.requestJob =requestJob;
    }

    public RequestResult(@NonNull RequestJob requestJob, @NonNull okhttp3.Response response) {
        this(requestJob);
        initWith(response);
    }

    public RequestResult(@NonNull RequestJob requestJob, @NonNull Throwable throwable) {
        this(requestJob);
        initWith(throwable);
    }

    private void initWith(@NonNull okhttp3.Response response) {
        resultCode = response.code();
        try {
            if(resultCode == HttpURLConnection.HTTP_OK) {
                // An OkHttp body can be read only once, so its text is kept in responseBody for
                // later use.
                responseBody = response.body().string();
                this.response = new Response(responseBody);
            }
        } catch (Exception e) {
            initWith(e);
        }
    }

    private void initWith(@NonNull Throwable throwable) {
        resultCode = RESULT_ERROR;
        exception = throwable;
    }


}
