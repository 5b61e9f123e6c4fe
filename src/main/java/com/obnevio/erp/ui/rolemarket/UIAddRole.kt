/*
 * A fragment screen for adding a role that hands its work to UIAddRolePresenter. In onViewCreated
 * the presenter is created with this fragment as both owner and listener, then bound to the
 * inflated view. Activity results are forwarded to it. The send menu item asks for confirmation
 * before calling the presenter's publish.
 */
package com.obnevio.erp.ui.rolemarket

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.BaseViewFragment
import com.obnevio.erp.utils.AlertDialogUtils

class UIAddRole : BaseViewFragment(), UIAddRolePresenter.AddRolePresenterListener {

    private lateinit var mPresenter: UIAddRolePresenter

    override fun getLayoutId(): Int {
        return R.layout.ui_add_role
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before any menu tap or activity result reaches the fragment, because
        // mPresenter is lateinit and reading it earlier throws.
        mPresenter = UIAddRolePresenter(this, this)
        mPresenter.bindView(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, R.integer.actionSend, 0, R.string.actionSend)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.run {
            when(itemId) {
                R.integer.actionSend -> {
                    AlertDialogUtils.showConfirmDialog(context!!,
                        "你确定要发布吗?",
                        onPositiveClick = {
                            mPresenter.publish()
                        },
                        onNegativeClick = {})

                    return true
                }
                else -> {}
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
