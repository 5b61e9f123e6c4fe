/*
 * Shows a fixed list of four period groups (weekly, monthly, quarterly, yearly), each holding a
 * nested list of target entries, and reacts to navigation messages received during a meeting.
 * loadDetail fetches rows on a background thread, flattens every row's "Sub" array into the shared
 * mModel.tempList, and then refreshes the outer adapter. On each rebind, the outer adapter gives
 * every period row a new inner adapter built from the entries whose rate matches that row. Tapping
 * an entry opens its detail and sends meeting code 21, which the message handler treats as a
 * request to open that detail.
 */
package com.obnevio.erp.ui.circle.frag

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.zendetix.room.model.Message
import com.obnevio.erp.R
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import com.obnevio.erp.ui.circle.meeting.MeetingFragment
import com.obnevio.erp.utils.ImageLoaderUtil
import kotlinx.android.synthetic.main.item_circle_project_child.view.*
import kotlinx.android.synthetic.main.item_circle_space.view.*
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FragTargetList : MeetingFragment() {
    /**
     * The nav_type attribute picks the action and data_id carries the target code; both are read
     * with optString.
     */
    override fun handleMeetingMessage(message: Message) {
        val type  = message.attrs.optString("nav_type")
        val target = message.attrs.optString("data_id")
        when(type){

            "20" -> {
                // The id is passed along, but the loadDetail below builds its request from the
                // fragment arguments and does not read circleId.
                loadDetail(target)
            }
            "21" ->{
                //跳转到指标详情
                CircleUtil.startFragment(FragTarget::class.java.name, bundleOf(
                    "KEY_CODE" to target
                ))
            }
            "99"->{
                //2.关闭当前
                CircleUtil.goBack(activity!!)
            }
            else ->{
                //1.关闭当前
                CircleUtil.goBack(activity!!)
                // Stores unrecognised messages after closing, so they stay reachable through
                // MeetingFragment.lastMessage.
                MeetingFragment.lastMessage = message
            }
        }

    }

    override fun onBackPressed(): Boolean {
        // Sends the same code that the "99" branch handles by going back, then lets the base class
        // decide the return value.
        CircleUtil.sendMeetingMessage(99)
        return super.onBackPressed()
    }

    /**
     * The outer adapter always has four rows. A row's content comes from its position and from
     * mModel.tempList, not from the bound model.
     */
    class MyAdapter(val fragment: Fragment, val mModel: WorkSpaceModel, val addNewCallback: () -> Unit): androidx.recyclerview.widget.RecyclerView.Adapter<BaseItemHolder>(){


        inner class TargetHolder(tempView: View):BaseItemHolder(tempView){
            override fun initToolBar(model: WorkSpaceModel) {

            }

            override fun getToolBar(): Toolbar? {
                return null
            }

            override fun bindData(model: WorkSpaceModel?) {

                itemView.tv_circle_project_addnew.visibility = View.GONE
                itemView.tv_circle_project_addnew.text = "添加一个新条目"

                // Position maps to rate: 0→1 weekly, 1→2 monthly, 2→3 quarterly, 3→4 yearly.
                // Entries with any other rate appear in no row.
                when(adapterPosition){
                    0 ->{
                        itemView.tv_circle_project_state.text = "每周"
                        // For example, if tempList holds rates [1, 2, 1], this row gets a new
                        // inner adapter with the two rate-1 entries. The list is a copy, so later
                        // changes to tempList do not reach it until the next rebind.
                        val listByRate = mModel.tempList.filter { it.rate == 1 }
                        itemView.rcv_circle_project_child_list.adapter = AdapterItem(ArrayList<WorkSpaceModel>().apply {  addAll(listByRate)  })

                    }
                    1 ->{
                        itemView.tv_circle_project_state.text = "每月"
                        val listByRate = mModel.tempList.filter { it.rate == 2 }
                        itemView.rcv_circle_project_child_list.adapter = AdapterItem(ArrayList<WorkSpaceModel>().apply {  addAll(listByRate)  })

                    }
                    2 ->{
                        itemView.tv_circle_project_state.text = "每季"
                        val listByRate = mModel.tempList.filter { it.rate == 3 }
                        itemView.rcv_circle_project_child_list.adapter = AdapterItem(ArrayList<WorkSpaceModel>().apply {  addAll(listByRate)  })

                    }
                    3 ->{
                        itemView.tv_circle_project_state.text = "每年"
                        val listByRate = mModel.tempList.filter { it.rate == 4 }
                        itemView.rcv_circle_project_child_list.adapter = AdapterItem(ArrayList<WorkSpaceModel>().apply {  addAll(listByRate)  })
                    }
                }

            }

        }

        /**
         * The inner adapter lists the entries of one period. deleteItem receives both dataList and
         * this adapter from the menu.
         */
        inner class AdapterItem(val dataList:ArrayList<WorkSpaceModel>):androidx.recyclerview.widget.RecyclerView.Adapter<BaseItemHolder>(){

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
                return ItemHolder(LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false))
            }

            override fun getItemCount(): Int {
                return dataList.size
            }

            override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
                holder.initViews(dataList[position])
            }


            inner class ItemHolder(tempView: View):BaseItemHolder(tempView){
                /**
                 * Menu actions get the outer fragment and the model, and add and remove also get
                 * addNewCallback. In this file that callback runs loadDetail.
                 */
                override fun initToolBar(model: WorkSpaceModel) {
                    (getToolBar())?.inflateMenu(R.menu.menu_circle)
                    (getToolBar())?.setOnMenuItemClickListener {
                        when(it.itemId){
                            R.id.menu_add_user -> {addUser(this@MyAdapter.fragment,model,addNewCallback)}
                            R.id.menu_enter->{ enter(getToolBar())}
                            R.id.menu_remove_user->{removeUser(this@MyAdapter.fragment,model,addNewCallback)}
                            R.id.menu_delete->{deleteItem(model, dataList,this@AdapterItem,fragment.context!!)}
                        }
                        true
                    }
                }

                override fun getToolBar(): Toolbar? {
                    return itemView.toolbar_circle_space
                }

                override fun bindData(model: WorkSpaceModel?) {
                    if(model != null){

                        // A tap opens the target detail locally and also sends code 21 with the
                        // same code. Peers handle it through the "21" branch of
                        // handleMeetingMessage.
                        itemView.toolbar_circle_space.setOnClickListener{
                            CircleUtil.startFragment(FragTarget::class.java.name, bundleOf(
                                "KEY_CODE" to model.code,
                                "KEY_TITLE" to model.proName
                            ))
                            CircleUtil.sendMeetingMessage(21,model.code)
                        }

                        ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_target, itemView.iv_circle_space_icon)
                        itemView.tv_circle_space_title.text = model.proName
                        // dType 1, 2 and 3 map to circle, role and personal target labels. Any
                        // other value shows "NaN".
                        itemView.tv_circle_space_label.text = when(model.dType){
                            1->{
                                //圈指标
                                "圈指标"
                            }
                            2->{
                                //角色指标
                                "角色指标"
                            }
                            3->{
                                //个人指标
                                "个人指标"
                            }
                            else -> "NaN"
                        }
                        itemView.tv_circle_space_user.text = CircleUtil.getMateString(model)


                    }
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
            return TargetHolder(LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_project_child, parent, false))
        }

        override fun getItemCount(): Int {
            return 4
        }

        override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
            // Passes null because TargetHolder ignores the model and builds its content from
            // adapterPosition.
            holder.initViews(null)
        }


    }

    override fun loadChildList(): SvrRes? {
        return null
    }

    override fun setChildAdapter(model: WorkSpaceModel) {

    }

    /**
     * Shared between loadDetail, which fills tempList, and MyAdapter, which filters it on each
     * bind.
     */
    private val mModel = WorkSpaceModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_my_work_space, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment must be created with arguments, or the !! throws. An empty or missing title
        // falls back to the plain heading.
        val title = arguments!!.getString("KEY_TITLE")
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = if(!TextUtils.isEmpty(title)) "${title} 下的个人指标" else "个人指标"
        // Pull-to-refresh is turned off. Data reloads only through loadDetail, which runs from a
        // "20" message or the menu callback.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter = MyAdapter(this, mModel){
            loadDetail()
        }
    }


    override fun loadDetail(circleId: String) {
        doAsync {
            // Runs off the main thread. The result is handled in uiThread, so views are only
            // touched on the UI thread.
            val res = CircleHttpUtil.loadTarget(arguments!!)
            uiThread {
                if(res.code ==0){
                    val json = JSON.parseObject(res.data)
                    val array = json.getJSONArray("Rows")

                    // tempList is cleared only on success, so a failed load keeps the previous
                    // entries on screen.
                    mModel.tempList.clear()
                    for(index in 0 until array.size){
                        val childJson = array.getJSONObject(index)
                        // Each row's "Sub" field is a JSON array string. A null parse result is
                        // skipped. Two rows with subs of 2 and 3 entries give a tempList of 5.
                        JSON.parseArray(childJson.getString("Sub"),WorkSpaceModel::class.java)?.apply {
                            mModel.tempList.addAll(this)
                        }
                    }
                    // The safe calls skip the refresh if the view was destroyed while the request
                    // ran. notifyDataSetChanged rebinds all four period rows.
                    view?.findViewById<RecyclerView>(R.id.rcv_list)?.adapter?.notifyDataSetChanged()
                }else{
                    // Shows the server message only while the fragment still has a context.
                    context?.apply {
                        Toast.makeText(this,res.msg,Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
    }
}
