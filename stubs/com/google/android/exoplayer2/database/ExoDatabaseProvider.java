// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.database.ExoDatabaseProvider): the stand-in cache keeps no index, so no database is opened.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider implements DatabaseProvider {
    public ExoDatabaseProvider(Context context) {
    }
}
