/*
 * Shows a dialog listing users who can be added to a circle, using the parent code and circle code
 * passed in the fragment arguments. Each time the dialog starts, loadUsers requests the candidates
 * off the main thread, replaces userList with the parsed "Rows" and refreshes the list. Each row's
 * button sends an add request for that user. On success the row is removed from userList and from
 * the adapter; on failure the server message is shown. Arguments are read with !!, so the fragment
 * must be created with a bundle.
 */
package com.obnevio.erp.ui.circle.action

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DialogCircleAddUser : BaseActionFrag() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_circle_add_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_pro_name).text = arguments!!.getString("KEY_TITLE")
        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = UserAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_user).layoutManager = LinearLayoutManager(context)
        // The divider comes from two overrides: getItemOffsets reserves the space and onDraw
        // paints into it.
        requireView().findViewById<RecyclerView>(R.id.rcv_user).addItemDecoration(object : RecyclerView.ItemDecoration() {
            var paint: Paint? = Paint()

            init {
                paint?.color = ContextCompat.getColor(context!!,R.color.colorGrey200)
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Reserves 2px below every item, the same height onDraw paints, so the divider
                // never overlaps item content.
                outRect.set(0, 0, 0, 2)
            }

            // Draws a 2px divider below every child except the last one
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val childCount = parent.childCount
                val left: Float = parent.paddingLeft.toFloat()
                val right: Float = (parent.width - parent.paddingRight).toFloat()

                // Only children currently attached are visited, not every adapter item. With zero
                // or one child the range is empty and nothing is drawn.
                for (i in 0 until childCount - 1) {
                    val child: View = parent.getChildAt(i)
                    // The divider starts at the child's bottom edge, so it fills exactly the 2px
                    // gap from getItemOffsets.
                    val top: Float = child.bottom.toFloat()
                    val bottom: Float = (child.bottom + 2).toFloat()
                    c.drawRect(left, top, right, bottom, paint!!)
                }
            }
        })
        view.findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismissCustom()
        }
    }

    override fun onStart() {
        super.onStart()
        // Calling this from onStart reloads the list every time the dialog becomes visible again,
        // not only when it is first created.
        loadUsers()
    }

    override fun loadUsers(id: String) {
        // Missing codes are sent as empty strings rather than failing; "name" is always sent
        // empty.
        val params: MutableMap<String, Any> = mutableMapOf(
            "id" to (arguments!!.getString("KEY_P_CODE") ?: ""),
            "sId" to (arguments!!.getString("KEY_CODE") ?: ""),
            "type" to 2,
            "name" to ""
        )
        doAsync {
            val map = RequestUtil.createRequestParams2("SearchOA_CirclePlusUser", params)
            val res = DataProvider.requestData("CirclePlusService.ashx", map)
            uiThread {
                // A response code of 0 is treated as success; any other code shows the server's
                // message.
                if (res.code == 0) {
                    val jsonObject = JSON.parseObject(res.data)
                    val models:MutableList<UserSubModel> = JSON.parseArray(jsonObject.getString("Rows"), UserSubModel::class.java)
                    // Clearing before adding makes the list mirror only the latest response. That
                    // replaces the whole content, hence notifyDataSetChanged.
                    userList.clear()
                    userList.addAll(models)
                    // The view may already be gone when the response arrives; the safe calls then
                    // skip the refresh.
                    view?.findViewById<RecyclerView>(R.id.rcv_user)?.adapter?.notifyDataSetChanged()
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Returns null here because the list uses the UserAdapter set in onViewCreated.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    /**
     * Reads userList directly, so every change made to it elsewhere must be followed by a notify
     * call.
     */
    inner class UserAdapter : RecyclerView.Adapter<UserAdapter.UserHolder>() {

        inner class UserHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {

            /**
             * Holders are recycled, so the image, name, button and listener are all set again on
             * each bind to match the current user.
             */
            fun bindData(user: UserSubModel) {
                ImageLoaderUtil.loadCircleImage(user.headPic,itemView.findViewById<AppCompatImageView>(R.id.iv_workspace_setting_icon), R.drawable.icon_user_head_default_round)
                itemView.findViewById<AppCompatTextView>(R.id.tv_workspace_setting_name).text = user.userName
                itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).text = "邀请"
                itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).background = ContextCompat.getDrawable(context!!,R.drawable.default_btn_bg_blue)
                itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).setOnClickListener {
                    // Disabling the button blocks a second add request while one is running. It is
                    // re-enabled in the callback whatever the result.
                    itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).isEnabled = false
                    doAsync {
                        val res = CircleHttpUtil.addUser(arguments!!.getString("KEY_CODE") ?: "",user.userId,2)
                        uiThread {
                            itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).isEnabled = true
                            if (res.code == 0 ){
                                context?.let {
                                    Toast.makeText(it, "添加成功",Toast.LENGTH_SHORT).show()
                                }
                                // Looks the user up by id instead of using the bound position,
                                // because rows may have been removed meanwhile. For example, a
                                // user bound at position 3 after row 1 was removed is found at 2.
                                val pos = userList.indexOfFirst { it.userId == user.userId }
                                // pos is -1 when the user is no longer in the list, for example
                                // after a reload, so nothing is removed.
                                if (pos >= 0) {
                                    userList.removeAt(pos)
                                    notifyItemRemoved(pos)
                                }
                            }else{
                                context?.let {
                                    Toast.makeText(it, res.msg,Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_circle_add_user, parent, false)
            return UserHolder(view)
        }

        override fun getItemCount(): Int {
            return  userList.size
        }

        override fun onBindViewHolder(holder: UserHolder, position: Int) {
            val item = userList[position]
            holder.bindData(item)
        }
    }
}
