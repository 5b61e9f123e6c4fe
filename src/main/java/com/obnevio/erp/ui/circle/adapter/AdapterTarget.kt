/*
 * Shows a workspace's entries in four fixed sections, each with its own nested list. The outer
 * adapter creates one TargetHolder per section. When a holder binds, it picks its section from its
 * adapter position, filters the shared WorkSpaceModel's tempList by rate (1 to 4) into a new list
 * and sets an AdapterItem over that list. Each AdapterItem row shows an entry's title, type label
 * and members, opens a detail fragment when its toolbar is tapped, and sends toolbar menu actions
 * to the add, remove, delete or enter handlers.
 */
package com.obnevio.erp.ui.circle.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.frag.FragTarget
import com.obnevio.erp.ui.circle.frag.FragTargetList
import com.obnevio.erp.utils.ImageLoaderUtil
import org.jetbrains.anko.bundleOf

/**
 * fragment supplies the context for inflation and the menu handlers, mModel is read only through
 * its tempList, and addNewCallback is only passed on to addUser and removeUser.
 */
class AdapterTarget(val fragment: Fragment, val mModel: WorkSpaceModel, val addNewCallback:()->Unit) : RecyclerView.Adapter<BaseItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_project_child, parent, false)
        return TargetHolder(view)

    }

    /**
     * There are always four sections, one for each branch in TargetHolder.bindData, so any extra
     * position would bind a row that no branch fills.
     */
    override fun getItemCount() = 4

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // No per-row model is passed here because TargetHolder.bindData ignores its argument and
        // builds everything from mModel and its own adapter position.
        holder.initViews(null)
    }



    inner class TargetHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun getToolBar(): Toolbar? = null

        override fun initToolBar(model: WorkSpaceModel) {

        }

        /**
         * Every section runs the same steps and differs only in its label and rate; position 2,
         * for example, keeps the entries whose rate is 3. The filtered ArrayList is a new list, so
         * the nested adapter, and anything given its dataList, sees only that section's entries
         * and not tempList itself. If adapterPosition is outside 0 to 3, such as -1 while the
         * holder is detached, no branch runs and the row keeps whatever it showed before.
         */
        override fun bindData(model: WorkSpaceModel?) {
            // The add-new text is hidden in every section, and setting its text on the next line
            // does not make it visible.
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_addnew).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_addnew).text = "添加一个新条目"
            when (adapterPosition) {
                0 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text = "每周"
                    val dataList = ArrayList<WorkSpaceModel>()
                    dataList.addAll(mModel.tempList.filter {
                        it.rate == 1
                    })
                    itemView.findViewById<RecyclerView>(R.id.rcv_circle_project_child_list).adapter = AdapterItem(dataList)
                }
                1 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text = "每月"
                    val dataList = ArrayList<WorkSpaceModel>()

                    dataList.addAll(mModel.tempList.filter {
                        it.rate == 2
                    })
                    itemView.findViewById<RecyclerView>(R.id.rcv_circle_project_child_list).adapter = AdapterItem(dataList)
                }
                2 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text = "每季"
                    val dataList = ArrayList<WorkSpaceModel>()

                    dataList.addAll(mModel.tempList.filter {
                        it.rate == 3
                    })
                    itemView.findViewById<RecyclerView>(R.id.rcv_circle_project_child_list).adapter = AdapterItem(dataList)
                }
                3 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text = "每年"
                    val dataList = ArrayList<WorkSpaceModel>()

                    dataList.addAll(mModel.tempList.filter {
                        it.rate == 4
                    })
                    itemView.findViewById<RecyclerView>(R.id.rcv_circle_project_child_list).adapter = AdapterItem(dataList)
                }
            }

        }

    }

    /**
     * Nested adapter for one section, where dataList is the filtered list built in
     * TargetHolder.bindData.
     */
    inner class AdapterItem(val dataList: ArrayList<WorkSpaceModel>) : RecyclerView.Adapter<BaseItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
            val view = LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false)

            return ItemHolder(view)
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
            holder.initViews(dataList[position])
        }

        inner class ItemHolder(tempView: View) : BaseItemHolder(tempView) {
            override fun getToolBar(): Toolbar? = itemView.findViewById(R.id.toolbar_circle_space)
            override fun initToolBar(model: WorkSpaceModel) {
                getToolBar()?.inflateMenu(R.menu.menu_circle)
                // Every menu click returns true, so the click counts as handled even for ids not
                // listed here.
                getToolBar()?.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_add_user -> {
                            addUser(fragment,model,addNewCallback)
                        }
                        R.id.menu_remove_user -> {
                            removeUser(fragment,model,addNewCallback)
                        }
                        R.id.menu_delete -> {
                            // The section's own list and this adapter go to deleteItem, and
                            // context!! throws if the fragment is no longer attached when the item
                            // is tapped.
                            deleteItem(model,dataList,this@AdapterItem,fragment.context!!)
                        }
                        R.id.menu_enter -> {
                            enter(getToolBar())
                        }
                    }
                    true
                }
            }

            override fun bindData(model: WorkSpaceModel?) {
                // A null model leaves the row's listeners and texts unchanged.
                if (model == null) return
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    // Types 1 and 3 open FragTarget with the code and title, and type 2 opens
                    // FragTargetList and also passes str0. Any other type does nothing on tap.
                    // Each case sends its own message number together with the entry's code.
                    when (model.dType) {
                        1, 3 -> {
                            CircleUtil.startFragment(FragTarget::class.java.name, bundleOf("KEY_CODE" to model.code, "KEY_TITLE" to model.proName))
                            CircleUtil.sendMeetingMessage(21,model.code)
                        }
                        2 -> {
                            CircleUtil.startFragment(FragTargetList::class.java.name, bundleOf("KEY_CODE" to model.code, "KEY_TITLE" to model.proName, "KEY_STRING_0" to model.str0))
                            CircleUtil.sendMeetingMessage(20,model.code)
                        }
                    }
                }
                ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_target, itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon))
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = model.proName
                // Types outside 1 to 3 show the placeholder NaN instead of a label.
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = when (model.dType) {
                    1 -> "圈指标"
                    2 -> "角色指标"
                    3 -> "个人指标"
                    else -> "NaN"
                }
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text = CircleUtil.getMateString(model)


            }


        }

    }



}
