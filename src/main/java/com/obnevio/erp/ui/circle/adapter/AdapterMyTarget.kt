/*
 * Shows a list of WorkSpaceModel entries as cards, one ItemHolder per entry, all inflated from a
 * single layout. Each card's toolbar gets a menu whose items pass the model, the shared dataList,
 * this adapter and addNewCallback to deleteItem, enter, removeUser and addUser. Tapping the
 * toolbar opens a fragment chosen by the model's dType, passing the code and title in a bundle,
 * and sends a meeting message with that code.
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
 * The item count and each bound position are read directly from dataList, so deleteItem receives
 * this same list together with the adapter.
 */
class AdapterMyTarget(val fragment: Fragment, val dataList: ArrayList<WorkSpaceModel>, val addNewCallback: ()->Unit): RecyclerView.Adapter<BaseItemHolder>() {
    inner class ItemHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            getToolBar()?.setOnMenuItemClickListener {
                when (it.itemId) {
                    // Delete gets the shared list and this adapter, so it works on the same data
                    // that getItemCount reports.
                    R.id.menu_delete ->  deleteItem(model, dataList, this@AdapterMyTarget, fragment.context!!)
                    R.id.menu_enter -> enter(getToolBar())
                    R.id.menu_remove_user -> removeUser(fragment, model,addNewCallback)
                    R.id.menu_add_user -> addUser(fragment, model, addNewCallback)
                }
               // Returning true marks every menu click as handled, including ids that match no
               // branch.
               return@setOnMenuItemClickListener true
            }
        }

        override fun bindData(model: WorkSpaceModel?) {
            model?.let { workSpaceModel ->
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    // dType 1 and 3 open FragTarget with code and title, and 2 opens
                    // FragTargetList with str0 as well; any other value does nothing on tap.
                    when(workSpaceModel.dType){
                        1, 3 -> {
                            val bundle = bundleOf(
                                "KEY_CODE" to workSpaceModel.code,
                                "KEY_TITLE" to workSpaceModel.proName
                            )
                            CircleUtil.startFragment(FragTarget::class.java.name, bundle)
                            // The message number differs by branch: 21 here and 20 for the list
                            // branch, each sent with the same code as the bundle.
                            CircleUtil.sendMeetingMessage(21, workSpaceModel.code)
                        }
                        2 -> {
                            val bundle = bundleOf(
                                "KEY_CODE" to workSpaceModel.code,
                                "KEY_TITLE" to workSpaceModel.proName,
                                "KEY_STRING_0" to workSpaceModel.str0,
                            )
                            CircleUtil.startFragment(FragTargetList::class.java.name, bundle)
                            CircleUtil.sendMeetingMessage(20, workSpaceModel.code)
                        }
                    }

                }
                // The icon is the same drawable for every dType.
                ImageLoaderUtil.loadImageResouce(
                    R.drawable.iconfont_target,
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                )
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                    workSpaceModel.proName
                // The label is picked from dType, and any value other than 1, 2 or 3 shows "NaN".
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text =
                    when (workSpaceModel.dType) {
                        1 -> "圈指标"
                        2 -> "角色指标"
                        3 -> "个人指标"
                        else -> "NaN"
                    }
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text =
                    CircleUtil.getMateString(workSpaceModel)

            }
        }

        /**
         * The toolbar is looked up with findViewById on each call, so initToolBar does two
         * lookups.
         */
        override fun getToolBar(): Toolbar? {
            return itemView.findViewById<Toolbar>(R.id.toolbar_circle_space)
        }

    }



    /**
     * attachToRoot is false because RecyclerView attaches the view itself; there is only one view
     * type, so viewType is unused.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val view = LayoutInflater.from(fragment.context)
            .inflate(R.layout.item_circle_space, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The holder gets the entry at this position through BaseItemHolder.initViews.
     */
    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        holder.initViews(dataList[position])
    }
}
