/*
 * Builds the filter controls for a table screen and keeps related filters in step with each other:
 * a branch filter, region and group filters that depend on the branch, and a city filter that
 * depends on the province filter. filterItem creates a button for each known parameter name, and
 * each click opens a ParamsChooserFragment. The chosen items are stored in the shared
 * selectedFilterMap, and the lists the choosers may offer are kept in selectorFilterMap. Picking a
 * branch reloads the region and group options, and picking a province narrows the city list. The
 * lateinit filters and buttons are only set when filterItem builds the matching parameter, so
 * those controls must be built before any callback that reads them runs.
 */
package com.obnevio.erp.ui

import android.view.View
import android.widget.Button
import com.obnevio.erp.model.ParamItem
import com.obnevio.erp.model.TableFilterParam
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.repository.getParamInfo
import com.yx.common.vo.UserInfo

/**
 * Takes over creating the items for five parameter names and hands every other name to the
 * superclass.
 */
class WeatherTable : SimpleTableDataFilter() {
    private lateinit var customItemView: Button
    private lateinit var cityFilter: TableFilterParam
    private lateinit var cityItemView: Button
    private lateinit var proviceFilter: TableFilterParam
    private lateinit var groupItemView: Button
    private lateinit var regionItemView: Button
    private lateinit var provinceItemView: Button
    private lateinit var customFilter: TableFilterParam
    private lateinit var regionFilter: TableFilterParam
    private lateinit var groupFilter: TableFilterParam
    /**
     * Holds the full city list from the one-time "GetCity" load; the province callback filters it
     * but never changes it.
     */
    val cityInfo = ArrayList<ParamItem>()
    /**
     * Holds the cities the City chooser offers. The same list object is passed to the chooser and
     * put in selectorFilterMap, so it is cleared and refilled in place rather than replaced.
     */
    val tempCityInfo = ArrayList<ParamItem>()
    override fun filterItem(filter: TableFilterParam): View? {
        when (filter.paramName) {
            "BranchId" -> {
                customFilter = filter
                // The cast assumes buildSelectableItem returns a Button for these parameter names,
                // and it throws otherwise.
                val button = buildSelectableItem(filter) as Button
                button.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        ParamsChooserFragment.instanceOf(filter.paramOpType, { result: List<ParamItem> ->
                            selectedFilterMap[filter.paramName] = result
                            // Labels the button with the chosen values joined by commas after the
                            // prefix. For example, prefix "Branch: " with values A and B gives
                            // "Branch: A,B"; an empty choice shows the hint instead.
                            val string = result.joinToString(",") {
                                it.value
                            }
                            button.text = if (string.isEmpty()) filter.hint else (filter.prefix + string)
                            // Uses the code of the first selected branch, or the current user's
                            // branch code when none is picked. The !! throws if there is no
                            // current user.
                            var branchId = ""
                            val branchs = selectedFilterMap["BranchId"] as List<ParamItem>?
                            if (branchs != null && branchs.isNotEmpty()) {
                                branchId = branchs[0].codeValue
                            }
                            if (branchId.isEmpty()) {
                                branchId = UserInfo.current(context)!!.branchCode
                            }
                            // Both reloads read the lateinit region and group filters and buttons,
                            // so the BranchCategory and Group items must already have been built
                            // by the time a branch is chosen.
                            reloadRegionFilterParamData(branchId)
                            reloadGroupFilterParamData(branchId)
                        }).show(childFragmentManager, null)
                    }
                })
                customItemView = button
                return button
            }
            "BranchCategory" -> {
                regionFilter = filter
                val button = buildSelectableItem(filter) as Button
                button.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {

                        // Works out the branch before opening the chooser, so the region options
                        // follow the branch picked most recently.
                        var branchId = ""
                        val branchs = selectedFilterMap["BranchId"] as List<ParamItem>?
                        if (branchs != null && branchs.isNotEmpty()) {
                            branchId = branchs[0].codeValue
                        }
                        if (branchId.isEmpty()) {
                            branchId = UserInfo.current(context)!!.branchCode
                        }
                        // Passes 1 and the branch code so the chooser's options depend on the
                        // branch. The Group item below does the same.
                        ParamsChooserFragment.instanceOf(filter.paramOpType, { result: List<ParamItem> ->
                            selectedFilterMap[filter.paramName] = result
                            val string = result.joinToString(",") {
                                it.value
                            }
                            button.text = if (string.isEmpty()) filter.hint else (filter.prefix + string)
                        }, 1,
                                branchCode = branchId).show(childFragmentManager, null)
                    }
                })
                regionItemView = button
                return button
            }
            "Group" -> {
                groupFilter = filter
                val button = buildSelectableItem(filter) as Button
                button.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        var branchId = ""
                        val branchs = selectedFilterMap["BranchId"] as List<ParamItem>?
                        if (branchs != null && branchs.isNotEmpty()) {
                            branchId = branchs[0].codeValue
                        }
                        if (branchId.isEmpty()) {
                            branchId = UserInfo.current(context)!!.branchCode
                        }
                        ParamsChooserFragment.instanceOf(filter.paramOpType, { result: List<ParamItem> ->
                            selectedFilterMap[filter.paramName] = result
                            val string = result.joinToString(",") {
                                it.value
                            }
                            button.text = if (string.isEmpty()) filter.hint else (filter.prefix + string)
                        },
                                1,
                                branchCode = branchId).show(childFragmentManager, null)
                    }
                })
                groupItemView = button
                return button
            }
            "City" -> {
                cityFilter = filter
                val button = buildSelectableItem(filter) as Button
                button.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Offers only tempCityInfo, so the choices are whatever the latest
                        // province selection or city load left in it.
                        ParamsChooserFragment.instanceOf(filter.paramOpType, { result: List<ParamItem> ->
                            selectedFilterMap[filter.paramName] = result
                            val string = result.joinToString(",") {
                                it.value
                            }
                            button.text = if (string.isEmpty()) filter.hint else (filter.prefix + string)
                            // Copies the display value into codeValue on the first chosen item
                            // only; any other items keep their own codes.
                            if (result.isNotEmpty()) result[0].codeValue = result[0].value
                        }, paramInfoList = tempCityInfo).show(childFragmentManager, null)
                    }
                })
                // Loads the cities only when the list is empty, so building this item again does
                // not fetch them a second time.
                if (cityInfo.isEmpty()) {
                    loadCityInfo()
                }
                cityItemView = button
                return button
            }
            "Provience" -> {
                proviceFilter = filter
                val button = buildSelectableItem(filter) as Button
                button.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        ParamsChooserFragment.instanceOf(filter.paramOpType, { result: List<ParamItem> ->
                            selectedFilterMap[filter.paramName] = result
                            val string = result.joinToString(",") {
                                it.value
                            }
                            // Joins the selected province ids, and cities are kept only when attr2
                            // equals this whole string. For example, one province with id "12"
                            // gives "12" and keeps the cities whose attr2 is "12".
                            val idStr = result.joinToString(",") {
                                it.id
                            }
                            button.text = if (string.isEmpty()) filter.hint else (filter.prefix + string)
                            //Provience条件改变，重置City数据
                            val cityItems = cityInfo.filter {
                                it.attr2 == idStr
                            }
                            tempCityInfo.clear()
                            tempCityInfo.addAll(cityItems)
                            // Publishes the narrowed list under "City". This reads the lateinit
                            // cityFilter and cityItemView, so the City item must be built first.
                            selectorFilterMap["City"] = tempCityInfo
                            // Preselects the first matching city and updates its label. When
                            // nothing matches, the previous city selection stays in
                            // selectedFilterMap.
                            if (tempCityInfo.isNotEmpty()) {
                                val it = tempCityInfo[0]
                                selectedFilterMap[cityFilter.paramName] = listOf(it)
                                cityItemView.text = cityFilter.prefix + it.value
                            }
                            selectedFilterMap[filter.paramName] = result
                            if (result.isNotEmpty()) result[0].codeValue = result[0].value
                        }).show(childFragmentManager, null)
                    }
                })
                provinceItemView = button
                return button
            }
        }
        // Any other parameter name falls back to the default item the superclass builds.
        return super.filterItem(filter)
    }

    /**
     * Loads cities for the current user's branch and observes the result with this table as the
     * lifecycle owner.
     */
    private fun loadCityInfo() {
        getParamInfo("GetCity", UserInfo.current(context)!!.branchCode).observe(this@WeatherTable, { result: RepoResult<List<ParamItem>>? ->
            if (result == null || !result.isSuccess) return@observe
            val cityItems = result.data ?: emptyList()
            cityInfo.clear()
            cityInfo.addAll(cityItems)
            // If a province was picked before the load finished, it rebuilds the offered cities
            // from the first province's id so the chooser stays consistent.
            val provinceItems = selectedFilterMap["Provience"] as List<ParamItem>? ?: emptyList<ParamItem>()
            if (provinceItems.isNotEmpty()) {
                tempCityInfo.clear()
                tempCityInfo.addAll(cityInfo.filter {
                    it.attr2 == provinceItems[0].id
                })
            }
        })
    }

    /**
     * Loads the region options for the given branch. On success they become the selectable list,
     * and the first one is preselected and shown on the button.
     */
    fun reloadRegionFilterParamData(branchId: String) {
        getParamInfo(regionFilter.paramOpType, branchId).observe(this@WeatherTable, { result: RepoResult<List<ParamItem>>? ->
            if (result != null && result.isSuccess) {
                val items = result.data ?: emptyList()
                // On success the options are replaced even when the list is empty, but the
                // selection and label change only when at least one item came back.
                selectorFilterMap[regionFilter.paramName] = items
                if (items.isNotEmpty()) {
                    selectedFilterMap[regionFilter.paramName] = listOf(items[0])
                    regionItemView.text = regionFilter.prefix + items[0].value
                }
            }
        })
    }

    /**
     * Does the same as the region reload for the group filter, using groupFilter's op type and
     * writing to groupItemView.
     */
    fun reloadGroupFilterParamData(branchId: String) {
        getParamInfo(groupFilter.paramOpType, branchId).observe(this@WeatherTable, { result: RepoResult<List<ParamItem>>? ->
            if (result != null && result.isSuccess) {
                val items = result.data ?: emptyList()
                selectorFilterMap[groupFilter.paramName] = items
                if (items.isNotEmpty()) {
                    selectedFilterMap[groupFilter.paramName] = listOf(items[0])
                    groupItemView.text = groupFilter.prefix + items[0].value
                }
            }
        })
    }
}
