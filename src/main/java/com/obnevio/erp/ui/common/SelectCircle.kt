/*
 * Shows the circles from the view model's flat circle-and-role list as a tree, one level at a
 * time, lets the user tick circles, and returns the ticked ones to the calling activity as JSON.
 * onStart requests the list, and the observer hands it to onCircleRoleListLoaded, which stores it,
 * resets navigation and shows the root level. loadSubCircle builds rows for the children of a
 * parent and pushes that parent on navStack, so onBackPressed can rebuild the previous level.
 * Adapter callbacks either drill into a row or change selectedCircleOrRoleList, and returnSelected
 * asks for confirmation before setting the result.
 */
package com.obnevio.erp.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CircleDetail
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.v2.viewmodel.circle.SelectCircleViewModel

import kotlinx.android.synthetic.main.select_circle_or_role.view.*

import java.util.Stack

/**
 * Lets the user browse the circle tree and pick circles, which are returned to the calling activity as JSON.
 */
class SelectCircle : AppFragment() {
    private var snackbar: Snackbar? = null
    /**
     * Full flat list from the view model; a circle's children are the circle entries whose pCode
     * equals its code.
     */
    private val circleOrRoleList: MutableList<CircleOrRole> = mutableListOf()
    /**
     * Rows of the level on screen; the adapter holds this same list, so it is changed in place and
     * never replaced.
     */
    private val circleOrRoleDetailList: MutableList<CircleDetail> = mutableListOf()
    /**
     * Current selection, seeded from EXTRA_SELECTED_DATA; entries are matched to rows by code
     * only.
     */
    private val selectedCircleOrRoleList: MutableList<CircleOrRole> = mutableListOf()
    /**
     * Scoped to the host activity, which is not available at construction, hence lazy.
     */
    private val viewModel: SelectCircleViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SelectCircleViewModel::class.java)
    }
    private val navStack = Stack<CircleDetail>()
    /**
     * Parent of the top level: code "0" picks circles whose pCode is "0", and subCount 1 lets it
     * pass the check in loadSubCircle.
     */
    private val rootCircle = CircleDetail()
    private var useType = USE_TYPE_SELECT_CIRCLE_SINGLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        rootCircle.code = "0"
        rootCircle.pCode = "0"
        rootCircle.subCount = 1
        useType = arguments!!.getInt(EXTRA_USE_TYPE, USE_TYPE_SELECT_CIRCLE_SINGLE)
        // The "[]" default gives an empty selection when the caller passes none.
        selectedCircleOrRoleList.addAll(JSON.parseArray(arguments!!.getString(EXTRA_SELECTED_DATA, "[]"), CircleOrRole::class.java))
        // A null list is treated as empty, which shows an empty root level.
        viewModel.circleAndRoleList.observe(this, Observer { onCircleRoleListLoaded(it ?: emptyList()) })
        viewModel.errorMessage.observe(this, Observer {
            snackbar?.dismiss()
            // An empty message only hides the refresh snackbar.
            if (!it.isNullOrEmpty()) Snackbar.make(requireView(), it, Snackbar.LENGTH_LONG).show()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.select_circle_or_role, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().rv_circle_role_list.layoutManager = LinearLayoutManager(context)
        requireView().rv_circle_role_list.addItemDecoration(SeparatorItemDecoration().apply {
            separatorHeight =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()
        })
        // Both callbacks receive a row position: the first drills into that row, the second
        // reports its new checked state.
        requireView().rv_circle_role_list.adapter =
                CircleOrRoleAdapter(circleOrRoleDetailList,
                    { loadSubCircle(circleOrRoleDetailList[it]) },
                    { i: Int, b: Boolean -> onItemSelectChanged(circleOrRoleDetailList[i], b) })

        requireView().btn_select.setOnClickListener {
            returnSelected()
        }
        updateSelectedInfo()
        requireView().swipe_refresh.isEnabled = false
    }

    override fun onStart() {
        super.onStart()
        // Fetches only while nothing has been loaded, so returning to this fragment keeps the
        // current data.
        if (circleOrRoleList.isEmpty()) {
            viewModel.getCircleAndRoleList()
        }
    }

    override fun onDestroy() {
        snackbar?.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // The top of the stack is the parent of the rows shown, so two pops reach the level above.
        // Example: [root, A] shows A's children; back pops A and root, and loadSubCircle(root)
        // pushes root again, giving [root]. With one entry, false lets the host handle back.
        return if (navStack.size > 1) {
            navStack.pop()
            loadSubCircle(navStack.pop())
            true
        } else {
            false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.add(0, R.integer.action_refresh, 0, R.string.action_refresh)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item != null && item.itemId == R.integer.action_refresh) {
            viewModel.getCircleAndRoleList(true)
            // This snackbar stays until onCircleRoleListLoaded or an error message dismisses it.
            snackbar = Snackbar.make(requireView(), "更新圈子...", Snackbar.LENGTH_INDEFINITE).apply { show() }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun loadSubCircle(parent: CircleDetail) {
        // A circle with no children leaves the rows and the stack unchanged, so tapping a leaf
        // does nothing.
        if (parent.subCount > 0) {
            circleOrRoleDetailList.clear()
            circleOrRoleList.forEach {
                if (it.isCircle && it.pCode == parent.code) {
                    val circle = CircleDetail(circleSubCount(it))
                    circle.id = it.id
                    circle.pId = it.pId
                    circle.gId = it.gId
                    circle.proName = it.proName
                    circle.company = it.company
                    circle.type = it.type
                    circle.rCode = it.rCode
                    circle.pCode  = it.pCode
                    circle.code = it.code
                    circle.isManagement = it.isManagement
                    circle.managementUser = it.managementUser
                    circle.index = it.index
                    circle.isComplete = it.isComplete
                    circle.createUsername = it.createUsername
                    circle.createTime = it.createTime
                    circle.selected = itemIsSelected(circle)

                    circleOrRoleDetailList.add(circle)
                }
            }
            selectChanged()
            // Pushed after the rows are built, keeping the top of the stack equal to the parent of
            // the rows shown.
            navStack.push(parent)
        }
    }

    private fun itemIsSelected(circle: CircleDetail): Boolean {
        selectedCircleOrRoleList.forEach {
            if (it.code == circle.code) {
                return true
            }
        }
        return false
    }

    /**
     * Re-derives every row's selected flag from the selection list, then redraws all rows and the
     * count label.
     */
    private fun selectChanged()
    {
        circleOrRoleDetailList.forEach {
            it.selected = false
            selectedCircleOrRoleList.forEach {s ->
                if (it.code == s.code) {
                    it.selected = true
                }
            }
        }
        requireView().rv_circle_role_list.adapter?.notifyDataSetChanged()
        updateSelectedInfo()
    }

    /**
     * Counts only direct child circles, not roles, by scanning the whole list once per call.
     */
    private fun circleSubCount(circle: CircleOrRole) : Int
    {
        var count = 0
        circleOrRoleList.forEach {
            if (it.isCircle && it.pCode == circle.code) {
                count++
            }
        }

        return count
    }

    private fun onCircleRoleListLoaded(dataList: List<CircleOrRole>) {
        circleOrRoleList.clear()
        circleOrRoleList.addAll(dataList)
        // After a reload the view returns to the top level with the stack holding only rootCircle.
        navStack.clear()
        loadSubCircle(rootCircle)
        requireView().swipe_refresh.isRefreshing = false
        snackbar?.dismiss()
    }

    private fun onItemSelectChanged(item: CircleDetail, selected: Boolean) {
        if (selected) {
            // In single mode, ticking an unselected row replaces the whole selection and redraws,
            // so the earlier tick is cleared. An already selected row falls through to the
            // duplicate check.
            if (useType == USE_TYPE_SELECT_CIRCLE_SINGLE && !item.selected) {
                selectedCircleOrRoleList.clear()
                selectedCircleOrRoleList.add(item)
                selectChanged()
                return
            }
            var has = false
            selectedCircleOrRoleList.forEach {
                if (item.code == it.code) {
                    has = true
                    // This skips only to the next element; the scan goes on, but has stays true.
                    return@forEach
                }
            }
            if (!has) {
                selectedCircleOrRoleList.add(item)
            }
        } else {
            // The break right after remove is needed, since continuing this loop over a list just
            // changed would throw ConcurrentModificationException. Only the first entry with a
            // matching code is removed.
            for (role in selectedCircleOrRoleList) {
                if (item.code == role.code) {
                    selectedCircleOrRoleList.remove(role)
                    break
                }
            }
        }
        // Rows are not redrawn here; only the count label changes.
        updateSelectedInfo()
    }

    private fun updateSelectedInfo() {
        requireView().btn_select.text = getString(R.string.select_count_format, selectedCircleOrRoleList.size)
    }

    private fun returnSelected() {
        // With nothing selected, a message is shown and no result is set.
        if (selectedCircleOrRoleList.isEmpty()) {
            snackbar = Snackbar.make(requireView(), R.string.error_no_circle_or_role_selected, Snackbar.LENGTH_SHORT)
                .apply { show() }
            return
        }
        val ctx = requireContext()
        AlertDialog.Builder(ctx).apply {
            // Each selected proName goes on its own line of the dialog message.
            var text = ""
            selectedCircleOrRoleList.forEach {
                text += "\n${it.proName}"
            }
            setMessage(text)
            setTitle(R.string.confirm_select_follow_circle)
            setPositiveButton(R.string.confirm) { dialog, _ ->
                val intent = Intent()
                // Uses the same key as the input extra, so the caller can pass this JSON back in
                // as the preselection.
                intent.putExtra(EXTRA_SELECTED_DATA, JSON.toJSONString(selectedCircleOrRoleList))
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
                dialog.dismiss()
            }
            setNegativeButton(R.string.reselect) {dialog, _ ->
                dialog?.dismiss()
            }
        }.show()
    }

    companion object {
        const val EXTRA_SELECTED_DATA = "com.example.EXTRA_SELECTED_DATA"
        const val EXTRA_USE_TYPE = "com.example.EXTRA_USE_TYPE"
        private val TAG = SelectCircle::class.java.simpleName
        /**
         * Only the single value is checked, so any other use type behaves as multi-select.
         */
        const val USE_TYPE_SELECT_CIRCLE_SINGLE = 1
        const val USE_TYPE_SELECT_CIRCLE_MULTI = 2
    }
}
