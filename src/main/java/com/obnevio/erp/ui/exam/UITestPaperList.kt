/*
 * Shows a pull-to-refresh list of exam papers fetched from a web service, and opens the tapped
 * paper in a content activity. onCreate reads the paper type from the arguments and builds the
 * adapter over the fragment's own dataList. onStart calls reloadData, which sends the request on a
 * background thread and refills that list on the UI thread. A tap travels from the ViewHolder
 * through the adapter callback to onListItemClicked, which either refuses a paper that has not
 * started or hands it to beginTest. Server errors and exceptions are shown in a Snackbar.
 */
package com.obnevio.erp.ui.exam

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.exam.TestPaper
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo

import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UITestPaperList : Fragment() {
    companion object {
        private val LOG_TAG = UITestPaperList::class.java.simpleName
        private const val OP_TYPE = "App_GetExamList"
        /**
         * Sent to the server as TypeId. If arguments exist but lack EXTRA_TEST_TYPE, getInt
         * returns 0, which replaces the TYPE_NORMAL default.
         */
        const val TYPE_NORMAL = 1
        const val TYPE_SCORE = 2
        const val TYPE_EMPLOYEE = 4
        const val EXTRA_TEST_TYPE = "com.yx.EXTRA_TEST_TYPE"
    }

    private var adapter: Adapter? = null
    /**
     * The adapter keeps this same instance, so reloadData must change it in place; assigning a new
     * list here would leave the adapter showing the old rows.
     */
    private val dataList = ArrayList<TestPaper>()
    private var paperType = TYPE_NORMAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            paperType = it.getInt(EXTRA_TEST_TYPE)
        }

        // Built once per fragment, so it outlives view recreation; onViewCreated attaches it to
        // each new RecyclerView.
        adapter = Adapter(dataList) {
            onListItemClicked(it)
        }

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_test_paper_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.list).adapter = adapter

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            reloadData()
        }

        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.swipeRefresh))
    }

    override fun onStart() {
        super.onStart()

        // Reloads every time the fragment becomes visible. The notify call redraws the rows
        // already held while the request is still running.
        reloadData()
        adapter!!.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item!!.itemId) {
            // The menu item id is this integer resource, the same one onCreateOptionsMenu passes
            // to menu.add.
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "3")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.add(Menu.NONE, R.integer.action_help, 0, R.string.action_help)!!.setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    private fun reloadData(){
        // The spinner is turned on here, before the request starts; the result handling below turns
        // it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
        // The request runs off the main thread; uiThread brings the outcome back to the main
        // thread, where dataList and the views are changed.
        doAsync {
            // err is 0 on success and -1 on any failure. If errMsg ends up null (an exception with
            // no message), the UI shows "-1" instead.
            var err = 0
            var errMsg: String? = ""
            var newList: List<TestPaper>? = null

            try {
                val params = HashMap<String, Any>()
                params["SysPinPM"] = "QF"
                params["OpType"] = OP_TYPE
                params["TypeId"] = paperType
                params["UserCode"] = UserInfo.current(context).userCode

                val data = DataProvider.requestData("SalesWebService.ashx", params)
                // Only code 0 counts as success; data.data is then parsed as a JSON array of
                // TestPaper.
                if (data.code == 0) {
                    newList = JSON.parseArray(data.data, TestPaper::class.java)
                }else {
                    err = -1
                    // For example, a server msg of "timeout" gives "<requestError text>[timeout]".
                    errMsg = String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), data.msg)
                }
            } catch (e: Exception) {
                Log.e(LOG_TAG, e.toString())
                err = -1
                errMsg = e.message
            }

            uiThread {
                if (err == 0) {
                    // The rows are replaced only on success, so a failed reload keeps the previous
                    // list on screen.
                    dataList.clear()
                    dataList.addAll(newList!!)
                    adapter!!.notifyDataSetChanged()

                    // Only touch the views while the fragment still has them.
                    if (view != null) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    }
                }else {
                    if (view != null) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                        // The error is shown only while the view exists, because onError calls
                        // requireView, which throws otherwise.
                        onError(errMsg ?: err.toString())
                    }
                }
            }
        }
    }

    // region list item touch event
    private fun onListItemClicked(position: Int) {
        Log.d(LOG_TAG, "On list item clicked")

        // A paper whose status is STATE_UNSTART is refused with a wait message and no activity is
        // started.
        if (dataList[position].status == TestPaper.STATE_UNSTART) {
            onError("考试未开始, 请耐性等待!")
            return
        }

        beginTest(position)
    }

    // endregion

    private fun beginTest(position: Int) {
        val data = dataList[position]

        // The extras name UIExam as the fragment class and carry the paper, serialized by
        // fastjson, inside a nested args Bundle.
        val i = Intent(context, ContentActivity::class.java)
        i.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIExam::class.java.name)

        val b = Bundle()
        b.putString("com.obnevio.erp.EXTRA_PAPER_DATA", JSON.toJSONString(data))
        i.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", b)

        startActivity(i)
    }

    // region error
    fun onError(message: String) {
        Snackbar.make(
            requireView(),
            message,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    // endregion

    // region list adapter
    class Adapter(val dataList: List<TestPaper>, val itemClickCallback: (position: Int) -> Unit = {}): RecyclerView.Adapter<Adapter.ViewHolder>() {
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindData(dataList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.test_paper_list_item, parent, false)
            return ViewHolder(v, itemClickCallback)
        }

        override fun getItemCount(): Int = dataList.size

        class ViewHolder(view: View, val clickCallback: (position: Int) -> Unit = {}): RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.name)
            val time: TextView = view.findViewById(R.id.time)
            val startTime: TextView = view.findViewById(R.id.startTime)
            val status: TextView = view.findViewById(R.id.status)

            init {
                // The position is read when the click happens, not at bind time, so it follows
                // rows that have moved since binding.
                view.setOnClickListener { clickCallback(adapterPosition) }
            }

            fun bindData(data: TestPaper) {
                name.text = data.paperName
                // data.time is shown as a length in minutes.
                time.text = "考试时间: ${data.time} 分钟"
                startTime.text = String.format(Locale.CHINESE, "开始时间: %s", data.formattedBeginTime())
                status.text = data.paperState()
            }
        }
    }
    // endregion
}
