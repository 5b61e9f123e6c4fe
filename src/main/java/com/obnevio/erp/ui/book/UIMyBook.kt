/*
 * Configures the book list screen with its own request operation and lend type 1, and adds an
 * always-visible menu switch that changes the shared state and reloads the list.
 */
package com.obnevio.erp.ui.book

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.CompoundButton
import android.widget.Switch
import com.obnevio.erp.R

class UIMyBook : UIBook() {
    override fun getOpType(): String = "SearchOA_BookUseInfoByUser"

    override fun getLendBookType(): Int = 1

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        val item = menu!!.add(0, 2, 0, "")
        val view = LayoutInflater.from(context).inflate(R.layout.menu_switch_view, null)
        view.findViewById<Switch>(R.id.menu_switch_id).apply {
            text = "查看历史"
            setOnCheckedChangeListener { _, isChecked ->
                state = if (isChecked) 0 else 1
                onRefresh()
            }
        }
        item.actionView = view
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

}
