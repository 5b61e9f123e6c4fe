/*
 * Hosts two swipeable tabs, and both show UIExcelFileDirList. The second tab also receives the
 * current user's code under KEY_USER. The menu's search action opens UIExcelFileList in search
 * mode, and its add action opens UIAddExcelFile with a new model pre-filled with the current user.
 * The shared directory set is cleared when this pager is destroyed.
 */
package com.obnevio.erp.ui.excel

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.TabItemModel
import com.obnevio.erp.chenjie.ui.TabViewPagerFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

class UIExcelFilePager : TabViewPagerFragment() {
    companion object {
        const val KEY_SEARCH = "key_search"
        const val KEY_TYPE = "key_type"
        const val KEY_LIST = "key_list"
        const val KEY_USER = "key_user"
        val directory = hashSetOf<String>()
    }


    override fun getData(): List<TabItemModel> {
        // Writes into this fragment's own arguments. The first tab gets that same Bundle object,
        // uncopied here, so later puts in onOptionsItemSelected also land in it.
        arguments!!.putBoolean(KEY_SEARCH, false)

        val bundle = Bundle()
        bundle.putAll(arguments)
        // Only the copy for the second tab carries the user code.
        bundle.putString(KEY_USER, UserInfo.current(context).userCode)
        val name = UIExcelFileDirList::class.java.name
        return mutableListOf(
                TabItemModel("共享广场", name, arguments),
                TabItemModel("我创建的", name, bundle)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (menu != null) {
            menu.add(0, R.integer.actionSearch, 0, R.string.action_search)
                    .setIcon(R.drawable.icon_menu_search)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.add(0, R.integer.actionAdd, 0, R.string.action_add)
                    .setIcon(R.drawable.icon_menu_add)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionSearch -> {
                // A true flag plus an empty list make UIExcelFileList open its filter dialog
                // instead of showing a passed-in list.
                arguments!!.putBoolean(KEY_SEARCH, true)
                arguments!!.putString(KEY_LIST, "")
                startActivity(IntentHelper.startFragment(context, arguments, UIExcelFileList::class.java.name, "搜索"))
                true
            }
            R.integer.actionAdd -> {
                val userInfo = UserInfo.current(context)
                val type = arguments!!.getInt(KEY_TYPE)
                val model = ExcelFileModel(type = type)
                // These assignments are skipped when the new model's createUser is null.
                model.createUser?.username = userInfo.userName
                model.createUser?.userId = userInfo.userCode
                model.createUser?.headPic = userInfo.headPic
                // Uses the same "key-data" key that UIExcelFileList uses when opening an info
                // screen.
                arguments!!.putString("key-data", JSON.toJSONString(model))
                startActivity(IntentHelper.startFragment(context, arguments, UIAddExcelFile::class.java.name, "新建文件"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Clears the companion set, which is shared by every instance of this class.
        directory.clear()
        super.onDestroy()
    }

    override fun isViewPagerCanScroll(): Boolean {
        return true
    }

}
