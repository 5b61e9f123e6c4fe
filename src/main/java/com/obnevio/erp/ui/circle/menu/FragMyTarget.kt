/*
 * Shows the current user's targets for one of four periods (week, month, season, year), picked
 * with a radio group, in a list with pull-to-refresh. Each period keeps its own list as a cache.
 * loadTarget shows the cached list when it is non-empty, and otherwise fetches it with
 * CircleHttpUtil.searchMyTarget on a background thread and fills that period's cache on the UI
 * thread. reloadCurrent sets a one-shot flag so the next loadTarget skips the cache;
 * pull-to-refresh and every AdapterMyTarget callback use it. currentRate keeps a late reply for
 * another period from replacing the list on screen.
 */
package com.obnevio.erp.ui.circle.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterMyTarget
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.fragment_circle_my_target.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FragMyTarget : CircleFragment() {

    /**
     * Rate codes are sent as the "Rate" request parameter and pick which cache list is used; each
     * one matches one radio button.
     */
    private val RATE_WEEK = 1
    private val RATE_MONTH = 2
    private val RATE_SEASON = 3
    private val RATE_YEAR = 4
    /**
     * The period most recently asked for; the response handler compares against it before showing
     * a result.
     */
    private var currentRate = RATE_WEEK
    /**
     * One-shot flag that the next loadTarget resets, so only that single call bypasses the cache.
     */
    private var forceReload = false

    /**
     * An empty list counts as not loaded, so a period whose server result was empty is fetched
     * again each time it is selected.
     */
    val dataListWeek : ArrayList<WorkSpaceModel> = ArrayList()
    val dataListMonth : ArrayList<WorkSpaceModel> = ArrayList()
    val dataListSeason : ArrayList<WorkSpaceModel> = ArrayList()
    val dataListYear : ArrayList<WorkSpaceModel> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_circle_my_target, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tv_title.text = getString(R.string.text_circle_my_target)

        // Refresh skips the cache branch in loadTarget, so the server is asked again.
        srl_refresh.setOnRefreshListener {
            reloadCurrent()
        }

        rg_fragitem.setOnCheckedChangeListener { group, checkId ->
            when(checkId){
                R.id.rb_week -> loadTarget(RATE_WEEK)
                R.id.rb_month -> loadTarget(RATE_MONTH)
                R.id.rb_season -> loadTarget(RATE_SEASON)
                R.id.rb_year -> loadTarget(RATE_YEAR)
            }
        }

        // Checking week fires the listener set above, which triggers the first load; the listener
        // must be attached before this line.
        rb_week.isChecked = true
    }

    fun loadTarget(rate : Int){
        // Set before the cache check so that a pending reply compares against the newest
        // selection.
        currentRate = rate

        // Reuse cached data for this rate if already loaded
        if(forceReload){
            forceReload = false
        }else if(rate == RATE_WEEK && !dataListWeek.isEmpty()){
            // A new adapter is built each time; its callback lets a row ask for a forced reload of
            // the period being shown.
            rcv_list?.adapter = AdapterMyTarget(this, dataListWeek){
                reloadCurrent()
            }
            // Clears any spinner left over from an earlier request.
            srl_refresh?.isRefreshing = false

            return
        }else if(rate == RATE_MONTH && !dataListMonth.isEmpty()){
            rcv_list?.adapter = AdapterMyTarget(this, dataListMonth){
                reloadCurrent()
            }
            srl_refresh?.isRefreshing = false

            return
        }else if(rate == RATE_SEASON && !dataListSeason.isEmpty()){
            rcv_list?.adapter = AdapterMyTarget(this, dataListSeason){
                reloadCurrent()
            }
            srl_refresh?.isRefreshing = false

            return
        }else if(rate == RATE_YEAR && !dataListYear.isEmpty()){
            rcv_list?.adapter = AdapterMyTarget(this, dataListYear){
                reloadCurrent()
            }
            srl_refresh?.isRefreshing = false

            return
        }

        val requestParams = HashMap<String, Any>()
        // The request carries the user code of the current user and the rate code.
        requestParams["UserId"] = UserInfo.current(context).userCode
        requestParams["Rate"] = rate
        //region request thread
        doAsync {
            val res = CircleHttpUtil.searchMyTarget(requestParams)

            uiThread {
                srl_refresh?.isRefreshing = false
                if(res.code == 0){
                    // The reply's data is a JSON object whose "Sub" field holds the array of
                    // targets.
                    val jsonSub = JSONObject(res.data).getString("Sub")
                    // If parsing yields null, both the caches and the list stay as they were.
                    JSON.parseArray(jsonSub, WorkSpaceModel::class.java)?.let {
                        // Stores the reply in the cache of the rate captured when the request was
                        // made, not the one selected now.
                        val data = when(rate){
                            RATE_WEEK -> {
                                dataListWeek.clear()
                                dataListWeek.addAll(it)
                                dataListWeek
                            }
                            RATE_MONTH -> {
                                dataListMonth.clear()
                                dataListMonth.addAll(it)
                                dataListMonth
                            }
                            RATE_SEASON -> {
                                dataListSeason.clear()
                                dataListSeason.addAll(it)
                                dataListSeason
                            }
                            RATE_YEAR -> {
                                dataListYear.clear()
                                dataListYear.addAll(it)
                                dataListYear
                            }
                            else -> arrayListOf<WorkSpaceModel>()
                        }

                        // For example, the user taps week and then month before week's reply
                        // arrives: currentRate is month, so week's reply only fills dataListWeek.
                        if(rate == currentRate){
                            rcv_list?.adapter = AdapterMyTarget(this@FragMyTarget, data){
                                reloadCurrent()
                            }
                        }
                    }
                }else{
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        //endregion
    }

    /**
     * Also passed as the adapter callback, so a change made from a row refreshes the period being
     * shown.
     */
    private fun reloadCurrent(){
        forceReload = true
        loadTarget(currentRate)
    }

    override fun onRefresh() {

    }
}
