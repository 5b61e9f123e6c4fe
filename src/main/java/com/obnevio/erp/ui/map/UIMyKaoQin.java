/*
 * Shows an attendance clock-in screen: a map locked to the device position, nearby addresses, a
 * live clock and a photo with remarks, which together record one punch. Location updates move the
 * map, start a reverse-geocode for the address list and, while kaoQin is still null, ask the
 * server for the user's last punch data. That reply fills kaoQin (center point, allowed radius,
 * bound device), draws the allowed circle and drives updateTips. Pressing Send runs check(), takes
 * or reuses the photo, uploads it, and only after the PicUploaded event posts the AddClockRecord
 * request, whose success closes the activity.
 */
package com.obnevio.erp.ui.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.material.snackbar.Snackbar;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicsToQiNiu;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UIMyKaoQin extends UIBaseMap implements GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = UIMyKaoQin.class.getSimpleName();

    /**
     * Last-punch data from the server; null until the RedPunchClockUserInfo reply parses, and
     * check() refuses any punch while it is null.
     */
    private KaoQin kaoQin;
    /**
     * One photo file per fragment: takePhoto creates it once, later shots overwrite the same path,
     * and onDestroy deletes it.
     */
    private File mPicFile;
    /**
     * Redraws the clock line and device name, then reposts itself every 1000 ms until onDestroy
     * removes it from S_HANDLER.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            long currentTime = System.currentTimeMillis();
            String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(currentTime));

            mBinding.time.setText(String.format("当前系统时间:%s\n当前设备名称:%s_Android_%s", s, Build.MODEL, Build.VERSION.RELEASE));

            S_HANDLER.postDelayed(runnable, 1000);
        }
    };
    private List<AddressModel> models = new ArrayList<>();
    private Marker currentMarker;
    private GeocodeSearch search;
    /**
     * Chooses what happens after the camera returns: true uploads the photo at once (shot started
     * from Send), false only previews it on the icon.
     */
    private boolean upload;
    /**
     * The indefinite snackbar currently shown, kept so updateTips can dismiss it before showing a
     * new one.
     */
    private Snackbar snackbar;
    private String deviceId;
    /**
     * Set by a pick from the address list; from then on location updates no longer replace
     * myNewLatLng.
     */
    private boolean addressPicked;
    private static final String RedPunchClockUserInfo = "RedPunchClockUserInfo";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps kaoQin, mPicFile and search across a configuration change,
        // which is why onViewCreated reuses them when they are not null.
        setRetainInstance(true);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        if (search == null) {
            search = new GeocodeSearch(getContext());
        }
        // Set on every view creation, because a retained search may still point at a listener from
        // the earlier view.
        search.setOnGeocodeSearchListener(this);

        deviceId = App.getInstance().getDeviceId_2();

        mBinding.etAttr.setVisibility(View.VISIBLE);
        mBinding.layout.setVisibility(View.VISIBLE);

        // Photo and remark stay disabled until updateTips has checked the last-punch data and
        // found no device or range problem.
        mBinding.icon.setEnabled(false);
        mBinding.etAttr.setEnabled(false);

        mBinding.time.setVisibility(View.VISIBLE);

        mBinding.addressList.setVisibility(View.VISIBLE);
        mBinding.addressList.setAdapter(new AddressAdapter(models));
        mBinding.addressList.setLayoutManager(new LinearLayoutManager(getContext()));

        map = mBinding.mapView.getMap();
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // Scroll gestures are off so the camera stays on the located or picked point, which is the
        // point checked and uploaded.
        map.getUiSettings().setScrollGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.setOnCameraChangeListener(this);
        map.setLocationSource(this);

        startLocation();

        mBinding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload = false;
                takePhoto();
            }
        });

        S_HANDLER.post(runnable);

        mBinding.rgSelect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Portrait is forced before super runs, so a landscape start is turned at once.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void takePhoto() {
        if (mPicFile == null) {
            // The name joins the user code and the current millis, for example code plus
            // 1700000000000 plus ".jpg".
            mPicFile = new File(getContext().getExternalCacheDir(), userInfo.getUserCode() + System.currentTimeMillis() + ".jpg");
        }
        Intent it = IntentHelper.takePhoto(getContext(), mPicFile);
        // Request code 0x01 is the one onActivityResult matches to handle the photo.
        startActivityForResult(it, 0x01);
    }

    private void getShopLocation() {

        showSnackBarShort("正在获取上次考勤数据", null, null);

        // Asks for the last-punch data; the reply is handled under the RedPunchClockUserInfo case
        // of onRequestResult.
        Map<String, Object> params = new HashMap<>(4);
        params.put("OpType", RedPunchClockUserInfo);
        params.put("UserCode", userInfo.getUserCode());
        params.put("SysPinPM", "QF");

        RequestJob job = new RequestJob("OAWebService.ashx", params);
        doRequest(job);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, 0x02, 0, "Send").setIcon(R.drawable.ic_send_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 0x02 is the id given to the Send item in onCreateOptionsMenu.
        if (item.getItemId() == 0x02) {
            if (check()) {
                // With no photo file or a missing one, the camera opens with upload=true so the
                // shot is sent right away; an existing file is sent without a new shot.
                if (mPicFile == null) {
                    upload = true;
                    takePhoto();
                } else if (mPicFile.exists()) {
                    showPrompt(new PromptModel("正在上传图片...", 0));
                    doRequest(new UploadPicsToQiNiu(mPicFile.getName(), mPicFile.getPath()));
                } else {
                    upload = true;
                    takePhoto();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the same device and range tests as updateTips, plus a time-slot choice, and returns
     * false at the first failure after showing its prompt.
     */
    private boolean check() {

        if (kaoQin == null) {
            showPromptShort(new PromptModel("获取上次打卡数据失败", 1));
            return false;
        }

        // An empty bound client id means no device binding, so any device passes; otherwise it
        // must equal this device's id.
        if (!TextUtils.isEmpty(kaoQin.getClientId()) && !deviceId.equals(kaoQin.getClientId())) {
            showPromptShort(new PromptModel("考勤设备不一致，不能打卡", 1));
            return false;
        }

        if (myNewLatLng == null) {
            showPromptShort(new PromptModel("获取定位失败", 1));
            return false;
        }


        // Distance in meters from the used point to the center (x is latitude, y longitude); a
        // radius of 0 or less means no limit, so with radius 200 a point 250 m away is refused and
        // one 150 m away passes.
        double distance = AMapUtils.calculateLineDistance(myNewLatLng, new LatLng(kaoQin.getX(), kaoQin.getY()));
        if (kaoQin.getDistance() > 0 && kaoQin.getDistance() < distance) {
            showPromptShort(new PromptModel("超出中心位置,不能打卡", 1));
            return false;
        }

        if (!mBinding.rbAm.isChecked() && !mBinding.rbPm.isChecked()) {
            showPromptShort(new PromptModel("请选择时间段", 1));
            return false;
        }

        return true;
    }

    @Override
    public void onRequestResult(RequestResult message) {

        if (message.resultCode == 200) {
            // The op type of the finished request picks how its JSON result is read.
            String opType = getOpType(message);
            JSONObject result = message.response.result;
            switch (opType) {
                case RedPunchClockUserInfo:
                    try {
                        kaoQin = new KaoQin();
                        // optDouble gives NaN for a missing key, and NaN > 0 is false, so a
                        // missing radius acts as no range limit.
                        kaoQin.setDistance(result.optDouble("distance"));
                        kaoQin.setClientId(result.optString("clientid"));
                        kaoQin.setTime(result.optString("lastpunchtime"));
                        kaoQin.setX(result.optDouble("x"));
                        kaoQin.setY(result.optDouble("y"));

                        kaoQin.setModel(result.optString("model"));

                        mBinding.model.setVisibility(View.VISIBLE);
                        mBinding.model.setText(String.format(Locale.CHINESE, "上次考勤设备:%s", kaoQin.getModel()));

                        LatLng latLng = new LatLng(kaoQin.getX(), kaoQin.getY());

                        // The center marker and circle are drawn only when a positive radius is
                        // set.
                        if (kaoQin.getDistance() > 0) {
                            setupMarker(latLng);
                        }

                        updateTips();

                    } catch (Exception e) {
                        // Any failure while reading the reply clears kaoQin, so check() keeps
                        // refusing and the retry snackbar below appears.
                        kaoQin = null;
                        Map<String, Object> map = new HashMap<>();
                        map.put("op_type", opType);
                        map.put("params", message.requestJob.getParams());
                        map.put("error", e.toString());
                        RequestJob.uploadLog(RequestJob.AppLog.newInstance(getContext(), -1, map));
                    }
                    if (kaoQin == null) {
                        snackbar = showSnackBar("获取上次考勤数据失败", "重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getShopLocation();
                            }
                        }, Snackbar.LENGTH_INDEFINITE);
                    }
                    break;
                case "AddClockRecord":
                    String message1 = result.optString("Message");
                    boolean isSuccess = result.optBoolean("IsSuccess");
                    int code = result.optInt("Code");

                    if (isSuccess) {
                        showPromptShort(new PromptModel(message1, 2));
                        // The activity closes 1800 ms after the success prompt; the null check
                        // covers a fragment already detached by then.
                        S_HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }, 1800);
                    } else {
                        hidePrompt();
                        // The server text is shown with its code in brackets, for example
                        // "message[3]".
                        showSnackBarLong(String.format(Locale.CHINESE,"%s[%d]", message1, code), null, null);
                    }
                    break;
                default:
                    hidePrompt();
                    super.onRequestResult(message);
                    break;
            }
        } else {
            String message1 = message.exception == null ? getString(R.string.requestError) : message.exception.getMessage();
            // Network or HTTP failure is shown with the result code, for example
            // "requestError[500]" when no exception is attached.
            message1 = String.format(Locale.CHINESE, "%s[%d]", message1, message.resultCode);
            showPromptLong(new PromptModel(message1, 1));
        }
    }

    private void setupMarker(LatLng latLng) {

        // The marker uses hue 210 on the library's default pin and grows from zero to full size
        // over 1000 ms.
        Marker marker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210f)).position(latLng));
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);

        marker.setTitle("中心位置");
        marker.setVisible(true);
        marker.setAnimation(animation);
        marker.startAnimation();

        //绘制圆
        map.addCircle(new CircleOptions().
                center(latLng).radius(kaoQin.getDistance()).
                strokeWidth(0f).
                fillColor(Color.parseColor("#BBE4ECEF")));
    }

    @Override
    protected void onLocationChanged() {

        // myNewLatLng is the point used for checks and upload. Once a list pick in onItemClick
        // has replaced it, later location updates keep the picked point.
        if (addressPicked) {
            if (kaoQin == null) {
                getShopLocation();
            }
            return;
        }
        // myOldLatLng holds the newest fix; copying it makes it the point used by check(),
        // upload() and the address list.
        myNewLatLng = myOldLatLng;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(myNewLatLng, 19));

        // 第一个参数表示一个Latlng（经纬度），第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        LatLonPoint point = new LatLonPoint(myNewLatLng.latitude, myNewLatLng.longitude);
        // Reverse-geocodes within 100 meters of the point using the map's own coordinate system;
        // the result arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 100, GeocodeSearch.AMAP);
        search.getFromLocationAsyn(query);

        if (kaoQin == null) {
            getShopLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera gives no RESULT_OK, so nothing happens and the photo state stays as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x01:

                    // The camera may return OK without writing the file, so existence is checked
                    // before any preview or upload.
                    if (mPicFile == null || !mPicFile.exists()) {
                        Toast.makeText(getContext(), "获取拍照图片地址出错", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Log.d(TAG, mPicFile.getPath());
                    if (upload) {
                        showPrompt(new PromptModel("正在上传图片...", 0));
                        doRequest(new UploadPicsToQiNiu(mPicFile.getName(), mPicFile.getPath()));
                    } else {
                        ImageLoaderUtil.loadImage(Uri.fromFile(mPicFile), mBinding.icon, R.drawable.icon_user_head_default, R.drawable.icon_user_head_default, true, 0, 0);
                    }
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Runs on the main thread after the photo upload succeeds; the returned key becomes clockPhoto
     * in the punch request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUpload(UploadPicsToQiNiu.PicUploaded message) {
        showPrompt(new PromptModel("保存中...", 0));
        upload(message.dataInfo.key);
        Log.d(TAG, "上传成功" + message.dataInfo.key);
    }

    /**
     * Retrying the upload reuses mPicFile, so a success then continues through the PicUploaded
     * handler as usual.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUpload(UploadPicsToQiNiu.PicUploadFailed message) {
        hidePrompt();

        Map<String, Object> map = new HashMap<>();
        map.put("op_type", "图片上传");
        map.put("params", message.dataInfo.path);
        map.put("error", "上传失败");
        RequestJob.uploadLog(RequestJob.AppLog.newInstance(getContext(), -1, map));

        showSnackBarLong("图片上传失败", "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequest(new UploadPicsToQiNiu(mPicFile.getName(), mPicFile.getPath()));
            }
        });
    }

    /**
     * Builds the AddClockRecord request from the used point, kaoQin, the photo key and the form;
     * it needs kaoQin and myNewLatLng set, which check() made sure of before the upload began.
     */
    private void upload(String pic) {

        double distance = 0;
        // With no radius the sent distance stays 0; otherwise it is formatted with two decimals,
        // so 123.456 m is sent as "123.46".
        if (kaoQin.getDistance() > 0) {
            distance = AMapUtils.calculateLineDistance(myNewLatLng, new LatLng(kaoQin.getX(), kaoQin.getY()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", userInfo.getUserCode());
        map.put("clockLatitude", myNewLatLng.latitude);
        map.put("clockLongitude", myNewLatLng.longitude);
        map.put("address", this.address);
        map.put("punchDistance", String.format(Locale.CHINA, "%.2f", distance));
        map.put("targetLongitude", kaoQin.getY());
        map.put("targetLatitude", kaoQin.getX());
        map.put("clockPhoto", pic);
        map.put("clientId", deviceId);
        map.put("model", Build.MODEL + "_Android_" + Build.VERSION.RELEASE);
        map.put("remarks", mBinding.etAttr.getText().toString());
        // Clock type is 1 when the AM button is checked, else 2; check() has made sure one of the
        // two is checked.
        map.put("clockType", mBinding.rbAm.isChecked() ? 1 : 2);

        // The "OpType" entry is removed from the map createParams returns before the request is
        // built.
        map = createParams("AddClockRecord", map);
        map.remove("OpType");

        RequestJob job = new RequestJob("OAWebService.ashx", map);
        doRequest(job);
    }

    /**
     * Bounces the position marker: the target lies 125 dp above it on screen, and the interpolator
     * rises and then falls back.
     */
    private void moveMarker() {

        LatLng latLng = currentMarker.getPosition();
        Point point = map.getProjection().toScreenLocation(latLng);
        point.y -= dip2px(getContext(), 125);
        LatLng target = map.getProjection().fromScreenLocation(point);
        //使用TranslateAnimation,填写一个需要移动的目标点
        TranslateAnimation animation = new TranslateAnimation(target);
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // The fraction goes 0 at input 0, 0.375 at 0.25 and 0.5 at 0.5, then about 0.067
                // at 0.75 and 0 at 1, so the marker climbs halfway to the target and lands back at
                // its start.
                if (input <= 0.5) {
                    return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            }
        });
        //整个移动所需要的时间
        animation.setDuration(500);
        currentMarker.setAnimation(animation);
        currentMarker.startAnimation();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // The list is rebuilt on each result: first the formatted address at the used point
            // marked true, then each nearby POI marked false.
            models.clear();

            RegeocodeAddress address = result.getRegeocodeAddress();

            String formatAddress = address.getFormatAddress();
            models.add(new AddressModel(formatAddress, formatAddress, myNewLatLng, true));

            List<PoiItem> pois = address.getPois();
            for (PoiItem item : pois) {
                LatLonPoint point = item.getLatLonPoint();
                LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                // The POI text joins province, city and the POI snippet with no separator.
                String s = address.getProvince() + address.getCity() + item.getSnippet();
                models.add(new AddressModel(item.getTitle(), s, latLng, false));
            }

            mBinding.addressList.getAdapter().notifyDataSetChanged();
        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("op_type", "反编译地址信息");
            map.put("error", "获取地址详情失败");
            RequestJob.uploadLog(RequestJob.AppLog.newInstance(getContext(), rCode, map));


            // Retry geocodes myNewLatLng as it is at click time, which may be a picked point.
            snackbar = showSnackBar(String.format(Locale.CHINESE, "获取地址详情失败[%d]", rCode), "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LatLonPoint point = new LatLonPoint(myNewLatLng.latitude, myNewLatLng.longitude);
                    RegeocodeQuery query = new RegeocodeQuery(point, 100, GeocodeSearch.AMAP);
                    search.getFromLocationAsyn(query);
                }
            }, Snackbar.LENGTH_INDEFINITE);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // The first camera stop places the pin centered on the screen position of myNewLatLng;
        // each later stop only bounces it.
        if (currentMarker == null) {
            Point point = map.getProjection().toScreenLocation(myNewLatLng);
            currentMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
            currentMarker.setPositionByPixels(point.x, point.y);
        } else {
            moveMarker();
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        super.activate(onLocationChangedListener);
        // Calls onLocationChanged right after the map activates the source, so the camera, address
        // query and last-punch request start without waiting for the next update.
        onLocationChanged();
    }

    @Override
    protected void onItemClick(AddressModel model) {

        // The picked entry's point and address replace the located ones for check() and upload(),
        // and addressPicked keeps later location updates from undoing this.
        myNewLatLng = model.getLatLng();
        addressPicked = true;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(myNewLatLng, 19));
        address = model.getAddress();

        updateTips();
    }

    /**
     * Shows one indefinite snackbar naming each failed test and enables photo and remark only when
     * both pass; it does nothing while kaoQin is null.
     */
    private void updateTips() {
        if (kaoQin == null) {
            return;
        }
        boolean deviceMismatch = !TextUtils.isEmpty(kaoQin.getClientId()) && !deviceId.equals(kaoQin.getClientId());
        double distance = AMapUtils.calculateLineDistance(myNewLatLng, new LatLng(kaoQin.getX(), kaoQin.getY()));

        boolean outOfRange = kaoQin.getDistance() > 0 && kaoQin.getDistance() < distance;

        if (snackbar != null) {
            snackbar.dismiss();
        }
        boolean enable = true;
        // Both failures are shown in one message so the new snackbar does not hide one reason.
        if (deviceMismatch && outOfRange) {
            snackbar = showSnackBar("考勤设备不一致，不能打卡\n超出中心位置,不能打卡", null, null, Snackbar.LENGTH_INDEFINITE);
            enable = false;
        } else if (deviceMismatch) {
            snackbar = showSnackBar("考勤设备不一致，不能打卡", null, null, Snackbar.LENGTH_INDEFINITE);
            enable = false;
        } else if (outOfRange) {
            snackbar = showSnackBar("超出中心位置,不能打卡", null, null, Snackbar.LENGTH_INDEFINITE);
            enable = false;
        }
        mBinding.icon.setEnabled(enable);
        mBinding.etAttr.setEnabled(enable);
    }

    @Override
    public void onDestroy() {
        // The clock runnable is removed first so it no longer reposts itself and touches the
        // binding.
        S_HANDLER.removeCallbacks(runnable);
        super.onDestroy();
        if (mPicFile != null && mPicFile.exists()) {
            Log.d(TAG, "删除文件" + mPicFile.delete());
        }
    }

    /**
     * Holds one last-punch reply: x and y are the center latitude and longitude, distance the
     * allowed radius in meters, clientId the bound device id.
     */
    private static class KaoQin {
        private String time;
        private double x;
        private double y;
        private double distance;
        private String clientId;
        private String model;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
