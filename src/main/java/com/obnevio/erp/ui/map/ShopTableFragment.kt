/*
 * Shows shops from a JSON array, passed in the host activity's intent, on two tabs. onCreateView
 * inflates the binding, reads the "json" extra and hands it to pare, which sorts each entry into
 * one of two lists by comparing openDay with newDay. init then builds one ContantShopFragment per
 * list and wires them to the ViewPager and TabLayout. pare clears and refills the list fields, and
 * init needs binding to be set first. The toolbar menu opens MapFragment or EditCustomerFragment.
 */
package com.obnevio.erp.ui.map

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.obnevio.erp.R
import com.obnevio.erp.databinding.ShopTableFragmentBinding
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.UserInfoDistanceModel
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.information.design.adapter.ViewPagerFragmentAdapter
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.ui.customerinfo.EditCustomerFragment
import com.obnevio.erp.v2.utils.NavHelper

import org.json.JSONArray
import org.json.JSONException

class ShopTableFragment : AbsFragment(), TabLayout.OnTabSelectedListener {
    private var binding: ShopTableFragmentBinding? = null
    /**
     * Entries whose openDay exceeds newDay; shown on the first tab.
     */
    private val userInfoDistanceModelListOld = java.util.ArrayList<UserInfoDistanceModel>()
    /**
     * Entries whose openDay is at most newDay; shown on the second tab.
     */
    private val userInfoDistanceModelListNew = java.util.ArrayList<UserInfoDistanceModel>()
    private val mFragments = java.util.ArrayList<Fragment>()
    override fun getTitle(): String? {
        return getString(R.string.shoptable)
    }

    override fun onRequestResult(result: RequestResult) {}
    /**
     * Item ids 3 and 4 must match the cases in onOptionsItemSelected; clearing first drops any
     * items already in the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.clear()
        var item = menu.add(0, 3, 0, R.string.change)
        item.setIcon(R.drawable.icon_switch)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item = menu.add(0, 4, 0, R.string.action_add)
        item.setIcon(R.drawable.icon_menu_add)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Built for every selection but only used for id 3.
        val intent = Intent(getContext(), ContentActivity::class.java)
        when (item!!.itemId) {
            3 -> {
                // ContentActivity learns which fragment class to host through this extra, here
                // MapFragment.
                intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    MapFragment::class.java.name
                )
                ActivityCompat.startActivity(getActivity()!!, intent, null)
            }
            4 -> {
                NavHelper.navToFragmentCommon(
                    getContext(),
                    EditCustomerFragment::class.java,
                    "新增客户"
                )
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks both handled ids as consumed.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // binding must exist before pare runs, because init dereferences it.
        binding = ShopTableFragmentBinding.inflate(inflater, container, false)
        val intent = getActivity()!!.intent
        val bundle = intent.extras
        // Throws if the activity was started without extras; the value must be a JSON array of
        // shop objects.
        val json = bundle!!.getString("json")
        pare(json)
        return binding!!.root
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun getToolbarId(): Int {
        return com.yx.common.R.id.toolbar
    }

    override fun hasToolBar(): Boolean {
        return true
    }

    // Splits shops into established ones (open longer than the new-shop period) and new ones
    private fun pare(data: String?) {
        try {
            // Malformed JSON raises JSONException, caught below, so init never runs and no tabs
            // are built.
            val jsonArray = JSONArray(data)
            // Clearing all three lists first keeps a repeated call from duplicating entries or
            // fragments.
            userInfoDistanceModelListOld.clear()
            userInfoDistanceModelListNew.clear()
            mFragments.clear()
            for (j in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(j)
                val userInfoDistanceModel = UserInfoDistanceModel(jsonObject)
                // Strictly greater: openDay 31 with newDay 30 goes to the first list, while 30
                // with 30 goes to the second.
                if (userInfoDistanceModel.openDay > userInfoDistanceModel.newDay) {
                    userInfoDistanceModelListOld.add(userInfoDistanceModel)
                } else {
                    userInfoDistanceModelListNew.add(userInfoDistanceModel)
                }
            }
            init()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun init() {
        val titles = java.util.ArrayList<String>()
        titles.add("已开店铺")
        titles.add("新开店铺")
        val mContantShopFragmentOne = ContantShopFragment()
        // Each page gets the list field itself, filled by pare just before this call.
        mContantShopFragmentOne.list = userInfoDistanceModelListOld
        val mContantShopFragmentTwo = ContantShopFragment()
        mContantShopFragmentTwo.list = userInfoDistanceModelListNew
        mFragments.add(mContantShopFragmentOne)
        mFragments.add(mContantShopFragmentTwo)
        // A limit of 2 keeps both pages alive while swiping between them.
        binding!!.viewPager.setOffscreenPageLimit(2)
        binding!!.viewPager.setAdapter(
            ViewPagerFragmentAdapter(
                childFragmentManager,
                mFragments,
                titles
            )
        )
        // Pager swipes move the tab indicator along with the page.
        binding!!.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding!!.tabLayout))
        binding!!.tabLayout.addTab(binding!!.tabLayout.newTab().setText(titles[0]))
        binding!!.tabLayout.addTab(binding!!.tabLayout.newTab().setText(titles[1]))
        binding!!.tabLayout.setTabTextColors(Color.GRAY, Color.BLUE)
        binding!!.tabLayout.setTabMode(TabLayout.MODE_FIXED)
        // Makes the tab strip follow the adapter's pages and their titles.
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
        // Registers this fragment so that onTabSelected drives the pager.
        binding!!.tabLayout.setOnTabSelectedListener(this)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Moves the pager to the tapped tab's index, keeping the two in step.
        binding!!.viewPager.setCurrentItem(binding!!.tabLayout.selectedTabPosition)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
