/*
 * Asks the server whether a peer evaluation meeting can begin, then reshapes the screen to match
 * the returned state. On each start, checkState reads the meeting id from the fragment arguments
 * and sends it to the circle service on a background thread. Back on the UI thread, it passes the
 * parsed State to initViews, or shows the server message if the request fails. States 1 to 3 set
 * the description, hint and button, where the button either opens a user chooser dialog or repeats
 * the check. State 4 opens the assessment screen and closes the current activity.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiAssessmentCheck : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_assessment_check, container, false)
    }

    /**
     * The check runs in onStart rather than onCreateView, so coming back to this screen refreshes
     * the state.
     */
    override fun onStart() {
        super.onStart()
        checkState()
    }

    private fun checkState() {
        // The arguments must exist or this line throws; a missing meeting id key yields 0.
        val meetingId = arguments!!.getInt("KEY_MEETING_ID")

        doAsync {

            val maps = mutableMapOf<String, Any>()
            maps["MeetingId"] = meetingId
            val json = JSONObject(maps)
            // The request body holds only MeetingId and is wrapped together with the operation
            // name.
            val params = RequestUtil.createRequestParams2("SearchOA_CirclePlusPeerEvaluationIsCanBegin", json)

            val res = DataProvider.requestData("CirclePlusService.ashx", params)

            uiThread {
                if (res.code == 0) {
                    val jsonObjectResult = JSONObject(res.data)
                    // A missing State field gives -1, which falls to the else branch of initViews
                    // and shows the delayed error toast.
                    val state = jsonObjectResult.optInt("State", -1)
                    initViews(state)
                } else {
                    // context is null when the fragment was detached before the reply arrived, so
                    // the toast is skipped.
                    context?.let {
                        val toast = Toast.makeText(it, res.msg, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
    }

    private fun initViews(state: Int) {

        val btn_select_user = requireView().findViewById<AppCompatButton>(R.id.btn_select_user)

        // Leaves every view untouched when the layout has no such button.
        if (btn_select_user == null) {
            return
        }
        when (state) {
            1 -> {

                requireView().findViewById<AppCompatTextView>(R.id.tv_desc)?.let {
                    it.text = getString(R.string.text_circle_label_143)
                }
                requireView().findViewById<AppCompatTextView>(R.id.tv_hint)?.let {
                    it.text = getString(R.string.text_circle_label_146)
                }
                requireView().findViewById<AppCompatButton>(R.id.btn_select_user).let {
                    it.text = "选择打分人"
                }

                // A successful choice in the dialog repeats the check, so the screen moves on to
                // whatever state the server reports next.
                requireView().findViewById<AppCompatButton>(R.id.btn_select_user)?.setOnClickListener {
                    val dialog = DialogChooseAssessmentUser()
                    dialog.arguments = arguments
                    dialog.setSuccessListener(OnRequestSuccessListener {
                        checkState()
                    });
                    dialog.show(childFragmentManager, null)
                }
            }
            2 -> {

                requireView().findViewById<AppCompatTextView>(R.id.tv_desc)?.let {
                    it.text = "会议等待中"
                }
                requireView().findViewById<AppCompatTextView>(R.id.tv_hint)?.let {
                    it.text = getString(R.string.text_circle_label_145)
                }
                requireView().findViewById<AppCompatButton>(R.id.btn_select_user).let {
                    it.text = "开始打分"
                }

                // This button only repeats the check; while the server still answers 2, the same
                // screen is shown again.
                requireView().findViewById<AppCompatButton>(R.id.btn_select_user)?.setOnClickListener {
                    checkState()
                }
            }
            3 -> {

                requireView().findViewById<AppCompatTextView>(R.id.tv_desc)?.let {
                    it.text = getString(R.string.text_circle_label_144)
                }
                requireView().findViewById<AppCompatTextView>(R.id.tv_hint)?.let {
                    it.text = ""
                }
                requireView().findViewById<AppCompatButton>(R.id.btn_select_user).let {
                    it.text = "重新选择打分人 "
                }
                requireView().findViewById<AppCompatButton>(R.id.btn_select_user)?.setOnClickListener {
                    val dialog = DialogChooseAssessmentUser()
                    // The dialog receives the same arguments bundle, meeting id included.
                    dialog.arguments = arguments
                    dialog.setSuccessListener(OnRequestSuccessListener {
                        checkState()
                    });
                    dialog.show(childFragmentManager, null)

                }
            }
            4 -> {
                // This writes into the shared arguments bundle before passing it on, so the opened
                // screen receives this value along with the title.
                arguments!!.putInt("KEY_STRING_1", 4)
                val intent = IntentHelper.startFragment(context, arguments, UIAssessment::class.java.name, arguments!!.getString("KEY_TITLE", "同侪评估会议"))
                context?.startActivity(intent)
                // Finishing the activity keeps the back button from returning to this check
                // screen.
                activity?.finish()
            }
            else -> {
                // Handler() binds to the current thread's looper, which is the main thread here
                // because initViews runs inside uiThread; the toast appears after 3000 ms.
                Handler().postDelayed({
                    context?.let {
                        val toast = Toast.makeText(it, "数据错误", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }, 3000)
            }
        }
    }


}
