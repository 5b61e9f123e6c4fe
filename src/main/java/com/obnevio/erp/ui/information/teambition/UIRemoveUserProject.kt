/*
 * Shows the participants of one project and removes a tapped participant after confirmation, by
 * posting a save request. onCreate requires arguments holding a project id and a list of
 * participant JSON strings, which fastjson parses into userList. The adapter displays that same
 * userList instance, so a removal plus notifyItemRemoved keeps the screen in step. Refresh, detail
 * and loading from the base class are switched off. A successful removal sets RESULT_OK on the
 * activity.
 */
package com.obnevio.erp.ui.information.teambition

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment.BaseRequestCallback
import com.obnevio.erp.ui.base.kotlist.AbsListBaseKotlinFragment
import com.obnevio.erp.ui.information.teambition.model.Participant
import com.obnevio.erp.ui.information.tools.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import org.json.JSONObject

class UIRemoveUserProject : AbsListBaseKotlinFragment() {
    /**
     * -1 means the id was not given, and onCreate throws if it is still -1 after reading the
     * arguments.
     */
    var mProjectId: Int = -1
    val userList = ArrayList<Participant>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mProjectId = it.getInt(UIAddUserProject.KEY_PROJECT_ID, -1)
            // error() throws IllegalStateException, so the fragment fails at creation instead of
            // sending requests with a bad id.
            if (mProjectId == -1) error("ProjectId is necessary")
            // The list key comes from UIAddUserMission, while the id key comes from
            // UIAddUserProject. A missing list throws via `!!`.
            val strList = it.getStringArrayList(UIAddUserMission.KEY_LIST)
            strList!!.forEach { uStr ->
                userList.add(JSON.parseObject(uStr, Participant::class.java))
            }
        } ?: error("arguments is necessary")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is disabled because loadData does nothing here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = false
        requireView().findViewById<RecyclerView>(R.id.list)
            .adapter = ListAdapter(context!!, userList) { itemClick(it) }
    }

    override fun showDetail(position: Int) {
        //不支持点击
    }

    override fun loadData() {
        //不支持加载
    }

    override fun createParams(): HashMap<String, Any> {
        //不支持加载
        return HashMap()
    }

    /**
     * i is an adapter position, which equals the index in userList.
     */
    fun itemClick(i: Int) {
        val participant = userList[i]
        // userType 1 and userType 2 are blocked from removal. Each shows a toast and returns
        // before any dialog or request.
        if (participant.userType == 1) {
            context?.run {
                Toast.makeText(this, "执行人不可移除", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (participant.userType == 2) {
            context?.run {
                Toast.makeText(this, "创建人不可移除", Toast.LENGTH_SHORT).show()
            }
            return
        }
        CommonUtil.showChooseDialog(context!!, object : CommonUtil.ChooseListener {
            override fun choose() {
                val map = HashMap<String, Any>()
                // Only the remove fields carry data. For example, removing participant id 7 from
                // project 12 sends id=12, removeUserIds=7, and both add fields as empty strings.
                map["type"] = 0
                map["id"] = mProjectId
                map["addUserIds"] = ""
                map["addUserNames"] = ""
                map["removeUserIds"] = participant.userId
                map["removeUserNames"] = participant.userName
                doRequest(
                    "OA_WorkWebService.ashx",
                    RequestUtil.createRequestParams(UIAddUserProject.OP_SAVE, JSONObject(map)),
                    object : BaseRequestCallback{
                        override fun onSuccess(response: String) {
                            // Identity comparison finds the exact object that was tapped, because
                            // its index may have shifted if another removal finished first. -1
                            // means it is already gone, so nothing changes.
                            val idx = userList.indexOfFirst { it === participant }
                            if (idx == -1) return
                            // removeAt must happen before notifyItemRemoved, so the adapter's
                            // count already reflects the removal when it animates idx.
                            userList.removeAt(idx)
                            requireView().findViewById<RecyclerView>(R.id.list)
                                .adapter?.notifyItemRemoved(idx)
                            // This is set on any successful removal and is never reset back.
                            activity?.setResult(Activity.RESULT_OK)
                        }

                        // On failure the list is left unchanged and nothing is shown to the user.
                        override fun onError(code: Int, msg: String) {
                        }
                    }
                )
            }

        }, "确定移除成员？")
    }

    inner class ListAdapter(
        val context: Context,
        val dataList: ArrayList<Participant>,
        val click: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_choose_mission, parent, false),
                click
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ItemHolder).bindData(dataList[position])
        }

        /**
         * The count is read live from the shared list, so it drops right after removeAt.
         */
        override fun getItemCount() = dataList.size
    }

    inner class ItemHolder(itemView: View, click: (Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // While an item is being removed, adapterPosition can be NO_POSITION, and taps are
                // then ignored.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) click(pos)
            }
        }

        fun bindData(model: Participant) {
            // The avatar URL is built by appending headPic to a fixed base address.
            val headPic = "http://images.example/${model.headPic}"
            ImageLoaderUtil.loadCircleImage(
                headPic,
                itemView.findViewById(R.id.iv_head),
                R.drawable.icon_user_head_default_round
            )
            itemView.findViewById<TextView>(R.id.tv_name).text = model.userName
            // The check mark is hidden because nothing is selected on this screen. INVISIBLE keeps
            // its space so rows keep the same layout.
            itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.INVISIBLE
        }
    }
}
