package com.welbelix.arch.ui

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * The subclass's simple name, for its log lines.
     */
    protected val TAG: String by lazy { javaClass.simpleName }
}
