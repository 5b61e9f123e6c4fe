/*
 * Binds one work-item record (ApproveDetail) into a RecyclerView row and reports the row's clicks
 * back to the owning adapter by position. The constructor looks up its child views once and, when
 * showActions is true, inflates the action bar from its ViewStub. bindWorkData then fills the
 * author, topic, date, approval state, type-dependent labels, mentions, related-id link, sign and
 * attachment lists, and a type-specific extra view. bindWorkDataMultiple and bindSelectDataMutable
 * call bindWorkData first and then override the selection checkbox and approve button, so they
 * must run after it.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.michael.ui.ContentActivityNew
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.config.ApprovalType
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.model.ui.work.Approve
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ApproveDetailMult
import com.obnevio.erp.model.ui.work.AtInfo
import com.obnevio.erp.ui.work.WorkContentBase
import com.obnevio.erp.ui.work.WorkContentHelper
import com.obnevio.erp.ui.work.expense.UIPayAble
import com.obnevio.erp.ui.work.worklist.SearchRelated
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.util.Locale

class WorkItemViewHolder(itemView: View, var onItemClicked: (position: Int) -> Unit, val showActions: Boolean = true) : RecyclerView.ViewHolder(itemView) {
    private lateinit var ivHead: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvCircleName: TextView//圈子名称
    private lateinit var tvTag0: TextView//标签
    private lateinit var tvTopic: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvSignState: TextView
    private lateinit var tvId: TextView
    private lateinit var tvRelatedId: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvAtNames: TextView
    private lateinit var signList: RecyclerView
    private lateinit var attachmentList: RecyclerView
    private lateinit var ctx: Context

    /**
     * These stay null until initActions inflates the action bar, and they remain null when
     * showActions is false, so every later use goes through ?.
     */
    private var actionApprove: Button? = null
    private var actionReply: Button? = null
    private var actionLike: Button? = null
    private var actionMore: Button? = null

    private lateinit var cbSelected: CheckBox

    private lateinit var btnChat: ImageButton

    private lateinit var typedView: FrameLayout

    /**
     * These default to no-op lambdas, so an action click before the adapter assigns a listener
     * does nothing.
     */
    var onApproveListener: (position: Int) -> Unit = {}
    var onReplyListener: (position: Int) -> Unit = {}
    var onLikeListener: (position: Int) -> Unit = {}
    var onMoreListener: (position: Int) -> Unit = {}

    init {
        // adapterPosition is read when the click happens, not when the holder is created, so a
        // recycled holder reports its current row. During removal animations it can be
        // RecyclerView.NO_POSITION (-1).
        itemView.setOnClickListener { onItemClicked.invoke(adapterPosition) }
        ivHead = itemView.findViewById(R.id.iv_head)
        tvName = itemView.findViewById(R.id.tv_name)
        tvCircleName = itemView.findViewById(R.id.tv_circle_name) //圈子名称
        tvTag0 = itemView.findViewById(R.id.tv_tag_0)             //标签
        tvTopic = itemView.findViewById(R.id.tv_topic)
        tvDate = itemView.findViewById(R.id.tv_date)
        tvSignState = itemView.findViewById(R.id.tv_sign_state)
        tvId = itemView.findViewById(R.id.tv_id)
        tvRelatedId = itemView.findViewById(R.id.tv_related_id)
        tvContent = itemView.findViewById(R.id.tv_content)
        signList = itemView.findViewById(R.id.sign_list)
        attachmentList = itemView.findViewById(R.id.attachment_list)
        cbSelected = itemView.findViewById(R.id.cb_quote)
        btnChat = itemView.findViewById(R.id.btn_start_chat)
        ctx = itemView.context
        // The sign list gets its layout manager once here, while the attachment list gets a new
        // GridLayoutManager on every bind.
        signList.layoutManager = LinearLayoutManager(ctx)
        typedView = itemView.findViewById(R.id.ll_type_content)
        tvAtNames = itemView.findViewById(R.id.tv_at_names)

        if (showActions) {
            initActions()
        }
    }

    /**
     * Call this at most once per holder. inflate replaces the ViewStub in the hierarchy, so a
     * second findViewById for stub_actions would return null and the inflate call would throw. The
     * constructor calls it only when showActions is true.
     */
    fun initActions() {
        val stub = itemView.findViewById<ViewStub>(R.id.stub_actions)
        val root = stub.inflate()

        actionApprove = root.findViewById(R.id.btn_approve)
        actionApprove!!.setOnClickListener { onApproveListener.invoke(adapterPosition) }
        actionReply = root.findViewById(R.id.btn_reply)
        actionReply!!.setOnClickListener { onReplyListener.invoke(adapterPosition) }
        actionLike = root.findViewById(R.id.btn_like)
        actionLike!!.setOnClickListener { onLikeListener.invoke(adapterPosition) }
        actionMore = root.findViewById(R.id.btn_more)
        actionMore!!.setOnClickListener { onMoreListener.invoke(adapterPosition) }
    }

    fun bindWorkData(data: ApproveDetail) {
        // Author details come from the local DBHelper store by userId, and the result supplies the
        // avatar, the name and the id for the detail screen.
        val user = DBHelper.instance().getUserInfo(data.userId)
        // The chat button is hidden on the current user's own items, found by comparing the
        // logged-in userCode with the author's userId.
        if (UserInfo.current(App.getInstance()).userCode == user.userId) {
            btnChat.visibility = View.GONE
        } else {
            btnChat.visibility = View.VISIBLE
            btnChat.setOnClickListener { }
        }

        ImageLoaderUtil.loadCircleImage("http://files.example/" + user.headPic, ivHead, R.drawable.icon_user_head_default_round)
        ivHead.setOnClickListener {
            ctx.startActivity(IntentHelper.showUserDetailIntent(ctx, user.id))
        }
        tvName.text = user.cName
        tvTopic.text = buildTopic(data)
        // createTime is multiplied by 1000 before formatting, so 1700000000 becomes 1700000000000
        // when it reaches formatDate.
        tvDate.text = BaseEntity.formatDate(data.createTime * 1000)
        tvSignState.text = buildApproveState(data)
        // Picks which attribute feeds the circle-name label for each type code: attr20 for the
        // first group, attr4 for the next two. Only 0012 also shows attr22 as a tag, and any other
        // type hides both labels. Every branch sets both visibilities, so a recycled row keeps no
        // stale label.
        when (data.type) {
            "0001", "0008", "0009", "0014" -> {
                //圈子名称
                if (!TextUtils.isEmpty(data.attr20)) {
                    tvCircleName.visibility = View.VISIBLE
                    tvCircleName.text = data.attr20
                } else {
                    tvCircleName.visibility = View.GONE
                }
                tvTag0.visibility = View.GONE
            }
            "0006", "0010", "0013" -> {
                if (!TextUtils.isEmpty(data.attr4)) {
                    tvCircleName.visibility = View.VISIBLE
                    tvCircleName.text = data.attr4
                } else {
                    tvCircleName.visibility = View.GONE
                }
                tvTag0.visibility = View.GONE
            }
            "0012" -> {
                if (!TextUtils.isEmpty(data.attr4)) {
                    tvCircleName.visibility = View.VISIBLE
                    tvCircleName.text = data.attr4
                } else {
                    tvCircleName.visibility = View.GONE
                }
                //标签
                tvTag0.visibility = if (!TextUtils.isEmpty(data.attr22)) View.VISIBLE else View.GONE
                // The text is assigned even when attr22 is empty, which also clears the previous
                // row's tag.
                tvTag0.text = data.attr22
            }
            else -> {
                tvCircleName.visibility = View.GONE
                tvTag0.visibility = View.GONE
            }
        }
        tvAtNames.text = buildAtNames(data.atInfos)
        tvId.text = ctx.getString(R.string.serial_num, data.id)
        bindRelatedId(data)

        // A null formatted remark is shown as empty text instead of leaving the previous row's
        // content in place.
        tvContent.text = data.formattedRemark() ?: ""
        signList.adapter = WorkSignAdapter(ctx, data.workSignInfos)
        // Four-column grid: attachments of type 1 take one column, so up to four share a row,
        // while any other type spans all four columns and gets a row of its own.
        val layoutManager = GridLayoutManager(ctx, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The lookup reads the adapter at layout time, so attachmentList.adapter must be
                // an AttachmentAdapter by then. It is assigned right after the layout manager,
                // before the next layout pass.
                return if (((attachmentList.adapter as AttachmentAdapter).itemAt(position)).type == 1) 1 else 4
            }
        }
        attachmentList.layoutManager = layoutManager
        attachmentList.adapter = AttachmentAdapter(ctx, data.workFileInfos)
        // Clears the type-specific view left from a previous bind before adding the one for this
        // item. When the helper returns null, the area stays empty.
        typedView.removeAllViews()
        WorkItemViewHolderHelper.typedView(typedView, data)?.let {
            typedView.addView(it)
        }
        // The action buttons exist only when showActions is true, so their text and visibility are
        // refreshed only then.
        if (showActions) bindActionData(data)
    }

    /**
     * Used for multi-select approval lists. data must be an ApproveDetailMult, otherwise the casts
     * below throw ClassCastException.
     */
    fun bindWorkDataMultiple(data: ApproveDetail) {
        bindWorkData(data)
        val user = UserInfo.current(App.getInstance())
        // Only sign entries with state 2 count here, and only the first of them decides: the
        // checkbox and approve button appear when that entry belongs to the current user. For
        // example, entries with states 1, 2, 2 for users X, Y, Z show the checkbox to Y but not to
        // Z.
        val signInfos = data.workSignInfos.filter { it.state == 2 }
        if (signInfos.isEmpty()) {
            cbSelected.visibility = View.GONE
            // Hidden rows still restore isChecked from the model and swap in a no-op click
            // listener, so a listener from an earlier bind of this recycled holder cannot write to
            // another item.
            cbSelected.isEnabled = false
            cbSelected.isChecked = (data as ApproveDetailMult).isSelected
            cbSelected.setOnClickListener { }
            // This runs after bindWorkData, so it overrides the approve visibility that
            // bindActionData chose.
            actionApprove?.visibility = View.GONE
        } else {
            val info = signInfos[0]
            if (info.userId == user.userCode) {
                cbSelected.visibility = View.VISIBLE
                cbSelected.isEnabled = true
                cbSelected.isChecked = (data as ApproveDetailMult).isSelected
                // Each click copies the checkbox state back into the model, and every bind
                // restores isChecked from it, so the selection survives scrolling.
                cbSelected.setOnClickListener { _ ->
                    (data as ApproveDetailMult).isSelected = cbSelected.isChecked
                }
                actionApprove?.visibility = View.VISIBLE
            } else {
                cbSelected.visibility = View.GONE
                cbSelected.isEnabled = false
                cbSelected.isChecked = (data as ApproveDetailMult).isSelected
                cbSelected.setOnClickListener { }
                actionApprove?.visibility = View.GONE
            }
        }
    }

    /**
     * Plain selection mode: the checkbox is always shown and enabled and the approve button always
     * hidden, whatever the sign state. data must be an ApproveDetailMult.
     */
    fun bindSelectDataMutable(data: ApproveDetail) {
        bindWorkData(data)
        cbSelected.visibility = View.VISIBLE
        cbSelected.isEnabled = true
        cbSelected.isChecked = (data as ApproveDetailMult).isSelected
        cbSelected.setOnClickListener {
            data.isSelected = cbSelected.isChecked
        }
        actionApprove?.visibility = View.GONE
    }

    /**
     * The related-id line appears only for type 0012 with a non-empty attr18, and every other case
     * hides it. attr17 picks the target screen: 3 opens UIPayAble with attr18 as EXTRA_DATA, and
     * any other value opens SearchRelated with attr18 as the work id list.
     */
    fun bindRelatedId(data: ApproveDetail) {
        if (data.type == "0012") {
            tvRelatedId.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(data.attr18)) {
                val tagStr = String.format("相关ID : %s", data.attr18)
                tvRelatedId.text = tagStr
                // The listener captures this bind's data. It is set only when the line is visible;
                // a hidden line keeps its old listener but cannot be tapped.
                tvRelatedId.setOnClickListener {
                    if (data.attr17 == "3") {
                        val intent = Intent(ctx, ContentActivityNew::class.java)
                        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT, UIPayAble::class.java.name)
                        val args = Bundle()
                        args.putString("EXTRA_DATA", data.attr18)
                        args.putBoolean("EXTRA_TAG", false)
                        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS, args)
                        intent.putExtra(ContentActivityNew.EXTRA_TITLE, "应付")
                        ctx.startActivity(intent)
                    } else {
                        val intent = Intent(ctx, ContentActivityNew::class.java)
                        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT, SearchRelated::class.java.name)
                        val args = Bundle()
                        args.putString(WorkContentBase.EXTRA_WORK_IDS, data.attr18)
                        args.putString("op", "SearchOA_WorkByParamters")
                        intent.putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS, args)
                        intent.putExtra(ContentActivityNew.EXTRA_TITLE, "工作")
                        ctx.startActivity(intent)
                    }
                }
            } else {
                tvRelatedId.visibility = View.GONE
            }
        } else {
            tvRelatedId.visibility = View.GONE
        }
    }

    fun bindActionData(data: ApproveDetail) {
        // The like button shows the count and switches to the selected icon when likeFromMe is
        // non-zero. For example, likeCount 5 with likeFromMe 1 shows a label ending in 5 with the
        // highlighted icon.
        actionLike?.text = "点赞 ${data.likeCount}"
        val favoriteIcon = if (data.likeFromMe != 0) R.drawable.icon_action_praise_selected_24dp else R.drawable.icon_action_praise_24dp
        actionLike?.setCompoundDrawablesWithIntrinsicBounds(favoriteIcon, 0, 0, 0)

        // Approve and reply are mutually exclusive: the same checkAppreve result shows one and
        // hides the other.
        actionApprove?.visibility = if (WorkContentHelper.checkAppreve(UserInfo.current(App.getInstance()), data)) View.VISIBLE else View.GONE
        actionReply?.visibility = if (WorkContentHelper.checkAppreve(UserInfo.current(App.getInstance()), data)) View.GONE else View.VISIBLE
    }

    fun buildAtNames(ats: List<AtInfo>?): CharSequence {
        if (ats != null && !ats.isEmpty()) {
            val builder = SpannableStringBuilder()
            val linkColor = ctx.resources.getColor(R.color.colorPrimary)

            for (info in ats) {
                val user = DBHelper.getInstance().getUserInfo(info.userId)
                val span = SpannableString("@${user.cName}")
                val clickSpan = object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint?) {
                        ds!!.color = linkColor
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View?) {
                        Log.d(LOG_TAG, "Scan user info")
                        ctx.startActivity(IntentHelper.showUserDetailIntent(ctx, user.id))
                    }
                }
                span.setSpan(clickSpan, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(span).append(" ")
            }
            return builder.subSequence(0, builder.length)
        } else {
            return ""
        }
    }

    fun buildApproveState(data: ApproveDetail): CharSequence {
        // An attr6 code missing from statusMap falls back to the unknown-state text.
        val state = if (Approve.statusMap.keys.contains(data.attr6)) Approve.statusMap[data.attr6] else "未知"
        val content = String.format(Locale.CHINESE, "审批-%s", state)
        val span = SpannableString(content)
        val color = when (data.attr6) {
            "A" -> R.style.styleTextColorBlue
            "B" -> R.style.styleTextColorGreen
            else -> R.style.styleTextColorRed
        }

        // The appearance span starts at index 3, just past the three-character prefix 审批-, so only
        // the state is colored: A blue, B green, anything else red.
        span.setSpan(TextAppearanceSpan(ctx, color), 3, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    fun buildTopic(data: ApproveDetail): CharSequence {
        // Wraps the topic name for the type code in # signs, giving #name#.
        return "#${ApprovalType.topicName(data.type)}#"
    }

    companion object {
        /**
         * Tag for the debug log written when a mention is tapped.
         */
        val LOG_TAG = WorkItemViewHolder::class.java.simpleName
    }
}
