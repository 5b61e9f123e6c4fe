/*
 * Builds a seven-field search filter and turns the user's choices into request parameters. onStart
 * fills any empty option list, and initFilter places one selector per list into mFilters at fixed
 * positions, which it records in the index fields. getSearchParams reads each selector's
 * paramsValue back through those indexes and substitutes a default when the value is blank. The
 * designer options are fetched in the background, and getDesigner refills designerInfo in place
 * rather than assigning a new list.
 */
package com.obnevio.erp.ui.information.planning

import android.text.TextUtils
import android.view.ViewGroup
import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Calendar

class FilterPlanning : BaseUIFilter() {

    /**
     * Unlike the other option lists used below, this class declares this one itself, and only
     * getDesigner fills it.
     */
    private var designerInfo = ArrayList<SelectorItemModel<*>>()

    /**
     * These stay -1 until initFilter runs, so getSearchParams needs initFilter to have been called
     * first.
     */
    private var indexYear = -1
    private var indexQuarter = -1
    private var indexBrand = -1
    private var indexSeries = -1
    private var indexColor = -1
    private var indexBand = -1
    private var indexDesigner = -1


    override fun onStart() {
        super.onStart()
        // Each list is requested only while it is empty, so a list that is already filled is not
        // fetched again.
        if (yearInfo.isEmpty()) getYearInfo()
        if (quarterInfo.isEmpty()) getQuarterInfo()
        if (brandInfo.isEmpty()) getBrandInfo()
        if (seriesInfo.isEmpty()) getSeriesInfo()
        if (colorInfo.isEmpty()) getColorInfo()
        if (bandInfo.isEmpty()) getBandInfo()
        if (designerInfo.isEmpty()) getDesigner()
    }


    override fun initFilter() {
        // Clearing first stops a repeated call from appending a second set of selectors. Each
        // index is set to the position of the add that follows it, so the two must change
        // together.
        mFilters.clear()

        indexYear = 0
        mFilters.add(InputItemModel(3, "年份", null, 5).apply { datas = yearInfo })
        indexQuarter = 1
        mFilters.add(InputItemModel(3, "季度", null, 5).apply { datas = quarterInfo })
        indexBrand = 2
        mFilters.add(InputItemModel(3, "品牌", null, 5).apply { datas = brandInfo })
        indexSeries = 3
        mFilters.add(InputItemModel(3, "系列", null, 5).apply { datas = seriesInfo })
        indexColor = 4
        mFilters.add(InputItemModel(3, "色系", null, 5).apply { datas = colorInfo })
        indexBand = 5
        mFilters.add(InputItemModel(3, "波段", null, 5).apply { datas = bandInfo })
        indexDesigner = 6
        mFilters.add(InputItemModel(3, "设计师", null, 5).apply { datas = designerInfo })

    }

    /**
     * A blank selection falls back to a default. Year uses the current calendar year, Brand uses
     * every brand option joined by listToSTring, and the other fields send an empty string.
     */
    override fun getSearchParams(): HashMap<String, Any> {

        // Year is an Int when it comes from Calendar and the selector's string otherwise, which is
        // why the map holds Any.
        val year = (mFilters[indexYear] as InputItemModel).let {
            if (TextUtils.isEmpty(it.paramsValue)) {
                Calendar.getInstance().get(Calendar.YEAR)
            } else {
                it.paramsValue
            }
        }

        val quarter = (mFilters[indexQuarter] as InputItemModel).let {
            if (TextUtils.isEmpty(it.paramsValue)) {
                ""
            } else {
                it.paramsValue
            }
        }

        val brand = (mFilters[indexBrand] as InputItemModel).let {
            if (TextUtils.isEmpty(it.paramsValue)) {
                // With no brand chosen, the search covers the whole loaded brand list rather than
                // none.
                listToSTring(brandInfo)
            } else {
                it.paramsValue
            }
        }

        val series = (mFilters[indexSeries] as InputItemModel).let {
            if (TextUtils.isEmpty(it.paramsValue)) {
                ""
            } else {
                it.paramsValue
            }
        }

        val colorSys = (mFilters[indexColor] as InputItemModel).let {
            if (TextUtils.isEmpty(it.paramsValue)) {
                ""
            } else {
                it.paramsValue
            }
        }

        val boDuanID = (mFilters[indexBand] as InputItemModel).let {
            if (TextUtils.isEmpty(it.paramsValue)) {
                ""
            } else {
                it.paramsValue
            }
        }

        val designer = (mFilters[indexDesigner] as InputItemModel).let {
            if (TextUtils.isEmpty(it.paramsValue)) {
                ""
            } else {
                it.paramsValue
            }
        }

        return hashMapOf(
                "Year" to year,
                "Quarter" to quarter,
                "BrandGroupCode" to brand,
                "SeriesCode" to series,
                "ColorSys" to colorSys,
                "BoDuanId" to boDuanID,
                "Designer" to designer
        )
    }


    /**
     * Sends params as {"OpType":"SearchAppControlInfo","Data":{"controlType":23}} to
     * SysWebService.ashx.
     */
    private fun getDesigner() {
        HashMap<String, Any>().apply { put("controlType", 23) }.let {
            HashMap<String, Any>().apply {
                put("OpType", "SearchAppControlInfo")
                put("Data", org.json.JSONObject(it))
            }.let {
                org.json.JSONObject(it)
            }
        }.let {
            doAsync {
                try {
                    val res = DataProvider.requestData("SysWebService.ashx", mapOf("params" to it))
                    // Any response code other than 0, or any exception thrown while parsing,
                    // leaves designerInfo as it was.
                    if (res.code == 0) {
                        val jsonArray = org.json.JSONObject(res.data).getJSONArray("Rows")
                        val rows = ArrayList<SelectorItemModel<*>>()
                        for (i in 0 until jsonArray.length()) {
                            jsonArray.getJSONObject(i).let {
                                it.getString("Code") to it.getString("Name")
                            }.let {
                                // Each row's Code and Name become one unselected option.
                                SelectorItemModel<CodeNamePair>(CodeNamePair(it.first, it.second), false).apply {
                                    rows.add(this)
                                }
                            }
                        }
                        // The list is cleared and refilled on the UI thread in a single step, so
                        // that thread never sees it partly built.
                        uiThread {
                            designerInfo.clear()
                            designerInfo.addAll(rows)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Every filter here is a standard InputItemModel, so there is no custom view to bind.
     */
    override fun bindCustomFilterData(holder: BindableViewHolder<*>?, position: Int) {
    }

    /**
     * Returning null means this filter builds no custom view.
     */
    override fun createCustomFilterView(parent: ViewGroup?, viewType: Int): BindableViewHolder<*>? {
        return null
    }

}
