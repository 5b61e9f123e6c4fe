/*
 * Shows a bottom sheet with two action areas built from two sources. Caller-supplied `actions`
 * become rows of four icon cells, and four fixed grid entries appear in a `GridViewForScrollView`.
 * The `ApproveDetail` JSON in the fragment arguments is parsed in `onCreate`. It decides which
 * label and icon the follow entry shows. Taps on the top rows report an index to
 * `OnActionSelectedListener`, while a tap on grid position 2 calls `OnFollowListener`. Callers
 * must set `actions` and the listeners before the view is created.
 */
package com.obnevio.erp.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.ItemIconModel
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.ui.information.myviews.GridViewForScrollView

class UIActionSheet2 : BottomSheetDialogFragment() {
    /**
     * Must be non-null by the time `onViewCreated` runs, because it is dereferenced there with
     * `!!`; an empty list builds no rows.
     */
    var actions: List<ItemIconModel>? = null
    /**
     * Fixed grid entries whose list order is the adapter position, so the follow entry is always
     * at position 2, as the click handler assumes.
     */
    private var gridActions: MutableList<GridAction>? = null
    /**
     * Read only by the adapter for the follow entry's state.
     */
    private var model: ApproveDetail? = null
    private var selectedListener: OnActionSelectedListener? = null
    private var onFollowListener: OnFollowListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gridActions = ArrayList<GridAction>()
        gridActions!!.add(GridAction("设为任务", 0))
        gridActions!!.add(GridAction("提醒", 1))
        gridActions!!.add(GridAction("关注", 2))
        gridActions!!.add(GridAction("收藏", 3))
        // The fragment must be created with an arguments bundle holding the JSON string under the
        // key `ApproveDetail`; otherwise the `!!` on `arguments` throws.
        model = JSON.parseObject(
            arguments!!.getString("ApproveDetail"),
            ApproveDetail::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.action_sheet2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A single counter spans all rows, so each row resumes where the previous one stopped.
        var position = 0
        val size = actions!!.size
        // Zero width with weight 1 splits every row into four equal cells, including the invisible
        // padding cells.
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.weight = 1f
        params.gravity = Gravity.CENTER
        // Actions are laid out in rows of four; the last row is padded with invisible cells.
        while (position < size) {
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.HORIZONTAL
            // Example: with 6 actions, the first row takes positions 0–3. The second row fills
            // positions 4–5 and pads 6–7, which ends the loop at position 8.
            for (pos in 0..3) {
                val row =
                    LayoutInflater.from(context).inflate(R.layout.item_icon, layout, false)
                if (position < size) {
                    row.findViewById<TextView>(R.id.text).text = actions!![position].name
                    when (actions!![position].type) {
                        ItemIconModel.Type.CANCEL -> {
                            row.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_cancel_48)
                        }
                        ItemIconModel.Type.CHANGE -> {
                            row.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_change_signman_48)
                        }
                        ItemIconModel.Type.AT -> {
                            row.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_at_48)
                        }
                        ItemIconModel.Type.ADD -> {
                            row.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_add_signman_48)
                        }
                        else -> {
                            row.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_errpic_48)
                        }
                    }
                    // Copies the current position because `position` keeps changing after the
                    // listener is created.
                    val index = position
                    row.findViewById<LinearLayout>(R.id.ll_action)
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    // With no selection listener set, a tap neither reports
                                    // anything nor dismisses the sheet.
                                    if (selectedListener != null) {
                                        // For distinct entries this equals `index`; if equal
                                        // entries repeat, `indexOf` returns the first match's
                                        // position.
                                        selectedListener!!.onActionSelected(actions!!.indexOf(actions!![index]))
                                        dismiss()
                                    }
                                }
                            })
                    layout.addView(row, params)
                } else {
                    // INVISIBLE keeps the cell's space, so visible cells in a short last row stay
                    // the same width as in full rows.
                    row.visibility = View.INVISIBLE
                    layout.addView(row, params)
                }
                position++
            }
            val rowParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Each finished row is appended to the `container` layout inflated in `onCreateView`.
            requireView().findViewById<LinearLayout>(R.id.container)
                    .addView(layout, rowParams)
        }
        requireView().findViewById<GridViewForScrollView>(R.id.grid_view_2).adapter = ItemAdapter()
        requireView().findViewById<GridViewForScrollView>(R.id.grid_view_2).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, itemView: View?, itemPosition: Int,
                                     id: Long) {
                // Positions follow the order of `gridActions`; entries other than follow only
                // dismiss the sheet.
                when (itemPosition) {
                    // Position 2 is the follow item.
                    2 -> {
                        // `setOnFollowListener` must have been called before the follow entry is
                        // tapped, since the listener is dereferenced with `!!`.
                        onFollowListener!!.follow()
                    }
                    else -> {
                    }
                }
                // Runs for every grid tap, after any follow callback.
                dismiss()
            }
        }
    }

    fun setListener(listener: OnActionSelectedListener) {
        selectedListener = listener
    }

    fun setOnFollowListener(onFollowListener: OnFollowListener) {
        this.onFollowListener = onFollowListener
    }

    private inner class ItemAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return gridActions!!.size
        }

        override fun getItem(i: Int): Any {
            return gridActions!![i]
        }

        override fun getItemId(i: Int): Long {
            // `GridAction` does not override `hashCode`, so the id is the default object hash.
            return gridActions!![i].hashCode().toLong()
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            var view = view
            val holder: ViewHolder
            // A recycled view already carries its holder in `tag`, so it is inflated and searched
            // only on first use.
            if (view == null) {
                holder = ViewHolder()
                view =
                    LayoutInflater.from(context).inflate(R.layout.item_icon, viewGroup, false)
                holder.icon = view!!.findViewById<View>(com.zendetix.im.R.id.icon) as ImageView
                holder.text = view.findViewById<View>(com.zendetix.im.R.id.text) as TextView
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            val icon: GridAction = gridActions!![i]
            holder.text!!.text = icon.name
            when (icon.type) {
                0 -> {
                    holder.icon!!.setImageResource(R.drawable.icon_mission_48)
                }
                1 -> {
                    holder.icon!!.setImageResource(R.drawable.icon_notice_48)
                }
                2 -> {
                    // Both the label and the icon depend on the parsed model: zero selects the
                    // first pair, and any other value selects the second.
                    if (model!!.getFollowFromMe() == 0) {
                        holder.text!!.text = "关注"
                        holder.icon!!.setImageResource(R.drawable.icon_follow_0_48)
                    } else {
                        holder.text!!.text = "已关注"
                        holder.icon!!.setImageResource(R.drawable.icon_follow_1_48)
                    }
                }
                3 -> {
                    holder.icon!!.setImageResource(R.drawable.icon_collect_48)
                }
                else -> {
                    holder.icon!!.setImageResource(R.drawable.icon_errpic_48)
                }
            }
            return view
        }
    }

    private class ViewHolder {
        internal var icon: ImageView? = null
        internal var text: TextView? = null
    }

    /**
     * `type` holds codes 0–3, which `getView` maps to icons; any other code falls back to the
     * error icon.
     */
    private class GridAction(internal var name: String, internal var type: Int)
    interface OnActionSelectedListener {
        fun onActionSelected(position: Int)
    }

    interface OnFollowListener {
        fun follow()
    }
}
