/*
 * Shows a list of meeting rooms and sends the chosen one on to the next screen. Each onStart runs
 * a background request to OA_WorkWebService.ashx with OpType SearchOA_MeetingRoomConfig. The
 * "Rows" array of the reply is parsed into RoomInfo objects and copied into datalist, which the
 * RecyclerView adapter reads directly. Tapping a row passes that room as JSON to a
 * ChooseAnswerType screen and closes the current activity.
 */
package com.obnevio.erp.ui.other

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.common.SeparatorItemDecoration
import com.obnevio.erp.ui.common.SimpleRecyclerViewAdapter
import com.obnevio.erp.utils.CommonUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class MeetingRoomList : Fragment() {

    /**
     * The adapter holds this same list instance, so loadRoomInfo changes it in place instead of
     * replacing it, and it is only changed on the UI thread.
     */
    val datalist: ArrayList<RoomInfo> = ArrayList()

    companion object {
        const val EXTRA_ROOM_INFO ="com.yx.EXTRA_ROOM_INFO"
        private val LOG_TAG = MeetingRoomList::class.java.getSimpleName()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            // Pull-to-refresh is turned off, so the list reloads only through onStart.
            isEnabled = false
        }
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.refresh_layout))

        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@MeetingRoomList.context)
        }
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(SeparatorItemDecoration())
        // The click callback gets a row index, which is looked up in datalist as it stands at
        // click time.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = SimpleRecyclerViewAdapter(datalist) { idx ->
            val item = datalist[idx]
            chooseType(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen fetches the list again.
        loadRoomInfo()
    }

    fun chooseType(roomInfo: RoomInfo) {

        val args = Bundle().apply {
            // The receiving screen gets the room only as this JSON string, with the keys set by
            // the JSONField names on RoomInfo.
            putString(EXTRA_ROOM_INFO, JSON.toJSONString(roomInfo))
        }
        val intent = Intent(context, ContentActivityNew::class.java).apply {
            putExtra("com.michael.EXTRA_TITLE", getString(R.string.title_answer_question))
            putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
            putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", ChooseAnswerType::class.java.name)
        }
        startActivity(intent)
        // Finishing the host activity means Back does not return to this list.
        activity?.finish()
    }

    fun loadRoomInfo() {
        doAsync {
            // Zero means success; a non-zero server code, or -1 from a thrown exception, leads to
            // the Snackbar branch.
            var errcode = 0
            var errmsg = ""
            var data:List<RoomInfo>? = null
            try {
                val opType = "SearchOA_MeetingRoomConfig"
                val params = JSONObject(mapOf("OpType" to opType, "Data" to emptyMap<String, String>()))

                val result = DataProvider.requestData(
                    "OA_WorkWebService.ashx",
                    mapOf("params" to params))
                if (result.code != 0) {
                    errcode = result.code
                    errmsg = result.msg
                } else {
                    // If there is no "Rows" key, data may stay null, and orEmpty below then shows
                    // an empty list.
                    data = JSONObject(result.data).optString("Rows").let {
                        JSON.parseArray(it, RoomInfo::class.java)
                    }
                }
            } catch (e: Exception) {
                errcode = -1
                errmsg = e.message ?: e.toString()
            }
            uiThread {
                // The view can be destroyed while the request runs, and requireView would throw
                // then, so the update is skipped.
                if (view == null) return@uiThread
                if (errcode == 0) {
                    // The list is cleared before adding, so repeated loads replace the rows
                    // instead of appending duplicates.
                    datalist.clear()
                    datalist.addAll(data.orEmpty())
                    requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                } else {
                    // For example, msg "timeout" with code 5 shows "timeout[5]".
                    Snackbar.make(requireView(), "$errmsg[$errcode]", Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    data class RoomInfo(
        @JSONField(name = "Id")
        var id:Int? = -1,
        @JSONField(name = "MeetingRoomCode")
        var meetingRoomCode:String? = "",
        @JSONField(name = "MeetingRoomName")
        var meetingRoomName:String? = "",
        @JSONField(name = "Address")
        var address:String? = ""
    ) {
        override fun toString(): String {
            // A null name gives an empty string, not "null".
            return meetingRoomName ?: ""
        }
    }
}
