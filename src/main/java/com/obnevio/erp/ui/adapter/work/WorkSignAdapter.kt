/*
 * Renders a list of sign records as RecyclerView rows. Each row shows a state icon, a line joining
 * the signer's name, an optional signature tag and the remark, a formatted sign time, and a nested
 * three-column grid of attachments. The adapter only maps positions to SignInfo objects and passes
 * them to ViewHolder.bindData. The holder reads the file list from the reply's extra data, keeps
 * only entries whose type is 1, and gives them to a new AttachmentAdapter.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.work.SignInfo
import com.obnevio.erp.model.ui.work.WorkFileInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WorkSignAdapter(val ctx: Context, val signInfos: List<SignInfo>) : RecyclerView.Adapter<WorkSignAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * One formatter shared by every holder, built once rather than on each bind.
             */
            private val date_format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        }

        val ctx = itemView.context
        val ivState: ImageView = itemView.findViewById(R.id.iv_state)
        val tvAdvice: TextView = itemView.findViewById(R.id.tv_sign_advice)
        val tvSignDate: TextView = itemView.findViewById(R.id.tv_sign_date)
        val picList: RecyclerView = itemView.findViewById(R.id.lv_pic_list)

        fun bindData(data: SignInfo) {
            // States outside 0–3 leave the icon as it was, so a recycled row keeps the icon from
            // its previous record.
            when (data.state) {
                0 -> ivState.setImageResource(R.drawable.ic_mod_del_18dp)
                1 -> ivState.setImageResource(R.drawable.icon_approved_mark)
                2 -> ivState.setImageResource(R.drawable.icon_unapproved_mark)
                3 -> ivState.setImageResource(R.drawable.ic_error_48dp)
                else -> {}
            }
            // The name is looked up by userId; an empty signature drops the brackets. For example,
            // name "A", signature "B" and remark "C" give "A【B】：C", and an empty signature gives
            // "A：C".
            tvAdvice.text = String.format("%s%s：%s", DBHelper.getInstance().getUserInfo(data.userId).cName, if (TextUtils.isEmpty(data.signSignature)) "" else String.format("【%s】", data.signSignature), data.remark)
            // signDate holds seconds; the 1000L literal does the multiplication in Long, so large
            // second counts become milliseconds without Int overflow.
            tvSignDate.text = date_format.format(Date(1000L * data.signDate))
            // A null replyInfo or a missing "WorkFileList" key leaves result null, and the grid
            // gets an empty list.
            val result = data.replyInfo?.getExtraData("WorkFileList")

            val workFileInfoList = mutableListOf<WorkFileInfo>()
            if (result != null) {
                //任务文件
                for (value in JSON.parseArray(result.toString(), WorkFileInfo::class.java)) {
                    if (1 == value.type) {
                        workFileInfoList.add(value)
                    }
                }
            }
            // A new adapter is set on every bind, so a recycled row never shows the previous
            // record's attachments.
            picList.adapter = AttachmentAdapter(ctx, workFileInfoList)
        }

        init {
            // The layout manager is set once per holder, and bindData only swaps the adapter.
            picList.layoutManager = GridLayoutManager(ctx, 3)
            itemView.isClickable = false
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sign_list_item, parent, false))

    override fun getItemCount(): Int = signInfos.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(signInfos[position])
    }
}
