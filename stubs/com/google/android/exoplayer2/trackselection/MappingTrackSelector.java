// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.trackselection.MappingTrackSelector): the stand-in player maps no tracks.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {
    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        private MappedTrackInfo() {
        }

        public int getTypeSupport(int trackType) {
            return RENDERER_SUPPORT_NO_TRACKS;
        }
    }

    /**
     * Always null; ExoPlayer gives it once tracks are selected.
     */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }
}
