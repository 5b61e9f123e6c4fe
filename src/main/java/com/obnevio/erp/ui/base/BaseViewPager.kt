/*
 * Hosts child fragments in a ViewPager with a TabLayout above it. A subclass fills contents in
 * addFragments, which runs before super.onCreate. onViewCreated then builds the pager adapter from
 * contents and keeps tabs and pages in step in both directions. When a tab is selected, the
 * fragment at that page is fetched, and if it is a DataLoader it is asked to load.
 */
package com.obnevio.erp.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.michael.library.tab.DataLoader
import com.michael.library.tab.SimpleTabSelectedListener
import com.michael.library.tab.TabHelper
import com.michael.library.tab.TabItemModel
import com.michael.library.tab.TabedFragmentAdapter
import com.obnevio.erp.R

abstract class BaseViewPager : AbsFragment() {
    /**
     * Must be assigned by addFragments; onViewCreated reads it once to build the adapter and the
     * tabs.
     */
    protected var contents: List<TabItemModel> = ArrayList()
    /**
     * This and the tab mode are read only in onViewCreated, so a subclass changes them in
     * addFragments or onCreate.
     */
    protected var mOffscreenPageLimit = 5
    protected var mTabLayoutMode = TabLayout.MODE_FIXED

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills contents before the base onCreate runs, well before onViewCreated needs it.
        addFragments()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.base_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewPager>(R.id.vpContent).adapter = TabedFragmentAdapter(context, childFragmentManager, contents)
        requireView().findViewById<ViewPager>(R.id.vpContent).offscreenPageLimit = mOffscreenPageLimit
        requireView().findViewById<TabLayout>(R.id.tabLayout).tabMode = mTabLayoutMode
        requireView().findViewById<ViewPager>(R.id.vpContent).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The guard calls select() only when the tab differs from the page, so a swipe
                // selects the tab once and a tab tap that already moved the pager is not echoed
                // back.
                if (requireView().findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition != position)
                    requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)?.select()
            }
        })
        TabHelper.setupCustTabItems(context, contents, requireView().findViewById<TabLayout>(R.id.tabLayout))
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : SimpleTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Passing false jumps straight to the page without a scroll animation.
                requireView().findViewById<ViewPager>(R.id.vpContent).setCurrentItem(tab!!.position, false)
                // Only a new selection triggers loading; reselecting a tab just moves the pager.
                onTabChanged(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                requireView().findViewById<ViewPager>(R.id.vpContent).setCurrentItem(tab!!.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // A single page hides the tab strip; with zero pages it stays visible.
        if (contents.size == 1) {
            requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
        }
    }

    /**
     * The pager's adapter is asked for the fragment it holds at the page position.
     * Positions outside the adapter are skipped.
     */
    protected fun onTabChanged(position: Int) {
        val viewPager = view?.findViewById<ViewPager>(R.id.vpContent) ?: return
        val adapter = viewPager.adapter ?: return
        if (position < 0 || position >= adapter.count) {
            return
        }
        // instantiateItem is bracketed by startUpdate and finishUpdate, as the PagerAdapter
        // contract requires, and returns the fragment for that position.
        adapter.startUpdate(viewPager)
        val fragment = adapter.instantiateItem(viewPager, position)
        adapter.finishUpdate(viewPager)
        if (fragment is DataLoader) {
            fragment.autoLoad()
        }
    }

    /**
     * Implementations must set contents here.
     */
    protected abstract fun addFragments()
}
