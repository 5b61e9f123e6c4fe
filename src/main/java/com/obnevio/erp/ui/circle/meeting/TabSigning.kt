/*
 * Shows a dialog in which the current user picks one of four sign types for a meeting and saves
 * it. onViewCreated finds the user's entries in the meeting's userSub list. If there are none, it
 * disables the choices and hides save; otherwise it pre-checks the button for the first entry's
 * qsType. save maps the checked button to a value from 1 to 4 and sends it with the meeting id on
 * a background thread. On the UI thread it then shows a toast and, only when the code is 0, calls
 * callback.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TabSigning : DialogFragment() {

    /**
     * Set by the host to be told after a successful save; null means no notification.
     */
    var callback: OnRequestSuccessListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_meeting_tab_signing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val isSigningNeeded = MeetingFragment.mMeetingModel!!.userSub?.filter {
            it.userId == UserInfo.current(requireContext()).userCode
        }
        // A null userSub makes isSigningNeeded null, so the controls stay enabled and qsType falls
        // back to 0, which clears the selection.
        if (isSigningNeeded != null && isSigningNeeded.isEmpty()) {
            requireView().findViewById<RadioGroup>(R.id.rg_parent).isEnabled = false
            requireView().findViewById<RadioButton>(R.id.rb_1).isEnabled = false
            requireView().findViewById<RadioButton>(R.id.rb_2).isEnabled = false
            requireView().findViewById<RadioButton>(R.id.rb_3).isEnabled = false
            requireView().findViewById<RadioButton>(R.id.rb_4).isEnabled = false
            requireView().findViewById<AppCompatButton>(R.id.btn_save).visibility = View.GONE
            return
        }

        // get(0) is reached only with a non-empty list here, so the first matching entry decides
        // the preset.
        val qsType = isSigningNeeded?.get(0)?.qsType ?: 0

        when (qsType) {
            1 -> {
                requireView().findViewById<RadioButton>(R.id.rb_1).isChecked = true
            }
            2 -> {
                requireView().findViewById<RadioButton>(R.id.rb_2).isChecked = true
            }
            3 -> {
                requireView().findViewById<RadioButton>(R.id.rb_3).isChecked = true
            }
            4 -> {
                requireView().findViewById<RadioButton>(R.id.rb_4).isChecked = true
            }
            else -> {
                // Any qsType outside 1 to 4, such as the fallback 0, leaves no option checked.
                requireView().findViewById<RadioGroup>(R.id.rg_parent).clearCheck()
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_save).setOnClickListener {
            save()
        }
    }

    private fun save() {
        val checkId = requireView().findViewById<RadioGroup>(R.id.rg_parent).checkedRadioButtonId
        // checkedRadioButtonId is -1 when nothing is checked, which matches no button and yields
        // -1.
        val signType = when (checkId) {
            requireView().findViewById<RadioButton>(R.id.rb_1).id -> {
                1
            }
            requireView().findViewById<RadioButton>(R.id.rb_2).id -> {
                2
            }
            requireView().findViewById<RadioButton>(R.id.rb_3).id -> {
                3
            }
            requireView().findViewById<RadioButton>(R.id.rb_4).id -> {
                4
            }
            else -> {
                -1
            }
        }

        if (signType == -1) {
            context?.let {
                Toast.makeText(context, "没有选中任何一项", Toast.LENGTH_SHORT).show()
            }
            return
        }

        val params = mutableMapOf<String, Any>()
        // Arguments must be present (`!!` throws otherwise); a missing KEY_ID reads as 0 under
        // Bundle's default.
        params["MeetingId"] = arguments!!.getInt("KEY_ID")
        params["SignType"] = signType

        // The HTTP call runs off the main thread; uiThread posts the result back for the toasts
        // and callback.
        doAsync {
            val res = CircleHttpUtil.saveMeetingSigning(params)

            uiThread {
                if (res.code == 0) {
                    // Toasts are skipped when the dialog is no longer attached and context is
                    // null.
                    context?.let {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                    }
                    callback?.success()
                } else {
                    // On failure the server's msg is shown and callback is not called.
                    context?.let {
                        Toast.makeText(context, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
