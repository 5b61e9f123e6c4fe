// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.ExoPlaybackException).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    /**
     * Public here, while the library's constructor is private and also records an error type.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
