/*
 * Shows a list of WorkSpaceModel entries as rows in a RecyclerView, each using the
 * item_circle_space layout. onBindViewHolder passes the row's model to the holder's initViews, and
 * ChildHolder overrides the toolbar and data hooks. The toolbar menu can move an entry to a
 * program: a background HTTP call runs first, then on the UI thread the entry is removed from the
 * shared dataList and the owner is notified through callback. Tapping the toolbar opens
 * FragTension for that entry and sends a meeting message.
 */
package com.obnevio.erp.ui.circle.meeting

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
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import com.obnevio.erp.ui.circle.frag.FragTension
import com.obnevio.erp.utils.ImageLoaderUtil
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * dataList is the caller's own list, not a copy, so a successful move removes the entry from the
 * caller's list too; callback runs once per successful move.
 */
class AdapterInMeetingTension(
    val fragment: Fragment,
    val dataList: ArrayList<WorkSpaceModel>,
    val callback: () -> Unit
) : RecyclerView.Adapter<BaseItemHolder>() {
    /**
     * viewType is ignored, so every row uses the same layout; passing false inflates with the
     * parent's layout params without attaching the view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        return ChildHolder(
            LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        holder.initViews(dataList[position])
    }

    inner class ChildHolder(tempView: View) : BaseItemHolder(tempView) {
        /**
         * Only menu_move_to_program triggers an action; any other item is ignored, but the
         * listener still returns true, so every click counts as handled.
         */
        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.apply {
                inflateMenu(R.menu.menu_circle_3)
                setOnMenuItemClickListener { item ->
                    if (item.itemId == R.id.menu_move_to_program)
                        moveTensionToProgram(model)
                    true
                }
            }
        }

        override fun getToolBar(): Toolbar? {
            return itemView.findViewById(R.id.toolbar_circle_space)
        }

        /**
         * A null model leaves the row untouched; otherwise the icon, label and user views are set
         * to VISIBLE on every bind, whatever state a recycled row had before.
         */
        override fun bindData(model: WorkSpaceModel?) {
            model?.apply {
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.VISIBLE
                ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_tension, itemView.findViewById(R.id.iv_circle_space_icon))
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = proName
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "张力"
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text = CircleUtil.getMateString(this)

                // The fragment is opened with the entry's code and id under KEY_CODE and KEY_ID,
                // and only then is the meeting message sent with 8 and the same code.
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    CircleUtil.startFragment(
                        FragTension::class.java.name,
                        bundleOf("KEY_CODE" to code, "KEY_ID" to id)
                    )
                    CircleUtil.sendMeetingMessage(8, code)
                }
            }
        }

        // 将张力移至项目，成功后从列表中移除
        private fun moveTensionToProgram(model: WorkSpaceModel) {
            doAsync {
                // The network call runs off the main thread; res is read only inside uiThread,
                // where views and the list can be changed.
                val res = CircleHttpUtil.moveItemToProgram(model.mId, model.code, model.proName)
                uiThread {
                    if (res.code == 0) {
                        // The index is looked up again instead of using the bound position,
                        // because the list may have changed while the request ran. For example,
                        // moving B out of [A, B, C] gives index 1, so [A, C] remains and row 1 is
                        // animated out. If the entry is already gone, indexOf returns -1 and
                        // nothing is removed, but callback still runs.
                        val index = dataList.indexOf(model)
                        if (index >= 0) {
                            dataList.removeAt(index)
                            notifyItemRemoved(index)
                        }
                        callback()
                    } else {
                        // If the fragment has no context, for example because it was detached
                        // during the request, the error message is dropped silently.
                        fragment.context?.apply {
                            Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        }
    }

}
