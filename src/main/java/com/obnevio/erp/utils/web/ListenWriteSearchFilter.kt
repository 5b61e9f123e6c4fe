/*
 * A dialog fragment that gathers search criteria (district, group, branch and user) and hands them
 * to a listener as a string map. On start it loads three lists from ControlWebService.ashx in the
 * background and caches them in dist, group and branch. Tapping a field opens one shared
 * SelectorFragment on the matching cached list, and the user is picked through a contact screen
 * whose result arrives in onActivityResult. Every choice is written into model and shown in its
 * text view. submit requires a branch code, builds the map, calls doSearch and dismisses.
 */
package com.obnevio.erp.utils.web

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.onClick
import com.obnevio.erp.chenjie.ui.ChenDialogFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ListenWriteSearchFilter : ChenDialogFragment() {

    /**
     * Receives the map from submit. If it is null, submit still dismisses the dialog without
     * searching.
     */
    var listener: OnDialogSearchListener? = null

    /**
     * Holds the chosen codes and names across selector callbacks, onActivityResult and onStart.
     * Because it is a public var, a caller can set it before showing the dialog to pre-fill the
     * labels.
     */
    var model = ChromeSearchModel()
    /**
     * dist, group and branch double as load flags. A non-empty list counts as loaded, so the get
     * methods skip the request and the select methods only open the selector once data exists. A
     * tap before a load finishes does nothing.
     */
    val dist = arrayListOf<SelectorItemModel<*>>()
    val group = arrayListOf<SelectorItemModel<*>>()
    val branch = arrayListOf<SelectorItemModel<*>>()
    /**
     * A single selector serves all three lists. Each select method replaces its items, mode and
     * listener, so only the most recently configured listener gets the result.
     */
    private val selector = SelectorFragment()

    override val layoutId: Int
        get() = R.layout.ui_erp_chrome_search_filter

    override fun onInitView() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_search_dist).onClick {
            selectDist()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_search_group).onClick {
            selectGroup()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_search_branch).onClick {
            selectBranch()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_search_user_code).onClick {
            selectUser()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_search).onClick {
            submit()
        }
    }

    /**
     * Requests the districts for the current user's branch. On success it rebuilds dist and sets
     * model.distCode to every code joined by commas, so an untouched field searches all districts.
     * For example, rows A and B give "A,B". distName is not set here, so the label stays blank
     * until the user picks.
     */
    private fun getDistrictCodes() {
        if (dist.isNotEmpty()) return
        val params = mutableMapOf(
                "OpType" to "SearchBranchDistr",
                "SysPinPM" to "QF",
                "BranchCode" to UserInfo.current(context).branchCode
        )
        // The request runs off the main thread. uiThread posts the parsing back so that dist,
        // model and the toast are only touched on the main thread.
        doAsync {
            val res = DataProvider.requestDataOld("ControlWebService.ashx", params)
            uiThread {
                if (res.code == 0) {
                    // Two onStart calls before the first reply both pass the empty check, so
                    // clearing here keeps overlapping replies from duplicating entries.
                    dist.clear()
                    val jsonArray = JSON.parseObject(res.data).getJSONArray("rows")
                    val codeBuilder = StringBuilder()
                    val nameBuilder = StringBuilder()
                    for (i in 0 until jsonArray.size) {
                        val data = jsonArray.getJSONObject(i)
                        val code = data.getString("DistrCode")
                        val name = data.getString("DistrName")
                        codeBuilder.append(code).append(",")
                        nameBuilder.append(name).append(",")
                        dist.add(SelectorItemModel(StorageInfo(code, name), false))
                    }
                    // Drops the trailing comma. The check avoids substring(0, -1) when the reply
                    // has no rows.
                    if (codeBuilder.isNotEmpty()) {
                        model.distCode = codeBuilder.substring(0, codeBuilder.length - 1)
                    }
                } else {
                    // context is null once the fragment is detached, and in that case the error is
                    // silently dropped.
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Same flow as getDistrictCodes for groups. It fills group and presets model.groupCode with
     * all group codes.
     */
    private fun getGroupInfo() {
        if (group.isNotEmpty()) return
        val params = mutableMapOf(
                "OpType" to "SearchBranchGroup",
                "SysPinPM" to "QF",
                "BranchCode" to UserInfo.current(context).branchCode
        )
        doAsync {
            val res = DataProvider.requestDataOld("ControlWebService.ashx", params)
            uiThread {
                if (res.code == 0) {
                    group.clear()
                    val jsonArray = JSON.parseObject(res.data).getJSONArray("rows")
                    val codeBuilder = StringBuilder()
                    val nameBuilder = StringBuilder()
                    for (i in 0 until jsonArray.size) {
                        val data = jsonArray.getJSONObject(i)
                        val code = data.getString("GroupCode")
                        val name = data.getString("GroupName")
                        codeBuilder.append(code).append(",")
                        nameBuilder.append(name).append(",")
                        group.add(SelectorItemModel(StorageInfo(code, name), false))
                    }
                    if (codeBuilder.isNotEmpty()) {
                        model.groupCode = codeBuilder.substring(0, codeBuilder.length - 1)
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Fills branch only. Unlike districts and groups, it presets no model.branchCode, so submit
     * refuses until a branch is chosen or the model was given one.
     */
    private fun getShopInfo() {
        if (branch.isNotEmpty()) return
        val params = mutableMapOf(
                "OpType" to "SearchBranchInfo",
                "SysPinPM" to "QF",
                "BranchCode" to UserInfo.current(context).branchCode
        )
        doAsync {
            val res = DataProvider.requestDataOld("ControlWebService.ashx", params)
            uiThread {
                if (res.code == 0) {
                    branch.clear()
                    val jsonArray = JSON.parseObject(res.data).getJSONArray("rows")
                    for (i in 0 until jsonArray.size) {
                        val data = jsonArray.getJSONObject(i)
                        val code = data.getString("BranchCode")
                        val name = data.getString("BranchName")
                        branch.add(SelectorItemModel(StorageInfo(code, name), false))
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Clears every selected flag so the selector opens unchecked each time. The callback joins the
     * chosen items' paramValue and showValue with commas. For example, picking X (01) and Y (02)
     * gives distCode "01,02" and distName "X,Y". An empty pick falls back to every district.
     */
    private fun selectDist() {
        if (dist.isNotEmpty()) {
            selector.setSelectMode(1)
            for (item in dist) {
                item.isSelected = false
            }
            selector.setItemModels(dist)
            selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                    val codeBuilder = StringBuilder()
                    val nameBuilder = StringBuilder()
                    if (list.isNotEmpty()) {
                        for (item in list) {
                            val data = item.data
                            codeBuilder.append(data.paramValue()).append(",")
                            nameBuilder.append(data.showValue()).append(",")
                        }
                    } else {
                        // Nothing selected: take every district
                        for (item in dist) {
                            // The cast is needed because dist is declared with a star-projected
                            // item type.
                            val data = item.data as SelectableItem
                            codeBuilder.append(data.paramValue()).append(",")
                            nameBuilder.append(data.showValue()).append(",")
                        }
                    }
                    // At least one item was appended, either from list or from the non-empty dist,
                    // so the builder ends in a comma and the substring length never goes negative.
                    model.distCode = codeBuilder.substring(0, codeBuilder.length - 1)
                    model.distName = nameBuilder.substring(0, nameBuilder.length - 1)
                    view?.findViewById<AppCompatTextView>(R.id.tv_search_dist)?.text = model.distName
                }
            })
            // Showing an already-added fragment again would throw, so a second tap while the
            // selector is open is ignored.
            if (!selector.isAdded) {
                selector.show(childFragmentManager, "show")
            }
        }
    }

    /**
     * Mirrors selectDist for groups, including the fall-back to all groups when nothing is picked.
     */
    private fun selectGroup() {
        if (group.isNotEmpty()) {
            selector.setSelectMode(1)
            for (item in group) {
                item.isSelected = false
            }
            selector.setItemModels(group)
            selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                    val codeBuilder = StringBuilder()
                    val nameBuilder = StringBuilder()
                    if (list.isNotEmpty()) {
                        for (item in list) {
                            val data = item.data
                            codeBuilder.append(data.paramValue()).append(",")
                            nameBuilder.append(data.showValue()).append(",")
                        }
                    } else {
                        // Nothing selected: take every group
                        for (item in group) {
                            val data = item.data as SelectableItem
                            codeBuilder.append(data.paramValue()).append(",")
                            nameBuilder.append(data.showValue()).append(",")
                        }
                    }
                    model.groupCode = codeBuilder.substring(0, codeBuilder.length - 1)
                    model.groupName = nameBuilder.substring(0, nameBuilder.length - 1)
                    view?.findViewById<AppCompatTextView>(R.id.tv_search_group)?.text = model.groupName
                }
            })
            if (!selector.isAdded) {
                selector.show(childFragmentManager, "show")
            }
        }
    }

    /**
     * Only the first returned item is used. An empty result keeps the previously chosen branch and
     * label.
     */
    private fun selectBranch() {
        if (branch.isNotEmpty()) {
            selector.setSelectMode(0)
            for (item in branch) {
                item.isSelected = false
            }
            selector.setItemModels(branch)
            selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                    if (list.isNotEmpty()) {
                        val data = list[0].data
                        model.branchCode = data.paramValue()
                        model.branchName = data.showValue()
                        view?.findViewById<AppCompatTextView>(R.id.tv_search_branch)?.text = model.branchName
                    }
                }
            })
            if (!selector.isAdded) {
                selector.show(childFragmentManager, "show")
            }
        }
    }

    private fun selectUser() {
        // The fragment itself starts the request, so the result with request code 10 comes back to
        // this fragment's onActivityResult.
        IntentHelper.selectContact(this, UIContact.USE_TYPE_CHOOSE, 10)

    }

    private fun submit() {
        // Branch is the only required criterion. The alert's lambda does nothing, so the dialog
        // stays open for another try.
        if (TextUtils.isEmpty(model.branchCode)) {
            AlertDialogUtils.showAlert(requireContext(), "客户编号不能为空") {}
            return
        }
        // Any criterion still null is sent as an empty string, so the listener always receives all
        // four keys.
        val map = mutableMapOf<String, String>(
                "distrCode" to (model.distCode ?: ""),
                "groupCode" to (model.groupCode ?: ""),
                "branchCode" to (model.branchCode ?: ""),
                "userId" to (model.userId ?: "")
        )
        listener?.doSearch(map)
        // Dismisses only after doSearch returns, so the listener runs while the dialog is still
        // attached.
        dismiss()
    }

    /**
     * Retries each list that is still empty every time the dialog starts, so a failed load gets
     * another chance on the next showing.
     */
    override fun onStart() {
        super.onStart()
        if (dist.isEmpty()) getDistrictCodes()
        if (group.isEmpty()) getGroupInfo()
        if (branch.isEmpty()) getShopInfo()
        // Refreshes the labels from model, since the view may be new while the fragment instance
        // and its model are reused.
        view?.findViewById<AppCompatTextView>(R.id.tv_search_dist)?.text = model.distName ?: ""
        view?.findViewById<AppCompatTextView>(R.id.tv_search_group)?.text = model.groupName ?: ""
        view?.findViewById<AppCompatTextView>(R.id.tv_search_branch)?.text = model.branchName ?: ""
        view?.findViewById<AppCompatTextView>(R.id.tv_search_user_code)?.text = model.username ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled results and any request code other than the 10 used in selectUser.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            val list = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
            if (list != null && list.isNotEmpty()) {
                // Only the first returned contact ID is used, and it is looked up in the local
                // database to get the user's ID and display name.
                val user = DBHelper.instance().getUserInfo(list[0])
                model.userId = user.userId
                model.username = user.cName
                view?.findViewById<AppCompatTextView>(R.id.tv_search_user_code)?.text = model.username
            }
        }
    }
}
