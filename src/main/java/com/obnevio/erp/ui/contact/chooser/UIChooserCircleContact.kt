/*
 * Runs a contact chooser screen, built on UICircleContact, that shows tabs of contact lists and
 * returns the picked users to the calling activity. OnChooseEvent posts arriving over EventBus add
 * or remove users directly. For circle or role entries, the handler first records the circle or
 * role id, then loads that group's users through ContactViewModel. Picks live in companion-level
 * sets that every instance shares until onDestroyView clears them. Submitting sends the chosen ids
 * to the view model and finishes the activity with the user list as its result.
 */
package com.obnevio.erp.ui.contact.chooser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.TabItemModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.contact.ContactViewModel
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.ui.contact.event.OnChooseEvent
import com.obnevio.erp.ui.contact.normal.UICircleContact
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UIChooserCircleContact : UICircleContact() {

    companion object {

        const val KEY_SELECT_TYPE = "key_select_type"
        const val RESULT_DATA = "result_data"

        const val TYPE_NORMAL = 0//普通查看方式
        const val TYPE_SINGLE = 1
        const val TYPE_MULTI = 2

        /**
         * Uniqueness is by userId, which add checks itself, so two UserContact objects with the
         * same userId are stored once whatever their equals says; insertion order is kept for the
         * result list.
         */
        val users: LinkedHashSet<UserContact> = LinkedHashSet()
        val roles: LinkedHashSet<String> = LinkedHashSet()
        val circles: LinkedHashSet<String> = LinkedHashSet()

        /**
         * Linear scan over the whole set, so each add or remove costs one pass over current picks.
         */
        fun contains(contact: UserContact) = users.any { it.userId == contact.userId }

        fun add(contact: UserContact) {
            if (!contains(contact)) {
                users.add(contact)
            }
        }

        fun addAll(contacts: List<UserContact>) {
            for (contact in contacts) {
                add(contact)
            }
        }

        fun removeAll(contacts: List<UserContact>) {
            for (contact in contacts) {
                remove(contact)
            }
        }

        /**
         * Since add keeps userId unique, at most one entry matches and is removed; an unknown
         * userId is ignored.
         */
        fun remove(contact: UserContact) {
            users.firstOrNull { it.userId == contact.userId }?.let {
                users.remove(it)
            }
        }

        /**
         * Single mode carries no preselected list; the screen then offers only the recent and
         * staff tabs.
         */
        fun single(context: Context): Intent {
            val bundle = Bundle()
            bundle.putInt(KEY_SELECT_TYPE, TYPE_SINGLE)
            return IntentHelper.startFragment(context, bundle, UIChooserCircleContact::class.java.name)
        }

        /**
         * The preselected list rides in the arguments, which getTabItemModels copies into every
         * tab's bundle.
         */
        fun multi(context: Context, selected: ArrayList<UserContact> = ArrayList()): Intent {

            val bundle = Bundle()
            bundle.putInt(KEY_SELECT_TYPE, TYPE_MULTI)
            bundle.putParcelableArrayList("selected", selected)
            return IntentHelper.startFragment(context, bundle, UIChooserCircleContact::class.java.name)
        }
    }

    /**
     * Stays TYPE_NORMAL until onCreate reads the arguments.
     */
    private var selectType: Int = 0
    private val viewModel: ContactViewModel by lazy {
        ViewModelProviders.of(this)[ContactViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments; a missing key falls back to
        // TYPE_NORMAL.
        selectType = arguments!!.getInt(KEY_SELECT_TYPE, TYPE_NORMAL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is tied to the view, matching the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        val selectLayout = requireView().findViewById<RelativeLayout>(R.id.selectLayout)
        // The selected-count bar and submit button area appear only in multi mode.
        selectLayout.visibility = if (selectType == TYPE_MULTI) View.VISIBLE else View.GONE
        requireView().findViewById<FloatingActionButton>(R.id.fabSubmit).setOnClickListener {
            setResult()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSelectedCount).setOnClickListener {
            showList()
        }
        // Shows the count right away, e.g. 0 on a fresh chooser.
        updateSelectedCount()
    }

    /**
     * Each bundle sets key_contact_type before putAll, so a key_contact_type in the arguments
     * would overwrite the tab's own value. Single mode yields two tabs, multi mode three.
     */
    override fun getTabItemModels(): MutableList<TabItemModel> {
        val tabItemModels: ArrayList<TabItemModel> = ArrayList()
        Bundle().apply {
            putInt("key_contact_type", 68)
            putAll(arguments)
        }.also {
            tabItemModels.add(TabItemModel("最近", UIChooserContactList::class.java.name, it))
        }
        Bundle().apply {
            putInt("key_contact_type", 17)
            putAll(arguments)
        }.also {
            tabItemModels.add(TabItemModel("员工", UIChooserContactList::class.java.name, args = it))
        }
        if (selectType == TYPE_MULTI) {
            Bundle().apply {
                putInt("key_contact_type", 51)
                putAll(arguments)
            }.also {
                tabItemModels.add(TabItemModel("圈子", UIChooserContactList::class.java.name, it))
            }
        }
        return tabItemModels
    }

    //////////////////////////////操作选人///////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: OnChooseEvent) {
        val list = event.list
        val isChecked = event.isChecked
        // A one-item event goes through the per-contact path so circle and role entries expand
        // into their users; larger lists are added or removed as plain users with no type check.
        if (list.size == 1) {
            onChooseEvent(list.first(), isChecked)
        } else {
            if (isChecked) {
                addAll(list)
            } else {
                removeAll(list)
            }
            updateSelectedCount()
        }
    }

    private fun onChooseEvent(contact: UserContact, isChecked: Boolean) {
        // Type "0001" is a circle, "0002" a role, anything else a single user.
        when (contact.type) {
            "0001" -> {//圈子
                if (isChecked) {
                    circles.add(contact.circleId)
                } else {
                    circles.remove(contact.circleId)
                }
                // Members arrive asynchronously, so the count updates only once the load emits;
                // every toggle attaches a new observer for its own load.
                viewModel.loadCircleUserList(contact.circleId).observe(this@UIChooserCircleContact, Observer {
                    val list: List<UserContact> = it ?: emptyList()
                    if (isChecked) {
                        addAll(list)
                    } else {
                        removeAll(list)
                    }
                    updateSelectedCount()
                })
            }
            "0002" -> {//角色
                if (isChecked) {
                    roles.add(contact.roleId)
                } else {
                    roles.remove(contact.roleId)
                }
                // The role ids "-1", "-2" and "-3" load by type MASTER, HOST and SECRETARY. Any
                // other role loads by contact.id.
                val liveData = when (contact.roleId) {
                    "-1" -> {
                        viewModel.loadRoleUserListByType(UIRoleUserList.MASTER)
                    }
                    "-2" -> {
                        viewModel.loadRoleUserListByType(UIRoleUserList.HOST)
                    }
                    "-3" -> {
                        viewModel.loadRoleUserListByType(UIRoleUserList.SECRETARY)
                    }
                    else -> {
                        viewModel.loadRoleUserList(contact.id)
                    }
                }
                // A null emission is treated as an empty list, leaving the selection unchanged.
                liveData.observe(this@UIChooserCircleContact, Observer {
                    val list: List<UserContact> = it ?: emptyList()
                    if (isChecked) {
                        addAll(list)
                    } else {
                        removeAll(list)
                    }
                    updateSelectedCount()
                })
            }
            else -> {
                if (isChecked) {
                    add(contact)
                } else {
                    remove(contact)
                }
                updateSelectedCount()
            }
        }
    }


    /**
     * The view lookup is null-tolerant because this also runs from LiveData callbacks.
     */
    private fun updateSelectedCount() {
        requireView().findViewById<AppCompatTextView>(R.id.tvSelectedCount)?.let {
            it.text = String.format(getString(R.string.selectedCount), users.size)
        }
        // The warning repeats on every update while above the limit, e.g. at 501 and again at 502,
        // but selection is not blocked.
        if (users.size > 500) {
            context?.let {
                Toast.makeText(it, "当前选择人数已超过500人了!!!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setResult() {
        // With nothing selected, submit does nothing and no prompt appears.
        if (users.isEmpty()) {
            return
        }
        val prompt = CommonUtil.showPrompt(context!!, PromptModel())
        val list: ArrayList<UserContact> = ArrayList()
        val ids: MutableList<Int> = ArrayList()
        // Dedupes again by userId, so list and ids stay parallel with one entry per user; ids
        // collects contact.id, not userId.
        for (contact in users) {
            if (list.any { it.userId == contact.userId }) {
                continue
            }
            list.add(contact)
            ids.add(contact.id)
        }
        // The result is delivered only after updateSelected emits; each emission dismisses the
        // prompt and finishes the activity.
        viewModel.updateSelected(ids).observe(this@UIChooserCircleContact, Observer {
            prompt.dismiss()
            Intent().apply {
                putParcelableArrayListExtra(RESULT_DATA, list)
            }.also {
                activity?.setResult(Activity.RESULT_OK, it)
                activity?.finish()
            }
        })
    }

    private fun showList() {
        // No dialog opens for an empty selection.
        if (users.isEmpty()) {
            return
        }
        val dialogFragment = UISelectedUserList()
        if (!dialogFragment.isAdded) {
            dialogFragment.show(childFragmentManager, null)
        }
    }

    /**
     * Clearing the shared sets here keeps picks from leaking into the next chooser, since the
     * companion sets outlive this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        users.clear()
        circles.clear()
        roles.clear()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds item id 2 with an empty title, using a check box as its action view instead of
        // text.
        menu?.add(0, 2, 0, "")?.also {
            // The item is visible only in multi-select mode.
            it.isVisible = selectType == TYPE_MULTI
            var context: Context? = context
            activity?.let {
                if (it is AppCompatActivity) {
                    // The action bar's themed context styles the check box to match the toolbar,
                    // falling back to the fragment context when there is no support action bar.
                    context = it.supportActionBar?.themedContext ?: context
                }
            }
            it.actionView = AppCompatCheckBox(context!!).apply {
                setTextColor(ContextCompat.getColor(context!!, R.color.common_golden_dark))
            }
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

    }
}
