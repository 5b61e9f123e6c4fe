/*
 * Lets the user pick a point on an AMap map and returns it to the calling activity as a GeoInfo
 * encoded as JSON. On start the fragment asks for one device location. The camera move that
 * follows ends in onCameraChangeFinish, which reverse-geocodes the map centre and fills
 * poiDataList with nearby POIs for the RecyclerView. Tapping a row, or submitting a text query
 * that is geocoded, also moves the camera, and the reSearchPoi flag decides whether that move
 * starts another reverse geocode. poiDataList and selectedPoi are shared by the list adapter, the
 * marker and the select action, so selectedPoi must be a valid index or -1.
 */
package com.obnevio.erp.ui.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.GeoInfo
import com.obnevio.erp.ui.adapter.EmptyVH
import com.obnevio.erp.ui.adapter.VH
import com.obnevio.erp.ui.map.UIBaseMap

class MapSelectLocation : AppFragment(), LocationSource, AMapLocationListener,
    AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    companion object {
        private val LOG_TAG = MapSelectLocation::class.java.simpleName
        /**
         * onStart passes this array through distinct() before checking it, so an entry that
         * appears twice is requested only once.
         */
        private val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * Intent extra key whose value is a JSON string, not a parcelable, so the receiver must
         * parse it back into GeoInfo.
         */
        const val EXTRA_SELECTED_DATA = "com.yx.EXTRA_SELECTED_DATA"
    }

    /**
     * Created lazily by startLocation. deactivate destroys it and sets it to null, so the next
     * startLocation builds a new client.
     */
    private var client: AMapLocationClient? = null
    private var currentMarker: Marker? = null
    /**
     * Set only from a location whose errorCode is 0. While it is null, activate starts a new
     * location request instead of animating to it.
     */
    private var myLocation: LatLng? = null
    private var locationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var searchUtil: GeocodeSearch? = null
    /**
     * Set to false just before a list tap animates the camera, so the camera-finish callback skips
     * one reverse geocode and the tapped list survives. onCameraChangeFinish then sets it back to
     * true.
     */
    private var reSearchPoi = true
    /**
     * Index into poiDataList of the row whose selected flag is true, or -1 when nothing is
     * selected.
     */
    private var selectedPoi = -1
    /**
     * The adapter holds this same list instance, so clearing or refilling it here must be followed
     * by a notify call on the adapter.
     */
    private val poiDataList: MutableList<GeoItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.map_select_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rvAddress: RecyclerView = requireView().findViewById(R.id.rv_address)
        rvAddress.layoutManager = LinearLayoutManager(context)

        val separatorItemDecoration = SeparatorItemDecoration()
        // Converts 1dp to pixels and truncates. At a density of 2.75 this gives 2.75, which
        // becomes a 2px separator.
        separatorItemDecoration.setSeparatorHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1F,
                resources.displayMetrics
            ).toInt()
        )

        requireView().findViewById<RecyclerView>(R.id.rv_address)
            .addItemDecoration(separatorItemDecoration)

        // Click handler: clears the old selection, marks the tapped row, and moves the map to it.
        // Example: with row 0 selected, tapping row 2 sets row 0 to false and row 2 to true,
        // rebinds rows 2 and 0, and leaves selectedPoi at 2.
        requireView().findViewById<RecyclerView>(R.id.rv_address).adapter =
            LocationListAdapter(poiDataList) {
                if (poiDataList.isNotEmpty() && selectedPoi > -1) {
                    poiDataList[selectedPoi].selected = false
                }

                poiDataList[it].selected = true
                // The camera animation below ends in onCameraChangeFinish. This flag stops that
                // callback from replacing the list with a new reverse-geocode result.
                reSearchPoi = false

                requireView().findViewById<MapView>(R.id.map_view).map.animateCamera(CameraUpdateFactory.newLatLng(
                    LatLng(
                        poiDataList[it].lat,
                        poiDataList[it].long
                    )
                ))
                // Both the new and the previous row are rebound so only one radio indicator stays
                // visible. selectedPoi is updated only after the old index has been used here.
                requireView().findViewById<RecyclerView>(R.id.rv_address).adapter?.notifyItemChanged(it)
                requireView().findViewById<RecyclerView>(R.id.rv_address).adapter?.notifyItemChanged(selectedPoi)
                selectedPoi = it
            }

        // The saved state goes to the MapView before its map is configured below, so the view can
        // restore itself.
        requireView().findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)

        requireView().findViewById<MapView>(R.id.map_view).map.apply {
            uiSettings.apply {
                isZoomControlsEnabled = true
                isRotateGesturesEnabled = false
                isTiltGesturesEnabled = false
                isMyLocationButtonEnabled = true
            }

            // Enabling the my-location layer makes the map call activate and deactivate on this
            // fragment, which it was registered with as the LocationSource.
            isMyLocationEnabled = true
            setLocationSource(this@MapSelectLocation)
            setOnCameraChangeListener(this@MapSelectLocation)
        }

        // The geocoder is reused across view recreations. Only its listener is attached again each
        // time.
        if (null == searchUtil) {
            searchUtil = GeocodeSearch(context)
        }

        searchUtil?.setOnGeocodeSearchListener(this)
    }

    override fun onStart() {
        super.onStart()

        // The denied permissions are requested together in one request, with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val denied = permissions.distinct().filter {
                ActivityCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_DENIED
            }
            if (denied.isNotEmpty()) {
                requestPermissions(denied.toTypedArray(), 1)
            }
        }

        // Called whether or not the permission request has been answered, so the first fix may
        // fail and onLocationChanged then falls back to the default point.
        startLocation()
    }

    override fun onResume() {
        super.onResume()
        // The MapView is forwarded the fragment's resume. In onPause it is paused before
        // super.onPause.
        requireView().findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onPause() {
        requireView().findViewById<MapView>(R.id.map_view).onPause()
        super.onPause()
    }

    override fun onStop() {
        // Only stops updates. The client itself is released in onDestroy or deactivate.
        client?.stopLocation()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // An integer resource id serves as the menu item id, and onOptionsItemSelected and
        // onPrepareOptionsMenu match on the same id.
        val actionSearch = menu?.add(0, R.integer.actionSearch, 0, R.string.action_search)

        val themedContext = context
        // Uses the action bar's themed context when the host is an AppCompatActivity that has a
        // support action bar, and falls back to the fragment's context otherwise. With no context
        // at all, no SearchView is attached.
        themedContext?.let {
            val supportActionBar = (activity as? AppCompatActivity)?.supportActionBar
            it.takeIf { _ ->
                supportActionBar != null
            }?.let { ctx ->
                supportActionBar?.themedContext ?: ctx
            } ?: it
        }?.let {
            actionSearch?.actionView = SearchView(it)
        }

        actionSearch?.setShowAsAction(
            MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
                    or MenuItem.SHOW_AS_ACTION_ALWAYS
        )
        actionSearch?.setIcon(R.drawable.icon_menu_search)

        val actionSelect = menu?.add(0, R.integer.action_select, 0, R.string.action_select)
        actionSelect?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            null != item && item.itemId == R.integer.action_select -> {
                // Does nothing when no row is selected (selectedPoi is -1), but still returns true
                // so the click counts as handled.
                if (selectedPoi in poiDataList.indices) {
                    val result = Intent()
                    val poiData = poiDataList[selectedPoi]

                    // GeoInfo is built in the order longitude, latitude, title. The item's address
                    // is not passed on.
                    result.putExtra(
                        EXTRA_SELECTED_DATA,
                        JSON.toJSONString(
                            GeoInfo(
                                poiData.long,
                                poiData.lat,
                                poiData.title
                            )
                        )
                    )
                    activity?.setResult(Activity.RESULT_OK, result)
                    activity?.finish()
                }
                true
            }
            // The search item's work happens in its SearchView listener, so selecting the item
            // only reports it as handled.
            null != item && item.itemId == R.integer.actionSearch -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)
        val searchItem = menu!!.findItem(R.integer.actionSearch)
        if (searchItem != null) {
            // Assumes onCreateOptionsMenu attached a SearchView as the item's action view.
            val searchView = searchItem.actionView as SearchView
            setupSearchView(searchView)
        }
    }

    private fun setupSearchView(searchView: SearchView): SearchView {
        searchView.queryHint = "输入搜索内容"
        // Keeps the query field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false)
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    doSearch(query)
                    Log.d(LOG_TAG, "SearchNormal query: $query")
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Returning false leaves text changes to the default handling. Only a submit
                    // starts a geocode search.
                    return false
                }
            }
        )
        return searchView
    }

    override fun onDestroy() {
        client?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches this fragment before the MapView is destroyed, so a late location result does
        // not reach a view that is gone.
        client?.unRegisterLocationListener(this)
        requireView().findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView writes its own state into the same bundle that onViewCreated later hands
        // back to MapView.onCreate.
        requireView().findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }

    /**
     * Called by the map once the my-location layer is enabled. The listener stored here receives
     * each successful fix from onLocationChanged.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
        Log.d(LOG_TAG, "activate")
        locationChangedListener = onLocationChangedListener
        if (null == myLocation) {
            startLocation()
        } else {
            requireView().findViewById<MapView>(R.id.map_view).map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    myLocation,
                    15.0f
                )
            )
        }
    }

    override fun deactivate() {
        Log.d(LOG_TAG, "Deactivate")
        locationChangedListener = null

        // Releases the client completely instead of only stopping it, so the client field must be
        // set to null afterwards.
        client?.let {
            it.stopLocation()
            it.onDestroy()
        }

        client = null
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        Log.d(LOG_TAG, "On location changed, Position[Lan:${aMapLocation?.latitude}, Long:${aMapLocation?.longitude}]")
        // A null or failed location falls back to DEFAULT_GEO_INFO, so the camera always moves somewhere.
        val fix = aMapLocation?.takeIf { it.errorCode == 0 }
        if (null != fix) {
            myLocation = LatLng(fix.latitude, fix.longitude)
            // Passing the fix on lets the map draw its own my-location dot.
            locationChangedListener?.onLocationChanged(fix)
        }
        val longitude = fix?.longitude ?: GeoInfo.DEFAULT_GEO_INFO.long
        val latitude = fix?.latitude ?: GeoInfo.DEFAULT_GEO_INFO.lat

        // At zoom 16 this move ends in onCameraChangeFinish, which reverse-geocodes the new centre
        // and fills the POI list.
        requireView().findViewById<MapView>(R.id.map_view).map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(latitude, longitude),
                16.0f
            )
        )
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {
        // Only logs. The search and the marker work wait for onCameraChangeFinish.
        Log.d(LOG_TAG, "On camera change")
    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, i: Int) {
        Log.d(LOG_TAG, "On regeocode searched")
        // Only result code 1000 is handled. Any other code leaves the current list and selection
        // untouched.
        if (i == 1000) {
            poiDataList.clear()
            regeocodeResult.regeocodeAddress.apply {
                pois.forEach { poi ->
                    val lng = poi.latLonPoint.longitude
                    val lat = poi.latLonPoint.latitude
                    val title = poi.title
                    // The row's subtitle joins province, city and snippet with no separator.
                    val address = poi.provinceName + poi.cityName + poi.snippet

                    poiDataList.add(GeoItem(lng, lat, address, title))
                }
            }

            // The first POI is preselected, so the select action has a result without the user
            // tapping a row.
            if (poiDataList.isNotEmpty()) {
                selectedPoi = 0
                poiDataList[0].selected = true
            } else {
                selectedPoi = -1
            }

            requireView().findViewById<RecyclerView>(R.id.rv_address).adapter?.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.rv_address).scrollToPosition(0)
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult, i: Int) {
        Log.d(LOG_TAG, "On geocode searched")
        if (i == 1000) {
            poiDataList.clear()
            geocodeResult.geocodeAddressList.apply {
                forEach { geocode ->
                    val lng = geocode.latLonPoint.longitude
                    val lat = geocode.latLonPoint.latitude
                    val title = geocode.formatAddress
                    val address = geocode.province + geocode.city + geocode.township

                    poiDataList.add(GeoItem(lng, lat, address, title))
                }
            }


            // reSearchPoi is still true here. The camera move therefore reaches
            // onCameraChangeFinish, which reverse-geocodes around the first result and refills the
            // list.
            if (poiDataList.isNotEmpty()) {
                selectedPoi = 0
                poiDataList[0].selected = true
                requireView().findViewById<MapView>(R.id.map_view).map.moveCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            poiDataList[0].lat,
                            poiDataList[0].long
                        )
                    )
                )
            } else {
                selectedPoi = -1
            }

            requireView().findViewById<RecyclerView>(R.id.rv_address).adapter?.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.rv_address).scrollToPosition(0)
        }
    }

    /**
     * Called when a camera move ends, whether the user dragged the map or the code moved it. The
     * marker is moved or created on every call, even when the search is skipped.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        if (reSearchPoi) {
            searchPoi(
                LatLng(
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude
                )
            )
        } else {
            reSearchPoi = true
        }
        moveMarker()

        Log.d(LOG_TAG, "On camera change finish")
    }

    private fun doSearch(key: String) {
        // The query text is searched together with the fixed code "0571". The answer arrives in
        // onGeocodeSearched.
        val query = GeocodeQuery(key, "0571")
        searchUtil?.getFromLocationNameAsyn(query)
    }

    private fun startLocation() {
        if (null == client) {
            // The client is created from the host activity, not the fragment's context, and is
            // reused on later calls.
            client = AMapLocationClient(activity)
        }

        with(AMapLocationClientOption()) {
            client?.setLocationListener(this@MapSelectLocation)

            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isOnceLocationLatest = true
            // Asks for a single fix, the newest available, instead of continuous updates, so each
            // call gives at most one onLocationChanged.
            isOnceLocation = true
            interval = 2000

            client?.setLocationOption(this)
        }

        client?.startLocation()
    }

    private fun searchPoi(centerLatLng: LatLng) {
        // The map centre is sent to reverse geocoding with a radius of 100. The result arrives in
        // onRegeocodeSearched.
        val query =
            RegeocodeQuery(LatLonPoint(centerLatLng.latitude, centerLatLng.longitude), 100F, "autonavi")
        searchUtil?.getFromLocationAsyn(query)
    }

    private fun moveMarker() {
        // The first call creates the pin at the selected POI, or at the camera target when there
        // is none, and places it at that point's screen position.
        if (null == currentMarker) {
            val centerLatLng = if (poiDataList.isNotEmpty() && selectedPoi > -1) {
                LatLng(poiDataList[selectedPoi].lat, poiDataList[selectedPoi].long)
            } else {
                requireView().findViewById<MapView>(R.id.map_view).map.cameraPosition.target
            }

            val startPoint = requireView().findViewById<MapView>(R.id.map_view).map.projection.toScreenLocation(centerLatLng)

            currentMarker = requireView().findViewById<MapView>(R.id.map_view).map.addMarker(
                MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.purple_pin
                        )
                    )
            )

            currentMarker?.setPositionByPixels(startPoint.x, startPoint.y)
        } else {
            // On later calls the target is a point 125dp (converted by UIBaseMap.dip2px) above the
            // marker on screen, turned back into map coordinates.
            val centerPoint =
                requireView().findViewById<MapView>(R.id.map_view).map.projection.toScreenLocation(currentMarker?.position)
            centerPoint.y -= UIBaseMap.dip2px(context, 125f)
            val latLng = requireView().findViewById<MapView>(R.id.map_view).map.projection.fromScreenLocation(centerPoint)

            val animation = TranslateAnimation(latLng)
            // Rises to the halfway value and falls back to the start, so the marker hops up and lands again
            animation.setInterpolator(Interpolator { input ->
                if (input <= 0.5) {
                    (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                } else {
                    (0.5f - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            })

            animation.duration = 500L

            currentMarker?.apply {
                setAnimation(animation)
                startAnimation()
            }
        }
    }

    /**
     * Requests a single permission under the given request code, only when it is denied and only
     * on API 23 or later.
     */
    private fun checkPermission(permission: String, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(arrayOf(permission), requestCode)
            }
        }
    }


    /**
     * The selected flag is changed in place by the click handler and the geocode callbacks, and
     * ItemVH reads it when binding.
     */
    private data class GeoItem(
        val long: Double,
        val lat: Double,
        val address: String,
        val title: String,
        var selected: Boolean = false
    )

    private class ItemVH(parent: ViewGroup, private val onItemClick: (Int) -> Unit) : VH<GeoItem>(
        LayoutInflater.from(parent.context).inflate(R.layout.map_location_item, parent, false)
    ) {
        private val title: TextView = itemView.findViewById(R.id.tv_title)
        private val subTitle: TextView = itemView.findViewById(R.id.tv_subtitle)
        private val indicator: RadioButton = itemView.findViewById(R.id.rd_indicator)

        override fun bindData(data: GeoItem?) {
            title.text = data?.title
            subTitle.text = data?.address
            // INVISIBLE rather than GONE keeps the indicator's space, so rows do not shift when
            // the selection changes.
            indicator.visibility = if (null != data && data.selected) View.VISIBLE else View.INVISIBLE
        }

        init {
            // Reports the holder's current adapter position, which the fragment's handler uses as
            // an index into poiDataList.
            itemView.setOnClickListener { onItemClick(adapterPosition) }
        }
    }

    private class LocationListAdapter(
        private val dataList: List<GeoItem>,
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<VH<GeoItem>>() {

        override fun getItemViewType(position: Int): Int {
            // An empty list is shown as one placeholder row of view type 1. Example: 0 items gives
            // a count of 1 and type 1, while 3 items give a count of 3 and type 0.
            return if (dataList.isEmpty()) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<GeoItem> =
            if (viewType == 1) EmptyVH<GeoItem>(parent) else ItemVH(parent, onItemClick)


        override fun onBindViewHolder(holder: VH<GeoItem>, position: Int) {
            // The placeholder row is bound with null, since there is no item at position 0.
            holder.bindData(if (dataList.isEmpty()) null else dataList[position])
        }

        override fun getItemCount() = if (dataList.isEmpty()) 1 else dataList.size
    }
}
