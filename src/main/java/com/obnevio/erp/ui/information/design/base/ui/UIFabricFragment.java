/*
 * Shows and edits the fabric lines of one style's bill of materials. getList asks the web service
 * for the rows, onRequestResult parses each reply by its operation type into dataList, and
 * MyAdapter renders that list plus one trailing footer row. Edits in the row text fields are
 * written straight back into dataList, and saveFabric checks those values and sends the whole
 * list, built by getBomTable, in one update. The status from the style screen, held in mStatus,
 * decides which fields can be edited and whether save and delete are offered. Delete relies on
 * currentPosition being set before its reply arrives.
 */
package com.obnevio.erp.ui.information.design.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.library.tab.DataLoader;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.ItemStyleFabricBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.design.fabric.UIFabricDetail;
import com.obnevio.erp.ui.information.design.model.FabricModel;
import com.obnevio.erp.ui.information.tools.CommonUtil;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.RecyclerViewHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 面料
 */
public class UIFabricFragment extends AbsFragment implements DataLoader {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView list;
    private FloatingActionButton btnSave;
    /**
     * Time of the last list request in milliseconds; starting at 0 makes the first autoLoad or tab
     * change fetch.
     */
    private long lastLoadTime = 0;

    private MyAdapter adapter;

    private String mId;
    /**
     * Single source of rows for the adapter; row text watchers write user edits into these
     * objects, and saveFabric reads them from here.
     */
    private List<FabricModel> dataList = new ArrayList<>();

    /**
     * Status code compared against "7", "8" and "1" to decide editing rights; it starts from the
     * KEY_STATE argument and is replaced by each style event.
     */
    private String mStatus = "0";
    /**
     * Style id sent when saving, taken from the style event; loading sends mId instead.
     */
    private String mSysId = "";
    private String mDesignType = "";
    /**
     * Row index chosen in the delete dialog, read again when the delete reply arrives to remove
     * that row.
     */
    private int currentPosition;

    /**
     * Static, so one snapshot is shared by every instance of this fragment; it is rebuilt just
     * before a load reply replaces the list, and emptied after a successful delete.
     */
    public static String bomTableStr; //记录原始表

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle with KEY_ID, KEY_DESIGN_TYPE and KEY_STATE; the id and
        // design type go out with every list request.
        mId = getArguments().getString("KEY_ID");
        mDesignType = getArguments().getString("KEY_DESIGN_TYPE");
        mStatus = getArguments().getString("KEY_STATE");
        // The adapter is made here, before any view exists, so it lives through view recreation
        // and keeps reading the same dataList.
        adapter = new MyAdapter();

    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_fabric_fragment, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        list = view.findViewById(R.id.recyclerView);
        btnSave = view.findViewById(R.id.FB_btnSave);
        RecyclerViewHelper.setupSwipreRefreshColors(refreshLayout);
        RecyclerViewHelper.setupItemDecoration(list,getContext());
        // Pull-to-refresh reloads the whole list from the server.
        refreshLayout.setOnRefreshListener(() -> getList());

        list.setAdapter(adapter);
    }
    /**
     * Takes status and sysId from the style screen. The save button is shown and wired only for
     * status "7" or "1", and any other status hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStyle(UIStyleFragment.StyleEvent styleEvent){
        mStatus = styleEvent.getStatus();
        mSysId = styleEvent.getSysid();
        if ("7".equals(mStatus) || "1".equals(mStatus)){
            btnSave.setVisibility(View.VISIBLE);
            btnSave.setOnClickListener(v -> saveFabric());
        } else {
            btnSave.setVisibility(View.GONE);
        }
        // Rebinding every row applies the new status to each row's editable fields and long-press
        // handling.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies are routed by their operation type; unknown types are ignored.
        switch (getOpType(result)) {
            case "GetMaterialListBySysStyleId":
                //获取面料列表
                bomTableStr = getBomTable();

                refreshLayout.setRefreshing(false);
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    String jsonString = result.response.result.optJSONObject("result").optString("rows");
                    // An empty rows string leaves the current list as it is rather than clearing
                    // it.
                    if (TextUtils.isEmpty(jsonString)) {
                    } else {
                        dataList.clear();
                        // Existing rows are dropped and replaced by the parsed array, so edits not
                        // yet saved are lost on reload.
                        dataList.addAll(JSON.parseArray(jsonString,FabricModel.class));
                        adapter.notifyDataSetChanged();
                    }
                } else
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                break;
            case "DelMaterialFromBOM":
                //删除面料结果

                hidePrompt();
                // Only the exact string "True" counts as success; on anything else the row stays.
                if ("True".equals(result.response.result.optString("result"))){
                    bomTableStr = "" ;
                    // Removes the row at currentPosition as set when the delete was confirmed.
                    dataList.remove(currentPosition);
                    adapter.notifyDataSetChanged();
                }

                break;

            case "UpdateBOM":
                //保存布料结果

                hidePrompt();
                if (result.response.result.optBoolean("result")) {
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    // A successful save reloads the list so rows show the server's values.
                    getList();
                } else {
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                }


                break;
            case "GetStyleOrMaterialInfo" :
                //获取面料详情
                hidePrompt();
                if (HttpURLConnection.HTTP_OK == result.resultCode){
                    // The reply is matched to its request through the parameters of the RequestJob
                    // that produced it.
                    String type  = (String) result.requestJob.getParams().get("type");
                    String action = (String) result.requestJob.getParams().get("action");
                    // Only replies whose request carried action "action" and type "material" add a
                    // row; other replies only hide the prompt.
                    if ("action".equals(action) && "material".equals(type)){

                        // First row of the result; if there is none, the null check below reports
                        // that the fabric does not exist.
                        JSONObject object = result.response.result.optJSONObject("result").optJSONArray("rows").optJSONObject(0);
                        if (null == object){
                            Toast.makeText(getActivity(), "面料不存在，可能已被删除", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        FabricModel f = new FabricModel();
                        // New rows get BOM id "0" and zero quantity and width, so saveFabric
                        // refuses to save until a quantity is entered; for example "0.00" parses
                        // to 0.0 and fails the check.
                        f.setBomId("0");
                        f.setMaterialId(object.optString("MaterialId"));
                        f.setMaterialQuantity("0.00");
                        f.setBomWidth("0.00");
                        f.setBomPrice(object.optString("Price"));
                        f.setmImgName(object.optString("ImgName"));
                        // A material already in the list is rejected by MaterialId, so adding this
                        // way never puts the same material in twice.
                        for (FabricModel fabricModel : dataList){
                            if (f.getMaterialId().equals(fabricModel.getMaterialId())){
                                Toast.makeText(getActivity(), "此面料已经添加", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        dataList.add(f);
                        adapter.notifyDataSetChanged();
                    }

                }else{
                    showPromptShort(new PromptModel("请求出错", 1));

                }

                break;
            default:
                break;
        }
    }

    /**
     * 保存布料
     */
    private void saveFabric() {
        // An empty list cannot be saved.
        if (dataList.isEmpty()){
            Toast.makeText(getActivity(), "请先添加面料", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every row is checked before any request goes out; the first failing row stops the save.
        for (FabricModel fabricModel : dataList){
            // Empty or zero quantity blocks the save. Text that is not a number blocks it too.
            if (isZeroOrInvalid(fabricModel.getMaterialQuantity())){
                Toast.makeText(getActivity(), "数量不能为0", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Width is only required in status "7", matching the adapter, which only lets width be
        // edited in that status.
        if ("7".equals(mStatus)) {
            for (FabricModel fabricModel : dataList){
                if (isZeroOrInvalid(fabricModel.getBomWidth())){
                    Toast.makeText(getActivity(), "门幅不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // The whole list is sent as one table, so the server gets all rows, not only changed ones.
        String BOMTable = getBomTable();

        // The prompt stays until the UpdateBOM reply hides it.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> data = new HashMap<>();
        data.put("BOMTable", BOMTable);
        data.put("sysStyleId", mSysId);
        data.put("DesignType", mDesignType);
        data.put("UserCode", userInfo.getUserCode());
        data.put("SysPinPM", "QF");
        data.put("OpType", "UpdateBOM");
        doRequest(new RequestJob("PIPELINEWebService.ashx", data));

    }

    /**
     * True for empty text, text that does not parse as a double, or a value equal to zero; for
     * example "", "abc", "0" and "0.00" give true, and "1.5" gives false.
     */
    private static boolean isZeroOrInvalid(String s) {
        if (TextUtils.isEmpty(s))
            return true;
        try {
            return 0.0 == Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void getList() {
        // Recorded before the request is sent, so autoLoad and onTabchanged measure the hour from
        // when loading started.
        lastLoadTime = System.currentTimeMillis();
        refreshLayout.setRefreshing(true);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sysStyleId", mId);
        hashMap.put("DesignType", mDesignType);
        hashMap.put("SysPinPM", "QF");
        hashMap.put("OpType", "GetMaterialListBySysStyleId");
        doRequest(new RequestJob("PIPELINEWebService.ashx", hashMap));
    }

    @Override
    public void autoLoad() {
        // Loads only when nothing is shown and more than 3600000 ms, one hour, has passed since
        // the last load; with lastLoadTime 0 the first call loads.
        if (this.dataList.isEmpty() && System.currentTimeMillis() - this.lastLoadTime > 3600000L)
            getList();
    }

    @Override
    public void onTabchanged() {
        // Unlike autoLoad, a tab change reloads after an hour even when rows are already shown.
        if (System.currentTimeMillis() - this.lastLoadTime > 3600000L)
            getList();
    }

    /**
     * Sends the row's own sysStyleId and MaterialId; the row leaves dataList only when the
     * DelMaterialFromBOM reply succeeds.
     */
    private void deleteFabric(int position) {

        HashMap<String, Object> data = new HashMap<>();
        data.put("sysStyleId", dataList.get(position).getSysStyleId());
        data.put("DesignType", mDesignType);
        data.put("materialId", dataList.get(position).getMaterialId());
        data.put("UserCode", userInfo.getUserCode());
        data.put("SysPinPM", "QF");
        data.put("OpType", "DelMaterialFromBOM");
        doRequest(new RequestJob("PIPELINEWebService.ashx", data));
    }

    /**
     * Builds the table text row by row: an empty BOM id, material id or width becomes "0", while
     * quantity and price are appended as they are. One row with empty BOM id, material "M1",
     * quantity "2", empty width and price "3" gives
     * {table:[{BOMId:0,MaterialId:M1,MaterialQuantity:2,Width:0,BOMPrice:3}]}; an empty list gives
     * an empty string.
     */
    private String getBomTable() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, j = this.dataList.size(); i < j; i++) {
            FabricModel fm = dataList.get(i);
            // The opening bracket is written with the first row, so nothing at all is written when
            // there are no rows.
            if (i == 0)
                sb.append("{table:[");

            sb.append("{BOMId:");
            String bid = fm.getBomId();
            if (TextUtils.isEmpty(bid))
                bid = "0";
            sb.append(bid);

            sb.append(",MaterialId:");
            String mid = fm.getMaterialId();
            if (TextUtils.isEmpty(mid))
                mid = "0";
            sb.append(mid);

            sb.append(",MaterialQuantity:").append(fm.getMaterialQuantity());

            sb.append(",Width:");
            String width = fm.getBomWidth();
            if (TextUtils.isEmpty(width))
                width = "0";
            sb.append(width);

            sb.append(",BOMPrice:").append(fm.getBomPrice());
            sb.append("}");
            // Rows are joined by commas, and the last row closes the array and the outer object.
            if (i != j - 1)
                sb.append(",");
            else
                sb.append("]}");
        }
        return sb.toString();

    }

    /**
     * Shows one item per fabric row plus one final footer row; view type 1001 marks fabric rows
     * and 1000 the footer.
     */
    private class MyAdapter extends RecyclerViewAdapter {
        /**
         * Thumbnail size in pixels, read from resources when the first view holder is created and
         * reused for every image load.
         */
        private int picSize = 0;

        public MyAdapter() {
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (picSize == 0)
                picSize = parent.getContext().getResources().getDimensionPixelSize(R.dimen.size64);
            // Type 1000 gets the no-more-data layout; every other type gets a fabric row layout.
            if (viewType == 1000) {
                ItemNoMoreDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_no_more_data, parent, false);
                return new BindableViewHolder(binding);
            } else {
                ItemStyleFabricBinding binding = ItemStyleFabricBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new BindableViewHolder(binding);
            }


        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // Footer rows have nothing to bind.
            if (holder.getItemViewType() == 1001) {
                ItemStyleFabricBinding binding = (ItemStyleFabricBinding) holder.binding;
                FabricModel f = UIFabricFragment.this.dataList.get(position);

                //是否需要维护
                switch (UIFabricFragment.this.mStatus) {
                    // Status "7" shows the width row with quantity and width editable, "8" shows
                    // it read-only, "1" hides it and allows only quantity, and any other status
                    // hides it with both fields read-only.
                    case "7":
                        binding.llMenFu.setVisibility(View.VISIBLE);
                        binding.etFabricNum.setEnabled(true);
                        binding.etWidth.setEnabled(true);
                        break;
                    case "8":
                        binding.llMenFu.setVisibility(View.VISIBLE);
                        binding.etFabricNum.setEnabled(false);
                        binding.etWidth.setEnabled(false);
                        break;
                    case "1":
                        binding.llMenFu.setVisibility(View.GONE);
                        binding.etFabricNum.setEnabled(true);
                        binding.etWidth.setEnabled(false);
                        break;
                    default:
                        binding.llMenFu.setVisibility(View.GONE);
                        binding.etFabricNum.setEnabled(false);
                        binding.etWidth.setEnabled(false);
                        break;
                }

                //长按删除
                binding.getRoot().setOnLongClickListener(view -> {
                    // Delete is offered only in status "7" or "1"; in other statuses the long
                    // press is not consumed.
                    if ("7".equals(mStatus) || "1".equals(mStatus)){
                        CommonUtil.showChooseDelDialog(getActivity(),()->{
                            // The position is read when the user confirms, so it reflects any
                            // change since the row was bound.
                            currentPosition = holder.getAdapterPosition();
                            deleteFabric(currentPosition);
                        });
                        return true;
                    }
                    return false;
                });

                //加载图片
                String imgUrl;
                // Image names that already start with "http" are used as full addresses; other
                // names are appended to a fixed image host.
                if (f.getmImgName().startsWith("http"))
                    imgUrl = f.getmImgName();
                else
                    imgUrl = "http://img.erp.example/" + f.getmImgName();

                // The image is requested at picSize in both width and height.
                ImageLoaderUtil.loadImage(imgUrl, binding.imageView, R.drawable.ic_logo, R.drawable.ic_close_grey_24dp, true, picSize, picSize);

                //点击查看详情
                binding.imageView.setOnClickListener(view -> {
                    // Tapping the image opens the fabric detail screen for this row's material,
                    // passed as "id" with editing turned off.
                    Intent intent = new Intent(getContext(), ContentActivityNew.class);
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIFabricDetail.class.getName());
                    intent.putExtra("com.michael.EXTRA_TITLE", "面料详情");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", UIFabricFragment.this.dataList.get(holder.getAdapterPosition()).getMaterialId());
                    bundle.putBoolean("enabled", false);
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                    startActivity(intent);
                });

                binding.tvFabricCode.setText(String.format(Locale.CHINESE, "面料编号 %s", f.getMaterialId()));
                // Watchers from an earlier bind of this recycled view are kept in the view's tag
                // and removed first; without that each bind adds another watcher, and the setText
                // calls below would run through the old ones.
                if (binding.etFabricNum.getTag() instanceof TextWatcher)
                    binding.etFabricNum.removeTextChangedListener((TextWatcher) binding.etFabricNum.getTag());
                if (binding.etWidth.getTag() instanceof TextWatcher)
                    binding.etWidth.removeTextChangedListener((TextWatcher) binding.etWidth.getTag());
                // Text is filled in before the new watchers are attached, so filling the fields
                // does not write back into the model.
                binding.etPrice.setText(f.getBomPrice());
                binding.etFabricNum.setText(f.getMaterialQuantity());
                binding.etWidth.setText(f.getBomWidth());

                TextWatcher numWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change writes the current text into the row at the holder's current
                        // position, so dataList holds what the user typed, including empty or
                        // non-numeric text that saveFabric later rejects.
                        UIFabricFragment.this.dataList.get(holder.getAdapterPosition()).setMaterialQuantity(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                binding.etFabricNum.addTextChangedListener(numWatcher);
                // The watcher is kept in the tag so the next bind of this view can find and remove
                // it.
                binding.etFabricNum.setTag(numWatcher);

                TextWatcher widthWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same write-back as quantity, into the row's width.
                        UIFabricFragment.this.dataList.get(holder.getAdapterPosition()).setBomWidth(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                binding.etWidth.addTextChangedListener(widthWatcher);
                binding.etWidth.setTag(widthWatcher);

            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer; for example three fabrics give four rows.
            return UIFabricFragment.this.dataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions inside the list are fabric rows; the single position past the end, for
            // example 3 with three fabrics, is the footer.
            if (position < UIFabricFragment.this.dataList.size())
                return 1001;
            else
                return 1000;
        }
    }

}
