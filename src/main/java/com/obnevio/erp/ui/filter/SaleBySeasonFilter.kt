/*
 * Builds the filter for the sales-by-season report. onStart fills the option lists, initFilter
 * turns them into an ordered list of input items, and getSearchParams reads those items back into
 * request parameters. Each index_ field records where its item sits in mFilters. initFilter must
 * therefore run before getSearchParams, and the two methods must agree on the order of items. When
 * a selection is left empty, a default is used as the parameters are built.
 */
package com.obnevio.erp.ui.filter

import android.text.TextUtils
import android.view.ViewGroup
import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import java.util.ArrayList
import java.util.Date

class SaleBySeasonFilter : BaseUIFilter() {

    /**
     * Each index stays -1 until initFilter assigns its position. getSearchParams reads mFilters
     * through these indices, so an unassigned -1 would be out of range.
     */
    var index_branch = -1  //品牌过滤器
    var index_ins = -1  //机构过滤器
    var index_group = -1  //客户组别过滤器
    var index_cus = -1  //客户过滤器
    var index_start = -1  //开始过滤器
    var index_end = -1  //结束过滤器
    var index_searchway = -1  //查询方式
    var index_an_year = -1  //按年份
    var index_an_season = -1  //按季度
    var index_an_band = -1  //按波段
    var index_an_pl = -1  //按品类
    var index_an_brand = -1  //按品牌分布
    var index_shop = -1 //店铺类型

    /**
     * Options for the query-method selector: code "1" and code "2". The list is filled once, in
     * onStart.
     */
    private var searchWayInfo = ArrayList<SelectorItemModel<*>>()

    override fun onStart() {
        super.onStart()
        // The empty check keeps repeated onStart calls from adding the two options again.
        if (searchWayInfo.isEmpty()) {
            searchWayInfo.add(SelectorItemModel(CodeNamePair("1", "按办事处"), false))
            searchWayInfo.add(SelectorItemModel(CodeNamePair("2", "按店铺"), false))
        }
        // Each inherited list is loaded only while it is empty, so data already loaded is kept
        // when onStart runs again.
        if (brandInfo.isEmpty()) getBrandInfo()
        if (instituteInfo.isEmpty()) getDistrictCodes()
        if (groupsInfo.isEmpty()) getGroupInfo()
        if (customers.isEmpty()) getCustomersInfo()
        if (shopInfo.isEmpty()) getShopInfo()
    }

    override fun initFilter() {
        // Clearing first lets initFilter run again without duplicating items. The positions
        // assigned below then start from 0 again and match the fresh list.
        mFilters.clear()

        // Brand, institution and customer group allow several choices. The customer item that
        // follows does not set multi-select.
        val item_branch = InputItemModel(3,
                "品牌", null, 5)
        index_branch = 0
        item_branch.isMultiSelect = true
        item_branch.datas = brandInfo
        mFilters.add(item_branch)

        val item_ins = InputItemModel(3,
                "机构", null, 5)
        index_ins = 1
        item_ins.isMultiSelect = true
        item_ins.datas = instituteInfo
        mFilters.add(item_ins)

        val item_group = InputItemModel(3,
                "客户组别", null, 5)
        index_group = 2
        item_group.isMultiSelect = true
        item_group.datas = groupsInfo
        mFilters.add(item_group)

        val item_customer = InputItemModel(3,
                "客户编号", null, 5)
        index_cus = 3
        item_customer.datas = customers
        mFilters.add(item_customer)

        // Both date items start at the current date and have no fallback in getSearchParams.
        mFilters.add(InputItemModel(4,
                "开始时间", Date(), 5))
        index_start = 4

        mFilters.add(InputItemModel(4,
                "结束时间", Date(), 5))
        index_end = 5

        val item_searchway = InputItemModel(3,
                "查询方式", null, 5)
        index_searchway = 6
        item_searchway.datas = searchWayInfo
        mFilters.add(item_searchway)

        // The five grouping switches start as false. Their values pass unchanged into the Is*
        // parameters.
        val item_date = InputItemModel(1,
                "按年份", false, 5)
        index_an_year = 7
        mFilters.add(item_date)

        val item_season = InputItemModel(1,
                "按季度", false, 5)
        index_an_season = 8
        mFilters.add(item_season)

        val item_band = InputItemModel(1,
                "按波段", false, 5)
        index_an_band = 9
        mFilters.add(item_band)

        val item_pl = InputItemModel(1,
                "按品类", false, 5)
        index_an_pl = 10
        mFilters.add(item_pl)

        val item_brand = InputItemModel(1,
                "按品牌分布", false, 5)
        index_an_brand = 11
        mFilters.add(item_brand)

        // The shop type item is added last, at position 12. Inserting an item earlier means
        // shifting this index and every later one.
        val item_shop = InputItemModel(3,
                "店铺类型", null, 5)
        index_shop = 12
        item_shop.datas = shopInfo
        mFilters.add(item_shop)
    }

    /**
     * When no brand is chosen, PingPM is built from the whole brandInfo list through listToSTring
     * rather than left empty. Institution, group, customer and shop type fall back to "" instead.
     * For example, with nothing picked for query method, IsPos becomes "2", the code of the second
     * searchWayInfo option.
     */
    override fun getSearchParams(): HashMap<String, Any> {
        return hashMapOf(
            "PingPM" to if (TextUtils.isEmpty((mFilters[index_branch] as InputItemModel).paramsValue)) listToSTring(brandInfo) else (mFilters[index_branch] as InputItemModel).paramsValue //品牌
            ,
            "DistrCode" to if (TextUtils.isEmpty((mFilters[index_ins] as InputItemModel).paramsValue)) "" else (mFilters[index_ins] as InputItemModel).paramsValue //机构
            ,
            "GroupCode" to if (TextUtils.isEmpty((mFilters[index_group] as InputItemModel).paramsValue)) "" else (mFilters[index_group] as InputItemModel).paramsValue //客户组别
            ,
            "BranchCode" to if (TextUtils.isEmpty((mFilters[index_cus] as InputItemModel).paramsValue)) "" else (mFilters[index_cus] as InputItemModel).paramsValue //客户编号
            ,
            "BeginDate" to (mFilters[index_start] as InputItemModel).paramsValue //开始时间
            ,
            "EndDate" to (mFilters[index_end] as InputItemModel).paramsValue //结束时间
            ,
            "IsPos" to if (TextUtils.isEmpty((mFilters[index_searchway] as InputItemModel).paramsValue)) "2" else (mFilters[index_searchway] as InputItemModel).paramsValue //查询方式
            ,
            "IsYear" to (mFilters[index_an_year] as InputItemModel).paramsValue //按年份
            ,
            "IsJiDu" to (mFilters[index_an_season] as InputItemModel).paramsValue //按季度
            ,
            "IsBoDuan" to (mFilters[index_an_band] as InputItemModel).paramsValue //按波段
            ,
            "IsPName" to (mFilters[index_an_pl] as InputItemModel).paramsValue //按品类
            ,
            "IsPinPai" to (mFilters[index_an_brand] as InputItemModel).paramsValue //按品牌分布
            ,
            "ShopType" to if (TextUtils.isEmpty((mFilters[index_shop] as InputItemModel).paramsValue)) "" else (mFilters[index_shop] as InputItemModel).paramsValue //店铺类型
        )
    }

    override fun bindCustomFilterData(holder: BindableViewHolder<*>?, position: Int) {
    }

    override fun createCustomFilterView(parent: ViewGroup?, viewType: Int): BindableViewHolder<*>? {
        // Returning null supplies no custom view holder. The filter uses only the standard input
        // items, and bindCustomFilterData has nothing to bind.
        return null
    }
}
