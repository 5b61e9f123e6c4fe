/*
 * Supplies pager tabs from triples, where first is the tab title, second a fragment class name,
 * and third that fragment's argument Bundle.
 */
package com.obnevio.erp.ui.feedback

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import kotlin.Triple

class FeedbackTabAdapter(fm: FragmentManager, private val context: Context, private val models: List<Triple<String, String, Bundle>>) : FragmentStatePagerAdapter(fm) {


    /**
     * The fragment is built by class name, so second must name a Fragment subclass. The third
     * value becomes that fragment's arguments.
     */
    override fun getItem(position: Int): Fragment = Fragment.instantiate(context, models[position].second, models[position].third)

    override fun getCount(): Int = models.size

    override fun getPageTitle(position: Int): CharSequence {
        return models[position].first
    }

}
