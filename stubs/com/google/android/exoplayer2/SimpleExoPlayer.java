// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.SimpleExoPlayer): decodes nothing, only reports its states.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaSource source;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private float volume = 1f;
    private int windowIndex;
    private long positionMs;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyState();
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /**
     * Never advances: no media is played, so this stays at the last seek or reset position.
     */
    public long getCurrentPosition() {
        return positionMs;
    }

    public boolean isCurrentWindowSeekable() {
        return source != null;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : positionMs;
    }

    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        // Reaches READY one main-looper message later, skipped if prepare or release ran in
        // between; no media is loaded and STATE_ENDED is never reached.
        setState(STATE_BUFFERING);
        for (EventListener listener : listeners) listener.onLoadingChanged(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source != mediaSource || playbackState != STATE_BUFFERING) return;
                for (EventListener listener : listeners) listener.onLoadingChanged(false);
                setState(STATE_READY);
            }
        });
    }

    public void release() {
        source = null;
        setState(STATE_IDLE);
        listeners.clear();
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, playbackState);
    }
}
