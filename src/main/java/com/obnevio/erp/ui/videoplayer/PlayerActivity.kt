/*
 * Hosts the player fragment over the whole content area and passes it a one-item URI list, built
 * from the intent data, with fast forward enabled. The fragment is added only on first creation,
 * because after a re-creation the fragment manager restores the one already there.
 */
package com.obnevio.erp.ui.videoplayer

import android.os.Bundle

import com.obnevio.erp.v2.ui.BaseActivity
import com.obnevio.erp.v2.ui.mediaplay.ExoPlayerFragment

/**
 * Plays the single video given as the intent's data, with the player controls shown.
 */
class PlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = ExoPlayerFragment()
            fragment.arguments = Bundle().apply {
                putStringArray(ExoPlayerFragment.URI_LIST_EXTRA, arrayOf(intent.data.toString()))
                putBoolean(ExoPlayerFragment.FAST_FORWARD_ENABLED_EXTRA, true)
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
