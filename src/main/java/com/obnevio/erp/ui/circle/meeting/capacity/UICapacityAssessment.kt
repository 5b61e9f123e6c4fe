/*
 * Shows two pages of UICapacityAssessmentItemView for one meeting, built from the same meeting id
 * and differing only in KEY_TYPE, and can offer a menu action to end the meeting. Ending runs as a
 * chain: check1 queries the repository with 1, and if the returned text is empty it moves on to
 * check2, which queries with 2. If that text is also empty, end() asks for confirmation, sends the
 * end request and finishes the host activity on success. Non-empty text is shown in a dialog whose
 * positive button goes straight to end(). Each failed request shows a toast with the result
 * message or a default string.
 */
package com.obnevio.erp.ui.circle.meeting.capacity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.v2.ui.BaseFragment

import org.jetbrains.anko.alert
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton

class UICapacityAssessment : BaseFragment() {

    /**
     * Lazy, so the arguments are read on first use; it throws if the fragment has no arguments,
     * and getInt gives 0 when the key is missing.
     */
    internal val meetingId : Int by lazy { arguments!!.getInt("KEY_MEETING_ID") }

    /**
     * One repository per fragment, shared by check1, check2 and end.
     */
    val repository = PeerMeetingRepository()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_capacity_assessment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The menu appears only when KEY_FROM is true; a missing key reads as false, so there is
        // no menu.
        setHasOptionsMenu(arguments!!.getBoolean("KEY_FROM"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both pages are built once and kept in this list, so getItem always hands back the same
        // two instances.
        val fragments = mutableListOf<Fragment>(
            UICapacityAssessmentItemView().apply {
                arguments = bundleOf(UICapacityAssessmentItemView.KEY_ID to meetingId, UICapacityAssessmentItemView.KEY_TYPE to UICapacityAssessmentItemView.TYPE_CAPACITY)
            },
            UICapacityAssessmentItemView().apply {
                arguments = bundleOf(UICapacityAssessmentItemView.KEY_ID to meetingId, UICapacityAssessmentItemView.KEY_TYPE to UICapacityAssessmentItemView.TYPE_SALARY)
            }
        )

        // childFragmentManager makes the pages children of this fragment; the ?. skips the step if
        // the layout has no such view.
        requireView().findViewById<ViewPager>(R.id.vpMeeting)?.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            // Position 0 is titled for the TYPE_CAPACITY page, and any other position gets the
            // second title.
            override fun getPageTitle(position: Int): CharSequence = if (position == 0) "能力打分" else "工资打分"

            // This is fixed at 2 to match the list; adding a page means changing both.
            override fun getCount(): Int = 2
        }

        requireView().findViewById<ViewPager>(R.id.vpMeeting)?.currentItem = 0

        // This runs after the adapter is set, so the tabs take their labels from getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tlType)?.setupWithViewPager(requireView().findViewById(R.id.vpMeeting))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The item id is the one matched in onOptionsItemSelected.
        menu!!.add(
            Menu.NONE,
            R.integer.actionSettings,
            Menu.NONE,
            "结束会议"
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // Returning true marks the selection as handled.
            R.integer.actionSettings -> {
                check1()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun check1 () {
        val liveData = repository.searchEvaluationScoreByMId(meetingId, 1)
        // Uses the fragment as lifecycle owner, so the callback stops with the fragment.
        liveData.observe(this, object : Observer<RepoResult<String>> {
            override fun onChanged(result: RepoResult<String>?) {
                if (result != null && result.isSuccess) {
                    // Null or empty data means nothing to report: data "" leads to check2, while
                    // any text opens the dialog.
                    if (TextUtils.isEmpty(result.data)) {
                        check2()
                    } else {
                        context?.alert(message = result.data!!) {
                            title = "提示"
                            // This path calls end() directly, so check2 is not run.
                            positiveButton("结束会议") {
                                end()
                            }
                            negativeButton("取消") {
                            }
                        }?.show()
                    }
                } else {
                    context?.let {
                        // Uses requestError when the result or its message is null.
                        val message = result?.message ?: getString(R.string.requestError)
                        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    private fun check2 () {
        val liveData = repository.searchEvaluationScoreByMId(meetingId, 2)
        liveData.observe(this, object : Observer<RepoResult<String>> {
            override fun onChanged(result: RepoResult<String>?) {
                if (result != null && result.isSuccess) {
                    if (TextUtils.isEmpty(result.data)) {
                        // Both queries came back empty, so only the confirmation step remains.
                        end()
                    } else {
                        context?.alert(message = result.data!!) {
                            title = "提示"
                            positiveButton("结束会议") {
                                end()
                            }
                            negativeButton("取消") {
                            }
                        }?.show()
                    }
                } else {
                    context?.let {
                        val message = result?.message ?: getString(R.string.requestError)
                        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    private fun end () {
        context?.alert(message = "确定要结束当前会议？") {
            title = "提示"
            yesButton {
                // The end request is sent only after the user confirms.
                repository.updatePeerEvaluationScoreEndByMId(meetingId)
                    .observe(this@UICapacityAssessment, object : Observer<RepoResult<Any?>> {
                        override fun onChanged(result: RepoResult<Any?>?) {
                            if (result != null && result.isSuccess) {
                                // Finishing the activity closes the whole screen, not just this
                                // fragment.
                                activity?.finish()
                            } else {
                                context?.let {
                                    val message = result?.message ?: getString(R.string.requestError)
                                    Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    })
            }
            // Only dismisses the dialog.
            noButton {  }
        }?.show()
    }
}
