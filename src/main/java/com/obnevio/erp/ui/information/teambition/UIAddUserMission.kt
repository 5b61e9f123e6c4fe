/*
 * Lets the user pick participants of a project for one mission, either a single person, returned
 * at once, or several people, whose changes are saved to the server before returning. onCreate
 * reads the choose type, the ids and the already chosen participants from the arguments. onStart
 * then calls loadData, which fetches the project's members into dataList and pre-checks those
 * found in existList. In multiple mode the menu check item calls save, which sends the added and
 * removed users as an OP_SAVE request. The result intent carries participants as JSON strings
 * under KEY_LIST, the same format the arguments accept.
 */
package com.obnevio.erp.ui.information.teambition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.base.kotlist.AbsListBaseKotlinFragment
import com.obnevio.erp.ui.information.teambition.model.Participant
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import org.json.JSONObject

class UIAddUserMission : AbsListBaseKotlinFragment() {

    /**
     * Participants chosen before this screen opened; save compares against it to decide what
     * counts as an addition or a removal.
     */
    val existList = arrayListOf<Participant>()
    val existListStr = arrayListOf<String>()
    /**
     * Project members shown in the list; the adapter holds this same instance, so clearing and
     * refilling it plus a notify refreshes the rows.
     */
    val dataList = arrayListOf<Participant>()
    var mProjectId = -1
    var mMissionId = -1
    var mChooseType = -1
    var mMissionName: String = ""

    companion object {
        val OP_SAVE = "SaveOA_TeambitionUser"
        val OP_HISTORY_LIST = "SearchOA_TeambitionSubById"
        val CHOOSE_TYPE_MULT = 1
        val CHOOSE_TYPE_SINGLE = 0

        val KEY_PROJECT_ID = "KEY_PROJECT_ID"
        val KEY_MISSION_ID = "KEY_MISSION_ID"
        val KEY_MISSION_NAME = "KEY_MISSION_NAME"
        val KEY_CHOOSE_TYPE = "TYPE_CHOOSE"
        val KEY_LIST = "KEY_LIST"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // error() throws IllegalStateException, so a missing argument or a required int left at
        // its -1 default stops the fragment here.
        if (arguments == null) {
            error("arguments is necessary")
        }

        mChooseType = arguments!!.getInt(KEY_CHOOSE_TYPE, -1)
        if (mChooseType == -1) {
            error("ChooseType is necessary")
        }

        mProjectId = arguments!!.getInt(KEY_PROJECT_ID, -1)
        if (mProjectId == -1) {
            error("ProjectId is necessary")
        }

        mMissionId = arguments!!.getInt(KEY_MISSION_ID, -1)
        if (mMissionId == -1) {
            error("MissionId is necessary")
        }

        mMissionName = arguments!!.getString(KEY_MISSION_NAME) ?: ""
        // Each entry is one Participant serialized as JSON, as produced by itemClick or save.
        arguments!!.getStringArrayList(KEY_LIST)?.forEach {
            JSON.parseObject(it, Participant::class.java).let { p ->
                existList.add(p)
                existListStr.add(p.userId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.list).adapter = ListAdapter(context!!, dataList) { itemClick(it)}
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so dataList is rebuilt and its checks are reset from existList
        // rather than kept from earlier taps.
        loadData()
    }

    fun itemClick(i: Int) {

        val data = dataList[i]
        // Single mode returns a one-element list with the tapped participant and closes the
        // activity without contacting the server.
        if(mChooseType == CHOOSE_TYPE_SINGLE){
            val intent = Intent()
            val list = arrayListOf<String>()
            list.add(JSON.toJSONString(data))
            intent.putExtra(KEY_LIST, list)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }else if(mChooseType == CHOOSE_TYPE_MULT){
            // Rows with userType 1 or 2 show a toast and cannot be toggled, so their checked state
            // stays as loadData set it.
            if (data.userType == 1) {
                context?.run {
                    Toast.makeText(this, "执行人不可修改", Toast.LENGTH_SHORT).show()
                }
                return
            }else if(data.userType == 2){
                context?.run {
                    Toast.makeText(this, "创建人不可修改", Toast.LENGTH_SHORT).show()
                }
                return
            }

            // A null isChecked counts as unchecked, so the first tap sets it to true.
            data.isChecked = !(data.isChecked?:false)
            requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyItemChanged(i)
        }
    }

    fun save() {

        val addUserIds = StringBuilder()
        val addUserNames = StringBuilder()
        val removeUserIds = StringBuilder()
        val removeUserNames = StringBuilder()
        val temp_ids = arrayListOf<String>()
        existList.forEach {
            temp_ids.add(it.userId)
        }

        // Example: existing {A, B}, rows A checked, B unchecked, C checked gives addUserIds "C,"
        // and removeUserIds "B,"; each id and name keeps a trailing comma, and existing users
        // absent from dataList are never removed.
        dataList.forEach {
            //如果原有列表，没勾选，就是删除
            when {
                temp_ids.contains(it.userId) -> {
                    if (!(it.isChecked ?: false)) {
                        removeUserIds.append(it.userId).append(",")
                        removeUserNames.append(it.userName).append(",")
                    }
                }
                //否则就是添加
                it.isChecked ?: false -> {
                    addUserIds.append(it.userId).append(",")
                    addUserNames.append(it.userName).append(",")
                }
            }
        }

        //是否有选中的人
        var checkData = false
        dataList.forEach {
            if (it.isChecked?:false){
                checkData = true
            }
        }
        // If nothing is checked no request is sent, so unchecking everyone cannot be submitted.
        if (!checkData){
            context?.run {
                Toast.makeText(this, "没有选中任何人", Toast.LENGTH_SHORT).show()
            }
            return
        }

        val param = HashMap<String, Any?>().apply {
            // The mission id and name are sent, while loadData queries by project id.
            put("type", 1)
            put("id", mMissionId)
            put("name", mMissionName)
            put("addUserIds", addUserIds)
            put("addUserNames", addUserNames)
            put("removeUserIds", removeUserIds)
            put("removeUserNames", removeUserNames)
        }

        doRequest("OA_WorkWebService.ashx", RequestUtil.createRequestParams(OP_SAVE, JSONObject(param)), object: AbsKotlinFragment.BaseRequestCallback {
            override fun onSuccess(response: String) {
                val intent = Intent()
                // The result holds every checked row, both old and new, not just the changes.
                val list = arrayListOf<String>()
                dataList.forEach {
                    if(it.isChecked?:false){
                        list.add(JSON.toJSONString(it))
                    }
                }
                intent.putExtra(KEY_LIST, list)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }

    override fun loadData() {

        val param = createParams()
        doRequest("OA_WorkWebService.ashx", RequestUtil.createRequestParams(OP_HISTORY_LIST, JSONObject(param)), object: AbsKotlinFragment.BaseRequestCallback {
            override fun onSuccess(response: String) {
                try{
                    val json = JSONObject(response)
                    json.optString("Table2")
                    // The members are the array under "Table2" in the response; a null parse
                    // result leaves dataList empty.
                    val data = JSON.parseArray(json.optString("Table2"), Participant::class.java)

                    dataList.clear()
                    data?.let { dataList.addAll(it) }

                    //根据之前的列表，设置已勾选的列表
                    for(i in 0..(dataList.size-1)){
                        val index = existList.indices.filter { dataList[i].userId == existList[it].userId }
                        //如果匹配，那么之前列表有，则勾选
                        index.forEach {
                            dataList[i].isChecked = true
                        }
                    }

                    requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()

                }catch (e: Exception){
                    // Any parse failure is shown as a toast, and the list keeps whatever state it
                    // reached.
                    context?.run {
                        Toast.makeText(this, e.message?: e.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }

    override fun showDetail(position: Int) {

    }

    /**
     * Asks for a single page of up to 999 members of the project.
     */
    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["id"] = mProjectId
        params["pageIndex"] = 1
        params["pageSize"] = 999
        return params
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {

        // Only multiple mode gets the check item, with id 2; single mode completes on a row tap
        // instead.
        if(mChooseType == CHOOSE_TYPE_MULT){
            MenuItemCompat.setShowAsAction(
                menu?.add(0, 2, 0, "Yes")?.setIcon(R.drawable.ic_check_gold_24dp),
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            // Id 2 is the check item added in onCreateOptionsMenu.
            2 ->{
                save()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    inner class ListAdapter(val context: Context, val dataList: ArrayList<Participant>, val click:(position: Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_mission, parent, false), click)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = dataList[position]
            (holder as ItemHolder).bindData(item)
        }

        override fun getItemCount(): Int = dataList.size
    }

    /**
     * Reports the holder's adapter position when clicked, so a tap maps to the row currently
     * bound, not the one bound when the holder was created.
     */
    inner class ItemHolder(itemView: View, click: (position:Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener { click(adapterPosition) }
        }

        fun bindData(model: Participant) {
            // The avatar URL is built from headPic, with a round default image used as the
            // placeholder.
            val url = "http://cdn.example/${model.headPic}"
            ImageLoaderUtil.loadCircleImage(url, itemView.findViewById<ImageView>(R.id.iv_head), R.drawable.icon_user_head_default_round)
            itemView.findViewById<TextView>(R.id.tv_name).text = model.userName
            // INVISIBLE rather than GONE keeps the check icon's space, so names line up in both
            // modes.
            if(mChooseType == CHOOSE_TYPE_SINGLE){
                itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.INVISIBLE
            }else if(mChooseType == CHOOSE_TYPE_MULT){
                itemView.findViewById<ImageView>(R.id.iv_check).visibility = if (model.isChecked?:false) View.VISIBLE else View.INVISIBLE
            }
        }

    }
}
