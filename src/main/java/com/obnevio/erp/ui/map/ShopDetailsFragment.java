/*
 * Loads one branch's details and shows them as a map marker plus a read-only list of labelled
 * fields. onCreate reads the Name extra for the title. onCreateView inflates the layout and passes
 * lifecycle calls on to the MapView, and onResume fetches the AMap into mMap. onStart sends a
 * GetBranchsInformationSub request with the ID and BranchCode extras. Its result goes through
 * parseData, which builds a UserAllInfoModel from the first returned row. From that model,
 * initAdress places a marker and moves the camera, and initData refills dataList and notifies the
 * adapter. initAdress relies on mMap having been set by onResume.
 */
package com.obnevio.erp.ui.map;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.databinding.ItemInputBinding;
import com.obnevio.erp.databinding.ShopDetailsBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.UserAllInfoModel;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailsFragment extends AbsFragment {
    private ShopDetailsBinding binding;
    /**
     * Shared by initData, the adapter and each row's text watcher; it is cleared and refilled on
     * every successful response.
     */
    private ArrayList<InputItemModel> dataList = new ArrayList();
    private MyAdapter adapter;
    private String name;
    /**
     * Null until setUpMapIfNeeded runs in onResume.
     */
    private AMap mMap;
    private String id;
    private String branchCode;
    private UserAllInfoModel userAllInfoModel;

    @Override
    protected String getTitle() {
        // Name comes from the activity intent in onCreate.
        return name;
    }

    @Override
    public void onRequestResult(RequestResult result) {
        HashMap<String,Object> params = result.requestJob.getParams();
        String opType = (String) params.get("OpType");
        // Only this OpType is handled; results of any other OpType fall through and are ignored.
        switch (opType){
            case "GetBranchsInformationSub":
                parseData(result);
                break;
        }
    }

    private void parseData(RequestResult result){


        // Non-200 results are dropped without a message.
        if(result.resultCode == 200){

            JSONObject response = result.response.result;
            try {
                JSONObject resultObject = response.getJSONObject("result");
                JSONArray jsonArray = resultObject.getJSONArray("rows");
                // Only the first row is used; an empty rows array throws here and ends in the
                // failure toast.
                JSONObject row = jsonArray.getJSONObject(0);
                userAllInfoModel = new UserAllInfoModel(row);
                initAdress(userAllInfoModel); // 设置地址
                initData(userAllInfoModel); // 设置数据
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON error in reading the result shows this failure toast, and the map and
                // list stay unchanged.
                Toast.makeText(binding.getRoot().getContext(), "获取机构信息失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initAdress(UserAllInfoModel userAllInfoModel){
        // The branch's latitude and longitude from the model place the marker.
        LatLng position = new LatLng(userAllInfoModel.getLatitude(),userAllInfoModel.getLongitude());
        MarkerOptions option = new MarkerOptions();
        option.position(position); //设置position属性
        option.visible(true);
        option.icon(BitmapDescriptorFactory.fromResource(com.obnevio.erp.R.drawable.poi_marker_pressed));
        // After the marker is added, the camera centers on the same coordinates at zoom level 19.
        Marker marker = mMap.addMarker(option);
        marker.setPosition(position);
        marker.setTitle(userAllInfoModel.getCHName());
        // Move camera.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(userAllInfoModel.getLatitude(), userAllInfoModel.getLongitude()), 19));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ShopDetailsBinding.inflate(inflater, container, false);
        // The MapView needs onCreate passed on with the saved state; onResume, onPause and
        // onDestroy below pass on the matching calls.
        binding.map.onCreate(savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the activity intent to carry extras; ContantShopFragment supplies Name, ID and
        // BranchCode when it opens this screen.
        name = getActivity().getIntent().getExtras().getString("Name");
        // Created here, before the view exists, so onViewCreated can attach it and initData can
        // notify it.
        adapter = new MyAdapter();
    }

    @Override
    public void onResume() {
        // The map view is resumed before the AMap is fetched from it.
        binding.map.onResume();
        setUpMapIfNeeded();
        super.onResume();
    }

    @Override
    public void onPause() {
        binding.map.onPause();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a new request on every start; each response clears dataList and rebuilds it, so
        // rows are never duplicated.
        getUserInfo();
    }

    @Override
    public void onDestroy() {
        binding.map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = binding.list;
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Left and right padding is 16dp in pixels, and top and bottom are a quarter of
                // that: at density 2, padding is 32px, and 32 >> 2 gives 8px.
                float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, view.getResources().getDisplayMetrics());
                int top = (int)padding >> 2;
                outRect.set((int)padding, top, (int)padding, top);
            }
        });
        list.setAdapter(adapter);
    }

    private void initData(UserAllInfoModel userAllInfoModel){

        // Clearing first keeps a repeated response from adding a second copy of every field.
        dataList.clear();

        // Every field is built with editable false, so all rows are read-only. Type 0 rows show
        // text; type 2 rows get a boolean from isOrNo. The title width is 10 unless a fifth
        // argument gives 5 or 10.
        SimpleInput bm = new SimpleInput(0,"机构编号",userAllInfoModel.getBranchId(),false);
        dataList.add(bm);
        SimpleInput mc = new SimpleInput(0,"机构名称",userAllInfoModel.getCHName(),false);
        dataList.add(mc);
        SimpleInput sjjg = new SimpleInput(0,"上级机构",userInfo.getBranchCode(),false);
        dataList.add(sjjg);
        SimpleInput jcdm = new SimpleInput(0,"机构简称",userAllInfoModel.getShortName(),false);
        dataList.add(jcdm);
        SimpleInput qym = new SimpleInput(0,"区域",userAllInfoModel.getAreaName(),false);
        dataList.add(qym);
        SimpleInput lxr = new SimpleInput(0,"联系人",userAllInfoModel.getTelMan(),false);
        dataList.add(lxr);
        SimpleInput sf = new SimpleInput(0,"省份",userAllInfoModel.getProvienceName(),false);
        dataList.add(sf);
        SimpleInput lxdh = new SimpleInput(0,"联系电话",userAllInfoModel.getTelephone(),false);
        dataList.add(lxdh);
        SimpleInput cs = new SimpleInput(0,"城市",userAllInfoModel.getCityName(),false);
        dataList.add(cs);
        SimpleInput ppqx = new SimpleInput(0,"品牌权限",userAllInfoModel.getPinPaiQuanXianName(),false);
        // Brand permission is shown as a single value, not a multi-select.
        ppqx.isMultiSelect= false;
        dataList.add(ppqx);
        SimpleInput jglx = new SimpleInput(0,"机构类型",userAllInfoModel.getOrganTypeName(),false);
        dataList.add(jglx);
        SimpleInput jgzt = new SimpleInput(0,"机构状态",userAllInfoModel.getFlagName(),false);
        dataList.add(jgzt);
        SimpleInput jgzb = new SimpleInput(0,"机构组别",userAllInfoModel.getGroupName(),false);
        dataList.add(jgzb);
        SimpleInput jghf = new SimpleInput(0,"机构划分",userAllInfoModel.getBranchCategoryName(),false);
        dataList.add(jghf);
        SimpleInput shr = new SimpleInput(0,"收货人",userAllInfoModel.getReceiveMain(),false);
        dataList.add(shr);
        SimpleInput shrlxdh = new SimpleInput(0,"收货人联系电话",userAllInfoModel.getReceivePhone(),false);
        dataList.add(shrlxdh);
        SimpleInput dzxm = new SimpleInput(0,"店长姓名",userAllInfoModel.getShopownerName(),false,5);
        dataList.add(dzxm);
        SimpleInput dzsjh = new SimpleInput(0,"店长手机号",userAllInfoModel.getShopownerPhone(),false,5);
        dataList.add(dzsjh);
        SimpleInput bz = new SimpleInput(0,"备注",userAllInfoModel.getRemark(),false);
        dataList.add(bz);
        SimpleInput dz = new SimpleInput(0,"地址",userAllInfoModel.getBranchAddress(),false);
        dataList.add(dz);
        // Longitude and latitude are passed as they come from the model, since the value parameter
        // takes any Object.
        SimpleInput jd = new SimpleInput(0,"经度",userAllInfoModel.getLongitude(),false);
        dataList.add(jd);
        SimpleInput wd = new SimpleInput(0,"纬度",userAllInfoModel.getLatitude(),false);
        dataList.add(wd);
        SimpleInput khlx = new SimpleInput(0,"客户类型",userAllInfoModel.getAttributeName(),false);
        dataList.add(khlx);
        // The four flag rows are true only when the model's field is exactly "1".
        SimpleInput isToc = new SimpleInput(2,"是否Toc",isOrNo(userAllInfoModel.getIsToc()),false, 5);
        dataList.add(isToc);
        SimpleInput sendMessage = new SimpleInput(2,"是否发信息",isOrNo(userAllInfoModel.getSendMessage()),false, 5);
        dataList.add(sendMessage);
        SimpleInput isLocation = new SimpleInput(2,"是否本地",isOrNo(userAllInfoModel.getIsTocBenD()),false,5);
        dataList.add(isLocation);
        SimpleInput isPublic = new SimpleInput(2,"是否公开",isOrNo(userAllInfoModel.getISPublic()),false,5);
        dataList.add(isPublic);
        SimpleInput sq = new SimpleInput(0,"商圈",userAllInfoModel.getBusinessCirclesName(),false,10);
        dataList.add(sq);
        SimpleInput dplx = new SimpleInput(0,"店铺类型",userAllInfoModel.getPosTypeName(),false);
        dataList.add(dplx);
        SimpleInput mj = new SimpleInput(0,"面积",userAllInfoModel.getArea(),false);
        dataList.add(mj);
        SimpleInput ppgs = new SimpleInput(0,"品牌归属",userAllInfoModel.getPingPMName(),false);
        dataList.add(ppgs);

        // One full refresh after all fields are added.
        adapter.notifyDataSetChanged();
    }

    private void getUserInfo(){
        // Read again on each start, so the request always uses the extras this activity was opened
        // with.
        id = getActivity().getIntent().getExtras().getString("ID");
        branchCode = getActivity().getIntent().getExtras().getString("BranchCode");
        HashMap<String,Object> map = new HashMap<>();
        map.put("OpType","GetBranchsInformationSub"); // 操作类型
        map.put("SysPinPM","QF"); // 品牌
        map.put("BranchId",branchCode); // 机构id
        map.put("Id",id); // 属性ID

        // The result returns through onRequestResult, which routes it by its OpType.
        doRequest(new RequestJob("BaseInfoWebService.ashx",map));
    }

    private class MyAdapter extends RecyclerViewAdapter {

        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            // Only view type 0 is given a holder here; any other type returns null.
            switch (viewType){
                case 0:
                    final ItemInputBinding binding = ItemInputBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    final BindableViewHolder vh = new BindableViewHolder(binding);
                    binding.editInput.addTextChangedListener(new SimpleTextWatcher(){
                        @Override
                        public void afterTextChanged(Editable s) {
                            // The position is read when the text changes, and the edited text is
                            // written back only for type 0 items.
                            int index = vh.getAdapterPosition();
                            InputItemModel model = dataList.get(index);
                            if(model.getType() == 0){
                                model.setValue(s.toString());
                            }
                        }
                    });
                    return vh;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The cast holds because initData only ever adds SimpleInput items.
            SimpleInput model = (SimpleInput) dataList.get(position);
            holder.binding.setVariable(BR.model, model);
            ItemInputBinding binding = (ItemInputBinding) holder.binding;
            // With editable false, the text, checkbox and switch views cannot take focus, which
            // keeps the rows read-only.
            binding.editInput.setFocusable(model.editable);
            binding.ckInput.setFocusable(model.editable);
            binding.swInput.setFocusable(model.editable);
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }
    }

    /**
     * "1" gives true; any other string, null included, gives false.
     */
    private boolean isOrNo(String str){
        if("1".equals(str)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Adds an editable flag to InputItemModel; the four-argument constructor uses a title width of
     * 10.
     */
    private static class SimpleInput extends InputItemModel {
        private boolean editable;
        public SimpleInput(int type, String title, Object value, boolean editable){
            this(type, title, value, editable, 10);
        }
        public SimpleInput(int type, String title, Object value, boolean editable, int titleWidth){
            super(type, title, value, titleWidth);
            this.editable = editable;
        }
    }

    private void setUpMapIfNeeded(){
        // The map is fetched only once and reused on later resumes.
        if (mMap == null){
            mMap = binding.map.getMap();
        }
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        // The toolbar id comes from the common module's resources, since hasToolBar returns true.
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }
}
