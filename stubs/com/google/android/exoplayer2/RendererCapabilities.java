// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.RendererCapabilities).
package com.google.android.exoplayer2;

public interface RendererCapabilities {
    int FORMAT_UNSUPPORTED_TYPE = 0;
}
