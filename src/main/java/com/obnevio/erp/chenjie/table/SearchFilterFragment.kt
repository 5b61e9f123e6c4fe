/*
 * A dialog fragment that shows a two-column grid of search fields, lets the user fill each one
 * through a matching picker, and hands the collected values to a subclass on submit. Subclasses
 * supply the fields through addSearchItems, and onInitView connects the adapter's click and scan
 * callbacks to onItemClick and doScanAction. Each picker writes key (the value to search by) and
 * value (the text shown) into the clicked model, then refreshes that row. Contact picks and
 * barcode scans return through onActivityResult, so mSelectPosition must be set first to tell it
 * which row to fill.
 */
package com.obnevio.erp.chenjie.table

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.google.zxing.integration.android.IntentIntegrator
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.ChenDialogFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.ui_list_filter.*
import java.util.Calendar

abstract class SearchFilterFragment : ChenDialogFragment() {

    /**
     * Filled by addSearchItems only while empty, so values the user entered survive onInitView
     * running again. The adapter and the span lookup both index into this same list.
     */
    val models: MutableList<SearchItemModel> = mutableListOf()
    private val mAdapter: SearchFilterAdapter by lazy {
        SearchFilterAdapter(context, models)
    }
    /**
     * One selector instance is reused for every VIEW_SELECT row, and its items, mode and listener
     * are replaced on each click.
     */
    private val selectorFragment = SelectorFragment()
    /**
     * Row that the pending contact pick or barcode scan will fill. onActivityResult indexes models
     * with it, so it must be set before those screens are launched.
     */
    protected var mSelectPosition = -1

    override fun onInitView() {
        if (models.isEmpty()) {
            models.addAll(addSearchItems())
        }

        mAdapter.onItemClick = ::onItemClick
        mAdapter.onScanClick = ::doScanAction
        mFilterList.adapter = mAdapter
        val lm = GridLayoutManager(context, 2)
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Spans count against two columns: 1 fills half a row and 2 fills a full row.
                return models[position].span
            }
        }
        mFilterList.layoutManager = lm
    }

    abstract fun addSearchItems(): List<SearchItemModel>

    /**
     * Gate for VIEW_SEARCH. Returning false keeps the dialog open and skips onSubmit.
     */
    protected open fun checkParams(): Boolean = true

    /**
     * Return true to consume a scan result. Returning false lets onActivityResult write it into
     * the row at mSelectPosition.
     */
    protected open fun onScanResult(result: String): Boolean {
        return false
    }

    override val layoutId: Int get() = R.layout.ui_list_filter

    protected open fun onSubmit() {
    }

    /**
     * Return true to consume the picked contacts. Returning false makes onActivityResult store the
     * user for the first id in the selected row.
     */
    protected open fun onSelectUserResult(ids: LongArray): Boolean {
        return false
    }

    protected open fun onItemClick(position: Int) {
        val item = models[position]
        when (item.type) {
            SearchItemModel.VIEW_INPUT, SearchItemModel.VIEW_SCAN -> {
                // The typed text becomes both the key and the shown value.
                AlertDialogUtils.showInputDialog(context, item.hint, 1) {
                    item.value = it
                    item.key = it
                    notifyItemChanged(position)
                }
            }
            SearchItemModel.VIEW_USER -> {
                //选择用户
                mSelectPosition = position
                // Request code 1 here is the one matched in onActivityResult.
                IntentHelper.selectContact(this, UIContact.USE_TYPE_CHOOSE, 1)
            }
            SearchItemModel.VIEW_DATE -> {
                //选择日期
                val calendar = Calendar.getInstance()
                DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    val value = String.format("%d-%d-%d", year, month + 1, dayOfMonth)
                    item.key = value
                    item.value = value
                    notifyItemChanged(position)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()

            }
            SearchItemModel.VIEW_SELECT -> {
                if (item.data.isNotEmpty()) {
                    // Clears earlier selections so the picker always opens with nothing ticked.
                    item.data.forEach { it.setSelected(false) }
                    selectorFragment.setItemModels(item.data as ArrayList<SelectorItemModel<SelectableItem>>)
                    selectorFragment.setSelectMode(item.selectMode)
                    selectorFragment.setListener(object : SelectorFragment.OnSelectedItemsListener {
                        override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                            if (list.isNotEmpty()) {
                                if (list.size == 1) {
                                    val selectItem = list[0]
                                    val sampleEntity = selectItem.data
                                    item.key = sampleEntity.paramValue()
                                    item.value = sampleEntity.showValue()
                                } else {
                                    // Several picks are joined with commas, and any pick whose
                                    // paramValue is empty is skipped. Picks with paramValue 1 and
                                    // 2 and showValue A and B give key "1,2" and value "A,B". An
                                    // empty list leaves the row unchanged.
                                    val builderCode = StringBuilder()
                                    val builderName = StringBuilder()
                                    list.forEach {
                                        val sampleEntity = it.data
                                        if (!TextUtils.isEmpty(sampleEntity.paramValue())) {
                                            builderCode.append(sampleEntity.paramValue()).append(",")
                                            builderName.append(sampleEntity.showValue()).append(",")
                                        }
                                    }
                                    item.key = (builderCode.removeSuffix(",").toString())
                                    item.value = builderName.removeSuffix(",").toString()
                                }
                                notifyItemChanged(position)
                            }
                        }

                    })
                    // Prevents showing the shared selector a second time while it is still
                    // attached.
                    if (!selectorFragment.isAdded) {
                        selectorFragment.show(childFragmentManager, "show")
                    }
                }
            }
            SearchItemModel.VIEW_CIRCLE -> {
                val dialogSelectCircle = DialogSelectCircle()
                dialogSelectCircle.searchType = 1
                dialogSelectCircle.selectType = 1
                dialogSelectCircle.type = 0
                dialogSelectCircle.setSuccessListener(object : OnRequestSuccessListener {
                    override fun success() {
                        // Only the first selected circle is used: its code becomes the key and its
                        // proName the shown text.
                        val selected = dialogSelectCircle.selected
                        if (selected.isNotEmpty()) {
                            val circleModel = selected[0]
                            item.key = circleModel.code
                            item.value = circleModel.proName
                            notifyItemChanged(position)
                        }
                    }
                })
                if (!dialogSelectCircle.isAdded) {
                    dialogSelectCircle.show(childFragmentManager, null)
                }
            }
            SearchItemModel.VIEW_SEARCH -> {
                if (checkParams()) {
                    onSubmit()
                    // Dismisses only after onSubmit, so subclasses can still read models while
                    // submitting.
                    dismiss()
                }
            }
        }
    }

    /**
     * Subclasses call this after changing a model so its row is redrawn.
     */
    protected fun notifyItemChanged(position: Int) {
        mAdapter.notifyItemChanged(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val userIds = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                    // Only the first id is stored. A missing or empty result changes nothing.
                    if (userIds != null && userIds.isNotEmpty() && !onSelectUserResult(userIds)) {
                        val user = DBHelper.instance().getUserInfo(userIds[0])
                        val item = models[mSelectPosition]
                        item.key = user.userId
                        item.value = user.cName
                        notifyItemChanged(mSelectPosition)
                    }
                }
                IntentIntegrator.REQUEST_CODE -> {
                    val result = data?.getStringExtra("SCAN_RESULT")
                    if (!TextUtils.isEmpty(result)) {
                        if (!onScanResult(result!!)) {
                            val item = models[mSelectPosition]
                            // Scan rows whose selectMode is TYPE_MATERIALS accept only a JSON
                            // object that holds both type and id, and they store the id. Anything
                            // else shows a toast and leaves the row's values as they were.
                            if (item.selectMode == SearchItemModel.TYPE_MATERIALS) {
                                // Codes that are not a JSON object are treated as a wrong format
                                val parseObject: JSONObject? = try {
                                    JSON.parseObject(result)
                                } catch (e: JSONException) {
                                    null
                                }
                                if (parseObject != null && parseObject.containsKey("type") && parseObject.containsKey("id")) {
                                    val id = parseObject.getString("id")
                                    item.value = id
                                    item.key = id
                                } else {
                                    context?.let {
                                        Toast.makeText(it, "二维码格式不正确", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                // Other rows store the raw scanned text as both key and value.
                                item.value = result!!
                                item.key = result!!
                            }
                            notifyItemChanged(mSelectPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the row before starting the scan, because the result comes back through
     * onActivityResult under IntentIntegrator.REQUEST_CODE.
     */
    private fun doScanAction(position: Int) {
        mSelectPosition = position
        IntentIntegrator.forSupportFragment(this)
            .setCaptureActivity(BarCodeScanActivity::class.java)
            .initiateScan()
    }
}
