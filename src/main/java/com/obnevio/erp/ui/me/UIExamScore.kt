/*
 * Shows the user's exam scores, fetched from a server, and opens a tapped paper for viewing.
 * onCreate reads the score type from the arguments. The list loads on start when it is empty, or
 * on a swipe refresh. The request runs on a background thread and its result is applied on the UI
 * thread. The fragment owns dataList and the adapter is built on that same list, so clearing and
 * refilling it and then calling notifyDataSetChanged updates the rows. Tapping a row sends the
 * paper as JSON in an intent to a content activity that hosts the exam fragment.
 */
package com.obnevio.erp.ui.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.exam.TestPaper
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.common.NomoreViewHolder
import com.obnevio.erp.ui.exam.UIExam
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.ui.ContentActivity

import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIExamScore : AbsFragment() {
    companion object {
        private var OP_TYPE = "App_GetExamScore"
        private const val TAG = "UIExamScore"
        val EXTRA_SCORE_TYPE = "com.yx." + "EXTRA_SCORE_TYPE"
        val SCORE_ALL = 0
        val SCORE_EMPLOYEE = 4
        val SCORE_TYPE_NORMAL = 1
        val SCORE_TYPE_SCORE = 2
    }

    /**
     * Sent as TypeId with each request; stays SCORE_ALL when there are no arguments or the key is
     * missing.
     */
    private var scoreType = SCORE_ALL
    private val dataList: ArrayList<PaperScore> = ArrayList()
    private var adapter: ScoreDataAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        this.arguments?.apply {
            scoreType = getInt(EXTRA_SCORE_TYPE, SCORE_ALL)
        }
        // The adapter is made once per fragment instance, so it and its data outlive a view
        // rebuild; onViewCreated attaches it to each new RecyclerView.
        adapter = ScoreDataAdapter(dataList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_test_paper_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.swipeRefresh))

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })

        // This must be set before rows are created, because each ViewHolder takes the listener
        // when it is built; holders built earlier would ignore clicks.
        adapter!!.onItemClickListener = object : ScoreDataAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                scanPaper(position)
            }
        }

        val rv: RecyclerView = requireView().findViewById(R.id.list)
        rv.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Loading only when the list is empty keeps earlier results when the fragment starts
        // again; an empty server reply causes a reload on every start.
        if(dataList.size <= 0) {
            loadData()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "3")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.add(Menu.NONE, R.integer.action_help, Menu.NONE, R.string.action_help)!!.
                setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    private fun scanPaper(position: Int) {
        // Returns early on an empty list so the index lookup below cannot fail.
        if(dataList.size == 0) {
            return
        }
        val paper = dataList[position]
        // These fields change on the item stored in dataList, so they stay changed until the next
        // reload and are included in the JSON sent on.
        paper.status = TestPaper.STATE_ENDED
        paper.hasComplete = TestPaper.TESTED
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIExam::class.java.name)
        val args = Bundle()
        args.putString("com.obnevio.erp." + "EXTRA_PAPER_DATA", JSON.toJSONString(paper))
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        startActivity(intent)
    }

    private fun loadData() {
        // The spinner is turned off in the uiThread block on every path: success, server error or
        // exception.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
        doAsync {
            // 0 means success; a server code other than zero, or -1 after an exception, leads to
            // the error prompt.
            var exceptCode = 0
            var exceptMsg = ""
            var newData: List<PaperScore>? = null
            try {
                val params = HashMap<String, Any>()
                params["OpType"] = OP_TYPE
                params["SysPinPM"] = "QF"
                params["TypeId"] = scoreType
                params["UserCode"] = userInfo.userCode
                val svrRes = DataProvider.requestData("SalesWebService.ashx", params)
                if(svrRes.code == 0) {
                    newData = JSON.parseArray(svrRes.data, PaperScore::class.java)
                }
                else {
                    exceptCode = svrRes.code
                    exceptMsg = svrRes.msg
                }
            }
            catch (e:Exception) {
                exceptCode = -1
                exceptMsg = e.message ?: ""
            }
            uiThread {
                // The view may be gone by the time the request finishes; without this return,
                // requireView would throw.
                if (view == null) return@uiThread
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                if(exceptCode != 0) {
                    // Gives the requestError text followed by the detail in brackets, e.g. an
                    // exception message "timeout" ends the text with "[timeout]".
                    val msg = String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), exceptMsg)
                    showPromptLong(PromptModel(msg, 1))
                } else {
                    dataList.clear()
                    // newData is set only in the success branch, which is the only branch that
                    // leaves exceptCode at 0.
                    dataList.addAll(newData!!)
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Adds the score text to the TestPaper fields; fastjson fills it from the server array.
     */
    data class PaperScore(
            var paperScore: String = ""
    ): TestPaper()

    internal class ScoreDataAdapter(var scoreList: List<PaperScore>):
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        interface OnItemClickListener{
            fun onItemClick(position: Int)
        }

        internal var onItemClickListener: OnItemClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // view type 1 is the placeholder row shown while the list is empty
            return if(viewType != 1) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.exam_score_item, parent, false)
                ViewHolder(view, onItemClickListener)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_no_more_data, parent, false)
                NomoreViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // An empty list means the one row is the placeholder, which has nothing to bind.
            if(scoreList.isEmpty()) {
                return
            }
            val paper = scoreList[position]
            (holder as ViewHolder).bindData(paper)
        }

        override fun getItemCount(): Int {
            // There is always at least one row: 0 scores give a count of 1 (the placeholder), and
            // 3 scores give 3.
            return if(scoreList.size<=0) 1 else scoreList.size
        }

        override fun getItemViewType(position: Int): Int {
            // Either every row is a score (type 0) or there is the single placeholder (type 1),
            // never a mix.
            return if(scoreList.size == 0) 1 else 0
        }
    }

    private class ViewHolder(itemView: View, private val onItemclickListener: ScoreDataAdapter.OnItemClickListener?): RecyclerView.ViewHolder(itemView) {
        private val tvStartTime = itemView.findViewById<TextView>(R.id.tvStartTime)
        private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        private val tvScore = itemView.findViewById<TextView>(R.id.tvScore)

        init {
            if(onItemclickListener != null) {
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // adapterPosition is read at click time, so it matches the row's current
                        // place after the data changes, not its place when the holder was made.
                        onItemclickListener.onItemClick(adapterPosition)
                    }
                })
            }
        }

        fun bindData(data: PaperScore) {
            tvStartTime.text = String.format(Locale.CHINESE, "考试时间: %s", data.formattedBeginTime())
            tvTitle.text = data.paperName
            // The score string is placed as-is between a fixed prefix and suffix; a paperScore of
            // "85" shows 85 with no formatting.
            tvScore.text = String.format(Locale.CHINESE, "得分: %s分", data.paperScore)
        }

    }
}
