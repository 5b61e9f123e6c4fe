/*
 * Pages through circle meetings from PeerMeetingRepository and adds a toolbar action to create
 * one. fetch requests the inherited pageIndex and, on success, replaces (page 1) or extends the
 * shared models list before refreshing the adapter. A successful add reloads through onTabchanged.
 */
package com.obnevio.erp.ui.circle.meeting.capacity

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.meeting.CircleMeetingAdd
import com.obnevio.erp.ui.circle.meeting.CircleMeetingModel
import com.obnevio.erp.ui.circle.meeting.ListCircleMeeting

class UICapacityList :ListCircleMeeting(){

    private val repository = PeerMeetingRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun fetch() {
        // Captured before the asynchronous call so the callback checks the page it actually
        // requested, even if pageIndex has moved meanwhile.
        val page = pageIndex
        repository.searchEvaluationByUserId(circleCode,6,page,pageSize).observe(this, Observer<RepoResult<List<CircleMeetingModel>>>{
            showRefresh(false)
            if(it!= null && it.isSuccess){
                if (it.data!!.isNotEmpty()) {
                    // A full page means more may follow: with pageSize 10, ten rows sets hasMore
                    // true and seven sets it false.
                    adapter.hasMore = it.data!!.size == pageSize
                    if (page == 1) {
                        models.clear()
                    }
                    models.addAll(it.data!!)
                    adapter.notifyDataSetChanged()
                } else {
                    // Rolling pageIndex back after an empty or failed later page makes the next
                    // load ask for the same page again.
                    if (page > 1) pageIndex--
                }
            }else{
                context?.let {context->
                    Toast.makeText(context,it?.message?: getString(R.string.requestError),Toast.LENGTH_SHORT).show()
                }
                if( page > 1) pageIndex--
            }
        })
    }



    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.add(0,R.integer.actionAdd,0,R.string.action_add)?.setIcon(R.drawable.icon_menu_add)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if(item?.itemId == R.integer.actionAdd){
            createMeeting()
            true
        }else
            super.onOptionsItemSelected(item)
    }

    private fun createMeeting(){
        CircleMeetingAdd.newInstance(this,circleCode,object :OnRequestSuccessListener{
            override fun success() {
                onTabchanged()
            }

        })
    }
}
