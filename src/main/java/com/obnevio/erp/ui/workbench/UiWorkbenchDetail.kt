/*
 * Hosts a two-page member-service screen: a tab strip above a ViewPager whose pages are the
 * waiting and finished workbench lists. onCreate fills the two tab models. The tab builder and
 * ContentAdapter both read those models later, so they must exist before the view is created.
 * Swiping a page selects the matching tab, and tapping a tab moves the pager without animation, so
 * the two stay in step by position.
 */
package com.obnevio.erp.ui.workbench

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.michael.library.tab.SimpleTabSelectedListener
import com.michael.library.tab.TabHelper
import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment
import kotlinx.android.synthetic.main.ui_workbench_detail.*

class UiWorkbenchDetail : BaseFragment() {

    // Index 0 is the waiting tab and index 1 the finished tab, and the array size sets the page
    // count in ContentAdapter.
    private val models = arrayOfNulls<TabItemModel>(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both pages receive this fragment's own arguments unchanged, so whatever was passed to
        // this screen reaches each list.
        models[0] = TabItemModel(
            UiWorkbenchListWaiting::class.java.name
            , arguments
            , R.string.text_workbench_waiting
            , R.drawable.icon_tab_workbench_waiting
            , R.color.tab_item_text_selector_workbench
            , 0)

        models[1] = TabItemModel(
            UiWorkbenchListFinished::class.java.name
            , arguments
            , R.string.text_workbench_finished
            , R.drawable.icon_tab_workbench_finished
            , R.color.tab_item_text_selector_workbench
            , 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_workbench_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vp_content.adapter = ContentAdapter(fragmentManager!!)
        // With only two pages, a limit of 2 keeps both lists alive while switching between them.
        vp_content.offscreenPageLimit = 2
        vp_content.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Skips select when the tab already matches, so a change begun from the tab strip
                // is not selected a second time.
                if (tab_layout.selectedTabPosition != position) {
                    tab_layout.getTabAt(position)?.select()
                }
            }
        })

        TabHelper.setupCustTabItemsBigPic(context, models.toList(), tab_layout)
        tab_layout.addOnTabSelectedListener(object : SimpleTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                vp_content.setCurrentItem(tab.position, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                vp_content.setCurrentItem(tab.position, false)
            }
        })
    }

    private inner class ContentAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            val tabItem = models[position]
            // Builds a fresh fragment from the class name and arguments stored in the model for
            // this position.
            return Fragment.instantiate(context, tabItem?.contentClass, tabItem?.args)
        }

        override fun getCount(): Int {
            return models.size
        }
    }
}
