/*
 * Feeds a pager with one fragment per TabItemModel. getItem builds each fragment from the model's
 * class name and arguments, while getCount and getPageTitle read the same list.
 */
package com.obnevio.erp.chenjie.ui

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CommonViewPagerAdapter(fm:FragmentManager, val context:Context, val models:List<TabItemModel>):FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        val model = models[position]
        return Fragment.instantiate(context, model.clazz, model.args)
    }

    override fun getCount(): Int {
        return models.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return models[position].title
    }

    /**
     * Not calling super skips the base class's removal of the fragment and its saved state.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // pages are kept alive; nothing is destroyed here
    }
}
