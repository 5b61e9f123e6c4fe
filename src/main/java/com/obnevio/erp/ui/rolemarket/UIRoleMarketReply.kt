/*
 * Shows the replies for one item and lets the user post a reply or send an application.
 * onViewCreated reads the id, type and apply flag from the arguments, builds the presenter and
 * asks it to fetch. The presenter answers through loadComplete, which installs the list. reply and
 * apply post to the same service method, differing in dType and content, and each refetches
 * through the presenter on success, so mPresenter must be set before any fetch or click.
 */
package com.obnevio.erp.ui.rolemarket

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OkHttpRequest
import com.obnevio.erp.chenjie.ui.BaseViewFragment
import com.obnevio.erp.utils.AlertDialogUtils
import kotlinx.android.synthetic.main.ui_role_market_reply.*

class UIRoleMarketReply : BaseViewFragment(), UIRoleMarketReplyPresenter.RoleMarketReplyListener {

    private lateinit var mPresenter: UIRoleMarketReplyPresenter

    companion object {
        /**
         * TYPE_REPLY selects the reply flow; any other type value, TYPE_APPLY included, takes the
         * apply path.
         */
        const val TYPE_REPLY = 1
        const val TYPE_APPLY = 2

        const val EXTRA_ID = "extra_id"
        const val EXTRA_TYPE = "extra_type"
        const val EXTRA_APPLY = "extra_apply"
    }

    override fun getLayoutId(): Int = R.layout.ui_role_market_reply


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = UIRoleMarketReplyPresenter(this)
        // arguments!! throws if the fragment was created without arguments; a missing key reads as
        // 0 or false, so a missing type falls to the apply path.
        val id = arguments!!.getInt(EXTRA_ID)
        val type = arguments!!.getInt(EXTRA_TYPE)
        val isApply = arguments!!.getBoolean(EXTRA_APPLY)

        btnApply.hint = if (type == TYPE_REPLY) "发表回复" else "发起申请"
        // Hidden only for a non-reply type with isApply true: type 2 with isApply true gives GONE,
        // while type 1 stays visible whatever isApply is.
        applyLayout.visibility = if (type != TYPE_REPLY && isApply) View.GONE else View.VISIBLE
        btnApply.setOnClickListener {
            if (type == TYPE_REPLY) {
                AlertDialogUtils.showInputDialog(context!!, "发表回复", "", 1, "回复") {
                    // Empty or null input sends no request.
                    if (!TextUtils.isEmpty(it)) {
                        reply(id, type, it)
                    }
                }
            } else {
                apply(id, type)
            }
        }



        mPresenter.fetch(id, type)
    }

    private fun reply(id: Int, type: Int, content: String) {
        showLoading("")
        OkHttpRequest()
                .api("CirclePlusService.ashx")
                .params("SaveOA_CirclePlusQData",
                        mutableMapOf("type" to 1, "dType" to 5, "sId" to id, "dContent" to content))
                .onSuccess {
                    toast("发表成功")
                    mPresenter.fetch(id, type)
                }
                .onFailure {
                    toast("$it")
                }
                .onResponse {
                    hideLoading()
                }
                .build()
    }

    private fun apply(id: Int, type: Int) {
        showLoading("")
        OkHttpRequest()
                .api("CirclePlusService.ashx")
                .params("SaveOA_CirclePlusQData",
                        mutableMapOf("type" to 1, "dType" to 9, "sId" to id))
                .onSuccess {
                    toast("申请成功")
                    // Only the button is hidden here; applyLayout keeps its visibility.
                    btnApply.visibility = View.GONE
                    mPresenter.fetch(id, type)
                }
                .onFailure {
                    toast("$it")
                }
                .onResponse {
                    hideLoading()
                }
                .build()
    }

    override fun loadComplete(type: Int, list: List<RoleMarketReplyModel>) {
        // Each load installs a new adapter and layout manager rather than updating the old list.
        rvRoleMarketReply.adapter = ReplyAdapter(list, type)
        rvRoleMarketReply.layoutManager = LinearLayoutManager(context)
    }
}
