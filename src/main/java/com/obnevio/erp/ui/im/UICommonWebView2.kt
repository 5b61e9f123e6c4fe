/*
 * Builds a vertical layout with a network picture from KEY_PIC on top and the inherited web view
 * below it, so the parent class still creates, loads and manages the web view.
 */
package com.obnevio.erp.ui.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.request.RequestOptions
import com.obnevio.erp.utils.loadNetworkImage

/**
 * The page at KEY_URL under the picture at KEY_PIC.
 */
class UICommonWebView2 : UICommonWebView() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent call also assigns mWebView, so the parent's URL loading and lifecycle
        // handling keep working on the web view placed inside this layout.
        val web = super.onCreateView(inflater, container, savedInstanceState)!!
        val picture = ImageView(context).apply {
            // Keeps the picture's aspect ratio while it stretches to the full width.
            adjustViewBounds = true
            loadNetworkImage(arguments?.getString("KEY_PIC") ?: "", this, RequestOptions())
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(picture, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Zero height with weight 1 gives the web view all the height left after the picture's
            // wrap-content height.
            addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
