/*
 * Collects three required profile choices (the skin colour, style and body-shape lists) and an
 * optional remark for the member whose code arrives in the fragment arguments, then submits them.
 * On start, each option list is fetched from a type-lookup service by its type id. Tapping a field
 * opens one shared selector with that list, and the selection callback stores the chosen param
 * value and shows its display value. The submit button checks that all three were chosen, posts
 * them with the guide and branch codes, and shows the server's message. Network calls run in the
 * background and their results are applied on the UI thread.
 */
package com.obnevio.erp.ui.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * vip完善资料
 */
class UIImproveVipInfo : AbsKotlinFragment() {
    /**
     * The lists start empty and only getTypeData fills them; while a list is empty, tapping its
     * field does nothing.
     */
    private val mSkinColorFilter = arrayListOf<SelectorItemModel<*>>()  //vip肤色选项
    private val mStyleFilter = arrayListOf<SelectorItemModel<*>>()  //vip风格选项
    private val mWeightFilter = arrayListOf<SelectorItemModel<*>>()  //vip身型选项

    /**
     * Each mVip field holds the paramValue of the picked item; an empty string means nothing is
     * chosen yet, which blocks submit.
     */
    private var mVipCode = ""
    private var mVipWeight = ""
    private var mVipSkinColor = ""
    private var mVipStyle = ""

    /**
     * One selector serves all three fields. Each tap replaces its items and listener, so the
     * callback writes to the field that opened it. The isAdded check stops a second tap from
     * showing it again while it is open.
     */
    private val selectorFragment = SelectorFragment()
    private var mGuideCode = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.ui_improve_vip_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to empty strings, which are sent as they are.
        mVipCode = arguments?.getString("vipCode") ?: ""
        mGuideCode = arguments?.getString("guideCode") ?: ""

        selectorFragment.setSelectMode(0)
        getView()!!.findViewById<AppCompatTextView>(R.id.tvVipSkinColor)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (mSkinColorFilter.isNotEmpty() && !selectorFragment.isAdded) {
                            // Selection flags are cleared first so the dialog opens with nothing
                            // marked, even after an earlier pick from the same list.
                            mSkinColorFilter.forEach { it ->
                                it.isSelected = false
                            }
                            selectorFragment.setItemModels(mSkinColorFilter)
                            selectorFragment.setListener(object : SelectorFragment.OnSelectedItemsListener {
                                override fun onSelectedItems(r: ArrayList<SelectorItemModel<SelectableItem>>) {
                                    // Only the first returned item is used.
                                    val item = r[0].data
                                    mVipSkinColor = item.paramValue()
                                    getView()!!.findViewById<AppCompatTextView>(R.id.tvVipSkinColor)
                                            .setText(item.showValue())
                                }
                            })

                            selectorFragment.show(childFragmentManager, "show")
                        }
                    }
                })

        // Same flow as the skin colour field, but against mStyleFilter and mVipStyle.
        getView()!!.findViewById<AppCompatTextView>(R.id.tvVipStyle)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (mStyleFilter.isNotEmpty() && !selectorFragment.isAdded) {
                            mStyleFilter.forEach { it ->
                                it.isSelected = false
                            }
                            selectorFragment.setItemModels(mStyleFilter)
                            selectorFragment.setListener(object : SelectorFragment.OnSelectedItemsListener {
                                override fun onSelectedItems(r: ArrayList<SelectorItemModel<SelectableItem>>) {
                                    val item = r[0].data
                                    mVipStyle = item.paramValue()
                                    getView()!!.findViewById<AppCompatTextView>(R.id.tvVipStyle)
                                            .setText(item.showValue())
                                }
                            })

                            selectorFragment.show(childFragmentManager, "show")
                        }
                    }
                })

        // Same flow again, against mWeightFilter and mVipWeight.
        getView()!!.findViewById<AppCompatTextView>(R.id.tvVipWeight)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (mWeightFilter.isNotEmpty() && !selectorFragment.isAdded) {
                            mWeightFilter.forEach { it ->
                                it.isSelected = false
                            }
                            selectorFragment.setItemModels(mWeightFilter)
                            selectorFragment.setListener(object : SelectorFragment.OnSelectedItemsListener {
                                override fun onSelectedItems(r: ArrayList<SelectorItemModel<SelectableItem>>) {
                                    val item = r[0].data
                                    mVipWeight = item.paramValue()
                                    getView()!!.findViewById<AppCompatTextView>(R.id.tvVipWeight)
                                            .setText(item.showValue())
                                }
                            })

                            selectorFragment.show(childFragmentManager, "show")
                        }
                    }
                })

        getView()!!.findViewById<AppCompatButton>(R.id.btnVipSendInfo)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The remark is optional; only the three selections are required.
                        if (TextUtils.isEmpty(mVipSkinColor) || TextUtils.isEmpty(mVipStyle)
                                || TextUtils.isEmpty(mVipWeight)) {
                            context?.let { Toast.makeText(it, "必选项不能为空！", Toast.LENGTH_SHORT).show() }
                            return
                        }

                        val ctx = context!!
                        // The prompt stays up during the request and is dismissed on the UI thread
                        // whatever the result.
                        val prompt = CommonUtil.showPrompt(ctx, PromptModel(null, 0))
                        // The keys are the server's field names. The remark is trimmed, and
                        // branchId comes from the current user.
                        val map = mutableMapOf<String, Any>("vipCode" to mVipCode,
                                "vIPSomatotype" to mVipWeight,
                                "vIPFuseType" to mVipSkinColor,
                                "styleType" to mVipStyle,
                                "daoGID" to mGuideCode,
                                "keyword" to getView()!!.findViewById<AppCompatEditText>(R.id.tvVipRemarks).text.toString().trim(),
                                "branchId" to UserInfo.current(context).branchCode)

                        val params = RequestUtil.createRequestParams2("CRM_VIPImproveAndPerfect", JSONObject(map))

                        doAsync {
                            val response = DataProvider.requestData("SalesWebService.ashx", params)
                            uiThread {
                                prompt.dismiss()
                                // If the fragment lost its context while the request ran, no
                                // dialog is shown, but the prompt was already dismissed above.
                                val c = context ?: return@uiThread
                                AlertDialogUtils.showAlert(c, response.msg) {
                                    // Only on code 0 does the lambda return the "data" argument to
                                    // the activity with RESULT_OK and finish it; any other code
                                    // just shows the message.
                                    if (response.code == 0) {
                                        val intent = Intent()
                                        intent.putExtra("data", arguments!!.getString("data"))
                                        activity?.setResult(Activity.RESULT_OK, intent)
                                        activity?.finish()
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Only lists that are still empty are requested again, so a failed or empty load is retried on
     * the next start, and loaded lists are not fetched twice. For example, if only the style
     * request failed, the next start fires just getTypeData("0001").
     */
    override fun onStart() {
        super.onStart()
        if (mSkinColorFilter.isEmpty())
            // These type ids must match the branches of the when in getTypeData, or the rows are
            // never stored.
            getTypeData("0012")

        if (mStyleFilter.isEmpty())
            getTypeData("0001")

        if (mWeightFilter.isEmpty())
            getTypeData("0005")
    }

    /**
     * Sends DBType 5 with the given TypeId. On code 0 it turns each entry in Rows into an
     * unselected item whose value is TypeId and whose name is TypeName; any other code toasts the
     * server message. The three startup calls run in parallel, and each result is routed by its
     * own typeId.
     */
    private fun getTypeData(typeId: String) {
        val map = mutableMapOf<String, Any>("DBType" to 5, "TypeId" to typeId)
        val params = RequestUtil.createRequestParams("SearchBussesTypeSub", JSONObject(map))

        doAsync {
            val response = DataProvider.requestData("SysWebService.ashx", params)
            uiThread {
                if (response.code == 0) {
                    val jsonObj = JSON.parseObject(response.data)
                    val rows = jsonObj.getJSONArray("Rows")

                    val models = mutableListOf<SelectorItemModel<*>>()
                    // Two rows, for example, give two models in row order.
                    for (i in 0 until rows.size) {
                        val jo = rows.getJSONObject(i)
                        val name = jo.getString("TypeName")
                        val value = jo.getString("TypeId")
                        val m = SelectorItemModel(StorageInfo(value, name), false)
                        models.add(m)
                    }

                    // Rows replace the list's contents, and only on a successful response
                    // with at least one row, so the list stays empty and tappable fields stay
                    // inert until this succeeds.
                    if (models.isNotEmpty()) {
                        // A typeId not listed here is ignored.
                        when (typeId) {
                            "0012" -> { mSkinColorFilter.clear(); mSkinColorFilter.addAll(models) }
                            "0001" -> { mStyleFilter.clear(); mStyleFilter.addAll(models) }
                            "0005" -> { mWeightFilter.clear(); mWeightFilter.addAll(models) }
                        }
                    }
                } else {
                    context?.let { Toast.makeText(it, response.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }
}
