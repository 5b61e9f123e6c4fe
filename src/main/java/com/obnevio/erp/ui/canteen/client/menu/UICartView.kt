/*
 * Shows the cart as a dialog listing the FoodItemModel entries passed to setData, and lets the
 * user raise or lower quantities through a RightFoodListAdapter that calls back into this class.
 * After each change it recomputes the item count and the money total and reports the changed model
 * through onNumChange. The clear, submit and close actions dismiss the dialog and hand control
 * back to the host through onClear and onSubmit. setData should run before the view is initialised
 * so that the first calculation sees the items.
 */
package com.obnevio.erp.ui.canteen.client.menu

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.ChenDialogFragment
import com.obnevio.erp.ui.canteen.client.FoodItemModel
import com.obnevio.erp.ui.canteen.client.OnFoodListChangeListener
import java.math.BigDecimal

class UICartView : ChenDialogFragment(), OnFoodListChangeListener {

    /**
     * Called after every quantity change, including a decrement that drops a model to zero and
     * removes its row.
     */
    var onNumChange: (FoodItemModel) -> Unit = {}
    var onSubmit: () -> Unit = {}
    var onClear: () -> Unit = {}
    /**
     * The same list is handed to the adapter, so removals here change which rows it shows.
     */
    private val models = mutableListOf<FoodItemModel>()

    override fun onAddChange(addView: View, model: FoodItemModel, position: Int) {
        // setData stores the map's own model objects, so this increment also changes the entry the
        // host still holds.
        model.quantity += 1
        requireView().findViewById<RecyclerView>(R.id.cart_food_list)?.adapter!!.notifyDataSetChanged()
        calculation()
        onNumChange.invoke(model)
    }

    override fun onRemoveChange(model: FoodItemModel, position: Int) {
        // Stops the quantity at zero. When it reaches zero the row at position is removed, which
        // assumes position indexes models.
        if (model.quantity > 0) {
            model.quantity -= 1
        }
        if (model.quantity == 0) {
            models.removeAt(position)
        }
        requireView().findViewById<RecyclerView>(R.id.cart_food_list)?.adapter!!.notifyDataSetChanged()
        calculation()
        onNumChange.invoke(model)
        // Removing the last row closes the cart, so it is never shown empty.
        if (models.isEmpty()) {
            dismiss()
        }
    }

    /**
     * Only the map's values are kept, in the map's iteration order. The keys are dropped.
     */
    fun setData(list: Map<Int, FoodItemModel>) {
        this.models.clear()
        this.models.addAll(list.values)
    }

    override fun onInitView() {
        super.onInitView()
        val adapter = RightFoodListAdapter(requireContext(), models)
        requireView().findViewById<RecyclerView>(R.id.cart_food_list).adapter = adapter
        // The listener is what routes the adapter's add and remove clicks to onAddChange and
        // onRemoveChange.
        adapter.listener = this
        calculation()
        requireView().findViewById<AppCompatTextView>(R.id.tv_cart_clear).also {
            it.setOnClickListener {
                onClear.invoke()
                dismiss()
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_food_submit).also {
            it.setOnClickListener {
                // Submit dismisses before calling onSubmit, while clear calls onClear before
                // dismissing.
                dismiss()
                onSubmit.invoke()
            }
        }
        requireView().findViewById<FloatingActionButton>(R.id.fab_cart).also {
            it.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Sums the quantities and the rounded line totals. A null price throws. For example, 2 × 3.5
     * plus 1 × 12.0 gives a count of 3 and the text ￥19.00元.
     */
    private fun calculation() {
        var amount = 0.0
        var totalQuantity = 0
        models.forEach {
            totalQuantity += it.quantity
            // each line total is rounded half-up to 2 decimals before summing
            amount += BigDecimal(it.quantity * it.price!!.toDouble())
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toDouble()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_food_count)?.let {
            // The count badge is GONE at zero, while the amount below becomes INVISIBLE, so the
            // amount keeps its layout space.
            it.visibility = if (totalQuantity > 0) View.VISIBLE else View.GONE
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_food_count)?.let {
            it.text = "${totalQuantity}"
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_food_submit)?.let {
            it.isEnabled = totalQuantity > 0
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_food_submit)?.let {
            // With 3 items the label reads 去结算(3). At zero the count is left off.
            it.text = if (totalQuantity > 0) "去结算($totalQuantity)" else "去结算"
        }


        requireView().findViewById<AppCompatTextView>(R.id.tv_food_amount)?.let {
            it.visibility = if (totalQuantity > 0) View.VISIBLE else View.INVISIBLE
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_food_amount)?.let {
            it.text = String.format("￥%.2f元", amount)
        }


    }

    override val layoutId: Int
        get() = R.layout.ui_cart_view
}
