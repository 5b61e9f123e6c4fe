/*
 * A fragment that inflates abs_list_base and, in onViewCreated, registers a listener on its
 * SwipeRefreshLayout, so the listener is added only once the view exists.
 */
package com.obnevio.erp.ui.circle.meeting.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.base.CircleFragment

class FragBookingMeetingRoom : CircleFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {

        }
    }

    override fun onRefresh() {
        TODO("not implemented")
    }

    private fun loadDetail() {
    }
}
