/*
 * Shows a list of workspace missions plus one closing "add new" row in a RecyclerView.
 * onBindViewHolder hands each list entry, or null for the row past the list, to the holder's
 * initViews. ChildHolder draws a mission's completion icon and title and routes toolbar menu items
 * to the user, delete and enter actions. For the null row it shows a label string and calls
 * addNewClick when tapped. The adapter, its holders and the actions all read and change the same
 * mModel.tempList.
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
import com.obnevio.erp.ui.circle.frag.FragMission
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * addNewClick runs when the "add new" row is tapped; addNewCallback is passed to the add-user and
 * remove-user actions.
 */
class AdapterMissionInRole(
    val fragment: Fragment, val mModel: WorkSpaceModel, val addNewClick: () -> Unit,
    val addNewCallback: () -> Unit) : RecyclerView.Adapter<BaseItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        // Inflates with the fragment's context rather than the parent's.
        val tempView = LayoutInflater.from(fragment.context).inflate(
            R.layout.item_circle_space, parent, false)
        return ChildHolder(tempView)
    }

    // One extra row at the end for the "add new" entry
    override fun getItemCount(): Int = mModel.tempList.size + 1

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // Example: with three missions, positions 0 to 2 pass tempList entries and position 3
        // passes null.
        if (position < mModel.tempList.size) {
            val model = mModel.tempList[position]
            holder.initViews(model)
        } else {
            holder.initViews(null)
        }
    }

    inner class ChildHolder(tempView: View) : BaseItemHolder(tempView) {
        /**
         * Maps each menu id in menu_circle to its action; the delete action also gets this adapter
         * and the shared list.
         */
        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            getToolBar()?.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_add_user -> addUser(fragment, model, addNewCallback)
                    R.id.menu_remove_user -> removeUser(fragment, model, addNewCallback)
                    R.id.menu_delete -> deleteItem(model, mModel.tempList, this@AdapterMissionInRole, fragment.context!!)
                    R.id.menu_enter -> enter(toolBar = getToolBar())
                }
                // Returns true for every item, so the click counts as handled even for ids not
                // matched above.
                true
            }
        }

        override fun getToolBar(): Toolbar? {
            return itemView.findViewById(R.id.toolbar_circle_space)
        }

        /**
         * A non-null model draws a mission; null draws the "add new" row. Both branches set the
         * icon, label and user views' visibility, since recycled rows can keep values from earlier
         * binds.
         */
        override fun bindData(model: WorkSpaceModel?) {
            if (null != model) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.INVISIBLE
                // Only isComplete == 0 draws a plain title and the unchecked icon; any other
                // value, such as 1, gets the spannable title and the checked icon.
                if (model.isComplete == 0) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = model.proName
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).setImageResource(R.drawable
                        .iconfont_unchecked)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                        getSpannableStr(model.proName)
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).setImageResource(R.drawable
                        .iconfont_checked)
                }
                val tvTitle = itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title)
                // Runs after the title is set in either branch, so it acts on the final text.
                setUnCheckedRed(model, tvTitle)
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).setOnClickListener {
                    // Passes this adapter, so the completion action can work with the same
                    // adapter.
                    completeMission(model, this@AdapterMissionInRole)
                }
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    // Tapping a mission row posts a MenuSelectEvent naming FragMission, with the
                    // mission's code and id in the bundle.
                    EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragMission::class.java.name, 1,
                        bundleOf("KEY_CODE" to model.code, "KEY_ID" to model.id)))
                }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                    fragment.context?.resources?.getString(R.string.text_circle_label_31)
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.INVISIBLE
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    addNewClick()
                }
            }
        }
    }
}
