// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.drm.ExoMediaDrm).
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm<T> {
}
