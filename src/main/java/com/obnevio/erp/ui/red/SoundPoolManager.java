/*
 * Wraps a single-stream SoundPool, built through SoundPool.Builder on Lollipop and later and
 * through the legacy constructor on earlier versions. play loads a resource through the App
 * instance and plays it when loading finishes. pause, resume and release act only while the pool
 * exists, and release drops it, so later pause and resume calls do nothing.
 */
package com.obnevio.erp.ui.red;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.obnevio.erp.App;

@SuppressWarnings("deprecation")
public class SoundPoolManager {
    private SoundPool soundPool;
    public SoundPoolManager(){
        init();
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            // With maxStreams set to 1, starting a new sound takes the single stream from any
            // sound still playing.
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             *第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用 0 作为默认值。
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }

    }

    //传入音频资源id，开始播放音频
    public void play(int resId) {
        //记住加载音频时用到的soundId
        int soundId = soundPool.load(App.getInstance(), resId, 1);
        // The listener is set after load is called and replaced on every play. It plays whichever
        // sampleId finished loading, so the soundId returned by load is not used.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                /**
                 * 第一个参数是要播放的音频id，通过加载音频文件得到的
                 * 第二个参数是左声道音量　1为最大
                 * 第三个参数是右声道音量　1为最大
                 * 第四个参数是优先级　如果有多个声音在播放，优先级高的就覆盖掉优先级低的
                 * 第五个参数是指定音频重复播放次数 ０为不循环　-1为无限循环
                 * 第六个参数是指定音频播放速度　1就是按正常速度，0.5就是正常的1/2,2就是正常的2倍!!音调也变
                 */
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });

    }

    /**
     * 释放音频，暂停和恢复
     */

    public void pause() {
        if (soundPool != null)
            soundPool.autoPause();
    }

    public void resume() {
        if (soundPool != null)
            soundPool.autoResume();
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            // Nulling the field after release makes the checks in pause, resume and any second
            // release skip the released pool.
            soundPool = null;
        }
    }

}
