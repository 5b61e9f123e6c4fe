/*
 * Converts a design sketch into a style record. Image names passed in the fragment arguments are
 * added to the shared styleModel, which starts with default values. The fragment loads a list of
 * design types from the server on every start. Pressing the OK menu item may ask for confirmation
 * first, then shows the selector. The chosen type, together with the styleModel fields, is sent as
 * a ConvertToStyle request. A successful reply opens the style management list and finishes the
 * current activity.
 */
package com.obnevio.erp.ui.information.design.sketch

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.base.ui.UIStyleFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.design.model.Img
import com.obnevio.erp.ui.information.design.style.UIStyleManagerListNew
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

open class UIIntoStyleNew : UIStyleFragment() {

    /**
     * A single selector instance is reused for every showing, and showChoose replaces its items
     * and listener each time.
     */
    private val selector = SelectorFragment()
    /**
     * Filled only on the UI thread by getDesignType and read by showChoose, so both touch it from
     * the same thread.
     */
    private val designTypeList = ArrayList<SelectorItemModel<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be present. A missing ImageList key skips this block, while an empty list
        // shows a prompt and closes the activity one second later.
        arguments!!.getStringArrayList("ImageList")?.let {
            if (it.isEmpty()) {
                showPromptLong(PromptModel("没有图片", 1))
                S_HANDLER.postDelayed({ activity?.finish() }, 1000)
            }
            for (imgName in it) {
                // Images from the arguments are tagged type 2, which is the type intoStyle joins
                // into the imageName parameter.
                styleModel.imgList.add(Img(imgName = imgName, imgType = 2))
            }
        }
        styleModel.isAttend = "1"
        styleModel.years = "2019"
        styleModel.designerUserCode = userInfo.userCode
        styleModel.designerCNName = getContact(userInfo.userCode).cName
        // The three price fields start at "0", so the confirmation dialog in onOptionsItemSelected
        // appears until all three are changed to non-zero values.
        styleModel.price = "0"
        styleModel.materialPrice = "0"
        styleModel.materiaDate = "0"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the type list is refetched each time the fragment returns to the
        // foreground.
        getDesignType()
    }

    private fun showChoose() {
        if (designTypeList.isNotEmpty()) {
            selector.selectMode = 0
            // Selections are cleared so no choice from an earlier showing is preselected.
            designTypeList.forEach { it.isSelected = false }
            selector.itemModels = designTypeList
            selector.setListener {
                // Only the first selected item is used; with selectMode 0 the listener is expected
                // to receive a single choice.
                intoStyle(it[0])
            }
            selector.show(childFragmentManager, "show")
        }
    }


    private fun intoStyle(model: SelectorItemModel<*>) {
        // A brand is required; without one nothing is sent and no prompt is left open.
        if (TextUtils.isEmpty(styleModel.brandCode)) {
            showSnackBarShort("必须选择一个品牌", null, null)
            return
        }
        val params = hashMapOf<String, Any?>(
                "brandCode" to styleModel.brandCode,
                "styleName" to styleModel.styleName,
                "styleColor" to styleModel.styleColor,
                "UserCode" to userInfo.userCode,
                "years" to styleModel.years,
                "season" to styleModel.season,
                "series" to styleModel.series,
                "boDuan" to styleModel.boduan,
                "ganhao" to styleModel.ganhao,
                "dalei" to styleModel.dalei,
                "pinLei" to styleModel.pinLei,
                "SysPinPM" to "QF",
                "yuanPaiCode" to styleModel.yuanPaiCode,
                "Remarks" to styleModel.remarks,
                "leiXingCode" to styleModel.leiXingCode,
                "unit" to styleModel.unit,
                "size" to styleModel.size,
                "OpType" to "ConvertToStyle",
                "StyleCode" to styleModel.styleCode,
                "LengthCode" to styleModel.length,
                "OutlineCode" to styleModel.outlineName,
                "CollarCode" to styleModel.collarName,
                "ThicknessCode" to styleModel.thicknessName,
                "ColourCode" to styleModel.colourCode,
                "FlowerCode" to styleModel.flowerName,
                "MaterialPrice" to styleModel.materialPrice,
                "MateriaDate" to styleModel.materiaDate,
                "IsAttend" to styleModel.isAttend,
                "StyleDesignTypeCode" to model.paramValue,
                "MaterialTextureCode" to styleModel.materialTextureCode,
                "FlowerTypeCode" to styleModel.flowerTypeCode,
                "DesignElementsCode" to styleModel.designElementsCode,
                "FormCode" to styleModel.formCode,
                "ToneCode" to styleModel.toneCode,
                "SleeveLengthCode" to styleModel.sleeveLengthCode,
                "SuitableAgeCode" to styleModel.suitableAgeCode
        )
        // The first image of type 4 is sent as the CK image
        val img = styleModel.imgList.find { it.imgType == 4 }
        // With no type-4 image the server still receives both CK keys, as id 0 and an empty name.
        if (img == null) {
            params["CKSysStyleId"] = 0
            params["CKImgName"] = ""
        } else {
            params["CKSysStyleId"] = img.id
            params["CKImgName"] = img.imgName
        }

        val imageName = StringBuilder()
        // Names of type-2 images are joined with commas in list order. For images typed 2 "a", 4
        // "r" and 2 "b", imageName becomes "a,b" and CKImgName becomes "r".
        for (i in 0 until styleModel.imgList.size) {
            val it = styleModel.imgList[i]
            if (it.imgType == 2) {
                if (imageName.isNotEmpty()) {
                    imageName.append(",")
                }
                imageName.append(it.imgName)
            }
        }
        params["imageName"] = imageName.toString()
        doRequest(RequestJob("PIPELINEWebService.ashx", params))
        // The progress prompt is hidden again in onRequestResult when the ConvertToStyle reply
        // arrives.
        showPrompt(PromptModel("正在转换款式", 0))
    }


    override fun onRequestResult(result: RequestResult) {
        // Only replies whose op type is ConvertToStyle are handled; other results are ignored
        // here.
        when (getOpType(result)) {
            "ConvertToStyle" -> {
                hidePrompt()
                try {
                    // A reply without a boolean "result" field throws JSONException, which is
                    // reported as a parse failure.
                    if (result.response.result.getBoolean("result")) {
                        showSnackBarShort("转换款式成功", null, null)

                        val intent = Intent(activity, ContentActivityNew::class.java)
                        // The host activity reads these two extras to know which fragment to show
                        // and which title to use.
                        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStyleManagerListNew::class.java.name)
                        intent.putExtra("com.michael.EXTRA_TITLE", "款式管理")
                        startActivity(intent)
                        // The current activity is finished after the new one starts, so going back
                        // does not return to this conversion screen.
                        activity!!.finish()
                    } else {
                        showSnackBarShort("转换款式失败", null, null)
                    }
                } catch (e: JSONException) {
                    showPromptLong(PromptModel("解析失败", 1))
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getDesignType() {
        val data = hashMapOf<String, Any?>(
                "controlType" to 29,
                "extraStr" to "0037"
        )

        // The filter object is nested under "Data", and the whole request is wrapped again under
        // "params" when it is sent.
        val params = hashMapOf<String, Any?>(
                "OpType" to "SearchAppControlInfo",
                "Data" to JSONObject(data)
        )
        // The network call runs off the main thread; only the final list swap is posted back to
        // the UI thread.
        doAsync {
            try {
                val res = DataProvider.requestData("SysWebService.ashx", mapOf("params" to JSONObject(params)))
                // The list is replaced only after a zero result code, so a failed request keeps the
                // previous entries. A parse error also keeps the previous entries.
                if (res.code == 0) {
                    val json = JSONObject(res.data).getJSONArray("Rows")
                    val rows = ArrayList<SelectorItemModel<*>>()
                    for (i in 0 until json.length()) {
                        val node = json.getJSONObject(i)
                        val code = node.getString("Code")
                        val name = node.getString("Name")
                        // Each row becomes an unselected item that wraps its Code and Name. A row
                        // missing either key throws and abandons the whole update.
                        val itemModel = SelectorItemModel<SelectableItem>(CodeNamePair(code, name), false)
                        rows.add(itemModel)
                    }
                    uiThread {
                        // Clearing and refilling in one UI-thread block means showChoose never
                        // sees a half-built list.
                        designTypeList.clear()
                        designTypeList.addAll(rows)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            2 -> {
                // Each price field must hold a numeric string, because parsing happens before the
                // zero check.
                val price = styleModel.price.toDouble()
                val materiaDate = styleModel.materiaDate.toDouble()
                val materialPrice = styleModel.materialPrice.toDouble()
                // If any one of the three values is zero, the user confirms before choosing a
                // type; otherwise the selector opens directly.
                if (0.0 == price || 0.0 == materiaDate || 0.0 == materialPrice) {
                    AlertDialog.Builder(activity!!)
                            .setTitle("转换款式")
                            .setCancelable(true)
                            .setMessage("价格、面料价格或者面料期货未填写（可不填），确认转换？")
                            .setPositiveButton("确定") { dialog, _ ->
                                dialog.dismiss()
                                showChoose()
                            }
                            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                            .create().show()
                } else {
                    showChoose()
                }
                return true
            }
            3 -> {
                // The reference-image request is posted on the default EventBus rather than
                // handled in this fragment.
                EventBus.getDefault().post(UIStyleFragment.SelectRefEvent(1))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item ids 2 and 3 must match the branches in onOptionsItemSelected. The order values 0
        // and 1 place OK first.
        menu!!.add(0, 2, 0, "OK")
                .setIcon(R.drawable.ic_check_gold_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, 3, 1, "参考图")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }
}
