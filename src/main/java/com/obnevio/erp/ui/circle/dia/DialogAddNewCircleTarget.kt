/*
 * Collects a new circle target in a dialog fragment and saves it through a background request. The
 * pickers wired up in onViewCreated fill three string fields: a start time, a circle code and a
 * frequency code. The create button calls createNewItem, which first runs checkParams to validate
 * the input and build the params map, then sends it to CirclePlusService.ashx. On success the
 * dialog closes after a delay and successListener is notified. On failure the buttons are
 * re-enabled so the user can retry.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class DialogAddNewCircleTarget :BaseAddNewFrag(){

    /**
     * Frequency code "1" to "4" set by the rate chooser; it stays empty until a choice is made,
     * and checkParams rejects the form while it is empty.
     */
    private var params_rate = ""
    /**
     * Code of the chosen circle; it is cleared again when the user confirms removal through the
     * clickable circle name.
     */
    private var params_circle = ""
    /**
     * Start time text from DialogTime; checkParams does not require it, so startTime may be sent
     * as an empty string.
     */
    private var params_start_time = ""

    override fun getOkBtn(): Button = requireView().findViewById(R.id.btn_create)

    override fun getCancelBtn(): Button = requireView().findViewById(R.id.btn_cancel)


    /**
     * Trims the name and rejects the form when the name, rate or circle is empty, showing a toast
     * and returning false without touching params; otherwise it rebuilds params from the current
     * view text and fields.
     */
    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.tv_pro_name).text.toString().trim()
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(params_rate) || TextUtils.isEmpty(params_circle)) {
            context?.let { Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show() }
            return false
        }
        params = mapOf(
            "typeSub" to "0006",
            "proName" to name,
            "pCode" to params_circle,
            "rCode" to arguments!!["KEY_CODE"] ,
            "describe" to "",
            "uId" to "",
            "state" to "0",
            "dType" to "1",
            "targetStatus" to requireView().findViewById<AppCompatEditText>(R.id.et_target_detail).text.toString().trim(),
            "rate" to params_rate,
            "strategy" to requireView().findViewById<AppCompatEditText>(R.id.et_plan).text.toString().trim(),
            "startTime" to params_start_time,
            "completionStatus" to 0,
            "situation" to 0,
            "feelings" to requireView().findViewById<AppCompatEditText>(R.id.et_target_mun).text.toString().trim()
        )
        return true
    }

    override fun createNewItem() {
        if (checkParams()) {
            // Both buttons stay disabled while the request runs so the target cannot be submitted
            // twice; only the failure branch turns them back on.
            getOkBtn().isEnabled = false
            getCancelBtn().isEnabled = false
            doAsync {
                val map =
                    RequestUtil.createRequestParams2(
                        OP_SAVE_TARGET,
                        JSONObject(params)
                    )
                // A blocking network call, so it has to stay inside doAsync and off the main
                // thread.
                val res = DataProvider.requestData("CirclePlusService.ashx", map)
                uiThread {
                    if (res.code == 0) {
                        context?.let { Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show() }
                        // The 2500 ms delay lets the success toast show before the dialog is
                        // dismissed and the listener fires.
                        Handler().postDelayed({
                            dismissCustom()
                            successListener?.success()
                        }, 2500)
                    } else {
                        context?.let {
                            Toast.makeText(
                                it,
                                "添加失败:${res.msg}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // The fragment's view may be gone by the time the response arrives, and
                        // getOkBtn uses requireView, which would throw.
                        if (view != null) {
                            getOkBtn().isEnabled = true
                            getCancelBtn().isEnabled = true
                        }
                    }
                }
            }
        }
    }

    companion object{
        const val OP_SAVE_TARGET = "SaveOA_CirclePlusTarget"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_circle_target, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<AppCompatTextView>(R.id.tv_time).setOnClickListener {
            // The picker is seeded with the current time in milliseconds, and its ok callback
            // copies time.time into both the field and the label.
            val time = DialogTime()
            time.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    time.dismiss()
                    params_start_time = time.time
                    requireView().findViewById<AppCompatTextView>(R.id.tv_time).text = params_start_time
                }
            })
            time.arguments = Bundle().apply {
                putLong("time",  System.currentTimeMillis())
            }
            time.show(childFragmentManager, "show")
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_add_circle).setOnClickListener {
            val circle = DialogSelectCircle()
            circle.selectType = DialogSelectCircle.SELECT_TYPE_CIRCLE
            circle.setSuccessListener(object : OnRequestSuccessListener {
                override fun success() {
                    // An empty selection keeps the current circle; otherwise only the first
                    // selected item is used.
                    if (circle.selected.isEmpty()) return
                    val model = circle.selected[0]
                    // Besides storing the code for checkParams, the model is kept in
                    // params_circle_model and its code is passed to loadUsers.
                    params_circle_model = model
                    params_circle = model.code
                    setCircleText(model)
                    loadUsers(model.code)
                }
            })
            circle.show(childFragmentManager, null)

        }
        requireView().findViewById<AppCompatTextView>(R.id.et_rate).setOnClickListener {
            // The item index maps to the rate code index + 1, so choosing 每季 at index 2 stores "3"
            // and shows 每季 in the label.
            val ss = arrayOf("每周","每月","每季","每年")
            val builder = AlertDialog.Builder(context)
            builder.setItems(ss){ _, i->
                when(i){
                    0 ->{
                        params_rate = "1"
                        requireView().findViewById<AppCompatTextView>(R.id.et_rate).text ="每周"
                    }
                    1 ->{
                        params_rate = "2"
                        requireView().findViewById<AppCompatTextView>(R.id.et_rate).text ="每月"
                    }
                    2 ->{
                        params_rate = "3"
                        requireView().findViewById<AppCompatTextView>(R.id.et_rate).text ="每季"
                    }
                    3 ->{
                        params_rate = "4"
                        requireView().findViewById<AppCompatTextView>(R.id.et_rate).text ="每年"
                    }
                }
            }
            builder.show()
        }

        requireView().findViewById<AppCompatEditText>(R.id.et_target_mun).addTextChangedListener(BaseTextWatcher(requireView().findViewById(R.id.et_target_mun)))
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener { dismiss() }
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener { createNewItem() }
    }

    /**
     * Shows the circle name as one clickable span, and a tap on it opens a confirm dialog.
     * Confirming clears params_circle and the label, so checkParams fails until another circle is
     * picked; cancelling does nothing.
     */
    private fun setCircleText(model: CircleModel) {
        val ss = SpannableString(model.proName)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View?) {
                AlertDialogUtils.showConfirmDialog(
                    context!!,
                    "移除圈子/角色 %s ?".format(model.proName),
                    {
                        params_circle = ""
                        requireView().findViewById<AppCompatTextView>(R.id.et_to_role_or_circle).text = ""
                    },
                    {
                    }
                )
            }

            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)
                // 0xff387dcc is a Long literal because it exceeds Int.MAX_VALUE, and toInt() turns
                // it into the ARGB colour int that TextPaint expects.
                ds?.color = 0xff387dcc.toInt()
                ds?.isUnderlineText = false
            }
        }, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<AppCompatTextView>(R.id.et_to_role_or_circle).text = ss
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        requireView().findViewById<AppCompatTextView>(R.id.et_to_role_or_circle).movementMethod = LinkMovementMethod.getInstance();
    }
}
