package com.obnevio.erp.v2.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.obnevio.erp.R
import com.obnevio.erp.utils.web.UiSuperGuideWeb

/**
 * Placeholder page of the guide tab. MainActivity opens the guide web page when the tab is
 * chosen; coming back shows this page, whose button opens it again.
 */
class UiEmpty : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.ui_empty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnOpenGuide).setOnClickListener {
            UiSuperGuideWeb.navToWebView(it.context, "")
        }
    }
}
