/*
 * Base for screens with a tab strip over a ViewPager, whose pages come from the subclass's
 * getData. onViewCreated styles the tabs, sets the pager adapter, registers this fragment as a
 * listener on both widgets and links them. onDestroyView unregisters those listeners. Every
 * listener callback here is empty, so subclasses override only the ones they need.
 */
package com.obnevio.erp.chenjie.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_tab_view_pager.*

abstract class TabViewPagerFragment : BaseFragment(), ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    // Fill gravity with fixed mode gives every tab an equal share of the width, with no scrolling
    // strip. Unselected text is black, and the selected text and the 2-pixel indicator use the
    // golden colour.
    protected open fun setTabLayout(tabLayout: TabLayout?) {
        tabLayout?.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout?.tabMode = TabLayout.MODE_FIXED
        tabLayout?.setTabTextColors(
                ContextCompat.getColor(tabLayout.context, R.color.colorBlack),
                ContextCompat.getColor(tabLayout.context, R.color.common_golden_dark)
        )
        tabLayout?.setSelectedTabIndicatorHeight(2)
        tabLayout?.setSelectedTabIndicatorColor(ContextCompat.getColor(tabLayout.context, R.color.common_golden_dark))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables this fragment's options menu callbacks, so subclasses can add menu items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_tab_view_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTabLayout(requireView().findViewById(R.id.tab_layout))
        view_pager?.setEnableScroll(isViewPagerCanScroll())
        // The child fragment manager nests the page fragments inside this fragment.
        view_pager?.adapter = CommonViewPagerAdapter(childFragmentManager, context!!, getData())
        tab_layout?.addOnTabSelectedListener(this)
        view_pager?.addOnPageChangeListener(this)
        // Linking after the adapter is set lets the tab layout build its tabs from the adapter's
        // pages.
        tab_layout?.setupWithViewPager(view_pager)
    }

    protected abstract fun getData(): List<TabItemModel>

    // The view is rebuilt on the next onViewCreated, so these listeners are removed here to avoid
    // registering them twice.
    override fun onDestroyView() {
        super.onDestroyView()
        tab_layout?.removeOnTabSelectedListener(this)
        view_pager?.removeOnPageChangeListener(this)
    }

    // Paging is off unless a subclass overrides this.
    protected open fun isViewPagerCanScroll(): Boolean {
        return false
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }
}
