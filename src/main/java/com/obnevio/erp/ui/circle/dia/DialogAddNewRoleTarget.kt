/*
 * Provides a dialog fragment for creating a target for a chosen role or circle. onViewCreated
 * wires pickers for start time, role or circle, and rate; each picker writes its choice into a
 * field and shows it as label text. The create button runs createNewItem, which first calls
 * checkParams. checkParams validates those fields, then stores the request map in the inherited
 * params property. createNewItem sends that map on a background thread and handles the reply on
 * the UI thread, so checkParams must succeed before any request is sent.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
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
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Fills in the button, adapter, validation and save hooks of BaseAddNewFrag; userList, params and
 * successListener are used here but declared in the base.
 */
class DialogAddNewRoleTarget : BaseAddNewFrag() {

    companion object {
        /**
         * Operation name that createNewItem passes to RequestUtil.createRequestParams2 together
         * with the JSON form data.
         */
        const val OP_SAVE_TARGET = "SaveOA_CirclePlusTarget"
    }

    /**
     * An empty string means nothing has been chosen yet; checkParams rejects the form while this
     * field or params_role is empty.
     */
    private var params_rate: String = ""
    /**
     * Holds the text returned by DialogTime.getTime; stays empty if no time is picked, and
     * checkParams does not require it.
     */
    private var params_start_time: String = ""
    /**
     * Set together with params_role_r_code from the first selected circle model; removing the
     * selection clears only this field.
     */
    private var params_role: String = ""
    private var params_role_r_code: String = ""

    /**
     * Looked up through requireView on every call, so it works only while the fragment's view
     * exists.
     */
    override fun getOkBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_create)
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_cancel)
    }

    /**
     * The safe cast yields null when the adapter is not of the requested type.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return requireView().findViewById<RecyclerView>(R.id.rcv_user)?.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /**
     * Returns false with a toast if the name, rate or role is missing. Otherwise it stores the
     * request map and returns true.
     */
    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.tv_pro_name).text.toString().trim()

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(params_rate) || TextUtils.isEmpty(params_role)) {
            context?.let {
                Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show()
            }

            return false
        }

        // Only users whose isSelected flag is set are sent. With ids "a" and "b" selected,
        // joinToString's default separator gives uId "a, b"; with none selected, uId is "".
        val selected = userList.filter {
            it.isSelected
        }
        val params = mapOf(
                "typeSub" to "0006",
                "proName" to name,
                "pCode" to params_role,
                "rCode" to params_role_r_code,
                "describe" to "",
                "uId" to selected.joinToString(transform = { it.userId }),
                "state" to "0",
                "dType" to "2",
                "targetStatus" to 0,
                "rate" to params_rate,
                "strategy" to "",
                "startTime" to params_start_time,
                "completionStatus" to 0,
                "situation" to 0,
                "feelings" to 0
        )
        // createNewItem reads this map, so it must be assigned before the request is built.
        this.params = params

        return true
    }

    /**
     * Returns without a request if validation fails, so invalid input leaves the buttons enabled.
     */
    override fun createNewItem() {
        if (!checkParams()) {
            return
        }
        // Both buttons stay disabled while the request runs, which blocks a second submit or a
        // cancel; they are re-enabled only on failure.
        getOkBtn().isEnabled = false
        getCancelBtn().isEnabled = false
        // The network call runs off the main thread, and the result is handled inside uiThread so
        // that views and toasts are touched on the main thread.
        doAsync {
            val params = RequestUtil.createRequestParams2(OP_SAVE_TARGET, JSONObject(params))

            val res = DataProvider.requestData("CirclePlusService.ashx", params)
            uiThread {
                // A code of 0 counts as success; any other code shows res.msg in the failure
                // toast.
                if (res.code == 0) {
                    context?.let {
                        Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show()
                    }

                    // Close the dialog only after the success toast has had time to show
                    val handler = Handler()
                    // After 2500 ms the dialog is dismissed and then the success listener is
                    // notified; the buttons remain disabled during the wait.
                    handler.postDelayed(Runnable {
                        kotlin.run {
                            dismissCustom()
                            successListener?.success()
                        }
                    }, 2500)

                } else {
                    context?.let {
                        Toast.makeText(it, "添加失败:" + res.msg, Toast.LENGTH_SHORT).show()
                    }

                    // Checks that the view still exists, because getOkBtn and getCancelBtn call
                    // requireView.
                    if (view != null) {
                        getOkBtn().isEnabled = true
                        getCancelBtn().isEnabled = true
                    }
                }

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_circle_add_new_role_target, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Opens DialogTime seeded with the current time in the "time" argument; on ok, the chosen
        // time is stored and shown in the same label.
        requireView().findViewById<AppCompatTextView>(R.id.tv_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val dialog = DialogTime()
                dialog.setListener(object : DialogTime.OkListener {
                    override fun ok() {
                        dialog.dismiss()

                        params_start_time = dialog.getTime()
                        requireView().findViewById<AppCompatTextView>(R.id.tv_time).text = params_start_time
                    }

                })
                val bundle = Bundle()
                bundle.putLong("time", System.currentTimeMillis())
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "show")
            }
        })

        requireView().findViewById<AppCompatImageView>(R.id.iv_add_circle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val dia = DialogSelectCircle()
                dia.selectType = DialogSelectCircle.SELECT_TYPE_ROLE
                // Only the first selected model is used; an empty selection keeps whatever role
                // was chosen before.
                dia.setSuccessListener(object : OnRequestSuccessListener {
                    override fun success() {
                        if (dia.selected.isEmpty()) return

                        val model = dia.selected[0]
                        params_role = model.code
                        params_role_r_code = model.rCode
                        setCircleText(model)

                        // Passes the new role code to loadUsers so that the user list follows the
                        // chosen role.
                        loadUsers(model.code)
                    }

                })
                dia.show(childFragmentManager, null)
            }
        })

        // Offers four fixed rate options; tapping one sets both params_rate and the label.
        requireView().findViewById<AppCompatTextView>(R.id.et_rate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val items = arrayOf("每周", "每月", "每季", "每年")

                val dia = AlertDialog.Builder(context)
                dia.setItems(items, object : DialogInterface.OnClickListener {
                    // The rate code sent to the server is the item position plus one
                    override fun onClick(di: DialogInterface, pos: Int) {
                        // Only positions 0 to 3 can arrive, since the list has four items.
                        when (pos) {
                            0 -> {
                                params_rate = "1"
                                requireView().findViewById<AppCompatTextView>(R.id.et_rate).text = "每周"
                            }
                            1 -> {
                                params_rate = "2"
                                requireView().findViewById<AppCompatTextView>(R.id.et_rate).text = "每月"
                            }
                            2 -> {
                                params_rate = "3"
                                requireView().findViewById<AppCompatTextView>(R.id.et_rate).text = "每季"
                            }
                            3 -> {
                                params_rate = "4"
                                requireView().findViewById<AppCompatTextView>(R.id.et_rate).text = "每年"
                            }
                        }
                    }

                })
                dia.show()
            }
        })

        val rcv = requireView().findViewById<RecyclerView>(R.id.rcv_user)
        // Creates the adapter that getAdapter later retrieves from this RecyclerView.
        rcv.adapter = AdapterSelectUser()

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Cancel calls dismiss directly, while the success path uses dismissCustom.
                dismiss()
            }
        })


        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Validation and sending both happen inside createNewItem.
                createNewItem()
            }
        })
    }

    // Shows the selected circle/role as a link; tapping it asks whether to remove the selection
    private fun setCircleText(it: CircleModel) {
        // The span covers the whole proName, so tapping anywhere in the label opens the removal
        // prompt.
        val span = SpannableString(it.proName)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View?) {
                // Confirming clears params_role, so checkParams rejects the form until a circle is
                // chosen again. The label is cleared.
                AlertDialogUtils.showConfirmDialog(context!!, String.format("移除圈子/角色 %s ?", it.proName), {
                    // The second, empty lambda handles a declined prompt, which leaves the
                    // selection unchanged.
                    requireView().findViewById<AppCompatTextView>(R.id.et_to_role_or_circle).text = ""
                    params_role = ""
                }, {})
            }

            // Keeps the default link styling but replaces its colour with a fixed one and removes
            // the underline.
            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)
                ds?.color = 0xFF387DCC.toInt()
                ds?.isUnderlineText = false
            }
        }, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<AppCompatTextView>(R.id.et_to_role_or_circle).text = span
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        requireView().findViewById<AppCompatTextView>(R.id.et_to_role_or_circle).movementMethod = LinkMovementMethod.getInstance()

    }
}
