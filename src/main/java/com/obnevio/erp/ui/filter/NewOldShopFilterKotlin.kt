/*
 * Builds a search filter of eighteen inputs and turns the user's choices into request parameters.
 * initFilter adds every input to mFilters in a fixed order and stores each position in an index
 * field. getSearchParams reads the inputs back through those indices, so it depends on initFilter
 * having run first. onStart fetches any option lists that are still empty, rebuilds the two
 * hard-coded lists, and loads the shop brand type options in the background. An empty selection on
 * some fields falls back to a whole-list string or a default code.
 */
package com.obnevio.erp.ui.filter

import android.text.TextUtils
import android.view.ViewGroup
import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.util.Date
import java.util.HashMap

/**
 * Supplies only the standard filter inputs and adds no custom views.
 */
class NewOldShopFilterKotlin: BaseUIFilter()
{
    /**
     * Returning null here and leaving bindCustomFilterData empty means no custom view holder is
     * created or bound.
     */
    override fun createCustomFilterView(parent: ViewGroup, viewType: Int): BindableViewHolder<*>?
    {
        return null
    }

    override fun bindCustomFilterData(holder: BindableViewHolder<*>, position: Int)
    {
    }

    /**
     * Each index field below holds the position of one input in mFilters, which is set in
     * initFilter. getSearchParams casts the entry at that position to InputItemModel, so an index
     * and the order of additions must agree.
     */
    private var startTimeIndex: Int = 0
    private var endTimeIndex: Int = 0
    private var yearIndex: Int = 0
    private var seasonIndex: Int = 0
    private var institutionIndex: Int = 0
    private var groupIndex: Int = 0
    private var productTypeIndex: Int = 0
    private var stockIndex: Int = 0
    private var searchTypeIndex: Int = 0
    private var newOldIndex: Int = 0
    private var startShopIndex: Int = 0
    private var brandIndex: Int = 0
    private var shopIndex: Int = 0
    private var searchClosIndex: Int = 0
    private var synchronismStockIndex: Int = 0
    private var isConcernIndex: Int = 0
    private var branchNameIndex: Int = 0
    private var branchPingPMTypeIndex: Int = 0
    /**
     * Starts empty and is filled in place on the UI thread by getBranchPingPMType.
     */
    private var branchPingPMTypeInfo = ArrayList<SelectorItemModel<*>>()

    override fun initFilter() {
        // Clearing first means a repeated call rebuilds the list from position 0, so the
        // hard-coded indices stay correct and no entries are duplicated.
        mFilters.clear()
        // The date inputs start at the current time.
        mFilters.add(InputItemModel(4, getString(R.string.holderStart), Date(), 5))
        startTimeIndex = 0
        mFilters.add(InputItemModel(4, getString(R.string.holderEnd), Date(), 5))
        endTimeIndex = 1
        // The index is set before the add, but it still matches: two inputs are already in the
        // list, so this one lands at position 2.
        val InstitutionInput = InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5)
        institutionIndex = 2
        InstitutionInput.isMultiSelect = true
        InstitutionInput.datas = instituteInfo
        mFilters.add(InstitutionInput)

        val groupModel = InputItemModel(3, getString(R.string.holderSelectGroup), null, 5)
        groupIndex = 3
        groupModel.isMultiSelect = true
        groupModel.datas = groupsInfo
        mFilters.add(groupModel)

        val productTypeModel1 = InputItemModel(3, getString(R.string.holderCustomerNum), null, 5)
        productTypeIndex = 4
        productTypeModel1.datas = customers
        mFilters.add(productTypeModel1)
        mFilters.add(InputItemModel(2, getString(R.string.holderSeaarchClose), false, 5))
        searchClosIndex = 5
        mFilters.add(InputItemModel(0, getString(R.string.holderProductNum), null, 5))
        stockIndex = 6
        mFilters.add(InputItemModel(0, getString(R.string.holderSamePeriodProductNum), null, 5))
        synchronismStockIndex = 7

        val searchTypeModel = InputItemModel(3, getString(R.string.holderSearchType), null, 5)
        searchTypeModel.datas = shopTypeInfo
        searchTypeIndex = 8
        mFilters.add(searchTypeModel)

        val newOldModel = InputItemModel(3, getString(R.string.holderNewOld), null, 5)
        newOldModel.datas = shopWayInfo
        newOldIndex = 9
        mFilters.add(newOldModel)
        mFilters.add(InputItemModel(4, getString(R.string.holderStartShop), Date(), 5))
        startShopIndex = 10

        val brandInputModel = InputItemModel(3, getString(R.string.holderBrand), null, 5)
        brandIndex = 11
        brandInputModel.isMultiSelect = true
        brandInputModel.datas = brandInfo
        mFilters.add(brandInputModel)

        val shopModel = InputItemModel(3, getString(R.string.holderShop), null, 5)
        shopIndex = 12
        shopModel.datas = shopInfo
        mFilters.add(shopModel)

        // Starts unchecked (false), so IsConcern carries false until the user checks it.
        val concernModel = InputItemModel(2, "是否关注", false, 5)
        isConcernIndex = 13
        mFilters.add(concernModel)

        val branchPingPMTypeModel = InputItemModel(3, "店铺品牌类型", null, 5)
        branchPingPMTypeIndex = 14
        branchPingPMTypeModel.datas = branchPingPMTypeInfo
        mFilters.add(branchPingPMTypeModel)

        // Starts as an empty string, so BranchName is sent as "" when the user types nothing.
        val branchNameInputModel = InputItemModel(0, "客户名称", "", 5)
        branchNameIndex = 15
        mFilters.add(branchNameInputModel)

        val yearModel = InputItemModel(3, getString(R.string.holderYear), null, 5)
        // Year and quarter are single-select, unlike institution, group and brand.
        yearModel.isMultiSelect = false
        yearModel.datas = yearInfo
        yearIndex = 16
        mFilters.add(yearModel)

        val seasonModel = InputItemModel(3, "季度", null, 5)
        seasonModel.isMultiSelect = false
        seasonModel.datas = quarterInfo
        seasonIndex = 17
        mFilters.add(seasonModel)
    }

    override fun getSearchParams(): HashMap<String, Any> {
        val paramsData = HashMap<String, Any>()
        // An empty brand selection is replaced by listToSTring of the full brandInfo list, so the
        // request covers every loaded brand instead of none.
        paramsData["PingPCode"] = if (TextUtils.isEmpty((mFilters[brandIndex] as InputItemModel).paramsValue))
        {
            listToSTring(brandInfo)
        } else (mFilters[brandIndex] as InputItemModel).paramsValue
        paramsData["BeginDate"] = (mFilters[startTimeIndex] as InputItemModel).paramsValue
        paramsData["EndDate"] = (mFilters[endTimeIndex] as InputItemModel).paramsValue
        // Institution and group check with equality to "", not TextUtils.isEmpty, so only an
        // exactly empty string triggers the whole-list fallback.
        paramsData["DistrCode"] = if ("" == (mFilters[institutionIndex] as InputItemModel).paramsValue) listToSTring(instituteInfo) else (mFilters[institutionIndex] as InputItemModel).paramsValue
        paramsData["GroupCode"] =if ("" == (mFilters[groupIndex] as InputItemModel).paramsValue) listToSTring(groupsInfo) else   (mFilters[groupIndex] as InputItemModel).paramsValue
        paramsData["BranchCode"] = (mFilters[productTypeIndex] as InputItemModel).paramsValue
        paramsData["ProductCode"] = (mFilters[stockIndex] as InputItemModel).paramsValue
        // An empty choice sends "0", the code of the first entry that parseSearchLX builds.
        paramsData["SelectType"] = if ("" == (mFilters[searchTypeIndex] as InputItemModel).paramsValue) "0" else (mFilters[searchTypeIndex] as InputItemModel).paramsValue
        // Defaults to "0", which is the first entry that parseNewOld builds.
        paramsData["IsOldPos"] = if ("" == (mFilters[newOldIndex] as InputItemModel).paramsValue) "0" else (mFilters[newOldIndex] as InputItemModel).paramsValue
        paramsData["ShopDate"] = (mFilters[startShopIndex] as InputItemModel).paramsValue
        paramsData["DisableShop"] = (mFilters[searchClosIndex] as InputItemModel).paramsValue
        paramsData["ShopType"] = (mFilters[shopIndex] as InputItemModel).paramsValue
        paramsData["TQProductCode"] = (mFilters[synchronismStockIndex] as InputItemModel).paramsValue//同期品账
        paramsData["IsConcern"] = (mFilters[isConcernIndex] as InputItemModel).paramsValue
        paramsData["BranchName"] = (mFilters[branchNameIndex] as InputItemModel).paramsValue
        // Unlike brand, year and quarter, an empty shop brand type selection is sent as "" and is
        // not expanded to the full option list.
        paramsData["BranchPingPMType"] =if (TextUtils.isEmpty((mFilters[branchPingPMTypeIndex] as InputItemModel).paramsValue)) "" else (mFilters[branchPingPMTypeIndex] as InputItemModel).paramsValue
        // Year and quarter fall back to the full loaded lists the same way brand does.
        paramsData["YearCode"] = if (TextUtils.isEmpty((mFilters[yearIndex] as InputItemModel).paramsValue)) listToSTring(yearInfo) else (mFilters[yearIndex] as InputItemModel).paramsValue
        paramsData["QuarterCode"] = if (TextUtils.isEmpty((mFilters[seasonIndex] as InputItemModel).paramsValue)) listToSTring(quarterInfo) else (mFilters[seasonIndex] as InputItemModel).paramsValue

        return paramsData
    }

    override fun onStart() {
        super.onStart()

        // Each loader runs only while its list is empty, so a filter that is shown again does not
        // fetch again.
        if (customers.size == 0) {
            getCustomersInfo()
        }
        if (groupsInfo.size == 0) {
            getGroupInfo()
        }
        if (instituteInfo.size == 0) {
            getDistrictCodes()
        }

        if (brandInfo.size == 0) {
            getBrandInfo()
        }

        if (shopInfo.size == 0) {
            getShopInfo()
        }
        if (yearInfo.isEmpty()) {
            getYearInfo()
        }
        if (quarterInfo.isEmpty()) {
            getQuarterInfo()
        }

        // These two are always rebuilt, and because each one clears its list first, repeated
        // starts do not duplicate entries.
        parseSearchLX()
        parseNewOld()
        if (branchPingPMTypeInfo.isEmpty())
        {
            getBranchPingPMType()
        }
    }

    private fun getBranchPingPMType() {
        val params = HashMap<String, Any>()
        // Asks SysWebService for app control info. The control type and extra string are fixed
        // request values.
        params["controlType"] = 24
        params["extraStr"] = "0060"
        val reqParams = HashMap<String, Any>()
        reqParams["OpType"] = "SearchAppControlInfo"
        reqParams["Data"] = JSONObject(params)
        // The request runs on a background thread, so onStart returns before the options arrive.
        doAsync {
            try {
                val res = DataProvider.requestData("SysWebService.ashx", mapOf("params" to JSONObject(reqParams)))
                // When the response code is non-zero, nothing is logged and the list keeps
                // whatever it held before.
                if (res.code == 0) {
                    // Expects the payload to be a JSON object whose Rows array holds one object
                    // per option.
                    val data=JSONObject(res.data).getJSONArray("Rows")
                    val rows = ArrayList<SelectorItemModel<*>>()
                    for (i in 0 until data.length()){
                        val item=data.getJSONObject(i)
                        // getString throws if Code or Name is missing, which aborts the loop and
                        // leaves the list with its previous entries.
                        val code=item.getString("Code")
                        val name=item.getString("Name")
                        val model = SelectorItemModel<SelectableItem>(
                                CodeNamePair(code, name),
                                false
                        )
                        rows.add(model)
                    }
                    // The shared list is changed only on the UI thread. It is cleared and
                    // refilled, not reassigned, so the object given to the input in initFilter is
                    // still the same instance.
                    uiThread {
                        branchPingPMTypeInfo.clear()
                        branchPingPMTypeInfo.addAll(rows)
                    }
                }
            } catch (e: Exception) {
                // Network and JSON failures are only printed, and the option list keeps its
                // previous entries.
                e.printStackTrace()
            }
        }
    }

    /**
     * 查询类型
     */
    private fun parseSearchLX() {
        // Builds the fixed search type options with codes "0" to "4". The code of the chosen
        // option is what SelectType receives.
        shopTypeInfo.clear()

        shopTypeInfo.add(SelectorItemModel(ShopType("0", "办事处"), false))
        shopTypeInfo.add(SelectorItemModel(ShopType("1", "店铺"), false))
        shopTypeInfo.add(SelectorItemModel(ShopType("2", "总代"), false))
        shopTypeInfo.add(SelectorItemModel(ShopType("3", "品牌"), false))
        shopTypeInfo.add(SelectorItemModel(ShopType("4", "特许汇总"), false))
    }

    /**
     * 是否新老店
     */
    private fun parseNewOld() {

        // Builds the fixed new or old shop options. The code "0" is listed first and matches the
        // IsOldPos default in getSearchParams.
        shopWayInfo.clear()
        shopWayInfo.add(SelectorItemModel(ShopType("0", "全部"), false))
        shopWayInfo.add(SelectorItemModel(ShopType("1", "老店"), false))
        shopWayInfo.add(SelectorItemModel(ShopType("2", "新店"), false))
    }
}
