// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.database.DatabaseProvider).
package com.google.android.exoplayer2.database;

public interface DatabaseProvider {
}
