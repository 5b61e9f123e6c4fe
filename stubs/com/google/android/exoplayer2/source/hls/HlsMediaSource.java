// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.source.hls.HlsMediaSource): keeps the URI it was built for.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.source.MediaSource;

public final class HlsMediaSource implements MediaSource {
    private final Uri uri;

    private HlsMediaSource(Uri uri) {
        this.uri = uri;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * Keeps only the URI; the factory's data source is never used.
         */
        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
