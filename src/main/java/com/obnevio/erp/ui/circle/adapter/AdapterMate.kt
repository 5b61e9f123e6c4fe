/*
 * Lists workspace members as rows with a round avatar, the user name and a line of project names.
 * Items come from model.tempList, and each one is passed to the holder's initViews. MateHolder
 * fills in the row in bindData and has no toolbar.
 */
package com.obnevio.erp.ui.circle.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.utils.ImageLoaderUtil

class AdapterMate(
    val fragment: Fragment,
    val model: WorkSpaceModel
) :
    RecyclerView.Adapter<BaseItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val view = LayoutInflater.from(fragment.getContext())
            .inflate(R.layout.item_circle_mate, parent, false)
        return MateHolder(view)
    }

    override fun getItemCount(): Int {
        return model.tempList.size
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        holder.initViews(model.tempList[position])
    }

    inner class MateHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun bindData(model: WorkSpaceModel?) {
            model?.let {
                val headPic = it.headPic
                ImageLoaderUtil.loadCircleImage(
                    headPic,
                    itemView.findViewById<View>(R.id.iv_icon) as AppCompatImageView,
                    R.drawable.icon_user_head_default_round
                )
                val view = itemView.findViewById<AppCompatTextView>(R.id.tv_title)
                view.text = it.userName
                val builder = SpannableStringBuilder()

                it.sub?.let {
                    // Inside this loop, model is each sub entry, not the bound WorkSpaceModel, and
                    // it refers to the sub list.
                    for (model in it) {
                        val string = SpannableString(model.proName)
                        // Each project name gets its own clickable span whose click does nothing;
                        // the span only restyles the text, colouring it and removing the
                        // underline.
                        string.setSpan(object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint?) {
                                super.updateDrawState(ds)
                                // toInt is needed because the hex literal is too large for Int and
                                // is typed as Long.
                                ds?.color = 0xFF387DCC.toInt()
                                ds?.isUnderlineText = false
                            }

                            override fun onClick(widget: View?) {
                            }
                        }, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.append(string).append(" ,")
                    }
                }
                var builderS: CharSequence = builder
                // This is empty when sub is null or has no entries, and the row then shows blank
                // text.
                if (!TextUtils.isEmpty(builderS)) {
                    // Only the final comma is removed, so the trailing space stays: names A and B
                    // build "A ,B ," and end up as "A ,B ".
                    builderS = builder.delete(builder.length - 1, builder.length)
                }
                itemView.findViewById<TextView>(R.id.tv_users).text = builderS
            }
        }

        /**
         * This row type has no toolbar, so this hook returns null and initToolBar does nothing.
         */
        override fun getToolBar(): Toolbar? {
            return null
        }

        override fun initToolBar(model: WorkSpaceModel) {}

    }
}
