/*
 * Open fragment base whose back-press hook always returns false unless overridden.
 */
package com.obnevio.erp.ui.common

import com.obnevio.erp.v2.ui.BaseFragment

open class AppFragment : BaseFragment(){
    override fun onBackPressed(): Boolean {
        return false;
    }
}
