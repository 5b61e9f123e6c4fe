/*
 * Builds one radio button and one pager page for each entry in MeetingFragment.mMeetingModel's
 * circleSub list, and keeps the two in step by index. Each page is a ProListInMeeting fragment
 * that TabedFragmentAdapter creates from a TabItemModel whose bundle holds the entry's code and
 * index. Clicking a button moves the pager to that index. Selecting a page checks the matching
 * button and asks the child fragment at that position to autoLoad. mMeetingModel and its circleSub
 * must be set before the view is created, because the `!!` operators throw on null.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.michael.library.tab.DataLoader
import com.michael.library.tab.TabItemModel
import com.michael.library.tab.TabedFragmentAdapter
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.view.RadioGroupEx
import org.jetbrains.anko.bundleOf

class TabPro : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.fragment_circle_meeting_tab_pro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = requireView().findViewById<AppCompatTextView>(R.id.tv_title)
        title.visibility = View.GONE

        var list = mutableListOf<TabItemModel>()
        // Old buttons are removed first so that button child indexes start at 0 and match pager
        // positions when the view is rebuilt.
        requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).removeAllViews()
        for (mod in MeetingFragment.mMeetingModel!!.circleSub!!) {
            val rbItem = AppCompatRadioButton(requireContext())
            rbItem.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.radio_button_circle_orange)
            rbItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            rbItem.buttonDrawable = null
            rbItem.setPadding(10, 10, 10, 10)
            rbItem.text = mod.proName
            // indexOf returns the first entry equal to mod, so it matches the loop position only
            // when the entries are distinct.
            val index = MeetingFragment.mMeetingModel!!.circleSub!!.indexOf(mod)
            rbItem.setOnClickListener {
                val vp = requireView().findViewById<ViewPager>(R.id.vp_items)
                vp.currentItem = index
            }
            requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).addView(
                rbItem
            )

            val tabItemModel = TabItemModel(
                ProListInMeeting::class.java.name,
                bundleOf("KEY_CODE" to mod.code!!, "KEY_STRING_0" to index),
                R.string.text_circle_tab_current_meeting,
                0,
                R.color.tab_item_text_selector,
                0
            )

            list.add(tabItemModel)
        }

        val vpItems = requireView().findViewById<ViewPager>(R.id.vp_items)
        vpItems.adapter = TabedFragmentAdapter(requireContext(), childFragmentManager, list)
        // Keeps up to five pages on each side of the current one alive, so their fragments are not
        // rebuilt when the user swipes back.
        vpItems.offscreenPageLimit = 5
        requireView().findViewById<ViewPager>(R.id.vp_items)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // The cast relies on the group's children being exactly the radio buttons,
                    // added in the same order as the pages.
                    val item =
                        requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem)
                            .getChildAt(position) as AppCompatRadioButton
                    item.isChecked = true

                    onTabChanged(position)
                }
            })

        // The first button is checked by hand because onPageSelected does not fire for the initial
        // page 0.
        if (list.isNotEmpty()) {
            val item =
                requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem)
                    .getChildAt(0) as AppCompatRadioButton
            item.isChecked = true

        }
    }

    private fun onTabChanged(position: Int) {
        val fragmentList = childFragmentManager.fragments
        // Fragments may not exist yet for far pages; for example, position 3 with only two
        // attached fragments returns without loading.
        if (position >= fragmentList.size) return

        val f = fragmentList[position]

        // Only children that implement DataLoader are loaded; this assumes the fragment list order
        // follows the pager order.
        if (f is DataLoader) {
            f.autoLoad()
        }
    }
}
