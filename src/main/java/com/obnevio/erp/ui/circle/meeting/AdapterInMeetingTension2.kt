/*
 * Lists the child entries held in mModel.tempList, using the same row layout and icon as the
 * single-list tension adapter. Each row's toolbar menu hands the action to addUser, deleteItem,
 * enter or removeUser. Tapping the toolbar opens FragTensionSolve with the entry's code, id and
 * mId, then sends a meeting message.
 */
package com.obnevio.erp.ui.circle.meeting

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
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import com.obnevio.erp.ui.circle.frag.FragTensionSolve
import com.obnevio.erp.utils.ImageLoaderUtil
import org.jetbrains.anko.bundleOf

/**
 * The adapter keeps no list of its own; the count and every bind read mModel.tempList directly, so
 * other code that changes that list must notify this adapter.
 */
class AdapterInMeetingTension2(
    val fragment: Fragment,
    val mModel: WorkSpaceModel,
    val callback: () -> Unit
) : RecyclerView.Adapter<BaseItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        return ChildHolder(
            LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mModel.tempList.size
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        holder.initViews(mModel.tempList[position])
    }

    inner class ChildHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.apply {
                // Each menu id maps to one helper; ids not listed do nothing, yet the listener
                // below still returns true.
                inflateMenu(R.menu.menu_circle)
                setOnMenuItemClickListener {
                    when (it.itemId) {

                        R.id.menu_add_user -> addUser(fragment, model, callback)

                        // deleteItem receives the same tempList this adapter reads and the adapter
                        // itself. fragment.context!! throws if the fragment has no context when
                        // the item is tapped.
                        R.id.menu_delete -> deleteItem(model, mModel.tempList, this@AdapterInMeetingTension2, fragment.context!!)

                        // enter is given this row's toolbar, looked up again at click time.
                        R.id.menu_enter -> enter(getToolBar())

                        R.id.menu_remove_user -> removeUser(fragment, model, callback)
                    }
                    true
                }
            }
        }

        override fun getToolBar(): Toolbar? {
            return itemView.findViewById(R.id.toolbar_circle_space)
        }

        override fun bindData(model: WorkSpaceModel?) {
            model?.apply {
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.VISIBLE
                ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_tension, itemView.findViewById(R.id.iv_circle_space_icon))
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = proName
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "张力"
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text = CircleUtil.getMateString(this)

                // Unlike the other tension adapter, this opens FragTensionSolve and also passes
                // mId under KEY_STRING_1, next to KEY_CODE and KEY_ID.
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    CircleUtil.startFragment(
                        FragTensionSolve::class.java.name,
                        bundleOf("KEY_CODE" to code, "KEY_ID" to id, "KEY_STRING_1" to mId)
                    )
                    CircleUtil.sendMeetingMessage(8, code)
                }
            }
        }
    }

}
