// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.trackselection.TrackSelectionArray).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
