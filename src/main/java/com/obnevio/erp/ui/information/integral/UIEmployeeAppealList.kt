/*
 * Hosts three UIEmployeeAppeal pages in a ViewPager linked to a TabLayout, which takes its tab
 * titles from getPageTitle. HeaderAdapter creates each page and passes its position as the int
 * EXTRA_TYPE, so pages 0, 1 and 2 receive types 0, 1 and 2. The pager starts on page 0 and keeps
 * one page on each side of the current one alive.
 */
package com.obnevio.erp.ui.information.integral

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment

class UIEmployeeAppealList : AbsKotlinFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_employee_appeal_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ViewPager>(R.id.appeal_vp_content).adapter = HeaderAdapter(context!!, childFragmentManager)
        requireView().findViewById<TabLayout>(R.id.appeal_title_tab).setupWithViewPager(requireView().findViewById(R.id.appeal_vp_content))
        requireView().findViewById<ViewPager>(R.id.appeal_vp_content).currentItem = 0
        requireView().findViewById<ViewPager>(R.id.appeal_vp_content).offscreenPageLimit = 1
    }

    class HeaderAdapter(val ctx: Context, val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Called by the state adapter whenever a page is needed. A fresh Bundle is built on each
         * call, so no arguments are shared between pages.
         */
        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("EXTRA_TYPE", position)
            return Fragment.instantiate(ctx, UIEmployeeAppeal::class.java.name, bundle)
        }

        override fun getCount(): Int {
            // Must match the cases in getPageTitle; any position beyond 2 would get an empty
            // title.
            return 3
        }

        // Pages are kept alive; nothing is torn down here.
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {

        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> "未处理"
                1 -> "已处理"
                2 -> "维持不变"
                else -> ""
            }
        }
    }
}
