/*
 * Shows a project list as one page of a view pager. fetch calls loadProject on a background thread
 * with the fragment's arguments. Back on the UI thread, it parses the response's "Rows" into
 * WorkSpaceModel items, copies them into mModel.tempList and installs a new AdapterPro whose
 * callback fetches again. A fetch is started by pull-to-refresh, by autoLoad, or by onStart on the
 * first page only. lastLoadTime is stamped when the request starts, so a failed request also holds
 * off autoLoad.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.michael.library.tab.DataLoader
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterPro

import kotlinx.android.synthetic.main.abs_list_base.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ProListInMeeting : Fragment(), DataLoader {
    var lastLoadTime = 0L

    var indexInViewPager : Int = -1
    private val mModel = WorkSpaceModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required here. "KEY_STRING_0" carries this page's index in the pager.
        indexInViewPager = arguments!!.getInt("KEY_STRING_0")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refresh_layout?.setOnRefreshListener {
            fetch()
        }
    }

    override fun autoLoad() {
        // 600000 ms is ten minutes, so a load five minutes ago skips the fetch and one eleven
        // minutes ago triggers it.
        if (System.currentTimeMillis() - lastLoadTime > 600000) {
            fetch()
        }
    }

    private fun fetch() {
        lastLoadTime = System.currentTimeMillis()
        refresh_layout?.isRefreshing = true
        doAsync {
            val res = CircleHttpUtil.loadProject(arguments!!)
            uiThread {
                // The spinner is cleared whether the request succeeded or not.
                refresh_layout?.isRefreshing = false
                if (res.code == 0) {
                    val temp = JSON.parseObject(res.data).getString("Rows")
                    val list = JSON.parseArray(temp, WorkSpaceModel::class.java)
                    // A null parse result leaves the previous list and adapter unchanged.
                    if (list != null) {
                        mModel.tempList.clear()
                        mModel.tempList.addAll(list)
                        // If the view is gone when the reply arrives, tempList is still updated
                        // but no adapter is set.
                        val targetView = view?.findViewById<RecyclerView>(R.id.list)
                        if (targetView != null) {
                            targetView.adapter = AdapterPro(this@ProListInMeeting, mModel) {
                                fetch()
                            }
                        }
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onTabchanged() {

    }

    override fun onStart() {
        super.onStart()
        // Only the first page loads on start; the other pages depend on autoLoad.
        if (indexInViewPager == 0) {
            fetch()
        }
    }
}
