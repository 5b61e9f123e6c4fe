/*
 * A RecyclerView adapter that shows one row per entry in mModel.tempList plus one trailing "add
 * new" row. Each row uses the item_circle_space layout, and InformationHolder fills it from a
 * model, or from null for the trailing row. Tapping a filled row's toolbar posts a MenuSelectEvent
 * on EventBus with the entry's code and id, while tapping the trailing row calls addNewClick. The
 * toolbar menu sends enter, add user, remove user and delete actions to helpers, and add and
 * remove user also get addNewCallback. Rows are read live from mModel.tempList, so the list and
 * getItemCount must agree whenever the adapter is notified.
 */
package com.obnevio.erp.ui.circle.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.frag.FragInfo
import com.obnevio.erp.utils.ImageLoaderUtil
import kotlinx.android.synthetic.main.item_circle_space.view.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * fragment supplies the context used for inflating rows and reading strings.
 */
class AdapterInformation(
    val fragment: Fragment,
    val mModel: WorkSpaceModel,
    val addNewClick: () -> Unit,
    val addNewCallback: () -> Unit
) :
        RecyclerView.Adapter<BaseItemHolder>() {

    inner class InformationHolder(tempView: View) : BaseItemHolder(tempView) {


        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            // Every branch returns true, including unmatched ids, so every menu click counts as
            // handled.
            getToolBar()?.setOnMenuItemClickListener { it ->
                when (it.itemId) {
                    R.id.menu_enter -> {
                        enter(getToolBar())
                    }
                    R.id.menu_add_user -> {
                        addUser(fragment, model, addNewCallback)
                    }
                    R.id.menu_remove_user -> {
                        removeUser(fragment, model, addNewCallback)
                    }
                    R.id.menu_delete -> {
                        // The !! throws if the fragment is detached when delete is chosen, so this
                        // needs an attached fragment.
                        deleteItem(model, mModel.tempList, this@AdapterInformation, fragment.context!!)
                    }
                }
                true
            }
        }

        override fun getToolBar(): Toolbar? {
            // Searches the view tree on every call and returns null if the layout has no such
            // toolbar.
            return itemView.findViewById(R.id.toolbar_circle_space)
        }

        @SuppressLint("SetTextI18n")
        override fun bindData(model: WorkSpaceModel?) {
            // A non-null model is a real entry, and null marks the trailing add row.
            model?.let { _model ->
                itemView.iv_circle_space_icon.isVisible = true
                itemView.tv_circle_space_label.isVisible = true
                itemView.tv_circle_space_user.isVisible = true
                ImageLoaderUtil.loadImageResouce(
                    R.drawable.iconfont_information,
                    itemView.iv_circle_space_icon
                )
                itemView.tv_circle_space_title.text =
                     _model.proName
                itemView.tv_circle_space_label.text = "记录"
                itemView.tv_circle_space_user.text = CircleUtil.getMateString(_model)
                itemView.toolbar_circle_space.setOnClickListener {
                    EventBus.getDefault().post(
                        UICircleMain.MenuSelectEvent(
                            FragInfo::class.java.name,
                            1,
                            bundleOf("KEY_CODE" to _model.code, "KEY_ID" to _model.id)
                        )
                    )
                }
            } ?: run {
                // Trailing "add new" entry
                itemView.tv_circle_space_title.text =
                    fragment.context?.getString(R.string.text_circle_label_31)
                // isInvisible hides the views but keeps their space, so the add row keeps the same
                // size as the other rows.
                itemView.iv_circle_space_icon.isInvisible = true
                itemView.tv_circle_space_label.isInvisible = true
                itemView.tv_circle_space_user.isInvisible = true
                // Setting a new listener replaces the entry's event listener left on a recycled
                // holder.
                itemView.toolbar_circle_space.setOnClickListener {
                    addNewClick()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        return InformationHolder(
            LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false)
        )
    }

    // One extra item at the end for adding a new entry
    override fun getItemCount(): Int {
        // For example, 3 entries give 4 rows: positions 0 to 2 are entries and 3 is the add row.
        // An empty list still gives one row.
        return mModel.tempList.size + 1
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // Any position at or past the list size gets null, so the last row always binds as the add
        // row.
        if (position < mModel.tempList.size) {
            holder.initViews(mModel.tempList[position])
        } else {
            holder.initViews(null)
        }
    }
}
