/*
 * Shows a full-screen dialog with three evaluation pages in a ViewPager, switched by three radio
 * buttons built in code. Button order and page order match, so radio-group child n and page n
 * belong together. Clicking a button sets the pager's current page. The pager's page callback then
 * checks the button with that index and asks the matching child fragment to load. All three pages
 * receive this dialog's own arguments.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.michael.library.tab.DataLoader
import com.michael.library.tab.TabItemModel
import com.michael.library.tab.TabedFragmentAdapter
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.view.RadioGroupEx

class FragMeetingEvaluateTab : DialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created. STYLE_NO_FRAME combined
        // with a Holo light theme gives a frameless dialog.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_circle_meeting_tab_pro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_label_104)
        // Clears the group so that it holds only the three buttons added below, keeping child
        // indexes equal to page indexes.
        requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).removeAllViews()
        // The three blocks differ only in label and target page. Padding is in pixels: 50
        // horizontally and 20 vertically.
        AppCompatRadioButton(context).apply {
            background = ContextCompat.getDrawable(this@FragMeetingEvaluateTab.context!!, R.drawable.radio_button_circle_orange)
            setTextColor(ContextCompat.getColor(this@FragMeetingEvaluateTab.context!!, R.color.black))
            buttonDrawable = null
            setPadding(50, 20, 50, 20)
            text = getString(R.string.text_circle_label_96)
            setOnClickListener {
                requireView().findViewById<ViewPager>(R.id.vp_items).currentItem = 0
            }
            requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).addView(this)
        }
        AppCompatRadioButton(context).apply {
            background = ContextCompat.getDrawable(this@FragMeetingEvaluateTab.context!!, R.drawable.radio_button_circle_orange)
            setTextColor(ContextCompat.getColor(this@FragMeetingEvaluateTab.context!!, R.color.black))
            buttonDrawable = null
            setPadding(50, 20, 50, 20)
            text = getString(R.string.text_circle_label_97)
            setOnClickListener {
                requireView().findViewById<ViewPager>(R.id.vp_items).currentItem = 1
            }
            requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).addView(this)
        }
        AppCompatRadioButton(context).apply {
            background = ContextCompat.getDrawable(this@FragMeetingEvaluateTab.context!!, R.drawable.radio_button_circle_orange)
            setTextColor(ContextCompat.getColor(this@FragMeetingEvaluateTab.context!!, R.color.black))
            buttonDrawable = null
            setPadding(50, 20, 50, 20)
            text = getString(R.string.text_circle_label_98)
            setOnClickListener {
                requireView().findViewById<ViewPager>(R.id.vp_items).currentItem = 2
            }
            requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).addView(this)
        }
        // Order must match the buttons above: ListEvaluationRank at 0, ListEvaluationTome at 1,
        // ListEvaluationFromMe at 2.
        val items = listOf(
            TabItemModel(ListEvaluationRank::class.java.name, arguments, R.string.text_circle_label_96, 0, R.color.tab_item_text_selector, 0),
            TabItemModel(ListEvaluationTome::class.java.name, arguments, R.string.text_circle_label_97, 0, R.color.tab_item_text_selector, 0),
            TabItemModel(ListEvaluationFromMe::class.java.name, arguments, R.string.text_circle_label_98, 0, R.color.tab_item_text_selector, 0)
        )
        requireView().findViewById<ViewPager>(R.id.vp_items).adapter = TabedFragmentAdapter(context, childFragmentManager, items)
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // never destroys a neighbouring page.
        requireView().findViewById<ViewPager>(R.id.vp_items).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.vp_items).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The cast relies on every child of the group being an AppCompatRadioButton. For
                // example, position 1 checks the second button added.
                val radioButton = requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).getChildAt(position) as AppCompatRadioButton
                radioButton.isChecked = true
                onTabChanged(position)
            }
        })
        // The listener is added after the adapter, and setting an adapter does not call
        // onPageSelected. Page 0's button is therefore checked here by hand, and autoLoad is not
        // triggered for page 0. The items list holds three entries, so this branch always runs.
        if (items.isNotEmpty()) {
            val radioButton = requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).getChildAt(0) as AppCompatRadioButton
            radioButton.isChecked = true
        }
    }

    private fun onTabChanged(position: Int) {
        // Indexes childFragmentManager.fragments by page position. If fewer fragments are attached
        // than the position needs, for example position 2 with only two fragments, it returns
        // without loading anything.
        if (position >= childFragmentManager.fragments.size) {
            return
        }
        val fragment = childFragmentManager.fragments[position]
        // Only pages that implement DataLoader get autoLoad; all other pages are left untouched.
        if (fragment is DataLoader) {
            fragment.autoLoad()
        }
    }
}
