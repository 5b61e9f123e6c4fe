// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.drm.HttpMediaDrmCallback): keeps the licence URL and key request properties.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.HashMap;
import java.util.Map;

public final class HttpMediaDrmCallback implements MediaDrmCallback {
    private final String defaultLicenseUrl;
    private final HttpDataSource.Factory dataSourceFactory;
    private final Map<String, String> keyRequestProperties = new HashMap<>();

    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Only recorded; this stub never sends a key request, so nothing reads it.
     */
    public void setKeyRequestProperty(String name, String value) {
        keyRequestProperties.put(name, value);
    }
}
