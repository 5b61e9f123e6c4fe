/*
 * Shows the entries of mModel.tempList as rows of a RecyclerView, then adds one trailing row for
 * creating a new entry. Every row uses the same layout and ChildHolder. A real entry is bound
 * through initViews with its model, and the trailing row with null. Toolbar menu items on a row
 * call the helpers addUser, removeUser, enter and deleteItem. Tapping the toolbar of a real row
 * posts a MenuSelectEvent on EventBus with that entry's code and id.
 */
package com.obnevio.erp.ui.circle.adapter

import android.view.LayoutInflater
import android.view.MenuItem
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
import com.obnevio.erp.ui.circle.frag.FragCommonItemChild
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * The fragment supplies the context for inflating rows and loading strings. addNewClick runs when
 * the trailing row is tapped, and addNewCallback is passed to the add-user and remove-user
 * helpers.
 */
class AdapterCommonItemChild(
    val fragment: Fragment,
    val mModel: WorkSpaceModel,
    val addNewClick: () -> Unit,
    val addNewCallback: () -> Unit
) : RecyclerView.Adapter<BaseItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val tempView =
            LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false)
        return ChildHolder(tempView)
    }

    // One extra row at the end for the "add new" entry
    override fun getItemCount(): Int {
        // When tempList is empty the count is 1, so only the add-new row appears.
        return mModel.tempList.size + 1
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // With three entries, positions 0 to 2 are bound to tempList items and position 3 is bound
        // with null.
        if (position < mModel.tempList.size) {
            holder.initViews(mModel.tempList[position])
        } else {
            holder.initViews(null)
        }
    }

    inner class ChildHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun getToolBar(): Toolbar? {
            // findViewById returns null if the layout has no such view, so callers use safe calls
            // on the result.
            return itemView.findViewById(R.id.toolbar_circle_space)
        }

        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            getToolBar()?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when (item.itemId) {
                        R.id.menu_add_user -> {
                            addUser(fragment, model, addNewCallback)
                        }
                        R.id.menu_remove_user -> {
                            removeUser(fragment, model, addNewCallback)
                        }
                        R.id.menu_enter -> {
                            enter(getToolBar())
                        }
                        R.id.menu_delete -> {
                            // deleteItem receives the shared tempList and this adapter. The
                            // fragment must be attached here, or the !! on its context throws.
                            deleteItem(
                                model,
                                mModel.tempList,
                                this@AdapterCommonItemChild,
                                fragment.context!!
                            )
                        }
                    }
                    // Returning true marks every menu click as handled, including ids not matched
                    // above.
                    return true
                }
            })
        }

        override fun bindData(model: WorkSpaceModel?) {
            // For a real entry, isComplete 0 shows the plain proName with the unchecked icon. Any
            // other value shows the getSpannableStr text with the checked icon.
            model?.apply {
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility =
                    View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility =
                    View.INVISIBLE
                if (isComplete == 0) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                        proName
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                        .setImageResource(R.drawable.iconfont_unchecked)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                        getSpannableStr(proName)
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                        .setImageResource(R.drawable.iconfont_checked)
                }
                // This runs after the title text is set in both branches, so it acts on the final
                // title.
                setUnCheckedRed(this, itemView.findViewById(R.id.tv_circle_space_title))
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                    .setOnClickListener {
                        completeMission(model, this@AdapterCommonItemChild)
                    }
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    EventBus.getDefault().post(
                        UICircleMain.MenuSelectEvent(
                            FragCommonItemChild::class.java.name,
                            1,
                            bundleOf(
                                Pair("KEY_CODE", code),
                                Pair("KEY_ID", id)
                            )
                        )
                    )
                }
            } ?: run {
                // Holders are reused across positions, so each branch sets the visibility of the
                // icon, label and user views itself. If the context is null, the title text
                // becomes null.
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                    fragment.context?.getString(R.string.text_circle_label_31)
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility =
                    View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility =
                    View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility =
                    View.INVISIBLE
                // The trailing row calls addNewClick instead of posting an event.
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    addNewClick()
                }
            }
        }
    }
}
