/*
 * Fragment with a two-tab TabLayout that swaps a ReimbursementList child fragment into a shared
 * container: tab 0 shows STATE_WAIT_CHECK, tab 1 shows STATE_CHECKED, both built with the logic
 * type read from the arguments. onViewCreated installs the tab listener and shows tab 0's list
 * directly. onResume reselects the remembered tab and sets tab titles by logic. Create it through
 * newInstance, because onCreate dereferences arguments with !!.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment

class ItemTab : BaseFragment() {

    /**
     * Child lists keyed by tab position (0 or 1), so a tab's list is created once and reused on
     * later selections.
     */
    private val contents = mutableMapOf<Int, ReimbursementList?>()
    private var logic = ReimbursementList.LOGIC_TYPE_REIMBURSEMENT
    private var currentItem = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be non-null here; a missing key falls back to LOGIC_TYPE_REIMBURSEMENT.
        arguments!!.getInt(ReimbursementList.EXTRA_SEARCH_LOGIC, ReimbursementList.LOGIC_TYPE_REIMBURSEMENT).also {
            logic = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.reimbursement_item_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        (contents[0] ?: ReimbursementList.newInstance(logic, ReimbursementList.STATE_WAIT_CHECK)).also {
                            contents[0] = it
                        }.also {
                            // commitNow applies the replacement immediately instead of queuing it.
                            childFragmentManager.beginTransaction().replace(com.zendetix.im.R.id.container, it).commitNow()
                        }
                    }
                    1 -> {
                        (contents[1] ?: ReimbursementList.newInstance(logic, ReimbursementList.STATE_CHECKED)).also {
                            contents[1] = it
                        }.also {
                            childFragmentManager.beginTransaction().replace(com.zendetix.im.R.id.container, it).commitNow()
                        }
                    }
                }
                // A null tab stores 0; the stored position lets bindData restore the selection on
                // resume.
                currentItem = tab?.position ?: 0
            }
        })
        // Shows tab 0's list at startup, since the listener has not fired yet; this always builds
        // a fresh instance, replacing any cached contents[0].
        ReimbursementList.newInstance(logic, ReimbursementList.STATE_WAIT_CHECK).also {
            contents[0] = it
        }.also {
            childFragmentManager.beginTransaction().replace(com.zendetix.im.R.id.container, it).commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        bindData()
    }

    private fun bindData() {
        // If currentItem is 1 while tab 0 is selected, select() fires onTabSelected(1) and swaps
        // in the checked list; reselecting the current tab only reaches the empty onTabReselected.
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(currentItem)?.select()
        // Other logic values keep the layout's own tab titles.
        when (logic) {
            ReimbursementList.LOGIC_TYPE_REIMBURSEMENT -> {
                requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.setText(R.string.reimbursement_state_process)
                requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)?.setText(R.string.reimbursement_state_end)
            }
            ReimbursementList.LOGIC_TYPE_CHECK -> {
                requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.setText(R.string.reimbursement_uncheck)
                requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)?.setText(R.string.reimbursement_checked)
            }
        }
    }

    companion object {
        /**
         * Packs logic into the arguments that onCreate reads back.
         */
        fun newInstance(logic: Int): ItemTab {
            Bundle().apply {
                putInt(ReimbursementList.EXTRA_SEARCH_LOGIC, logic)
            }.let {
                return ItemTab().apply {
                    arguments = it
                }
            }
        }
    }
}
