/*
 * Lets the user pick and save a shop's position on the map. On view creation it requests the
 * stored branch position. A position with both coordinates under 0.1 triggers a device fix; any
 * other position gets a marker and becomes both myOldLatLng and myNewLatLng. Each time the camera
 * stops, a pin is placed or hopped, the camera target becomes myNewLatLng and, while refresh is
 * true, a reverse-geocode query rebuilds the address list. Choosing a list row clears refresh and
 * pans the camera, and a scroll gesture sets refresh again. The send menu item posts myNewLatLng
 * to the server.
 */
package com.obnevio.erp.ui.map;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIAdjustShopPosition extends UIBaseMap implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * The same list instance backs AddressAdapter, so onRegeocodeSearched clears and refills it in
     * place and then calls notifyDataSetChanged instead of creating a new adapter.
     */
    private List<AddressModel> models = new ArrayList<>();
    private GeocodeSearch search;
    /**
     * Created on the first camera-finish event; after that it is only animated, never re-added.
     */
    private Marker currentMarker;
    /**
     * Decides whether a finished camera move starts a reverse-geocode query that replaces the
     * address list.
     */
    private boolean refresh = true;

    @Override
    protected void onLocationChanged() {
        // The base class stores the new fix in myOldLatLng before calling this hook, so copying it
        // makes the device fix the candidate to save.
        myNewLatLng = myOldLatLng;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(myOldLatLng, 19));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The geocoder is reused across view recreations, but the listener is set again each time
        // so results reach this fragment.
        if (search == null) {
            search = new GeocodeSearch(getContext());
        }
        search.setOnGeocodeSearchListener(this);
        mBinding.etAttr.setVisibility(View.GONE);
        mBinding.addressList.setVisibility(View.VISIBLE);
        mBinding.addressList.setAdapter(new AddressAdapter(models));
        mBinding.addressList.setLayoutManager(new LinearLayoutManager(getContext()));
        getShopLocation();
        map.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {

            }

            @Override
            public void onSingleTap(float v, float v1) {

            }

            @Override
            public void onFling(float v, float v1) {

            }

            @Override
            public void onScroll(float v, float v1) {
                // A drag means the camera target no longer matches a chosen list row, so the next
                // camera-finish should reload the addresses.
                refresh = true;
            }

            @Override
            public void onLongPress(float v, float v1) {

            }

            @Override
            public void onDown(float v, float v1) {

            }

            @Override
            public void onUp(float v, float v1) {

            }

            @Override
            public void onMapStable() {

            }
        });
    }

    @Override
    protected void onItemClick(AddressModel model) {
        // With refresh off, the camera-finish that follows this pan moves the pin without
        // re-querying, so the list and its checked row stay as they are; changeLatLng keeps the
        // current zoom.
        refresh = false;
        myNewLatLng = model.getLatLng();
        map.animateCamera(CameraUpdateFactory.changeLatLng(myNewLatLng));
    }

    /**
     * The reply arrives in onRequestResult under the op type "SearchSys_BranchsPosition".
     */
    private void getShopLocation() {
        showPrompt(new PromptModel("正在获取店铺位置", 0));
        Map<String, Object> params = new HashMap<>();
        params.put("loginId", userInfo.getBranchCode());
        doRequest(new RequestJob("SysWebService.ashx", createParams2("SearchSys_BranchsPosition", params)));
    }

    /**
     * Requires myNewLatLng to be non-null; onOptionsItemSelected checks this before calling.
     */
    private void updateLocation() {
        showPrompt(new PromptModel("正在保存...", 0));
        Map<String, Object> params = new HashMap<>();
        params.put("loginId", userInfo.getBranchCode());
        params.put("longitude", myNewLatLng.longitude);
        params.put("latitude", myNewLatLng.latitude);
        doRequest(new RequestJob("SysWebService.ashx", createParams2("UpdateSys_BranchsPosition", params)));
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh = true;
        startLocation();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            String opType = getOpType(result);
            JSONObject response = result.response.result;
            switch (opType) {
                case "SearchSys_BranchsPosition":
                    if (response.optBoolean("IsSuccess")) {
                        hidePrompt();
                        JSONObject resultObject = response.optJSONObject("Result");
                        JSONArray array = resultObject.optJSONArray("Rows");
                        // Only the first row is read; if the row array is empty the prompt is
                        // hidden and nothing else happens.
                        if (array != null && array.length() > 0) {
                            JSONObject location = array.optJSONObject(0);
                            double longitude = location.optDouble("Longitude");
                            double latitude = location.optDouble("Latitude");
                            // No stored position yet: fall back to the device location
                            if (longitude < 0.1 && latitude < 0.1) {
                                startLocation();
                            } else {
                                // myNewLatLng starts equal to the stored position, so sending
                                // without moving the map resubmits the same coordinates.
                                myOldLatLng = new LatLng(latitude, longitude);
                                myNewLatLng = myOldLatLng;
                                setupMarker();
                            }
                        }
                    } else {
                        showPromptShort(new PromptModel("获取店铺位置信息失败", 1));
                    }
                    break;
                case "UpdateSys_BranchsPosition":
                    // Shows the server's own message, with prompt type 2 on success and 1 on
                    // failure.
                    showPromptShort(new PromptModel(response.optString("Message"), response.optBoolean("IsSuccess") ? 2 : 1));
                    break;
                default:
                    super.onRequestResult(result);
            }
        } else {
            // Without an exception the generic request-error string is used as the text.
            String error = result.exception == null ? getString(R.string.requestError) : result.exception.getMessage();
            error = String.format(Locale.CHINESE, "%s[%d]", error, result.resultCode);
            showPromptLong(new PromptModel(error, 1));
        }
    }

    /**
     * Adds a separate, static marker at the stored position that scales from 0 to full size over
     * 1000 ms; currentMarker is the pin that follows the camera.
     */
    private void setupMarker() {
        Marker marker = map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(210))
                .position(myOldLatLng));
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * Makes the pin hop: its position is converted to screen pixels, shifted 125dp up and
     * converted back to a LatLng, which becomes the translate target.
     */
    private void moveMarker() {
        LatLng latLng = currentMarker.getPosition();
        Point startPoint = map.getProjection().toScreenLocation(latLng);
        startPoint.y -= dip2px(getContext(), 125);
        LatLng endLatLng = map.getProjection().fromScreenLocation(startPoint);
        Animation animation = new TranslateAnimation(endLatLng);
        // The curve rises and falls, so the pin returns to its start. Traced: v=0 gives 0, v=0.25
        // gives 0.375, v=0.5 peaks at 0.5 (about 62dp of the 125dp), v=0.75 gives about 0.067, and
        // v=1 gives 0.
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                if (v <= 0.5) {
                    return (float) (0.5 - 2 * (0.5 - v) * (0.5 - v));
                } else {
                    return (float) (0.5 - Math.sqrt((v - 0.5f) * (1.5f - v)));
                }
            }
        });
        animation.setDuration(500);
        currentMarker.setAnimation(animation);
        currentMarker.startAnimation();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The first call places the pin by pixels at the screen point of myNewLatLng, centred by
        // the 0.5/0.5 anchor. Later calls take the camera target as the new candidate and hop the
        // pin.
        if (currentMarker == null) {
            Point point = map.getProjection().toScreenLocation(myNewLatLng);
            currentMarker = map.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
            currentMarker.setPositionByPixels(point.x, point.y);
        } else {
            myNewLatLng = cameraPosition.target;
            moveMarker();
        }
        if (refresh) {
            LatLonPoint lp = new LatLonPoint(myNewLatLng.latitude, myNewLatLng.longitude);
            // Queries within 20 metres of the candidate point, using AMap coordinates; the result
            // comes back in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(lp, 20f, GeocodeSearch.AMAP);
            search.getFromLocationAsyn(query);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 is the id that onOptionsItemSelected matches to send the position.
        MenuItem menuItem = menu.add(0, 2, 0, "Send");
        menuItem.setIcon(R.drawable.ic_send_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            // Null when neither a stored position nor a device fix has arrived yet.
            if (myNewLatLng == null) {
                Toast.makeText(getContext(), "获取定位失败", Toast.LENGTH_SHORT).show();
            } else {
                updateLocation();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only rCode 1000 rebuilds the list. The first row is the formatted address at
        // myNewLatLng, pre-checked, followed by one unchecked row per nearby POI at that POI's own
        // point.
        if (rCode == 1000) {
            models.clear();
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            String addr = regeocodeAddress.getFormatAddress();
            models.add(new AddressModel(addr, addr, myNewLatLng, true));
            for (PoiItem item : regeocodeAddress.getPois()) {
                LatLonPoint point = item.getLatLonPoint();
                LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                models.add(new AddressModel(item.getTitle(), item.getSnippet(), latLng, false));
            }
            mBinding.addressList.getAdapter().notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), "获取地址详情失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only reverse queries are issued here, so forward-geocode results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
