/*
 * Shares a single OkHttpClient and builds GET calls from URL strings without starting them.
 */
package com.obnevio.erp.ui.information.tools;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtil {
    private OkHttpUtil() {
    }

    public static OkHttpClient getInstance() {
        return OkHttpUtil.Single.mInstance;
    }

    public static Call getCall(String url) {
        // A null URL yields null instead of a Call, so callers must check the result before
        // executing or enqueuing it.
        if (url != null) {
            Request request = new Request.Builder().url(url).build();
            return getInstance().newCall(request);
        }
        return null;
    }

    /**
     * Holder class: the client is created on the first getInstance call, and JVM class
     * initialization guarantees it is created only once.
     */
    private static class Single {
        private static OkHttpClient mInstance = new OkHttpClient();
    }
}
