/*
 * Shows a two-level collapsible menu in a RecyclerView, where header rows toggle the entry rows
 * that follow them and entry rows announce a selection over EventBus. The adapter builds one flat
 * list of headers and entries in its initializer and copies it to a snapshot that stays unchanged.
 * Collapsing removes the rows after a header from the displayed list, and expanding copies the
 * matching rows back from the snapshot. Each header's model.expand flag records which of the two a
 * tap performs, and it also picks the arrow icon. Tapping an entry posts a MenuSelectEvent with
 * the target class name, open type, an empty bundle and the row text as title.
 */
package com.obnevio.erp.ui.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.UICircleMain.MenuSelectEvent
import com.obnevio.erp.ui.circle.meeting.FragMeetingTab
import com.obnevio.erp.ui.circle.menu.FragFromMe
import com.obnevio.erp.ui.circle.menu.FragMe
import com.obnevio.erp.ui.circle.menu.FragMyEvaluationMeeting
import com.obnevio.erp.ui.circle.menu.FragMyProject
import com.obnevio.erp.ui.circle.menu.FragMyRole
import com.obnevio.erp.ui.circle.menu.FragMyTarget
import com.obnevio.erp.ui.circle.menu.FragMyTension
import com.obnevio.erp.ui.circle.menu.FragMyWorkSpace
import com.obnevio.erp.ui.feedback.UIFeedbackMain
import com.obnevio.erp.v2.ui.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

class FragMenu : BaseFragment() {

    /**
     * Null until onViewCreated runs; the collapse path reaches it through a safe call, so a null
     * adapter would skip the range-removed notification.
     */
    var myAdapter: MyAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_circle_main_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is built each time the view is created, so any expanded or collapsed state
        // resets to the list built in the initializer.
        myAdapter = MyAdapter()
        requireView().findViewById<RecyclerView>(R.id.list_circle_main_menu).apply {
            layoutManager = LinearLayoutManager(this@FragMenu.context)
        }
        requireView().findViewById<RecyclerView>(R.id.list_circle_main_menu).apply {
            adapter = myAdapter
        }
    }

    inner class MyAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        /**
         * Rows currently shown; every adapter position indexes this list, and the header click
         * handlers insert into it and remove from it.
         */
        val dataList = ArrayList<MenuModel>()

        /**
         * Full copy of every row, filled once at the end of init and not changed afterwards;
         * expanding a header reads its entries from here.
         */
        val tempList = ArrayList<MenuModel>()

        init {
            dataList.clear()
            // Header row with no class name; the entry rows that follow it carry the same trailing
            // number.
            dataList.add(MenuModel(MenuModel.TYPE_PARENT, "视图", null, 1))
            // Unlike most entries, this one passes OPEN_TYPE_NEW explicitly; entries with only
            // four arguments take MenuModel's default open type.
            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我的任务",
                    FragMe::class.java.name,
                    1,
                    MenuModel.OPEN_TYPE_NEW
                )
            )
            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我的项目",
                    FragMyProject::class.java.name,
                    1
                )
            )
            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我的指标",
                    FragMyTarget::class.java.name,
                    1
                )
            )

            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我的张力",
                    FragMyTension::class.java.name,
                    1
                )
            )

            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我的会议",
                    FragMeetingTab::class.java.name,
                    1
                )
            )


            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我的角色",
                    FragMyRole::class.java.name,
                    1
                )
            )


            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我的工作空间",
                    FragMyWorkSpace::class.java.name,
                    1
                )
            )

            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我的同侪评价",
                    FragMyEvaluationMeeting::class.java.name,
                    1
                )
            )


            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我给别人的",
                    FragFromMe::class.java.name,
                    1
                )
            )


            // Opened as an activity, so the class name here is an activity rather than a fragment.
            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "我的反馈",
                    UIFeedbackMain::class.java.name,
                    1,
                    MenuModel.OPEN_TYPE_ACTIVITY
                )
            )


            dataList.add(MenuModel(MenuModel.TYPE_PARENT, "我的收藏夹", null, 2))
            dataList.add(
                MenuModel(
                    MenuModel.TYPE_CHILD,
                    "还没有任何收藏内容",
                    "",
                    2
                )
            )

            // Snapshot taken after all rows are added, so it holds both headers and all their
            // entries in display order.
            tempList.clear()
            tempList.addAll(dataList)

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            val view: View

            // Both view types inflate the same row layout; only the holder class differs, and the
            // entry holder hides the arrow icon.
            return if (viewType == MenuModel.TYPE_PARENT) {
                view = LayoutInflater.from(context).inflate(R.layout.item_circle_menu_parent, parent, false)
                ViewHolderParent(view)
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_circle_menu_parent, parent, false)
                ViewHolderChild(view)
            }
        }

        override fun onBindViewHolder(
            holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            position: Int
        ) {
            // getItemViewType returns this same itemType, so each cast matches the holder that
            // onCreateViewHolder made for it; a type that is neither parent nor child is left
            // unbound.
            when (dataList[position].itemType) {
                MenuModel.TYPE_PARENT -> {
                    (holder as ViewHolderParent).bindData(dataList[position])
                }
                MenuModel.TYPE_CHILD -> {
                    (holder as ViewHolderChild).bindData(dataList[position])
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            return dataList[position].itemType
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        // Counts the children directly following the parent, up to the next parent item
        internal fun findChildrenCount(parent: MenuModel) : Int{
            // Starts just after the header and counts until the next header or the end of the
            // list. For example, with a header at 0, ten entries and a second header at 11, the
            // count is 10. If the header is not found, indexOf gives -1 and counting starts at 0.
            var i = dataList.indexOf(parent) + 1
            var count = 0
            while (i < dataList.size && dataList[i].itemType != MenuModel.TYPE_PARENT) {
                count++
                i++
            }

            return count

        }

        internal fun findChildren(parent: MenuModel) : List<MenuModel>{
            // Matches on parentId in the unchanged snapshot and excludes headers, so it returns
            // the entries in their original order even after they were removed from dataList.
            return tempList.filter { it.parentId == parent.parentId && it.itemType != MenuModel.TYPE_PARENT }
        }

        inner class ViewHolderParent(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
            fun bindData(model: MenuModel) {
                itemView.findViewById<androidx.appcompat.widget.LinearLayoutCompat>(R.id.lay_circle_menu_parent)
                    .setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View?) {

                            // Collapse removes at adapterPosition + 1 again and again, because
                            // each removal shifts the next entry into that slot; a header at 0
                            // with ten entries needs ten removals at index 1.
                            if (model.expand) {
                                val childrenCount = findChildrenCount(model)
                                if (childrenCount > 0){
                                    (1.. childrenCount).forEach { _->
                                        dataList.removeAt(adapterPosition + 1)
                                    }
                                    // RecyclerView rebinds the header on a later layout pass,
                                    // after model.expand has been updated below, so the arrow
                                    // shows the new state.
                                    notifyItemChanged(adapterPosition)
                                    myAdapter?.notifyItemRangeRemoved(adapterPosition+1, childrenCount)
                                }
                                model.expand = false

                            } else {
                                val children = findChildren(model)
                                // Checked before inserting: if the header was the last row, the
                                // list scrolls to the end after inserting so the newly shown
                                // entries come into view.
                                val checkScroll = adapterPosition == dataList.size - 1
                                // Inserts at adapterPosition + 1 + index so the entries follow the
                                // header in snapshot order.
                                children.forEachIndexed { index, child ->
                                    dataList.add(adapterPosition + 1 + index, child)
                                }

                                notifyItemChanged(adapterPosition)
                                notifyItemRangeInserted(adapterPosition+1, children.size)

                                model.expand = true
                                if(checkScroll){
                                    requireView().findViewById<RecyclerView>(R.id.list_circle_main_menu).scrollToPosition(dataList.size.minus(1))
                                }

                            }

                        }
                    })

                itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_circle_menu_parent).visibility =
                    View.VISIBLE
                // A down arrow marks an expanded header, and a right arrow marks a collapsed one.
                if (model.expand) {
                    itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_circle_menu_parent)
                        .setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp)

                } else {
                    itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_circle_menu_parent)
                        .setImageResource(R.drawable.ic_keyboard_arrow_right_white_24dp)
                }
                itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_circle_menu_parent).text =
                    model.text

            }
        }

        inner class ViewHolderChild(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

            fun bindData(model: MenuModel) {

                itemView.findViewById<androidx.appcompat.widget.LinearLayoutCompat>(R.id.lay_circle_menu_parent)
                    .setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View?) {

                            // Rows with a null class name do nothing when tapped; the !! below
                            // relies on this check.
                            if (model.className != null) {

                                val className = model.className
                                val openType = model.openType
                                // Always an empty bundle; no data from the row is passed except
                                // class name, open type and title.
                                val args = bundleOf()
                                // Posted on the default bus, so only subscribers registered for
                                // MenuSelectEvent react; how the target opens depends on the
                                // openType they receive.
                                EventBus.getDefault().post(
                                    MenuSelectEvent(className!!, openType, args).apply {
                                        title = model.text
                                    }
                                )

                            }

                        }
                    })


                itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_circle_menu_parent)
                    .setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp)
                // INVISIBLE rather than GONE keeps the icon's space, so entry text lines up with
                // header text in the shared layout.
                itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_circle_menu_parent).visibility = View.INVISIBLE
                itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_circle_menu_parent).text =
                    model.text

            }

        }

    }

}
