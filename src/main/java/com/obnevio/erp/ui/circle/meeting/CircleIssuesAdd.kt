/*
 * Shows a dialog-style action fragment for adding to a meeting. The companion builds it with the
 * meeting id in its arguments, attaches an optional success listener and shows it under the
 * caller's child fragment manager. The view comes from a fixed layout, and no list adapter is
 * supplied.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import org.jetbrains.anko.bundleOf

class CircleIssuesAdd : BaseActionFrag() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_meeting, container, false)
    }
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    companion object{
        /**
         * Creates and shows the fragment in one step and returns nothing, so callers never hold a
         * reference to it. The meeting id is stored under the key "id", and the class name is used
         * as the tag.
         */
        fun newInstance(fragment: Fragment, meetingId: Int, listener: OnRequestSuccessListener? = null){
            val add = CircleIssuesAdd()
            add.arguments = bundleOf("id" to meetingId)
            add.setSuccessListener(listener)
            add.show(fragment.childFragmentManager, CircleIssuesAdd::class.java.name)
        }
    }
}
