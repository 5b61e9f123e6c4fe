/*
 * Builds filter buttons for a table, customizing three filters whose option lists depend on a
 * branch. filterItem creates buttons for BranchID, CustRegion and CustGroup, keeps the region and
 * group filters and buttons, and hands every other filter to the base class. Picking branches
 * reloads the region and group options for that branch and preselects the first of each. Region
 * and group dialogs open for the branch resolved from the BranchID selection, falling back to the
 * user's own branch. Options and selections live in the inherited selectorFilterMap and
 * selectedFilterMap, keyed by parameter name.
 */
package com.obnevio.erp.ui

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.obnevio.erp.model.TableFilterParam
import com.obnevio.erp.repository.getParamInfo
import com.yx.common.vo.UserInfo

/**
 * 自动补货
 *
 */
class AutoBuOrderTable : SimpleTableDataFilter() {
    private var customItemView: Button? = null
    /**
     * Set only when filterItem handles CustRegion; reloadRegionFilterParamData reads it, so that
     * reload must not run before the button is built.
     */
    private lateinit var regionFilter: TableFilterParam
    private lateinit var regionItemView: Button
    private lateinit var groupFilter: TableFilterParam
    private lateinit var groupItemView: Button
    private var customFilter: TableFilterParam? = null

    /**
     * Fetches region options for branchId and, on a successful result, replaces the region options
     * in selectorFilterMap; a null or failed result changes nothing.
     */
    fun reloadRegionFilterParamData(branchId: String) {
        getParamInfo(regionFilter.paramOpType, branchId)
            .observe(this, Observer { t ->
                if (t != null && t.isSuccess) {
                    val list =
                        t.data ?: listOf()
                    selectorFilterMap[regionFilter.paramName] = list
                    // An empty list clears the options but keeps the old selection and label;
                    // otherwise the first option becomes the only selection, e.g. options [North,
                    // South] select North and the button reads prefix + North.
                    if (list.isNotEmpty()) {
                        val item = list[0]
                        selectedFilterMap[regionFilter.paramName] = listOf(item)
                        regionItemView.text = "${regionFilter.prefix}${item.value}"
                    }
                }
            })
    }

    /**
     * Same flow as the region reload, applied to the group filter; groupFilter and groupItemView
     * must already be set by filterItem.
     */
    fun reloadGroupFilterParamData(branchId: String) {
        getParamInfo(groupFilter.paramOpType, branchId)
            .observe(this, Observer { t ->
                if (t != null && t.isSuccess) {
                    val list =
                        t.data ?: listOf()
                    selectorFilterMap[groupFilter.paramName] = list
                    if (list.isNotEmpty()) {
                        val item = list[0]
                        selectedFilterMap[groupFilter.paramName] = listOf(item)
                        groupItemView.text = "${groupFilter.prefix}${item.value}"
                    }
                }
            })
    }

    override fun filterItem(filter: TableFilterParam): View? {
        when (filter.paramName) {
            "BranchID" -> {
                customFilter = filter
                val button = buildSelectableItem(filter) as Button
                button.setOnClickListener {
                    // The callback saves the chosen branches, updates the label, then reloads
                    // region and group options for the resolved branch.
                    val fragment = ParamsChooserFragment.instanceOf(filter.paramOpType, { list ->
                        selectedFilterMap[filter.paramName] = list
                        val value = list.joinToString(separator = ",") { it.value }
                        // Values are comma-joined, so choosing A and B shows prefix + A,B; an
                        // empty selection shows the hint instead.
                        button.text = if (value.isEmpty()) filter.hint else "${filter.prefix}${value}"
                        // Only the first selected branch's codeValue is used; with nothing
                        // selected or an empty code, the current user's branchCode is taken.
                        var branchId = ""
                        val tempList = selectedFilterMap["BranchID"]
                        if (tempList != null && tempList.isNotEmpty()) {
                            branchId = tempList[0].codeValue
                        }
                        if (branchId.isEmpty()) {
                            val currentUser = UserInfo.current(context)
                            branchId = currentUser.branchCode
                        }
                        // Both reloads read lateinit fields set by the CustRegion and CustGroup
                        // cases, so those buttons must have been built first.
                        reloadRegionFilterParamData(branchId)
                        reloadGroupFilterParamData(branchId)
                    })
                    fragment.show(childFragmentManager, null)
                }
                customItemView = button
                return button
            }
            "CustRegion" -> {
                regionFilter = filter
                val button = buildSelectableItem(filter) as Button
                button.setOnClickListener {
                    // The branch is resolved at tap time, so a later BranchID change applies to
                    // the next dialog.
                    var branchId = ""
                    val tempList = selectedFilterMap["BranchID"]
                    if (tempList != null && tempList.isNotEmpty()) {
                        branchId = tempList[0].codeValue
                    }
                    if (branchId.isEmpty()) {
                        val currentUser = UserInfo.current(context)
                        branchId = currentUser.branchCode
                    }
                    val fragment = ParamsChooserFragment.instanceOf(
                        filter.paramOpType,
                        { list ->
                            selectedFilterMap[filter.paramName] = list
                            val value = list.joinToString(separator = ",") { it.value }
                            button.text = if (value.isEmpty()) filter.hint else "${filter.prefix}${value}"
                        },
                        1,
                        branchCode = branchId
                    )
                    fragment.show(childFragmentManager, null)
                }
                regionItemView = button
                return button
            }
            "CustGroup" -> {
                groupFilter = filter
                val button = buildSelectableItem(filter) as Button
                button.setOnClickListener {
                    var branchId = ""
                    val tempList = selectedFilterMap["BranchID"]
                    if (tempList != null && tempList.isNotEmpty()) {
                        branchId = tempList[0].codeValue
                    }
                    if (branchId.isEmpty()) {
                        val currentUser = UserInfo.current(context)
                        branchId = currentUser.branchCode
                    }
                    val fragment = ParamsChooserFragment.instanceOf(
                        filter.paramOpType,
                        { list ->
                            selectedFilterMap[filter.paramName] = list
                            val value = list.joinToString(separator = ",") { it.value }
                            button.text = if (value.isEmpty()) filter.hint else "${filter.prefix}${value}"
                        },
                        1,
                        branchCode = branchId
                    )
                    fragment.show(childFragmentManager, null)
                }
                groupItemView = button
                return button
            }
        }
        // Any other parameter name gets the base class's item.
        return super.filterItem(filter)
    }
}
