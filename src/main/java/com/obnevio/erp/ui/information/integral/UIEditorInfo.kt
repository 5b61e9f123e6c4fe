/*
 * Lets the user enter or edit the receiver name, phone and a four-level province, city, area and
 * township address for an auction record passed as JSON in the fragment arguments, then saves it
 * to the server. Region data is read once, through getCountryRegion on a background thread, into
 * provinceModel and three maps keyed by parent names. Tapping a region field fills the one shared
 * selector with that level's options. A pick stores the name, builds the next level's options from
 * the maps and resets every lower level. Submit checks the fields in order, posts them and
 * finishes the activity with RESULT_OK on success.
 */
package com.obnevio.erp.ui.information.integral

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

open class UIEditorInfo : AbsKotlinFragment() {
    /**
     * Option lists for the four selector levels; only provinceModel is filled when data loads, the
     * other three are rebuilt from the maps whenever the level above is picked.
     */
    private val provinceModel = arrayListOf<SelectorItemModel<*>>()
    private val cityModel = arrayListOf<SelectorItemModel<*>>()
    private val areaModel = arrayListOf<SelectorItemModel<*>>()
    private val streetModel = arrayListOf<SelectorItemModel<*>>()
    /**
     * One selector serves all four fields; each click replaces its items and listener before
     * showing it, so the listener set last decides which field a pick updates.
     */
    private val selector = SelectorFragment()

    /**
     * Chosen names per level, empty meaning not chosen; the submit checks and request use these
     * values, not the TextView texts.
     */
    private var province = ""
    private var city = ""
    private var area = ""
    private var street = ""

    /**
     * cityMap is keyed by province name, areaMap by province name directly followed by city name,
     * and streetMap by city name followed by area name, so city "X" and area "Y" give key "XY";
     * getCountryRegion and the click handlers must join keys the same way.
     */
    private val cityMap = LinkedHashMap<String, List<String>>()
    private val areaMap = LinkedHashMap<String, List<String>>()
    private val streetMap = LinkedHashMap<String, List<String>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_editor_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selector.setSelectMode(0)

        // The arguments bundle must exist, since the not-null assertion throws otherwise.
        val integralInfo = JSON.parseObject(arguments!!.getString("auction"), UIIntegralAuctionWall.AuctionWall::class.java)
        // When both receiver fields are blank, name and phone come from the current user and the
        // address stays unchosen; otherwise every saved field is restored.
        if (TextUtils.isEmpty(integralInfo.receiverUserName) &&
            TextUtils.isEmpty(integralInfo.receiverPhone)) {
            val userInfo = UserInfo.current(context)
            requireView().findViewById<EditText>(R.id.et_editor_user).setText(userInfo.userName)
            requireView().findViewById<EditText>(R.id.et_editor_number).setText(userInfo.phoneNum)
        } else {
            requireView().findViewById<EditText>(R.id.et_editor_user).setText(integralInfo.receiverUserName ?: "")
            requireView().findViewById<EditText>(R.id.et_editor_number).setText(integralInfo.receiverPhone ?: "")

            // Restored names go straight into the state, but the lower option lists stay empty, so
            // tapping city, area or township only shows a prompt until a province is picked again.
            province = integralInfo.province ?: ""
            // A null value shows the placeholder text while the state holds an empty string, which
            // submit rejects.
            requireView().findViewById<TextView>(R.id.tv_editor_province).text = integralInfo.province ?: "请选择"
            city = integralInfo.city ?: ""
            requireView().findViewById<TextView>(R.id.tv_editor_city).text = integralInfo.city ?: "请选择"
            area = integralInfo.area ?: ""
            requireView().findViewById<TextView>(R.id.tv_editor_area).text = integralInfo.area ?: "请选择"
            street = integralInfo.township ?: ""
            requireView().findViewById<TextView>(R.id.tv_editor_town).text = integralInfo.township ?: "请选择"
            requireView().findViewById<EditText>(R.id.tv_editor_address).setText(integralInfo.receiverAddress ?: "")
        }

        requireView().findViewById<Button>(R.id.btn_editor_submit).setOnClickListener {
            // Checks run in screen order and stop at the first failure, showing its message and
            // sending nothing.
            val user = requireView().findViewById<EditText>(R.id.et_editor_user).text.toString().trim()
            if (TextUtils.isEmpty(user)) {
                context?.let { snackBar(it, "收货人不能为空") }; return@setOnClickListener
            }
            val number = requireView().findViewById<EditText>(R.id.et_editor_number).text.toString().trim()
            // Blank input or fewer than 11 characters fails; a 10-character number is rejected and
            // any length from 11 up passes, with no digit check.
            if (TextUtils.isEmpty(number) || number.length < 11) {
                context?.let { snackBar(it, "联系电话不正确") }; return@setOnClickListener
            }
            if (TextUtils.isEmpty(province)) {
                context?.let { snackBar(it, "请选择省份") }; return@setOnClickListener
            }
            if (TextUtils.isEmpty(city)) {
                context?.let { snackBar(it, "请选择城市") }; return@setOnClickListener
            }
            if (TextUtils.isEmpty(area)) {
                context?.let { snackBar(it, "请选择区县") }; return@setOnClickListener
            }
            if (TextUtils.isEmpty(street)) {
                context?.let { snackBar(it, "请选择乡镇街道") }; return@setOnClickListener
            }
            val address = requireView().findViewById<EditText>(R.id.tv_editor_address).text.toString().trim()
            if (TextUtils.isEmpty(address)) {
                context?.let { snackBar(it, "详细地址不能为空") }; return@setOnClickListener
            }

            val params = mutableMapOf<String, Any?>()
            params["auctionId"] = integralInfo.auctionId
            params["receiverUserName"] = user
            params["receiverAddress"] = address
            params["receiverPhone"] = number
            params["province"] = province
            params["city"] = city
            params["area"] = area
            // The township name is sent under the township key even though it is held in street.
            params["township"] = street

            // The button is disabled before sending so repeated taps cannot post twice; onError
            // enables it again, while onSuccess closes the activity instead.
            load()
            requireView().findViewById<Button>(R.id.btn_editor_submit).setEnabled(false)

            doRequest("OA_WorkWebService.ashx", RequestUtil.createRequestParams2("SaveOA_IntegralAuctionReceiver", JSONObject(params)), object :
                    BaseRequestCallback {
                override fun onSuccess(response: String) {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }

                override fun onError(code: Int, msg: String) {
                    requireView().findViewById<Button>(R.id.btn_editor_submit).setEnabled(true)
                }
            })
        }

        requireView().findViewById<TextView>(R.id.tv_editor_province).setOnClickListener {
            if (provinceModel.isNotEmpty()) {
                // Clears marks left from an earlier pick so the selector opens with nothing
                // checked.
                provinceModel.forEach { it.isSelected = false }
                selector.setItemModels(provinceModel)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
                        // Only the first selected item is used.
                        val selectModel = items[0]
                        province = selectModel.showValue
                        requireView().findViewById<TextView>(R.id.tv_editor_province).setText(province)

                        // A province with no entry in cityMap leaves cityModel empty, after which
                        // the city field only shows the province prompt.
                        val cities = cityMap[province]
                        cityModel.clear()
                        cities?.forEach { cityModel.add(SelectorItemModel(StorageInfo(it, it), false)) }

                        // Lower levels belonged to the old province, so they are cleared and shown
                        // as unchosen again.
                        city = ""; area=""; street=""
                        requireView().findViewById<TextView>(R.id.tv_editor_city).setText("请选择")
                        requireView().findViewById<TextView>(R.id.tv_editor_area).setText("请选择")
                        requireView().findViewById<TextView>(R.id.tv_editor_town).setText("请选择")
                    }
                })
                selector.show(childFragmentManager, "show")
            }
        }

        requireView().findViewById<TextView>(R.id.tv_editor_city).setOnClickListener {
            if (cityModel.isNotEmpty()) {
                cityModel.forEach { it.isSelected = false }
                selector.setItemModels(cityModel)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
                        val selectModel = items[0]
                        city = selectModel.showValue
                        requireView().findViewById<TextView>(R.id.tv_editor_city).setText(city)

                        // The lookup key is the current province name followed by the chosen city
                        // name, matching how getCountryRegion filled areaMap.
                        val areas = areaMap[province + city]
                        areaModel.clear()
                        areas?.forEach { areaModel.add(SelectorItemModel(StorageInfo(it, it), false)) }

                        area=""; street=""
                        requireView().findViewById<TextView>(R.id.tv_editor_area).setText("请选择")
                        requireView().findViewById<TextView>(R.id.tv_editor_town).setText("请选择")
                    }
                })
                selector.show(childFragmentManager, "show")
            } else {
                context?.let { snackBar(it, "请选择省份") }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_editor_area).setOnClickListener {
            if (areaModel.isNotEmpty()) {
                areaModel.forEach { it.isSelected = false }
                selector.setItemModels(areaModel)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
                        val selectModel = items[0]
                        area = selectModel.showValue
                        requireView().findViewById<TextView>(R.id.tv_editor_area).setText(area)

                        // The lookup key is the current city name followed by the chosen area
                        // name, matching how streetMap was filled.
                        val streets = streetMap[city + area]
                        streetModel.clear()
                        streets?.forEach { streetModel.add(SelectorItemModel(StorageInfo(it, it), false)) }

                        street = ""
                        requireView().findViewById<TextView>(R.id.tv_editor_town).setText("请选择")
                    }
                })
                selector.show(childFragmentManager, "show")
            } else {
                context?.let { snackBar(it, "请选择城市") }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_editor_town).setOnClickListener {
            // An empty list means no area has been picked yet, or the area has no townships, so
            // the user gets the area prompt.
            if (streetModel.isNotEmpty()) {
                streetModel.forEach { it.isSelected = false }
                selector.setItemModels(streetModel)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
                        val selectModel = items[0]
                        street = selectModel.showValue
                        requireView().findViewById<TextView>(R.id.tv_editor_town).setText(street)
                    }
                })
                selector.show(childFragmentManager, "show")
            } else {
                context?.let { snackBar(it, "请选择区县") }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The region data loads only once per fragment instance; later onStart calls, such as
        // after returning to the screen, keep the lists already built.
        if (provinceModel.isEmpty()) {
            getCountryRegion()
        }
    }

    /**
     * Walks the list from CityUtil.getCities off the UI thread, adding one option per province and
     * storing each level's child names under the joined keys; dismiss runs on the UI thread only
     * after every entry is stored.
     */
    private fun getCountryRegion() {
        load()
        doAsync {
            val provinceList = CityUtil.getCities(context)
            for (value in provinceList) {
                val province = value.province
                provinceModel.add(SelectorItemModel(StorageInfo(province, province), false))
                val cityList = value.cities
                val cityNameList = arrayListOf<String>()
                // A province with null cities, or a city with null districts, throws here and
                // stops the loop.
                for (item in cityList!!) {
                    val city = item.city
                    cityNameList.add(city)
                    val areaList = arrayListOf<String>()
                    val districts = item.districts
                    districts!!.forEach { area ->
                        areaList.add(area.district)
                        // Each area's street list is stored without copying, under the city name
                        // followed by the district name.
                        streetMap[city + area.district] = area.streets
                    }
                    // The area names are stored only after the city's districts are all read, so
                    // every key maps to a complete list.
                    areaMap[province + city] = areaList
                }
                cityMap[province] = cityNameList
            }

            uiThread {
                dismiss()
            }
        }
    }
}
