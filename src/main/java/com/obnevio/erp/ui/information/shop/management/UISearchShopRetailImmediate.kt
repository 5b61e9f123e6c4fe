/*
 * Shows retail figures for a shop or district and lets the user filter them by branch, district
 * and brands. Choices from three selector lists, loaded on a start, are written into the
 * ShopSelectedModel. fetch sends that model to the sales service on a background thread and
 * renders the reply on the UI thread. Each successful reply also carries the filter the server
 * applied, which fetch copies back into the model before showView refreshes the radio buttons and
 * button labels from it. The search panel starts hidden and the toolbar action toggles it.
 */
package com.obnevio.erp.ui.information.shop.management

import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.RadioGroup
import androidx.core.view.isVisible
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.onClick
import com.obnevio.erp.chenjie.table.getBranchCodes
import com.obnevio.erp.chenjie.table.getBrandInfos
import com.obnevio.erp.chenjie.table.getDistricts
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.ShareDataUtil
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.ui_search_shop_retail_immediate.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class UISearchShopRetailImmediate : ThymeFragment() {
    companion object {
        /**
         * Operation name passed to RequestUtil.createRequestParams2; the other two constants are
         * used both as reply field names and as ShareDataUtil storage keys.
         */
        const val OP_TYPE = "SearchShopRetailImmediate"
        const val DAY_ZB_COMPLETE = "DayZBComplate"
        const val MONTH_ZB_COMPLETE = "MonthZBComplate"
    }

    override val layoutId get() = R.layout.ui_search_shop_retail_immediate

    /**
     * Sent as the isFirst request flag: 1 for the first fetch of this fragment instance, then set
     * to 0 by fetch itself.
     */
    private var isFirst = 1
    /**
     * Current filter, shared by the selector callbacks, the radio group, fetch and showView; each
     * successful reply overwrites it with the server's filter.
     */
    var model = ShopSelectedModel()
    /**
     * One selector dialog serves all three buttons; each click replaces its items, mode and
     * listener before showing it.
     */
    val selectorFragment = SelectorFragment()
    val mBranchCodes = arrayListOf<SelectorItemModel<*>>()
    val mDistCodes = arrayListOf<SelectorItemModel<*>>()
    val mBrandCodes = arrayListOf<SelectorItemModel<*>>()

    /**
     * Fetches on every start but loads the selector lists only while mBranchCodes is empty; each
     * load runs inside the previous one's callback, so districts wait for branches and brands wait
     * for districts.
     */
    override fun onStart() {
        super.onStart()
        fetch()
        if (mBranchCodes.isEmpty()) {
            getBranchCodes {
                mBranchCodes.addAll(it)
                // Puts an entry with an empty code at the top of the branch list, so picking it
                // sets an empty branchCode.
                mBranchCodes.add(0, SelectorItemModel(StorageInfo("", "全部"), false))
                if (mDistCodes.isEmpty())
                    getDistricts {
                        mDistCodes.addAll(it)
                        if (mBrandCodes.isEmpty())
                            getBrandInfos {
                                mBrandCodes.addAll(it)
                                // Until the user picks brands, the filter holds every loaded
                                // brand, with codes joined by "," and names joined by the
                                // default ", " separator.
                                model.brandCode = it.joinToString(",") { it.data.paramValue() }
                                model.brandName = it.joinToString { it.data.showValue() }
                            }
                    }
            }
        }
    }

    override fun onInitView() {
        mSearchShopCodeBtn.onClick {
            if (mBranchCodes.isNotEmpty()) {
                // Mode 0 is used for branch and district, mode 1 for brands; earlier marks are
                // cleared so the dialog opens with nothing selected.
                selectorFragment.selectMode = 0
                mBranchCodes.forEach { it.isSelected = false }
                selectorFragment.setItemModels(mBranchCodes)
                selectorFragment.setListener {
                    // Only the first returned item is used; an empty result leaves the filter and
                    // the button label unchanged.
                    if (it.isNotEmpty()) {
                        val model = it[0].data
                        val dataName = model.showValue()
                        val dataCode = model.paramValue()
                        this.model.branchName = dataName
                        this.model.branchCode = dataCode
                        mSearchShopCodeBtn?.text = dataName
                    }
                }
                if (!selectorFragment.isAdded) selectorFragment.show(childFragmentManager, "show")
            }
        }
        mSearchDistCodeBtn.onClick {
            if (mDistCodes.isNotEmpty()) {
                selectorFragment.selectMode = 0
                mDistCodes.forEach { it.isSelected = false }
                selectorFragment.setItemModels(mDistCodes)
                selectorFragment.setListener {
                    if (it.isNotEmpty()) {
                        val model = it[0].data
                        val dataName = model.showValue()
                        val dataCode = model.paramValue()
                        this.model.distName = dataName
                        this.model.distCode = dataCode
                        mSearchDistCodeBtn?.text = dataName
                    }
                }
                if (!selectorFragment.isAdded) selectorFragment.show(childFragmentManager, "show")
            }
        }
        mSearchBrandCodeBtn.onClick {
            if (mBrandCodes.isNotEmpty()) {
                selectorFragment.selectMode = 1
                mBrandCodes.forEach { it.isSelected = false }
                selectorFragment.setItemModels(mBrandCodes)
                selectorFragment.setListener {
                    if (it.isNotEmpty()) {
                        // Codes and names are each joined with a trailing comma that is removed
                        // afterwards, e.g. picks with codes 01 and 02 give brandCode "01,02";
                        // names here are joined with "," and no space.
                        val builder = StringBuilder()
                        val dataBuilder = StringBuilder()
                        it.forEach {
                            val data = it.data
                            val dataId = data.paramValue()
                            val dataName = data.showValue()
                            builder.append(dataId).append(",")
                            dataBuilder.append(dataName).append(",")
                        }
                        if (builder.isNotEmpty()) {
                            model.brandCode = builder.deleteCharAt(builder.lastIndex).toString()
                            model.brandName = dataBuilder.deleteCharAt(dataBuilder.lastIndex).toString()
                            mSearchBrandCodeBtn?.text = model.brandName
                        }
                    }
                }
                if (!selectorFragment.isAdded) selectorFragment.show(childFragmentManager, "show")
            }
        }
        // Besides user taps, this also runs when showView checks a button, so the visible input
        // layout follows the server's filter too.
        mSearchShopTypeLayout.setOnCheckedChangeListener { radioGroup: RadioGroup, id: Int ->
            when (id) {
                R.id.mSearchShopWay -> {
                    mSearchShopLayout.isVisible = true
                    mSearchDistLayout.isVisible = false
                    model.selectedType = 0
                }
                R.id.mSearchDistWay -> {
                    mSearchShopLayout.isVisible = false
                    mSearchDistLayout.isVisible = true
                    model.selectedType = 1
                }
            }
        }
        mSearchShopSubmit.onClick {
            showLoading()
            fetch()
        }
        // The search panel starts hidden; the toolbar search action toggles it.
        llSearch.isVisible = false
    }

    /**
     * Builds the request from the model as it stands now; the map is filled before isFirst is
     * cleared at the end, so the first call still sends 1.
     */
    private fun fetch() {
        val params = mutableMapOf<String, Any?>(
            "isFirst" to isFirst,
            "loginBranchCode" to UserInfo.current(context).branchCode,
            "branchCode" to model.branchCode,
            "distrCode" to model.distCode,
            "pingPCode" to model.brandCode,
            "selectType" to model.selectedType,
            "isDetails" to 1)
        // The request is built and sent off the UI thread, and the reply is handled back on it.
        doAsync {
            val param = RequestUtil.createRequestParams2(OP_TYPE, params)
            val result = DataProvider.requestData("SalesWebService.ashx", param)
            uiThread {
                // A result that arrives after the fragment has left the resumed state is dropped
                // after hiding the loading indicator.
                hideLoading()
                if (!isResumed) return@uiThread
                if (result.code == 0) {
                    val json = JSON.parseObject(result.data)
                    // Only row 0 of each table is read: Table holds the values, Table1 the labels
                    // and Table3 a display position for each key.
                    val table = json.getJSONArray("Table").getJSONObject(0)
                    val table1 = json.getJSONArray("Table1").getJSONObject(0)
                    val table3 = json.getJSONArray("Table3").getJSONObject(0)
                    val items = mutableListOf<Pair<String, Int>>()
                    // Keys are ordered by their Table3 position, e.g. {X:2, Y:1} prints Y's line
                    // before X's; each line is label, " : ", value, with a missing value shown as
                    // blank.
                    table3.keys.forEach {
                        val index = table3.getIntValue(it)
                        items.add(Pair(it, index))
                    }
                    items.sortBy { it.second }
                    val builder = StringBuilder()
                    items.forEach {
                        builder.append(table1.getString(it.first))
                                .append(" : ")
                                .append(table.getString(it.first) ?: "")
                                .append("\n")
                    }
                    mSearchShopInfo?.text = builder.toString()
                    // The two completion figures are parsed as floats and stored under their key
                    // names through ShareDataUtil.
                    val dallySales = table.getString(DAY_ZB_COMPLETE).toFloat()
                    val dayLastSales = table.getString(MONTH_ZB_COMPLETE).toFloat()
                    ShareDataUtil.saveData(context, DAY_ZB_COMPLETE, dallySales)
                    ShareDataUtil.saveData(context, MONTH_ZB_COMPLETE, dayLastSales)
                    // Table2 holds the filter the server applied; copying it into the model means
                    // the next fetch sends it unless the user changes it.
                    val table2 = json.getJSONArray("Table2").getJSONObject(0)
                    val branchCode = table2.getString("BranchId")
                    val branchName = table2.getString("BranchName")
                    val districtCode = table2.getString("BranchCategoryId")
                    val pingPCode = table2.getString("PingPMId")
                    val selectedValue = table2.getIntValue("SelectType")

                    model.branchCode = branchCode
                    model.branchName = branchName
                    model.distCode = districtCode
                    model.brandCode = pingPCode
                    model.selectedType = selectedValue

                    showView()
                } else context?.toast(result.msg)
            }
        }

        isFirst = 0
    }

    /**
     * Refreshes the radio buttons and labels from the model, resolving names through the loaded
     * lists; any selectedType other than 0 checks the district option.
     */
    internal fun showView() {
        when (model.selectedType) {
            0 -> {
                mSearchShopWay.isChecked = true
                mSearchDistWay.isChecked = false
            }
            else -> {
                mSearchShopWay.isChecked = false
                mSearchDistWay.isChecked = true
            }
        }
        mSearchShopCodeBtn.text = model.branchName
        // If no district in mDistCodes has this code, distName keeps its previous value and that
        // value is shown.
        if (!TextUtils.isEmpty(model.distCode)) {
            for (item in mDistCodes) {
                if (item.paramValue == model.distCode) {
                    model.distName = item.showValue
                    break
                }
            }
            mSearchDistCodeBtn.text = model.distName
        } else mSearchDistCodeBtn.text = ""
        if (TextUtils.isEmpty(model.brandCode)) mSearchBrandCodeBtn.text = ""
        else if (model.brandCode!!.contains(",")) {
            val array = model.brandCode!!.split(",")
            val builder = StringBuilder()
            array.forEach {
                for (item in mBrandCodes) {
                    if (it == item.paramValue) {
                        builder.append(item.showValue).append(",")
                        break
                    }
                }
            }
            mSearchBrandCodeBtn.text = if (builder.isNotEmpty()) builder.deleteCharAt(builder.lastIndex).toString() else ""
        } else {
            // A single code updates both brandName and the label; with no match the label keeps
            // its current text.
            val item = mBrandCodes.firstOrNull { it.paramValue == model.brandCode }
            if (item != null) {
                model.brandName = item.showValue
                mSearchBrandCodeBtn.text = item.showValue
            }
        }
    }

    /**
     * Adds one always-shown search action whose id is the R.integer.actionSearch value, matched
     * again in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search)
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionSearch -> {
                // Shows the panel only if it was GONE; from VISIBLE or INVISIBLE it becomes GONE.
                llSearch.isVisible = llSearch.visibility == View.GONE
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Codes go into the request and names are only displayed; selectedType 0 is the shop search
     * and 1 the district search, as set by the radio group.
     */
    data class ShopSelectedModel(var branchCode: String? = "", var branchName: String? = "",
                                 var distCode: String? = "", var distName: String? = "",
                                 var brandCode: String? = "", var brandName: String? = "",
                                 var selectedType: Int = 0)
}
