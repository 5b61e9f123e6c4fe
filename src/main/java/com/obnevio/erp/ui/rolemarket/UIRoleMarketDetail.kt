package com.obnevio.erp.ui.rolemarket

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OkHttpRequest
import com.obnevio.erp.chenjie.ui.BaseViewFragment
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf

/**
 * One role or personnel entry of the market, with its reply and apply counts. The counts come from
 * MSub by the dType that SaveOA_CirclePlusQData writes: 5 for a reply, 9 for an application.
 */
class UIRoleMarketDetail : BaseViewFragment() {

    override fun getLayoutId(): Int = R.layout.ui_role_market_detail

    private val id by lazy { arguments!!.getInt("extra_id") }

    override fun onStart() {
        super.onStart()
        // Fetched on every start, so counts are current after returning from the reply screen.
        fetch()
    }

    private fun fetch() {
        OkHttpRequest()
                .api("CirclePlusService.ashx")
                .params("SearchOA_CirclePlusMarketDetail", mutableMapOf("id" to id, "type" to 0))
                .onSuccess {
                    if (!TextUtils.isEmpty(it.result)) {
                        val list = JSON.parseArray(JSON.parseObject(it.result).getString("Rows"), RoleMarketDetailModel::class.java)
                        list?.firstOrNull()?.let { model -> bindView(model) }
                    }
                }
                .onFailure {
                    toast("$it")
                }
                .build()
    }

    private fun bindView(model: RoleMarketDetailModel) {
        val view = view ?: return
        ImageLoaderUtil.loadCircleImage("http://cdn.example/${model.headPic}",
                view.findViewById<AppCompatImageView>(R.id.ivDetailAvatar), R.drawable.icon_user_head_default_round)
        view.findViewById<AppCompatTextView>(R.id.tvDetailUsername).text = model.username
        view.findViewById<AppCompatTextView>(R.id.tvDetailCompany).text = model.company ?: ""
        view.findViewById<AppCompatTextView>(R.id.tvDetailTime).text = model.createTime ?: ""
        view.findViewById<AppCompatTextView>(R.id.tvDetailTitle).text = model.title ?: ""
        view.findViewById<AppCompatTextView>(R.id.tvDetailContent).text = model.content ?: ""
        view.findViewById<RecyclerView>(R.id.rvDetailFiles).run {
            layoutManager = GridLayoutManager(context, 3)
            adapter = AttachmentAdapter(context, model.fSub.orEmpty(), true, 3f)
        }
        val replies = model.mSub?.firstOrNull { it.dType == 5 }?.mCount ?: 0
        val applies = model.mSub?.firstOrNull { it.dType == 9 }?.mCount ?: 0
        view.findViewById<AppCompatButton>(R.id.btnDetailReply).run {
            text = "回复($replies)"
            setOnClickListener { openReply(UIRoleMarketReply.TYPE_REPLY, model) }
        }
        view.findViewById<AppCompatButton>(R.id.btnDetailApply).run {
            text = if (model.IsApply == 1) "已申请($applies)" else "申请($applies)"
            setOnClickListener { openReply(UIRoleMarketReply.TYPE_APPLY, model) }
        }
    }

    private fun openReply(type: Int, model: RoleMarketDetailModel) {
        val extras = bundleOf(
                UIRoleMarketReply.EXTRA_ID to id,
                UIRoleMarketReply.EXTRA_TYPE to type,
                UIRoleMarketReply.EXTRA_APPLY to (model.IsApply == 1)
        )
        startActivity(IntentHelper.startFragment(this, extras, UIRoleMarketReply::class.java.name,
                if (type == UIRoleMarketReply.TYPE_REPLY) "回复" else "申请"))
    }
}
