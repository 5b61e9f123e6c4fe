/*
 * Bottom-sheet search filter that edits four search parameters kept in the companion object, so
 * values outlive each dialog instance and are written back into the views in onViewCreated.
 * onStart asks the Brand, Year and Season sources to load when their code lists are empty. The
 * filter buttons then copy those lists into local item lists on first use and open one shared
 * SelectorFragment, whose callback writes the pick into both the button label and the matching
 * parameter. The scan button requests camera permission, starts a ZXing scan and fills the system
 * id from the JSON result in onActivityResult, and the search button calls
 * SearchListener.search().
 */
package com.obnevio.erp.ui.information.design.process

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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.integration.android.IntentIntegrator
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.base.listener.SearchListener
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.option.Brand
import com.obnevio.erp.ui.information.option.Season
import com.obnevio.erp.ui.information.option.Year
import com.obnevio.erp.ui.information.tools.PermissionRequest

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class DialogProgressSearchKt : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set through setSearchListener; while it is null, the search button does nothing.
     */
    private var listener: SearchListener? = null
    /**
     * Each list gets one seeded entry in onCreate, and the options from the loaded code list are
     * appended after it on the first click of its button.
     */
    private val listBrand = ArrayList<SelectorItemModel<*>>()
    private val listYear = ArrayList<SelectorItemModel<*>>()
    private val listSeason = ArrayList<SelectorItemModel<*>>()
    /**
     * Created once per dialog instance and reused for brand, year and season.
     */
    private val selector: SelectorFragment = SelectorFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0: single selection
        selector.setSelectMode(0)
        // Seeded at index 0, ahead of every loaded option; the size == 1 checks in onClick rely on
        // this being the only entry added before the first click.
        listBrand.add(SelectorItemModel<SelectableItem>(CodeNamePair("", "全部") as SelectableItem, false))
        listYear.add(SelectorItemModel<SelectableItem>(CodeNamePair("", "全部") as SelectableItem, false))
        listSeason.add(SelectorItemModel<SelectableItem>(CodeNamePair("", "全部") as SelectableItem, false))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_style_plate_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restores the stored system id, so a reopened dialog shows the last value that was typed
        // or scanned.
        requireView().findViewById<EditText>(R.id.et_sys_id).setText(if (TextUtils.isEmpty(params_sys_id)) "" else params_sys_id)
        requireView().findViewById<EditText>(R.id.et_sys_id).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Stores the trimmed text on every change while the field keeps what was typed, so "
            // A1 " in the field is saved as "A1".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val tempStr = s.toString().trim { it <= ' ' }
                DialogProgressSearchKt.params_sys_id = tempStr
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Shows the raw stored brand string, which is the comma-joined list of codes built in
        // onClick rather than the display names.
        requireView().findViewById<Button>(R.id.btn_brand).text = String.format(Locale.CHINESE, "品牌：%s", params_brand)
        requireView().findViewById<Button>(R.id.btn_brand).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_year).text = "年份"
        // A fresh instance holds only the seeded entry here, so a year stored by an earlier dialog
        // keeps the plain label unless it matches that entry's code. If several entries match, the
        // last one sets the text.
        val selected = listYear.filter { itemModel -> params_year == itemModel.data.paramValue() }
        for (model in selected) {
            requireView().findViewById<Button>(R.id.btn_year).text = String.format(Locale.CHINESE, "年份：%s", model.data.showValue())
        }
        requireView().findViewById<Button>(R.id.btn_year).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_season).text = "季度"
        val selected2 = listSeason.filter { itemModel -> params_season == itemModel.data.paramValue() }
        for (model in selected2) {
            requireView().findViewById<Button>(R.id.btn_season).text = String.format(Locale.CHINESE, "季度：%s", model.data.showValue())
        }
        requireView().findViewById<Button>(R.id.btn_season).setOnClickListener(this)

        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_scan).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Each source is asked to load only while its code list is empty, so the request is
        // repeated on every start until entries arrive.
        if (Brand.getCodeList().isEmpty()) {
            Brand.getData()
        }
        if (Year.getCodeList().isEmpty()) {
            Year.getData()
        }
        if (Season.getCodeList().isEmpty()) {
            Season.getData()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_brand -> {
                // Options are copied in once, on the first click after the code list is filled. If
                // Brand.getCodeList() is still empty here, the list stays at size 1 and the copy is
                // retried on the next click.
                if (listBrand.size == 1) {
                    for (i in Brand.getCodeList().indices) {
                        // Codes and names are read by the same index, so the name list must be at
                        // least as long as the code list or this throws IndexOutOfBoundsException.
                        listBrand.add(SelectorItemModel<SelectableItem>(CodeNamePair(Brand.getCodeList()[i], Brand.getNameList()[i]) as SelectableItem, false))
                    }
                }
                // Clears earlier ticks, so the selector always opens with nothing checked,
                // whatever the stored parameter holds.
                resetList(listBrand)
                selector.setItemModels(listBrand)
                // 1: multiple selection
                selector.setSelectMode(1)
                selector.setListener { items ->
                    val stringBuilder = StringBuilder()
                    // Each code gets a trailing comma: picking codes A and B stores "A,B,". An
                    // empty pick stores an empty string.
                    for (model in items) {
                        stringBuilder.append(model.paramValue).append(",")
                    }
                    requireView().findViewById<Button>(R.id.btn_brand).text = String.format(Locale.CHINESE, "品牌：%s", stringBuilder.toString())
                    params_brand = stringBuilder.toString()
                }
                showSelectStorage()
            }
            R.id.btn_year -> {
                if (listYear.size == 1) {
                    for (i in Year.getCodeList().indices) {
                        listYear.add(SelectorItemModel<SelectableItem>(CodeNamePair(Year.getCodeList()[i], Year.getNameList()[i]) as SelectableItem, false))
                    }
                }
                resetList(listYear)
                selector.setItemModels(listYear)
                selector.setSelectMode(0)
                // Single mode, so items[0] is the one pick.
                selector.setListener(SelectorFragment.OnSelectedItemsListener { items ->
                    val model = items[0]
                    requireView().findViewById<Button>(R.id.btn_year).text = String.format(Locale.CHINESE, "年份：%s", model.data.showValue())
                    params_year = model.data.paramValue()
                })
                showSelectStorage()
            }
            R.id.btn_season -> {
                if (listSeason.size == 1) {
                    for (i in Season.getCodeList().indices) {
                        listSeason.add(SelectorItemModel<SelectableItem>(CodeNamePair(Season.getCodeList()[i], Season.getNameList()[i]) as SelectableItem, false))
                    }
                }
                resetList(listSeason)
                selector.setItemModels(listSeason)
                selector.setSelectMode(0)
                selector.setListener(SelectorFragment.OnSelectedItemsListener { items ->
                    val model = items[0]
                    requireView().findViewById<Button>(R.id.btn_season).text = String.format(Locale.CHINESE, "季度：%s", model.data.showValue())
                    params_season = model.data.paramValue()
                })
                showSelectStorage()
            }
            R.id.btn_search -> {
                if (listener != null) {
                    // search() receives no arguments, so the values it works with are the
                    // companion fields set by this dialog.
                    listener!!.search()
                }
            }
            R.id.btn_scan ->
                PermissionRequest.requestCameraPermission(activity, object : PermissionRequest.PermissionRequestCallback {
                    override fun callback() {
                        // forSupportFragment sends the scan result back to this fragment's
                        // onActivityResult rather than to the host activity.
                        IntentIntegrator.forSupportFragment(this@DialogProgressSearchKt)
                                .setCaptureActivity(BarCodeScanActivity::class.java)
                                .initiateScan()
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled scans and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentIntegrator.REQUEST_CODE) {
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                val contents = result.contents
                val jo: JSONObject
                try {
                    // The scan must decode to a JSON object with "type" and "id" keys, e.g.
                    // {"type":"style","id":"X1"} sets the id to X1. Other types are ignored, and
                    // text that is not JSON or lacks either key ends in the catch below.
                    jo = JSONObject(contents)
                    val type = jo.getString("type")
                    if ("style" == type || "plate" == type) {
                        params_sys_id = jo.getString("id")
                        // Setting the text fires the TextWatcher, which saves the trimmed value to
                        // params_sys_id again.
                        requireView().findViewById<EditText>(R.id.et_sys_id).setText(params_sys_id)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
    }


    /**
     * Must be called before the search button is tapped for that tap to have any effect.
     */
    fun setSearchListener(listener: SearchListener) {
        this.listener = listener
    }

    private fun showSelectStorage() {
        // One SelectorFragment serves all three buttons. Its item list, listener and select
        // mode are replaced before each show.
        selector.show(childFragmentManager, null)
    }

    /**
     * Changes the flags on the same model objects that are handed to the selector, so the reset
     * shows up there.
     */
    private fun resetList(list: ArrayList<SelectorItemModel<*>>) {
        for (model in list) {
            model.isSelected = false
        }
    }

    companion object {

        /**
         * Companion fields are shared by every instance and keep their values for as long as the
         * process runs.
         */
        var params_sys_id = ""
        var params_brand = ""
        var params_year = ""
        var params_season = ""
    }
}
