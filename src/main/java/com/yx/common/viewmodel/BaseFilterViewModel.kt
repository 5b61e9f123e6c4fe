/*
 * Loads, caches and exposes the code-to-name option lists behind select-type filters, and keeps
 * the values the user picks. A subclass passes its filter items to setActiveFilterItems. That call
 * restores saved values from sharedPrefs under a prefix and, for each select key, runs a loader
 * that fills one LiveData map. Each loader skips if its LiveData already has a value, then tries a
 * JSON copy in sharedPrefs keyed by path and op type, and only then calls webService. While a
 * request is in flight, optionLoadState blocks a second request for the same key. Screens read
 * options through findFilterOptionLiveData, store picks with updateParamValue and build the query
 * with makeRequestParams.
 */
package com.yx.common.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.yx.common.vo.FilterItem
import com.yx.common.vo.ResultRowsColumns
import com.yx.common.vo.ResultStyleDropDownConfig
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * Abstract base for filter screens; all option LiveData and loaders are private, so subclasses
 * work only through setActiveFilterItems, findFilterOptionLiveData, updateParamValue,
 * makeRequestParams, updateDaLeiOptions and activeFilterItems.
 */
abstract class BaseFilterViewModel(application: Application): BaseViewModel(application) {

    /**
     * Returns the backing list itself typed as read-only, so subclasses see each later
     * setActiveFilterItems call and each paramValue change without re-reading.
     */
    protected val activeFilterItems: List<FilterItem>
        get() = mutableFilterItems

    /**
     * Replaced as a whole by setActiveFilterItems; the items inside are mutated in place when
     * loadCachedParam or updateParamValue writes paramValue.
     */
    private val mutableFilterItems = mutableListOf<FilterItem>()

    /**
     * Maps an optionCacheKey to true while its request is running; the success and error callbacks
     * clear it and may run off the calling thread, hence the concurrent map.
     */
    private val optionLoadState = ConcurrentHashMap<String, Boolean>()

    /**
     * Returns null only when nothing is stored; a stored "{}" yields an empty map and still counts
     * as a hit, so an empty list once saved is not fetched again. Values are stringified, so a
     * stored {"01":5} comes back as "01" to "5".
     */
    private fun findCachedOption(path: String, opType: String): Map<String, String>? = sharedPrefs.getString(optionCacheKey(path, opType))?.let {
        val cache = mutableMapOf<String, String>()
        val json = JSON.parseObject(it)
        for (entry in json.entries) {
            cache[entry.key] = entry.value.toString()
        }
        cache
    }

    /**
     * Writes the map as fastjson text under the same key findCachedOption reads, so the two
     * round-trip.
     */
    private fun cacheOption(path: String, opType: String, newOptions: Map<String, String>)  = sharedPrefs.putString(optionCacheKey(path, opType), JSON.toJSONString(newOptions))

    /**
     * For example, path "ControlWebService.ashx" and op "SearchYear" give
     * "ControlWebService.ashx-SearchYear"; the same key also names the in-flight flag.
     */
    private fun optionCacheKey(path: String, opType: String): String = "$path-$opType"

    /**
     * Persists before publishing, so the stored copy exists by the time observers react.
     */
    private fun cacheAndUpdateOption(path: String, opType: String, newOptions: Map<String, String>, target: LiveData<Map<String, String>>) {
        cacheOption(path, opType, newOptions)
        tryUpdateLiveDataValue(newOptions, target)
    }

    /**
     * FengShu options are fixed in init, so this fetches nothing and passes the current value back
     * through tryUpdateLiveDataValue.
     */
    private fun updateFengShuOptions() {
        tryUpdateLiveDataValue(fengShuOptions.value, fengShuOptions)
    }

    /**
     * Only the endpoint path differs between this helper and the PIPELINE one below.
     */
    private fun updateOptionByControlWebService(opType: String, optionCodeKey: String, optionValueKey: String, targetOption: LiveData<Map<String, String>>) {
        updateOption("ControlWebService.ashx", opType, optionCodeKey, optionValueKey, targetOption)
    }

    private fun updateOptionByPipeLineWebService(opType: String, codeKey: String, valueKey: String, targetOption: LiveData<Map<String, String>>) {
        updateOption("PIPELINEWebService.ashx", opType, codeKey, valueKey, targetOption)
    }

    /**
     * Shared loader with three early exits in order: the LiveData already holds a value,
     * sharedPrefs holds a copy, or a request for the same key is running. A successful response is
     * mapped with codeKey and valueKey, then cached and published.
     */
    private fun updateOption(path: String,
                             opType: String,
                             codeKey: String,
                             valueKey: String,
                             targetOption: LiveData<Map<String, String>>) {
        // A set value means this instance already loaded the list; nothing here resets it to null,
        // so each list loads at most once per ViewModel.
        if (targetOption.value != null) {
            return
        }
        val cachedOption = findCachedOption(path, opType)
        if (cachedOption != null) {
            Log.d(TAG, "缓存命中[path-${path}, op-${opType}]")
            tryUpdateLiveDataValue(cachedOption, targetOption)
            return
        }

        val cacheKey = optionCacheKey(path, opType)
        // Marks the key busy before subscribing, so a second filter item mapped to the same loader
        // during the request returns here.
        if (optionLoadState[cacheKey] == true) {
            return
        }
        optionLoadState[cacheKey] = true
        // Both requestOld-based helpers send the same fields; only UserCode and BranchCode come
        // from currentUser.
        val params = currentUser.let { me ->
            mapOf("OpType" to opType,"UserCode" to me.userCode, "SysPinPM" to "QF", "BranchCode" to me.branchCode)
        }
        addDisposable(
                webService.requestOld(path, params, ResultRowsColumns::class.java)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ res ->
                            cacheAndUpdateOption(
                                    path,
                                    opType,
                                    mapToOptions(res.result?.rows ?: listOf(), codeKey, valueKey),
                                    targetOption)
                            // Cleared after caching and publishing; the error branch below clears
                            // it too, so a failed load can be retried by a later call.
                            optionLoadState[cacheKey] = false
                        }, { e ->
                            updateMessage("更新[$opType]失败[${e.message}]")
                            optionLoadState[cacheKey] = false
                        })

        )
    }

    /**
     * The only public loader, so callers can request this list without going through
     * setActiveFilterItems.
     */
    fun updateDaLeiOptions() = updateOptionByControlWebService("GetDCategory", "CategoryID", "CategoryName", daLeiOptions)

    private fun updatePinLeiOptions() = updateOptionByControlWebService("SearchProductCategory", "CategoryCode", "CategoryName", pinLeiOptions)

    private fun updateYearOptions() = updateOptionByControlWebService("SearchYear", "YearCode", "YearName", yearOptions)

    private fun updateSeasonOptions() = updateOptionByControlWebService("SearchQuarter", "QuarterCode", "QuarterName", seasonOptions)

    private fun updateSeriesOptions() = updateOptionByControlWebService("SearchProductSeries", "SeriesCode", "SeriesName", seriesOptions)

    private fun updateBoDuanOptions() = updateOptionByControlWebService("SearchProductBoDuan", "BoduanCode", "BoduanName", boDuanOptions)

    private fun updateJiGouOptions() = updateOptionByControlWebService("SearchBranchDistr", "DistrCode", "DistrName", jiGouOptions)

    private fun updateKeHuZuBieOptions() = updateOptionByControlWebService("SearchBranchGroup", "GroupCode", "GroupName", keHuZuBieOptions)

    private fun updateKeHuBianHaoOptions() = updateOptionByControlWebService("SearchBranchInfo", "BranchCode", "BranchName", keHuBianHaoOptions)

    private fun updateQuYuOptions() = updateOptionByControlWebService("SearchBranchArea", "AreaCode", "AreaName", quYuOptions)

    private fun updateShengFenOptions() = updateOptionByControlWebService("GetProvince", "ProvienceId", "ProvienceName", shengFenOptions)

    private fun updateChengShiOptions() = updateOptionByControlWebService("GetCity", "CityId", "CityName", chengShiOptions)

    private fun updateJiGouLeiXingOptions() = updateOptionByControlWebService("GetOrganType", "OrganTypeCode", "OrganTypeName", jiGouLeiXingOptions)

    private fun updateKeHuLeiXingOptions() = updateOptionByControlWebService("GetCustType", "TypeSubId", "TypeSubName", keHuLeiXingOptions)

    private fun updateShangQuanOptions() = updateOptionByControlWebService("GetBusinessCircles", "BusinessCirclesId", "BusinessCirclesName", shangQuanOptions)

    private fun updatePosOptions() = updateOptionByControlWebService("GetPOSType", "PosTypeCode", "PosTypeName", posOptions)

    private fun updateTuoGuanLeiXingOptions() = updateOptionByControlWebService("GetHostingType", "TypeSubId", "TypeSubName", tuoGuanLeiXingOptions)

    private fun updateSCTypeOptions() = updateOptionByControlWebService("GetSCType", "SCTypeCode", "SCTypeName", scTypeOptions)

    /**
     * Follows the updateOption steps against LogOnService.ashx with op GetBrand, but sets no
     * in-flight flag and reports a failure with the bare exception message.
     */
    private fun updateBrandOptions() {
        if (brandOptions.value != null) {
            return
        }
        val cachedOption = findCachedOption("LogOnService.ashx", "GetBrand")
        if (cachedOption != null) {
            Log.d(TAG, "缓存命中[path-LogOnService.ashx, op-GetBrand]")
            tryUpdateLiveDataValue(cachedOption, brandOptions)
            return
        }

        val params = currentUser.let { me ->
            mapOf("OpType" to "GetBrand", "UserCode" to me.userCode, "BranchCode" to me.branchCode, "SysPinPM" to "QF")
        }
        addDisposable(
                webService.requestOld("LogOnService.ashx", params, ResultRowsColumns::class.java)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ res ->
                            cacheAndUpdateOption(
                                    "LogOnService.ashx",
                                    "GetBrand",
                                    mapToOptions(res.result?.rows ?: listOf(), "PingPMId", "PingPMName"),
                                    brandOptions
                            )
                        }, { e -> updateMessage(e.message) })

        )
    }

    private fun updateLeiBieOptions() = updateOptionByControlWebService("SearchProductsProperty", "ProductsProperty", "ProductsPropertyName", leiBieOptions)

    private fun updateFaHuoLeiXingOptions() = updateOptionByControlWebService("GetPropList", "TypeSubId", "TypeSubName", faHuoLeiXingOptions)

    private fun updateStorageOptions() = updateOptionByControlWebService("SearchStockInfo", "StockCode", "StockName", storageOptions)

    private fun updateSeHaoOptions() = updateOptionByControlWebService("SearchColor", "ColorCode", "ColorName", seHaoOptions)

    private fun updateBrandGroupOptions() = updateOptionByPipeLineWebService("GetBrands", "PingPMId", "PingPMName", brandGroupOptions)

    /**
     * One SearchStyleDropdown request fills seven LiveData maps. Each map is cached under its own
     * op suffix, while the in-flight flag uses the plain op name.
     */
    private fun updateStyleDropDownConfigOptions() {
        // If any one of the seven already has a value, the whole group is skipped.
        if (huaSuOptions.value != null || kuanXinOptions.value != null || seXiOptions.value != null || lingXingOptions.value != null || yiChangOptions.value != null || kuoXingOptions.value != null || houduOptions.value != null) {
            return
        }

        // Each cached group is published as soon as it is found, even when the network call below
        // still runs.
        findCachedOption("SysWebService.ashx", "SearchStyleDropdown-huasu")?.let {
            Log.i(TAG, "缓存命中[path-SysWebService.ashx, op-SearchStyleDropdown-huasu")
            tryUpdateLiveDataValue(it, huaSuOptions)
        }
        findCachedOption("SysWebService.ashx", "SearchStyleDropdown-kuanxin")?.let {
            Log.i(TAG, "缓存命中[path-SysWebService.ashx, op-SearchStyleDropdown-kuanxin")
            tryUpdateLiveDataValue(it, kuanXinOptions)
        }
        findCachedOption("SysWebService.ashx", "SearchStyleDropdown-sexi")?.let {
            Log.i(TAG, "缓存命中[path-SysWebService.ashx, op-SearchStyleDropdown-sexi")
            tryUpdateLiveDataValue(it, seXiOptions)
        }
        findCachedOption("SysWebService.ashx", "SearchStyleDropdown-lingxing")?.let {
            Log.i(TAG, "缓存命中[path-SysWebService.ashx, op-SearchStyleDropdown-lingxing")
            tryUpdateLiveDataValue(it, lingXingOptions)
        }
        findCachedOption("SysWebService.ashx", "SearchStyleDropdown-yichang")?.let {
            Log.i(TAG, "缓存命中[path-SysWebService.ashx, op-SearchStyleDropdown-yichang")
            tryUpdateLiveDataValue(it, yiChangOptions)
        }
        findCachedOption("SysWebService.ashx", "SearchStyleDropdown-houdu")?.let {
            Log.i(TAG, "缓存命中[path-SysWebService.ashx, op-SearchStyleDropdown-houdu")
            tryUpdateLiveDataValue(it, houduOptions)
        }
        // Kuoxing is cached last in the success handler, so finding it means the same pass wrote
        // the other six; only this hit ends the method before the request.
        findCachedOption("SysWebService.ashx", "SearchStyleDropdown-kuoxing")?.let {
            Log.i(TAG, "缓存命中[path-SysWebService.ashx, op-SearchStyleDropdown-kuoxing")
            tryUpdateLiveDataValue(it, kuoXingOptions)
            return
        }

        // Key "SysWebService.ashx-SearchStyleDropdown" has no group suffix, so it never collides
        // with the seven per-group cache entries.
        val cacheKey = optionCacheKey("SysWebService.ashx", "SearchStyleDropdown")
        if (optionLoadState[cacheKey] == true) {
            return
        }
        optionLoadState[cacheKey] = true
        // This endpoint is sent a JSON body string through request instead of the parameter map
        // used with requestOld.
        val params =  """{"OpType": "SearchStyleDropdown", "Data":{}}"""


        addDisposable(
                webService.request("SysWebService.ashx", params, ResultStyleDropDownConfig::class.java)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ res ->
                            cacheAndUpdateOption("SysWebService.ashx", "SearchStyleDropdown-huasu", mapToOptions(res.result?.listBreviscapine ?: listOf(), "Code", "Name"), huaSuOptions)
                            // Each list from the response goes to its own cache key and LiveData;
                            // a missing list is mapped as empty and still cached.
                            cacheAndUpdateOption("SysWebService.ashx", "SearchStyleDropdown-kuanxin", mapToOptions(res.result?.listSectionOf ?: listOf(), "Code", "Name"), kuanXinOptions)
                            cacheAndUpdateOption("SysWebService.ashx", "SearchStyleDropdown-sexi", mapToOptions(res.result?.listColorSystem ?: listOf(), "Code", "Name"), seXiOptions)
                            cacheAndUpdateOption("SysWebService.ashx", "SearchStyleDropdown-lingxing", mapToOptions(res.result?.listCollarShape ?: listOf(), "Code", "Name"), lingXingOptions)
                            cacheAndUpdateOption("SysWebService.ashx", "SearchStyleDropdown-yichang", mapToOptions(res.result?.listClothesLength ?: listOf(), "Code", "Name"), yiChangOptions)
                            cacheAndUpdateOption("SysWebService.ashx", "SearchStyleDropdown-houdu", mapToOptions(res.result?.listFabricThickness ?: listOf(), "Code", "Name"), houduOptions)
                            cacheAndUpdateOption("SysWebService.ashx", "SearchStyleDropdown-kuoxing", mapToOptions(res.result?.listProfileConfig ?: listOf(), "Code", "Name"), kuoXingOptions)
                            // Reached only after all seven groups are cached and published.
                            optionLoadState[cacheKey] = false
                        }, { e ->
                            updateMessage("获取配置信息失败[${e.message}]")
                            optionLoadState[cacheKey] = false
                        })

        )
    }

    // Builds code -> name options from the rows, skipping rows missing either key
    private fun mapToOptions(optionList: List<Map<String, String>>, codeKey: String, valueKey: String): Map<String, String> {
        val options = mutableMapOf<String, String>()
        for (option in optionList) {
            var code: String? = null
            var name: String? = null
            for (entry in option.entries) {
                if (entry.key == codeKey) {
                    code = entry.value
                } else if (entry.key == valueKey) {
                    name = entry.value
                }
            }
            if (code != null && name != null) {
                options[code] = name
            }
        }
        return options
    }

    /**
     * Loader for SysWebService SearchAppControlInfo lists, one per controlType; columns default to
     * Code and Name.
     */
    private fun updateAppControlOptions(controlType: Int,
                                        targetOption: LiveData<Map<String, String>>,
                                        codeKey: String = "Code",
                                        valueKey: String = "Name") {
        if (targetOption.value != null) {
            return
        }
        // ControlType 10 gives op "SearchAppControlInfo-10" and cache key
        // "SysWebService.ashx-SearchAppControlInfo-10", so each type is cached and guarded on its
        // own.
        val opType = "SearchAppControlInfo-$controlType"
        val cachedOption = findCachedOption("SysWebService.ashx", opType)
        if (cachedOption != null) {
            Log.d(TAG, "缓存命中[path-SysWebService.ashx, op-$opType]")
            tryUpdateLiveDataValue(cachedOption, targetOption)
            return
        }

        val cacheKey = optionCacheKey("SysWebService.ashx", opType)
        if (optionLoadState[cacheKey] == true) {
            return
        }
        optionLoadState[cacheKey] = true
        // ControlType is written into the JSON as a bare number, while the cache key carries it as
        // text.
        val params = """{"OpType":"SearchAppControlInfo","Data":{"controlType":$controlType}}"""
        addDisposable(
                webService.request("SysWebService.ashx", params, ResultRowsColumns::class.java)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ res ->
                            val options = mapToOptions(res.result?.rows ?: listOf(), codeKey, valueKey)
                            // Caches and publishes the mapped list as cacheAndUpdateOption would,
                            // in the same order.
                            cacheOption("SysWebService.ashx", opType, options)
                            tryUpdateLiveDataValue(options, targetOption)
                            optionLoadState[cacheKey] = false
                        }, { e ->
                            val message = "更新[SearchAppControlInfo-$controlType]失败[${e.message}]"
                            Log.d(TAG, message)
                            updateMessage(message)
                            optionLoadState[cacheKey] = false
                        })

        )
    }

    /**
     * Overload for lists that need extraStr as well; Kotlin picks it when the second argument is a
     * String and the other overload when it is a LiveData.
     */
    private fun updateAppControlOptions(controlType: Int,
                                        extraStr: String,
                                        targetOption: LiveData<Map<String, String>>,
                                        codeKey: String = "Code",
                                        valueKey: String = "Name") {
        if (targetOption.value != null) {
            return
        }
        // extraStr is part of the key, requests that differ only by extraStr must not share a cache
        val opType = "SearchAppControlInfo-$controlType-$extraStr"
        val cachedOption = findCachedOption("SysWebService.ashx", opType)
        if (cachedOption != null) {
            Log.d(TAG, "缓存命中[path-SysWebService.ashx, op-$opType]")
            tryUpdateLiveDataValue(cachedOption, targetOption)
            return
        }

        val cacheKey = optionCacheKey("SysWebService.ashx", opType)
        if (optionLoadState[cacheKey] == true) {
            return
        }
        optionLoadState[cacheKey] = true
        // ExtraStr goes into the body as a quoted JSON string, next to the numeric controlType.
        val params = """{"OpType":"SearchAppControlInfo","Data":{"controlType":$controlType,"extraStr":"$extraStr"}}"""
        addDisposable(
                webService.request("SysWebService.ashx", params, ResultRowsColumns::class.java)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ res ->
                            val options = mapToOptions(res.result?.rows ?: listOf(), codeKey, valueKey)
                            cacheOption("SysWebService.ashx", opType, options)
                            tryUpdateLiveDataValue(options, targetOption)
                            optionLoadState[cacheKey] = false
                        }, { e ->
                            val message = "更新[SearchAppControlInfo-$controlType]失败[${e.message}]"
                            Log.d(TAG, message)
                            updateMessage(message)
                            optionLoadState[cacheKey] = false
                        })

        )
    }

    /**
     * Empty means saved filter values are neither read nor written; setActiveFilterItems sets it.
     */
    private var paramCachePrefix = ""

    /**
     * Each LiveData starts with a null value, which is what the loaders test to decide whether to
     * load; only init fills some of them up front.
     */
    private val yearOptions = MutableLiveData<Map<String, String>>()
    private val monthOptions = MutableLiveData<Map<String, String>>()
    private val seasonOptions = MutableLiveData<Map<String, String>>()
    private val brandOptions = MutableLiveData<Map<String, String>>()
    private val brandGroupOptions = MutableLiveData<Map<String, String>>()
    private val seriesOptions = MutableLiveData<Map<String, String>>()
    private val boDuanOptions = MutableLiveData<Map<String, String>>()
    private val designerOptions = MutableLiveData<Map<String, String>>()
    private val daLeiOptions = MutableLiveData<Map<String, String>>()
    private val pinLeiOptions = MutableLiveData<Map<String, String>>()
    private val kuanXinOptions = MutableLiveData<Map<String, String>>()
    private val yiChangOptions = MutableLiveData<Map<String, String>>()
    private val xiuChangOptions = MutableLiveData<Map<String, String>>()
    private val kuoXingOptions = MutableLiveData<Map<String, String>>()
    private val houduOptions = MutableLiveData<Map<String, String>>()
    private val lingXingOptions = MutableLiveData<Map<String, String>>()
    private val huaSuOptions = MutableLiveData<Map<String, String>>()
    private val seXiOptions = MutableLiveData<Map<String, String>>()
    private val seDiaoOptions = MutableLiveData<Map<String, String>>()
    private val seHaoOptions = MutableLiveData<Map<String, String>>()
    private val sheJiFengGeOptions = MutableLiveData<Map<String, String>>()
    private val fuZhuangFengGeOptions = MutableLiveData<Map<String, String>>()
    private val caiZhiOptions = MutableLiveData<Map<String, String>>()
    private val huaXingOptions = MutableLiveData<Map<String, String>>()
    private val sheJiYuanSuOptions = MutableLiveData<Map<String, String>>()
    private val shiHeNianLingOptions = MutableLiveData<Map<String, String>>()
    private val fengShuOptions = MutableLiveData<Map<String, String>>()
    private val jiGouOptions = MutableLiveData<Map<String, String>>()
    private val jigouZhuangtaiOptions = MutableLiveData<Map<String, String>>()
    private val jiGouLeiXingOptions = MutableLiveData<Map<String, String>>()
    private val keHuZuBieOptions = MutableLiveData<Map<String, String>>()
    private val keHuBianHaoOptions = MutableLiveData<Map<String, String>>()
    private val quYuOptions = MutableLiveData<Map<String, String>>()
    private val shengFenOptions = MutableLiveData<Map<String, String>>()
    private val chengShiOptions = MutableLiveData<Map<String, String>>()
    private val keHuLeiXingOptions = MutableLiveData<Map<String, String>>()
    private val shangQuanOptions = MutableLiveData<Map<String, String>>()
    private val posOptions = MutableLiveData<Map<String, String>>()
    private val tuoGuanLeiXingOptions = MutableLiveData<Map<String, String>>()
    private val leiBieOptions = MutableLiveData<Map<String, String>>()
    private val faHuoLeiXingOptions = MutableLiveData<Map<String, String>>()
    private val storageOptions = MutableLiveData<Map<String, String>>()
    private val mainliaoDaleiOptions = MutableLiveData<Map<String, String>>()
    private val orderTypeOptions = MutableLiveData<Map<String, String>>()
    private val scTypeOptions = MutableLiveData<Map<String, String>>()
    private val bigTypeOptions = MutableLiveData<Map<String, String>>()

    /**
     * This and the next loaders all go through updateAppControlOptions. Only age and order type
     * pass their own column names; the rest use Code and Name.
     */
    private fun updateShiHeNianLingOptions() = updateAppControlOptions(1, shiHeNianLingOptions, "SuitableAgeCode", "SuitableAgeName")

    private fun updateCaiZhiOptions() = updateAppControlOptions(10, caiZhiOptions)

    private fun updateHuaXingOptions() = updateAppControlOptions(11, huaXingOptions)

    private fun updateSheJiYuanSuOptions() = updateAppControlOptions(12, sheJiYuanSuOptions)

    private fun updateSheJiFengGeOptions() = updateAppControlOptions(20, sheJiFengGeOptions)

    private fun updateSeDiaoOptions() = updateAppControlOptions(21, seDiaoOptions)

    private fun updateXiuChangOptions() = updateAppControlOptions(22, xiuChangOptions)

    private fun updateDesignerData() = updateAppControlOptions(23, designerOptions)

    private fun updateFuZhuangFengGeOptions() = updateAppControlOptions(25, fuZhuangFengGeOptions)

    /**
     * Types 29 here and in updateBigTypeOptions differ only by extraStr, which keeps their caches
     * and in-flight flags separate.
     */
    private fun updateMianliaoDaleiOptions() = updateAppControlOptions(29, "0031", mainliaoDaleiOptions)

    private fun updateOrderTypeOptions() = updateAppControlOptions(6, orderTypeOptions, "OrderTypeCode", "OrderTypeName")

    private fun updateBigTypeOptions() = updateAppControlOptions(29, "0032", bigTypeOptions)

    /**
     * The prefix must be set before loadCachedParam runs, and the items must be copied in first,
     * because loadCachedParam walks mutableFilterItems. Option loading starts last, once per
     * select or multi-select item; items sharing a loader are stopped by its guards.
     */
    fun setActiveFilterItems(filterItems: List<FilterItem>, cachePrefix: String = "") {
        paramCachePrefix = cachePrefix
        mutableFilterItems.clear()
        mutableFilterItems.addAll(filterItems)
        loadCachedParam()
        for (item in mutableFilterItems) {
            if (item.type == FilterItem.SELECT || item.type == FilterItem.SELECT_MULTI) {
                updateFilterOption(item.key)
            }
        }
    }

    /**
     * Maps a select key to its loader. All seven style-dropdown keys start the same single
     * request, and the BRAND and PINPAI_GUISHU keys both fill brandOptions. MONTH and
     * JIGOU_ZHUANGTAI are not listed; their values come from init, and those keys reach the
     * warning branch.
     */
    private fun updateFilterOption(filterKey: String) {
        when (filterKey) {
            "FILTER_ITEM_KEY_SELECT_HUASU" -> updateStyleDropDownConfigOptions()
            "FILTER_ITEM_KEY_SELECT_KUANXING" -> updateStyleDropDownConfigOptions()
            "FILTER_ITEM_KEYS_SELECT_SEXI" -> updateStyleDropDownConfigOptions()
            "FILTER_ITEM_KEY_SELECT_LINGXING" -> updateStyleDropDownConfigOptions()
            "FILTER_ITEM_KEY_SELECT_YICHANG" -> updateStyleDropDownConfigOptions()
            "FILTER_ITEM_KEY_SELECT_MIANLIAOHOUDU" -> updateStyleDropDownConfigOptions()
            "FILTER_ITEM_KEY_SELECT_KUOXING" -> updateStyleDropDownConfigOptions()
            "FILTER_ITEM_KEY_SELECT_SEHAO" -> updateSeHaoOptions()
            "FILTER_ITEM_KEY_SELECT_SERIES" -> updateSeriesOptions()
            "FILTER_ITEM_KEY_SELECT_BRAND_GROUP" -> updateBrandGroupOptions()
            "FILTER_ITEM_KEY_SELECT_DESIGNER" -> updateDesignerData()
            "FILTER_ITEM_KEY_SELECT_YEAR" -> updateYearOptions()
            "FILTER_ITEM_KEY_SELECT_HUAXING" -> updateHuaXingOptions()
            "FILTER_ITEM_KEY_SELECT_SHEJIYUANSU" -> updateSheJiYuanSuOptions()
            "FILTER_ITEM_KEY_SELECT_SHEJIFENGGE" -> updateSheJiFengGeOptions()
            "FILTER_ITEM_KEY_SELECT_QUARTER" -> updateSeasonOptions()
            "FILTER_ITEM_KEY_SELECT_BO_DUAN" -> updateBoDuanOptions()
            "FILTER_ITEM_KEY_SELECT_PING_LEI" -> updatePinLeiOptions()
            "FILTER_ITEM_KEY_SELECT_SEDIAO" -> updateSeDiaoOptions()
            "FILTER_ITEM_KEY_SELECT_XIUCHANG" -> updateXiuChangOptions()
            "FILTER_ITEM_KEY_SELECT_MIANLIAO_DALEI" -> updateMianliaoDaleiOptions()
            "FILTER_ITEM_KEY_SELECT_FUZHUANGFENGGE" -> updateFuZhuangFengGeOptions()
            "FILTER_ITEM_KEY_SELECT_KEHU_LEIXING" -> updateKeHuLeiXingOptions()
            "FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE" -> updateKeHuZuBieOptions()
            "FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO" -> updateKeHuBianHaoOptions()
            "FILTER_ITEM_KEY_SELECT_KE_HU_QU_YU" -> updateQuYuOptions()
            "FILTER_ITEM_KEY_SELECT_SHENG_FEN" -> updateShengFenOptions()
            "FILTER_ITEM_KEY_SELECT_CHENGSHI" -> updateChengShiOptions()
            "FILTER_ITEM_KEY_SELECT_SHANGQUAN" -> updateShangQuanOptions()
            "FILTER_ITEM_KEY_SELECT_DIANPU_LEIXING" -> updatePosOptions()
            "FILTER_ITEM_KEY_SELECT_TUOGUAN_LEIXING" -> updateTuoGuanLeiXingOptions()
            "FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG" -> updateJiGouOptions()
            "FILTER_ITEM_KEY_SELECT_JIGOU_LEIXING" -> updateJiGouLeiXingOptions()
            "FILTER_ITEM_KEY_SELECT_FENGSHU" -> updateFengShuOptions()
            "FILTER_ITEM_KEY_SELECT_BRAND" -> updateBrandOptions()
            "FILTER_ITEM_KEY_SELECT_PINPAI_GUISHU" -> updateBrandOptions()
            "FILTER_ITEM_KEY_SELECT_LEIBIE" -> updateLeiBieOptions()
            "FILTER_ITEM_KEY_SELECT_CAIZHI" -> updateCaiZhiOptions()
            "FILTER_ITEM_KEY_SELECT_STORAGE" -> updateStorageOptions()
            "FILTER_ITEM_KEY_SELECT_FAHUOLEIXING" -> updateFaHuoLeiXingOptions()
            "FILTER_ITEM_KEY_SELECT_SHIHENIANLING" -> updateShiHeNianLingOptions()
            "FILTER_ITEM_KEY_SELECT_DALEI" -> updateDaLeiOptions()
            "FILTER_ITEM_KEY_SELECT_ORDER_TYPE" -> updateOrderTypeOptions()
            "FILTER_ITEM_KEY_SELECT_SEARCH_STYLE" -> return // ignore static option
            "FILTER_ITEM_KEY_SELECT_SEARCH_TYPE" -> return // ignore static option
            "FILTER_ITEM_KEY_SELECT_SHENGCHAN_LEIXING" -> updateSCTypeOptions()
            "FILTER_ITEM_KEY_SELECT_BIG_TYPE" -> updateBigTypeOptions()
            else -> Log.w(TAG, "Unsupported select filter, key[$filterKey], maybe static options item")
        }
    }

    /**
     * Only active items are restored. An item with nothing stored keeps its configured default; an
     * empty one makeRequestParams may then expand to all option codes.
     */
    private fun loadCachedParam() {
        // Without a prefix, items keep the paramValue they came with.
        if (paramCachePrefix.isEmpty()) {
            Log.w(TAG, "Tag prefix not set")
            return
        }
        for (item in mutableFilterItems) {
            if (item.active) {
                // The item's current value is the default for getString, so an unstored key leaves
                // it unchanged; the elvis turns a null result into an empty string.
                item.paramValue = sharedPrefs.getString(paramCacheKey(item.key), item.paramValue) ?: ""
            }
        }
    }

    /**
     * The value always lands on the item; only persistence depends on the prefix. With prefix
     * "order", key "FILTER_ITEM_KEY_SELECT_YEAR" is stored under
     * "order_FILTER_ITEM_KEY_SELECT_YEAR".
     */
    open fun updateParamValue(item: FilterItem, newValue: String) {
        item.paramValue = newValue
        if (paramCachePrefix.isEmpty()) {
            Log.w(TAG, "Tag prefix not set, param will not cache")
            return
        }
        sharedPrefs.putString(paramCacheKey(item.key), newValue)
    }

    private fun paramCacheKey(key: String): String = "${paramCachePrefix}_${key}"

    /**
     * Includes every item, inactive ones too, keyed by paramKey; when two items share a paramKey,
     * the later item's value wins.
     */
    open fun makeRequestParams(): Map<String, String> {
        val reqParams = mutableMapOf<String, String>()
        for (filterItem in mutableFilterItems) {
            var value = filterItem.paramValue
            if (filterItem.type == FilterItem.SELECT || filterItem.type == FilterItem.SELECT_MULTI) {
                // Only select items with an empty value and emptyJoinAll set are expanded; all
                // others are sent as stored, empty strings included.
                if (value.isEmpty() && filterItem.emptyJoinAll) {
                    // Reads the item's own options map, not the LiveData. Keys "2019" and "2020"
                    // become "2019, 2020" with joinToString's default separator, and null options
                    // give an empty string.
                    value = filterItem.options?.keys?.toList().orEmpty().joinToString()
                }
            }
            reqParams[filterItem.paramKey] = value
        }
        return reqParams
    }

    /**
     * Returns the LiveData for a select key, or null. Two keys share brandOptions, and the month,
     * fengShu and JIGOU_ZHUANGTAI maps are filled in init, so they have values before any loader
     * runs.
     */
    fun findFilterOptionLiveData(filterItem: FilterItem): LiveData<Map<String, String>>? {
        when(filterItem.key) {
            "FILTER_ITEM_KEY_SELECT_TUOGUAN_LEIXING" -> return tuoGuanLeiXingOptions
            "FILTER_ITEM_KEY_SELECT_KUOXING" -> return kuoXingOptions
            "FILTER_ITEM_KEY_SELECT_MIANLIAOHOUDU" -> return houduOptions
            "FILTER_ITEM_KEY_SELECT_SHENGCHAN_LEIXING" -> return scTypeOptions
            "FILTER_ITEM_KEY_SELECT_PING_LEI" -> return pinLeiOptions
            "FILTER_ITEM_KEY_SELECT_BO_DUAN" -> return boDuanOptions
            "FILTER_ITEM_KEY_SELECT_SHEJIFENGGE" -> return sheJiFengGeOptions
            "FILTER_ITEM_KEY_SELECT_BRAND_GROUP" -> return brandGroupOptions
            "FILTER_ITEM_KEY_SELECT_QUARTER" -> return seasonOptions
            "FILTER_ITEM_KEY_SELECT_SHEJIYUANSU" -> return sheJiYuanSuOptions
            "FILTER_ITEM_KEY_SELECT_MIANLIAO_DALEI" -> return mainliaoDaleiOptions
            "FILTER_ITEM_KEY_SELECT_ORDER_TYPE" -> return orderTypeOptions
            "FILTER_ITEM_KEY_SELECT_BIG_TYPE" -> return bigTypeOptions
            "FILTER_ITEM_KEY_SELECT_XIUCHANG" -> return xiuChangOptions
            "FILTER_ITEM_KEY_SELECT_YEAR" -> return yearOptions
            "FILTER_ITEM_KEY_SELECT_HUAXING" -> return huaXingOptions
            "FILTER_ITEM_KEY_SELECT_DESIGNER" -> return designerOptions
            "FILTER_ITEM_KEY_SELECT_KEHU_LEIXING" -> return keHuLeiXingOptions
            "FILTER_ITEM_KEY_SELECT_KUANXING" -> return kuanXinOptions
            "FILTER_ITEM_KEY_SELECT_LINGXING" -> return lingXingOptions
            "FILTER_ITEM_KEY_SELECT_FAHUOLEIXING" -> return faHuoLeiXingOptions
            "FILTER_ITEM_KEY_SELECT_DIANPU_LEIXING" -> return posOptions
            "FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO" -> return keHuBianHaoOptions
            "FILTER_ITEM_KEY_SELECT_KE_HU_QU_YU" -> return quYuOptions
            "FILTER_ITEM_KEY_SELECT_CHENGSHI" -> return chengShiOptions
            "FILTER_ITEM_KEY_SELECT_JIGOU_LEIXING" -> return jiGouLeiXingOptions
            "FILTER_ITEM_KEY_SELECT_SHIHENIANLING" -> return shiHeNianLingOptions
            "FILTER_ITEM_KEY_SELECT_CAIZHI" -> return caiZhiOptions
            "FILTER_ITEM_KEY_SELECT_PINPAI_GUISHU" -> return brandOptions
            "FILTER_ITEM_KEY_SELECT_LEIBIE" -> return leiBieOptions
            "FILTER_ITEM_KEY_SELECT_STORAGE" -> return storageOptions
            "FILTER_ITEM_KEY_SELECT_SEDIAO" -> return seDiaoOptions
            "FILTER_ITEM_KEY_SELECT_SERIES" -> return seriesOptions
            "FILTER_ITEM_KEY_SELECT_SHENG_FEN" -> return shengFenOptions
            "FILTER_ITEM_KEY_SELECT_JIGOU_ZHUANGTAI" -> return jigouZhuangtaiOptions
            "FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG" -> return jiGouOptions
            "FILTER_ITEM_KEY_SELECT_YICHANG" -> return yiChangOptions
            "FILTER_ITEM_KEYS_SELECT_SEXI" -> return seXiOptions
            "FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE" -> return keHuZuBieOptions
            "FILTER_ITEM_KEY_SELECT_FENGSHU" -> return fengShuOptions
            "FILTER_ITEM_KEY_SELECT_BRAND" -> return brandOptions
            "FILTER_ITEM_KEY_SELECT_DALEI" -> return daLeiOptions
            "FILTER_ITEM_KEY_SELECT_HUASU" -> return huaSuOptions
            "FILTER_ITEM_KEY_SELECT_MONTH" -> return monthOptions
            "FILTER_ITEM_KEY_SELECT_SEHAO" -> return seHaoOptions
            "FILTER_ITEM_KEY_SELECT_SHANGQUAN" -> return shangQuanOptions
            "FILTER_ITEM_KEY_SELECT_FUZHUANGFENGGE" -> return fuZhuangFengGeOptions
            else -> {
                // A key with no LiveData but with static options on the item is expected, so it
                // returns null without logging.
                if (filterItem.options == null) {
                    Log.e(TAG, "Filter item[${filterItem.key}] live data not found")
                }
            }
        }
        return null
    }

    /**
     * Runs after the property initializers above it, so the LiveData fields it fills already
     * exist; these three sets are never fetched.
     */
    init {
        tryUpdateLiveDataValue(mapOf<String, String>(
                "0" to "无",
                "1" to "1",
                "2" to "2",
                "3" to "3",
                "4" to "4",
                "5" to "5"
        ), fengShuOptions)
        tryUpdateLiveDataValue(mapOf<String, String>(
                "1" to "启用",
                "0" to "禁用"
        ), jigouZhuangtaiOptions)
        tryUpdateLiveDataValue(mapOf(
                "1" to "1月",
                "2" to "2月",
                "3" to "3月",
                "4" to "4月",
                "5" to "5月",
                "6" to "6月",
                "7" to "7月",
                "8" to "8月",
                "9" to "9月",
                "10" to "10月",
                "11" to "11月",
                "12" to "12月"
        ), monthOptions)
    }

    /**
     * Uses the base class name, so every subclass logs under the same tag.
     */
    companion object {
        private val TAG = BaseFilterViewModel::class.java.simpleName
    }
}
