/*
 * Shows one exam paper's questions in a pull-to-refresh list and submits the user's answers to a
 * web service. fetch runs the detail request on a background thread, then on the UI thread fills
 * the shared models list and sets pagerId and hasComplete. The menu is shown only while
 * hasComplete is false. The send action confirms, validates every answer in models and then has
 * save post them together with examId and pagerId, so a submission depends on an earlier
 * successful fetch.
 */
package com.obnevio.erp.ui.investigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.alert
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.circle.QuestionModel
import com.obnevio.erp.ui.circle.SummaryModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import kotlinx.android.synthetic.main.ui_refresh_recycler_view.*
import kotlinx.android.synthetic.main.ui_refresh_recycler_view.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UIInvestigation : BaseFragment() {

    /**
     * Set from the fetched summary on each successful fetch; while true the options menu is
     * hidden.
     */
    var hasComplete = false
    /**
     * The adapter holds this same list instance, so fetch changes it in place and notifies instead
     * of assigning a new list.
     */
    val models = mutableListOf<QuestionModel>()
    val adapter by lazy { InvestigationAdapter(models) }
    /**
     * Read once from the "id" argument; arguments!! throws if the fragment was created without
     * arguments, and a missing key falls back to the fixed id.
     */
    private val examId by lazy {
        arguments!!.getString("id") ?: "33213"
    }
    /**
     * Holds the paper id from the last successful fetch; save sends it as PaperId.
     */
    var pagerId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the send action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_refresh_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The whole paper arrives in one response, so only pull-to-refresh re-runs fetch.
        view.smart_refresh_layout.setEnableLoadMore(false)
        view.smart_refresh_layout.setOnRefreshListener { onRefresh(it) }

        view.recycler_view_list.adapter = adapter
        view.recycler_view_list.layoutManager = LinearLayoutManager(context)

        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
            view.recycler_view_list.addItemDecoration(it)
        }

        // The first load uses the default no-op callback because there is no refresh to finish.
        fetch()
    }

    private fun onRefresh(layout: RefreshLayout) {
        fetch {
            // Runs after both success and error responses, so the refresh indicator stops either
            // way.
            layout.finishRefresh()
        }
    }

    private fun fetch(callback: () -> Unit = {}) {
        val map = RequestUtil.createRequestParams2(
                "GetFX_APP_ExamPaperDetailNewById",
                mutableMapOf("ExamID" to examId)
        )

        doAsync {
            val res = DataProvider.requestData("OA_WorkWebService.ashx", map)
            uiThread {
                // Responses that arrive once the fragment has no view are dropped, and the
                // callback is not run either.
                if (view != null) {
                    if (res.code == 0) {
                        // A null parse result changes nothing on screen, but the callback below
                        // still runs.
                        val summaryModel = JSON.parseObject(res.data, SummaryModel::class.java)
                        summaryModel?.also {
                            tvPaperName.visibility = View.VISIBLE
                            tvPaperName.text = it.paperName
                            // Only the value 1 counts as complete, so 0 or 2 both leave the send
                            // action visible.
                            hasComplete = it.hasComplete == 1
                            // A paper that has already been answered cannot be sent again
                            setMenuVisibility(!hasComplete)
                            pagerId = it.paperId
                            setTitle("消息回复")
                            // Clearing first makes a refresh replace the list rather than append a
                            // second copy.
                            models.clear()
                            models.addAll(it.listQuestions)
                            adapter.notifyDataSetChanged()
                        }
                    }else{
                        // On error the list keeps its previous contents and only the server
                        // message is shown.
                        context?.also {
                            Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                    callback.invoke()
                }
            }

        }

    }

    fun setTitle(title: String) {
        // Does nothing when the host is not an AppCompatActivity or has no support action bar.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).supportActionBar?.title = title
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The item id is a resource id, and onOptionsItemSelected matches on that same id.
        menu!!.add(0, R.integer.actionSend, 0, R.string.actionSend).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item == null) return super.onOptionsItemSelected(item)
        return when (item.itemId) {
            R.integer.actionSend -> {
                uploadData()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun uploadData() {
        context?.also {
            // Validation and saving run only from the first lambda passed to alert; the second
            // lambda is empty.
            it.alert("确定要提交数据吗?", {
                if (checkParams()) {
                    save()
                }
            }, {})
        }

    }

    private fun checkParams(): Boolean {
        // Stops at the first question whose userAnswer is empty and names it in a toast; an empty
        // models list passes.
        models.forEach {
            if (it.userAnswer.isEmpty()) {
                context?.also { c ->
                    Toast.makeText(c, "${it.titleModel.content}还未作答", Toast.LENGTH_SHORT).show()
                }
                return false
            }
        }
        return true
    }

    private fun save() {
        // context!! requires the fragment to be attached, and the prompt is shown before the
        // request body is built.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        val lists = JSONArray()
        models.forEach {
            // Each entry pairs QuestionId with its answers as a JSON array, e.g. two chosen
            // answers become a two-element array.
            val item = JSONObject(mapOf("QuestionId" to it.questionId, "UserAnswer" to JSONArray(it.userAnswer)))
            lists.put(item)
        }
        val params = RequestUtil.createRequestParams2("SaveFX_APP_ExamPaperAnswerNew", mapOf("ListQuestions" to lists,
                "ExamID" to examId, "PaperId" to pagerId))
        doAsync {
            val result = DataProvider.requestData("OA_WorkWebService.ashx", params)

            uiThread {
                if (isAdded) {
                    // The prompt is dismissed only when the fragment is still added.
                    dialog.dismiss()
                    // On success the first alert lambda finishes the activity; on failure the
                    // message is shown and the user stays on the paper to retry.
                    if (result.code == 0) {
                        context?.alert(result.msg, {
                            activity?.finish()
                        }, {})
                    } else context?.alert(result.msg, {})
                }
            }
        }
    }
}
