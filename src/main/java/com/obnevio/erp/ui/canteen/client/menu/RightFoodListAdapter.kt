/*
 * Builds a two-type list in which entries with isRoot become section headers showing typeName and
 * the others become food rows with a picture, name, price and quantity. getItemViewType and
 * onCreateViewHolder agree on the codes, 0 for a header and 1 for a food row. Food rows pass add
 * and reduce taps to the listener with the model and the adapter position, and show a reduce
 * button only when the quantity is not zero.
 */
package com.obnevio.erp.ui.canteen.client.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.ui.canteen.client.FoodItemModel
import com.obnevio.erp.ui.canteen.client.OnFoodListChangeListener
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.item_food_list.view.*
import kotlinx.android.synthetic.main.item_stick_header.view.*

class RightFoodListAdapter(ctx: Context, data: MutableList<FoodItemModel>)
    : AbsRecyclerViewAdapter<FoodItemModel>(ctx, data) {

    // Each FoodListHolder keeps this value from the moment it is created, so changing it later
    // reaches only holders created afterwards.
    var listener: OnFoodListChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<FoodItemModel> {
        return if (viewType == 0) {
            val view = mInflater.inflate(R.layout.item_stick_header, parent, false)
            HeaderHolder(view)
        } else {
            val view = mInflater.inflate(R.layout.item_food_list, parent, false)
            FoodListHolder(view, listener)
        }
    }

    /**
     * 通过这个方法可以获取FoodItemModel是ROOT属性, 还是food属性
     */
    override fun getItemViewType(position: Int): Int {
        val model = models[position]
        // Root entries map to 0 (header) and all other entries map to 1 (food row).
        return if (!model.isRoot) 1 else 0
    }

    class FoodListHolder(view: View, private val listener: OnFoodListChangeListener?)
        : AbsViewHolder<FoodItemModel>(view) {

        override fun onBindView(model: FoodItemModel) {
            val files = model.MenuListFileSub
            // Only the first file's name is used for the thumbnail; a null or empty list shows the
            // launcher icon instead.
            if (files != null && files.isNotEmpty()) {
                val url = "http://files.example/${files[0].name}"
                ImageLoaderUtil.loadImage(url, itemView.tvSellIcon,
                        R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            } else {
                itemView.tvSellIcon.setImageResource(R.mipmap.ic_launcher)
            }
            // On a tap, builds a URL for every file and opens the large-picture intent at index 0,
            // but only when at least one URL was collected.
            itemView.tvSellIcon.setOnClickListener {
                arrayListOf<String>().apply {
                    files?.let {
                        for (file in it) {
                            add("http://files.example/${file.name}")
                        }
                    }
                    if (isNotEmpty()) {
                        val intent = IntentHelper.scanLargePic(itemView.context, this, 0)
                        itemView.context.startActivity(intent)
                    }
                }
            }
            itemView.tvSellName.text = model.foodName ?: ""
            // A null price leaves just the currency sign; a price of "12.5" shows as "￥12.5".
            itemView.tvSellPrice.text = String.format("￥%s", model.price ?: "")
            // adapterPosition is read when the tap happens, so it reflects the row's current
            // position rather than the position it had at bind time.
            itemView.tvSellAddCount.setOnClickListener {
                listener?.onAddChange(itemView.tvSellAddCount, model, adapterPosition)
            }
            itemView.tvSellReduceCount.setOnClickListener {
                listener?.onRemoveChange(model, adapterPosition)
            }
            setCount(model.quantity)
        }

        private fun setCount(count: Int) {
            // A count of 0 clears the text and makes the reduce button INVISIBLE, so it keeps its
            // layout space. The branch for 1 and the else branch give the same result, and a
            // negative count such as -1 shows "-1" with the reduce button visible.
            when (count) {
                0 -> {
                    itemView.tvSellCount.text = ""
                    itemView.tvSellReduceCount.visibility = View.INVISIBLE
                }
                1 -> {
                    itemView.tvSellCount.text = "1"
                    itemView.tvSellReduceCount.visibility = View.VISIBLE
                }
                else -> {
                    itemView.tvSellCount.text = count.toString()
                    itemView.tvSellReduceCount.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Over 500 ms the view spins twice about its center, slides in from two of its own widths
         * to the right and fades in. All three parts share one interpolator.
         */
        private fun showReduceAnim(): AnimationSet {
            val set = AnimationSet(true)
            val rotate = RotateAnimation(0F, 720F, Animation.RELATIVE_TO_SELF,
                    0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
            set.addAnimation(rotate)

            val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    2F, Animation.RELATIVE_TO_SELF, 0F,
                    Animation.RELATIVE_TO_SELF, 0F,
                    Animation.RELATIVE_TO_SELF, 0F)
            set.addAnimation(translate)

            val alpha = AlphaAnimation(0f, 1f)
            set.addAnimation(alpha)

            set.duration = 500;
            return set
        }

        /**
         * Mirrors showReduceAnim: the view spins, slides out two widths to the right and fades
         * out.
         */
        private fun hideReduceAnim(): AnimationSet {
            val set = AnimationSet(true)
            val rotate = RotateAnimation(0F, 720F, Animation.RELATIVE_TO_SELF,
                    0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
            set.addAnimation(rotate)

            val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0F, Animation.RELATIVE_TO_SELF, 2F,
                    Animation.RELATIVE_TO_SELF, 0F,
                    Animation.RELATIVE_TO_SELF, 0F)
            set.addAnimation(translate)

            val alpha = AlphaAnimation(1f, 0f)
            set.addAnimation(alpha)

            set.duration = 500;
            return set
        }

    }

    class HeaderHolder(view: View) : AbsViewHolder<FoodItemModel>(view) {

        override fun onBindView(model: FoodItemModel) {
            itemView.text.text = model.typeName ?: ""
        }
    }
}
