/*
 * Loads a table of rules from a web service each time the fragment starts and lets the user narrow
 * it through a bottom-sheet filter. loadData runs the request off the main thread. Back on the UI
 * thread it dismisses the progress prompt, then sets a table adapter or shows a toast. The menu
 * search item opens the nested RuleFilter, which holds the chosen classId and userId. Its search
 * button passes them back through OnSearchListener, which reloads the table and closes the sheet.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.HttpRequestApi
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.SimpleTableModel
import com.obnevio.erp.ui.base.SimpleTableFragment
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.ContentActivity

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UISearchScoreRule : SimpleTableFragment() {

    /**
     * Created on first use by showFilter and then reused, so the picked group, user and loaded
     * group list persist between openings.
     */
    private var filter: RuleFilter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_search_score_rule, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start with no filter, so coming back to this fragment replaces any
        // filtered results with the unfiltered list.
        loadData(null)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The item id is an integer resource, and onOptionsItemSelected matches that same id to
        // open the filter.
        menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search)
                .setIcon(R.drawable.icon_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionSearch -> {
                showFilter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun showFilter() {
        if (null == filter) {
            filter = RuleFilter()
        }

        // The listener is set again on every opening. Its callback reloads with the filter's map
        // first and then closes the sheet.
        filter!!.setListener(object : RuleFilter.OnSearchListener {
            override fun onSearch(data: Map<String, Any>) {
                loadData(data)
                filter!!.dismiss()
            }
        })

        filter!!.show(childFragmentManager, "show")
    }

    /**
     * A null map means no filter, and both keys are then sent as empty strings, the same as a
     * filter with nothing picked.
     */
    fun loadData(data: Map<String, Any>?) {
        // The prompt is shown before the background work starts and is dismissed first on the UI
        // thread, whatever the outcome.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        doAsync {
            // Without a filter, search with empty class and user
            val params = data ?: mutableMapOf("classId" to "", "userId" to "")

            val request = RequestUtil.createRequestParams2("SearchOA_IntegralMarkRuleByClass", JSONObject(params))
            val res = DataProvider.requestData("OA_WorkWebService.ashx", request)

            uiThread {
                dialog.dismiss()
                // Results that arrive after the fragment's view is gone are dropped before any
                // view is touched.
                if (it.view == null) {
                    return@uiThread
                }
                if (res.code == 0) {
                    try {
                        val model = SimpleTableModel(JSONObject(res.data), true)
                        // A missing or empty data set sets no adapter, so the table keeps whatever
                        // results it showed before.
                        if (null != model.dataSet && model.dataSet.size != 0) {
                            val adapter = SimpleTableAdapter(it.context, model)
                            it.setAdapter(adapter)
                        }
                    } catch (e: Exception) {
                        it.context?.let { ctx ->
                            val msg = if (null == e.message) {
                                e.localizedMessage
                            } else {
                                e.message
                            }
                            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // A non-zero code shows the server's message instead of touching the table.
                    it.context?.let { ctx ->
                        Toast.makeText(ctx, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }


    /**
     * Bottom sheet that collects a group and a user. It reports them as a map with keys classId
     * and userId when search is pressed.
     */
    class RuleFilter : BottomSheetDialogFragment() {

        /**
         * Filled once by loadGroup. While it is empty, the group button does nothing.
         */
        val groupModel = arrayListOf<SelectorItemModel<*>>()
        val selector = SelectorFragment()

        /**
         * Both ids stay empty strings until picked, and an unpicked id is sent empty.
         */
        var classId = ""
        private var userId = ""
        private var listener: OnSearchListener? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.ui_scorer_rule_filter, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            selector.setSelectMode(0)

            requireView().findViewById<Button>(R.id.btn_group).setOnClickListener {
                // Selection flags are cleared before the models are reused, so the selector opens
                // with nothing checked.
                if (groupModel.isNotEmpty()) {
                    groupModel.forEach {
                        it.isSelected = false
                    }
                    selector.setItemModels(groupModel)
                    selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                        override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                            // Only the first selected item is used. Its display text goes on the
                            // button and its parameter value becomes classId.
                            val model = list[0].data
                            val btnGroup = requireView().findViewById<Button>(R.id.btn_group)
                            btnGroup.text = model.showValue()
                            classId = model.paramValue()
                        }
                    })
                    selector.show(childFragmentManager, "show")
                }
            }

            requireView().findViewById<Button>(R.id.btn_user).setOnClickListener {
                // Opens the contact screen in choose mode inside ContentActivity. The picked id
                // comes back in onActivityResult under request code 1.
                val i = Intent(activity, ContentActivity::class.java)
                i.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
                val b = Bundle()
                b.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE)
                i.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", b)
                startActivityForResult(i, 1)
            }

            requireView().findViewById<Button>(R.id.btn_search).setOnClickListener {
                val map = mutableMapOf("classId" to classId, "userId" to userId)
                listener?.onSearch(map)
            }

        }

        fun setListener(listener: OnSearchListener) {
            this.listener = listener
        }


        override fun onStart() {
            super.onStart()
            // Groups are requested only while the list is empty, so later openings reuse the
            // loaded list.
            if (groupModel.isEmpty()) {
                loadGroup()
            }
        }

        private fun loadGroup() = doAsync {
            val res = HttpRequestApi.getIntegralGroup(DataProvider.sysType)
            uiThread {
                // Groups are added only while the sheet is resumed. A successful reply that
                // arrives otherwise takes the else branch and shows res.msg.
                if (res.code == 0 && it.isResumed) {
                    it.groupModel.addAll(res.data!!)
                } else {
                    context?.let { ctx ->
                        Toast.makeText(ctx, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // The request code is not checked, so any OK result from this fragment is read as a
            // contact pick.
            if (resultCode == Activity.RESULT_OK) {
                val userInfos = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                // An empty id array leaves the current user unchanged. Otherwise only the first id
                // is looked up in the local database, and its name and userId are used.
                if (userInfos!!.isEmpty()) {
                    return
                }
                val userInfo = DBHelper.instance().getUserInfo(userInfos[0])
                val btnUser = requireView().findViewById<Button>(R.id.btn_user)
                btnUser.text = userInfo.cName
                userId = userInfo.userId
            }
        }

        interface OnSearchListener {
            fun onSearch(data: Map<String, Any>)
        }
    }

}
