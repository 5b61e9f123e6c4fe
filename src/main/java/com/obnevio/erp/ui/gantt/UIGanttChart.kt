/*
 * Shows the Gantt chart screen: the filter dialog opens when the view is created and from the
 * search menu action, and its doSearch callback replaces params and reloads. onRefresh sends
 * params to the service in the background, then on the UI thread parses the returned array into
 * GanttView models. Only doSearch writes params; onRefresh reads it, and so do item clicks, which
 * open UIGanttInfo with the clicked item and the last searched range.
 */
package com.obnevio.erp.ui.gantt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.ui_gantt_chart.*
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIGanttChart : BaseFragment(), OnDialogSearchListener {

    /**
     * Kept between openings so the same filter, with its chosen values, is shown again from the
     * menu.
     */
    private var filter: GanttChartFilter? = null

    val params = mutableMapOf<String, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the search action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_gantt_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showFilter()

        ganttView?.apply {
            // The range is read when the item is clicked, so it follows the most recent search.
            onItemClick = {
                val start = params["BeginTimeStamp"].toString()
                val end = params["EndTimeStamp"].toString()

                val bundle = bundleOf(
                    "extra_user" to it,
                    "extra_start" to start,
                    "extra_end" to end
                )

                val intent = IntentHelper.startFragment(
                    this@UIGanttChart.context,
                    bundle,
                    UIGanttInfo::class.java.name,
                    "任务详情"
                )
                startActivity(intent)
            }
        }
    }

    private fun showFilter() {
        var f = filter
        if (f == null) {
            f = GanttChartFilter()
            f.doSearchListener = this
            filter = f
        }
        // Skips show while the dialog is already attached, so a repeated tap does not add it
        // twice.
        if (!f.isAdded) {
            f.show(childFragmentManager, null)
        }
    }

    override fun getData(data: Any) {
        super.getData(data)
    }

    override fun doSearch(params: Map<String, Any>) {
        // Cleared first so that keys from an earlier search, such as a circle no longer chosen,
        // are not sent again.
        this.params.let{
            it.clear()
            it.putAll(params)
        }

        onRefresh()
    }

    private fun onRefresh() {
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))

        val param = RequestUtil.createRequestParams2("SearchOA_CirclePlusGanttPerson", JSONObject(params))

        // The request runs off the main thread; the prompt is dismissed as soon as the result is
        // back, before the result is checked.
        doAsync {
            val result = DataProvider.requestData("CirclePlusService.ashx", param)
            uiThread {
                dialog.dismiss()

                // A nonzero code is a failure: its message is shown and the chart keeps its
                // previous content.
                if (result.code != 0) {
                    context?.let {
                        val toast = Toast.makeText(it, result.msg, Toast.LENGTH_SHORT)
                        toast.show()
                    }

                    return@uiThread
                }

                if (!TextUtils.isEmpty(result.data)) {

                    // Sets the chart's start from the searched begin time, in seconds, before the
                    // new models are handed over.
                    if (params.containsKey("BeginTimeStamp")) {
                        val startTime = params["BeginTimeStamp"].toString().toLong()

                        ganttView?.setTime(startTime)
                    }

                    val models = JSON.parseArray(result.data, GanttView.GanttViewModel::class.java)
                    ganttView?.setModels(models)
                }

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(
            0,
            R.integer.actionSearch,
            0,
            R.string.action_search
        ).setIcon(R.drawable.icon_menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when(item?.itemId) {
            // Reopens the same filter, and returning true marks the menu event as handled.
            R.integer.actionSearch -> showFilter()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
