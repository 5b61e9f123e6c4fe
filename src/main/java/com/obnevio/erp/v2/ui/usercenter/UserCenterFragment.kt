/*
 * Builds the "me" screen as one list over the view model's moduleList, with a settings action in
 * the toolbar. onCreate creates the adapter, and onViewCreated attaches it and the group spacing.
 * While the fragment is started it listens on the default EventBus. On start and on each
 * approval-badge event it copies stored counts into two view-model items and rebinds the whole
 * list. A row click looks up the item at the clicked position in the same moduleList and starts
 * the screen that item names.
 */
package com.obnevio.erp.v2.ui.usercenter

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.michael.library.tab.BadgeValueChangedEvent
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.BadgeInfo
import com.obnevio.erp.ui.me.UISettings
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.viewmodel.usercenter.UserCenterFragmentViewModel
import com.obnevio.erp.v2.viewmodel.usercenter.UserCenterFragmentViewModel.ItemModel
import com.yx.common.vo.UserInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The "me" tab: the profile row and the personal modules of [UserCenterFragmentViewModel].
 * An item of type 0 opens in ContentActivity (the screen has its own toolbar), type 1 in
 * ContentActivityNew under the item's title.
 */
class UserCenterFragment : BaseFragment() {

    /**
     * Lazy, so the provider is first asked in onCreate, once the fragment is attached;
     * ViewModelProviders.of(this) returns the same view model for this fragment across
     * configuration changes.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(UserCenterFragmentViewModel::class.java) }
    /**
     * Assigned in onCreate; onViewCreated and updateBadges read it, and both run after onCreate in
     * the fragment lifecycle.
     */
    private lateinit var adapter: ModuleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback gets an adapter position and indexes the same moduleList the adapter shows,
        // so a position and its item always agree.
        adapter = ModuleAdapter(viewModel.moduleList) { onItemClicked(viewModel.moduleList[it]) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.ui_user_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view.findViewById<Toolbar>(R.id.toolbar)) {
            setTitle(R.string.tabItemMe)
            // Menu item id 1 is added by hand, not inflated from a menu resource.
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.titleSettings)
                .setIcon(R.drawable.ic_settings_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // The listener does not look at the item id, so the one item added above is all it
            // handles; returning true marks the click as consumed.
            setOnMenuItemClickListener {
                // Settings opens through IntentHelper with no arguments and the settings string as
                // its title.
                startActivity(IntentHelper.startFragment(context, null, UISettings::class.java.name, getString(R.string.titleSettings)))
                true
            }
        }
        with(view.findViewById<RecyclerView>(R.id.list)) {
            adapter = this@UserCenterFragment.adapter
            // The gap size comes from a dimension resource in pixels; GroupDecoration decides
            // which rows get it.
            addItemDecoration(GroupDecoration(resources.getDimensionPixelSize(R.dimen.shell_group_space)))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events arrive only while the screen is started;
        // the direct updateBadges call picks up counts stored while it was not listening.
        EventBus.getDefault().register(this)
        updateBadges()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * MainActivity posts this type after it stored fresh counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBadgeValueChanged(event: BadgeValueChangedEvent) {
        // Other badge event types are ignored.
        if (event.type == BadgeValueChangedEvent.TYPE_ME_APPROVAL) updateBadges()
    }

    private fun updateBadges() {
        // Counts are read back from preferences rather than from the event, so the event acts only
        // as a trigger.
        val badgeInfo = BadgeInfo.initFromPreferences(requireContext())
        viewModel.myGoodItem.data = badgeInfo.myGoodUnread
        // The contact-sheet badge is the sum of two unread counts, e.g. 3 + 4 shows 7.
        viewModel.contactSheetItem.data = badgeInfo.commissionAtMeUnread + badgeInfo.commissionToMeUnread
        // A full rebind, because which positions hold the two badge items is not tracked here.
        adapter.notifyDataSetChanged()
    }

    private fun onItemClicked(item: ItemModel) {
        // An item without a content class does nothing when clicked.
        val content = item.content ?: return
        // Only type 1 passes the item title; every other type takes the untitled branch.
        val intent = if (item.type == 1) {
            IntentHelper.startFragment(context, item.args, content.name, item.title)
        } else {
            IntentHelper.startFragment(context, item.args, content.name)
        }
        startActivity(intent)
    }

    private class ModuleAdapter(dataList: List<ItemModel>, private val onItemClicked: (Int) -> Unit) :
        StaticItemsRVAdapter<ItemModel, BaseViewHolder<ItemModel>>(dataList) {

        /**
         * The model's itemType doubles as the view type: 0 gets the profile row and any other
         * value a module row.
         */
        override fun getItemViewType(position: Int): Int = dataList[position].itemType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemModel> {
            val holder = if (viewType == 0) ProfileVH(parent) else ModuleVH(parent)
            // adapterPosition is read when the click happens, not when the holder is made, so a
            // recycled holder reports the row it currently shows.
            holder.itemView.setOnClickListener { onItemClicked(holder.adapterPosition) }
            return holder
        }
    }

    private class ProfileVH(parent: ViewGroup) : BaseViewHolder<ItemModel>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_user_center_profile, parent, false)
    ) {
        override fun bindData(data: ItemModel?) {
            // If data is not a UserInfo, binding stops and the views keep whatever they showed
            // before.
            val user = data?.data as? UserInfo ?: return
            // The avatar address is built from headPic, with the default round icon while it loads
            // or when it fails.
            ImageLoaderUtil.loadCircleImage("http://images.app.example/${user.headPic}", itemView.findViewById(R.id.ivHead), R.drawable.icon_user_head_default_round)
            itemView.findViewById<TextView>(R.id.tvName).text = user.userName
            itemView.findViewById<TextView>(R.id.tvDepartment).text = "${user.departmentName} ${user.positionName}"
        }
    }

    private class ModuleVH(parent: ViewGroup) : BaseViewHolder<ItemModel>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_user_center_module, parent, false)
    ) {
        override fun bindData(data: ItemModel?) {
            data ?: return
            itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(data.icon)
            itemView.findViewById<TextView>(R.id.text).setText(data.label)
            // Anything but an Int in data counts as 0, which hides the badge.
            val badge = data.data as? Int ?: 0
            with(itemView.findViewById<TextView>(R.id.tvBadge)) {
                // Counts above 99 show as "99", e.g. 150 shows "99"; 0 or less hides the view
                // entirely.
                text = if (badge > 99) "99" else badge.toString()
                visibility = if (badge > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * A gap above the first row of each group.
     */
    private inner class GroupDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Inner class so that it can read viewModel.moduleList, the list the adapter shows.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // A gap goes above a row whose item type differs from the row before; e.g. profile at
            // 0 (type 0) and a module at 1 (type 1) puts the gap above row 1. Row 0 never gets
            // one, and the position > 0 test also rejects -1 for a view with no adapter position.
            if (position > 0 && viewModel.moduleList[position].itemType != viewModel.moduleList[position - 1].itemType) {
                outRect.top = space
            }
        }
    }
}
