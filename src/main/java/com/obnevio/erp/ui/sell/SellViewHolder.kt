/*
 * Shows one sale line in a list row and lets the user change its quantity or its collected amount.
 * Binding fills the text labels, wires the buttons to the bound ProductInfoModel, then calls
 * setCount, which recomputes amounts through countAmounts, redraws the money and price labels and
 * calls onRefresh. Edits go straight into the shared model object, and onDelete hands the row
 * position back for removal.
 */
package com.obnevio.erp.ui.sell

import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.model.ui.ProductInfoModel
import com.obnevio.erp.utils.AlertDialogUtils
import java.math.BigDecimal

class SellViewHolder(
    view: View,
    private val onDelete: (Int) -> Unit,
    private val onRefresh: () -> Unit
) : AbsViewHolder<ProductInfoModel>(view) {

    /**
     * Set once per holder; the position is read at click time, so it stays right after the holder
     * is rebound to another row.
     */
    init {
        itemView.findViewById<AppCompatImageView>(R.id.ivSellDelete)
            .setOnClickListener { onDelete(adapterPosition) }
    }

    override fun onBindView(model: ProductInfoModel) {
        itemView.findViewById<AppCompatTextView>(R.id.tvSellCode).text =
            String.format("条码：%s", model.code)

        itemView.findViewById<AppCompatTextView>(R.id.tvSellType).text =
            String.format("品名：%s / 品牌：%s", model.productName, model.brandId)

        itemView.findViewById<AppCompatTextView>(R.id.tvSellDiscount).text =
            String.format("折扣：%.2f(折)", model.disCount)

        // These listeners are replaced on every bind, so each click edits the model currently
        // bound to this holder.
        itemView.findViewById<AppCompatTextView>(R.id.tvSellAddCount).setOnClickListener {
            model.count++
            setCount(model)
        }

        itemView.findViewById<AppCompatTextView>(R.id.tvSellReduceCount).setOnClickListener {
            // A count of 1 is left unchanged and nothing is redrawn.
            if (model.count > 1) {
                model.count--
                setCount(model)
            }
        }

        itemView.findViewById<AppCompatTextView>(R.id.tvSellMoney).setOnClickListener {
            // A row with isFixedPrice 1 keeps its price, and the alert callback does nothing.
            if (model.isFixedPrice == 1) {
                AlertDialogUtils.showAlert(itemView.context, "该产品已设置一口价,不可修改") {

                }
            } else {
                AlertDialogUtils.showInputDialog(itemView.context, "请输入金额", InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                    if (TextUtils.isEmpty(it)) {
                        Toast.makeText(itemView.context, "金额不能为空", Toast.LENGTH_SHORT).show()
                    } else {
                        try {
                            val money = it.toDouble()
                            // Discount is the entered amount as a percentage of the tag-price total
                            model.disCount = BigDecimal(money / model.totalAmount * 100)
                                .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                            itemView.findViewById<AppCompatTextView>(R.id.tvSellDiscount).text =
                                String.format("折扣：%.2f(折)", model.disCount)
                            // A decimal entry such as "12.5" is rounded to a whole amount.
                            model.payAmount = BigDecimal(money)
                                .setScale(0, BigDecimal.ROUND_HALF_UP).toInt()

                            itemView.findViewById<AppCompatTextView>(R.id.tvSellMoney).text =
                                String.format("实收金额：%d(元)", model.payAmount)

                            // With a price of 100 and a disCount of 75, this shows a tag price of
                            // 100 and a discounted price of 75.
                            itemView.findViewById<AppCompatTextView>(R.id.tvSellPrice).text =
                                String.format(
                                    "吊牌价：%d元/折扣价：%d元",
                                    model.price.toInt(),
                                    BigDecimal((model.disCount * model.price) / 100).setScale(
                                        0,
                                        BigDecimal.ROUND_HALF_UP
                                    ).toInt()
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Runs after a failed parse too, but not after empty input.
                        onRefresh()
                    }
                }
            }
        }
        // Recomputes payAmount from count, disCount and price on every bind, so the label shows
        // the derived amount.
        setCount(model)
    }

    companion object {
        /**
         * Overwrites any amount typed in manually. For example, a count of 2, disCount of 80 and
         * price of 100 give a payAmount of 160. UISell also calls it for each row it adds or
         * raises, as only the rows on screen are bound.
         */
        fun countAmounts(model: ProductInfoModel) {
            // Fixed-price rows ignore disCount; a count of 3 and a fixedPrice of 50 give 150.
            if (model.isFixedPrice == 1) {
                model.payAmount = (model.count * model.fixedPrice).toBigDecimal()
                    .setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
            } else {
                model.payAmount = BigDecimal((model.count * model.disCount * model.price) / 100)
                    .setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toInt()
            }
            // The undiscounted tag total, which the entered amount is divided by when the discount
            // is derived.
            model.totalAmount =
                BigDecimal(model.count * model.price)
                    .setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toInt()
        }
    }

    /**
     * Amounts are recomputed first because the money and price labels read payAmount and disCount.
     */
    private fun setCount(model: ProductInfoModel) {
        countAmounts(model)
        if (model.isFixedPrice == 1) {
            itemView.findViewById<AppCompatTextView>(R.id.tvSellMoney).text =
                String.format("一口价：%d(元)", model.payAmount)
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.tvSellMoney).text =
                String.format("实收金额：%d(元)", model.payAmount)
        }

        itemView.findViewById<AppCompatTextView>(R.id.tvSellCount).text =
            String.format("数量：%d(%s)", model.count, model.unit)

        itemView.findViewById<AppCompatTextView>(R.id.tvSellPrice).text =
            String.format(
                "吊牌价：%d元/折扣价：%d元",
                model.price.toInt(),
                BigDecimal((model.disCount * model.price) / 100).setScale(
                    0,
                    BigDecimal.ROUND_HALF_UP
                ).toInt()
            )
        // Called on each count change and on each bind, so the owner is notified even when nothing
        // was edited.
        onRefresh()
    }


}
