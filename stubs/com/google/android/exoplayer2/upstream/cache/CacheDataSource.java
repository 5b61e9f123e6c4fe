// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.upstream.cache.CacheDataSource).
package com.google.android.exoplayer2.upstream.cache;

public final class CacheDataSource {
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    public interface EventListener {
    }

    /**
     * Cannot be built, unlike the library's class, which has public constructors.
     */
    private CacheDataSource() {
    }
}
