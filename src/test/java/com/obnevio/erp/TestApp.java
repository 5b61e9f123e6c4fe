package com.obnevio.erp;

import com.bumptech.glide.request.target.ViewTarget;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The application Robolectric creates in tests (it takes "Test" + the manifest's application name): App itself, created
 * afresh for each test in the same process, so first it clears what an earlier test's App left in static state:
 * - Glide's once-per-process view tag flag (App.onCreate sets the tag, which Glide refuses once a picture has loaded);
 * - EventBus's default bus (a main-thread post pending when a test ends would hold the old bus's main poster for good);
 * and it serves the MQTT service to bindService as a device would (Robolectric gives a null binder otherwise, which
 * MqttAndroidClient, also that of an earlier test's chat manager, can't take).
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // first, as building the service runs what the main looper still holds (an earlier test's pictures among it)
        TestSupport.serveMqttService(this);
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // Material's SnackbarManager is process-wide: an earlier test's snackbar, whose timeout went with that test's
            // main looper, would stay "current" and hold back every later one
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric's MediaPlayer plays only sources it is told about: every source (the scan beep) is a 1 s sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        super.onCreate();
    }
}
