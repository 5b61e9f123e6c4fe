/*
 * Shows a meeting's agenda items as a list where every WorkSpaceModel gets one row, plus one extra
 * trailing row that acts as an add-new entry. onBindViewHolder gives each holder either the model
 * at its position or null for the trailing row, and ChildHolder.bindData fills the shared
 * item_circle_space layout for either case. Row toolbar menus pass user and delete actions to
 * helpers inherited from BaseItemHolder. Tapping a row's icon toggles completion on the server in
 * the background, and only on success flips the model's flag and redraws that row.
 */
package com.obnevio.erp.ui.circle.meeting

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
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import com.obnevio.erp.ui.circle.frag.FragTensionSolve
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * dataList is held by reference, so rows show whatever the caller's list holds. addNewClick runs
 * when the trailing row is tapped, and addNewCallback runs after the user menu actions and after a
 * successful completion toggle.
 */
class AdapterInMeetingProgram(
    val fragment: Fragment,
    val dataList: ArrayList<WorkSpaceModel>,
    val addNewClick: (() -> Unit),
    val addNewCallback: (() -> Unit)
) : RecyclerView.Adapter<BaseItemHolder>() {


    /**
     * Every row, including the trailing add row, uses the same layout and holder type because
     * getItemViewType is not overridden.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        return ChildHolder(
            LayoutInflater.from(
                fragment.context
            ).inflate(R.layout.item_circle_space, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // The extra 1 is the add-new row, so an empty list still shows one row; for example, 3
        // items give 4 rows, with position 3 as the add row.
        return dataList.size + 1
    }


    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {

        // Positions 0 to size-1 map to models, and the one position equal to size gets null, which
        // bindData treats as the add row.
        if (position < dataList.size) {
            holder.initViews(dataList[position])
        } else {
            holder.initViews(null)
        }
    }

    inner class ChildHolder(tempView: View) : BaseItemHolder(tempView) {
        /**
         * The menu listener keeps the model this row was bound with. The delete action needs the
         * fragment to still have a context because of the !! on it.
         */
        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            getToolBar()?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when (item.itemId) {
                        R.id.menu_remove_user -> {
                            removeUser(fragment, model, addNewCallback)
                        }
                        R.id.menu_add_user -> {
                            addUser(fragment, model, addNewCallback)
                        }
                        R.id.menu_enter -> {
                            enter(getToolBar())
                        }
                        R.id.menu_delete -> {
                            deleteItem(
                                model,
                                dataList,
                                this@AdapterInMeetingProgram,
                                fragment.context!!
                            )
                        }
                    }
                    // Every menu click is reported as handled, including ids not listed here.
                    return true
                }
            })
        }


        override fun getToolBar(): Toolbar? {
            return itemView.findViewById(R.id.toolbar_circle_space)
        }

        override fun bindData(model: WorkSpaceModel?) {
            // Visibility is set back to VISIBLE for model rows because a recycled holder may last
            // have shown the add row, which hides these views.
            if (model != null) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility =
                    View.VISIBLE

                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "议程"
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text =
                    CircleUtil.getMateString(model)
                // Only an isComplete of 0 shows the plain title and the unchecked icon. Any other
                // value shows the title from getSpannableStr and the checked icon.
                if (model.isComplete == 0) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                        model.proName
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                        .setImageResource(R.drawable.iconfont_unchecked)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                        getSpannableStr(model.proName)
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                        .setImageResource(R.drawable.iconfont_checked)
                }
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                    .setOnClickListener {
                        completeMissionAndNotifyRow(model, this@AdapterInMeetingProgram)
                    }
                // Opening the item passes its code, id and mId to FragTensionSolve under KEY_CODE,
                // KEY_ID and KEY_STRING_1.
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space)
                    .setOnClickListener({
                        CircleUtil.startFragment(
                            FragTensionSolve::class.java.name, bundleOf(
                                Pair(
                                    "KEY_CODE",
                                    model.code
                                ),
                                Pair(
                                    "KEY_ID",
                                    model.id
                                ),Pair(
                                    "KEY_STRING_1",
                                    model.mId
                                )
                                )
                        )
                        // send a meeting message of type 8 with this item's code
                        CircleUtil.sendMeetingMessage(
                            8,
                            model.code
                        )
                    })
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                    fragment.context!!.getString(R.string.text_circle_label_31)
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility =
                    View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility =
                    View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility =
                    View.INVISIBLE
                // The toolbar listener is replaced on every bind, so a recycled row does not keep
                // an earlier item's open action once it becomes the add row.
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space)
                    .setOnClickListener {
                        addNewClick.invoke()
                    }

            }
        }

        fun completeMissionAndNotifyRow(
            model: WorkSpaceModel,
            adapter: RecyclerView.Adapter<BaseItemHolder>
        ) {
            // The server call runs off the main thread through doAsync, and its result is handled
            // in uiThread, so the model and adapter are only changed on the UI thread.
            doAsync {
                val res = CircleHttpUtil.completeMission(model)
                uiThread {
                    // A non-zero res.code leaves the model and the row unchanged. On success the
                    // flag flips: 1 becomes 0, and 0 or any other value becomes 1.
                    if (res.code == 0) {
                        if (model.isComplete == 1) {
                            model.isComplete = 0
                        } else {
                            model.isComplete = 1
                        }
                        // This redraws only this item's row, found by its current place in the
                        // list, then tells the owner the list changed.
                        val index = dataList.indexOfFirst { it === model }
                        // The lookup compares by identity, so if this exact model object has been
                        // removed from dataList while the request ran, index is -1 and no row is
                        // redrawn.
                        if (index >= 0) {
                            adapter.notifyItemChanged(index)
                        }
                        addNewCallback.invoke()
                    }
                }
            }
        }
    }

}
