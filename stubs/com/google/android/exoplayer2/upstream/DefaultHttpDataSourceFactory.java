// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
