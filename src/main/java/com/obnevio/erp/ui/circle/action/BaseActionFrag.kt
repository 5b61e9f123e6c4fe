/*
 * Shows a full-screen dialog for picking users. loadUsers fetches the user list on a background
 * thread, then fills both userList and an unfiltered copy, originalUserList, on the UI thread.
 * Subclasses supply the adapter through getAdapter. querySearch and noneSearch rebuild userList
 * from the copy. Rows from HolderSelectUser record checked user ids in the shared tagList, and
 * dismissCustom tells successListener before closing.
 */
package com.obnevio.erp.ui.circle.action

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import kotlinx.android.synthetic.main.item_circle_select_user.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class BaseActionFrag : DialogFragment() {
    /**
     * Renaming the generated setter avoids a JVM signature clash with the explicit
     * setSuccessListener method, which takes the same parameter type.
     */
    @set:JvmName("setSuccessListenerValue")
    var successListener: OnRequestSuccessListener? = null

    fun setSuccessListener(listener: OnRequestSuccessListener?) {
        successListener = listener
    }
    val userList = ArrayList<UserSubModel>()
    val originalUserList = ArrayList<UserSubModel>()
    /**
     * Holds the user ids of checked rows without duplicates; it outlives filtering because rows
     * read their checked state from it.
     */
    val tagList = ArrayList<String>()

    abstract fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelling off, back presses and outside touches do not close the dialog, so it
        // closes only through dismiss calls such as dismissCustom.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme)
    }

    var onResponse = { code: Int ->

    }

    fun dismissCustom() {
        // The listener is called before dismiss, while the fragment is still attached.
        successListener?.success()
        dismiss()
    }

    /**
     * The default argument throws if the fragment has no arguments; a missing KEY_CODE entry falls
     * back to an empty id.
     */
    open fun loadUsers(id: String = arguments!!.getString("KEY_CODE") ?: "") {
        val params = mutableMapOf<String, Any?>()
        params["id"] = id
        params["sId"] = 0
        params["type"] = 1
        params["name"] = ""
        doAsync {
            // Fetch the users and keep an unfiltered copy for searching
            val values = RequestUtil.createRequestParams2("SearchOA_CirclePlusUser", params)
            val res = DataProvider.requestData("CirclePlusService.ashx", values)
            // A non-zero response code yields null, so both lists end up empty rather than keeping
            // stale users.
            val userJSONArray = if (res.code == 0) {
                val userObject = JSON.parseObject(res.data)
                JSON.parseArray(userObject.getString("Rows"), UserSubModel::class.java)
            } else {
                null
            }
            uiThread {
                // The lists are changed only on the UI thread, so the adapter never sees them
                // change off the main thread.
                userList.clear()
                originalUserList.clear()
                if (userJSONArray != null) {
                    userList.addAll(userJSONArray)
                    originalUserList.addAll(userJSONArray)
                }
                // The adapter is refreshed after every response.
                if (getAdapter() != null) {
                    val adapter = getAdapter()
                    // The AdapterSelectUser path also clears tagList, so selections from an
                    // earlier load are dropped.
                    if (adapter is AdapterSelectUser) {
                        adapter.notifyDataSetChangedCustom()
                    } else {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Restores every loaded user after a search is cleared.
     */
    protected fun noneSearch() {
        userList.clear()
        userList.addAll(originalUserList)
        getAdapter()?.notifyDataSetChanged()
    }

    protected fun querySearch(key: String) {
        // An empty key leaves userList unchanged, so an earlier filtered result stays. Matching is
        // case-sensitive: for users Ann and Bob, the key "An" leaves only Ann.
        if (!TextUtils.isEmpty(key)) {
            val filterList = originalUserList.filter { it.userName.contains(key) }
            userList.clear()
            userList.addAll(filterList)
        }
        getAdapter()?.notifyDataSetChanged()

    }

    open inner class HolderSelectUser(tempView: View) : RecyclerView.ViewHolder(tempView) {
        open fun bindData(model: UserSubModel) {
            itemView.run {
                ImageLoaderUtil.loadCircleImage(model.headPic, this.iv_item_circle_select_user, R.drawable.icon_user_head_default_round)
                tv_item_circle_select_user.text = model.userName
                cb_item_circle_select_user.tag = model.userId
                cb_item_circle_select_user.visibility = View.VISIBLE
                // The listener is replaced before isChecked is set below, so setting the checked
                // state on a recycled view updates only this row's model and id.
                cb_item_circle_select_user.setOnCheckedChangeListener { buttonView, isChecked ->
                    val id = model.userId
                    when (buttonView.id) {
                        cb_item_circle_select_user.id -> {
                            if (isChecked) {
                                if (!tagList.contains(id)) {
                                    tagList.add(id)
                                }
                            } else {
                                if (tagList.contains(id)) {
                                    tagList.remove(id)
                                }
                            }
                            // Mirrors the checkbox state onto the model for code that reads
                            // isSelected.
                            model.isSelected = isChecked
                        }
                    }

                }
                // The checked state comes from tagList, not model.isSelected, so it stays correct
                // after filtering and view recycling.
                cb_item_circle_select_user.isChecked = tagList.contains(model.userId)
            }
        }
    }

    open inner class AdapterSelectUser : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return HolderSelectUser(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_select_user, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HolderSelectUser).bindData(userList[position])
        }

        override fun getItemCount(): Int {
            return userList.size
        }

        fun notifyDataSetChangedCustom() {
            tagList.clear()
            notifyDataSetChanged()
        }
    }
}
