/*
 * Renders a bottom-sheet form for filtering styles by code, system id, yuanpai code, brand, year,
 * season, category, source, status and designer. The chosen values live in companion-object
 * fields, so they outlive the dialog and are read back into the widgets each time the view is
 * built. Each picker button fills its option list on first use and opens one shared
 * SelectorFragment; the selection callback updates the button label and the matching field. Most
 * changes then call getStatus, which queries the server in the background and replaces the status
 * options, selecting the first. The search button only notifies the registered SearchListener.
 */
package com.obnevio.erp.ui.information.design.style

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.integration.android.IntentIntegrator
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.base.listener.SearchListener
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.option.Brand
import com.obnevio.erp.ui.information.option.DaLei
import com.obnevio.erp.ui.information.option.PinLei
import com.obnevio.erp.ui.information.option.Season
import com.obnevio.erp.ui.information.option.Year
import com.obnevio.erp.ui.information.tools.PermissionRequest
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click handler: every button in the layout is routed to onClick, which branches
 * on the view id.
 */
class DialogStyleSearchKotlin() : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Process-wide filter state shared by every instance of the dialog; empty strings mean "no
     * filter", while status defaults to "0" and source to "-1", which matches the "全部" entry in
     * listSource.
     */
    companion object {
        var params_code = ""
        var params_brand = ""
        var params_year = ""
        var params_season = ""
        var params_dalei = ""
        var params_pinlei = ""
        var params_status = "0"
        var params_yuanpai_code = ""
        var params_designer = ""
        var params_sys_id = ""
        var params_source = "-1"
    }

    /**
     * Set from outside through setSearchListener; when null, the search button does nothing.
     */
    private var listener: SearchListener? = null
    /**
     * Option lists handed to the selector; each one except listStatus and listSource starts with a
     * single "全部" entry with an empty code, and onClick treats size 1 as "not yet filled".
     */
    private val listBrand = ArrayList<SelectorItemModel<*>>()
    private val listYear = ArrayList<SelectorItemModel<*>>()
    private val listSeason = ArrayList<SelectorItemModel<*>>()
    /**
     * Filled only by getStatus from the server rows, so it stays empty until a status query
     * succeeds.
     */
    private val listStatus = ArrayList<SelectorItemModel<*>>()
    private val listSource = ArrayList<SelectorItemModel<*>>()
    private val listDaLei = ArrayList<SelectorItemModel<*>>()
    private val listPinlei = ArrayList<SelectorItemModel<*>>()
    /**
     * A single selector instance is reused by every picker, so its items, mode and listener are
     * replaced before each show.
     */
    private val selector = SelectorFragment()

    /**
     * Rebuilds the option lists on every creation, so options loaded by an earlier dialog are
     * dropped and refilled lazily in onClick.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selector.setSelectMode(0)
        listBrand.clear()
        listYear.clear()
        listSeason.clear()
        listDaLei.clear()
        listPinlei.clear()
        listBrand.add(SelectorItemModel<SelectableItem>(CodeNamePair("", "全部"), false))
        listYear.add(SelectorItemModel<SelectableItem>(CodeNamePair("", "全部"), false))
        listSeason.add(SelectorItemModel<SelectableItem>(CodeNamePair("", "全部"), false))
        listDaLei.add(SelectorItemModel<SelectableItem>(CodeNamePair("", "全部"), false))
        listPinlei.add(SelectorItemModel<SelectableItem>(CodeNamePair("", "全部"), false))
        listSource.clear()
        // Source options are fixed here: "-1" means all, "0" process upload, "1" sample upload;
        // onClick never extends this list.
        listSource.add(SelectorItemModel<SelectableItem>(CodeNamePair("-1", "全部"), false))
        listSource.add(SelectorItemModel<SelectableItem>(CodeNamePair("0", "流程上传"), false))
        listSource.add(SelectorItemModel<SelectableItem>(CodeNamePair("1", "样衣上传"), false))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_style_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // setText runs before the watcher is attached, so restoring the saved code does not fire
        // getStatus or rewrite params_code.
        requireView().findViewById<EditText>(R.id.et_style_code).setText(params_code)
        requireView().findViewById<EditText>(R.id.et_style_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Whitespace is trimmed before storing, so "  A01 " is kept as "A01" while the
                // field still shows the spaces.
                params_code = s.toString().trim { it <= ' ' }
            }

            override fun afterTextChanged(s: Editable) {
                // Only the style code field refreshes the status list on edit; sys id and yuanpai
                // edits just update their fields.
                getStatus()
            }
        })
        // Both branches give the same text for an empty value, so this simply restores
        // params_sys_id.
        requireView().findViewById<EditText>(R.id.et_sys_id)
            .setText(if (TextUtils.isEmpty(params_sys_id)) "" else params_sys_id)
        requireView().findViewById<EditText>(R.id.et_sys_id).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                params_sys_id = s.toString().trim { it <= ' ' }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        requireView().findViewById<EditText>(R.id.et_yuanpai_id).setText(params_yuanpai_code)
        requireView().findViewById<EditText>(R.id.et_yuanpai_id).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                params_yuanpai_code = s.toString().trim { it <= ' ' }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // The brand label shows the raw stored string, e.g. "品牌：A,B," after a multi-select of
        // codes A and B.
        requireView().findViewById<Button>(R.id.btn_brand).text = String.format(Locale.CHINESE, "品牌：%s", params_brand)
        requireView().findViewById<Button>(R.id.btn_brand).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_year).text = "年份"
        // Here listYear holds only the "全部" entry, so the label changes only when params_year is
        // empty; any other saved year keeps the plain "年份" label.
        val filteredYear =
            listYear.filter { params_year == it.data.paramValue() }
        filteredYear.forEach {
            requireView().findViewById<Button>(R.id.btn_year).text =
                String.format(Locale.CHINESE, "年份：%s", it.data.showValue())
        }
        requireView().findViewById<Button>(R.id.btn_year).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_season).text = "季度"
        val filteredSeason = listSeason.filter {
            params_season == it.data.paramValue()
        }
        filteredSeason.forEach {
            requireView().findViewById<Button>(R.id.btn_season).text =
                String.format(Locale.CHINESE, "季度：%s", it.data.showValue())
        }
        requireView().findViewById<Button>(R.id.btn_season).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_pinlei).text = "品类"
        val filteredPinlei = listPinlei.filter {
            params_pinlei == it.data.paramValue()
        }
        filteredPinlei.forEach {
            requireView().findViewById<Button>(R.id.btn_pinlei).text =
                String.format(Locale.CHINESE, "品类: %s", it.data.showValue())
        }
        requireView().findViewById<Button>(R.id.btn_pinlei).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_dalei).text = "大类"
        val filteredDalei = listDaLei.filter {
            params_dalei == it.data.paramValue()
        }
        filteredDalei.forEach {
            requireView().findViewById<Button>(R.id.btn_dalei).text =
                String.format(Locale.CHINESE, "大类: %s", it.data.showValue())
        }
        requireView().findViewById<Button>(R.id.btn_dalei).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_source).text = "来源"
        // listSource is fully built in onCreate, so a saved source such as "1" is shown as
        // "来源：样衣上传".
        val filteredSource = listSource.filter {
            params_source == it.data.paramValue()
        }
        filteredSource.forEach {
            requireView().findViewById<Button>(R.id.btn_source).text =
                String.format(Locale.CHINESE, "来源：%s", it.data.showValue())
        }
        requireView().findViewById<Button>(R.id.btn_source).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_status).text = "状态"
        // listStatus is empty on a fresh instance, so this match only finds something if getStatus
        // has already filled it.
        val filteredStatus = listStatus.filter {
            params_status == it.data.paramValue()
        }
        filteredStatus.forEach {
            requireView().findViewById<Button>(R.id.btn_status).text =
                String.format(Locale.CHINESE, "状态：%s", it.data.showValue())
        }
        requireView().findViewById<Button>(R.id.btn_status).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_scan).setOnClickListener(this)
        // The designer filter is cleared every time the view is built, unlike the other companion
        // fields.
        params_designer = ""
        requireView().findViewById<Button>(R.id.btn_designer).text =
            String.format(Locale.CHINESE, "设计师：%s", "未选择")
        requireView().findViewById<Button>(R.id.btn_designer).setOnClickListener(this)
    }

    /**
     * Starts loading whatever is still missing: the status list and each option source whose code
     * list is empty; onClick reads those code lists later.
     */
    override fun onStart() {
        super.onStart()
        if (listStatus.isEmpty()) {
            getStatus()
        }
        if (Brand.getCodeList().isEmpty()) {
            Brand.getData()
        }
        if (Year.getCodeList().isEmpty()) {
            Year.getData()
        }
        if (Season.getCodeList().isEmpty()) {
            Season.getData()
        }
        if (DaLei.getCodeList().isEmpty()) {
            DaLei.getData()
        }
        if (PinLei.getCodeList().isEmpty()) {
            PinLei.getData()
        }
    }

    /**
     * Runs on a background thread with the current filter values and, on success, swaps in the
     * server's status list and picks its first entry. An empty "rows" array only shows a toast and
     * leaves listStatus and params_status untouched; a non-zero result code changes nothing; any
     * exception is printed and swallowed.
     */
    private fun getStatus() {
        doAsync {
            try {
                val params =
                    HashMap<String, String>()
                params["OpType"] = "GetStates"
                params["brandCode"] = params_brand
                params["Year"] = params_year
                params["QuarterCode"] = params_season
                params["DaLeiCode"] = params_dalei
                params["PinLeiCode"] = params_pinlei
                params["Source"] = params_source
                params["SysPinPM"] = "QF"
                params["UserCode"] = UserInfo.current(context).userCode
                params["styleCode"] = params_code
                // An empty system id is sent as "0".
                params["SysStyleId"] = if (TextUtils.isEmpty(params_sys_id)) "0" else params_sys_id
                params["YuanPaiCode"] = params_yuanpai_code
                // params_designer holds a contact id as text; it is parsed to Long and mapped to
                // that user's userId, and a parse failure ends up in the catch below.
                params["Designer"] = if (TextUtils.isEmpty(params_designer)) "" else DBHelper.instance
                    .getUserInfo(
                        params_designer.toLong()
                    ).userId
                val res = DataProvider.requestDataOld("PIPELINEWebService.ashx", params)
                if (res.code == 0) {
                    val jsonObject = JSONObject(res.data)
                    val jsonArray = jsonObject.getJSONArray("rows")
                    if (jsonArray.length() == 0) {
                        activity?.let { act ->
                            act.runOnUiThread {
                                Toast.makeText(act, "没有查询到数据", Toast.LENGTH_SHORT).show()
                            }
                        }
                        // Returns from the whole doAsync block, so no list update is posted.
                        return@doAsync
                    }
                    // Rows are parsed off the UI thread; only the list swap and label change run
                    // on it.
                    val rows = (0 until jsonArray.length()).map { jsonArray[it] as JSONObject }
                    // If the fragment is no longer attached, activity is null and the result is
                    // dropped.
                    activity?.runOnUiThread {
                        listStatus.clear()
                        rows.forEach {
                            // Example: rows
                            // [{"StateCode":"1","StateName":"X"},{"StateCode":"2","StateName":"Y"}]
                            // give two options, the button shows "状态：X" and params_status becomes
                            // "1".
                            listStatus.add(SelectorItemModel<SelectableItem>(CodeNamePair(it.optString("StateCode"), it.optString("StateName")), false))
                        }
                        if (!listStatus.isEmpty()) {
                            val model = listStatus[0]
                            view?.findViewById<Button>(R.id.btn_status)?.text =
                                String.format(Locale.CHINESE, "状态：%s", model.data.showValue())
                            params_status = model.data.paramValue()
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_brand -> {
                // Size 1 means only "全部" is present, so the brand entries are appended once; if
                // Brand's code list is still empty, the list stays at size 1 and the next click
                // tries again.
                if (listBrand.size == 1) {
                    for (i in 0 until Brand.getCodeList().size) {
                        // Code and name lists are read by the same index, so they must be the same
                        // length.
                        listBrand.add(SelectorItemModel<SelectableItem>(CodeNamePair(Brand.getCodeList()[i], Brand.getNameList()[i]), false))
                    }
                }
                // Clears the previous selection flags, since the same model objects are reused
                // across openings.
                resetList(listBrand)
                selector.setItemModels(listBrand)
                // Brand is the only picker set to mode 1; every other picker uses mode 0 and reads
                // just list[0].
                selector.setSelectMode(1)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                        val sb = StringBuilder()
                        for (model in list) {
                            // Each code is followed by a comma, so codes A and B yield "A,B,";
                            // that string goes to the server as brandCode.
                            sb.append(model.paramValue).append(",")
                        }
                        requireView().findViewById<Button>(R.id.btn_brand).text =
                            String.format(Locale.CHINESE, "品牌：%s", sb.toString())
                        params_brand = sb.toString()
                        // Changing any filter other than status re-queries statuses, which also
                        // resets params_status to the first returned state.
                        getStatus()
                    }
                })
                showSelectStorage()
            }
            R.id.btn_year -> {
                // Same lazy fill as brand, using Year's parallel code and name lists.
                if (listYear.size == 1) {
                    for (i in 0 until Year.getCodeList().size) {
                        listYear.add(SelectorItemModel<SelectableItem>(CodeNamePair(Year.getCodeList()[i], Year.getNameList()[i]), false))
                    }
                }
                resetList(listYear)
                selector.setItemModels(listYear)
                selector.setSelectMode(0)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                        // Assumes the selector reports at least one item in single mode.
                        val item = list[0]
                        requireView().findViewById<Button>(R.id.btn_year).text = String.format(
                            Locale.CHINESE, "年份：%s", item.data.showValue()
                        )
                        params_year = item.data.paramValue()
                        getStatus()
                    }
                })
                showSelectStorage()
            }
            R.id.btn_season -> {
                // Season options are appended only while the list holds just "全部".
                if (listSeason.size == 1) {
                    for (i in 0 until Season.getCodeList().size) {
                        listSeason.add(
                            SelectorItemModel<SelectableItem>(
                                CodeNamePair(Season.getCodeList()[i], Season.getNameList()[i]),
                                false
                            )
                        )
                    }
                }

                resetList(listSeason)

                selector.setItemModels(listSeason)
                selector.setSelectMode(0)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                        val item = list[0]
                        requireView().findViewById<Button>(R.id.btn_season).text = String.format(
                            Locale.CHINESE, "季度：%s", item.data.showValue()
                        )
                        params_season = item.data.paramValue()
                        getStatus()
                    }
                })
                showSelectStorage()
            }
            R.id.btn_pinlei -> {
                // PinLei options are filled once, the same way as the other lazy lists.
                if (listPinlei.size == 1) {
                    for (i in 0 until PinLei.getCodeList().size) {
                        listPinlei.add(
                            SelectorItemModel<SelectableItem>(
                                CodeNamePair(PinLei.getCodeList()[i], PinLei.getNameList()[i]),
                                false
                            )
                        )
                    }
                }
                resetList(listPinlei)
                selector.setItemModels(listPinlei)
                selector.setSelectMode(0)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                        val item = list[0]
                        requireView().findViewById<Button>(R.id.btn_pinlei).text = String.format(
                            Locale.CHINESE, "品类：%s", item.data.showValue()
                        )
                        params_pinlei = item.data.paramValue()
                        getStatus()
                    }
                })
                showSelectStorage()
            }
            R.id.btn_dalei -> {
                // DaLei options are filled once, the same way as the other lazy lists.
                if (listDaLei.size == 1) {
                    for (i in 0 until DaLei.getCodeList().size) {
                        listDaLei.add(
                            SelectorItemModel<SelectableItem>(
                                CodeNamePair(DaLei.getCodeList()[i], DaLei.getNameList()[i]),
                                false
                            )
                        )
                    }
                }
                resetList(listDaLei)
                selector.setItemModels(listDaLei)
                selector.setSelectMode(0)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                        val item = list[0]
                        requireView().findViewById<Button>(R.id.btn_dalei).text = String.format(
                            Locale.CHINESE, "大类：%s", item.data.showValue()
                        )
                        params_dalei = item.data.paramValue()
                        getStatus()
                    }
                })
                showSelectStorage()
            }
            R.id.btn_status -> {
                // Status shows whatever getStatus loaded last; there is no lazy fill, so an empty
                // list opens an empty selector.
                resetList(listStatus)

                selector.setItemModels(listStatus)
                selector.setSelectMode(0)
                // No getStatus here: re-querying would reset params_status to the first row and
                // override the user's choice.
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                        val item = list[0]
                        requireView().findViewById<Button>(R.id.btn_status).text = String.format(
                            Locale.CHINESE, "状态：%s", item.data.showValue()
                        )
                        params_status = item.data.paramValue()
                    }
                })
                showSelectStorage()
            }
            R.id.btn_source -> {
                resetList(listSource)
                selector.setItemModels(listSource)
                selector.setSelectMode(0)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                        val item = list[0]
                        requireView().findViewById<Button>(R.id.btn_source).text = String.format(
                            Locale.CHINESE, "来源：%s", item.data.showValue()
                        )
                        params_source = item.data.paramValue()
                        getStatus()
                    }
                })
                showSelectStorage()
            }
            R.id.btn_search -> {
                // The dialog itself runs no search; it only signals the listener.
                if (listener != null) {
                    listener!!.search()
                }
            }
            R.id.btn_scan -> {
                // The scan starts only from the permission callback, so it runs only after camera
                // access is granted.
                PermissionRequest.requestCameraPermission(activity,
                    object : PermissionRequest.PermissionRequestCallback {
                        override fun callback() {
                            // Binding the integrator to this fragment sends the scan result to
                            // this fragment's onActivityResult, not to the activity's.
                            IntentIntegrator.forSupportFragment(this@DialogStyleSearchKotlin)
                                .setCaptureActivity(BarCodeScanActivity::class.java)
                                .initiateScan()
                        }
                    })
            }
            R.id.btn_designer -> {
                chooseUser()
            }
            else -> {
            }
        }
    }

    /**
     * Results are handled only when the activity returned RESULT_OK; cancelled scans or contact
     * picks are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    IntentIntegrator.REQUEST_CODE -> {
                        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                        if (result != null) {
                            val barcodeInfo = result.contents
                            try {
                                // The scanned text must be a JSON object with "type" and "id";
                                // anything else throws JSONException, which is printed and
                                // ignored.
                                val myObj = JSONObject(barcodeInfo)
                                val type = myObj.getString("type")
                                if ("style" == type || "plate" == type) {
                                    val id = myObj.getString("id")
                                    params_sys_id = id
                                    // Setting the text also fires the sys id watcher, which stores
                                    // the same value again after trimming.
                                    requireView().findViewById<EditText>(R.id.et_sys_id).setText(params_sys_id)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                    }
                    // Matches the request code used by chooseUser for the contact picker.
                    1122 -> {
                        // The picker returns an array of contact ids; only the first one is used.
                        val users = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                        if (users.isEmpty()) {
                            return
                        }
                        // Stored as text so that getStatus can parse it back to Long for the user
                        // lookup.
                        params_designer = users[0].toString()
                        requireView().findViewById<Button>(R.id.btn_designer).text =
                            String.format(Locale.CHINESE, "设计师：%s", DBHelper.instance.getUserInfo(users[0]).cName)
                        getStatus()
                    }
                }
            }
        }
    }

    /**
     * Opens ContentActivity hosting the UIContact fragment, named by class, in choose mode; the
     * selection comes back through onActivityResult.
     */
    private fun chooseUser() {
        val it = Intent(context, ContentActivity::class.java)
        it.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
        val extras = Bundle()
        extras.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE)
        it.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", extras)
        // 1122 is matched again in onActivityResult
        startActivityForResult(it, 1122)
    }

    fun setSearchListener(listener: SearchListener) {
        this.listener = listener
    }

    /**
     * Uses the child fragment manager so the selector is tied to this dialog; no tag is given.
     */
    private fun showSelectStorage() {
        selector.show(childFragmentManager, null)
    }

    /**
     * Clears selection flags in place on the shared model objects before they are handed to the
     * selector.
     */
    private fun resetList(list: ArrayList<SelectorItemModel<*>>){
        list.forEach{
            it.setSelected(false)
        }
    }
}
