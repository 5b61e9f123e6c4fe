/*
 * Shows a meeting's tension list by reusing the workspace layout with pull-to-refresh disabled and
 * the title hidden. The adapter reads rows from the shared mModel. loadDetail runs the fetch off
 * the main thread with the fragment arguments, then on the UI thread puts the "Rows" entries into
 * mModel.tempList and redraws the list, or shows the server message. The adapter's callback sends
 * meeting message 7 and reloads.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.WorkSpaceModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TabTensionSolve: Fragment() {
    /**
     * Shared with the adapter; loadDetail refills tempList in place, so the adapter sees new rows
     * without being rebound.
     */
    val mModel = WorkSpaceModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_my_work_space, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Users cannot pull to refresh; the view only serves as loadDetail's loading spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.let {
            it.isEnabled = false
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_title)?.text = getString(R.string.text_circle_label_77)
        //在会议模块下隐藏标题
        requireView().findViewById<AppCompatTextView>(R.id.tv_title)?.visibility = View.GONE


        requireView().findViewById<RecyclerView>(R.id.rcv_list)?.let {
            it.adapter = AdapterInMeetingTension2(this@TabTensionSolve, mModel) {
                CircleUtil.sendMeetingMessage(7)
                loadDetail()
            }
        }
    }

    /**
     * Reloads every time the fragment starts, so returning to it shows fresh rows.
     */
    override fun onStart() {
        super.onStart()
        loadDetail()
    }

    private fun loadDetail() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.isRefreshing = true
        doAsync {
            // Throws if the fragment was created without arguments.
            val res = CircleHttpUtil.loadProgram(arguments!!)
            uiThread {
                // Spinner stops before the code check, on both success and failure.
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.isRefreshing = false
                if (res.code == 0) {
                    val jsonObject = JSON.parseObject(res.data)
                    val array =
                        JSON.parseArray(jsonObject.getString("Rows"), WorkSpaceModel::class.java)
                    // A null array leaves the current rows as they are.
                    array?.let {
                        // Clearing first replaces the rows, so repeated loads do not duplicate
                        // them.
                        mModel.tempList.clear()
                        mModel.tempList.addAll(it)
                        requireView().findViewById<RecyclerView>(R.id.rcv_list)?.adapter?.notifyDataSetChanged()
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
