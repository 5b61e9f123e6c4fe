/*
 * Shows a paged list of rule messages fetched from a web service, each drawn with its author's
 * avatar, name, time, title, content and attachments. The page number, page size and models list
 * come from the base fragment, and doRequest reads and updates them. doRequest builds the request
 * on a background thread and applies the result on the UI thread. RuleAdapter and ViewHolder
 * render the same models list that doRequest fills, so a refresh only needs notifyDataSetChanged.
 * The fragment must be created with arguments, since the type is read from them.
 */
package com.obnevio.erp.ui.information.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

class IntegralRuleSearch : RecyclerViewFragment<IntegralRuleSearch.IntegralRule>() {
    companion object {
        const val EXTRA_TYPE = "com.yx.erp.ui.information.integral.EXTRA_TYPE"
    }

    private var type = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be set before the view is created, or the !! throws; a missing key gives
        // type 0, which is then sent with every request.
        type = arguments!!.getInt(EXTRA_TYPE, 0)
        setAdapter(RuleAdapter())
        // Needed for onCreateOptionsMenu to be called so the help item appears.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The same resource id is used as the item id in onCreateOptionsMenu, which is why this
        // comparison matches the help item.
        if (item!!.itemId ==  R.integer.action_help){
            SvrApis.getHelpMenu(context!!,"3")
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, R.integer.action_help, 0, R.string.action_help).setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun doRequest(callback: () -> Unit) {
        doAsync {
            // classId is always sent as an empty string; the type, page index and page size vary
            // per call.
            val json = JSONObject(hashMapOf(
                    "type" to type,
                    "pageIndex" to mPageIndex,
                    "classId" to "",
                    "pageSize" to mPageSize
            ))
            val params = RequestUtil.createRequestParams2("SearchOA_ProductOrderMessage", json)
            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
            uiThread {
                // When the fragment's view is gone the response is dropped and callback is not
                // called.
                if (!isAdded || view == null) return@uiThread
                hideLoading()
                if (res.code == 0) {
                    try {
                        // Both the response body and its Rows field are parsed here, so either
                        // parser can throw and is caught below.
                        val datas = JSON.parseArray(JSONObject(res.data).optString("Rows"), IntegralRule::class.java)
                        // Page 1 is a refresh and replaces the list; later pages append to it.
                        if (mPageIndex == 1) models.clear()
                        // A short page ends paging: with a page size of 20, 20 rows allow another
                        // load, while 7 rows mark the end.
                        setNoMore(datas.size != mPageSize)
                        models.addAll(datas)
                        notifyDataSetChanged()
                    } catch (e: JSONException) {
                        // org.json errors come from wrapping res.data; fastjson errors come from
                        // parsing Rows. In both cases the callback still runs afterwards.
                        requestError(e.message ?: e.localizedMessage)
                    } catch (e: com.alibaba.fastjson.JSONException) {
                        requestError(e.message ?: e.localizedMessage)
                    }
                } else {
                    // A non-zero code reports the server's message, and no models are changed.
                    requestError(res.msg)
                }
                callback()
            }
        }
    }

    inner class ViewHolder(itemView: View) : AbsViewHolder<IntegralRule>(itemView) {
        override fun onBindView(model: IntegralRule) {
            // createMan must be non-null, since it is used to look up the author's avatar.
            val userPic = "http://files.example/${DBHelper.instance().getUserInfo(model.createMan!!).headPic}"
            ImageLoaderUtil.loadCircleImage(userPic,itemView.findViewById<ImageView>(R.id.iv_rule_user_icon),R.drawable.icon_user_head_default_round)
            itemView.findViewById<TextView>(R.id.tv_rule_username).apply {
                text = model.cUserName
            }
            itemView.findViewById<TextView>(R.id.tv_rule_time).apply {
                text = model.createTime
            }
            itemView.findViewById<TextView>(R.id.tv_rule_title).apply {
                text = String.format("标题:%s", model.title)
            }
            itemView.findViewById<TextView>(R.id.tv_rule_content).apply {
                text = model.content
            }
            itemView.findViewById<RecyclerView>(R.id.rv_rule_file).apply {
                // A fresh attachment adapter is built on every bind; sub defaults to an empty list
                // when the field is absent.
                adapter = AttachmentAdapter(this@IntegralRuleSearch.context!!, model.sub, true)
            }
        }

    }

    /**
     * Passes the fragment's own models list, so changes made in doRequest show up here without
     * copying.
     */
    inner class RuleAdapter : AbsRecyclerViewAdapter<IntegralRule>(models) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<IntegralRule> {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_integral_rule_search, parent, false))
        }

    }

    /**
     * Every parameter has a default, so a no-argument constructor exists for fastjson, and the
     * JSONField names map the capitalised server keys onto these properties.
     */
    data class IntegralRule(
            @JSONField(name = "Id")
            var id: Int = 0,
            @JSONField(name = "Type")
            var type: Int = 0,
            @JSONField(name = "MessageType")
            var messageType: String? = "",
            @JSONField(name = "Title")
            var title: String? = "",
            @JSONField(name = "Content")
            var content: String? = "",
            @JSONField(name = "CreateMan")
            var createMan: String? = "",
            @JSONField(name = "CUserName")
            var cUserName: String? = "",
            @JSONField(name = "CreateTime")
            var createTime: String? = "",
            @JSONField(name = "Sub")
            var sub: List<WorkFileInfo> = ArrayList()

    )
}
