/*
 * Base fragment that shows a RecyclerView with a progress bar that fills slowly while data loads.
 * Subclasses call showProgress when loading starts and hideProgress when it ends. Both use a
 * main-thread Handler that reposts one runnable, and onDestroyView cancels it. The views are bound
 * in onViewCreated, so neither method can be called before that.
 */
package com.obnevio.erp.chenjie

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment

abstract class ProgressRecyclerViewFragment : BaseFragment() {

    companion object {
        private const val MAX_PROGRESS = 95
    }

    internal val handler by lazy { Handler(Looper.getMainLooper()) }

    protected lateinit var recyclerView: RecyclerView

    internal lateinit var progressBar: ProgressBar

    /**
     * This value is not reset by hideProgress, so a later showProgress continues from where the
     * last one stopped.
     */
    internal var progress = 20

    // Advances the progress bar once a second until MAX_PROGRESS is passed
    internal val runnable: Runnable by lazy {
        Runnable {
            // The check runs before the increment, so when progress is 95 it still becomes 96 and
            // is posted once more. From 20, the bar stops at 96 after 76 steps.
            if (progress <= MAX_PROGRESS) {
                progress++
                progressBar.progress = progress
                handler.postDelayed(runnable, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_progress_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        progressBar = view.findViewById(R.id.loading_progress)
    }

    protected fun showProgress() {
        progressBar.progress = progress
        progressBar.visibility = View.VISIBLE
        // The first step comes after 100 ms. After that, the runnable reposts itself every second.
        handler.postDelayed(runnable, 100)
    }

    protected fun hideProgress() {
        progressBar.visibility = View.GONE
        handler.removeCallbacks(runnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the pending posts keeps the runnable from touching progressBar after the view
        // has been destroyed.
        handler.removeCallbacks(runnable)
    }
}
