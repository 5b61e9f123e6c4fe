// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.trackselection.TrackSelection).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
