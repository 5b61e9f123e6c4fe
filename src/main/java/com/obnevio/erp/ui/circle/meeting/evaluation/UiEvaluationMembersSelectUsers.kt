/*
 * Lets the user choose which members are evaluated, using two six-column avatar grids: one adapter
 * holds the selected users and the other holds the remaining candidates. On each start, the search
 * operation returns the selected ids and the candidate ids. These are resolved to local contacts
 * through DBHelper and split between the two adapters. Tapping an avatar moves that user to the
 * other adapter's list through the listener each adapter calls with the bound position. The save
 * button sends the selected ids as one comma-separated string and, on success, finishes the host
 * activity with RESULT_OK.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.alert
import com.obnevio.erp.chenjie.ui.CommonRecyclerViewAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * The fragment keeps no selection state of its own; the two adapters' users lists are the state,
 * and saveUsers reads the first one directly.
 */
class UiEvaluationMembersSelectUsers : BaseFragment() {

    /**
     * Selected users, shown in the first grid with a delete badge; the order of this list is the
     * order in which ids are sent on save.
     */
    private val userAdapter1: MyUserAdapter by lazy {
        MyUserAdapter(
            MyUserAdapter.TYPE_SELECTED
        )
    }

    /**
     * Candidates from the server list that are not selected, shown in the second grid without a
     * delete badge.
     */
    private val userAdapter2: MyUserAdapter by lazy {
        MyUserAdapter(
            MyUserAdapter.TYPE_UN_SELECTED
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_evaluation_members_select_users, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh only clears the spinner again and does not reload; data is fetched in
        // onStart.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members_users)
            .setOnRefreshListener {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members_users).isRefreshing =
                    false
            }
        // The adapters call these through onSelectListener?., so an adapter without a listener
        // ignores taps.
        userAdapter1.onSelectListener = object : MyUserAdapter.MyUserAdapterListener {

            override fun onSelected(position: Int) {
            }

            override fun onUnSelected(position: Int) {
                // A move removes the user from the tapped adapter by the position captured at bind
                // time and appends it to the other list. The full notifyDataSetChanged rebinds
                // every row, so the captured positions match the new indices: removing index 1
                // from [A,B,C] leaves [A,C], and C's rebound click then passes 1.
                val user = userAdapter1.users.removeAt(position)
                userAdapter1.notifyDataSetChanged()

                userAdapter2.users.add(user)
                userAdapter2.notifyDataSetChanged()
            }

        }

        userAdapter2.onSelectListener = object : MyUserAdapter.MyUserAdapterListener {
            // This mirrors the move above: an unselected user is appended to the end of the
            // selected list.
            override fun onSelected(position: Int) {
                val user = userAdapter2.users.removeAt(position)
                userAdapter2.notifyDataSetChanged()
                userAdapter1.users.add(user)
                userAdapter1.notifyDataSetChanged()
            }

            override fun onUnSelected(position: Int) {

            }

        }

        val rvUsers1 = requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members_users_1)
        rvUsers1.adapter = userAdapter1

        val rvUsers2 = requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members_users_2)
        rvUsers2.adapter = userAdapter2

        // Both grids use six columns, so 14 users fill two full rows and two cells of a third.
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members_users_1).layoutManager =
            GridLayoutManager(context, 6)
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members_users_2).layoutManager =
            GridLayoutManager(context, 6)

        requireView().findViewById<AppCompatButton>(R.id.btn_evaluation_ok_users).setOnClickListener {
            saveUsers()
        }
    }

    /**
     * The list reloads on every start, so moves that were not saved are replaced by the server
     * state when the fragment returns.
     */
    override fun onStart() {
        super.onStart()
        loadUserList()
    }

    private fun loadUserList() {
        // The spinner is shown before the request and is cleared on the UI thread whatever the
        // result.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members_users)?.isRefreshing = true
        doAsync {
            val params = JSONObject()
            // The request runs on a background thread, and the search is sent with an empty
            // parameter object.
            val data = DataProvider.requestData(
                "CirclePlusService.ashx",
                RequestUtil.createRequestParams2(OP_SEARCH, params)
            )
            uiThread {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members_users)?.isRefreshing =
                    false
                if (data.code == 0) {
                    // The response data holds two JSON array strings: tbSelect with the chosen
                    // members and tbList with all candidates. Each is parsed into
                    // EvaluationMemberModel only for its userId.
                    val result = JSONObject(data.data)
                    val tbSelect = result.getString("tbSelect")
                    val tbList = result.getString("tbList")
                    val tbSelectUserIds = ArrayList<String>()
                    val tbUserIds = ArrayList<String>()

                    val tbSelectArray = JSON.parseArray(tbSelect, EvaluationMemberModel::class.java)
                    val tbListArray = JSON.parseArray(tbList, EvaluationMemberModel::class.java)


                    tbSelectArray.forEach { e ->
                        tbSelectUserIds.add(e.userId)
                    }

                    tbListArray.forEach { e ->
                        tbUserIds.add(e.userId)
                    }

                    val users1 = ArrayList<UserContact>()
                    val users2 = ArrayList<UserContact>()

                    tbSelectUserIds.forEach {
                        users1.add(DBHelper.instance().getUserInfo(it))
                    }

                    // The unselected list is tbList minus the selected ids, kept in tbList order;
                    // for example, tbList [1,2,3] with tbSelect [2] yields users2 [1,3].
                    tbUserIds.forEach {
                        if (!tbSelectUserIds.contains(it)) {
                            users2.add(DBHelper.instance().getUserInfo(it))
                        }
                    }

                    // Clearing first means each reload replaces the lists rather than merging into
                    // them.
                    userAdapter1.users.clear()
                    userAdapter1.setUsers(users1)

                    userAdapter2.users.clear()
                    userAdapter2.setUsers(users2)

                } else {
                    // A nonzero code shows the server message, and the toast is skipped when the
                    // fragment has no context by the time the result arrives.
                    context?.let {
                        val toast = Toast.makeText(it, data.msg, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }

        }
    }

    private fun saveUsers() {
        // Saving needs at least one selected user; with an empty selection, only a toast is shown.
        if (userAdapter1.users.size == 0) {
            context?.let {
                val toast = Toast.makeText(it, "没有选择任何人员", Toast.LENGTH_SHORT)
                toast.show()
            }
            return
        }

        context?.let {
            it.alert("请确定保存被评估人员？", {
                val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))

                val selActiveUserNames = StringBuilder()

                // This is the index of the last user, so commas go only between ids: for users a,
                // b, c, selCnt is 2 and the string becomes a,b,c.
                val selCnt = userAdapter1.users.size - 1

                userAdapter1.users.forEachIndexed { index, user ->
                    selActiveUserNames.append(user.userId)
                    if (selCnt != index) {
                        selActiveUserNames.append(",")
                    }
                }

                // The request body has a single key, UserIds, holding the joined id string.
                val jsonData = LinkedHashMap<String, String>()
                jsonData["UserIds"] = selActiveUserNames.toString()

                doAsync {
                    val data = DataProvider.requestData(
                        "CirclePlusService.ashx",
                        RequestUtil.createRequestParams2(
                            OP_SAVE,
                            JSONObject(jsonData)
                        )
                    )
                    uiThread {
                        // The progress prompt opened before the request is dismissed before either
                        // outcome is handled.
                        dialog.dismiss()

                        if (data.code == 0) {
                            context?.let {
                                // The success alert's callback sets RESULT_OK on the host activity
                                // and finishes it, so the caller receives the result only after a
                                // successful save.
                                it.alert("保存成功", {
                                    (activity)?.setResult(Activity.RESULT_OK)
                                    (activity)?.finish()
                                })
                            }

                        } else {
                            context?.let {
                                val toast = Toast.makeText(it, data.msg, Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                    }
                }
            }, {
            })
        }
    }

    companion object {
        /**
         * These are operation names passed to RequestUtil.createRequestParams2, both for the same
         * CirclePlusService.ashx endpoint.
         */
        private const val OP_SAVE = "SaveOA_CirclePlusPeerEvaluationManagerPer"
        private const val OP_SEARCH = "SearchOA_CirclePlusPeerEvaluationManagerPer"
    }

    /**
     * One adapter class serves both grids. The constructor type fixes every row's view type and
     * chooses which binding branch and which listener method apply.
     */
    class MyUserAdapter(type: Int) : CommonRecyclerViewAdapter(type) {
        var onSelectListener: MyUserAdapterListener? = null

        override fun getItemViewType(position: Int): Int {
            return type
        }

        /**
         * Both types inflate the same item_user_select layout and differ only in how rows are
         * bound.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommonViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return UserHolder(
                inflater.inflate(
                    R.layout.item_user_select,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: BaseCommonViewHolder, position: Int
        ) {
            // The cast holds because onCreateViewHolder only ever creates UserHolder.
            val userholder = holder as UserHolder

            when (type) {
                TYPE_SELECTED -> {
                    val user = users[position]
                    userholder.username.text = user.cName

                    // In the selected grid, both the avatar and the delete badge call onUnSelected
                    // with this row's position.
                    userholder.avatar.setOnClickListener {
                        onSelectListener?.onUnSelected(position)
                    }

                    ImageLoaderUtil.loadCircleImage(
                        "http://media.example/${user.headPic}",
                        userholder.avatar,
                        R.drawable.icon_user_head_default_round
                    )

                    userholder.del.setOnClickListener {
                        onSelectListener?.onUnSelected(position)
                    }

                    userholder.del.visibility = View.VISIBLE
                }
                TYPE_UN_SELECTED -> {
                    val user = users[position]
                    userholder.username.text = user.cName

                    userholder.avatar.setOnClickListener {
                        onSelectListener?.onSelected(position)
                    }


                    ImageLoaderUtil.loadCircleImage(
                        "http://media.example/${user.headPic}",
                        userholder.avatar,
                        R.drawable.icon_user_head_default_round
                    )

                    userholder.avatar.setOnClickListener {
                        onSelectListener?.onSelected(position)
                    }

                    // The unselected grid hides the delete badge, so the avatar is its only tap
                    // target.
                    userholder.del.visibility = View.GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return users.size
        }

        companion object {
            /**
             * These values are returned as view types and matched in onBindViewHolder; a type
             * matching neither binds nothing.
             */
            const val TYPE_SELECTED = 6
            const val TYPE_UN_SELECTED = 7

        }

        interface MyUserAdapterListener {
            /**
             * Both methods default to doing nothing, so a listener may override only the direction
             * it handles.
             */
            fun onSelected(position: Int) {}
            fun onUnSelected(position: Int) {}
        }


    }
}
