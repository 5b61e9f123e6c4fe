/*
 * Base fragment that hosts an AMap MapView and one-shot device location. It forwards lifecycle
 * calls to the MapView and acts as the map's LocationSource, so enabling the my-location layer
 * starts an AMapLocationClient. Each successful fix is stored in address and myOldLatLng before
 * the onLocationChanged() hook runs. A failed or null fix is logged through RequestJob.uploadLog
 * and shown in an indefinite snackbar with a retry action. Subclasses override the empty hooks,
 * and AddressAdapter calls onItemClick when a row's radio button becomes checked, keeping a single
 * AddressModel selected.
 */
package com.obnevio.erp.ui.map;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.databinding.ItemAddressListBinding;
import com.obnevio.erp.databinding.UiBaseMapBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UIBaseMap extends AbsFragment implements LocationSource, AMapLocationListener, AMap.OnCameraChangeListener {
    /**
     * Each entry is checked on every onStart with request code 1.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * At most one client is kept live: startLocation stops and destroys any previous client before
     * creating a new one.
     */
    protected AMapLocationClient client;
    protected String address;
    /**
     * myOldLatLng holds the last device fix or the stored position; myNewLatLng holds the
     * candidate position that subclasses move and save.
     */
    protected LatLng myOldLatLng;
    protected LatLng myNewLatLng;
    protected AMap map;
    protected UiBaseMapBinding mBinding;
    /**
     * Set by the map in activate and cleared in deactivate; while it is null, fixes are not pushed
     * to the map's my-location layer.
     */
    private OnLocationChangedListener locationListener;

    @Override
    public void onStart() {
        super.onStart();
        for (String permission : permissions) {
            checkPermission(permission, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiBaseMapBinding.inflate(inflater, container, false);
        // The MapView must receive onCreate with the saved state before getMap is used in
        // onViewCreated.
        mBinding.mapView.onCreate(savedInstanceState);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // map is taken from the current view, so subclasses can rely on it being non-null after
        // super.onViewCreated().
        map = mBinding.mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);
        map.setLocationSource(this);
        map.setOnCameraChangeListener(this);
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel, e.g. 125dp at density
     * 2.75 gives 343.75 + 0.5 = 344.25, which becomes 344.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public class AddressAdapter extends RecyclerViewAdapter {

        /**
         * Holds the caller's list itself, so changes made to that list show after a notify call.
         */
        private List<AddressModel> data;

        public AddressAdapter(List<AddressModel> data) {
            this.data = data;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemAddressListBinding binding = ItemAddressListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindableViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            ItemAddressListBinding binding = (ItemAddressListBinding) holder.binding;
            final AddressModel model = data.get(position);
            binding.setVariable(BR.position, position);
            binding.setVariable(BR.address, model);
            // The listener is set on every bind because holders are recycled, so each one acts on
            // the model currently bound to that row.
            binding.rbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked acts: every other selected model is cleared, and
                    // each setSelected notifies its bound view, so only one radio button stays on.
                    if (isChecked) {
                        for (AddressModel model : data) {
                            if (model.isSelected()) {
                                model.setSelected(false);
                            }
                        }
                        model.setSelected(true);
                        onItemClick(model);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows rather than failing.
            return data != null ? data.size() : 0;
        }
    }

    /**
     * Requests a single high-accuracy fix, shown by an indefinite snackbar until onLocationChanged
     * replaces it. The old client is stopped and destroyed first so only one listener delivers
     * fixes.
     */
    protected void startLocation() {
        showSnackBar("开始定位中...", null, null, Snackbar.LENGTH_INDEFINITE);
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        client = new AMapLocationClient(getActivity());
        AMapLocationClientOption option = new AMapLocationClientOption();
        client.setLocationListener(this);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocationLatest(true);
        option.setOnceLocation(true);
        option.setInterval(2000);
        client.setLocationOption(option);
        client.startLocation();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        if (myOldLatLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(myOldLatLng, 19));
        }
        if (client == null) {
            startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        // Nulling the client lets the next activate start a fresh one.
        client = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.mapView.onPause();
    }

    @Override
    public void onStop() {
        // Only stops the client here; it is released in onDestroy, and subclasses restart locating
        // in onStart.
        super.onStop();
        if (client != null) {
            client.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.onDestroy();
        }
        mBinding.mapView.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // Unregisters this fragment so later fixes do not reach a destroyed view.
        super.onDestroyView();
        if (client != null) {
            client.unRegisterLocationListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                showSnackBarShort("定位成功", null, null);
                address = aMapLocation.getAddress();
                myOldLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (locationListener != null) {
                    locationListener.onLocationChanged(aMapLocation);
                }
                onLocationChanged();
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("op_type", "定位");
                params.put("error", aMapLocation.getErrorInfo());
                RequestJob.uploadLog(RequestJob.AppLog.newInstance(getContext(), aMapLocation.getErrorCode(), params));
                showSnackBar(String.format(Locale.CHINESE, "定位失败[%d][%s]", aMapLocation.getErrorCode(), aMapLocation.getErrorInfo()), "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLocation();
                    }
                }, Snackbar.LENGTH_INDEFINITE);
            }
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("op_type", "定位");
            params.put("error", "AMapLocation is null");
            RequestJob.uploadLog(RequestJob.AppLog.newInstance(getContext(), -1, params));
            showSnackBar("定位失败", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLocation();
                }
            }, Snackbar.LENGTH_INDEFINITE);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Default no-op, called by AddressAdapter when a row becomes checked.
     */
    protected void onItemClick(AddressModel model) {

    }

    /**
     * Default no-op, called after myOldLatLng and address hold a new successful fix.
     */
    protected void onLocationChanged() {

    }

    /**
     * Observable address row: title, address and selected notify the binding when set, while
     * latLng does not. The three-argument constructor leaves title null.
     */
    public static class AddressModel extends BaseObservable {
        private String title;
        private String address;
        private LatLng latLng;
        private boolean selected;

        public AddressModel() {
        }

        public AddressModel(String title, String address, LatLng latLng, boolean selected) {
            this.title = title;
            this.address = address;
            this.latLng = latLng;
            this.selected = selected;
        }

        public AddressModel(String address, LatLng latLng, boolean selected) {
            this.address = address;
            this.latLng = latLng;
            this.selected = selected;
        }

        @Bindable
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
            notifyPropertyChanged(105);
        }

        @Bindable
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
            notifyPropertyChanged(48);
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        @Bindable
        public boolean isSelected() {
            return selected;
        }

        /**
         * The notification lets a bound radio button uncheck when the adapter clears the other
         * selections.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            notifyPropertyChanged(79);
        }
    }
}
