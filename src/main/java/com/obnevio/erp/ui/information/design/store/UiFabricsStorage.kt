/*
 * Records fabric stock moving into or out of a warehouse, with the direction set by the KEY_TYPE
 * argument and kept in mType. A scan or a typed code goes to doSearch, which starts a background
 * SearchAction. addNewProducts merges a fetched MaterialModel into dataList, and updateUiList then
 * rebuilds the table with wrapData, recomputes the totals with calculateCount and refreshes the
 * adapter. Clicks on table cells call back into changeCount, changePrice and deleteRow, which edit
 * rows of dataList and call updateUiList again. saveSto checks the rows, the supplier or recipient
 * and the stock limits before posting the sheet through SaveAction, and no search runs until a
 * warehouse has been picked from storageInfos.
 */
package com.obnevio.erp.ui.information.design.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.alibaba.fastjson.annotation.JSONField
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.CompoundBarcodeView
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.BaseTableItemModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.SimpleTableModel
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase
import com.obnevio.erp.ui.base.SimpleTableFragment
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.fabric.UIFabricSupplierList
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.util.Locale

import org.jetbrains.anko.doAsync
import org.json.JSONArray
import org.json.JSONObject

class UiFabricsStorage : BarCodeScanFragmentBase() {

    companion object {
        const val OP_GET_SHEET = "SearchSC_MaterialsInOutSubDetail"
        const val OP_SAVE = "SaveSC_MaterialsInOut"
        const val OP_STOCK_INFO = "GetBussesTypeSubAll"
        const val KEY_TYPE = "KEY_TYPE"
        /**
         * M_TYPE_IN and M_TYPE_OUT are the values mType takes and are sent as "type" by saveSto;
         * MaterialModel.Type is compared against the same numbers.
         */
        const val M_TYPE_IN = 1
        const val M_TYPE_OUT = 2
    }

    /**
     * Set once in onCreate; every in/out branch in this fragment compares against it.
     */
    private var mType = 0

    /**
     * Created lazily by the first wrapData; its dataSet is replaced on each rebuild, with row 0 as
     * the header.
     */
    private var tableModel: SimpleTableModel? = null

    /**
     * Body rows of the table, in display order; the header row is not stored here.
     */
    internal val dataList = ArrayList<MaterialModel>()

    private var mAdapter: TableAdapter? = null

    /**
     * Sum of Quantity over all rows, recomputed by calculateCount and sent by saveSto with two
     * decimals.
     */
    private var mCount = 0.0

    /**
     * Sum of Money over all rows, sent by saveSto with four decimals.
     */
    private var mAmount = 0.0

    /**
     * Recipient id, required only in out mode; set by the contact picker (102) or by scanning a
     * code (49374).
     */
    private var mUserId = ""

    /**
     * Warehouse options loaded through StockInfoAction; while empty, onStart requests them again.
     */
    internal val storageInfos = ArrayList<SelectorItemModel<*>>()

    internal val selector = SelectorFragment()

    /**
     * Chosen warehouse; doSearch refuses to search while it is null, and its paramValue is sent as
     * stockId.
     */
    internal var storage: SelectorItemModel<*>? = null

    /**
     * Supplier as (id, name), filled from the 101 result and required by saveSto in in mode.
     */
    internal var fabric: Pair<String, String>? = null

    /**
     * Torch state toggled by the openLight button.
     */
    internal var isOpen = false

    /**
     * requireView throws if no view exists, so this hook only works after onCreateView has
     * returned a view.
     */
    override fun getBarCodeView(): CompoundBarcodeView =
        requireView().findViewById(R.id.barCodeScanner)

    /**
     * Camera scans take the same path as manual entry; doSearch expects JSON text with id and
     * type.
     */
    override fun handleCode(code: String) {
        doSearch(code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // A missing key gives M_TYPE_IN, while null arguments leave 0, which onViewCreated handles
        // like out mode.
        mType = args?.getInt(KEY_TYPE, M_TYPE_IN) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_fabrics_storage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In mode shows the supplier button and hides the recipient row; any other mode shows the
        // contact picker and the QR scanner for the recipient.
        if (mType == M_TYPE_IN) {
            requireView().findViewById<Button>(R.id.btnFabric).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnFabric).setOnClickListener {
                // Opens the supplier list in selection mode inside the host activity; the choice
                // comes back to onActivityResult under request code 101.
                val intent = Intent(activity, ContentActivityNew::class.java)
                val args = Bundle()
                args.putInt(UIFabricSupplierList.EXTRA_USE_TYPE, UIFabricSupplierList.USE_TYPE_SELECT)
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                intent.putExtra("com.michael.EXTRA_TITLE", "面料供应商")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIFabricSupplierList::class.java.name)
                startActivityForResult(intent, 101)
            }
            requireView().findViewById<LinearLayout>(R.id.llSelectPerson).visibility = View.GONE
        } else {
            requireView().findViewById<Button>(R.id.btnFabric).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llSelectPerson).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnSelectPerson).setOnClickListener {
                // The chosen contact returns under request code 102.
                IntentHelper.selectContact(this@UiFabricsStorage, UIContact.USE_TYPE_CHOOSE, 102)
            }
            requireView().findViewById<ImageButton>(R.id.btnScnaCode).setOnClickListener {
                // The result arrives under IntentIntegrator's request code, handled by the 49374
                // branch of onActivityResult.
                IntentIntegrator.forSupportFragment(this@UiFabricsStorage)
                        .setCaptureActivity(BarCodeScanActivity::class.java)
                        .initiateScan()
            }
        }
        // wrapData must run before the adapter is built, because tableModel stays null until its
        // first call.
        wrapData()
        calculateCount()
        mAdapter = TableAdapter(context!!, tableModel!!)
        val h = resources.getDimensionPixelOffset(R.dimen.size48)
        // Column width is 90dp in pixels, e.g. 180 px on a screen with density 2.0; h is the
        // size48 dimension.
        val w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, resources.displayMetrics).toInt()
        mAdapter!!.sizeLooker = FabricsItemSizeLooker(h, w)
        setAdapter(mAdapter)
        requireView().findViewById<FloatingActionButton>(R.id.fabSearch).setOnClickListener {
            val editText = requireView().findViewById<EditText>(R.id.editBarCode)
            // Manual entry is wrapped in the same shape as a scanned material code, e.g. typing
            // 123 yields {"id":"123","type":"material"}, so doSearch treats both alike.
            val code = JSONObject(
                    mapOf("id" to editText.text.toString(),
                            "type" to "material")
            ).toString()
            doSearch(code)
        }
        requireView().findViewById<FloatingActionButton>(R.id.fabExit).setOnClickListener {
            handleBackAction()
        }

        requireView().findViewById<Button>(R.id.btnStorage).setOnClickListener(StorageClickListener(this))
        requireView().findViewById<Button>(R.id.btnStorage).text =
                "仓库:${if (storage != null) storage!!.data.showValue() else ""}"
        requireView().findViewById<Button>(R.id.fabSubmit).setOnClickListener {
            saveSto()
        }
        requireView().findViewById<FloatingActionButton>(R.id.openLight).setOnClickListener {
            // The flag is flipped first, so each tap turns the torch to the opposite of its last
            // state.
            isOpen = !isOpen
            requireView().findViewById<CompoundBarcodeView>(R.id.barCodeScanner)
                    .barcodeView
                    .setTorch(isOpen)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads only while the list is empty, so returning to the screen after a successful load
        // does not fetch it again.
        if (storageInfos.size == 0) {
            getStockInfo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled; cancelled or failed results are neither processed nor passed
        // to super.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val extra = data?.getStringExtra(UIFabricSupplierList.EXTRA_DATA)
                        Log.d("Selected fabric", extra)
                        // The supplier list is expected to return JSON holding id and name;
                        // getString throws if either key is missing.
                        val obj = JSONObject(extra)
                        fabric = Pair(obj.getString("id"), obj.getString("name"))
                        requireView().findViewById<Button>(R.id.btnFabric).text = "供应商：${fabric?.second}"
                    }
                }
                102 -> {
                    // Only the first selected contact is used, and its details come from the local
                    // database.
                    val selectedContactIds = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                    if (selectedContactIds != null && selectedContactIds.isNotEmpty()) {
                        val user = DBHelper.instance().getUserInfo(selectedContactIds[0])
                        mUserId = user.userId
                        requireView().findViewById<Button>(R.id.btnSelectPerson).text = "领用人:${user.cName}"
                    }
                }
                // request code used by IntentIntegrator for scan results
                49374 -> {
                    data ?: return
                    // The raw scan text is taken as the user id with no further parsing.
                    val userId = data.getStringExtra("SCAN_RESULT")
                    if (TextUtils.isEmpty(userId)) {
                        context?.let {
                            Toast.makeText(it, "无法解析此二维码", Toast.LENGTH_SHORT).show()
                        }
                        return
                    }
                    mUserId = userId
                    val user = DBHelper.instance().getUserInfo(mUserId)
                    requireView().findViewById<Button>(R.id.btnSelectPerson).text = "领用人:${user.cName}"
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Checks run in order (rows present, recipient for out, supplier for in, stock for out) and
     * each failure stops with a toast.
     */
    private fun saveSto() {
        if (dataList.isEmpty()) {
            context?.let {
                Toast.makeText(it, "请先扫码", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (TextUtils.isEmpty(mUserId) && mType == M_TYPE_OUT) {
            context?.let {
                Toast.makeText(it, "领用人未选择", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (mType == M_TYPE_IN && fabric == null) {
            context?.let {
                Toast.makeText(it, "请选择供应商", Toast.LENGTH_SHORT).show()
            }
            return
        }

        if (mType == M_TYPE_OUT) {
            // Quantities are summed per MaterialId across rows, because one material can appear in
            // several rows with different SysStyleId.
            val map = mutableMapOf<Int, Double>()
            dataList.forEach {
                map[it.MaterialId] = it.Quantity + (map[it.MaterialId] ?: 0.0)
            }

            // Each row's total is checked against that row's StockQuantity, e.g. rows of material
            // 5 with 3 and 4 against a stock of 6 give 7 > 6 and abort; the scan runs from the
            // last row, so that row's id is reported.
            for (index in dataList.size - 1 downTo 0) {
                val item = dataList[index]
                val out = map[item.MaterialId] ?: 0.0
                if (out > item.StockQuantity) {
                    showPromptShort(PromptModel("编号:${item.MaterialId},出库数量大于库存数量", 1))
                    return
                }
            }
        }

        val array = JSONArray()
        // Rows with zero quantity are left out; Locale.ROOT keeps '.' as the decimal separator in
        // Money.
        dataList.filter {
            it.Quantity != 0.0
        }.map {
            JSONObject(mapOf("Type" to it.Type,
                    "SysStyleId" to it.SysStyleId,
                    "BrandCode" to it.BrandCode,
                    "MaterialId" to it.MaterialId,
                    "MaterialCode" to it.MaterialCode,
                    "Quantity" to it.Quantity,
                    "Price" to it.Price,
                    "Discount" to it.Discount,
                    "StockQuantity" to it.StockQuantity,
                    "Money" to String.format(Locale.ROOT, "%.4f", it.Money)))
        }.forEach {
            array.put(it)
        }

        // Hit when every row has a quantity of 0.
        if (array.length() == 0) {
            context?.let {
                Toast.makeText(it, "没有任何条码", Toast.LENGTH_SHORT).show()
            }
            return
        }

        val data = hashMapOf<String, Any>()
        // doSearch only starts a search once storage is set, and saveSto reads it without a null
        // check.
        data["stockId"] = storage!!.paramValue
        data["supplierId"] = fabric?.first ?: ""
        data["type"] = mType
        data["createMan"] = UserInfo.current(context).userCode
        // In mode sends an empty userId; out mode sends an empty supplierId when no supplier was
        // picked.
        data["userId"] = if (mType == M_TYPE_IN) "" else mUserId
        data["remarks"] = requireView().findViewById<EditText>(R.id.editComment).text.toString().trim()
        // Totals come from calculateCount and include rows dropped from subTable, which only add
        // zero quantity.
        data["quantity"] = String.format(Locale.ROOT, "%.2f", mCount)
        data["money"] = String.format(Locale.ROOT, "%.4f", mAmount)
        data["subTable"] = array
        // The prompt is shown before the background save starts.
        showPrompt(PromptModel("", 0))
        doAsync(null, SaveAction(this, data))
    }

    /**
     * Order matters: the table and the totals are rebuilt from dataList before the adapter is told
     * to redraw.
     */
    internal fun updateUiList() {
        wrapData()
        calculateCount()
        mAdapter!!.notifyDataSetChanged()
    }

    internal fun deleteRow(row: Int) {
        val data = dataList[row]
        // Any remaining row of the same material and style is removed too; rows of the same Type
        // but another material stay.
        dataList -= data
        // data is already out of the list here, so rm holds only the other rows sharing its
        // MaterialId and SysStyleId.
        val rm = ArrayList<MaterialModel>()
        dataList.forEach {
            if (data.MaterialId == it.MaterialId && data.SysStyleId == it.SysStyleId) {
                rm += it
            }
        }
        dataList -= rm
        updateUiList()
    }

    internal fun changeCount(model: MaterialModel) {
        // Zero is rejected; a negative count is allowed except for Type 2 rows in out mode. Money
        // follows the new count, e.g. 2.5 at price 4 gives 10.
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle("修改数量")
        val editText = EditText(context)
        editText.hint = "请输入数量"
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        builder.setView(editText)
        builder.setPositiveButton("确定") { di, _ ->
            di.dismiss()
            val input = editText.text.toString().trim()
            try {
                val count = input.toDouble()
                if (count == 0.0) {
                    context?.let {
                        Toast.makeText(it, "数量不能为 0", Toast.LENGTH_SHORT).show()
                    }
                } else if (model.Type == 2 && mType == M_TYPE_OUT && count < 0) {
                    context?.let {
                        Toast.makeText(it, "制版数量不能小于 0", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    model.Quantity = count
                    model.Money = count * model.Price
                    updateUiList()
                }
            } catch (e: Exception) {
                context?.let {
                    Toast.makeText(it, "输入格式错误", Toast.LENGTH_SHORT).show()
                }
            }
        }
        builder.setNegativeButton("取消", ChangeCountDismissListener)
        builder.create().show()
    }

    /**
     * The field is prefilled with the current price; 0 is accepted and only negatives are
     * rejected. Money is Quantity times the new price.
     */
    internal fun changePrice(model: MaterialModel) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle("修改价格")
        val editText = EditText(context)
        editText.hint = "请输入价格"
        editText.setText(model.Price.toString())
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        builder.setView(editText)
        builder.setPositiveButton("确定") { di, _ ->
            di.dismiss()
            val input = editText.text.toString().trim()
            try {
                // Invalid text throws here and falls through to the format toast.
                val price = input.toDouble()
                if (price < 0) {
                    context?.let {
                        Toast.makeText(it, "价格必须大于 0", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    model.Price = price
                    model.Money = model.Quantity * model.Price
                    updateUiList()
                }
            } catch (e: Exception) {
                context?.let {
                    Toast.makeText(it, "输入格式错误", Toast.LENGTH_SHORT).show()
                }
            }
        }
        builder.setNegativeButton("取消", ChangePriceDismissListener)
        builder.create().show()
    }

    private fun doSearch(code: String) {
        if (TextUtils.isEmpty(code)) {
            return
        }
        // This is a plain substring test, so any text containing both words goes on to JSON
        // parsing, whose failure is caught.
        if (code.contains("id") && code.contains("type")) {
            val obj = try {
                JSONObject(code)
            } catch (e: Exception) {
                context?.let {
                    Toast.makeText(it, "请扫描正确的二维码", Toast.LENGTH_SHORT).show()
                }
                return
            }
            val type = obj.optString("type", "")
            val id = obj.optString("id", "")
            // Out mode accepts material or plate codes; in mode accepts only material codes.
            if (mType == M_TYPE_OUT && "material" != type && "plate" != type) {
                context?.let {
                    Toast.makeText(it, "请扫描面料二维码或者制版二维码", Toast.LENGTH_SHORT).show()
                }
                return
            }
            if (mType == M_TYPE_IN && "material" != type) {
                context?.let {
                    Toast.makeText(it, "请扫描面料二维码", Toast.LENGTH_SHORT).show()
                }
                return
            }
            if (storage == null) {
                context?.let {
                    Toast.makeText(it, "仓库未选择", Toast.LENGTH_SHORT).show()
                }
                return
            }
            // oType carries the in/out direction, type the code kind, and code the id from the
            // scanned JSON.
            val params = mutableMapOf("oType" to mType,
                    "type" to type,
                    "code" to id,
                    "stockId" to storage!!.paramValue)
            doAsync(null, SearchAction(this, params))
        } else {
            context?.let {
                Toast.makeText(it, "请扫描正确的二维码", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getStockInfo() {
        // These fixed parameters select the list that fills storageInfos.
        val params = mutableMapOf("typeId" to "0034",
                "database" to "3")
        doAsync(null, StockInfoAction(this, params))
    }

    internal fun addNewProducts(model: MaterialModel) {
        // Rows of Type 2 take their quantity from NQuantity rather than from Quantity.
        if (model.Type == M_TYPE_OUT) {
            model.Quantity = model.NQuantity
        }
        var inside = false
        for (existing in dataList) {
            // A row matching on MaterialId and SysStyleId absorbs the new model, which is then
            // dropped. Its quantity grows by 1 unless it is Type 2, e.g. 1.0 becomes 2.0 and Money
            // becomes 2 × Price.
            if (model.MaterialId == existing.MaterialId && model.SysStyleId == existing.SysStyleId) {
                if (model.Type != M_TYPE_OUT) {
                    ++existing.Quantity
                }

                existing.Money = existing.Quantity * existing.Price
                inside = true
                break
            }
        }
        if (!inside) {
            dataList += model
        }
    }

    private fun wrapData() {
        if (tableModel == null) {
            tableModel = SimpleTableModel()
        }
        // One header row plus one row per item, each 12 cells wide; the fabricStorage string array
        // must hold at least 12 entries.
        val data = Array(dataList.size + 1) { arrayOfNulls<BaseTableItemModel>(12) }
        val header = resources.getStringArray(R.array.fabricStorage)
        for (index in data[0].indices) {
            val item = BaseTableItemModel()
            item.value = header[index]
            data[0][index] = item
        }
        dataList.forEachIndexed { index, item ->
            data[index + 1][0] = BaseTableItemModel(item.MaterialId.toString())//编号
            data[index + 1][1] = BaseTableItemModel(item.MaterialCode)//商品编码
            data[index + 1][2] = BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", item.StockQuantity))//库存数量
            data[index + 1][3] = BaseTableItemModel(item.VendorMaterialCode)//供应商商品编码
            // Type equal to M_TYPE_IN gets one label, and every other value gets the plate label.
            data[index + 1][4] = BaseTableItemModel(if (item.Type == M_TYPE_IN) "样布" else "制板")//类型
            data[index + 1][5] = BaseTableItemModel(item.MaterialColor)//颜色编码
            data[index + 1][6] = BaseTableItemModel(item.MaterialColorName)//颜色名称
            data[index + 1][7] = BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", item.Price))//单价
            data[index + 1][8] = BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", item.Quantity))//数量
            data[index + 1][9] = BaseTableItemModel(item.StockUnit)//单位
            data[index + 1][10] = BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", item.Money))//金额
            data[index + 1][11] = BaseTableItemModel("删除")//动作
        }
        tableModel!!.dataSet = data
    }

    private fun calculateCount() {
        // Both sums start at zero so each call reflects only the current dataList.
        mCount = 0.0
        mAmount = 0.0
        dataList.forEach {
            mCount += it.Quantity
            mAmount += it.Money
        }
        // requireView makes this valid only while the view exists; the default locale formats the
        // numbers.
        requireView().findViewById<TextView>(R.id.tvCount).text = String.format("总数量:%.2f", mCount)
        requireView().findViewById<TextView>(R.id.tvAmount).text = String.format("总金额:%.2f", mAmount)
    }

    /**
     * Attaches the count, price and delete listeners by column to body cells, passing the row so
     * each listener acts on that row.
     */
    inner class TableAdapter(context: Context, tableModel: SimpleTableModel) : SimpleTableFragment.SimpleTableAdapter(context, tableModel) {

        override fun getBody(row: Int, column: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getBody(row, column, convertView, parent)
            // Listeners are set again on every bind because convertView may be a reused cell still
            // holding another row's listener; cells with row below 0 never get one.
            if (row >= 0 && column == 7) {
                view.setOnClickListener(TableAdapterChangeCountListener(this@UiFabricsStorage, row))
            } else if (row >= 0 && column == 6) {
                view.setOnClickListener(TableAdapterChangePriceListener(this@UiFabricsStorage, row))
            } else if (row >= 0 && column == 10) {
                view.setOnClickListener(TableAdapterDeleteListener(this@UiFabricsStorage, row))
            } else {
                // Cells without an action are cleared and drawn in the secondary text colour.
                view.setOnClickListener(null)
                view.findViewById<TextView>(android.R.id.text1).setTextColor(ContextCompat.getColor(context, R.color.textColorDarkSecondary))
            }
            return view
        }
    }

    /**
     * One table row. JSONField maps server keys, and fields marked serialize = false are left out
     * when fastjson writes it. Being a data class, equality covers all fields, which is what
     * deleteRow's removal relies on. NQuantity only feeds Quantity for Type 2 rows in
     * addNewProducts.
     */
    data class MaterialModel(
            @JSONField(name = "MaterialId")
            var MaterialId: Int = 0,
            @JSONField(name = "MaterialCode")
            var MaterialCode: String = "",
            @JSONField(name = "VendorMaterialCode")
            var VendorMaterialCode: String = "",
            @JSONField(name = "MaterialColor", serialize = false)
            var MaterialColor: String = "",
            @JSONField(name = "MaterialColorName", serialize = false)
            var MaterialColorName: String = "",
            @JSONField(name = "Price")
            var Price: Double = 0.0,
            @JSONField(name = "StockQuantity")
            var StockQuantity: Double = 0.0,
            @JSONField(name = "StockUnit", serialize = false)
            var StockUnit: String = "",
            var BrandCode: String = "",
            var SysStyleId: String = "",
            @JSONField(serialize = false)
            var NQuantity: Double = 0.0,
            var Discount: Float = 0.0F,
            var Type: Int = 0,
            var Quantity: Double = 0.0,
            var Money: Double = 0.0,
            @JSONField(name = "SupplierId")
            var supplierId: Int = 0,
            @JSONField(name = "SupplierName")
            var supplierName: String = ""
    )
}
