package com.obnevio.erp.ui.annual;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import com.obnevio.erp.App;

/**
 * Plays short sound resources through a single SoundPool. After release, play must not be called.
 */
public class SoundPoolManager {

    private SoundPool soundPool;

    // Sample ids in the current pool, keyed by sound resource id.
    private final SparseIntArray loadedSounds = new SparseIntArray();

    public SoundPoolManager() {
        init();
    }
    public void init() {
        loadedSounds.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // One stream only, so a new sound takes over from one that is still playing.
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * SoundPool(int maxStreams, int streamType, int srcQuality)
             * maxStreams：支持同时播放的数量
             * streamType：播放音频的类型，和AudioManager中音频流类型一致
             * srcQuality：播放的音频资源的质量，通常为0
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
    }
    /**
     * 播放单个短音频
     */
    public void play(int soundId) {
        // Loading is asynchronous, so playback waits for the load-complete callback. The first call
        // for a resource loads it and replaces the pool's listener; later calls reuse the sample.
        int loaded = loadedSounds.get(soundId, 0);
        if (loaded != 0) {
            soundPool.play(loaded, 1, 1, 0, 0, 1);
            return;
        }
        final int id = soundPool.load(App.getInstance(), soundId, 1);
        loadedSounds.put(soundId, id);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //播放加载回来的音频
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }

    public void pause() {
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }

    public void resume() {
        if (soundPool != null) {
            soundPool.autoResume();
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            // Cleared so that pause and resume become no-ops after release.
            soundPool = null;
        }
    }

}
