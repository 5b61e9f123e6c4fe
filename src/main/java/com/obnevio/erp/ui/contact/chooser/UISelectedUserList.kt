/*
 * Shows the users already chosen, taken from UIChooserCircleContact.users, in a bottom sheet where
 * every row is drawn as a checked multi-select item. Unchecking a row removes it from the sheet,
 * then posts OnChooseEvent with false followed by OnRemoveUserEvent.
 */
package com.obnevio.erp.ui.contact.chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.obnevio.erp.ui.contact.ContactListAdapter
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.ui.contact.event.OnChooseEvent
import com.obnevio.erp.ui.contact.event.OnRemoveUserEvent

import org.greenrobot.eventbus.EventBus

class UISelectedUserList : BottomSheetDialogFragment(), ContactListAdapter.ContactListAdapterListener, ISupportRecyclerViewAdapter.OnItemClickListener {

    private val adapter by lazy { ContactListAdapter(this) }

    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recyclerView = RecyclerView(context!!)
        // Half the screen height, for example 960 px on a 1920 px display, so the sheet opens at
        // least that tall even with few users.
        val minimumHeight = resources.displayMetrics.heightPixels / 2
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.minimumHeight = minimumHeight
        // Kept for onViewCreated, which wires the adapter to this same view.
        this.recyclerView = recyclerView
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Refilled from the shared users collection each time the view is created.
        adapter.replaceAll(UIChooserCircleContact.users)
        adapter.setOnItemClickListener(this)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

    }

    override fun onChecked(position: Int, isChecked: Boolean) {
        // Read before removeAt, since afterwards this position holds the next user.
        val userContact = this.adapter.getItem(position)
        if (!isChecked) {
            adapter.removeAt(position)
            EventBus.getDefault().post(OnChooseEvent(arrayListOf(userContact), false))
            EventBus.getDefault().post(OnRemoveUserEvent())
        }
    }

    override fun isSelected(position: Int): Boolean {
        // Every row here is already chosen, so each shows checked.
        return true
    }

    override fun onItemClick(view: View, position: Int) {
    }

    override fun isMultiple(position: Int): Boolean {
        return true
    }
}
