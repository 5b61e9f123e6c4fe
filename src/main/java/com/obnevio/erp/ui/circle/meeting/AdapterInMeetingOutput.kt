/*
 * Shows the workspace entries produced by one meeting in a RecyclerView, with each row inflated
 * from the circle space layout and bound by an inner holder. The adapter passes each
 * WorkSpaceModel to the holder's initViews. The holder's toolbar menu routes the enter, add-user,
 * remove-user and delete actions, and a tap on the toolbar posts an EventBus event that opens a
 * mission or project screen. Holders work on the adapter's own dataList, so a successful delete
 * removes the entry from the list the caller passed in. meetingId goes with each delete request,
 * and callback is handed on to the add-user and remove-user actions.
 */
package com.obnevio.erp.ui.circle.meeting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.MenuModel
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import com.obnevio.erp.ui.circle.frag.FragMission
import com.obnevio.erp.ui.circle.frag.FragProject
import com.obnevio.erp.utils.AlertDialogUtils
import com.yx.common.vo.UserInfo

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Keeps the fragment for its context, the list it displays and the meeting id. dataList is stored
 * as given, so changes made to it elsewhere only show after a notify call.
 */
class AdapterInMeetingOutput  (
    val fragment: Fragment,
    val dataList: ArrayList<WorkSpaceModel>,
    val meetingId:Int,
    val callback:(()->Unit)
)  : RecyclerView.Adapter<BaseItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(fragment.context).
            inflate(R.layout.item_circle_space, parent, false)
        return ChildHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // The bounds check passes null for any position past the end of the list, which leaves the
        // holder to deal with a missing model.
        if(position < dataList.size){
            holder.initViews(dataList[position])
        } else {
            holder.initViews(null)
        }
    }

    /**
     * Declared inner so it can reach the adapter's fragment, dataList, meetingId and callback.
     */
    inner  class ChildHolder(tempView: View) : BaseItemHolder(tempView) {

        override fun getToolBar(): Toolbar? {
            return itemView.findViewById(R.id.toolbar_circle_space)
        }

        /**
         * One listener handles all four menu ids. It returns true for every id, including ids it
         * does not handle, so each click counts as consumed.
         */
        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            getToolBar()?.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_enter -> {
                        enter(toolBar = getToolBar())
                    }
                    R.id.menu_add_user -> {
                        addUser(fragment,model,callback)
                    }

                    R.id.menu_delete->{
                        //判断权限
                        val uid = UserInfo.current(itemView.context).userCode
                        // Only the meeting's host or secretary may delete, so the current user
                        // code is compared with both ids. MeetingFragment.mMeetingModel must be
                        // non-null here, or the !! throws. Anyone else gets a short toast and no
                        // dialog.
                        if(uid != MeetingFragment.mMeetingModel!!.compereUserId
                            &&uid!=MeetingFragment.mMeetingModel!!.secretaryUserId){
                            fragment.context?.apply {
                                val toast = Toast.makeText(this, "会议秘书和主持人有权限删除", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                            return@setOnMenuItemClickListener true
                        }
                        // Passes this adapter and its list so that a successful delete can update
                        // both.
                        deleteMission(model,dataList,this@AdapterInMeetingOutput,fragment.context!!)
                    }

                    R.id.menu_remove_user -> {
                        removeUser(fragment,model,callback)
                    }
                }
                return@setOnMenuItemClickListener true
            }
        }

        /**
         * Nothing is sent until the user confirms, and the cancel branch does nothing. The request
         * runs in doAsync off the main thread, and its result is handled in uiThread so that the
         * list and adapter only change on the main thread.
         */
        private fun deleteMission(
            model : WorkSpaceModel,
            list : ArrayList<WorkSpaceModel>,
            adapter: RecyclerView.Adapter<BaseItemHolder>, context: Context
        ) {
            //删除数据上传，前台内存样式刷新
            AlertDialogUtils.showConfirmDialog(context,context.getString(R.string.text_circle_hint_1),{
                doAsync {
                    // The second argument is always 0. The entry is identified by its code and
                    // pCode, within the adapter's meeting.
                    val res = CircleHttpUtil
                            .deleteCircle(model.code.toInt(),0,meetingId,model.pCode)
                    uiThread {
                        if(res.code == 0){
                            // Removes the first element equal to model, and the notified
                            // position is that element's index in the list.
                            val index = list.indexOf(model)
                            // The index is read when the reply arrives, from the list itself,
                            // so it does not depend on where this holder sits.
                            if(index >= 0){
                                list.removeAt(index)
                                adapter.notifyItemRemoved(index)
                            }
                        }else{
                            // Any non-zero code leaves the list untouched and shows the server's
                            // message.
                            context?.apply {
                                val toast = Toast.makeText(this, res.msg, Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                    }
                }
            },{

            })
        }

        /**
         * When the model is null, the row's views are left as they are.
         */
        override fun bindData(model: WorkSpaceModel?) {
            if(model!=null){
                //标签
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text = CircleUtil.getMateString(model)
                //设置完成状态等
                if(model.isComplete == 0){
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = model.proName
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                            .setImageResource(R.drawable.iconfont_unchecked)
                }else{
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = getSpannableStr(model.proName)
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                            .setImageResource(R.drawable.iconfont_checked)
                }
                // Runs after either branch, so it applies on top of the title text just set.
                setUnCheckedRed(model,itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title))
                // Tapping the icon hands the model and this adapter to completeMission.
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                        .setOnClickListener {
                            completeMission(model,this@AdapterInMeetingOutput)
                        }
                when{
                    /**
                     * 会议输出任务类型{
                     *   任务 = 0003,
                     *   项目 = 0004,
                     *   }
                     */
                    model.typeSub == "0003"-> {
                        // For typeSub "0003", a tap on the toolbar posts a MenuSelectEvent that
                        // names FragMission by class name, with OPEN_TYPE_NEW and a bundle of the
                        // model's code and id.
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "会议输出任务"
                        itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                            EventBus.getDefault().post(
                                    UICircleMain.MenuSelectEvent(
                                            FragMission::class.java.name, MenuModel.OPEN_TYPE_NEW, bundleOf(
                                            "KEY_CODE" to model.code,
                                            "KEY_ID" to model.id
                                    )
                                    )
                            )
                        }
                    }
                    // Same as the task branch, but for "0004" it names FragProject.
                    model.typeSub == "0004" -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "会议输出项目项目"
                        itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                            EventBus.getDefault().post(
                                    UICircleMain.MenuSelectEvent(
                                            FragProject::class.java.name, MenuModel.OPEN_TYPE_NEW, bundleOf(
                                            "KEY_CODE" to model.code,
                                            "KEY_ID" to model.id
                                    )
                                    )
                            )
                        }
                    }
                    else -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "未知"
                        // The empty listener replaces any listener left by an earlier binding of
                        // this recycled row, so a tap on an unknown type opens nothing.
                        itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {

                        }
                    }
                }

            }
        }

    }
}
