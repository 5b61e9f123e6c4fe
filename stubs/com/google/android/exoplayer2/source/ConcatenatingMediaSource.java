// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.source.ConcatenatingMediaSource): keeps its sources in order.
package com.google.android.exoplayer2.source;

import java.util.Arrays;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        sources = Arrays.asList(mediaSources);
    }
}
