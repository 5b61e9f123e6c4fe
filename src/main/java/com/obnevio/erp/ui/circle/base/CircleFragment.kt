/*
 * Abstract base for circle screens: subclasses must implement onRefresh, and each back press is
 * handed to BackHandlerHelper.handleBackPress with this fragment.
 */
package com.obnevio.erp.ui.circle.base

import android.os.Bundle

import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.ui.work.approval.BackHandlerHelper

abstract class CircleFragment : BaseFragmentFeige(), BackHandlerHelper.FragmentBackHandler {

    var selfInfo: Bundle = Bundle()

    abstract fun onRefresh()

    override fun onBackPressed(): Boolean {
        return BackHandlerHelper.handleBackPress(this)
    }
}
