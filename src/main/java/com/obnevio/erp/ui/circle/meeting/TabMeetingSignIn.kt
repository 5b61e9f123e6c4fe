/*
 * Shows and edits a meeting's sign-in record: the users under each of five sign types, the
 * expected and actual attendance counts, and a comment. Each time the fragment starts, loadSignIn
 * fetches the record on a background thread, parses it into a SigninModel and passes it to
 * initViews, which fills one horizontal user list per sign type and three text labels. Only the
 * meeting's compere or secretary gets clickable labels, add-user dialogs and a visible save
 * button. Their edits change the model fields and the adapters' user lists in place. save reads
 * the counts and comment from the model and the user ids from the five adapters, then posts them
 * back.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.CommonRecyclerViewAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.action.DialogSelectUser
import com.obnevio.erp.utils.AlertDialogUtils
import com.yx.common.vo.UserInfo

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

/**
 * The meeting id comes from the "KEY_ID" argument, and the meeting roles come from
 * MeetingFragment.mMeetingModel, which must be set before hasPermission runs or the non-null
 * assertions throw.
 */
class TabMeetingSignIn : Fragment() {
    override fun onStart() {
        super.onStart()
        // Every start fetches again and builds new adapters from a new model, so returning to the
        // tab discards edits that were not saved.
        loadSignIn()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_circle_meeting_signin, container, false)
    }

    // Only the compere or the secretary of the meeting may edit the sign-in data
    private fun hasPermission(): Boolean {
        val userCode = UserInfo.current(context).userCode
        // The check is exact equality of the current userCode with either id.
        return MeetingFragment.mMeetingModel!!.compereUserId == userCode || MeetingFragment.mMeetingModel!!.secretaryUserId == userCode
    }

    /**
     * Counts and comment are read from the model that the label dialogs changed. The user lists
     * are read from the adapters rather than from model.SignList, so added users are included.
     */
    private fun save(model: SigninModel) {
        val info = LinkedHashMap<String, Any>()
        // arguments!! throws when the fragment has no arguments, and Bundle.getInt yields 0 when
        // the key is absent.
        info["MeetingId"] = arguments!!.getInt("KEY_ID")
        info["ShouldCome"] = model.ShouldCome
        info["ActualCome"] = model.ActualCome
        info["Comment"] = model.Comment
        // Entries are added in the order -1, 1, 2, 3, 4, one object per list, even when a list is
        // empty.
        val signList = JSONArray()

        // Sign type -1 is the list of people who did not come
        var rcv = view!!.findViewById<RecyclerView>(R.id.rcv_list_0)
        signList.put(getUserInfo(rcv, -1))
        rcv = view!!.findViewById(R.id.rcv_list_1)
        signList.put(getUserInfo(rcv, 1))
        rcv = view!!.findViewById(R.id.rcv_list_2)
        signList.put(getUserInfo(rcv, 2))
        rcv = view!!.findViewById(R.id.rcv_list_3)
        signList.put(getUserInfo(rcv, 3))
        rcv = view!!.findViewById(R.id.rcv_list_4)
        signList.put(getUserInfo(rcv, 4))

        info["SignList"] = signList
        // The request runs off the main thread and the result is handled on the UI thread.
        // context?.let skips the toast if the fragment is already detached.
        doAsync {
            val res = CircleHttpUtil.saveMeetingSignIn(info)
            uiThread {
                if(res.code == 0) {
                    context?.let {
                        Toast.makeText(it, "保存成功", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Example: an adapter holding users with ids "u1" and "u2" and type 3 gives
     * {"SignType":3,"UserList":["u1","u2"]}. An empty adapter gives an empty UserList. The cast
     * throws unless initViews has already installed a CommonRecyclerViewAdapter.
     */
    fun getUserInfo(rcv: RecyclerView, type: Int): JSONObject {
        val rst = JSONObject()

        val userList = JSONArray()
        val adapter = rcv.adapter as CommonRecyclerViewAdapter
        for(user in adapter.users) {
            userList.put(user.userId)
        }
        rst.put("SignType", type)
        rst.put("UserList", userList)

        return rst
    }

    internal fun initViews(model: SigninModel) {
        // Returns without changes if the inflated layout has no such list.
        if (view!!.findViewById<RecyclerView?>(R.id.rcv_list_1) == null) {
            return
        }
        // Computed once here and reused for the three labels and the save button. initAdapter
        // computes it again for each list.
        val hasPermission = hasPermission()
        var rcv = view!!.findViewById<RecyclerView>(R.id.rcv_list_1)
        initAdapter(model, rcv, 1)
        rcv = view!!.findViewById(R.id.rcv_list_2)
        initAdapter(model, rcv, 2)
        rcv = view!!.findViewById(R.id.rcv_list_3)
        initAdapter(model, rcv, 3)
        rcv = view!!.findViewById(R.id.rcv_list_4)
        initAdapter(model, rcv, 4)
        rcv = view!!.findViewById(R.id.rcv_list_0)
        initAdapter(model, rcv, -1)

        // tv_label_5 shows ActualCome, tv_label_6 shows ShouldCome and tv_label_7 shows Comment,
        // each read from the same model that save later sends.
        var tvLabel = view!!.findViewById<AppCompatTextView>(R.id.tv_label_5)
        tvLabel.text = model.ActualCome.toString()
        if (hasPermission) {
            view!!.findViewById<AppCompatTextView>(R.id.tv_label_5).setOnClickListener {
                AlertDialogUtils.showInputDialog(context!!, "实到线下会议人数", "实到线下会议人数", model.ActualCome.toString(), InputType.TYPE_NUMBER_FLAG_SIGNED, null) {
                        value ->
                    if(!TextUtils.isEmpty(value) && value.toIntOrNull() != null) {
                        model.ActualCome = Integer.parseInt(value)
                        val tvSub = view!!.findViewById<AppCompatTextView>(R.id.tv_label_5)
                        tvSub.text = value
                    }
                }
            }
        }



        tvLabel = view!!.findViewById(R.id.tv_label_6)
        tvLabel.text = model.ShouldCome.toString()
        if (hasPermission) {
            view!!.findViewById<AppCompatTextView>(R.id.tv_label_6).setOnClickListener {
                AlertDialogUtils.showInputDialog(context!!, "除公休和请假外应到人数", "除公休和请假外应到人数", model.ShouldCome.toString(), InputType.TYPE_NUMBER_FLAG_SIGNED, null) {
                    value ->
                    if(!TextUtils.isEmpty(value) && value.toIntOrNull() != null) {
                        model.ShouldCome = Integer.parseInt(value)
                        val tvSub = view!!.findViewById<AppCompatTextView>(R.id.tv_label_6)
                        tvSub.text = value
                    }
                }
            }
        }



        tvLabel = view!!.findViewById(R.id.tv_label_7)
        tvLabel.text = model.Comment
        if (hasPermission) {
            view!!.findViewById<AppCompatTextView>(R.id.tv_label_7).setOnClickListener {
                AlertDialogUtils.showInputDialog(context!!, "备注", "备注", model.Comment, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null) {
                    value ->
                    if(!TextUtils.isEmpty(value)) {
                        model.Comment = value
                        val tvSub = view!!.findViewById<AppCompatTextView>(R.id.tv_label_7)
                        tvSub.text = value
                    }
                }
            }

        }

        // Without permission the button is hidden, so save is never reached from this screen.
        if (hasPermission) {
            val btnSave : AppCompatButton = view!!.findViewById(R.id.btn_save)
            btnSave.text = "保存"
            btnSave.visibility = View.VISIBLE
            view!!.findViewById<AppCompatButton>(R.id.btn_save).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    save(model)
                }
            })
        } else {
            val btnSave : AppCompatButton = view!!.findViewById(R.id.btn_save)
            btnSave.visibility = View.GONE
        }
    }

    /**
     * Builds the adapter for one sign type from the model. The adapter's add action lets permitted
     * users add more people to that list.
     */
    private fun initAdapter(model: SigninModel, rcv: RecyclerView, type: Int) {
        val hasPermission = hasPermission()
        val adapter = CommonRecyclerViewAdapter(0, hasPermission)
        var userList: UserModel? = null
        // Only the first SignList entry with a matching SignType is used. If no entry matches, the
        // list starts empty.
        for (item in model.SignList) {
            if (item.SignType == type) {
                userList = item
                break
            }
        }
        val users = ArrayList<UserContact>()
        if (userList != null) {
            for (uid in userList.UserList) {
                // Each id is resolved to a UserContact through the local database, on the UI
                // thread.
                users.add(DBHelper.instance().getUserInfo(uid))
            }
        }
        adapter.setUsers(users)
        rcv.adapter = adapter
        rcv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        setMeetingUserCount(type, adapter)
        adapter.setAdapterListener(object : CommonRecyclerViewAdapter.CommonAdapterListener {
            override fun onAdd(type: Int) {
                val dialog = DialogSelectUser()
                dialog.setSuccessListener(object : OnRequestSuccessListener {
                    override fun success() {
                        // Closing the dialog with nothing selected changes nothing.
                        if (dialog.selectedUserList.isEmpty()) {
                            return
                        }
                        // Only users not already in the adapter are passed on. For example, if the
                        // adapter holds A and B and the selection is A and C, setUsers receives
                        // just C.
                        val users = ArrayList<UserContact>()
                        for (userModel in dialog.selectedUserList) {
                            val user = DBHelper.instance().getUserInfo(userModel.userId)
                            if (!adapter.users.contains(user)) {
                                users.add(user)
                            }
                        }
                        adapter.setUsers(users)
                        // The count label is refreshed right after the list changes, so the label
                        // follows the adapter's size.
                        setMeetingUserCount(type, adapter)
                    }
                })
                dialog.show(childFragmentManager, null)
            }
        })
    }

    /**
     * Writes "label : N" into the label for the given type, where N is the adapter's current size.
     * Types other than -1 through 4 change nothing.
     */
    internal fun setMeetingUserCount(type: Int, adapter: CommonRecyclerViewAdapter) {
        when (type) {
            -1 -> {
                val tvLabel = view!!.findViewById<AppCompatTextView>(R.id.tv_label_0)
                tvLabel.text = String.format("未到 : %d人", adapter.users.size)
            }
            1 -> {
                val tvLabel = view!!.findViewById<AppCompatTextView>(R.id.tv_label_1)
                tvLabel.text = String.format("线下参加 : %d人", adapter.users.size)
            }
            2 -> {
                val tvLabel = view!!.findViewById<AppCompatTextView>(R.id.tv_label_2)
                tvLabel.text = String.format("ZOOM参加 : %d人", adapter.users.size)
            }
            3 -> {
                val tvLabel = view!!.findViewById<AppCompatTextView>(R.id.tv_label_3)
                tvLabel.text = String.format("请假 : %d人", adapter.users.size)
            }
            4 -> {
                var tvLabel = view!!.findViewById<AppCompatTextView>(R.id.tv_label_4)
                tvLabel.text = String.format("公休不参加 : %d人", adapter.users.size)

            }
        }
    }

    /**
     * Called from onStart. arguments!! is evaluated inside the background block, so missing
     * arguments throw there.
     */
    private fun loadSignIn() {
        doAsync{
            var res = CircleHttpUtil.loadMeetingSignIn(arguments!!.getInt("KEY_ID"))
            uiThread {
                if(res.code==0) {
                    // fastjson fills the model by the @JSONField names. Keys missing from the
                    // response keep the constructor defaults.
                    val tempModel = JSON.parseObject(res.data, SigninModel::class.java)
                    initViews(tempModel)

                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Every property has a default, which gives the no-argument constructor that fastjson needs.
     * The fields are mutable so that the label dialogs can edit them in place.
     */
    data class SigninModel(
        @JSONField(name = "MeetingId")
        var MeetingId: Int = 0,
        @JSONField(name = "ShouldCome")
        var ShouldCome: Int = 0,
        @JSONField(name = "ActualCome")
        var ActualCome: Int = 0,
        @JSONField(name = "Comment")
        var Comment: String = "",
        @JSONField(name = "SignList")
        var SignList: MutableList<UserModel> = ArrayList()
    )

    /**
     * One sign type with the user ids in it. Ids are strings and are looked up in DBHelper to
     * build the displayed users.
     */
    data class UserModel(
        @JSONField(name = "SignType")
        var SignType: Int = 0,
        @JSONField(name = "UserList")
        var UserList: MutableList<String> = ArrayList()
    )
}
