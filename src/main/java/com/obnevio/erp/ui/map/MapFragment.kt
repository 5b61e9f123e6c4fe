/*
 * Shows the records returned by a branch-information request as markers on an AMap map, together
 * with the device's own position. Each onStart sends the request. onRequestResult routes the
 * matching reply to parseData, which fills dataList and rebuilds the markers in changeList. Each
 * onResume binds the map and starts a fresh, continuous location client whose listener records lat
 * and lon; onStop tears that client down. The switch menu item turns the marked rows into distance
 * models, serialises them to JSON and opens ShopTableFragment inside ContentActivity.
 */
package com.obnevio.erp.ui.map

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.app.ActivityCompat
import androidx.core.app.SharedElementCallback
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.obnevio.erp.R
import com.obnevio.erp.databinding.MapFragmentActivityBinding
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.UserInfoDistanceModel
import com.obnevio.erp.model.ui.UserInfoModel
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.ui.customerinfo.EditCustomerFragment
import com.obnevio.erp.v2.utils.NavHelper
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

class MapFragment:AbsFragment() {
    /**
     * Becomes true only in changeList and is never reset. Until the first list is built, the
     * switch menu item is ignored.
     */
    private var markersReady = false
    private var binding: MapFragmentActivityBinding?=null
    private var mMap: AMap? = null
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Every row from the latest successful parse, including rows with a zero coordinate.
     */
    private val dataList = ArrayList<UserInfoModel>()
    /**
     * Only the rows that got a marker, in row order. This is the list that is sent to the table
     * screen.
     */
    private val dataChangeList = ArrayList<UserInfoModel>()
    /**
     * Branch markers from the last changeList, kept so that the next reload can remove them. The
     * own-location marker is not in this list.
     */
    private val branchMarkers = ArrayList<Marker>()
    /**
     * Latest location fix. Both stay 0.0 until the first successful fix, so distances computed
     * before that are measured from (0, 0).
     */
    private var lat = 0.0
    private var lon = 0.0
    /**
     * Only a reply for the branch-information operation on BaseInfoWebService.ashx is handled;
     * every other result is ignored.
     */
    override fun onRequestResult(result: RequestResult) {
        val requestJob = result.requestJob
        val pathSegs = requestJob.pathSegs
        val params = requestJob.params
        val opType = params["OpType"] as String?
        if (pathSegs == "BaseInfoWebService.ashx") {
            if (opType == "App_BranchsInformation") {
                parseData(result)
            }
        }
    }

    /**
     * Clears the host's items, then adds two always-visible items. Their ids, FIRST+2 and FIRST+3,
     * must match the cases in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.clear()
        var menuItemChange = menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, R.string.change)
        menuItemChange.setIcon(R.drawable.icon_switch)
        menuItemChange.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        var menuItemAdd = menu.add(Menu.NONE, Menu.FIRST+3, Menu.NONE, R.string.action_add)
        menuItemAdd.setIcon(R.drawable.icon_menu_add)
        menuItemAdd.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val myIntent: Intent = Intent(context, ContentActivity::class.java)
        when(item!!.itemId){
            Menu.FIRST+2->{
                if (markersReady) {
                    // Distances are computed at click time from the current lat/lon, then
                    // flattened into one JSON string passed as the "json" extra.
                    val stringJson = intentToOther(changModel(dataChangeList))
                    myIntent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", ShopTableFragment::class.java.name)
                    myIntent.putExtra("json", stringJson)
                    ActivityCompat.startActivity(activity!!, myIntent, null)
                }
                return true
            }
            Menu.FIRST+3->{
                NavHelper.navToFragmentCommon(context,EditCustomerFragment::class.java,"新增客户")
                return true
            }
            else->{
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MapFragmentActivityBinding.inflate(inflater, container, false)
        // MapView needs its own lifecycle calls forwarded. onCreate here must receive the saved
        // state that onSaveInstanceState stored.
        binding!!.map.onCreate(savedInstanceState)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Takes the AMap instance from the MapView once. The same instance is then reused for markers
     * and camera moves.
     */
    private fun setUpMapIfNeeded() {
        if (mMap == null) {
            mMap = binding!!.map.map
        }
        // A fresh client is made on every resume after any previous one is destroyed; deactivate in
        // onStop also destroys it and clears the field. The listener must be attached before
        // setUpMap starts location.
        deactivate()
        mlocationClient = AMapLocationClient(activity)
        mlocationClient!!.setLocationListener(mLocationListener)
        setUpMap()
    }

    override fun onResume() {
        binding!!.map.onResume()
        setUpMapIfNeeded()
        super.onResume()
    }

    override fun onPause() {
        binding!!.map.onPause()
        super.onPause()
    }

    override fun onStart() {
        // Runs on every start, so coming back to this fragment fetches the data again and rebuilds
        // the markers.
        loadData()
        super.onStart()
    }

    override fun onDestroy() {
        binding!!.map.onDestroy()
        super.onDestroy()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun getTitle(): String? {
        return getString(R.string.bussiness)
    }

    override fun onStop() {
        deactivate()
        super.onStop()
    }

    private fun loadData() {
        val reqParam = HashMap<String, Any>()
        // OpType is what onRequestResult checks to route the reply back to parseData.
        reqParam["OpType"] = "App_BranchsInformation"
        reqParam["SysPinPM"] = "QF"
        reqParam["LoginBranchId"] = userInfo.branchCode
        reqParam["BranchId"] = ""
        reqParam["BranchCategoryId"] = ""
        reqParam["GroupId"] = ""


        doRequest(RequestJob("BaseInfoWebService.ashx", reqParam))
    }

    /**
     * Does nothing unless the result code is 200. A JSONException stops the parse before
     * changeList runs, so the markers and dataChangeList keep the previous load.
     */
    private fun parseData(result: RequestResult) {
        if (result.resultCode == 200) {
            try {
                // Expects the rows at response.result → "result" → "rows".
                val rows = result.response.result.getJSONObject("result").getJSONArray("rows")
                dataList.clear()
                var i = 0
                val len = rows.length()
                while (i < len) {
                    dataList.add(UserInfoModel(rows.getJSONObject(i)))
                    i++
                }
                changeList(dataList)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Relies on mMap having been set by setUpMapIfNeeded in onResume.
     */
    private fun changeList(list: ArrayList<UserInfoModel>) {
        val length = list.size
        val tag = this::class.java.simpleName
        dataChangeList.clear()
        // Removes the previous load's markers first, so repeated loads do not stack duplicates.
        for (oldMarker in branchMarkers) {
            oldMarker.remove()
        }
        branchMarkers.clear()
        for (i in 0 until length) {
            val userInfoModel = list[i]
            Log.d(tag, String.format(Locale.CHINESE, "%d[%f, %f]", i, userInfoModel.la, userInfoModel.lo))
            // A row is skipped if either coordinate is exactly 0.0. For example, with 5 rows and 2
            // at la 0.0, there are 3 markers and dataChangeList ends with size 3.
            if (userInfoModel.la == 0.0 || userInfoModel.lo == 0.0) continue
            Log.i(tag, String.format(Locale.CHINESE, "Add marker[%d]", i))
            dataChangeList.add(list[i])
            // The LatLng is built with lo as its first argument and la as its second.
            val latLng = LatLng(userInfoModel.lo, userInfoModel.la)
            val options = MarkerOptions()
            options.position(latLng)
            options.visible(true)
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_marker_pressed))
            val marker = mMap!!.addMarker(options)
            branchMarkers.add(marker)
            marker.position = latLng
            marker.title = userInfoModel.name
        }
        markersReady = true
        Log.d(tag, String.format(Locale.CHINESE, "added mark size[%d]", mMap!!.getMapScreenMarkers().size))
    }

    private fun setUpMap() {
        mLocationOption = AMapLocationClientOption()
        // 设置为高精度定位模式
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 设置是否返回地址信息
        mLocationOption!!.isNeedAddress = true
        mLocationOption!!.isOnceLocation = false
        mLocationOption!!.isWifiActiveScan = true

        // 设置是否允许模拟位置
        mLocationOption!!.isMockEnable = false
        // 定位间隔，单位是毫秒
        mLocationOption!!.interval = 2000
        // The option must be applied before startLocation. A new option object is built on every
        // resume because the client is also new.
        mlocationClient!!.setLocationOption(mLocationOption)

        mlocationClient!!.startLocation()
    }

    private var title: String? = null

    /**
     * Never reset, so the camera jump and the own-location marker happen once per fragment
     * instance, even after the client is recreated.
     */
    internal var isFirstLoc = true

    /**
     * 声明定位回调监听器
     */
    var mLocationListener: AMapLocationListener = object : AMapLocationListener {
        // Called every 2000 ms while the client runs. A null location is ignored.
        override fun onLocationChanged(amapLocation: AMapLocation?) {
            if (amapLocation != null) {
                if (amapLocation!!.getErrorCode() == 0) {
                    //定位成功回调信息
                    amapLocation.getLocationType() //获取当前定位结果来源
                    amapLocation.getLatitude() //获取纬度
                    amapLocation.getLongitude() //获取经度
                    amapLocation.getAccuracy() //获取精度信息
                    amapLocation.getAddress() //地址
                    amapLocation.getAoiName() //获取当前定位点的AOI信息
                    // Updated on every successful fix. changModel reads these values when the
                    // switch item is tapped.
                    lat = amapLocation.getLatitude()
                    lon = amapLocation.getLongitude()
                    if (isFirstLoc) {
                        isFirstLoc = false
                        //加一个定位点
                        mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon),19f))
                        val markerOptions = MarkerOptions()
                        markerOptions.position(LatLng(lat, lon))
                        markerOptions.visible(true)
                        markerOptions.icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                    resources,
                                    R.drawable.ic_my_location_36dp
                                )
                            )
                        )

                        mMap!!.addMarker(markerOptions)
                    }


                } else {
                    //显示错误信息，ErrCode是错误码，errInfo是错误信息
                    Log.e(
                        "AmapError", "location Error, ErrCode:"
                      + amapLocation.getErrorCode() + ", errInfo:"
                      + amapLocation.getErrorInfo()
                    )
                }
            }
        }
    }

    /**
     * 定位停止
     */
    fun deactivate() {
        // Stops the client and destroys it. The field is nulled in every case, so calling this
        // twice is harmless.
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    /**
     * Converts all four degree values to radians, feeds the sine/cosine combination below to
     * Math.acos, and scales the result by 6371, so the value is in kilometres. An argument outside
     * [-1, 1] makes Math.acos return NaN.
     */
    fun getDistance(userInfoModel: UserInfoModel, endLo: Double, endLa: Double): Double {
        val startLat = userInfoModel.la
        val startLon = userInfoModel.lo
        val startRadLat = startLat * (Math.PI / 180)
        val startRadLon = startLon * (Math.PI / 180)
        val endRadLat = endLa * (Math.PI / 180)
        val endRadLon = endLo * (Math.PI / 180)
        return 6371 * Math.acos(
            Math.sin(startRadLon) * Math.sin(endRadLat)
              + Math.cos(startRadLon) * Math.cos(endRadLat) * Math.cos(endRadLon - startRadLat)
        )
    }

    /**
     * Builds one distance model per marked row, copying its fields and adding a formatted distance
     * from the current lat/lon.
     */
    private fun changModel(dataChangeList: ArrayList<UserInfoModel>): List<UserInfoDistanceModel> {
        var list:ArrayList<UserInfoDistanceModel> = ArrayList()
        var length = dataChangeList.size
        for(i in 0 until length){
            var shop = dataChangeList.get(i)
            var km = getDistance(shop,lon,lat)
            // For example, km = 3.14159 gives "约3.14千米", and a NaN distance is printed as "NaN".
            val distance = "约" + String.format(Locale.CHINESE, "%.2f", km) + "千米"
            list.add(UserInfoDistanceModel(shop.getId(),shop.getNum(),shop.name,shop.group,shop.la,shop.lo,shop.openDate,shop.openDay,shop.newDay,shop.tel,shop.address,distance))
        }
        return list
    }

    /**
     * Returns null if any JSONException occurs. The caller still puts that null into the intent.
     */
    private fun intentToOther(userInfoDistanceModels: List<UserInfoDistanceModel>): String? {
        try {
            val ja = JSONArray()
            for (model in userInfoDistanceModels){
                var jArray:JSONArray? = model.toUserInfoDistanceJSON()
                // Each model yields a JSONArray. All of its objects are appended to one flat
                // array, so the output has one level with no nesting per model.
                for (i in 0 until jArray!!.length()){
                    ja.put(jArray.getJSONObject(i))
                }
            }
            return ja.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the MapView store its state in the same bundle that onCreateView later passes back
        // to map.onCreate.
        binding!!.map.onSaveInstanceState(outState)
    }

    override fun getToolbarId(): Int {
        // The toolbar id comes from the common module's resources, not from this app's R.
        return com.yx.common.R.id.toolbar
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun hasToolBar(): Boolean {
        return true
    }

    override fun setEnterSharedElementCallback(callback: SharedElementCallback) {
        super.setEnterSharedElementCallback(callback)
    }
}
