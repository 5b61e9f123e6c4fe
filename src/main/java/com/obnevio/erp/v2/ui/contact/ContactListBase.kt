/*
 * Abstract fragment base with a type parameter and shared integer constants, including NONE as -1.
 */
package com.obnevio.erp.v2.ui.contact

import com.obnevio.erp.v2.ui.BaseFragment

abstract class ContactListBase<VO> : BaseFragment() {

    companion object {
        private val TAG = ContactListBase::class.java.simpleName
        const val LE = 0
        const val L = 1
        const val OE = 2
        const val O = 3

        const val NONE = -1
    }

}
