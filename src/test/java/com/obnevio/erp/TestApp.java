package com.obnevio.erp;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The application Robolectric creates in tests (it takes "Test" + the manifest's application name): App itself, with
 * Glide's once-per-process view tag flag cleared first, because each test creates App again in the same process and
 * App.onCreate sets the tag, which Glide refuses once a picture has loaded.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric's MediaPlayer plays only sources it is told about: every source (the scan beep) is a 1 s sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        super.onCreate();
    }
}
