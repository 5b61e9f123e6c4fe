/*
 * Plays a list of videos one after another on top of VideoPlayerActivity, reusing its mPaths list,
 * mPosition index, currentUri, needRetrySource, initializePlayer and snackbar helpers.
 * setVideoPath loads the entry at mPosition into the player. When playback ends, that entry is
 * marked watched and onNext moves the index forward and calls setVideoPath again, until the last
 * entry. Player states drive a status snackbar anchored on the path list. The toolbar home button
 * and the Back key both close the screen.
 */
package com.obnevio.erp.ui.videoplayer

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.integral.UIEmployeeStudy

class VideoPlayerActivity2 : VideoPlayerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tvSize: TextView = findViewById(R.id.videoIndex)
        // The index counter view from the base layout is hidden for this player.
        tvSize.visibility = View.GONE
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.i(TAG, "On player state changed, play when ready[$playWhenReady], playbackState[$playbackState]")
        when (playbackState) {
            Player.STATE_IDLE -> {
                val recyclerView: RecyclerView = findViewById(R.id.videoPathList)
                hideSnackBar(recyclerView)
            }
            Player.STATE_BUFFERING -> {
                val recyclerView: RecyclerView = findViewById(R.id.videoPathList)
                showSnackBar(recyclerView, "正在缓冲...")
            }
            Player.STATE_READY -> {
                val recyclerView: RecyclerView = findViewById(R.id.videoPathList)
                hideSnackBar(recyclerView)
                // Redraws the whole path list once the next video is ready, so changes such as the
                // watch flag set on the previous entry become visible.
                val adapter = findViewById<RecyclerView>(R.id.videoPathList).adapter
                adapter?.notifyDataSetChanged()
            }
            Player.STATE_ENDED -> {
                // Mark the finished video as watched, then move on
                mPaths[mPosition].watch = 1
                onNext()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the activity directly rather than going through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows a preparing message, titles the screen with the entry's fileName, and gives its
     * filePath to the base player through currentUri before initializePlayer runs.
     */
    override fun setVideoPath() {
        val recyclerView: RecyclerView = findViewById(R.id.videoPathList)
        showSnackBar(recyclerView, "正在准备播放")
        val fileModel = mPaths[mPosition];
        val tvTitle: TextView = findViewById(R.id.videoTitle)
        tvTitle.text = fileModel.fileName
        currentUri = Uri.parse(fileModel.filePath)
        needRetrySource = true
        initializePlayer()
    }


    override fun onNext() {
        // With 3 paths, index 2 is the last one. There it only shows a completion message and sets
        // RESULT_OK; the activity stays open until the user leaves.
        if (mPosition == mPaths.size - 1) {
            val recyclerView: RecyclerView = findViewById(R.id.videoPathList)
            showSnackBar(recyclerView, "视频全部播放完毕")
            setResult(Activity.RESULT_OK)
        } else {
            mPosition++
            if (mPosition < mPaths.size) {
                setVideoPath()
            }
        }
    }
}
