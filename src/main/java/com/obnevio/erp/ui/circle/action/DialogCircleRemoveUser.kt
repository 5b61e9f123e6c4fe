/*
 * Shows a list of users with a button on each row that, after a confirm dialog, sends a delete
 * request for that user and removes the row when the server reports success. The adapter reads
 * userList, and deleteUser edits the same list. onStart calls loadUsers each time the fragment
 * starts, and getAdapter returns the adapter that onViewCreated sets on rcv_user. An inline item
 * decoration separates the rows with a 2-pixel grey line.
 */
package com.obnevio.erp.ui.circle.action

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DialogCircleRemoveUser : BaseActionFrag() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        LayoutInflater.from(context).inflate(R.layout.fragment_circle_remove_user, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The title comes from the KEY_TITLE argument, so arguments must be set before the view is
        // created or the !! throws.
        requireView().findViewById<AppCompatTextView>(R.id.tv_pro_name).text = arguments!!.getString("KEY_TITLE")

        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = UserAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_user).layoutManager = LinearLayoutManager(context)


        // getItemOffsets reserves a 2-pixel gap under each row and onDraw fills that gap, so the
        // two heights must stay equal.
        requireView().findViewById<RecyclerView>(R.id.rcv_user).addItemDecoration(object : RecyclerView.ItemDecoration() {
            var paint: Paint? = Paint()

            init {
                // The decoration is built inside onViewCreated while the fragment is attached, so
                // context is non-null here.
                paint?.color = ContextCompat.getColor(context!!, R.color.colorGrey200)
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                outRect.set(0, 0, 0, 2)
            }

            override fun onDraw(
                c: Canvas,
                parent: RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                // With 3 children, lines are drawn under children 0 and 1 only; with 0 or 1 child
                // the loop does not run.
                val childCount = parent.childCount
                // Lines span the list's width inside its left and right padding.
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()

                // No divider below the last child
                for (i in 0 until childCount - 1) {
                    val child = parent.getChildAt(i)
                    c.drawRect(left, child.bottom.toFloat(), right, (child.bottom + 2).toFloat(), paint!!)
                }
            }
        })


        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismissCustom()
            }

        })
    }


    inner class UserAdapter : RecyclerView.Adapter<UserAdapter.UserHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_circle_add_user, parent, false)
            return UserHolder(view)
        }

        override fun getItemCount(): Int {
            // The count is read live from userList, so it stays in step with each removeAt before
            // notifyItemRemoved is called.
            return userList.size
        }

        override fun onBindViewHolder(holder: UserHolder, position: Int) {
            val user = userList[position]
            holder.bindData(user)
        }

        inner class UserHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {

            fun bindData(user: UserSubModel) {
                // Every bind resets the image, name, label, background and listener, so a recycled
                // holder keeps nothing from its earlier user.
                ImageLoaderUtil.loadCircleImage(user.headPic, itemView.findViewById<AppCompatImageView>(R.id.iv_workspace_setting_icon), R.drawable.icon_user_head_default_round)
                itemView.findViewById<AppCompatTextView>(R.id.tv_workspace_setting_name).text = user.userName
                itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).text = "移除"
                itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).background = ContextCompat.getDrawable(context!!, R.drawable.default_btn_bg_blue)

                itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(btn: View?) {
                        // Only the confirm callback deletes; the cancel callback is empty, so
                        // declining leaves the row as it is.
                        AlertDialogUtils.showConfirmDialog(context!!, context!!.getString(R.string.text_circle_hint_2), {
                            deleteUser(user, itemView.findViewById(R.id.btn_workspace_setting_action))
                        }, {

                        })
                    }

                })

            }
        }
    }


    internal fun deleteUser(user: UserSubModel, btn: Button) {
        // The params carry the user's three ids plus a fixed typeSub value.
        val params = mutableMapOf(
            "sId" to user.sId,
            "userId" to user.userId,
            "id" to user.id,
            "typeSub" to "0002"
        )
        // The button stays disabled while the request runs, which blocks repeat taps; uiThread
        // turns it back on whatever the result.
        btn.isEnabled = false
        doAsync {
            // The request runs on a background thread through doAsync, and its response is only
            // used inside uiThread.
            val svrRes = DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2("DeleteOA_CirclePlusUser", params))
            uiThread {
                btn.isEnabled = true
                if (svrRes.code == 0) {
                    // The fragment may be detached by the time the reply arrives, so toasts are
                    // shown only while context exists.
                    if (context != null) {
                        Toast.makeText(context, "移除成功", Toast.LENGTH_SHORT).show()
                    }
                    // The index is looked up again at reply time because earlier removals shift
                    // positions. For example, removing row 1 of 3 moves the former row 2 to index
                    // 1. If the user is already gone, the lookup gives -1, which skips both the
                    // removal and the refresh.
                    val index = userList.indexOf(user)
                    if (index >= 0) userList.removeAt(index)//移除集合中的数据
                    // If the view has already been destroyed, userList still shrinks but no
                    // refresh is sent.
                    if (index >= 0) view?.findViewById<RecyclerView>(R.id.rcv_user)?.adapter?.notifyItemRemoved(index)//局部刷新删除项
                } else {
                    if (context != null) {
                        // On a nonzero code the server message is shown and the list is left
                        // unchanged.
                        Toast.makeText(context, svrRes.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }


    /**
     * requireView throws if there is no view when this is called.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? = requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter


    override fun onStart() {
        super.onStart()

        // loadUsers is called from onStart, so it runs on every start, not only the first.
        loadUsers()

    }


}
