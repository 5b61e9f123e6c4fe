/*
 * Fragment that adds a new program entry, reusing a shared add-item layout where it shows only the
 * name field and a picker list, and hides the description and start sections. The user must first
 * pick an entry through selectCircle, which sets paramsCircleCode. The create button then runs
 * createNewItem. That calls checkParams, which fills the inherited params map, and sends the map
 * to the service on a background thread. The result is handled back on the UI thread.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.ui.circle.meeting.MeetingFragment
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class DialogAddNewProgram : BaseAddNewFrag() {

    /**
     * Code of the chosen picker entry. It stays empty until selectCircle stores one, and
     * checkParams rejects the form while it is empty.
     */
    private var paramsCircleCode = ""

    override fun getOkBtn(): Button {
        return requireView().findViewById(R.id.btn_create)
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById(R.id.btn_cancel)
    }

    override fun checkParams(): Boolean {

        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()

        // The name is trimmed first, so a name of only spaces counts as empty and fails the check.
        return if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(paramsCircleCode)) {
            // arguments!! throws if the fragment was created without arguments. If the KEY_ID key
            // is absent, Bundle.getInt returns 0.
            params = 
                mapOf(
                    "SId" to arguments!!.getInt("KEY_ID"),
                    "PCode" to paramsCircleCode,
                    "ProName" to name
                )
            
            true
        } else {
            context?.let {
                Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show()
            }

            false
        }
    }

    override fun createNewItem() {
        if (checkParams()) {
            // Disabling both buttons blocks repeated taps from sending duplicate requests while
            // one is in flight.
            getOkBtn().isEnabled = false
            getCancelBtn().isEnabled = false

            // The network call runs off the main thread, and uiThread switches back to it before
            // any toast or view is touched.
            doAsync {
                val requestParams = RequestUtil.createRequestParams2("SaveOA_MeetingSubAndTension", JSONObject(params))

                val res = DataProvider.requestData("CirclePlusService.ashx", requestParams)

                uiThread {
                    // A code of 0 counts as success. Any other code shows res.msg and lets the
                    // user retry.
                    if (res.code == 0) {
                        context?.let {
                            Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show()
                        }

                        // Dismissal waits 2500 ms so the success toast can be seen first.
                        Handler().postDelayed({ dismissCustom() }, 2500)
                    }
                    else {
                        context?.let {
                            Toast.makeText(it, "添加失败:${res.msg}", Toast.LENGTH_SHORT).show()
                        }

                        // The fragment's view may be gone by the time the response arrives.
                        // getOkBtn calls requireView, which would throw in that case.
                        if (view != null) {
                            getOkBtn().isEnabled = true
                            getCancelBtn().isEnabled = true
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_circle_add_new_item0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_add_new_program)

        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_name).visibility = View.VISIBLE


        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).text = getString(R.string.text_circle_label_22)
        requireView().findViewById<AppCompatEditText>(R.id.et_description).visibility = View.GONE

        requireView().findViewById<LinearLayoutCompat>(R.id.ll_select_circle).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_select_circle).text = getString(R.string.text_circle_label_87)
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).setOnClickListener {
            selectCircle()
        }

        requireView().findViewById<LinearLayoutCompat>(R.id.ll_start).visibility = View.GONE

        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = AdapterSelectUser()

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
            createNewItem()
        }
    }

    override fun selectCircle() {
        // mMeetingModel!! throws if no meeting model is set. A null circleSub list means no dialog
        // is shown.
        val items = MeetingFragment.mMeetingModel!!.circleSub

        items?.let {
            // Labels are built in the same order as items, so the tapped index maps straight back
            // to items[which].
            val itemsName = Array(it.size) { i -> it[i].proName }

            val builder = AlertDialog.Builder(requireContext())

            builder.setItems(itemsName) { dialog, which ->
                val selectedCircle = items[which]

                // code!! throws if the chosen entry has no code.
                paramsCircleCode = selectedCircle.code!!

                requireView().findViewById<Button>(R.id.btn_select_circle).text = selectedCircle.proName
            }

            builder.show()
        }
    }
}
