/*
 * Loads one OKR record from OA_WorkWebService.ashx, shows it in a one-tab pager and sends edits
 * back. On start, while no tabs exist, loadData requests the detail using the type and id
 * arguments and fills the shared TempData.weekList. It then either builds the pager or, when an
 * action index is passed, opens UIOKRCopy and finishes. The Copy menu item and the save button
 * both read values back from every child fragment through GetAttr: copy hands them to UIOKRCopy
 * through TempData, while save posts them as an update.
 */
package com.obnevio.erp.ui.information.okr

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button

import androidx.core.view.MenuItemCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.michael.library.tab.SimpleTabSelectedListener
import com.michael.library.tab.TabHelper
import com.michael.library.tab.TabItemModel
import com.michael.library.tab.TabedFragmentAdapter
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.okr.data.TempData
import com.obnevio.erp.ui.information.okr.intface.GetAttr
import com.obnevio.erp.ui.information.okr.model.OKREntity
import com.obnevio.erp.utils.CommonUtil

import com.alibaba.fastjson.JSON

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UIOKRUpdate : ViewPagerBase() {

    /**
     * Each getter looks the view up on every access, and view!! throws if used before the view
     * exists or after it is destroyed.
     */
    private val vpContent: ViewPager
        get() = view!!.findViewById(R.id.vpContent)

    private val tabLayout: TabLayout
        get() = view!!.findViewById(R.id.tabLayout)

    private val btn_save: Button
        get() = view!!.findViewById(R.id.btn_save)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again when the user returns from another screen, and contents is only
        // filled by initView after a successful load. So this guard stops tabs being added twice,
        // while a failed load is retried on the next start.
        if (contents.isEmpty()) {
            // Both arguments must be present; arguments!! throws if the fragment was created
            // without a bundle.
            val type = arguments!!.getString(KEY_TYPE)
            val id = arguments!!.getString(KEY_ID)
            loadData(type, id)
        }
    }

    fun loadData(type: String, id: String) {
        val p = mutableMapOf<String, String>()
        p["type"] = type
        p["id"] = id
        // Request envelope is params -> {"Data": {"type", "id"}, "OpType": OP_DETAIL}; save uses
        // the same shape with OP_UPDATE.
        val map = mutableMapOf<String, Any>("Data" to JSONObject(p), "OpType" to OP_DETAIL)
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))
        doAsync {
            var code = 0
            var message = ""
            try {
                val response = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(map)))
                // A non-zero code is a server-side failure; code and message are carried to the UI
                // thread for the toast.
                if (response.code != 0) {
                    code = response.code
                    message = response.msg
                } else {
                    val result = JSONObject(response.data).getString("Rows")
                    // Clearing first keeps entries from an earlier load out of the list the pages
                    // are built from.
                    TempData.clearList()
                    TempData.weekList.addAll(JSON.parseArray(result, OKREntity::class.java))
                }
            } catch (e: Exception) {
                code = -1
                // Falls back to toString so the toast never shows an empty or null message.
                message = if (e.message == null) {
                    e.toString()
                } else {
                    e.message!!
                }
            }
            uiThread {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                if (code == 0) {
                    // The default of -1 means no action was requested, so the record is edited
                    // here; any index of 0 or more forwards to the copy screen instead.
                    val index = arguments!!.getInt(KEY_ACTION, -1)
                    if (index < 0) {
                        initView()
                    } else {
                        val intent = Intent(context, ContentActivityNew::class.java)
                        intent.putExtra("com.michael.EXTRA_TITLE", "新增")
                        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT",
                            UIOKRCopy::class.java.name)
                        startActivity(intent)
                        activity?.finish()
                    }
                } else {
                    // Shows the message with its code, e.g. a network exception appears as
                    // "...[-1]".
                    activity?.toast(message + "[" + code + "]")
                }
            }
        }
    }

    fun initView() {
        createArgs()
        vpContent.adapter = TabedFragmentAdapter(context, childFragmentManager, contents)
        // Keeps up to five pages on each side alive, so their entered values survive tab switches;
        // save and copy only see fragments still attached to childFragmentManager.
        vpContent.offscreenPageLimit = 5
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        vpContent.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Skipping the select when the tab already matches avoids firing onTabSelected,
                // which would set the pager position again.
                if (tabLayout.selectedTabPosition != position) {
                    tabLayout.getTabAt(position)?.select()
                }
            }
        })
        TabHelper.setupCustTabItems(context, contents, tabLayout)
        tabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener() {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // tab!! assumes the tab layout never reports a null tab; onTabChanged is only
                // called on a real change, not on reselect.
                vpContent.setCurrentItem(tab!!.position, false)
                onTabChanged(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                vpContent.setCurrentItem(tab!!.position, false)
            }
        })
        // createArgs adds a single tab, so on the first build the tab strip is hidden.
        if (contents.size == 1) {
            tabLayout.visibility = View.GONE
        }

        btn_save.setOnClickListener {
            save()
        }
    }

    /**
     * Adds one UIAddOKR page in TYPE_UPDATE mode, titled with the month string.
     */
    override fun createArgs() {
        val args1 = Bundle()
        args1.putInt("KEY_ACTION_TYPE", UIAddOKR.TYPE_UPDATE)
        contents.add(TabItemModel(UIAddOKR::class.java.name, args1, R.string.string_month, 0, R.color.tab_item_text_selector, 0))

    }

    /**
     * Only the first attribute of each child fragment is sent. If any fragment returns an empty
     * list, save returns without sending anything and without showing a message.
     */
    override fun save() {
        val sub = mutableMapOf<String, Any>()
        val details = JSONArray()
        val itemSubs = JSONArray()
        val monthFrs = this.childFragmentManager.fragments
        for (fragment in monthFrs) {
            // Every child fragment must implement GetAttr, otherwise the cast throws
            // ClassCastException.
            val it = (fragment as GetAttr).getAttr()
            if (it.isEmpty()) {
                return
            }
            val attr = it.get(0)
            val detail = JSONObject()
            detail.put("id", attr.id)
            detail.put("weekNumber", attr.weekNumber)
            detail.put("keyIndex", attr.keyIndex)
            detail.put("quantification", attr.quantification)
            detail.put("advancedGoal", attr.advancedGoal)
            detail.put("actuality", attr.actuality)
            detail.put("targetLevel", attr.targetLevel)
            detail.put("helps", attr.helps)
            detail.put("remarks", attr.remarks)
            detail.put("month", attr.month)
            detail.put("year", attr.year)
            detail.put("analysis", attr.analysis)
            detail.put("improvementPlan", attr.improvementPlan)
            detail.put("viewScoring", attr.viewScoring)
            details.put(detail)
            // Strategy rows from all fragments go into one shared array. Each row repeats the
            // parent's weekNumber and puts strategyId under "id".
            for (itemSub in attr.sub) {
                val subs = JSONObject()
                subs.put("id", itemSub.strategyId)
                subs.put("weekNumber", attr.weekNumber)
                subs.put("strategy", itemSub.strategy)
                subs.put("advancedStrategy", itemSub.advancedStrategy)
                subs.put("keyResults", itemSub.keyResults)
                subs.put("doneTime", itemSub.doneTime)
                subs.put("inspectionWork", itemSub.inspectionWork)
                subs.put("actionPlan", itemSub.actionPlan)
                subs.put("viewScoring", itemSub.viewScoring)
                itemSubs.put(subs)
            }

            // These keys are overwritten on each pass, so with several fragments the last
            // fragment's id is sent, while details and strategySub hold rows from all of them.
            sub.put("type", 1)
            sub.put("id", attr.id)
            sub.put("detail", details)
            sub.put("strategySub", itemSubs)
        }
        val map = mutableMapOf<String, Any>("Data" to JSONObject(sub), "OpType" to OP_UPDATE)
        val dialogCreate = CommonUtil.showPrompt(context!!, PromptModel("", 0))
        doAsync {
            var code = 0
            var msg = ""
            try {
                val p = mapOf("params" to JSONObject(map))
                val response = DataProvider.requestData("OA_WorkWebService.ashx", p)
                if (response.code != 0) {
                    msg = response.msg
                    code = response.code
                } else {
                    code = 0
                }
            } catch (e: Exception) {
                code = -1
                msg = if (e.message == null) {
                    e.toString()
                } else {
                    e.message!!
                }
            }
            uiThread {
                dialogCreate.dismiss()
                // On success a type-2 prompt stays up for 1500 ms before the activity finishes. On
                // failure a type-1 prompt with the server message is dismissed after 1500 ms and
                // the screen stays open.
                if (code == 0) {
                    val dia = CommonUtil.showPrompt(context!!, PromptModel("", 2))
                    Handler().postDelayed({
                        dia.dismiss()
                        activity?.finish()
                    }, 1500)
                } else {
                    val dialog = CommonUtil.showPrompt(context!!, PromptModel(msg, 1))
                    Handler().postDelayed({
                        dialog.dismiss()
                    }, 1500)
                }
            }
        }
    }

    /**
     * Unlike save, copy takes every attribute of each fragment, not just the first. It sets
     * TempData.contents to a single TYPE_COPY tab before starting UIOKRCopy, and the current
     * activity is left open.
     */
    private fun copy() {
        val list = arrayListOf<TabItemModel>()
        val frs = this.childFragmentManager.fragments
        TempData.clearList()
        for (fr in frs) {
            val attr = (fr as GetAttr).getAttr()
            TempData.weekList.addAll(attr)
        }

        val args2 = Bundle()
        args2.putInt("KEY_ACTION_TYPE", UIAddOKR.TYPE_COPY)
        list.add(TabItemModel(UIAddOKR::class.java.name, args2, R.string.string_month, 0, R.color.tab_item_text_selector, 0))
        TempData.contents = list
        var intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "新增")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRCopy::class.java.name)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            // Item id 2 is the Copy item added in onCreateOptionsMenu; other ids go to the
            // superclass.
            2 -> {
                copy()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Adds the Copy item with id 2 and always shows it as an action icon.
        MenuItemCompat.setShowAsAction(menu!!.add(Menu.NONE, 2, Menu.NONE, "Copy").setIcon(R.drawable.ic_content_copy_20dp), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }
}
