/*
 * A picker screen over the contact list that reacts to each row's type. A "0001" row opens that
 * circle's member list. A "0002" row opens a role list, and the role type is chosen from the row's
 * role name. A row with an empty type can be confirmed and returned to the calling activity, but
 * only in single-select mode. In multi-select mode, checking rows or the header checkbox posts
 * OnChooseEvent through EventBus. Whether a row shows as selected is read back from the shared
 * circles, roles and contains() on UIChooserCircleContact. EventBus handlers redraw the list when
 * other screens change that shared selection.
 */
package com.obnevio.erp.ui.contact.chooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.ui.contact.event.OnChooseEvent
import com.obnevio.erp.ui.contact.event.OnRemoveUserEvent
import com.obnevio.erp.ui.contact.event.OnUpdateListEvent
import com.obnevio.erp.ui.contact.normal.UIContactList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert

class UIChooserContactList : UIContactList(), CompoundButton.OnCheckedChangeListener {

    companion object {

        const val TYPE_RECENT = 0x44

    }

    /**
     * Read from the fragment arguments in onCreate and defaults to TYPE_NORMAL; it decides between
     * single-select, multi-select or neither throughout the class.
     */
    private var selectType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectType = arguments!!.getInt(UIChooserCircleContact.KEY_SELECT_TYPE, UIChooserCircleContact.TYPE_NORMAL)
    }

    override fun onLoadLazy() {
        // The recent list loads only while its adapter is empty, so repeated lazy loads do not
        // fetch again; every other list type uses the parent's loading.
        if (type == TYPE_RECENT) {
            if (adapter.itemCount == 0) {
                showProgress()
                viewModel.searchRecentSelectedUsers()
                    .observe(
                        this,
                        Observer {
                            updateUI(it)
                        }
                    )
            }
        } else {
            super.onLoadLazy()
        }

    }

    override fun onItemClick(view: View, position: Int) {
        val item = adapter.getItem(position)
        when (item.type) {
            "0001" -> {
                startActivity(UICircleUserList.intentOf(this, item))
            }
            "0002" -> {
                // Each known role name maps to its own role type; any other name gets NORMAL.
                val intent = when (item.roleName) {
                    "圈长" -> {
                        UIRoleUserList.intentOf(this, UIRoleUserList.MASTER, item)
                    }
                    "秘书" -> {
                        UIRoleUserList.intentOf(this, UIRoleUserList.SECRETARY, item)
                    }
                    "主持人" -> {
                        UIRoleUserList.intentOf(this, UIRoleUserList.HOST, item)
                    }
                    else -> {
                        UIRoleUserList.intentOf(this, UIRoleUserList.NORMAL, item)
                    }
                }
                startActivity(intent)
            }
            "" -> {
                // Only single-select mode acts on a plain contact tap; in multi-select mode
                // picking goes through onChecked instead.
                if (selectType == UIChooserCircleContact.TYPE_SINGLE) {
                    context?.alert("确定选择该伙伴吗？", null) {
                        positiveButton(android.R.string.yes) {
                            // The emitted value is ignored: any emission sends back a one-element
                            // list under "result_data" with RESULT_OK and closes the activity.
                            viewModel.updateSelected(arrayListOf(item.id))
                                .observe(this@UIChooserContactList, Observer {
                                    val list = ArrayList<UserContact>()
                                    list.add(item)
                                    val intent = Intent()
                                    intent.putParcelableArrayListExtra("result_data", list)
                                    activity?.setResult(Activity.RESULT_OK, intent)
                                    activity?.finish()
                                })
                        }
                        negativeButton(android.R.string.no) {

                        }
                    }?.show()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateList(event: OnUpdateListEvent) {
        // Only the list whose type equals the event's type redraws, e.g. OnUpdateListEvent(51)
        // redraws only a list whose type is 51.
        if (type == event.type) {
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveUserEvent(event: OnRemoveUserEvent) {
        if (type == 17) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Posts just this row; unchecking also invalidates the options menu so onPrepareOptionsMenu
     * runs again for the header checkbox.
     */
    override fun onChecked(position: Int, isChecked: Boolean) {
        val item = adapter.getItem(position)
        EventBus.getDefault().post(OnChooseEvent(arrayListOf(item), isChecked))
        if (!isChecked) {
            activity?.invalidateOptionsMenu()
        }
    }

    override fun isMultiple(position: Int): Boolean {
        return selectType == UIChooserCircleContact.TYPE_MULTI
    }

    /**
     * Outside multi-select mode no row ever shows as selected. Circle rows are matched by
     * circleId, role rows by roleId, and any other row through contains(item).
     */
    override fun isSelected(position: Int): Boolean {
        if (!isMultiple(position)) {
            return false
        }
        val item = adapter.getItem(position)
        return when (item.type) {
            "0001" -> {
                UIChooserCircleContact.circles.contains(item.circleId)
            }
            "0002" -> {
                UIChooserCircleContact.roles.contains(item.roleId)
            }
            else -> {
                UIChooserCircleContact.contains(item)
            }
        }
    }

    /**
     * Menu item 2 is visible only on the recent list or a type 17 list in multi-select mode, and
     * its checkbox is rewired to this fragment every time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)
        menu?.run {
            val item = findItem(2)
            item.isVisible = (type == TYPE_RECENT || type == 17) && selectType == UIChooserCircleContact.TYPE_MULTI
            val actionView = item.actionView
            if (actionView is AppCompatCheckBox) {
                actionView.setOnCheckedChangeListener(this@UIChooserContactList)
            }
        }
    }

    /**
     * Sends the whole data source in one OnChooseEvent with the header's state, then redraws so
     * isSelected re-reads the shared selection.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        EventBus.getDefault().post(OnChooseEvent(adapter.getDataSource(), isChecked))
        adapter.notifyDataSetChanged()
    }

}
