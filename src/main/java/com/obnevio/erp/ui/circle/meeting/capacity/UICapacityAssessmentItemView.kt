/*
 * This fragment lets a user score circle peers for a meeting in one of two modes chosen by the
 * type argument. In capacity mode, points are typed in as numbers; the total can't pass 100 on
 * entry and must reach 100 before saving. In salary mode, a rating from 2 down to -2 is picked in
 * a selector. On creation and on pull-to-refresh it first asks the repository for saved scores; if
 * there are none, it loads the members to score instead. The isUpdate flag, set by those loads and
 * by a successful first save, decides whether saving creates or updates scores. The adapter shows
 * the models list, and edits change its items in place.
 */
package com.obnevio.erp.ui.circle.meeting.capacity

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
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
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.v2.ui.BaseFragment

class UICapacityAssessmentItemView : BaseFragment() {

    companion object {
        /**
         * Argument keys under which the caller passes the mode and the meeting id.
         */
        const val KEY_TYPE = "key_type"
        const val KEY_ID = "key_id"
        /**
         * Values accepted under KEY_TYPE; any value other than TYPE_CAPACITY is treated like the
         * salary mode.
         */
        const val TYPE_CAPACITY = 1
        const val TYPE_SALARY = 2
    }

    /**
     * Read lazily from arguments on first use, so arguments must be set before the view is created
     * or the non-null assertion throws.
     */
    private val type by lazy { arguments!!.getInt(KEY_TYPE) }
    private val meetingId by lazy { arguments!!.getInt(KEY_ID) }
    /**
     * True once scores exist on the server for this meeting and type; save, and salary picks, then
     * use the update calls instead of the save call.
     */
    private var isUpdate: Boolean = false
    /**
     * Shared list that the adapter renders; loads replace its contents, and edits mutate its
     * items.
     */
    private val models = mutableListOf<CapacityModel>()
    /**
     * The click callback receives the adapter position, which onItemClick uses as an index into
     * models.
     */
    private val adapter: CapacityAdapter by lazy {
        CapacityAdapter(type, models) {
            onItemClick(it)
        }
    }

    private val repository: PeerMeetingRepository = PeerMeetingRepository()
    private lateinit var selector: SelectorFragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_capacity_assessment_item_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created once per view and reused for every salary click; its listener and items are
        // replaced on each click.
        selector = SelectorFragment()
        selector.setSelectMode(0)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { onRefresh() }
        // Lets pull-to-refresh start only when the list is scrolled to its top.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(RecyclerViewOnScrollListener(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)

        requireView().findViewById<AppCompatButton>(R.id.btnMeetingSave)?.setOnClickListener { save() }

        // Initial load; it decides isUpdate before the user can save.
        onRefresh()
    }

    /**
     * The capacity tips show peer count, the even share 100 / size to one decimal, and the points
     * left. For example, with 3 peers and 40 points given, they show 33.3 and 60. It is only
     * called after a non-empty load or an item edit, so models is never empty here.
     */
    private fun showTips() {
        if (type == TYPE_CAPACITY) {
            requireView().findViewById<AppCompatTextView>(R.id.tvLabel2)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvLabel1)?.visibility = View.GONE
            val peerSize = models.size
            val preScore = String.format("%.1f", 100F / models.size)
            val tips = "*合计分数为100分，不得超出，不得少于\n" +
                    "*圈内伙伴人数${peerSize}人\n" +
                    "*参考平均分数${preScore}分\n" +
                    "*剩余可打分数:${100 - getTotal()}"
            requireView().findViewById<AppCompatTextView>(R.id.tvLabel2)?.text = tips
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvLabel2)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvLabel1)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvLabel1)?.text = "分值说明：能力远高于工资+2，高于工资+1，与工资匹配0，低于工资-1，远低于工资-2"
        }
    }

    /**
     * Only capacity mode is checked; salary scores always pass. A total below 100 blocks saving,
     * while going over 100 is already stopped in checkScore.
     */
    private fun checkParams(): Boolean {
        if (type == TYPE_CAPACITY && getTotal() < 100) {
            context?.let { Toast.makeText(it, "能力打分还有剩余分数哦,再给伙伴打点分数吧", Toast.LENGTH_SHORT).show() }
            return false
        }
        return true
    }

    /**
     * Skipping zero scores doesn't change the sum. For example, scores 30, 0, 50 give 80.
     */
    private fun getTotal(): Int {
        var total = 0
        models.filter { it.score != 0 }.forEach {
            total += it.score
        }
        return total
    }

    /**
     * The update path sends only the list, while the first save also sends meetingId and type.
     * After a successful first save, isUpdate turns true, so later saves update. Both success
     * paths reload from the server.
     */
    private fun save() {
        if (!checkParams()) {
            return
        }
        if (isUpdate) {
            repository.updatePeerEvaluationScore(models).observe(this, Observer { result ->
                if (result?.isSuccess == true) {
                    context?.let { Toast.makeText(it, result.message!!, Toast.LENGTH_SHORT).show() }
                    onRefresh()
                } else {
                    context?.let { Toast.makeText(it, result?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show() }
                }
            })
        } else {
            repository.savePeerEvaluationScore(meetingId, type, models).observe(this, Observer { result ->
                if (result?.isSuccess == true) {
                    isUpdate = true
                    context?.let { Toast.makeText(it, result.message!!, Toast.LENGTH_SHORT).show() }
                    onRefresh()
                } else {
                    context?.let { Toast.makeText(it, result?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show() }
                }
            })
        }

    }

    /**
     * Each option pairs a numeric string, from 2 down to -2, with its label. The selection handler
     * turns the chosen item's paramValue into the score with toInt.
     */
    private fun getSelectors(): ArrayList<SelectorItemModel<*>> {
        val list = ArrayList<SelectorItemModel<*>>()
        list.add(SelectorItemModel(StorageInfo("2", "能力远高于工资"), false))
        list.add(SelectorItemModel(StorageInfo("1", "高于工资"), false))
        list.add(SelectorItemModel(StorageInfo("0", "与工资匹配"), false))
        list.add(SelectorItemModel(StorageInfo("-1", "低于工资"), false))
        list.add(SelectorItemModel(StorageInfo("-2", "远低于工资"), false))
        return list
    }

    /**
     * A single score over 100 is rejected first. Then the total is computed as if the new score
     * were already in place. For example, with scores 40, 30, 20 and a new 50 at position 1, the
     * total is 40 + 50 + 20 = 110, so it is rejected and the old value stays.
     */
    private fun checkScore(position: Int, score: Int): Boolean {
        if (score > 100) {
            context?.let { Toast.makeText(it, "每个小伙伴的分数不能超过100分", Toast.LENGTH_SHORT).show() }
            return false
        }
        // Sum of all scores with the new score put in at the given position
        var total = 0
        for (i in models.indices) {
            val model = models[i]
            total += if (position == i) {
                score
            } else {
                model.score
            }
        }
        if (total > 100) {
            context?.let { Toast.makeText(it, "能力总分不能超过100分", Toast.LENGTH_SHORT).show() }
            return false
        }
        return true
    }

    /**
     * Capacity mode opens a number input; text that doesn't parse to an Int is ignored. Salary
     * mode opens the selector.
     */
    private fun onItemClick(position: Int) {
        try {
            val model = models[position]
            if (type == TYPE_CAPACITY) {
                context?.let {
                    // The model is changed only after checkScore passes, and then its row and the
                    // tips are refreshed.
                    it.input(model.targetInfo.cName, "", "请输入分值", {
                        val score = it.toIntOrNull()
                        if (score != null && checkScore(position, score)) {
                            model.score = score
                            adapter.notifyItemChanged(position)
                            showTips()
                        }
                    }, InputType.TYPE_CLASS_NUMBER)
                }
            } else {
                // The listener is set again on each click, so it captures this click's model and
                // position.
                selector.setItemModels(getSelectors())
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(selectedItems: java.util.ArrayList<SelectorItemModel<SelectableItem>>?) {
                        if (selectedItems.isNullOrEmpty()) {
                            return
                        }
                        val salary = selectedItems[0].data.paramValue().toInt()

                        // Once saved, each salary pick is sent to the server at once, and the row
                        // changes only after success. Before that, the pick stays local until save
                        // sends the whole list.
                        if (isUpdate) {
                            repository.updatePeerEvaluationScoreM(model.id, model.targetId, salary).observe(this@UICapacityAssessmentItemView, Observer { result ->
                                if (result != null && result.isSuccess) {
                                    model.score = salary
                                    adapter.notifyItemChanged(position)
                                } else {
                                    context?.let { Toast.makeText(it, result?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show() }
                                }
                            })
                        } else {
                            model.score = salary
                            adapter.notifyItemChanged(position)
                        }
                    }
                })
                // Guards against showing the same dialog fragment a second time while it is
                // already added.
                if (!selector.isAdded) {
                    selector.show(childFragmentManager, null)
                }
            }
        } catch (e: Exception) {
            // Any exception while opening the editor is printed, and the click is ignored.
            e.printStackTrace()
        }
    }

    /**
     * Fallback load used when nothing is saved yet. It stops the refresh indicator whatever the
     * result. An empty result leaves the current list and tips unchanged.
     */
    private fun loadData() {
        repository.searchPeerEvaluationScoreUserByMId(meetingId, type).observe(this, Observer { result ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
            if (result?.isSuccess == true) {
                if (!result.data!!.isNullOrEmpty()) {
                    models.clear()
                    models.addAll(result.data!!)
                    adapter.notifyDataSetChanged()
                    showTips()
                }
            } else {
                context?.let { Toast.makeText(it, result?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show() }
            }
        })
    }

    /**
     * The indicator turned on here is turned off on non-empty data, on failure, or by loadData on
     * the empty path.
     */
    private fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
        repository.searchPeerEvaluationScoreList(meetingId, type).observe(this, Observer { result ->
            if (result?.isSuccess == true) {
                if (!result.data!!.isNullOrEmpty()) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                    models.clear()
                    models.addAll(result.data!!)
                    adapter.notifyDataSetChanged()
                    showTips()
                    // Saved data exists, so later saves and salary picks go through the update
                    // calls.
                    isUpdate = true
                    // In salary mode, picks are sent one by one once saved, so the save button is
                    // hidden there.
                    requireView().findViewById<AppCompatButton>(R.id.btnMeetingSave)?.visibility = if (type == TYPE_SALARY) View.GONE else View.VISIBLE
                } else {
                    // Nothing saved yet for this meeting, fall back to loading the members to score
                    isUpdate = false
                    loadData()
                }
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                context?.let { Toast.makeText(it, result?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show() }
            }
        })
    }

    /**
     * Enables the refresh layout only while the first laid-out row's top is at or below the list's
     * top edge. An empty list counts as at the top.
     */
    private class RecyclerViewOnScrollListener(private val refreshLayout: SwipeRefreshLayout?) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val topRowVerticalPosition = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
            refreshLayout?.isEnabled = topRowVerticalPosition >= 0
        }
    }
}
