/*
 * Lists the circle's evaluation meetings page by page and adds a toolbar action to create a new
 * meeting. fetch asks for one page for circleCode, pageIndex and pageSize, then merges it into the
 * models and adapter kept by the ListCircleMeeting base. onCreate turns on the options menu, which
 * is what makes onCreateOptionsMenu get called.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.meeting.CircleMeetingAdd
import com.obnevio.erp.ui.circle.meeting.ListCircleMeeting

class UIEvaluationList : ListCircleMeeting() {
    private val repository = PeerMeetingRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun fetch() {
        repository.searchEvaluationByUserId(circleCode, pageIndex, pageSize).observe(this, Observer { result ->
            showRefresh(false)

            if (result != null && result.isSuccess) {
                result.data!!.let {
                    if (it.isNotEmpty()) {
                        // A full page may have more after it: with pageSize 20, a page of 20 items
                        // keeps load-more on and a page of 12 turns it off. Page 1 replaces the
                        // list and later pages append to it.
                        adapter.hasMore = it.size == pageSize
                        if (pageIndex == 1) models.clear()
                        models.addAll(it)
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.hasMore = false
                        // An empty later page means the last page came before it, so pageIndex
                        // steps back; an empty first page clears the list.
                        if (pageIndex > 1) {
                            pageIndex--
                        } else {
                            models.clear()
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                context?.let { Toast.makeText(it, result?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show() }
                // A failed later page also steps pageIndex back, so the next load-more asks for
                // the same page again.
                if (pageIndex > 1) pageIndex--
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.add(0, R.integer.actionAdd, 0, R.string.action_add)
            ?.setIcon(R.drawable.icon_menu_add)
            ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.integer.actionAdd) {
            createMeeting()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun createMeeting() {
        // When CircleMeetingAdd reports success through the listener, this fragment's onTabchanged
        // is called.
        CircleMeetingAdd.newInstance(this, circleCode, object : OnRequestSuccessListener {
            override fun success() {
                onTabchanged()
            }
        })
    }
}
