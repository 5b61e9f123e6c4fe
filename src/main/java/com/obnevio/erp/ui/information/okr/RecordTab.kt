/*
 * Shows two swipeable tabs, month and week, each an UIRecordList page that shares this fragment's
 * KEY_TYPE and differs only in KEY_DTYPE: 1 for the first tab, 2 for the second.
 */
package com.obnevio.erp.ui.information.okr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.find

class RecordTab : BaseFragment() {
    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tab_top_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vp = view.find<ViewPager>(R.id.vp_content)
        // childFragmentManager makes the pages children of this fragment, not of its activity.
        vp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // arguments!! throws without arguments; a missing KEY_TYPE defaults to 0.
                return Fragment.instantiate(context, UIRecordList::class.java.name, bundleOf("KEY_TYPE" to arguments!!.getInt("KEY_TYPE", 0), "KEY_DTYPE" to (if (position == 0) 1 else 2)))
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return getString(
                    if (position == 0) R.string.title_month else R.string.title_week
                )
            }

            // Must match the position checks above, which only tell position 0 apart from the
            // rest.
            override fun getCount(): Int {
                return 2
            }

        }
    }
}
