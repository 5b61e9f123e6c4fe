/*
 * Hosts tab pages in a ViewPager kept in step with a TabLayout, and turns what those pages hold
 * into one save request. Subclasses must fill contents before onViewCreated runs, because the
 * adapter and the custom tab items are both built from it there. Page swipes select the matching
 * tab, and tab taps move the pager. The save button calls save, which reads every child fragment
 * through GetAttr, builds the JSON, sends it off the main thread and then shows a timed result
 * prompt.
 */
package com.obnevio.erp.ui.information.okr

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.michael.library.tab.SimpleTabSelectedListener
import com.michael.library.tab.TabHelper
import com.michael.library.tab.TabItemModel
import com.michael.library.tab.TabedFragmentAdapter
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.okr.intface.GetAttr
import com.obnevio.erp.utils.CommonUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

abstract class ViewPagerBase : Fragment() {
    /**
     * Tab models shared by the pager adapter and TabHelper, so pages and tabs line up by index;
     * with exactly one entry the tab strip is hidden.
     */
    var contents = ArrayList<TabItemModel>()

    companion object {
        val OP_UPDATE = "UpdateOA_WorkPlan"
        val OP_DETAIL = "SearchOA_WorkPlanDetail"
        val OP_SAVE = "SaveOA_WorkPlan"
        val KEY_TYPE = "KEY_TYPE"
        val KEY_ID = "KEY_ID"
        val KEY_ACTION = "KEY_ACTION"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_okr_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewPager>(R.id.vpContent).adapter = TabedFragmentAdapter(context, childFragmentManager, contents)
        // Keeps up to six pages on each side of the current one alive instead of the default one.
        requireView().findViewById<ViewPager>(R.id.vpContent).offscreenPageLimit = 6
        requireView().findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
        requireView().findViewById<ViewPager>(R.id.vpContent).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Selecting a tab fires onTabSelected, which sets the pager item again, so
                // selecting only on a mismatch avoids bouncing between the two listeners.
                if (requireView().findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition != position) {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)?.select()
                }
            }
        })
        TabHelper.setupCustTabItems(context,contents,requireView().findViewById<TabLayout>(R.id.tabLayout))
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : SimpleTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Passing false jumps straight to the page without the scroll animation.
                requireView().findViewById<ViewPager>(R.id.vpContent).setCurrentItem(tab!!.position, false)
                onTabChanged(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                requireView().findViewById<ViewPager>(R.id.vpContent).setCurrentItem(tab!!.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

        })
        if(contents.size==1){
            requireView().findViewById<TabLayout>(R.id.tabLayout).visibility=View.GONE
        }

        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            save()
        }
    }

    /**
     * Every child fragment must implement GetAttr or the cast throws. Each fragment adds one
     * detail object from its first entry and one strategySub row per sub entry. The scalar params
     * are rewritten on every pass, so year, month and weekNumber come from the last fragment. A
     * fragment with an empty list ends save with no request and no message.
     */
    protected open fun save() {
        val params = HashMap<String, Any>()
        val detail = JSONArray()
        val strategySub = JSONArray()
        val fragments = childFragmentManager.fragments
        for (f in fragments) {
            val attr = (f as GetAttr).getAttr()
            if (!attr.isEmpty()) {
                val model = attr[0]
                val jsonObject = JSONObject()
                jsonObject.put("keyIndex", model.keyIndex)
                jsonObject.put("actuality", model.actuality)
                jsonObject.put("targetLevel", model.targetLevel)
                jsonObject.put("advancedGoal", model.advancedGoal)
                jsonObject.put("quantification", model.quantification)
                detail.put(jsonObject)
                for (entity in model.sub) {
                    val obj = JSONObject()
                    obj.put("keyResults", entity.keyResults)
                    obj.put("doneTime", entity.doneTime)
                    obj.put("advancedStrategy", entity.advancedStrategy)
                    obj.put("inspectionWork", entity.inspectionWork)
                    obj.put("actionPlan", entity.actionPlan)
                    obj.put("strategy", entity.strategy)
                    strategySub.put(obj)
                }
                params["detail"] = detail
                params["userId"] = UserInfo.current(context).userCode
                params["id"] = 0
                // A negative week number sends month as "0": weekNumber -1 with month 5 gives "0",
                // while weekNumber 2 with month 5 gives "5".
                params["month"]=if(model.weekNumber<0) "0" else model.month.toString()
                params["year"]=model.year.toString()
                params["weekNumber"]=model.weekNumber
                params["strategySub"]=strategySub
            } else {
                return
            }
        }
        val dataReq = HashMap<String, Any>()
        // The params map, with its nested JSONArrays, becomes the Data object next to OpType in
        // the request body.
        dataReq["Data"] = JSONObject(params as Map<*, *>)
        dataReq["OpType"] = OP_SAVE
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))
        // The request runs on a background thread. Code stays 0 on success, takes the server code
        // and message on a nonzero result, and becomes -1 with the exception text if the call
        // throws.
        doAsync {
            var code = 0
            var error = ""
            try {
                val result = DataProvider.requestData("OA_WorkWebService.ashx", mapOf(
                        "params" to JSONObject(dataReq)
                ))
                if (result.code != 0) {
                    code = result.code
                    error = result.msg
                }
            } catch (e: Exception) {
                code = -1
                error = e.message ?: e.toString()
            }
            uiThread {
                dialog.dismiss()
                if (code == 0) {
                    // If the fragment is no longer attached, context is null and no prompt is
                    // shown. On success the prompt stays for 1.5 seconds and then the host
                    // activity is closed.
                    val dia = CommonUtil.showPrompt(context ?: return@uiThread, PromptModel("", 2))
                    Handler().postDelayed({
                        dia.dismiss()
                        activity?.finish()
                    }, 1500)
                } else {
                    // On failure the server or exception message is shown for 1.5 seconds, and the
                    // screen stays open.
                    val dia = CommonUtil.showPrompt(context ?: return@uiThread, PromptModel(error, 1))
                    Handler().postDelayed({
                        dia.dismiss()
                    }, 1500)
                }
            }
        }
    }

    fun onTabChanged(pos: Int) {
        val fragments = childFragmentManager.fragments
        if (pos >= fragments.size) {
            return
        }
    }

    abstract fun createArgs()
}
