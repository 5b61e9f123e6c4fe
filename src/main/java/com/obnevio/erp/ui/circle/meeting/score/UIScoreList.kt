/*
 * Lets the user split 100 points among the peers of a meeting, save the split and then publish the
 * meeting result. onViewCreated wires the list and calls onRefresh, which loads saved scores, or
 * falls back to loadData for the members still to be scored when none are saved. Both loads fill
 * the shared models list behind the adapter. A row tap edits one score in place after checkScore
 * allows it, and save sends models to the repository as a first save or an update, chosen by
 * isUpdate. The options menu runs check, end and showTable in that order to publish the result and
 * then open the score table.
 */
package com.obnevio.erp.ui.circle.meeting.score

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.ui.circle.meeting.capacity.CapacityAdapter
import com.obnevio.erp.ui.circle.meeting.capacity.CapacityModel
import com.obnevio.erp.ui.circle.meeting.table.UIScoreTable
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.alert

class UIScoreList : BaseFragment() {

    /**
     * Picks the branch in save: update when true, first-time save when false; onRefresh sets it
     * from whether saved scores exist, and a successful first save sets it to true.
     */
    private var isUpdate = false

    companion object {
        const val KEY_ID = "key_id"
    }

    /**
     * Passed to the adapter and to every list, load and save call.
     */
    internal val type: Int = 3

    /**
     * Read from the arguments on first use; arguments must be set or the !! throws.
     */
    internal val meetingId by lazy { arguments!!.getInt("KEY_MEETING_ID") }

    /**
     * Backing list shared with the adapter; loads clear and refill it in place so the adapter
     * keeps the same reference, and score edits write straight into its items.
     */
    internal val models = mutableListOf<CapacityModel>()

    private val adapter by lazy {
        // The callback receives the tapped row position, which onItemClick uses as an index into
        // models.
        CapacityAdapter(type, models) {
            onItemClick(it)
        }
    }

    internal val repository = PeerMeetingRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The publish menu shows only when the "KEY_FROM" argument is true; a missing key reads as
        // false.
        setHasOptionsMenu(arguments!!.getBoolean("KEY_FROM"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_capacity_assessment_item_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { onRefresh() }
        // Enables pull-to-refresh only while the list's first row is at its top edge, so scrolling
        // up inside the list does not start a refresh.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(RecyclerViewOnScrollListener(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<AppCompatButton>(R.id.btnMeetingSave)?.setOnClickListener { save() }
        // Runs after the adapter is attached so the first load lands in a bound list.
        onRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The same id is matched in onOptionsItemSelected to start check.
        menu!!.add(0, R.integer.actionSettings, 0, "公布结果")
             .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.integer.actionSettings) {
            check()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Asks the server whether the result can be published. Empty data goes straight to end.
     * Non-empty data is shown as a message, and end runs only if the user confirms. A failed or
     * null result shows the server message or the generic request error.
     */
    private fun check() {
        repository.searchPeerEvaluationScoreByMIdForAssign(meetingId).observe(this, Observer { result ->
            if (result != null && result.isSuccess) {
                if (TextUtils.isEmpty(result.data)) {
                    end()
                } else {
                    context?.alert(result.data!!) {
                        title = "提示"
                        positiveButton("公布结果") {
                            end()
                        }
                        negativeButton("取消") {
                        }
                    }?.show()
                }
            } else {
                context?.run {
                    Toast.makeText(this, result?.message
                            ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Asks for confirmation, then updates the meeting's state on the server, and offers showTable
     * only after that call succeeds.
     */
    internal fun end() {
        context?.alert("确定要公布当前会议结果？") {
            title = "提示"
            positiveButton(android.R.string.yes) {
                repository.updateMeetPeerStateByMId(meetingId).observe(this@UIScoreList, Observer { result ->
                    if (result != null && result.isSuccess) {
                        showTable()
                    } else {
                        context?.run {
                            Toast.makeText(this, result?.message
                                    ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
            negativeButton(android.R.string.no) {
            }
        }?.show()
    }

    internal fun showTable() {
        context?.alert("马上查看打分结果？") {
            positiveButton("确定") {
                // Passes on this fragment's own arguments, so the table opens for the same
                // meeting, and then finishes the host activity.
                context?.startActivity(IntentHelper.startFragment(this@UIScoreList.context, arguments, UIScoreTable::class.java.name, "打分表"))
                activity?.finish()
            }
            negativeButton("取消") { }
        }?.show()
    }

    /**
     * Hides the first label and fills the second with the member count, the average share and the
     * points left. For example, 3 members with scores 30, 20 and 0 give an average of 33.3 and 50
     * points left.
     */
    private fun showTips() {
        requireView().findViewById<AppCompatTextView>(R.id.tvLabel2)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvLabel1)?.visibility = View.GONE
        val size = models.size
        val average = String.format("%.1f", 100 / models.size.toFloat())
        val tips = """*合计分数为100分，不得超出，不得少于
*圈内伙伴人数${size}人
*参考平均分数${average}分
*剩余可打分数:${100 - getTotal()}
            """.trimIndent()
        requireView().findViewById<AppCompatTextView>(R.id.tvLabel2)?.text = tips
    }

    /**
     * Blocks saving until the scores add up to at least 100. The upper limit is enforced on each
     * edit by checkScore.
     */
    private fun checkParams(): Boolean {
        if (getTotal() < 100) {
            context?.run {
                Toast.makeText(this, "能力打分还有剩余分数哦,再给伙伴打点分数吧", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }


    private fun getTotal(): Int {
        var total = 0
        // Skipping zeros does not change the sum.
        models.filter { it.score != 0 }.forEach { total += it.score }
        return total
    }

    private fun save() {
        if (checkParams()) {
            if (isUpdate) {
                // Sends only models here; the first save below also sends meetingId and type.
                repository.updatePeerEvaluationScore(models).observe(this, Observer { result ->
                    if (result != null && result.isSuccess) {
                        context?.run {
                            Toast.makeText(this, result.message!!, Toast.LENGTH_SHORT).show()
                        }
                        onRefresh()
                    } else {
                        context?.run {
                            Toast.makeText(this, result?.message
                                    ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            } else {
                repository.savePeerEvaluationScore(meetingId, type, models).observe(this, Observer { result ->
                    if (result != null && result.isSuccess) {
                        // After a first save succeeds, later saves go through the update call.
                        isUpdate = true
                        context?.run {
                            Toast.makeText(this, result.message!!, Toast.LENGTH_SHORT).show()
                        }
                        onRefresh()
                    } else {
                        context?.run {
                            Toast.makeText(this, result?.message
                                    ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show()
                        }
                    }
                })

            }
        }
    }

    /**
     * Rejects a single score over 100. It then recomputes the total with the new score in place of
     * the old one at position. With scores [40, 30, 20], setting index 2 to 40 gives 110 and is
     * rejected, while 30 gives 100 and is accepted.
     */
    private fun checkScore(position: Int, score: Int): Boolean {
        if (score > 100) {
            context?.run {
                Toast.makeText(this, "每个小伙伴的分数不能超过100分", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        // total as it would be with the new score at this position
        var temp = 0
        models.indices.forEach {
            val model = models[it]
            temp += if (position != it) model.score else score
        }
        if (temp > 100) {
            context?.run {
                Toast.makeText(this, "能力总分不能超过100分", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }

    /**
     * Opens a numeric input titled with the member's name. Text that does not parse as an Int is
     * ignored. An accepted score is written into the model, and only that row is redrawn before
     * the tips update. Exceptions, such as a bad position, are printed and the edit is dropped.
     */
    internal fun onItemClick(position: Int) {
        try {
            val model = models[position]
            context?.input(model.targetInfo.cName, "", "请输入分值", { text ->
                val score = text.toIntOrNull()
                if (score != null && checkScore(position, score)) {
                    model.score = score
                    adapter.notifyItemChanged(position)
                    showTips()
                }
            }, InputType.TYPE_CLASS_NUMBER)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // allows pull-to-refresh only while the list is scrolled to its top
    private class RecyclerViewOnScrollListener(private val refreshLayout: SwipeRefreshLayout?) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val childCount = recyclerView.childCount
            // With no children the list counts as at its top; otherwise a first child whose top is
            // at or below 0 means the list is not scrolled past its start.
            val i = if (childCount == 0) 0 else recyclerView.getChildAt(0).top
            refreshLayout?.isEnabled = i >= 0
        }
    }

    /**
     * Fetches the members to score when nothing is saved yet. It neither changes isUpdate nor
     * shows the save button, and an empty result leaves models and the tips unchanged.
     */
    private fun loadData() {
        repository.searchPeerEvaluationScoreUserByMId(meetingId, type).observe(this, Observer { result ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
            if (result != null && result.isSuccess) {
                if (result.data!!.isNotEmpty()) {
                    models.clear()
                    models.addAll(result.data!!)
                    adapter.notifyDataSetChanged()
                    showTips()
                }
            } else {
                context?.run {
                    Toast.makeText(this, result?.message
                            ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Shows the spinner and loads saved scores. On a non-empty result it fills models, sets
     * isUpdate and reveals the save button. On an empty result it leaves the spinner running and
     * defers to loadData. Each call registers a new observer with this fragment as the lifecycle
     * owner.
     */
    private fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
        repository.searchPeerEvaluationScoreList(meetingId, type).observe(this, Observer { result ->
            if (result != null && result.isSuccess) {
                if (result.data!!.isNotEmpty()) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                    models.clear()
                    models.addAll(result.data!!)
                    adapter.notifyDataSetChanged()
                    showTips()
                    isUpdate = true
                    requireView().findViewById<AppCompatButton>(R.id.btnMeetingSave)?.visibility = View.VISIBLE
                } else {
                    // no saved scores yet, load the members to be scored
                    isUpdate = false
                    loadData()
                }
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                context?.run {
                    Toast.makeText(this, result?.message
                            ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
