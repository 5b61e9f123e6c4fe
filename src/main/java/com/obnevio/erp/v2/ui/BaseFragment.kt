/*
 * Logs every standard fragment lifecycle callback under the concrete subclass's simple class name,
 * so subclasses get lifecycle tracing just by extending it. Most callbacks call super first and
 * then log, but onCreateView logs before delegating. It also offers a back-press hook that
 * subclasses can override.
 */
package com.obnevio.erp.v2.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Lazy, so the name is read from the runtime class, meaning the subclass and not BaseFragment,
     * on first use.
     */
    private val TAG: String by lazy {
        this.javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "On create")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "On create view")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "On start")
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "On resume")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "On pause")
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "On stop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "On destroy view")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "On destroy")
    }

    /**
     * Return true to consume the back press; the default of false leaves it to the host.
     */
    open fun onBackPressed(): Boolean {
        return false
    }
}
