// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor).
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
    public NoOpCacheEvictor() {
    }
}
