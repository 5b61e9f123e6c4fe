/*
 * Hosts a two-tab screen that swaps one child ItemTab fragment into a container: position 0 uses
 * the reimbursement logic type and position 1 the check logic type. Each created child is cached
 * in contents by position, so switching back reuses it. The tab to show comes from the arguments
 * and is kept in currentItem; onResume reselects it via bindData, which fires the tab listener.
 * The toolbar add action opens ReimbursementAdd inside ContentActivityNew.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment

class ReimbursementMain : BaseFragment() {

    companion object {
        const val EXTRA_SELECTED_ITEM = "com.yx.EXTRA_SELECTED_ITEM"
        const val SELECTED_ITEM_REIMBURSEMENT = 0
        const val SELECTED_ITEM_CHECK = 1
    }

    /**
     * Tab position to restore in onResume; set from arguments, then updated on every tab
     * selection.
     */
    private var currentItem = 0
    /**
     * Keyed by tab position (0 or 1); holds the child fragment already built for that tab.
     */
    private val contents: MutableMap<Int, ItemTab> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the add action does not appear.
        setHasOptionsMenu(true)
        // Missing arguments or a missing key both fall back to position 0.
        currentItem = arguments?.getInt(EXTRA_SELECTED_ITEM, SELECTED_ITEM_REIMBURSEMENT) ?: SELECTED_ITEM_REIMBURSEMENT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.reimbursement_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered before the first child is added, so later select() calls from bindData go
        // through this listener.
        requireView().findViewById<TabLayout>(R.id.tab_main).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        // Tab position 0 shows the reimbursement ItemTab and position 1 the check
                        // one. Any other position replaces nothing but is still stored
                        // in currentItem.
                        val contentFragment = contents[0] ?: ItemTab.newInstance(ReimbursementList.LOGIC_TYPE_REIMBURSEMENT)
                        contents[0] = contentFragment
                        // commitNow runs the replace at once, so the previous child is removed
                        // before this callback returns.
                        childFragmentManager.beginTransaction().replace(com.zendetix.im.R.id.container, contentFragment)
                                .commitNow()
                    }
                    1 -> {
                        val contentFragment = contents[1] ?: ItemTab.newInstance(ReimbursementList.LOGIC_TYPE_CHECK)
                        contents[1] = contentFragment
                        childFragmentManager.beginTransaction().replace(com.zendetix.im.R.id.container, contentFragment)
                                .commitNow()
                    }
                }
                // A null tab is recorded as position 0.
                currentItem = tab?.position ?: 0
            }
        })

        // The first child is added directly because tab 0 is already selected, and TabLayout
        // reports selecting it again as a reselect, which is ignored. For example, with
        // currentItem 1, onResume selects tab 1 and the listener swaps in the check ItemTab.
        val contentFragment = ItemTab.newInstance(ReimbursementList.LOGIC_TYPE_REIMBURSEMENT)
        contents[0] = contentFragment
        childFragmentManager.beginTransaction().replace(com.zendetix.im.R.id.container, contentFragment).commitNow()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The same id is matched in onOptionsItemSelected to start the add screen.
        val menuItem = menu?.add(Menu.NONE, R.integer.actionAdd, Menu.NONE, R.string.action_add)
        menuItem?.setIcon(R.drawable.ic_add_golden_24dp)
        menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onResume() {
        super.onResume()
        bindData()
    }

    private fun bindData() {
        requireView().findViewById<TabLayout>(R.id.tab_main).getTabAt(currentItem)?.select()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionAdd -> {
                // ContentActivityNew receives the fragment class name and a title through these
                // extras.
                startActivity(Intent(context, ContentActivityNew::class.java).apply {
                    putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", ReimbursementAdd::class.java.name)
                    putExtra("com.michael.EXTRA_TITLE", getString(R.string.title_reimbursement))
                })
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
