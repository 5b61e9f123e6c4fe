/*
 * Shows a paged list of goods records for the current user, loaded from SalesWebService.ashx and
 * filtered by series, sign status, keyword and barcode taken from a hidden search bar. onStart
 * seeds the status options and triggers loadData, which fills dataList; ListAdapter and ItemHolder
 * render it and pass clicks back to the fragment's click handlers. For batch signing, the first
 * press of menu item 2 switches the adapter's selectType to multi-select, and the next press opens
 * signature capture. The returned image is uploaded to Qiniu, then takeMyGoods signs the selected
 * rows one at a time. dataList, tagList and the adapter's selectType are the shared state that the
 * back key resets.
 */
package com.obnevio.erp.ui.me

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.google.zxing.integration.android.IntentIntegrator
import com.michael.ui.SignActivity
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.RecordModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.option.Series
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.FileUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RecyclerViewHelper
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler

import java.io.File

import kotlinx.android.synthetic.main.abs_list_base.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiGoodsRecordKotlin : BaseFragmentFeige() {

    /**
     * Rows shown by the adapter, which holds this same list, so additions appear after a notify
     * call. It is cleared only when a page-1 response arrives; every other page is appended.
     */
    private val dataList = ArrayList<RecordModel>()
    /**
     * Options for the single-choice status selector. They come from the server (controlType 9) or
     * from four defaults added in onStart. When no status has been picked, loadData sends the
     * first entry's code.
     */
    private val stateInfo = ArrayList<SelectorItemModel<*>>()
    /**
     * Options for the series selector. initList builds them once from Series, with an entry of
     * empty code at index 0.
     */
    private val seriesInfo = ArrayList<SelectorItemModel<*>>()
    /**
     * Positions of selected rows, stored as Int values. Removal with remove(Int) removes that
     * value, not the element at that index.
     */
    private val tagList = ArrayList<Int>()
    /**
     * Next page to request. It is reset to 1 for a fresh search or refresh and incremented after
     * each successful page.
     */
    private var pageNum = 1
    /**
     * Comma-joined series codes chosen in the selector; the empty string means none has been
     * picked yet.
     */
    private var params_series = ""
    /**
     * Single status code chosen in the selector; while empty, loadData falls back to a code from
     * stateInfo.
     */
    private var params_state = ""
    private var show_value_series = ""
    private var show_value_state = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerViewHelper.setupSwipreRefreshColors(refresh_layout)
        refresh_layout.setOnRefreshListener {
            pageNum = 1
            loadData()
        }
        // The loadData callback is the adapter's load-more hook, so scrolling to the end requests
        // the page held in pageNum.
        list.adapter = ListAdapter(context!!, dataList, { loadData() }, {
            onListItemClicked(it)
        }, {
            onListItemLongClicked(it)
        })
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Converts 1dp to pixels on every call, so on a density-3 screen each row gets a
                // 3px gap above it.
                val i = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()
                outRect.set(0, i, 0, 0)
            }
        })
        initSearchBar()
        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                // In multi-select mode, back clears every selection flag and tagList and returns
                // to simple mode, consuming the event. In simple mode it returns false so normal
                // back handling runs.
                if ((list.adapter as ListAdapter).selectType != SELECT_TYPE_SIMPLE) {
                    (list.adapter as ListAdapter).selectType = SELECT_TYPE_SIMPLE
                    dataList.forEach { it.isSelected = false }
                    tagList.clear()
                    list.adapter?.notifyDataSetChanged()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    /**
     * Replaces the container's children with the search layout. loadData and the scan result find
     * their fields through layout.getChildAt(0), so this view has to stay the first child.
     */
    private fun initSearchBar() {
        layout.removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.filter_goods_record_search, layout, false)
            .apply {
                val btnSeries: AppCompatButton = this.findViewById(R.id.btn_series)
                val btnCode: AppCompatImageButton = this.findViewById(R.id.btn_code)
                val btnState: AppCompatButton = this.findViewById(R.id.btn_state)
                this.findViewById<AppCompatButton>(R.id.btn_search).setOnClickListener {
                    pageNum = 1
                    loadData()
                }
                btnCode.setOnClickListener {
                    // Starting the scan from the fragment routes the result to this fragment's
                    // onActivityResult under IntentIntegrator.REQUEST_CODE.
                    IntentIntegrator.forSupportFragment(this@UiGoodsRecordKotlin)
                        .setCaptureActivity(BarCodeScanActivity::class.java).initiateScan()
                }
                btnSeries.setOnClickListener {
                    // initList builds seriesInfo only while it is empty. It adds the leading entry
                    // even when Series has no codes, so later calls keep whatever the first call
                    // produced.
                    initList()
                    if (seriesInfo.isNotEmpty()) {
                        val fragment = SelectorFragment()
                        fragment.setSelectMode(1)
                        // Flags are reset so earlier picks are not shown as checked. The previous
                        // filter stays in params_series until a new non-empty pick replaces it.
                        seriesInfo.forEach { it.isSelected = false }
                        fragment.setItemModels(seriesInfo)
                        fragment.setListener(object : SelectorFragment.OnSelectedItemsListener {
                            override fun onSelectedItems(list: java.util.ArrayList<SelectorItemModel<SelectableItem?>>) {
                                if (list.isNotEmpty()) {
                                    val builderCode = StringBuilder()
                                    val builderName = StringBuilder()
                                    list.forEach {
                                        builderCode.append(it.paramValue).append(",")
                                        builderName.append(it.showValue).append(",")
                                    }
                                    // Each code is followed by a comma, and trim drops the
                                    // trailing one. For example, codes A and B become "A,B," and
                                    // then "A,B".
                                    this@UiGoodsRecordKotlin.params_series = builderCode.trim(',').toString()
                                    this@UiGoodsRecordKotlin.show_value_series = builderName.trim(',').toString()
                                    btnSeries.text = "系列:$show_value_series"
                                }
                            }
                        })
                        fragment.show(childFragmentManager, "show")
                    }
                }
                btnState.setOnClickListener {
                    if (stateInfo.isNotEmpty()) {
                        val fragment = SelectorFragment()
                        fragment.setSelectMode(0)
                        stateInfo.forEach { it.isSelected = false }
                        fragment.setItemModels(stateInfo)
                        fragment.setListener(object : SelectorFragment.OnSelectedItemsListener {
                            override fun onSelectedItems(list: java.util.ArrayList<SelectorItemModel<SelectableItem?>>) {
                                if (list.isNotEmpty()) {
                                    // The status selector runs in mode 0 and only its first
                                    // returned item is read, so the status filter holds one code.
                                    val model = list[0]
                                    this@UiGoodsRecordKotlin.params_state = model.paramValue
                                    this@UiGoodsRecordKotlin.show_value_state = model.showValue
                                    btnState.text = "签收状态:$show_value_state"
                                }
                            }
                        })
                        fragment.show(childFragmentManager, "show")
                    }
                }
            }
        view.visibility = View.VISIBLE
        // The search bar starts hidden; menu item 3 toggles it.
        layout.visibility = View.GONE
        layout.addView(view)
    }

    private fun loadData() {
        val barCodeEt = (layout.getChildAt(0)).findViewById<AppCompatEditText>(R.id.et_barcode)
        val keywordEt = (layout.getChildAt(0)).findViewById<AppCompatEditText>(R.id.et_keyword)
        // Uses the picked status, else the first stateInfo code, else "-1". With the defaults from
        // onStart and nothing picked, that first code is "-1".
        val stateState = if (TextUtils.isEmpty(params_state)) if (stateInfo.isEmpty()) "-1" else stateInfo[0].paramValue else params_state
        val params = hashMapOf(
                "OpType" to OP_GET_GOODS_SUB,
                "SysPinPM" to "QF",
                "UserId" to UserInfo.current(context).userCode,
                "PageNum" to pageNum,
                "PageSize" to "20",
                "ProductName" to keywordEt.text.toString().trim(),
                "ProductCode" to barCodeEt.text.toString().trim(),
                "IsSignature" to stateState,
                "ProductSeriesCode" to params_series
        )
        // The spinner is shown here, and both callbacks hide it again.
        refresh_layout.isRefreshing = true
        doRequest("SalesWebService.ashx", params, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                refresh_layout.isRefreshing = false
                // A page-1 response replaces all rows and clears tagList, since old positions
                // would point at new rows.
                if (pageNum == 1) { dataList.clear(); tagList.clear() }
                val json = JSONObject(response).optString("rows")
                val parseArray = JSON.parseArray(json, RecordModel::class.java)
                dataList.addAll(parseArray)
                (list.adapter as ListAdapter).noMore = parseArray.size < 20
                // pageNum only advances on success, so a failed page is requested again on the
                // next load.
                pageNum++
                list.adapter?.notifyDataSetChanged()
            }

            override fun onError(code: Int, msg: String) {
                refresh_layout.isRefreshing = false
            }
        }, false)
    }

    /**
     * Asks SysWebService.ashx for control type 9 and, on success, replaces stateInfo with a
     * SelectorItemModel for each Code/Name row.
     */
    private fun getStateInfo() {
        val params = hashMapOf("controlType" to 9)
        val requestParams2 = RequestUtil.createRequestParams2("SearchAppControlInfo", JSONObject(params))
        doRequest("SysWebService.ashx", requestParams2, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val json = JSONObject(response).getJSONArray("Rows")
                stateInfo.clear()
                for (index in 0 until json.length()) {
                    json.getJSONObject(index).apply {
                        val code = getString("Code")
                        val name = getString("Name")
                        stateInfo.add(SelectorItemModel(CodeNamePair(code, name), false))
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Whenever getStateInfo's success callback runs, it clears stateInfo, so server rows
        // replace the defaults added below.
        if (stateInfo.isEmpty()) getStateInfo()
        // Series is loaded ahead of time so the series selector can be built from it when the
        // button is pressed.
        if (Series.getCodeList().isEmpty()) Series.getData()
        if (stateInfo.isEmpty()) {
            stateInfo.add(SelectorItemModel(CodeNamePair("-1", "全部"), false))
            stateInfo.add(SelectorItemModel(CodeNamePair("0", "已签收"), false))
            stateInfo.add(SelectorItemModel(CodeNamePair("1", "未签收"), false))
            stateInfo.add(SelectorItemModel(CodeNamePair("2", "无需签收"), false))
        }
        // Loads only when there are no rows, so returning to the fragment keeps the current list
        // and page.
        if (dataList.isEmpty()) loadData()
    }

    private fun onListItemClicked(position: Int) {
        // -1 is RecyclerView.NO_POSITION, which a holder reports when it is not bound to a row;
        // rows with an empty id are ignored too.
        if (position == -1) return
        val dataModel = dataList[position]
        if (TextUtils.isEmpty(dataModel.id)) return
        (list.adapter as ListAdapter).run {
            if (selectType == SELECT_TYPE_SIMPLE) {
                // In simple mode a signed row ("0") opens its signature image, and an unsigned row
                // ("1") opens UIGoodDetail with the record as JSON under request code 1. Any other
                // status does nothing.
                when (dataModel.isSignature) {
                    "0" -> {//已签收
                        val listOf = arrayListOf("http://images.example/${dataModel.signature}")
                        startActivity(IntentHelper.scanLargePic(context, listOf, 0))
                    }

                    "1" -> {//未签收
                        val intent = Intent(context, ContentActivity::class.java)
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIGoodDetail::class.java.name)
                        val bundle = Bundle()
                        bundle.putString("com.obnevio.EXTRA_GOOD_RECORD", JSON.toJSONString(dataModel))
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
                        startActivityForResult(intent, 1)
                    }
                    else -> {}
                }
            } else {
                // In multi-select mode a click toggles the row's flag and its position in tagList.
                dataModel.isSelected = !dataModel.isSelected
                if (tagList.contains(position)) tagList.remove(position) else tagList.add(position)
                list.adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * A long press on an unsigned row in simple mode enters multi-select mode with that row
     * already selected. Signed rows, and long presses in multi-select mode, are ignored.
     */
    private fun onListItemLongClicked(position: Int) {
        if (position == -1) return
        val dataModel = dataList[position]
        if (TextUtils.isEmpty(dataModel.id)) return
        (list.adapter as ListAdapter).run {
            if (selectType == SELECT_TYPE_SIMPLE) {
                if (dataModel.isSignature == "1") {
                    selectType = SELECT_TYPE_MULT
                    dataModel.isSelected = true
                    tagList.add(position)
                    list.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled; cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 ->//进入具体的物品签收界面
                    JSON.parseObject(data!!.getStringExtra("RESULT"), RecordModel::class.java).apply {
                        val filte = dataList.filter { this.id == it.id }
                        filte.forEach {
                            it.signature = this.signature
                            it.isSignature = "0"
                        }
                        list.adapter?.notifyDataSetChanged()
                    }
                2 -> {//签收提交
                    // Request 2 returns the path of the captured signature image. It is uploaded
                    // on a background thread, and the upload key is then used as the signature for
                    // every selected row.
                    val signBitmapPath = data!!.getStringExtra(SignActivity.EXTRA_BITMAP_PATH)
                    this@UiGoodsRecordKotlin.showProgress()
                    doAsync {
                        FileUtils.uploadFileToQiniu(File(signBitmapPath), UpProgressHandler { _, _ -> }, UpCompletionHandler { key, info, _ ->
                            this@UiGoodsRecordKotlin.dismiss()
                            // Signing proceeds only when the upload reports OK and returned a key;
                            // otherwise the user sees an error toast.
                            if (info != null && info.isOK && !TextUtils.isEmpty(key)) {
                                takeMyGoods(key, null)
                            } else {
                                context?.run {
                                    Toast.makeText(this, "请求出错", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    }
                }

                IntentIntegrator.REQUEST_CODE -> {//扫描二维码
                    data?.run {
                        // The scanned text only fills the barcode field; the user still has to
                        // press search.
                        val scanResult = getStringExtra("SCAN_RESULT")
                        if (!TextUtils.isEmpty(scanResult)) {
                            (layout.getChildAt(0)).findViewById<AppCompatEditText>(R.id.et_barcode).setText(scanResult)
                        } else {
                            context?.run {
                                Toast.makeText(this, "无法解析此二维码", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Signs the first selected row, marks every row with that id as signed and unselected, then
     * calls itself with the same dialog until no selected rows remain. The dialog is created only
     * on the first call, when dialog is null. It is dismissed at the end or on the first failure,
     * which leaves the remaining rows selected.
     */
    internal fun takeMyGoods(signKey: String, dialog: Dialog?) {
        val currentDialog = dialog ?: CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        val filter = dataList.filter { it.isSelected }.toMutableList()
        if (filter.isNotEmpty()) {
            val dataModel = filter[0]
            // The type comes from substrings of receiveType, checked in order: a value containing
            // "调拨" gives 1, "领用" or "退回" gives 2, and anything else gives 3.
            var type = when {//收货类型
                dataModel.receiveType.contains("调拨") -> 1
                dataModel.receiveType.contains("领用") -> 2
                dataModel.receiveType.contains("退回") -> 2
                else -> 3
            }
            val param = hashMapOf(
                    "SysPinPM" to "QF",
                    "OpType" to OP_SIGN,
                    "ID" to dataModel.id,
                    "Type" to type,
                    "Signature" to signKey
            )
            doAsync {
                val responseObj = DataProvider.requestDataOld("SalesWebService.ashx", param)
                uiThread {
                    if (responseObj.code == 0) {
                        //签收成功 签收移除 id相同的（已选择）
                        var filter2 = dataList.filter { it.id == dataModel.id }
                        filter2.forEach {
                            it.isSelected = false
                            it.signature = signKey
                            it.isSignature = "0"
                            // The row's position value is taken out of tagList, so the checkboxes
                            // agree with the cleared flags.
                            tagList.remove(dataList.indexOf(it))
                        }
                        //递推知道所选项签收完成
                        takeMyGoods(signKey, currentDialog)
                    } else {
                        currentDialog.dismiss()
                        context?.run {
                            Toast.makeText(this, "请求出错", Toast.LENGTH_SHORT).show()
                        }
                        // Refreshes the list so rows signed before the failure show their new
                        // state.
                        list.adapter?.notifyDataSetChanged()
                    }
                }
            }
        } else {//所选项签收完成
            currentDialog.dismiss()
            list.adapter?.notifyDataSetChanged()
        }
    }

    //跳转到签收拍照界面
    private fun gotoSignPic() {
        // Requires at least one selected row; otherwise it shows a toast and stays in multi-select
        // mode. Signature capture returns under request code 2, which is handled in
        // onActivityResult.
        val filter = dataList.filter { it.isSelected }.toMutableList()
        if (filter.isEmpty()) {
            context?.run {
                Toast.makeText(this, "没有选中任何项，取消请按返回键", Toast.LENGTH_SHORT).show()
            }
            return
        }
        startActivityForResult(IntentHelper.signIntent(context, SignActivity.SAVE_TYPE_NORMAL), 2)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The menu is cleared first, so only these two items show. Their ids 2 and 3 are the ones
        // checked in onOptionsItemSelected.
        menu!!.clear()
        menu.add(0, 2, 0, "批量签收").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, 3, 1, "Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            2 -> {
                // The first press only switches to multi-select mode; a press while already in
                // that mode goes on to signature capture.
                if ((list.adapter as ListAdapter).selectType == SELECT_TYPE_SIMPLE) {
                    (list.adapter as ListAdapter).selectType = SELECT_TYPE_MULT
                    list.adapter?.notifyDataSetChanged()
                } else gotoSignPic()
                return true
            }

            3 -> {
                if (layout.visibility == View.GONE) layout.visibility = View.VISIBLE else layout.visibility = View.GONE
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pairs Series.getCodeList()[i] with Series.getNameList()[i], so the name list must be at
     * least as long as the code list. The empty-code entry at index 0 sets params_series back to
     * the empty string when picked.
     */
    internal fun initList() {
        if (seriesInfo.isEmpty()) {
            for (i in 0 until Series.getCodeList().size) {
                seriesInfo.add(SelectorItemModel(CodeNamePair(Series.getCodeList()[i], Series.getNameList()[i]), false))
            }
            seriesInfo.add(0, SelectorItemModel(CodeNamePair("", "全部"), false))
        }
    }

    /**
     * Forwards adapterPosition to the handlers; it may be -1 when the holder is unbound, and both
     * fragment handlers ignore that value.
     */
    inner class ItemHolder(itemView: View, onItemClick: (Int) -> Unit, onItemLongClick: ((Int) -> Unit), selectType: Int) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                onItemClick(this@ItemHolder.adapterPosition)
            }
            itemView.setOnLongClickListener {
                onItemLongClick(this@ItemHolder.adapterPosition)
                true
            }
        }

        fun bindData(model: RecordModel, selectType: Int) {
            //基本信息
            ImageLoaderUtil.loadRoundImage(model.picture, itemView.findViewById<AppCompatImageView>(R.id.iv_pic), R.mipmap.ic_launcher)
            itemView.findViewById<TextView>(R.id.tvGoodId).text = String.format("编号: %s", model.id)
            itemView.findViewById<TextView>(R.id.tvName).text = String.format("名称: %s", model.productName)
            itemView.findViewById<TextView>(R.id.tvComment).text = String.format("备注: %s", model.remark)
            //时间
            itemView.findViewById<TextView>(R.id.tvTime).text = String.format("时间: %s", model.receiveDateTime)
            itemView.findViewById<TextView>(R.id.tvSignTime).text = String.format("要求签收时间: %s", model.signDate)
            //数量与签收状态
            itemView.findViewById<TextView>(R.id.tvCount).text = String.format("数量: %s", model.quantity)
            itemView.findViewById<TextView>(R.id.tvType).text = model.receiveType
            // The tag carries the bound position, so the checkbox listener knows which value to
            // add to or remove from tagList.
            itemView.findViewById<CheckBox>(R.id.cbIsSelected).tag = this.adapterPosition
            // The checkbox is shown only in multi-select mode and only on unsigned rows.
            if (selectType == SELECT_TYPE_MULT && (model.isSignature == "1")) {
                itemView.findViewById<CheckBox>(R.id.cbIsSelected).run {
                    visibility = View.VISIBLE
                    // The listener is attached before isChecked is restored, so restoring the
                    // state from tagList also syncs model.isSelected through it.
                    itemView.findViewById<CheckBox>(R.id.cbIsSelected).setOnCheckedChangeListener { buttonView, isChecked ->
                        val index = buttonView.tag
                        if (buttonView.id == itemView.findViewById<CheckBox>(R.id.cbIsSelected).id) {
                            if (isChecked) {
                                if (!tagList.contains(index)) tagList.add(index as Int)
                            } else if (tagList.contains(index)) tagList.remove(index as Int)
                            model.isSelected = isChecked
                        }
                    }
                    itemView.findViewById<CheckBox>(R.id.cbIsSelected).isChecked = tagList.contains(this@ItemHolder.adapterPosition)
                }
            } else {
                itemView.findViewById<CheckBox>(R.id.cbIsSelected).run {
                    // The listener is detached before isChecked is set, so a recycled holder's old
                    // listener cannot write to tagList or to another row's model.
                    setOnCheckedChangeListener(null)
                    isChecked = model.isSelected
                    visibility = View.GONE
                }
            }
            //签收状态
            val state: String
            val color: Int
            // These status codes match the default stateInfo codes: 0 signed, 1 unsigned, 2 no
            // signature needed; any other code is shown as unknown in grey.
            when (model.isSignature) {
                "0" -> {//已签收
                    color = R.color.colorGreen500
                    state = "已签收"
                }

                "1" -> {//未签收
                    color = R.color.colorRed500
                    state = "未签收"
                }

                "2" -> {//无需签收
                    color = R.color.colorGrey500
                    state = "无需签收"
                }

                else -> {
                    color = R.color.colorGrey500
                    state = "未知"
                }
            }
            itemView.findViewById<TextView>(R.id.tvState).text = String.format("状态: %s", state)
            // context!! needs the fragment to be attached while rows are bound.
            itemView.findViewById<TextView>(R.id.tvState).setTextColor(ContextCompat.getColor(context!!, color))
        }
    }

    /**
     * Adds the long-click handler and selectType to the base list adapter. Rows read selectType
     * only when bound, so each change is followed by notifyDataSetChanged.
     */
    inner class ListAdapter(context: Context, dataList: List<RecordModel>,
                            onLoadMore: () -> Unit,
                            onItemClick: (Int) -> Unit,
                            private val onItemLongClick: ((Int) -> Unit)
    ) : com.obnevio.erp.ui.base.kotlist.ListAdapter(context, dataList, onLoadMore, onItemClick) {

        var selectType = SELECT_TYPE_SIMPLE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // The no-more footer reuses ItemHolder with handlers that do nothing; other view
                // types fall back to the base adapter.
                TYPE_NORMAL -> ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_record, parent, false), onItemClick, onItemLongClick, selectType)
                TYPE_NO_MORE -> ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false), {}, {}, selectType)
                else -> super.createViewHolder(parent, viewType)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                // Only normal rows are bound; footer and other view types keep their inflated
                // contents.
                TYPE_NORMAL -> (holder as ItemHolder).bindData(dataList[position] as RecordModel, selectType)
            }
        }
    }

    companion object {
        /**
         * OpType values sent to SalesWebService.ashx, one for loading records and one for signing
         * a record.
         */
        const val OP_GET_GOODS_SUB = "App_GetMyGoodsSub"
        const val OP_SIGN = "App_AddSignatureGoods"
        const val SELECT_TYPE_SIMPLE = 1 //正常情况，进去查看
        const val SELECT_TYPE_MULT = 2 //多选情况，点击item默认选择
    }
}
