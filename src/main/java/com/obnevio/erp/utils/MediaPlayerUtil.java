/*
 * Plays audio from a path or URL on one shared static MediaPlayer, which play or playSeek creates
 * and destory releases. Each start resets the player, sets the source and prepares asynchronously;
 * playback begins in the prepared listener. playSeek also starts a timer thread that stops
 * playback after the requested span, using sClipGeneration to tell whether its clip is still
 * current.
 */
package com.obnevio.erp.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtil {
	private static MediaPlayer mPlayer ;
	/**
	 * Bumped under the class lock on every new clip and on destory. A timer stops the player only
	 * if this value still equals the one its clip captured.
	 */
	private static int sClipGeneration;
	public static void play(String url){
		if(mPlayer == null){
			mPlayer = new MediaPlayer();
		}
		if(mPlayer.isPlaying()){
			mPlayer.pause();
			mPlayer.stop();
			privatePlay(url);
		} else {
			privatePlay(url);
		}

	}

	public static void playSeek(String url, int startMS, int endMS){
		if(mPlayer == null){
			mPlayer = new MediaPlayer();
		}
		mPlayer.pause();
		mPlayer.stop();
		privatePlaySeek(url, startMS, endMS);
	}

	/**
	 * mPlayer is null before the first play or playSeek and after destory, so calling stop then
	 * throws NullPointerException.
	 */
	public static void stop(){
		mPlayer.pause();
		mPlayer.stop();
	}

	public static void destory(){
		synchronized (MediaPlayerUtil.class) {
			sClipGeneration++;
		}
		mPlayer.reset();
		mPlayer.release();
		mPlayer = null;
	}

	private static void privatePlaySeek(String file, final int start, final int end){
		try {
			final int generation;
			synchronized (MediaPlayerUtil.class) {
				generation = ++sClipGeneration;
			}
			mPlayer.reset();
			mPlayer.setDataSource(file);
			mPlayer.prepareAsync();
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mPlayer.seekTo(start);
					mPlayer.start();
					new Thread(){
						@Override
						public void run() {
							// The span is end minus start in milliseconds: start 2000 and end 5000
							// stop playback 3000 ms after it begins.
							long sleep = end - start;
							try {
								Thread.sleep(sleep);
								synchronized (MediaPlayerUtil.class) {
									// Checking under the lock stops a late timer from halting a
									// newer clip or touching a released player.
									if (generation == sClipGeneration && mPlayer != null) {
										mPlayer.pause();
										mPlayer.stop();
									}
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private static void privatePlay(String file){
		try {
			synchronized (MediaPlayerUtil.class) {
				sClipGeneration++;
			}
			mPlayer.reset();
			mPlayer.setDataSource(file);
			mPlayer.prepareAsync();
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mPlayer.start();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
