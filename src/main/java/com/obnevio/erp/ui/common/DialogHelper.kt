/*
 * Builds and controls one modal card dialog that shows either a spinner or an icon, plus an
 * optional coloured message, chosen by a numeric state. Each instance holds its own views, but the
 * dialog itself sits in a single companion slot, so creating or showing from any instance first
 * dismisses whichever dialog is already open. The update methods store the new value and then
 * re-apply the whole state to the views. Before create has built those views, the safe calls skip
 * every view change, and the stored values are applied once create runs.
 */
package com.obnevio.erp.ui.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.obnevio.erp.R

class DialogHelper(
    private val ctx: Context,
    var state: Int = STATE_PROMPT,
    @DrawableRes
    var imageRes: Int,
    var msg: CharSequence
) {
    private var root: CardView? = null
    private var content: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var imageView: ImageView? = null
    private var textView: TextView? = null

    /**
     * Dismisses any shared dialog, builds a fresh view tree, applies the current state and stores
     * the resulting non-cancelable dialog in the shared slot without showing it.
     */
    fun create(ctx: Context): androidx.appcompat.app.AlertDialog {
        this.dismiss()

        val cardView = CardView(ctx)

        // Converts 8 dp to pixels. At density 2.0 this gives padding 16 px, padding2 32 px and a
        // 192 px minimum card size.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            ctx.getResources().getDisplayMetrics()
        ).toInt()
        val padding2 = padding * 2
        val minSize = padding * 12
        cardView.setMinimumHeight(minSize)
        cardView.setMinimumWidth(minSize)
        cardView.setRadius(padding.toFloat())
        cardView.setContentPadding(padding, padding, padding, padding)

        val content = LinearLayout(ctx)
        content.setGravity(Gravity.CENTER)
        content.setOrientation(LinearLayout.VERTICAL)

        progressBar = ProgressBar(ctx)
        val wrapContentParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        imageView = ImageView(ctx)

        val imageParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textView = TextView(ctx)
        textView?.setGravity(Gravity.CENTER)
        val textParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the message gets a top margin, which separates it from the spinner or icon above.
        textParams.setMargins(0, padding2, 0, 0)

        content.addView(progressBar, wrapContentParams)
        content.addView(imageView, imageParams)
        content.addView(textView, textParams)
        val contentParams = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        contentParams.gravity = Gravity.CENTER
        cardView.addView(content, contentParams)
        // Runs after the views are attached so the current state, image and message reach the new
        // widgets.
        updateStateInternal()
        val builder =
            androidx.appcompat.app.AlertDialog.Builder(ctx, R.style.Theme_AppCompat_Light_Dialog)
        builder.setCancelable(false)
        builder.setView(cardView)
        // Replaces the shared slot, so later calls to dismiss on any instance close this dialog.
        DialogHelper.sharedDialog = builder.create()
        return sharedDialog!!
    }

    fun show(): Dialog {
        // Rebuilds the dialog from this instance's context on every call, so repeated calls never
        // stack dialogs.
        DialogHelper.sharedDialog = create(ctx)
        sharedDialog?.show()
        return DialogHelper.sharedDialog!!
    }

    fun updateMessage(message: CharSequence) {
        this.msg = message
        updateStateInternal()
    }

    fun updateState(state: Int) {
        this.state = state
        updateStateInternal()
    }

    fun updateImage(@DrawableRes img: Int) {
        this.imageRes = img
        updateStateInternal()
    }

    /**
     * Acts on the shared slot, not on a dialog owned by this instance.
     */
    fun dismiss() {
        if (sharedDialog != null) {
            sharedDialog!!.dismiss()
            sharedDialog = null
        }
    }

    private fun updateStateInternal() {
        // Stays 0 only in the progress state, where the image is hidden and never set.
        var imageId = 0
        val msgClr: Int
        if (this.state == STATE_ERROR) {
            imageId = R.drawable.ic_error_red_24dp
            msgClr = COLOR_ERROR
        } else if (this.state == STATE_PROGRESS) {
            msgClr = COLOR_PROMPT
        } else if (this.state == STATE_PROMPT) {
            imageId = R.drawable.ic_info_green_24dp
            msgClr = COLOR_PROMPT
        } else if (this.state == STATE_SUCCESS) {
            imageId = R.drawable.ic_info_green_24dp
            msgClr = COLOR_SUCCESS
        } else {
            imageId = R.drawable.ic_info_green_24dp
            msgClr = COLOR_PROMPT
        }
        if (this.state == STATE_PROGRESS) {
            progressBar?.setVisibility(View.VISIBLE)
            imageView?.setVisibility(View.GONE)
        } else {
            progressBar?.setVisibility(View.GONE)
            imageView?.setVisibility(View.VISIBLE)
            imageView?.setImageResource(imageId)
        }
        // An empty message hides the text view, so its colour is applied only when there is text
        // to show.
        if (TextUtils.isEmpty(this.msg)) {
            textView?.setVisibility(View.GONE)
        } else {
            textView?.setVisibility(View.VISIBLE)
            textView?.setText(this.msg)
            textView?.setTextColor(msgClr)
        }
    }

    companion object {
        /**
         * The state codes can be read from anywhere but changed only inside this class.
         */
        val STATE_SUCCESS = 0
        var STATE_ERROR = 1
            private set
        var STATE_PROGRESS = 2
            private set
        var STATE_PROMPT = 3
            private set
        val COLOR_SUCCESS = Color.parseColor("#4CAF50")
        val COLOR_ERROR = Color.parseColor("#F44336")
        val COLOR_PROMPT = Color.parseColor("#FF4081")
        var LENGTH_SHORT = 1500L
            private set
        var LENGTH_LONG: Long = 3000
            private set

        /**
         * One dialog for the whole process, shared by every instance.
         */
        private var sharedDialog: androidx.appcompat.app.AlertDialog? = null
    }
}
