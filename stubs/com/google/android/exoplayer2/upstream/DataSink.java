// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.upstream.DataSink).
package com.google.android.exoplayer2.upstream;

public interface DataSink {
    interface Factory {
    }
}
