/*
 * A UIRoleMarket variant whose isMine returns true and whose menu callback adds nothing.
 */
package com.obnevio.erp.ui.rolemarket

import android.view.Menu
import android.view.MenuInflater

class UIRoleMarketMine : UIRoleMarket() {

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {

    }

    override fun isMine(): Boolean {
        return true
    }
}
