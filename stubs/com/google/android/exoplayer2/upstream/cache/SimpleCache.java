// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.upstream.cache.SimpleCache): only creates its folder.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

public final class SimpleCache implements Cache {
    private final File cacheDir;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
        // Only makes the folder; nothing is ever cached.
        cacheDir.mkdirs();
    }
}
