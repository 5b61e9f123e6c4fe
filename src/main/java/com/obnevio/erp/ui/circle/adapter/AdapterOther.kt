/*
 * Adapter that shows each entry of mModel.tempList as a row with a toolbar menu, followed by one
 * extra row that starts adding a new entry. onBindViewHolder passes either a list entry or null to
 * the holder's initViews, and OtherHolder.bindData fills the row from a non-null model or turns it
 * into the add row. The same tempList drives the item count, the binding and the delete action,
 * and menu actions receive the host fragment and addNewCallback.
 */
package com.obnevio.erp.ui.circle.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.frag.FragOther
import kotlinx.android.synthetic.main.item_circle_space.view.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

class AdapterOther(val fragment: Fragment, val mModel: WorkSpaceModel, val addNewClick: () -> Unit, val addNewCallback: () -> Unit) : RecyclerView.Adapter<BaseItemHolder>() {

    inner class OtherHolder(tempView: View) : BaseItemHolder(tempView) {

        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.run {
                inflateMenu(R.menu.menu_circle)
            }
            getToolBar()?.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_add_user -> addUser(fragment, model, addNewCallback)
                    R.id.menu_remove_user -> removeUser(fragment, model, addNewCallback)
                    R.id.menu_enter -> enter(getToolBar())
                    // The !! means this action throws if the fragment is no longer attached to a
                    // context when the item is picked.
                    R.id.menu_delete -> deleteItem(model, mModel.tempList, this@AdapterOther, fragment.context!!)
                }
                // Returning true consumes every menu click, including ids not matched above.
                true
            }
        }

        override fun bindData(model: WorkSpaceModel?) {
            model?.run {
                // These views are reset on every real-entry bind because a recycled holder may
                // last have shown the add row, which hides them.
                itemView.iv_circle_space_icon.visibility = View.VISIBLE
                itemView.tv_circle_space_label.visibility = View.VISIBLE
                itemView.tv_circle_space_user.visibility = View.VISIBLE
                // A value of 0 gets the unchecked icon and the plain name; any other value gets
                // the checked icon and the name passed through getSpannableStr.
                if (isComplete == 0) {
                    itemView.tv_circle_space_title.text = proName
                    itemView.iv_circle_space_icon.setImageResource(R.drawable.iconfont_unchecked)
                } else {
                    itemView.tv_circle_space_title.text = getSpannableStr(proName)
                    itemView.iv_circle_space_icon.setImageResource(R.drawable.iconfont_checked)
                }

                // Listeners are reassigned on each bind, so a recycled view acts on the model it
                // currently shows, not an earlier one.
                itemView.iv_circle_space_icon.setOnClickListener {
                    completeMission(this, this@AdapterOther)
                }
                setUnCheckedRed(this, itemView.tv_circle_space_title)
                itemView.tv_circle_space_label.text = "记录"
                itemView.tv_circle_space_user.text = CircleUtil.getMateString(this)
                itemView.toolbar_circle_space.setOnClickListener {
                    EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragOther::class.java.name, 1, bundleOf("KEY_CODE" to code, "KEY_ID" to id)))
                }
            } ?: itemView.run {
                // Trailing "add new" entry
                tv_circle_space_title.text = fragment.context?.getString(R.string.text_circle_label_31)
                // INVISIBLE keeps the views' layout space, so the add row keeps the same height as
                // entry rows.
                iv_circle_space_icon.visibility = View.INVISIBLE
                tv_circle_space_label.visibility = View.INVISIBLE
                tv_circle_space_user.visibility = View.INVISIBLE
                toolbar_circle_space.setOnClickListener {
                    addNewClick.invoke()
                }
            }
        }

        override fun getToolBar(): Toolbar? = itemView.toolbar_circle_space
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        return OtherHolder(
                LayoutInflater.from(fragment.context)
                        .inflate(R.layout.item_circle_space,
                                parent,
                                false))
    }

    // One extra item at the end for adding a new entry
    override fun getItemCount(): Int {
        return mModel.tempList.size + 1
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // With three entries, positions 0 to 2 bind entries and position 3 binds null.
        if (position < mModel.tempList.size) {
            holder.initViews(mModel.tempList[position])
        } else {
            holder.initViews(null)
        }
    }
}
