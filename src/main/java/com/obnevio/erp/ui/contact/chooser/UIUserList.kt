/*
 * Base fragment for the chooser's contact lists: it wires a ContactListAdapter to the recycler
 * view, loads rows through getData and adds a toolbar check box for select all. Loading starts in
 * onViewCreated and shows progress until getData's callback runs. Subclasses override getData for
 * their rows and isChecked for the box's initial state, and can extend onCheckedChanged. Row
 * selection is read from the shared collections in UIChooserCircleContact and is on only in
 * multi-select mode.
 */
package com.obnevio.erp.ui.contact.chooser

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ProgressRecyclerViewFragment
import com.obnevio.erp.ui.contact.ContactListAdapter
import com.obnevio.erp.ui.contact.UserContact

/**
 * 用户列表
 */
open class UIUserList : ProgressRecyclerViewFragment(), ContactListAdapter.ContactListAdapterListener, ISupportRecyclerViewAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Read from the arguments in onCreate; only TYPE_MULTI makes rows selectable through
     * isMultiple.
     */
    protected var selectType: Int = 0

    protected val adapter by lazy { ContactListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectType = arguments!!.getInt(UIChooserCircleContact.KEY_SELECT_TYPE, UIChooserCircleContact.TYPE_NORMAL)

        adapter.setOnItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recyclerView.adapter = adapter
        this.recyclerView.layoutManager = LinearLayoutManager(context)
        this.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        doSearch()
    }

    private fun doSearch() {
        showProgress()
        getData {
            hideProgress()
            // A null result leaves the current rows in place; progress is hidden either way.
            if (it != null) {
                adapter.replaceAll(it)
            }
        }
    }


    protected open fun getData(callback: (List<UserContact>?) -> Unit) {
        callback(listOf())
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.let {
            // Item id 2 must match the findItem call in onPrepareOptionsMenu.
            val menuItem = menu.add(Menu.NONE, 2, 0, "")
            var context: Context? = context
            if (activity is AppCompatActivity) {
                // The action bar's themed context styles the check box like the toolbar; the
                // fragment's context is the fallback.
                context = (activity as AppCompatActivity).supportActionBar?.themedContext ?: context

            }
            val checkMenu = AppCompatCheckBox(context!!)
            checkMenu.isChecked = this.isChecked()
            checkMenu.setTextColor(ContextCompat.getColor(context!!, R.color.common_golden_dark))
            menuItem.actionView = checkMenu
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu?.let {
            val menuItem = it.findItem(2)
            (menuItem.actionView as? AppCompatCheckBox)?.let { checkMenu ->
                checkMenu.text = when (checkMenu.isChecked) {
                    true -> "取消全选"
                    false -> "全选"
                }
                // Attached only after the initial isChecked set in onCreateOptionsMenu, so that
                // assignment does not fire onCheckedChanged.
                checkMenu.setOnCheckedChangeListener(this)
            }
        }
    }

    /**
     * Subclasses call this through super to keep the label in step with the check state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        buttonView?.let {
            it.text = when (it.isChecked) {
                true -> "取消全选"
                false -> "全选"
            }
        }
    }

    override fun isMultiple(position: Int): Boolean {
        return this.selectType == UIChooserCircleContact.TYPE_MULTI
    }

    override fun isSelected(position: Int): Boolean {
        // In single-select mode no row shows as selected.
        if (!isMultiple(position)) {
            return false
        }
        val userContact = adapter.getItem(position)

        // Type "0001" rows are selected through their circle, "0002" rows through their role, and
        // others as single users; a "0002" row whose roleId is in roles shows selected whatever
        // UIChooserCircleContact.contains would return.
        return when (userContact.type) {
            "0001" -> UIChooserCircleContact.circles.contains(userContact.circleId)
            "0002" -> UIChooserCircleContact.roles.contains(userContact.roleId)
            else -> UIChooserCircleContact.contains(userContact)
        }
    }

    protected open fun isChecked(): Boolean {
        return false
    }

    override fun onItemClick(view: View, position: Int) {
    }

}
