/*
 * Lists the users of one role in the circle chooser and binds the toolbar check box to selecting
 * the whole role. onCreate reads the role id and type that getData uses to pick its query.
 * Toggling the header box adds or removes roleId in the shared UIChooserCircleContact.roles and
 * posts OnChooseEvent for all listed users. Unchecking one row while the role is selected drops
 * the role before posting that user's event.
 */
package com.obnevio.erp.ui.contact.chooser

import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.obnevio.erp.ui.contact.ContactViewModel
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.ui.contact.event.OnChooseEvent
import com.obnevio.erp.ui.contact.event.OnUpdateListEvent
import com.obnevio.erp.v2.utils.IntentHelper

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * 选择内圈角色
 */
class UIRoleUserList : UIUserList() {

    private var roleId = "0"
    private var roleType: Int = NORMAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roleId = arguments!!.getString(KEY_ROLE_ID, "0") ?: "0"
        roleType = arguments!!.getInt(KEY_ROLE_TYPE, NORMAL)
    }

    /**
     * Every LiveData emission calls callback again. A roleType other than NORMAL or the three
     * named types matches no branch, so callback never runs.
     */
    override fun getData(callback: (List<UserContact>?) -> Unit) {
        val viewModel = ViewModelProviders.of(this).get(ContactViewModel::class.java)

        if (roleType != NORMAL) {
            when (roleType) {
                MASTER -> viewModel.loadRoleUserListByType(MASTER).observe(this, Observer { callback(it) })
                HOST -> viewModel.loadRoleUserListByType(HOST).observe(this, Observer { callback(it) })
                SECRETARY -> viewModel.loadRoleUserListByType(SECRETARY).observe(this, Observer { callback(it) })
            }
        } else {
            // roleId must parse as an integer, or parseInt throws.
            viewModel.loadRoleUserList(Integer.parseInt(roleId)).observe(this, Observer { callback(it) })
        }
    }

    override fun isChecked(): Boolean {
        return UIChooserCircleContact.roles.contains(roleId)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        super.onCheckedChanged(buttonView, isChecked)
        if (!isChecked) {
            UIChooserCircleContact.roles.remove(roleId)
            EventBus.getDefault().post(OnUpdateListEvent(51))
        } else {
            UIChooserCircleContact.roles.add(roleId)
        }
        // Sends the whole data source, so one toggle selects or clears every listed user.
        EventBus.getDefault().post(OnChooseEvent(adapter.getDataSource() as List<UserContact>, isChecked))
        // Rows redraw and re-read the roles collection through isSelected.
        adapter.notifyDataSetChanged()
    }

    override fun onChecked(position: Int, isChecked: Boolean) {
        val userContact = this.adapter.getItem(position)
        if (!isChecked && UIChooserCircleContact.roles.contains(roleId)) {
            UIChooserCircleContact.roles.remove(roleId)
            // Rebuilds the menu so the header box re-reads isChecked() and shows unchecked.
            activity?.invalidateOptionsMenu()
            EventBus.getDefault().post(OnUpdateListEvent(34))
        }
        EventBus.getDefault().post(OnChooseEvent(arrayListOf(userContact), isChecked))
    }

    companion object {

        const val NORMAL = -1
        const val MASTER = 1
        const val HOST = 2
        const val SECRETARY = 3

        const val KEY_ROLE_TYPE = "key_role_type"
        const val KEY_ROLE_ID = "key_role_id"

        fun intentOf(fragment: Fragment, roleType: Int, contact: UserContact): Intent {
            val bundle = bundleOf(KEY_ROLE_TYPE to roleType, KEY_ROLE_ID to contact.roleId)
            // putAll overwrites equal keys, so role keys already in the caller's arguments win
            // over the ones just set; other caller keys, such as a select type, carry over.
            bundle.putAll(fragment.arguments)
            return IntentHelper.startFragment(fragment, bundle, UIRoleUserList::class.java.name, contact.roleName)
        }
    }
}
