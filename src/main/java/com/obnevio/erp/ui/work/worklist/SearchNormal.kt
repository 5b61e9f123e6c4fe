/*
 * Runs a filtered work search whose criteria come from a search dialog; confirming the dialog
 * reloads the list through refreshData and closes it. requestParams reads the criteria from
 * DialogSearchWork's static fields, adds the login user and paging, and wraps them with OpType
 * under a single "params" key. A work type passed in the fragment arguments fixes SignState and
 * Classify whatever the dialog holds. The dialog opens on its own at start while no results are
 * shown, and again from the toolbar search item.
 */
package com.obnevio.erp.ui.work.worklist

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import com.obnevio.erp.R
import com.obnevio.erp.ui.work.DialogSearchWork
import com.obnevio.erp.ui.work.WorkContentBase

import org.json.JSONObject

class SearchNormal : WorkContentBase() {

    /**
     * One dialog instance is created in onCreate and reused for every show.
     */
    private var dialogSearchWork: DialogSearchWork? = null

    /**
     * Null or empty means no work type: it is sent as "" and the state and classify overrides are
     * skipped.
     */
    private var workType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        opType = "SearchOA_WorkByParamters"

        dialogSearchWork = DialogSearchWork()
        dialogSearchWork!!.setSearchListener(object : DialogSearchWork.SearchListener {
            override fun search() {
                refreshData()
                dialogSearchWork!!.dismiss()
            }
        })

        arguments?.let {
            workType = it.getString(EXTRA_WORK_TYPE, null)
        }
    }

    override fun onStart() {
        super.onStart()
        //show to input the search content
        if (workList.isEmpty() && !dialogSearchWork!!.isAdded) {
            // The isAdded check stops a second show when onStart runs again while the dialog is
            // still up.
            dialogSearchWork!!.show(childFragmentManager, null)
        }
    }


    override fun requestParams(pageNum: Int, pageSize: Int): Map<String, Any> {
        // The criteria are read from static fields on DialogSearchWork, so they hold whatever was
        // last stored there, not values owned by this fragment.
        val params = mapOf(
                "KeyWord" to DialogSearchWork.params_context,
                "Classify" to DialogSearchWork.params_type.toString(),
                "SignState" to DialogSearchWork.params_state.toString(),
                "UserId" to DialogSearchWork.params_worker,
                "BeginDate" to DialogSearchWork.params_start_time.toString(),
                "EndDate" to DialogSearchWork.params_end_time.toString(),
                "LoginUserId" to userInfo.userCode,
                "PageIndex" to pageNum,
                "PageSize" to pageSize,
                "WorkType" to if (TextUtils.isEmpty(workType)) "" else workType!!
        ).toMutableMap()

        // a given work type overrides the dialog's state and classify
        if (!TextUtils.isEmpty(workType)){
            // For example, with a work type given, the dialog's state and classify are replaced by
            // "B" and "0".
            params["SignState"] = "B"
            params["Classify"] = "0"
        }
        return mapOf(
                "params" to JSONObject(mapOf(
                        "Data" to JSONObject(params),
                        "OpType" to opType
                ))
        )
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            // Id 2 matches the item added in onCreateOptionsMenu.
            2 -> {
                dialogSearchWork!!.show(childFragmentManager, null)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, 2, 0, "Search")
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }


}
