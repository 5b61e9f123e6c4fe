/*
 * Hosts a four-page ViewPager of meeting lists and keeps it in step with a row of radio buttons.
 * Clicking a button moves the pager. Swiping to a page checks the matching button and calls that
 * page's autoLoad. The circle code from the arguments goes into every page's bundle and into
 * CircleMeetingAdd, whose success callback forces the first page to reload through refreshItem.
 * Page fragments are found by class name, and the two ListCircleMeeting pages are told apart by
 * their "KEY_STRING_0" argument.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.michael.library.tab.DataLoader
import com.michael.library.tab.TabItemModel
import com.michael.library.tab.TabedFragmentAdapter
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.ui.circle.meeting.capacity.UICapacityList
import com.obnevio.erp.ui.circle.meeting.evaluation.UIEvaluationList
import org.jetbrains.anko.bundleOf

class FragMeetingTab: CircleFragment() {
    override fun onRefresh() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_circle_meeting_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the fragment has no arguments bundle; a missing key gives an empty
        // code.
        val circleCode = arguments!!.getString("KEY_CODE", "")
        requireView().findViewById<AppCompatTextView>(R.id.tv_add_new_meeting).setOnClickListener {
            // Position 0 is the ListCircleMeeting page with KEY_STRING_0 = 1, so only that page is
            // reloaded after a successful add, whichever page is showing.
            CircleMeetingAdd.newInstance(this@FragMeetingTab, circleCode, object : OnRequestSuccessListener {
                override fun success() {
                    refreshItem(0)
                }
            })
        }
        // Buttons map to pager indices 0 to 3 in the same order as the models list. The when
        // blocks in onPageSelected and pageFragment use the same order, so all four must change
        // together.
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_current_meeting).setOnClickListener {
            requireView().findViewById<ViewPager>(R.id.vp_items).currentItem = 0
        }
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_history_meeting).setOnClickListener {
            requireView().findViewById<ViewPager>(R.id.vp_items).currentItem = 1
        }
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_evaluation_meeting).setOnClickListener {
            requireView().findViewById<ViewPager>(R.id.vp_items).currentItem = 2
        }
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_evaluation_capacity).setOnClickListener {
            requireView().findViewById<ViewPager>(R.id.vp_items).currentItem = 3
        }

        // Setting isChecked from code does not fire the click listener, so this only marks page 0
        // as selected without moving the pager.
        requireView().findViewById<AppCompatRadioButton>(R.id.rb_current_meeting).isChecked = true

        // KEY_STRING_0 becomes ListCircleMeeting.logicType, with 1 for current meetings and 2 for
        // history. The evaluation and capacity pages also get 2, but pageFragment does not check
        // it for them.
        val models = listOf(
                TabItemModel(ListCircleMeeting::class.java.name, bundleOf("KEY_STRING_0" to 1, "KEY_CODE" to circleCode), R.string.text_circle_tab_current_meeting, 0, R.color.tab_item_text_selector, 0),
                TabItemModel(ListCircleMeeting::class.java.name, bundleOf("KEY_STRING_0" to 2, "KEY_CODE" to circleCode), R.string.text_circle_tab_history_meeting, 0, R.color.tab_item_text_selector, 0),
                TabItemModel(UIEvaluationList::class.java.name, bundleOf("KEY_STRING_0" to 2, "KEY_CODE" to circleCode), R.string.text_circle_label_94, 0, R.color.tab_item_text_selector, 0),
                TabItemModel(UICapacityList::class.java.name, bundleOf("KEY_STRING_0" to 2, "KEY_CODE" to circleCode), R.string.text_circle_label_124, 0, R.color.tab_item_text_selector, 0)
        )

        requireView().findViewById<ViewPager>(R.id.vp_items).adapter = TabedFragmentAdapter(context, childFragmentManager, models)
        // Keeps two pages on each side alive. Starting at page 0, pages 1 and 2 exist but page 3
        // does not, so pageFragment can return null for a distant page.
        requireView().findViewById<ViewPager>(R.id.vp_items).offscreenPageLimit = 2


        // This listener is not called for the initial page 0. That page loads itself from its own
        // onStart, because its logicType is 1.
        requireView().findViewById<ViewPager>(R.id.vp_items).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        // Checking the button here does not trigger its click listener, so there
                        // is no loop back into currentItem.
                        requireView().findViewById<AppCompatRadioButton>(R.id.rb_current_meeting).isChecked = true
                        onTabChanged(position)
                    }
                    1 -> {
                        requireView().findViewById<AppCompatRadioButton>(R.id.rb_history_meeting).isChecked = true
                        onTabChanged(position)
                    }
                    2 -> {
                        requireView().findViewById<AppCompatRadioButton>(R.id.rb_evaluation_meeting).isChecked = true
                        onTabChanged(position)
                    }
                    3 -> {
                        requireView().findViewById<AppCompatRadioButton>(R.id.rb_evaluation_capacity).isChecked = true
                        onTabChanged(position)
                    }
                }
            }
        })
    }

    private fun onTabChanged(position: Int) {
        // Looks up the page's child fragment; a position not yet created is ignored.
        // autoLoad reloads only stale pages, unlike refreshItem which always reloads.
        when (val frag = pageFragment(position)) {
            is DataLoader -> frag.autoLoad()
        }
    }

    /**
     * Searches only the child fragments added so far. Returns the first match, or null for a page
     * not yet created or a position outside 0 to 3.
     */
    private fun pageFragment(position: Int): Any? = childFragmentManager.fragments.firstOrNull {
        when (position) {
            0 -> it.javaClass.name == ListCircleMeeting::class.java.name && it.arguments?.getInt("KEY_STRING_0") == 1
            1 -> it.javaClass.name == ListCircleMeeting::class.java.name && it.arguments?.getInt("KEY_STRING_0") == 2
            2 -> it.javaClass.name == UIEvaluationList::class.java.name
            3 -> it.javaClass.name == UICapacityList::class.java.name
            else -> false
        }
    }

    /**
     * Internal so other classes in the module can force a page to reload. A null result or a
     * fragment that is not a DataLoader is ignored.
     */
    internal fun refreshItem(position: Int) {
        when(val frag = pageFragment(position)) {
            is DataLoader -> frag.onTabchanged()
        }
    }

}
