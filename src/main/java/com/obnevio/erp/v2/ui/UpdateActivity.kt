/*
 * Shows a logo screen, updates contacts once on a background thread, then opens MainActivity and
 * closes itself. onStart starts the update, guarded by isUpdateStarted. onResume and onStop toggle
 * isResumed, and the progress callback reads that flag before it touches any views. onCreate sizes
 * the logo to a square that is 30% of the screen width.
 */
package com.obnevio.erp.v2.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.obnevio.erp.AbsActivity
import com.obnevio.erp.R
import com.obnevio.erp.ui.me.ContactHelper
import kotlinx.android.synthetic.main.ui_logo.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UpdateActivity : AbsActivity() {

    /**
     * True only between onResume and onStop, so progress text and the progress bar change only
     * while the screen is in the foreground.
     */
    private var isResumed = false

    /**
     * onStart runs every time the activity returns to the foreground, so this flag keeps the
     * update to one run per activity instance.
     */
    private var isUpdateStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_logo)
        val ivLogo = findViewById<ImageView>(R.id.ivLogo)
        setupLogoSize(ivLogo)
    }

    override fun onStart() {
        super.onStart()
        if (!isUpdateStarted) {
            isUpdateStarted = true
            updateContact()
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    @SuppressLint("SetTextI18n")
    private fun updateContact() {
        // This is only a starting value, because each progress callback sets max again from its
        // own max argument.
        pb_progress.max = totalCount
        tv_prompt.visibility = View.GONE
        pb_progress.visibility = View.GONE
        doAsync {
            // Progress callbacks may arrive off the main thread, so each one is posted to the UI
            // thread before it changes any views.
            ContactHelper.updateContact { count, max ->
                uiThread {
                    if (isResumed) {
                        tv_prompt.text = "更新通讯录...($count/$max)"
                        tv_prompt.visibility = View.VISIBLE
                        pb_progress.visibility = View.VISIBLE
                        pb_progress.max = max
                        pb_progress.progress = count
                    }
                }
            }
            // Contacts are updated; continue to the main screen
            uiThread {
                startActivity(Intent(this@UpdateActivity, MainActivity::class.java))
                // finish removes this screen so that Back from MainActivity does not return to it.
                finish()
            }
        }
    }

    private fun setupLogoSize(ivLogo: View) {
        val param = ivLogo.layoutParams
        val dm = resources.displayMetrics
        // layoutParams can be null, and then the size is left unchanged. For example, a width of
        // 1080 px gives a 324 × 324 px logo.
        param?.also {
            val newWidth = (dm.widthPixels.toDouble() * 0.3).toInt()
            param.width = newWidth
            param.height = newWidth
        }
        ivLogo.layoutParams = param
    }

    private fun updateCenter() {

    }

    private fun updateDepartment() {

    }

    private fun updateUser() {

    }

    companion object {
        private val TAG = UpdateActivity::class.java.simpleName

        private const val totalCount = 7282
    }
}
