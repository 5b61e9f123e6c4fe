/*
 * Shows the sub-workspaces of a WorkSpaceModel as RecyclerView rows, plus one trailing row that
 * calls addNewClick. Each real row shows the sub-item's proName with a star icon and a fixed
 * label. Tapping a real row's toolbar posts a MenuSelectEvent on the default EventBus, carrying
 * the item's code and id for FragDuty. The toolbar menu sends its actions to enter, addUser,
 * removeUser and deleteItem, passing addNewCallback or this adapter along. onBindViewHolder picks
 * a sub-item or null for each position, and bindData draws one of two layouts from that.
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
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.frag.FragDuty
import com.obnevio.erp.utils.ImageLoaderUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

class AdapterDuty (val fragment: Fragment,
                   val mModel: WorkSpaceModel,
                   val addNewClick: () -> Unit,
                   val addNewCallback: () -> Unit
) : RecyclerView.Adapter<BaseItemHolder>() {
    /**
     * Every position uses the same ChildHolder and layout; the add-new row differs only in what
     * bindData sets.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder = ChildHolder(
        LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false))

    // One extra row at the end serves as the "add new" entry
    override fun getItemCount(): Int = if (mModel.sub == null) 0 else mModel.sub!!.size + 1

    inner class ChildHolder(tempView: View) : BaseItemHolder(tempView){
        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)

            getToolBar()?.setOnMenuItemClickListener { item ->
                when(item.itemId){
                    R.id.menu_enter-> {
                        enter(getToolBar())
                    }
                    R.id.menu_add_user -> {
                        addUser(fragment, model, addNewCallback)
                    }
                    R.id.menu_remove_user-> {
                        removeUser(fragment, model, addNewCallback)
                    }
                    R.id.menu_delete -> {
                        // Receives the shared sub list and this adapter itself; the `!!` throws if
                        // sub or the fragment's context is null at click time.
                        deleteItem(model, mModel.sub!!, this@AdapterDuty, fragment.context!!)
                    }
                }
                // Returns true for every menu click, including ids none of the branches match.
                return@setOnMenuItemClickListener true
            }
        }

        override fun getToolBar(): Toolbar? {
            return itemView.findViewById(R.id.toolbar_circle_space)
        }

        /**
         * A null model marks the trailing add-new row. Holders are recycled, so each branch resets
         * the visibilities and the toolbar click listener that the other branch may have left.
         */
        override fun bindData(model: WorkSpaceModel?) {
            if(model != null) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.GONE
                ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_star,
                        itemView.findViewById(R.id.iv_circle_space_icon))
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = model.proName
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "责任"
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    EventBus.getDefault().post(
                            UICircleMain.MenuSelectEvent(FragDuty::class.java.name, 1,
                                    bundleOf("KEY_CODE" to model.code,
                                            "KEY_ID" to model.id)
                            )
                    )
                }
            }else{
                // If the fragment has no context, the title is set to null.
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = fragment.context?.getString(R.string.text_circle_label_31)
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.INVISIBLE

                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    addNewClick.invoke()
                }
            }
        }

    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // Positions below sub.size map to sub-items, and the position equal to size is the add
        // row; with size 3, position 3 binds null.
        if (position < mModel.sub!!.size) {
            holder.initViews(mModel.sub!![position])
        }else{
            holder.initViews(null)
        }
    }
}
