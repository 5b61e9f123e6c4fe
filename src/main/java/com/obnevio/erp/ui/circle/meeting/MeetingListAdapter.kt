/*
 * Shows a list of CircleMeetingModel entries as RecyclerView rows with circle name, subject, time
 * range, type name and a colored status label, and gives each row a click action chosen by the
 * meeting's type and state. onBindViewHolder passes each model to the holder's onBindView. That
 * method handles type 3 itself, sends types 4 to 7 to setEvaluationMeeting, and for any other type
 * hides the status and posts a menu event on EventBus. A click shows a toast, opens a fragment
 * page through IntentHelper.startFragment, or shows FragMeetingEvaluateTab through the host
 * fragment. Paging is driven by the owner, which sets hasMore and loadMore; the adapter calls
 * loadMore when the last row is attached.
 */
package com.obnevio.erp.ui.circle.meeting

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.MenuModel
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.frag.FragCircleMeetingDetail
import com.obnevio.erp.ui.circle.frag.FragEvaluationMeetingDetail
import com.obnevio.erp.ui.circle.meeting.capacity.UICapacityAssessment
import com.obnevio.erp.ui.circle.meeting.evaluation.UiAssessmentCheck
import com.obnevio.erp.ui.circle.meeting.evaluation.UiEvaluationMembersListNormal
import com.obnevio.erp.ui.circle.meeting.score.UIScoreList
import com.obnevio.erp.ui.circle.meeting.table.UICapacityTables
import com.obnevio.erp.ui.circle.meeting.table.UIEvaluationAssessmentSummaryTable
import com.obnevio.erp.ui.circle.meeting.table.UIScoreTable
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.item_circle_meeting.view.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The adapter only reads models, by index and size. If the owner changes the list, it must also
 * call a matching notify method, or the rows will not update.
 */
class MeetingListAdapter(private val models: List<CircleMeetingModel>, val fragment: Fragment) : RecyclerView.Adapter<MeetingListAdapter.MeetingListViewHolder>() {

    /**
     * Called from onViewAttachedToWindow when the last row attaches while hasMore is true. The
     * default does nothing.
     */
    var loadMore: () -> Unit = {}
    /**
     * The adapter never writes this. The owner must set it to true to enable loading and back to
     * false to stop further loadMore calls.
     */
    var hasMore: Boolean = false

    inner class MeetingListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Uses the device's default locale and time zone, with minute precision. Each holder gets
         * its own formatter instance.
         */
        private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val context: Context = itemView.context

        /**
         * Holders are recycled, so every branch here sets the status text and color and replaces
         * the click listener. Any view left unset would keep the values from the previous meeting
         * bound to this row.
         */
        fun onBindView(model: CircleMeetingModel) {
            // isEmpty is true for both null and an empty name, and the circle label is hidden in
            // both cases.
            if (TextUtils.isEmpty(model.proName)) {
                itemView.tv_circle_meeting_circle.visibility = View.GONE
            } else {
                itemView.tv_circle_meeting_circle.visibility = View.VISIBLE
                itemView.tv_circle_meeting_circle.text = model.proName
            }
            itemView.tv_circle_meeting_title.text = model.subject ?: ""
            // Timestamps are treated as seconds and scaled to milliseconds for Date. For example,
            // 90 becomes 90000 ms. The Long literal keeps the product in Long arithmetic, so it
            // cannot wrap the way Int multiplication would.
            itemView.tv_circle_meeting_time.text = String.format("%s - %s", format.format(Date(model.beginTimeStamp * 1000L)), format.format(Date(model.endTimeStamp * 1000L)))
            itemView.tv_circle_meeting_type.text = model.typeName ?: ""
            // Must be reset on every bind, because the fallback branch below hides the label and a
            // recycled row would otherwise stay hidden.
            itemView.tv_circle_meeting_status.visibility = View.VISIBLE
            // Type 3 picks both the label and the click action per state. Types 4 to 7 share
            // setEvaluationMeeting. Every other type gets no status label.
            when (model.type) {
                3 -> {
                    when (model.state) {
                        -1 -> {
                            itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed500))
                            itemView.tv_circle_meeting_status.text = "已删除"
                            // A deleted meeting only shows a toast; no page is opened.
                            itemView.setOnClickListener {
                                context.let {
                                    Toast.makeText(it, "会议不存在", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        0 -> {
                            itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorBlue500))
                            itemView.tv_circle_meeting_status.text = "未开始"
                            itemView.setOnClickListener {
                                context.let {
                                    Toast.makeText(it, "会议未开始", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        1 -> {
                            itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen500))
                            itemView.tv_circle_meeting_status.text = "进行中"
                            // Of all type 3 states, only state 1 opens a page. It passes the id
                            // and the session (empty string when null). The title is built as
                            // "subject(proName)", and String.format writes a null part as "null",
                            // so a null proName gives "A(null)" for subject "A".
                            itemView.setOnClickListener {
                                context.startActivity(IntentHelper.startFragment(
                                    context,
                                    bundleOf(Pair("KEY_ID", model.id), Pair("KEY_STRING_0", model.session ?: "")),
                                    FragEvaluationMeetingDetail::class.java.name,
                                    String.format("%s(%s)", model.subject, model.proName)))
                            }
                        }
                        2 -> {
                            itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorYellow500))
                            itemView.tv_circle_meeting_status.text = "已取消"
                            itemView.setOnClickListener {
                                context.let {
                                    Toast.makeText(it, "会议已取消", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        3 -> {
                            itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorGrey500))
                            itemView.tv_circle_meeting_status.text = "会议结束"
                            // State 3 creates a new FragMeetingEvaluateTab on each click, with
                            // only KEY_ID. It is shown through the host fragment's
                            // childFragmentManager with no tag.
                            itemView.setOnClickListener {
                                FragMeetingEvaluateTab().run {
                                    arguments = bundleOf(Pair("KEY_ID", model.id))
                                    show(fragment.childFragmentManager, null)
                                }
                            }
                        }
                        else -> {
                            // Reached for any state other than -1, 0, 1, 2 or 3.
                            itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed500))
                            itemView.tv_circle_meeting_status.text = "未知状态"
                            itemView.setOnClickListener {
                                context.let {
                                    Toast.makeText(it, "会议错误...", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
                4, 5, 6, 7 -> {
                    setEvaluationMeeting(model)
                }
                else -> {
                    // Types outside 3 to 7 show no status label at all.
                    itemView.tv_circle_meeting_status.visibility = View.GONE
                    itemView.setOnClickListener {
                        // This does not start an activity. It posts a MenuSelectEvent carrying the
                        // detail fragment's class name, OPEN_TYPE_NEW and the meeting id. The
                        // click has an effect only if a subscriber for that event is registered on
                        // the default EventBus.
                        EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragCircleMeetingDetail::class.java.name, MenuModel.OPEN_TYPE_NEW, bundleOf("KEY_ID" to model.id)))
                    }
                }
            }
        }

        /**
         * First sets the label from state, then sets one listener whose target depends on type and
         * state. Only states 1 and 3 lead anywhere. For any other state the click does nothing,
         * and no toast is shown either.
         */
        private fun setEvaluationMeeting(model: CircleMeetingModel) {
            when (model.state) {
                -1 -> {
                    itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed500))
                    itemView.tv_circle_meeting_status.text = "已删除"
                }
                0 -> {
                    itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorBlue500))
                    itemView.tv_circle_meeting_status.text = "未开始"
                }
                1 -> {
                    itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen500))
                    itemView.tv_circle_meeting_status.text = "进行中"
                }
                2 -> {
                    itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorYellow500))
                    itemView.tv_circle_meeting_status.text = "已取消"
                }
                3 -> {
                    // For types 5 and 7, an ended meeting shows the final label only when
                    // peerState is 1. Any other peerState gives the green label instead.
                    if (model.type == 5 || model.type == 7) {
                        if (model.peerState == 1) {
                            itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorGrey500))
                            itemView.tv_circle_meeting_status.text = "会议结束"
                        } else {
                            itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen500))
                            itemView.tv_circle_meeting_status.text = "公布结果中"
                        }
                    } else {
                        itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorGrey500))
                        itemView.tv_circle_meeting_status.text = "会议结束"
                    }

                }
                else -> {
                    itemView.tv_circle_meeting_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed500))
                    itemView.tv_circle_meeting_status.text = "未知状态"
                }
            }
            itemView.setOnClickListener {
                // Read when the row is clicked, not when it is bound, so it reflects whichever
                // user is current at click time.
                val userCode = UserInfo.current(context).userCode
                // True when the current user is either the compere or the secretary of the
                // meeting. It is sent as KEY_FROM so the destination can tell the two kinds of
                // user apart.
                val isKeyUser = userCode == model.compereUserId || userCode == model.secretaryUserId
                when (model.type) {
                    // For type 4, state 1 passes KEY_FROM, while state 3 passes only the meeting
                    // id.
                    4 -> {
                        if (model.state == 1) {
                            context.startActivity(IntentHelper.startFragment(
                                context,
                                bundleOf(Pair("KEY_MEETING_ID", model.id), "KEY_FROM" to isKeyUser),
                                UiEvaluationMembersListNormal::class.java.name,
                                model.subject))
                        } else if (model.state == 3) {
                            context.startActivity(IntentHelper.startFragment(
                                context,
                                bundleOf(Pair("KEY_MEETING_ID", model.id)),
                                UiEvaluationMembersListNormal::class.java.name,
                                model.subject))
                        }

                    }
                    5 -> {
                        // The same bundle goes to both type 5 destinations. It carries the title
                        // and peerState (as KEY_TO) alongside the id and the key-user flag.
                        val bundle = bundleOf(
                            "KEY_MEETING_ID" to model.id,
                            "KEY_FROM" to isKeyUser,
                            "KEY_TITLE" to (model.subject ?: ""),
                            "KEY_TO" to model.peerState
                        )
                        // Adds the meeting state under KEY_CODE, so both type 5 destinations also
                        // receive which state opened them.
                        bundle.putInt("KEY_CODE", model.state)
                        if (model.state == 1) {
                            context.startActivity(IntentHelper.startFragment(
                                context,
                                bundle,
                                UiAssessmentCheck::class.java.name,
                                model.subject
                            ))
                        } else if (model.state == 3) {
                            // The ended view gets a fixed page title rather than the meeting
                            // subject.
                            context.startActivity(IntentHelper.startFragment(
                                context,
                                bundle,
                                UIEvaluationAssessmentSummaryTable::class.java.name,
                                "评估汇总表"
                            ))
                        }

                    }
                    // Type 6 follows type 4: KEY_FROM is sent only for state 1, and the ended
                    // state opens the tables page with a fixed title.
                    6 -> {
                        if (model.state == 1) {
                            context.startActivity(IntentHelper.startFragment(
                                context,
                                bundleOf(Pair("KEY_MEETING_ID", model.id), "KEY_FROM" to isKeyUser),
                                UICapacityAssessment::class.java.name,
                                model.subject))
                        } else if (model.state == 3) {
                            context.startActivity(IntentHelper.startFragment(
                                context,
                                bundleOf(Pair("KEY_MEETING_ID", model.id)),
                                UICapacityTables::class.java.name,
                                "评估汇总表"))
                        }
                    }
                    // The type 7 bundle carries the id, the key-user flag and peerState, but no
                    // title and no state code.
                    7 -> {
                        val bundle = bundleOf(
                            "KEY_MEETING_ID" to model.id,
                            "KEY_FROM" to isKeyUser,
                            "KEY_TO" to model.peerState
                        )
                        if (model.state == 1) {
                            context.startActivity(IntentHelper.startFragment(
                                context,
                                bundle,
                                UIScoreList::class.java.name,
                                model.subject
                            ))
                        } else if (model.state == 3) {
                            context.startActivity(IntentHelper.startFragment(
                                context,
                                bundle,
                                UIScoreTable::class.java.name,
                                "打分表"
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself. The inflater
     * comes from the host fragment's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingListViewHolder = MeetingListViewHolder(
        LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_meeting, parent, false)
    )

    override fun getItemCount(): Int = models.size

    override fun onBindViewHolder(holder: MeetingListViewHolder, position: Int) {
        holder.onBindView(models[position])
    }

    /**
     * Runs each time the last row attaches, including when it scrolls back into view, so loadMore
     * can fire repeatedly until the owner clears hasMore. With 20 items, only the row at position
     * 19 triggers it. While a position is pending, adapterPosition is NO_POSITION (-1), which
     * never matches.
     */
    override fun onViewAttachedToWindow(holder: MeetingListViewHolder) {
        if (hasMore && (holder.adapterPosition) == itemCount - 1) {
            loadMore()
        }
    }

}
