/*
 * Hosts a single fragment chosen at runtime. The starting Intent carries its class name, an
 * argument Bundle, a tag and a toolbar title under the companion's extra keys. onCreate sets up
 * the toolbar with an up arrow and reads the extras. Only on a fresh start does it instantiate the
 * fragment and put it into the container. The toolbar's home item is routed to onBackPressed.
 */
package com.obnevio.erp.v2.ui

import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.welbelix.arch.ui.CompatActivity
import com.obnevio.erp.R

class CommonActivity : CompatActivity() {

    /**
     * Assigned only on a fresh start; when the activity is re-created, it stays uninitialized and
     * must not be read.
     */
    private lateinit var fragment: Fragment

    companion object {
        const val EXTRA_FRAGMENT_ARGS = "com.welbelix.EXTRA_CONTENT_ARGS"
        const val EXTRA_FRAGMENT_CLASS_NAME = "com.welbelix.EXTRA_FRAGMENT_NAME"
        const val EXTRA_FRAGMENT_TAG = "com.welbelix.EXTRA_FRAGMENT_TAG"
        const val EXTRA_TITLE = "com.welbelix.EXTRA_TITLE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_nav_actiivty)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val back = findViewById<Toolbar>(R.id.toolbar).navigationIcon
        // 0xFF is 255, the top of the Drawable alpha range, so the up arrow is drawn fully opaque.
        back?.alpha = 0xFF
        title = intent.getStringExtra(EXTRA_TITLE)
        val fragmentClassName = intent.getStringExtra(EXTRA_FRAGMENT_CLASS_NAME)
        val fragmentArgs = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS)
        // A re-created activity keeps the fragment the manager restored.
        if (savedInstanceState != null) return
        // Any exception while building or committing the fragment is only logged, leaving the
        // container empty.
        try {
            fragment = Fragment.instantiate(this, fragmentClassName, fragmentArgs)
            fragment.arguments = fragmentArgs
            val tag = intent.getStringExtra(EXTRA_FRAGMENT_TAG)
            // Replaces whatever is in the container; the tag comes from the Intent and may be
            // null.
            supportFragmentManager
                .beginTransaction()
                .replace(com.zendetix.im.R.id.container, fragment, tag)
                .commit()
        } catch (e: Exception) {
            Log.e(TAG, "Create Fragment error[$e]")
        }
    }

    /**
     * The up arrow behaves like the back key and is reported as handled; every other item goes to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        var ret: Boolean
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                ret = true
            }
            else -> ret = super.onOptionsItemSelected(item)
        }
        return ret
    }
}
