/*
 * Shows a dialog that the user cannot cancel. It lists the meeting's assessable users with
 * checkboxes and submits exactly ten of them for peer evaluation. Users are fetched in the
 * background each time the dialog starts, the current user is dropped, and each row's checked
 * state is restored from the inherited tagList. Checkbox changes update both tagList and the row's
 * AssessmentModel.isSelected, and save() reads isSelected to build its request. Both requests read
 * the KEY_MEETING_ID integer argument, and their results are handled on the UI thread.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class DialogChooseAssessmentUser : BaseActionFrag() {

    /**
     * Backing list shared by the adapter and save(). loadUsers refills it in place, so the adapter
     * keeps reading the same list.
     */
    private val dataList = mutableListOf<AssessmentModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Back presses and outside taps do not close the dialog, so it closes only through the
        // dismissCustom calls below.
        isCancelable = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_assessment_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = UserAdapter()
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).apply {
            text = "取消"
        }.setOnClickListener {
            dismissCustom()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_create).apply {
            text = "确定"
        }.setOnClickListener {
            save()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the dialog reloads the list. Selections survive the
        // reload through tagList, not dataList.
        loadUsers()
    }

    private fun save() {
        val selectedUserList = dataList.filter {
            it.isSelected
        }
        // Exactly ten selections are needed. Nine or eleven both show a toast and send nothing.
        if (selectedUserList.size != 10) {
            context?.let {
                Toast.makeText(it, "必须选择 10 人", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val argument = JSONArray()
        selectedUserList.forEach {
            val item = JSONObject()
            // Every entry repeats the same meeting id. The arguments bundle must be present or
            // this throws.
            item.put("MeetingId", arguments!!.getInt("KEY_MEETING_ID"))
            item.put("UserId", it.userId)
            // All three scores start at zero. Only the chosen user ids are recorded here.
            item.put("ProductScore", 0)
            item.put("ContribScore", 0)
            item.put("MissionScore", 0)
            argument.put(item)
        }
        doAsync {
            val data = hashMapOf("DataList" to argument)
            val res = DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2("SaveOA_CirclePlusPeerEvaluationEstimateNew", JSONObject(data)))
            uiThread {
                if (res.code == 0) {
                    context?.let {
                        Toast.makeText(it, "成功", Toast.LENGTH_SHORT).show()
                    }
                    // Disables the confirm button so the list is not submitted again during the
                    // three-second wait before the dialog closes.
                    view?.findViewById<AppCompatButton>(R.id.btn_create)?.isEnabled = false
                    Handler().postDelayed({
                        dismissCustom()
                    }, 3000)
                } else {
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    private fun loadUsers() {
        doAsync {
            val res = CircleHttpUtil.loadAssessmentUser(arguments!!.getInt("KEY_MEETING_ID"), 1)
            uiThread {
                if (res.code == 0) {
                    val tempList: MutableList<AssessmentModel> = JSON.parseArray(res.data, AssessmentModel::class.java)
                    // the current user is not offered for assessment
                    val filteredList = tempList.filter {
                        it.userId != UserInfo.current(context).userCode
                    }
                    dataList.clear()
                    // Each row's isSelected is rebuilt from tagList. For example, if tagList holds
                    // users A and B, those two rows come back checked after a reload.
                    dataList.addAll(filteredList.onEach { it.isSelected = tagList.contains(it.userId) })
                    // The RecyclerView is looked up through the nullable view, so if the view is
                    // already gone when the response arrives, nothing is refreshed.
                    view?.findViewById<RecyclerView>(R.id.rcv_user)?.adapter?.notifyDataSetChanged()
                } else {
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Gives the base class no adapter. The list uses the UserAdapter set in onViewCreated.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    inner class UserAdapter : RecyclerView.Adapter<UserHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {
            return UserHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_select_user, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: UserHolder, position: Int) {
            holder.bindData()
        }
    }

    inner class UserHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {
        fun bindData() {
            // Takes the model at the holder's current position in dataList. The name and avatar
            // come from the local user database, not from the server response.
            val model = dataList[adapterPosition]
            val user = DBHelper.instance().getUserInfo(model.userId)
            ImageLoaderUtil.loadCircleImage("http://images.example/" + user.headPic, itemView.findViewById<AppCompatImageView>(R.id.iv_item_circle_select_user), R.drawable.icon_user_head_default_round)
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_circle_select_user).apply {
                text = user.cName
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).apply {
                tag = model.userId
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).apply {
                visibility = View.VISIBLE
                // The listener is attached before the checked state is set below, so that
                // assignment also runs it and keeps tagList and isSelected in step for this row.
                // Replacing the listener first also keeps a recycled row from changing the model
                // it showed before.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    val userC = model.userId
                    when (buttonView.id) {
                        itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).id -> {
                            if (isChecked) {
                                // These checks keep tagList free of duplicates, so checking a user
                                // twice adds the id only once.
                                if (!tagList.contains(userC))
                                    tagList.add(userC)

                            } else {
                                if (tagList.contains(userC))
                                    tagList.remove(userC)
                            }
                            model.isSelected = isChecked
                        }
                    }
                }
            }.run {
                // The checked state comes from tagList. save() relies on isSelected, which mirrors
                // it once the listener runs.
                isChecked = tagList.contains(model.userId)
            }
        }
    }
}
