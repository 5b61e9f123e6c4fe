/*
 * Shows a loading dialog the user cannot dismiss, with an image that spins while the fragment is
 * started. The rotation is loaded once in onCreate with a linear interpolator. It is started in
 * onStart and cleared in onStop, and onResume sizes the dialog window to its content.
 */
package com.obnevio.erp.ui.common

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.obnevio.erp.R

// 加载动画.
class DiaLoading: DialogFragment() {
    private var operatingAnim:Animation? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.isCancelable = false;
        // Loaded once here and reused each time onStart starts it again.
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate)
        operatingAnim?.run {
            interpolator = LinearInterpolator()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dia_loading, container, false);
    }

    override fun onResume() {
        // Sizes the window to its content and replaces the default background with an empty
        // drawable.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog!!.window!!.setBackgroundDrawable(BitmapDrawable())
        val params = dialog!!.window!!.attributes
        dialog!!.window!!.attributes = params;
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        view!!.findViewById<ImageView>(R.id.iv_loading).startAnimation(operatingAnim);
    }

    override fun onStop() {
        // Clearing before super.onStop stops the rotation whenever the dialog leaves view.
        view!!.findViewById<ImageView>(R.id.iv_loading).clearAnimation();
        super.onStop()
    }
}
