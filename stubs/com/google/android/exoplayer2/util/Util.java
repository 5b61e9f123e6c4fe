// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2.util.Util): SDK level, user agent, content type and storage permission helpers.
package com.google.android.exoplayer2.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.10";
    }

    @C.ContentType
    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path == null ? C.TYPE_OTHER : inferContentType(path);
    }

    @C.ContentType
    public static int inferContentType(String fileName) {
        fileName = fileName.toLowerCase(Locale.ROOT);
        if (fileName.endsWith(".mpd")) return C.TYPE_DASH;
        if (fileName.endsWith(".m3u8")) return C.TYPE_HLS;
        if (fileName.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) return C.TYPE_SS;
        return C.TYPE_OTHER;
    }

    /** Asks for storage permission when a local URI needs it; true means playback must wait for the answer. */
    public static boolean maybeRequestReadExternalStoragePermission(Activity activity, Uri... uris) {
        // A null activity gives false here, where ExoPlayer would throw on a local URI.
        if (SDK_INT < 23 || activity == null) return false;
        for (Uri uri : uris) {
            String scheme = uri.getScheme();
            boolean local = scheme == null || "file".equals(scheme);
            if (local && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return true;
            }
        }
        return false;
    }
}
