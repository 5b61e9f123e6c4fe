/*
 * Records a payment against a canteen card for a chosen business, either as a receipt or as a back
 * (refund) amount. onCreate reads the card id from the fragment arguments. onViewCreated wires the
 * commit button, the receipt/back radio group and the business picker, then starts
 * getBusinessManager to load the business list. confirm checks the input and asks the user to
 * confirm, and commitReceipts then sends the request. The business to send is held in
 * businessManagerId, which is set by the first loaded row or by the picker and read at submit
 * time, while showProgress and showSuccessMessage switch between the form, a progress layer and
 * two result panels.
 */
package com.obnevio.erp.ui.mike

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.google.android.material.textfield.TextInputEditText
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CanteenReceipt : Fragment() {
    companion object {

        /**
         * Operation name passed to createRequestParams2 when commitReceipts builds its request.
         */
        private const val OP_TYPE = "SaveOA_EmployeeCardUseSub"

        /**
         * Argument keys that onCreate reads; callers must put them in the fragment arguments.
         */
        const val EXTRA_CARD_ID = "com.yx.EXTRA_CARD_ID"
        const val EXTRA_BUSINESSID = "com.yx.EXTRA_BUSINESS_ID"
    }

    /**
     * Sent as cardId in commitReceipts; Bundle.getLong gives 0 when the key is missing.
     */
    internal var cardId =  0L
    private var businessId = ""

    /**
     * Empty until a business is loaded or picked, and confirm will not open its dialog while it is
     * empty.
     */
    internal var businessManagerId = ""

    /**
     * Filled by getBusinessManager; the picker on edit_business_name opens only when this list has
     * entries.
     */
    internal val businessManagers: ArrayList<SelectorItemModel<*>> = ArrayList()

    /**
     * One selector instance is reused, so each opening resets its mode, items and listener.
     */
    internal val  selector: SelectorFragment = SelectorFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if the fragment was created without arguments.
        this.cardId = this.arguments!!.getLong(EXTRA_CARD_ID)
        val bId = this.arguments!!.getString(EXTRA_BUSINESSID)
        // A missing business id string becomes an empty string.
        this.businessId =  bId ?:""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.canteen_receipts, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.requireView().findViewById<AppCompatButton>(R.id.btn_commit).setOnClickListener {
            this.confirm()
        }
        // The button label follows the radio choice, and showSuccessMessage later reads the same
        // radio to choose its panel.
        this.requireView().findViewById<RadioGroup>(R.id.rg_business_money).setOnCheckedChangeListener { group, checkedId ->
            if(checkedId == R.id.rb_confirm_receipt) {
                this.requireView().findViewById<AppCompatButton>(R.id.btn_commit).text = this.getString(R.string.text_confirm_receipts)
            } else {
                this.requireView().findViewById<AppCompatButton>(R.id.btn_commit).text = this.getString(R.string.text_confirm_back)
            }
        }
        this.requireView().findViewById<AppCompatTextView>(R.id.edit_business_name).setOnClickListener {
            if(this.businessManagers.isNotEmpty()) {
                selector.setSelectMode(0)
                // Clears the check marks left from an earlier pick, so the list opens with nothing
                // selected.
                businessManagers.forEach { it.isSelected = false }
                selector.setItemModels(businessManagers)
                selector.setListener { result ->
                        if(!result.isEmpty()) {
                            // Only the first selected item is used; an empty result leaves the
                            // current business unchanged.
                            val item = result[0]
                            businessManagerId = item.paramValue
                            this@CanteenReceipt.requireView().findViewById<AppCompatTextView>(R.id.edit_business_name)?.text = item.showValue
                        }
                }
                this.selector.show(childFragmentManager, "show")
            }
        }
        // Starts the load each time the view is created.
        this.getBusinessManager()
    }

    private fun getBusinessManager() {
        this.doAsync {
            val param  = RequestUtil.createRequestParams2("SearchOA_BusinessManagerByUserId", mutableMapOf<String, Any>())
            val res = DataProvider.requestData("OA_WorkWebService.ashx", param)
            uiThread {
                if(res.code == 0) {
                    // The list is cleared only after a successful response, so a failed request
                    // keeps the old entries.
                    this@CanteenReceipt.businessManagers.clear()
                    val json = JSON.parseObject(res.data)
                    val records = json.getJSONArray("Rows")
                    if(records.size > 0) {
                        for(i in 0 until records.size) {
                            val it = records.getJSONObject(i)
                            // fastjson's getIntValue yields 0 for a missing Id, which then becomes
                            // the string "0".
                            val id = it.getIntValue("Id").toString()
                            val name = it.getString("BusinessName")
                            this@CanteenReceipt.businessManagers.add(SelectorItemModel<StorageInfo>(StorageInfo(id, name), false))
                            // The first row becomes the default; for rows with Id 5 and 7,
                            // businessManagerId becomes "5" and the label shows the first name.
                            if(i == 0) {
                                businessManagerId = id
                                this@CanteenReceipt.requireView().findViewById<AppCompatTextView>(R.id.edit_business_name)?.text = name
                            }
                        }
                    } else {
                        // context?.let skips the toast when the fragment is no longer attached.
                        this@CanteenReceipt.context?.let {
                            Toast.makeText(it, "获取商家列表为空", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    this@CanteenReceipt.context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun confirm() {

        val amount: Double
        try{
            val signMoney = this.requireView().findViewById<TextInputEditText>(R.id.edit_business_money).text.toString().toDouble()
            amount = signMoney
        } catch (e: Exception) {
            // Marks the field with an error, moves focus to it and stops before any dialog opens.
            this.requireView().findViewById<TextInputEditText>(R.id.edit_business_money).error = this.getString(R.string.error_invalid_money)
            this.requireView().findViewById<TextInputEditText>(R.id.edit_business_money).requestFocus()
            return
        }

        // Submission needs a business; the message is set on the money field and the method
        // returns.
        if(TextUtils.isEmpty(businessManagerId)) {
            this.requireView().findViewById<TextInputEditText>(R.id.edit_business_money)?.error = "请选择商家"
            return
        }

        // 获取备注
        val remark = this.requireView().findViewById<TextInputEditText>(R.id.edit_remark).text.toString().trim()
        // Read once here, so the dialog text and the sign of the amount follow the choice made at
        // confirm time.
        val isBack = this.requireView().findViewById<RadioButton>(R.id.rb_confirm_back).isChecked

        val builder = AlertDialog.Builder(this.context!!)
        builder.let {
            if(!isBack) {
                // Formats the positive amount into the message in both cases; only the request
                // amount is negated.
                it.setMessage(this.getString(R.string.receipt_alert_format, amount))
            } else {
                it.setMessage(this.getString(R.string.back_alert_format, amount))
            }

            it.setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { _, _ ->
                // 退回时金额取负
                this.commitReceipts(if(isBack) -amount else amount, remark)
            })
        }.show()
    }

    private fun commitReceipts(amount: Double, remark: String) {
        // Hides the form and shows the progress layer while the request runs.
        this.showProgress(true)
        this.doAsync {
            val params = mutableMapOf<String, Any>()
            params["type"] = 1
            params["cardId"] = this@CanteenReceipt.cardId
            params["amount"] = amount
            // Read on the background thread when the request is built, so it uses the latest
            // selection.
            params["businessId"] = businessManagerId
            params["remarks"] = remark
            val finalParams = RequestUtil.createRequestParams2(OP_TYPE, params)
            val result = DataProvider.requestData("DiningService.ashx", finalParams)
            uiThread {
                if(result.code == 0) {
                    // On success, the progress layer stays hidden through showSuccessMessage; on
                    // failure the form comes back and the server message is shown in an alert.
                    this@CanteenReceipt.showSuccessMessage(result.msg)
                } else {
                    this@CanteenReceipt.showProgress(false)
                    AlertDialogUtils.showAlert(this@CanteenReceipt.context!!, result.msg) {

                    }
                }
            }
        }
    }

    internal fun showSuccessMessage(msg: String) {
        // Hides the progress layer and the form, then shows the back panel or the receipt panel,
        // based on the radio state when the result arrives.
        this.requireView().findViewById<FrameLayout>(R.id.progress_form)?.visibility = View.GONE
        this.requireView().findViewById<LinearLayout>(R.id.receipt_form)?.visibility = View.GONE
        if(this.requireView().findViewById<RadioButton>(R.id.rb_confirm_back).isChecked) {
            this.requireView().findViewById<FrameLayout>(R.id.back_message_form)?.visibility = View.VISIBLE
        } else {
            this.requireView().findViewById<FrameLayout>(R.id.receipt_message_form)?.visibility = View.VISIBLE
        }
    }

    /**
     * The two layers are always shown in opposite states, so exactly one of them is visible after
     * each call.
     */
    internal fun showProgress(show: Boolean) {
        if(show) {
            this.requireView().findViewById<FrameLayout>(R.id.progress_form)?.visibility = View.VISIBLE
            this.requireView().findViewById<LinearLayout>(R.id.receipt_form)?.visibility = View.GONE
        } else {
            this.requireView().findViewById<FrameLayout>(R.id.progress_form)?.visibility = View.GONE
            this.requireView().findViewById<LinearLayout>(R.id.receipt_form)?.visibility = View.VISIBLE
        }
    }
}
