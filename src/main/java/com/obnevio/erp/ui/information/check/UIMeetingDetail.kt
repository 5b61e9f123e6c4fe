/*
 * Shows the sign-in and sign-out details of one meeting, chosen by the "id" argument, as a list in
 * a fragment. Once the view exists, loadData calls the web service off the main thread. It parses
 * the "Rows" array into MeetingDetail records and sorts them by index. Back on the UI thread, it
 * sets an adapter that pairs neighbouring records into one row. Each row's ViewHolder fills a
 * sign-in column and a sign-out column and colours the state text through getColorId.
 */
package com.obnevio.erp.ui.information.check

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIMeetingDetail : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_list_no_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "id" argument is required: if the arguments bundle or the key is missing, the !!
        // throws before anything loads.
        val id = arguments!!.getString("id")!!

        // 处理下背景
        view.setBackgroundColor(Color.WHITE)
        // Converts 16dp to whole pixels for the top padding; at a density of 2.0 this gives 32 px.
        view.setPadding(
            0,
            TypedValue
                .applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
                ).toInt(),
            0,
            0
        )

        loadData(id)
    }

    fun loadData(id: String) {
        doAsync {
            val dataMap = mutableMapOf<String, String>()
            val userInfo = UserInfo.current(context)
            dataMap["userCode"] = userInfo.userCode
            dataMap["meetingCode"] = id
            val params = JSONObject(dataMap)

            // The request name and the JSON of userCode and meetingCode are wrapped by
            // RequestUtil, and the call blocks inside doAsync.
            val requestMap = RequestUtil.createRequestParams2("SearchOA_MeetingDetailByCode", params)
            val svrRes = DataProvider.requestData("OA_WorkWebService.ashx", requestMap)

            uiThread {
                // A code of 0 means success; any other code shows the server's msg in a long toast
                // instead.
                if (svrRes.code == 0) {
                    try {
                        // The payload is a JSON object whose "Rows" field holds the record array;
                        // any parse failure below is only printed, and no adapter is set.
                        val dataStr = JSONObject(svrRes.data).optString("Rows")
                        val result = JSON.parseArray(dataStr, MeetingDetail::class.java)
                        // 按 index 手动排序
                        if (result.size > 1) {
                            // Sorting is needed because rows pair neighbours: indexes 2, 1, 4, 3
                            // become 1, 2, 3, 4, so 1 pairs with 2 and 3 with 4.
                            result.sortBy { md ->
                                md.index
                            }
                        }

                        // This needs the fragment's view to still exist when the response arrives,
                        // since view!! throws otherwise.
                        view!!.findViewById<RecyclerView>(R.id.recycleView)
                            .run {
                                adapter = MeetingDetailAdapter(result)
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    context?.run {
                        val toast = Toast.makeText(this, svrRes.msg, Toast.LENGTH_LONG)
                        toast.show()
                    }
                }
            }
        }
    }

    inner class MeetingDetailAdapter(
        var data: List<MeetingDetail>
    ) : RecyclerView.Adapter<MeetingDetailViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingDetailViewHolder {
            return MeetingDetailViewHolder(
                LayoutInflater.from(context).inflate(R.layout.meeting_sign_detail, parent, false)
            )
        }

        // 每一行显示相邻的两条记录：签到和签退
        override fun onBindViewHolder(holder: MeetingDetailViewHolder, position: Int) {
            // Row p reads records 2p and 2p+1; for example, row 1 shows records 2 and 3.
            val index = position * 2
            val index2 = index + 1
            if (index2 > data.size) {
                return
            }
            holder.setupData(data[index], data[index2])
        }

        /**
         * Integer division drops an odd last record: 5 records give 2 rows using records 0 to 3.
         */
        override fun getItemCount(): Int {
            // 两条记录占一行
            return data.size / 2
        }
    }

    /**
     * Maps a sign-state label to a text colour: red for problem states, green for states in
     * progress, orange for normal ones, and gray for null or unknown labels.
     */
    fun getColorId(str: String?): Int {
        return str?.let {
            when (it) {
                // "早退" "未签退" "未签到" "迟到"的时候颜色是红色
                "早退", "未签退", "未签到", "迟到" -> Color.RED
                // "正在签退" "会议签到中"
                "正在签退", "会议签到中" -> Color.parseColor("#74D1A8")
                // 正常的
                "正常签到", "正常签退" -> Color.parseColor("#FEBE6D")
                else -> Color.GRAY
            }
        } ?: Color.GRAY
    }

    inner class MeetingDetailViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val tv_meeting_start: TextView = itemView.findViewById(R.id.tv_meeting_start)
        val tv_meeting_end: TextView = itemView.findViewById(R.id.tv_meeting_end)
        val tv_start_time: TextView = itemView.findViewById(R.id.tv_start_time)
        val tv_end_time: TextView = itemView.findViewById(R.id.tv_end_time)
        val tv_sign_in_state: TextView = itemView.findViewById(R.id.tv_sign_in_state)
        val tv_sign_out_state: TextView = itemView.findViewById(R.id.tv_sign_out_state)
        val tv_sign_in_time: TextView = itemView.findViewById(R.id.tv_sign_in_time)
        val tv_sign_out_time: TextView = itemView.findViewById(R.id.tv_sign_out_time)

        /**
         * Takes the first record of the pair for the sign-in column and the second for the
         * sign-out column.
         */
        fun setupData(start: MeetingDetail, end: MeetingDetail) {
            tv_meeting_start.text = start.typeName
            tv_meeting_end.text = end.typeName

            tv_start_time.text = start.meetTime
            tv_end_time.text = end.meetTime

            tv_sign_in_state.setTextColor(getColorId(start.signState))
            tv_sign_in_state.text = start.signState
            tv_sign_out_state.setTextColor(getColorId(end.signState))
            tv_sign_out_state.text = end.signState

            tv_sign_in_time.text = start.signTime
            tv_sign_out_time.text = end.signTime
        }
    }

    /**
     * JSONField maps the server's capitalised keys onto these properties, and index sets the
     * pairing order. Because every parameter has a default, Kotlin also generates a no-argument
     * constructor.
     */
    data class MeetingDetail(
        @JSONField(name = "Type")
        var type: Int = 0,
        @JSONField(name = "TypeName")
        var typeName: String? = "",
        @JSONField(name = "MeetTime")
        var meetTime: String? = "",
        @JSONField(name = "SignTime")
        var signTime: String? = "",
        @JSONField(name = "SignState")
        var signState: String? = "",
        // 用于排序
        @JSONField(name = "Index")
        var index: Int = 0
    )
}
