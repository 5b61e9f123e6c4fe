/*
 * Builds a three-tab driver order screen in which each tab is a CarHailingList with its own
 * filter. onCreate fills args with one Bundle per tab, holding the filter extras and a title.
 * onCreateView builds a ViewPager with a TabLayout pinned to its top. onViewCreated attaches an
 * adapter that reads page count, titles and page arguments from args, so args must be filled
 * before the view is created.
 */
package com.obnevio.erp.ui.carhailing

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CarHailing
import com.obnevio.erp.ui.common.AppFragment
import com.yx.common.vo.UserInfo

class CarHailingDriverOrder : AppFragment() {
    companion object {
        private const val KEY_TITLE = "Title"
        private val LOG_TAG = CarHailingDriverOrder::class.java.simpleName
    }

    private val args = mutableListOf<Bundle>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First tab lists orders in every state where the current user's code is the driver.
        Bundle().apply {
            putInt(CarHailingList.EXTRA_STATE, CarHailing.STATE_ALL)
            putString(CarHailingList.EXTRA_DRIVER_ID, UserInfo.current(context).userCode)
            putString(KEY_TITLE, getString(R.string.my_order_list))
            args.add(this)
        }
        // Second tab lists orders waiting to be received, with no driver filter.
        Bundle().apply {
            putInt(CarHailingList.EXTRA_STATE, CarHailing.STATE_WAIT_RECEIVE)
            putString(KEY_TITLE, getString(R.string.order_state_wait_receive))
            args.add(this)
        }
        // Third tab carries only a title, so CarHailingList falls back to STATE_ALL with no user
        // filters.
        Bundle().apply {
            putString(KEY_TITLE, getString(R.string.tabAll))
            args.add(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ViewPager(context!!).apply {
            val tabLayout = TabLayout(requireContext())
            // A TabLayout placed inside the ViewPager with TOP gravity is laid out as a strip
            // above the pages and takes its tab titles from the adapter's getPageTitle.
            addView(tabLayout, ViewPager.LayoutParams().apply {
                gravity = Gravity.TOP
                width = ViewPager.LayoutParams.FILL_PARENT
                height = ViewPager.LayoutParams.WRAP_CONTENT
            })
            // FragmentPagerAdapter needs the container to have an id, and it uses that id to tag
            // the page fragments so they can be found again.
            id = R.id.view_pager
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view as ViewPager
        view.adapter = object : FragmentPagerAdapter(childFragmentManager) {

            // The pager calls this only when no fragment is already stored for the position, so
            // each page's Bundle is handed over once.
            override fun getItem(position: Int): Fragment {
                return CarHailingList().apply {
                    arguments = args[position]
                }
            }

            override fun getCount(): Int {
                return args.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                // A Bundle without a title gets an empty tab label.
                return args[position].getString(KEY_TITLE) ?: ""
            }
        }
    }
}
