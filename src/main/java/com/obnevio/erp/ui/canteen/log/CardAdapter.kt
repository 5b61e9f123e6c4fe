/*
 * Shows a list of card records in one of three row layouts, picked by each record's XGDJType: 0
 * gives a log row, 1 a consumption row, and any other value a recharge row. Binding first runs the
 * base adapter, then attaches a click listener that passes the row position to onItemClick. Paging
 * is driven by the caller through two fields. When the last row is attached to the window and
 * hasMore is true, onLoadMore is invoked so the caller can add more records.
 */
package com.obnevio.erp.ui.canteen.log

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.onClick
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder

class CardAdapter(ctx: Context, data: MutableList<CardModel>) : AbsRecyclerViewAdapter<CardModel>(ctx, data) {

    /**
     * Set by the caller; while it is false, reaching the last row requests nothing more.
     */
    var hasMore: Boolean = false
    /**
     * Runs when the last row is attached while hasMore is true. The default does nothing.
     */
    var onLoadMore: () -> Unit = {}

    /**
     * The record's XGDJType is returned unchanged as the view type, so onCreateViewHolder receives
     * that same number.
     */
    override fun getItemViewType(position: Int): Int = models[position].XGDJType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<CardModel> {
        // Only 0 and 1 are matched explicitly; every other value, including negative or unlisted
        // types, falls through to the recharge layout.
        return when (viewType) {
            0 -> LogHolder(mInflater!!.inflate(R.layout.item_card_log, parent, false))
            1 -> ConsumptionHolder(mInflater!!.inflate(R.layout.item_card_consumption, parent, false))
            else -> RechargeHolder(mInflater!!.inflate(R.layout.item_card_recharge, parent, false))
        }
    }

    override fun onBindViewHolder(holder: AbsViewHolder<in CardModel>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The listener is replaced on every bind and captures the position from that bind, so a
        // click reports the position the row was last bound at.
        holder.itemView.onClick {
            onItemClick(position)
        }
    }

    override fun onViewAttachedToWindow(holder: AbsViewHolder<in CardModel>) {
        // This checks whether the attached row is the last index: with 20 records, attaching the
        // row at position 19 triggers loading. It fires again each time that row re-attaches while
        // hasMore is still true.
        if (hasMore && holder.adapterPosition == (models.size - 1)) {
            onLoadMore.invoke()
        }
    }


    class LogHolder(view: View) : AbsViewHolder<CardModel>(view) {

        @SuppressLint("SetTextI18n")
        override fun onBindView(model: CardModel) {
            // Name and remarks are joined with a full-width colon, and either one shows as empty
            // when null.
            itemView.findViewById<AppCompatTextView>(R.id.tvCardLogText).text = String.format("%s：%s", model.name ?: "", model.remarks ?: "")
            itemView.findViewById<AppCompatTextView>(R.id.tvCardLogDate).text = String.format("时间：%s", model.createTime ?: "")
        }
    }

    class ConsumptionHolder(view: View) : AbsViewHolder<CardModel>(view) {

        @SuppressLint("SetTextI18n")
        override fun onBindView(model: CardModel) {
            itemView.findViewById<AppCompatTextView>(R.id.tvBusinessName).text = String.format("商家：%s", model.name ?: "")//商家名称
            // The amount is shown with two decimals, so 8.5 appears as 8.50.
            itemView.findViewById<AppCompatTextView>(R.id.tvConsumptionAmount).text = String.format("%.2f", model.money)//消费金额
            itemView.findViewById<AppCompatTextView>(R.id.tvOddNumbers).text = String.format("单号：%s", model.XGDJCode ?: "")//单号
            itemView.findViewById<AppCompatTextView>(R.id.tvConsumptionName).text = model.XGDJTypeName ?: ""//消费名称
            itemView.findViewById<AppCompatTextView>(R.id.tvConsumptionDate).text = String.format("日期：%s", model.createTime ?: "")//消费时间
            itemView.findViewById<AppCompatTextView>(R.id.tvConsumptionBalance).text = String.format("余额：%.2f", model.totalMoney)//余额
        }
    }

    class RechargeHolder(view: View) : AbsViewHolder<CardModel>(view) {

        @SuppressLint("SetTextI18n")
        override fun onBindView(model: CardModel) {
            itemView.findViewById<AppCompatTextView>(R.id.tvRechargeUserName).text = String.format("操作员：%s", model.name ?: "")//充值人员
            // This is the same two-decimal format as the consumption row, applied to the recharge
            // amount.
            itemView.findViewById<AppCompatTextView>(R.id.tvRechargeAmount).text = String.format("%.2f", model.money)//充值金额
            itemView.findViewById<AppCompatTextView>(R.id.tvRechargeDate).text = String.format("日期：%s", model.createTime ?: "")//充值时间
            itemView.findViewById<AppCompatTextView>(R.id.tvRechargeType).text = model.XGDJTypeName ?: ""//充值类型
            itemView.findViewById<AppCompatTextView>(R.id.tvRechargeRemarks).text = String.format("备注：%s", model.remarks ?: "")//充值备注名称
            itemView.findViewById<AppCompatTextView>(R.id.tvRechargeBalance).text = String.format("余额：%.2f", model.totalMoney)//余额
        }
    }
}
