// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.RenderersFactory).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
