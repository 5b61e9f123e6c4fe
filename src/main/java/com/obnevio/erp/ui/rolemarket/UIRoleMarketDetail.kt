/*
 * Shows one market entry fetched by the id in the arguments, lists its files, and wires two
 * buttons that open the reply screen in reply or apply mode. The request runs from onStart, so the
 * entry is fetched again each time the fragment starts, such as on return from the reply screen.
 * The first returned row fills the views through bindView, and openReplies passes that row's id
 * and apply flag on.
 */
package com.obnevio.erp.ui.rolemarket

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OkHttpRequest
import com.obnevio.erp.chenjie.ui.BaseViewFragment
import com.obnevio.erp.chenjie.ui.CommonRecyclerViewAdapter
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.ui_role_market_detail.*
import org.jetbrains.anko.bundleOf

/**
 * One role or personnel entry by extra_id, with its attachments; opens its replies and
 * applications.
 */
class UIRoleMarketDetail : BaseViewFragment() {

    /**
     * Kept for the fragment's whole life, so each bind replaces the files in the same adapter.
     */
    private val fileAdapter = CommonRecyclerViewAdapter(CommonRecyclerViewAdapter.TYPE_FILE, false)

    override fun getLayoutId(): Int = R.layout.ui_role_market_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvRoleMarketFiles.adapter = fileAdapter
        rvRoleMarketFiles.layoutManager = LinearLayoutManager(context)
    }

    override fun onStart() {
        super.onStart()
        // The id under UIRoleMarketReply.EXTRA_ID must be present in the arguments.
        fetch(arguments!!.getInt(UIRoleMarketReply.EXTRA_ID))
    }

    private fun fetch(id: Int) {
        OkHttpRequest()
                .api("CirclePlusService.ashx")
                .params("SearchOA_CirclePlusMarket", mutableMapOf("type" to 1, "id" to id))
                .onSuccess { response ->
                    if (!TextUtils.isEmpty(response.result)) {
                        // result holds a JSON object whose Rows string is itself a JSON array, and
                        // only its first element is shown. An empty result or an empty array
                        // leaves the views as they were.
                        JSON.parseArray(JSON.parseObject(response.result).getString("Rows"), RoleMarketDetailModel::class.java)
                                ?.firstOrNull()?.let { bindView(it) }
                    }
                }
                .onFailure { toast("$it") }
                .build()
    }

    private fun bindView(model: RoleMarketDetailModel) {
        ImageLoaderUtil.loadCircleImage("http://cdn.example/${model.headPic}", ivRoleMarketAvatar,
                R.drawable.icon_user_head_default_round)
        tvRoleMarketUsername.text = model.username
        tvRoleMarketCompany.text = model.company ?: ""
        tvRoleMarketTime.text = model.createTime ?: ""
        tvRoleMarketTitle.text = model.title ?: ""
        tvRoleMarketContent.text = model.content ?: ""
        // Emptied before the new files go in, so a refetch in onStart starts from no files; a null
        // fSub sets none.
        fileAdapter.files.clear()
        fileAdapter.setFiles(model.fSub ?: emptyList())
        btnRoleMarketReply.setOnClickListener { openReplies(model, UIRoleMarketReply.TYPE_REPLY, "回复") }
        btnRoleMarketApply.setOnClickListener { openReplies(model, UIRoleMarketReply.TYPE_APPLY, "申请") }
    }

    private fun openReplies(model: RoleMarketDetailModel, type: Int, title: String) {
        val extras = bundleOf(
                UIRoleMarketReply.EXTRA_ID to model.id,
                UIRoleMarketReply.EXTRA_TYPE to type,
                UIRoleMarketReply.EXTRA_APPLY to (model.IsApply == 1)
        )
        // The title is the button's label, shown on the opened page.
        startActivity(IntentHelper.startFragment(this, extras, UIRoleMarketReply::class.java.name, title))
    }
}
