/*
 * Lists information entries for the model's code, filtered by a category the user picks from radio
 * buttons. On start, the category list is fetched once on a background thread and cached in
 * informationPair. The category buttons are then built from that cache, and each button's id is
 * the category Id. A selection stores that Id in currentInformationId and calls loadData, which
 * goes through getFunLoad. The adapter's two callbacks either open the add-info flow and reload on
 * success, or just reload.
 */
package com.obnevio.erp.ui.circle.frag.tab

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.adapter.AdapterInformation
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import com.obnevio.erp.ui.circle.view.RadioGroupEx
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class TabInformation : BaseTab() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // autoLoad is switched off before super.onCreate runs, so the first load waits for a
        // category to be chosen.
        super.autoLoad = false
        super.onCreate(savedInstanceState)
    }

    override fun getFunLoad(): SvrRes {
        // Sends the model code and the selected category Id, which is -1 before any category is
        // chosen.
        return CircleHttpUtil.loadInformation(
            bundleOf(
                "KEY_CODE" to mModel!!.code,
                "KEY_STRING_0" to currentInformationId
            )
        )
    }

    /**
     * -1 means no category chosen yet. The value lives as long as this fragment object, so a
     * rebuilt view re-checks the same category.
     */
    private var currentInformationId = -1
    /**
     * A non-empty list means the fetch already succeeded, and onStart only rebuilds the buttons
     * from it.
     */
    private val informationPair = arrayListOf<CodeNamePair>()

    override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> {
        return AdapterInformation(
            this,
            mModel!!,
            {
                // Adds an entry under the current code and category, then reloads the list only
                // when the request reports success.
                CircleUtil.addInfo(
                    bundleOf(
                        "KEY_CODE" to mModel!!.code,
                        "KEY_STRING_0" to currentInformationId
                    ),
                    object : OnRequestSuccessListener {
                        override fun success() {
                            loadData()
                        }
                    },
                    childFragmentManager
                )
            },
            {
                loadData()
            }
        )
    }

    override fun onStart() {
        super.onStart()
        if (informationPair.isEmpty()) {
            loadInfoStatus()
        } else {
            initInfoRadioGroup()
        }
    }

    private fun loadInfoStatus() {
        // Asks SearchBussesTypeSub for the sub-types of a fixed type id.
        val bodyMap = hashMapOf<String, Any>("DBType" to 4)
        bodyMap["TypeId"] = "0050"

        doAsync {
            val res = DataProvider.requestData(
                "SysWebService.ashx",
                RequestUtil.createRequestParams2("SearchBussesTypeSub", JSONObject(bodyMap))
            )
            uiThread {
                // On a non-zero code nothing changes. The cache stays empty, so the next onStart
                // fetches again.
                if (res.code == 0) {
                    var id: Int
                    var code: String
                    var name: String
                    // Clearing first keeps a repeated fetch from duplicating categories.
                    informationPair.clear()
                    val jo_models = JSONObject(res.data).getJSONArray("Rows")
                    val length = jo_models.length()
                    for (index in 0 until length) {
                        val jsonObject = jo_models.getJSONObject(index)
                        id = jsonObject.getInt("Id")
                        code = jsonObject.getString("TypeId")
                        name = jsonObject.getString("TypeName")
                        informationPair.add(CodeNamePair(code, name, id))
                    }
                    // The view may be gone by the time the response arrives. The cached list is
                    // then used on the next onStart.
                    if (view != null) {
                        initInfoRadioGroup()
                    }
                }
            }
        }
    }

    private fun initInfoRadioGroup() {
        val layout = view!!.findViewById<LinearLayoutCompat>(R.id.layout)
        // Removes the previous group, because this runs on every onStart after the first fetch.
        layout.removeAllViews()
        val root = LayoutInflater.from(context).inflate(
            R.layout.layout_circle_radiogroupex,
            layout,
            false
        )
        val rg: RadioGroupEx = root.findViewById(R.id.rg_info_item)
        rg.removeAllViews()
        // Registered before the buttons are added. If the default check on a fresh group reaches
        // here, op is still -1, so only the Id is stored and the loop's own loadData does the
        // single load.
        rg.setOnCheckedChangeListener { _, checkedId ->
            val op = currentInformationId
            currentInformationId = checkedId
            if (op != -1) {
                // 若第一次进来是默认状态下的选择,默认选择是通过设置checked=true的方式进行,所以不能通过setOnCheckListener去执行loadData,这样会调两次接口
                loadData()
            }
        }
        informationPair.forEach {
            val rb = AppCompatRadioButton(context)
            rb.background = ContextCompat.getDrawable(context!!, R.drawable.radio_button_circle)
            rb.buttonDrawable = null
            rb.setPadding(20, 10, 20, 10)
            rb.text = it.showValue()
            // checkedId in the listener is therefore the category Id sent to the server.
            rb.id = it.id
            rg.addView(rb)
            //  currentInformationId 是默认选择 -1 时,设置选中第一个
            if (currentInformationId == -1) {
                // indexOf(it) == 0 holds only for the first category, so it alone is checked and
                // loaded.
                if (informationPair.indexOf(it) == 0) {
                    rb.isChecked = true
                    loadData()
                }
            } else {
                //  这样确保当APP运行过程中,不停的切换到其他页面,再切换到通知公告页面时,选中记录保存;
                if (currentInformationId == it.id) {
                    rb.isChecked = true
                }
            }
        }
        layout.addView(root)
    }
}
