/*
 * Shows the members of one meeting's peer evaluation as a swipe-refreshable list and opens a
 * feedback summary table for the member tapped. onViewCreated wires the refresh gesture and the
 * RecyclerView, then starts the first load. Each refresh observes a repository LiveData and
 * refills models in place. The adapter holds that same list instance, so clearing and refilling it
 * and then calling notifyDataSetChanged is how new data reaches the screen. Row taps come back as
 * positions into the list.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.ui.circle.meeting.table.UIEvaluationFeedbackSummaryTable
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf

class UIEvaluationFeedbackSummaryList : BaseFragment() {
    /**
     * This is read lazily on first use, so the arguments must be set before onRefresh or
     * onItemClick runs; a missing key gives getInt's default of 0.
     */
    private val meetingId by lazy { arguments!!.getInt("KEY_MEETING_ID") }

    internal val models = mutableListOf<EvaluationMemberModel>()
    /**
     * The adapter must keep this exact models instance and not a copy, or the refills in onRefresh
     * would never show.
     */
    private val adapter by lazy { EvaluationMembersAdapter(models) { onItemClick(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_evaluation_members, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.tv_evaluation_members_show_meeting)?.visibility =
            View.GONE
        requireView().findViewById<LinearLayoutCompat>(R.id.layout)?.visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members)?.setOnRefreshListener { onRefresh() }
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members)?.layoutManager =
            LinearLayoutManager(context)

        // Loads once right away, so the list fills without a pull gesture.
        onRefresh()
    }

    private fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members)?.isRefreshing = true

        // Each call builds a new repository and a new observation tied to this fragment; the
        // spinner is turned on before the request and turned off in the callback whatever the
        // result.
        PeerMeetingRepository().searchPeerEvaluationByMId(meetingId).observe(this, Observer { result ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members)?.isRefreshing = false

            if (result != null && result.isSuccess) {
                models.clear()
                // A success with null data leaves models empty, so the list shows no rows.
                result.data?.forEach { models.add(it) }
                adapter.notifyDataSetChanged()
            } else {
                context?.let {
                    Toast.makeText(
                        it, result?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * The position indexes models directly; the member's userId is passed on as KEY_FROM together
     * with the same meeting id.
     */
    internal fun onItemClick(position: Int) {
        val model = models[position]
        startActivity(
            IntentHelper.startFragment(
                context, bundleOf(
                    "KEY_MEETING_ID" to meetingId,
                    "KEY_FROM" to model.userId
                ),
                UIEvaluationFeedbackSummaryTable::class.java.name,
                "反馈汇总表"
            )
        )
    }

    internal class EvaluationMembersAdapter(
        private val models: List<EvaluationMemberModel>,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<EvaluationMembersHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EvaluationMembersHolder {
            return EvaluationMembersHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_evaluation_member, parent, false)
            )
        }

        override fun getItemCount() = models.size

        override fun onBindViewHolder(holder: EvaluationMembersHolder, position: Int) {
            holder.bindView(models[position])

            holder.itemView.setOnClickListener { onClick(position) }
        }
    }

    internal class EvaluationMembersHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(model: EvaluationMemberModel) {
            // The avatar address is a fixed prefix plus headPic as stored; under Kotlin templates
            // a null headPic becomes the text "null".
            var url = "http://cdn.example/${model.headPic}"
            ImageLoaderUtil.loadCircleImage(url, itemView.findViewById<AppCompatImageView>(R.id.iv_evaluation_avatar), R.drawable.icon_user_head_default_round)

            itemView.findViewById<AppCompatTextView>(R.id.tv_evaluation_username).text = model.userName

            // Both status labels of the row layout are hidden for every row in this list.
            itemView.findViewById<AppCompatTextView>(R.id.tv_is_evaluation).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.tv_is_feedback).visibility = View.GONE
        }
    }
}
