/*
 * Shows businesses as rows in a RecyclerView, each with an image, name, type label and notice, and
 * opens that business's menu screen when a row is tapped. The adapter only inflates
 * item_business_list and wraps it in BusinessListHolder, which sets every field again on each
 * onBindView.
 */
package com.obnevio.erp.ui.canteen.client.business

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.ui.canteen.client.BusinessModel
import com.obnevio.erp.ui.canteen.client.menu.UIBusinessMenuView
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

class BusinessListAdapter(ctx: Context, data: MutableList<BusinessModel>) : AbsRecyclerViewAdapter<BusinessModel>(ctx, data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<BusinessModel> {
        // parent supplies the layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        val itemView = mInflater.inflate(R.layout.item_business_list, parent, false)
        return BusinessListHolder(itemView)
    }

    class BusinessListHolder(view: View) : AbsViewHolder<BusinessModel>(view) {

        @SuppressLint("SetTextI18n")
        override fun onBindView(model: BusinessModel) {
            val fileSub = model.fileSub
            // Only the first attachment becomes the image. Reading it throws ClassCastException if
            // that element is not a WorkFileInfo.
            if (fileSub != null && fileSub.isNotEmpty()) {
                val avatarUrl = "http://cdn.example/" + fileSub[0].name
                ImageLoaderUtil.loadImage(
                        avatarUrl,
                        itemView.findViewById<AppCompatImageView>(R.id.business_image),
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher
                )
            } else {
                // Recycled rows keep their previous image, so the placeholder must be set
                // explicitly when there is no attachment.
                itemView.findViewById<AppCompatImageView>(R.id.business_image).run {
                    setImageResource(R.mipmap.ic_launcher)
                }
            }

            itemView.findViewById<AppCompatTextView>(R.id.business_title).apply {
                text = model.businessName ?: ""
            }

            itemView.findViewById<AppCompatTextView>(R.id.business_type).apply {
                // dType 0 selects the canteen-operated label. Every other value, including unknown
                // ones, falls to the ordinary-business label.
                text = String.format("类型：%s", when (model.dType) {
                    0 -> "食堂经营商家"
                    else -> "普通商家"
                })
            }

            itemView.findViewById<AppCompatTextView>(R.id.business_desc).apply {
                // A null dayDynamic becomes an empty string, so the notice prefix shows on its own
                // instead of being followed by "null".
                text = String.format("公告：%s", model.dayDynamic ?: "")
            }

            // The listener is replaced on each bind, so a recycled row opens the business it
            // currently shows. Only company goes into the bundle, and businessName becomes the
            // title argument of the new screen.
            itemView.setOnClickListener {
                val bundle = Bundle().apply {
                    putString("company", model.company)
                }
                val intent = IntentHelper.startFragment(
                        itemView.context,
                        bundle,
                        UIBusinessMenuView::class.java.name,
                        model.businessName
                )
                itemView.context.startActivity(intent)
            }
        }
    }
}
