/*
 * Hosts a four-page pager of project lists and an options menu for adding, searching and help. The
 * pager adapter creates each page fragment by class name under the child fragment manager, and
 * getPageTitle maps the same positions to their titles. Menu item 2 opens ContentActivityNew with
 * UIAddNewProject, item 3 starts UISearchProject, and the help item calls SvrApis.getHelpMenu.
 * showSearch keeps the last keyword in temp_key_work and pushes it into the page being shown,
 * resetting that page to 1 before it reloads.
 */
package com.obnevio.erp.ui.information.teambition

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.teambition.list.All
import com.obnevio.erp.ui.information.teambition.list.BaseProjectList
import com.obnevio.erp.ui.information.teambition.list.Canceled
import com.obnevio.erp.ui.information.teambition.list.Join
import com.obnevio.erp.ui.information.teambition.list.Mine
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.ui.BaseFragment

/**
 * 项目
 */
class UIProjectTab : BaseFragment() {

    /**
     * Last keyword confirmed in showSearch. It prefills the dialog's field the next time it opens
     * and stays empty until the first confirm.
     */
    var temp_key_work = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the host never calls onCreateOptionsMenu or onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.tab_top_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // FragmentPagerAdapter keeps the pages it has created in childFragmentManager, and calls
        // getItem only when no fragment exists yet for a position.
        requireView().findViewById<ViewPager>(R.id.vp_content).adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int) =
                    when (position) {
                        // Positions 0, 1 and 2 map to Join, Mine and All, and every other position
                        // falls to Canceled. getCount limits positions to 0..3.
                        0 -> Fragment.instantiate(context, Join::class.java.name)
                        1 -> Fragment.instantiate(context, Mine::class.java.name)
                        2 -> Fragment.instantiate(context, All::class.java.name)
                        else -> Fragment.instantiate(context, Canceled::class.java.name)
                    }

                override fun getPageTitle(position: Int) =
                    when (position) {
                        // Titles must stay in the same position order as getItem, or tabs will
                        // label the wrong list.
                        0 -> "我参与的"
                        1 -> "我创建的"
                        2 -> "全部"
                        else -> "已取消"
                    }

                override fun getCount() =
                    4
            }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Ids 2 and 3 are the values matched in onOptionsItemSelected. If menu is null, the `!!`
        // throws on this first add, so the later calls can use menu directly.
        menu?.add(0, 2, 0, "Add")!!.setIcon(R.drawable.icon_menu_add)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(0, 3, 0, "Search")!!.setIcon(R.drawable.icon_menu_search)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // The resource id R.integer.action_help serves as the item id, and onOptionsItemSelected
        // compares against that same id.
        menu.add(0, R.integer.action_help, 0, R.string.action_help)!!
            .setIcon(R.drawable.ic_help_outline_black_24dp)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            2 -> {
                startActivity(
                    Intent(context, ContentActivityNew::class.java).apply {
                        // The title and the class name of UIAddNewProject are passed as extras
                        // under these two keys.
                        putExtra("com.michael.EXTRA_TITLE", "新建")
                        putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAddNewProject::class.java.name)
                    }
                )
                return true
            }
            3 -> {
                // context!! throws if the fragment is detached when the item fires.
                UISearchProject.startSearchProject(context!!)
                return true
            }
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "2")
                return true
            }
        }
        // Ids that are not matched fall through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    private fun showSearch() {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle("关键字")
        val editText = EditText(context)
        editText.hint = "请输入关键字"
        editText.setText(temp_key_work)
        builder.setView(editText)
        builder.setPositiveButton("确定") { dialogInterface, _ ->
            dialogInterface.dismiss()
            // Input is trimmed, so blank input stores an empty keyword.
            val work =
                editText.text.toString().trim()
            temp_key_work = work
            // Despite its name, this holds the ViewPager, not its adapter.
            val adapter = requireView().findViewById<ViewPager>(R.id.vp_content)
            val currentItem = adapter.currentItem
            // instantiateItem returns the fragment already attached for the current position. The
            // cast throws ClassCastException if that page is not a BaseProjectList.
            val list = (adapter.adapter?.instantiateItem(adapter, currentItem) as BaseProjectList)
            list.keyWord = temp_key_work
            // Paging restarts at 1, so results for the new keyword are not appended after pages of
            // the old one.
            list.pageIndex = 1
            list.loadData()
        }
        builder.setNegativeButton(
            "取消"
        ) { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.create().show()
    }
}
