/*
 * Shows the menu categories as a list in which one row is highlighted, with golden text on white
 * for the selected row and black on light grey for the rest. setSelected moves the selected flag
 * between models and rebinds both rows, and onBindViewHolder picks colors from that flag.
 */
package com.obnevio.erp.ui.canteen.client.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.ui.canteen.client.MenuCategoryModel
import kotlinx.android.synthetic.main.item_menu_category_list.view.*

class LeftCategoryAdapter(ctx: Context, data: MutableList<MenuCategoryModel>)
    : AbsRecyclerViewAdapter<MenuCategoryModel>(ctx, data) {

    // Index of the highlighted row; it starts at 0, so the first change clears row 0.
    private var mSelectedPosition: Int = 0

    fun setSelected(position: Int): Boolean {
        // Returns false and changes nothing when the row is already selected. For example, with
        // row 0 selected, setSelected(3) sets model 3 true and model 0 false, rebinds rows 3 and
        // 0, stores 3 and returns true. The position must be a valid index into models.
        if (mSelectedPosition != position) {
            models[position].selected = true
            notifyItemChanged(position)
            models[mSelectedPosition].selected = false
            notifyItemChanged(mSelectedPosition)
            mSelectedPosition = position
            return true
        }
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<MenuCategoryModel> {
        val view = mInflater.inflate(R.layout.item_menu_category_list, parent, false)
        return CategoryHolder(view)
    }

    override fun onBindViewHolder(holder: AbsViewHolder<MenuCategoryModel>, position: Int) {
        val model = models[position]
        (holder as? CategoryHolder)?.let {
            holder.itemView.categoryName.text = model.name ?: ""
            val color = ContextCompat.getColor(mContext, if (model.selected)
                R.color.common_golden_dark else R.color.colorBlack)
            holder.itemView.categoryName.setTextColor(color)
            val itemBackground = ContextCompat.getColor(mContext, if (model.selected)
                R.color.colorWhite else R.color.colorGrey100)
            holder.itemView.setBackgroundColor(itemBackground)
            holder.itemView.setOnClickListener {
                onItemClick(position)
            }
        }
    }

    class CategoryHolder(view: View) : AbsViewHolder<MenuCategoryModel>(view) {

        override fun onBindView(model: MenuCategoryModel) {}
    }
}
