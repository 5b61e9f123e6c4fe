/*
 * Shows a storage list under tabs, putting a new StorageListFragment into the container whenever a
 * tab is chosen. onViewCreated installs the first list from configForWarehousing(1) and only then
 * registers itself as tab listener, so the opening list does not come from onTabSelected.
 */
package com.obnevio.erp.v2.ui.warehouse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment

class SimpleStorageFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sample_storage, container, false)}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction()
            .replace(R.id.container,
                StorageListFragment.newInstance(true, StorageListFragment.FilterConfig.configForWarehousing(1)))
            .commitNow()

        this.view!!.findViewById<TabLayout>(R.id.tabs)
            .addOnTabSelectedListener(this)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab counts as tab 0. Tab 0 gives flags 1 and the true variant; any other position
        // gives flags 4 and the false variant, both with an empty list.
        val tabIndex = tab?.position ?: 0
        val filterFlags = if (tabIndex==0) 1 else 4
        childFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                if (tabIndex == 0) StorageListFragment.newInstance(true, emptyList(), filterFlags)
                else StorageListFragment.newInstance(false, emptyList(), filterFlags))
            .commitNow()
    }

    /**
     * Reselecting does nothing, so tapping the current tab keeps the existing list instead of
     * replacing it.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
