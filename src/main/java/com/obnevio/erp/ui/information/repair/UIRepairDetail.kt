/*
 * Shows one repair bill with its replies in a single list and lets the user act on that bill. The
 * bill id is read from the fragment arguments when the view is created, and the bill is fetched
 * again on every onStart. getData parses the first row of the returned "Table" array into
 * repairModel and builds a list of two placeholder entries followed by the replies. DetailAdapter
 * puts HeaderHolder at position 0, a reply label at 1 and reply rows after that. HeaderHolder
 * takes its data from repairModel, not from its bound item, and its menu opens UIUpdateRepair with
 * a type code or posts a cancel request.
 */
package com.obnevio.erp.ui.information.repair

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.information.integral.ReplyItemModel
import com.obnevio.erp.ui.information.integral.ReplyViewHolder
import com.obnevio.erp.ui.information.repair.UIRepairList.RepairModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIRepairDetail : AbsKotlinFragment(){
    /**
     * Shared state: each successful load replaces it, and HeaderHolder and showActions read it
     * when they run, so they always see the most recently parsed bill.
     */
    var repairModel = RepairModel()
    private var repairId = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_list_no_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be created with an arguments Bundle, or the !! throws. A missing
        // EXTRA_REPAIR_ID key gives 0, because that is the Bundle.getInt default.
        repairId = arguments!!.getInt(EXTRA_REPAIR_ID)
    }

    override fun onStart() {
        super.onStart()
        // Refetching here, not once in onViewCreated, means that coming back from the update or
        // reply screens reloads the bill and its reply list.
        getData(repairId)
    }

    private fun getData(id: Int) {
        load()
        // Only id selects the bill. The paging fields are sent with the request, but only the
        // first row of the result is read.
        val params = mutableMapOf<String,Any>(
                "id" to id,
                "pageIndex" to 1,
                "pageSize" to 10)
        val data = JSONObject(params)
        val request = RequestUtil.createRequestParams2("SearchOA_RepairBill", data)
        doRequest("OA_WorkWebService.ashx", request, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                try {
                    val o = JSONObject(response)
                    // A missing "Table" key makes optJSONArray return null, so the chained call
                    // throws and control goes to the catch block below.
                    val jTable = o.optJSONArray("Table").optString(0)
                    repairModel = JSON.parseObject(jTable, RepairModel::class.java)
                    val list = mutableListOf<ReplyItemModel>()
                    // The two blank models fill positions 0 and 1, so real replies start at index
                    // 2. For example, three replies give a list of size 5.
                    list.add(ReplyItemModel())
                    list.add(ReplyItemModel())
                    repairModel.ReplyList?.let { list.addAll(it) }
                    // If the fragment's view is already gone when the response arrives, the !!
                    // throws inside the try and the error ends up in the toast below.
                    view!!.findViewById<RecyclerView>(R.id.recycleView).adapter = DetailAdapter(list)
                }catch (e: Exception){
                    context?.let {
                        // The toast shows message, or localizedMessage when message is null.
                        // Without a context, nothing is shown.
                        Toast.makeText(it, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }


            }

            // Request errors are dropped, so whatever list was already shown stays on screen.
            override fun onError(code: Int, msg: String) {
            }

        })
    }

    /**
     * The holder type is AbsViewHolder<in ReplyItemModel>, so the label and header holders, both
     * typed on ReplyItemModel, can share this adapter.
     */
    inner class DetailAdapter(val data: List<ReplyItemModel>) : RecyclerView.Adapter<AbsViewHolder<in ReplyItemModel>>() {
        // Every position is its own type: 0 is the header, 1 the reply label, the rest are replies
        override fun getItemViewType(position: Int): Int {
            // Because the view type equals the position, a holder is only reused for the same
            // position and never for another row.
            return position
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: AbsViewHolder<in ReplyItemModel>, position: Int) {
            // Positions 0 and 1 get the blank placeholder models. Their holders ignore them.
            holder.onBindView(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<ReplyItemModel> {
            val f = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> HeaderHolder(f.inflate(R.layout.item_repair_list, parent, false))
                // The label row binds nothing. Its layout alone is the content.
                1 -> object : AbsViewHolder<ReplyItemModel>(f.inflate(R.layout.item_reply_label, parent, false)) { override fun onBindView(model: ReplyItemModel) {} }
                else -> ReplyViewHolder(f.inflate(R.layout.item_reply_list, parent, false),{ onReply(it)},{})
            }
        }

        /**
         * The value indexes the full list directly, so it has to count the two leading entries.
         * Reply rows start at 2. fromUserName and fromUserId must be non-null, or the !! throws.
         */
        fun onReply(position: Int){
            val model = data[position]
            // A reply to a reply passes the reply's sId and toId. A reply to the bill itself, in
            // the header, passes the bill id and -1.
            UIReplyView.startReply(context!!,model.sId,model.fromUserName!!, model.fromUserId!!, model.toId)
        }
    }

    /**
     * The bound model is always a blank placeholder. Every field shown comes from the outer
     * repairModel.
     */
    inner class HeaderHolder(view: View) : AbsViewHolder<ReplyItemModel>(view) {
        override fun onBindView(model: ReplyItemModel) {
            itemView.findViewById<TextView>(R.id.repair_username).text = String.format("报修人：%s", repairModel.billUserName)
            val url = "http://cdn.example/" + repairModel.billUserHead
            ImageLoaderUtil.loadCircleImage(url, itemView.findViewById(R.id.repair_user_pic), R.drawable.icon_user_head_default_round)
            itemView.findViewById<ImageView>(R.id.repair_user_pic).setOnClickListener {
                // The click looks up the bill's user in the local database by billUser and opens
                // that user's detail page using the local id. billUser must be non-null.
                val userModel = DBHelper.instance().getUserInfo(repairModel.billUser!!)
                itemView.context.startActivity(IntentHelper.showUserDetailIntent(itemView.context, userModel.id))
            }
            itemView.findViewById<TextView>(R.id.repair_department).text = String.format("%s-%s", repairModel.centreName, repairModel.departmentName)
            itemView.findViewById<TextView>(R.id.repair_date).text = String.format("创建时间：%s", repairModel.createTime)
            // %d requires id to be an integer type. Any other type makes String.format throw.
            itemView.findViewById<TextView>(R.id.repair_id).text = String.format("编号：%d", repairModel.id)
            itemView.findViewById<TextView>(R.id.repair_status).text = String.format("状态：%s", repairModel.stateName)
            // Nullable fields are replaced with "" so the text does not show "null". reqiureTime
            // is passed as it is.
            val address = repairModel.address ?: ""
            val remark = repairModel.remarks ?: ""
            val operatePersonName = repairModel.operatePersonName ?: ""
            val operateTime = repairModel.operateTime ?: ""
            val evaluationName = repairModel.evaluationName ?: ""
            itemView.findViewById<TextView>(R.id.repair_content).text = String.format("维修地址：%s\n故障描述：%s\n要求完成时间：%s\n" +
                    "维修人员：%s\n维修时间：%s\n维修评价：%s", address, remark, repairModel.reqiureTime, operatePersonName, operateTime, evaluationName)
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.repair_pic_list)
            // Only a null list hides the grid. An empty list still shows it, with no items.
            if (repairModel.fileList == null) {
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
                recyclerView.adapter = AttachmentAdapter(itemView.context, repairModel.fileList!!,true)
                val layoutManger = GridLayoutManager(itemView.context, 3)
                layoutManger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // With 3 columns, type 1 attachments take one cell and every other type
                        // takes a full row. For types [1,1,2,1], the first two share a row, the
                        // type 2 item gets its own row, and the last 1 starts a new row.
                        return if (repairModel.fileList!![position].type != 1) {
                            3
                        } else 1
                    }
                }
                recyclerView.layoutManager = layoutManger
            }
            val label = itemView.findViewById<TextView>(R.id.repair_action_reply)
            label.text = repairModel.replyCount.toString()
            itemView.findViewById<TextView>(R.id.repair_action_reply).setOnClickListener {
                // A reply to the bill has no name to reply to, so it passes "" and -1 as the
                // target id.
                UIReplyView.startReply(context!!,repairModel.id,"",repairModel.billUser!!,-1)
            }
            val moreView = itemView.findViewById<TextView>(R.id.repair_action_more)
            // The menu button appears when at least one of the four permission flags is non-zero.
            // The menu then lists all four actions.
            if (repairModel.IsSend == 0 && repairModel.IsConfirm == 0 && repairModel.IsChangeOperatePerson == 0 && repairModel.IsCancel == 0) {
                moreView.visibility = View.GONE
            } else {
                moreView.visibility = View.VISIBLE
                moreView.setOnClickListener { showActions(repairModel) }
            }
        }

        fun showActions(model: RepairModel) {
            // Menu index maps to a type code in a different order: 0 sends type 0, 1 sends type 2,
            // and 2 sends type 1. Each branch checks its own flag again because every item is
            // always listed.
            val items = arrayOf<CharSequence>("派单", "更换维修人", "确认并评价", "撤销")
            AlertDialog.Builder(context!!).setItems(items) { _, i ->
                when (i) {
                    0 -> if (model.IsSend == 1) {
                        val bundle = Bundle()
                        bundle.putString("data", JSON.toJSONString(model))
                        bundle.putInt("type", 0)
                        context?.startActivity(IntentHelper.startFragment(context, bundle, UIUpdateRepair::class.java.name, "操作"))
                    } else {
                        Snackbar.make(view!!, "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                    1 -> if (model.IsChangeOperatePerson == 1) {
                        val bundle = Bundle()
                        bundle.putString("data", JSON.toJSONString(model))
                        bundle.putInt("type", 2)
                        context?.startActivity(IntentHelper.startFragment(context, bundle, UIUpdateRepair::class.java.name, "操作"))
                    } else {
                        Snackbar.make(view!!, "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                    2 -> if (model.IsConfirm == 1) {
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        bundle.putString("data", JSON.toJSONString(model))
                        context?.startActivity(IntentHelper.startFragment(context, bundle, UIUpdateRepair::class.java.name, "操作"))
                    } else {
                        Snackbar.make(view!!, "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                    // The cancel request sets state to -1 on a background thread, with blank
                    // operator, time and remarks fields.
                    3 -> if (model.IsCancel == 1) {
                        load()
                        doAsync {
                            val builder = JSONObject(mutableMapOf(
                                    "id" to model.id,
                                    "type" to 0,
                                    "state" to -1,
                                    "operatePerson" to "",
                                    "reqiureTime" to "",
                                    "remarks" to ""
                            ))
                            val params = RequestUtil.createRequestParams2("UpdateOA_RepairBillState", builder)
                            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
                            uiThread {
                                // On the UI thread, dismiss runs first. Then a result code of 0
                                // closes the hosting activity, and any other code shows a failure
                                // snackbar.
                                dismiss()
                                if (res.code == 0) {
                                    activity?.finish()
                                } else {
                                    Snackbar.make(view!!, "操作失败", Snackbar.LENGTH_SHORT).show()
                                }
                            }
                        }

                    } else {
                        Snackbar.make(view!!, "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }.show()
        }
    }

    companion object {
        /**
         * This is the Bundle key that the fragment reads in onViewCreated to get the repair bill
         * id.
         */
        val EXTRA_REPAIR_ID = "EXTRA_REPAIR_ID"
    }
}
