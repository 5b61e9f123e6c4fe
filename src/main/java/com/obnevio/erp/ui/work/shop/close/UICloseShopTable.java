/*
 * Shows a shop-closing form inside the BaseShop frame, starting from an optional prefilled
 * ExtraEntity in the fragment arguments and handing the edited entity back to the calling
 * activity. onCreate parses the arguments, onViewCreated inflates the form, and init copies the
 * entity into the views. Choosing a shop in the selector fires two requests, and onRequestResult
 * routes each reply by its path segment into the views and mEntity. submit stores the typed reason
 * and returns the entity as JSON under the same "close_shop_extra" key it was read from, so the
 * form can be reopened with its last state.
 */
package com.obnevio.erp.ui.work.shop.close;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiCloseShopTableBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.work.BranchDetail;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.work.shop.BaseShop;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UICloseShopTable extends BaseShop implements View.OnClickListener {
    private static final String TAG = "UICloseShopTable";
    private UiCloseShopTableBinding mBinding;
    /**
     * Read from the "enable" argument. False disables the reason field, leaves the shop button
     * without a listener and turns submit into a no-op.
     */
    private boolean enable = true;
    /**
     * Form state that submit serializes. init makes sure it is non-null once the view exists, and
     * checkParams and submit rely on that.
     */
    private ExtraEntity mEntity;

    @Override
    protected String getWorkType() {
        // Work-type code for this form, distinct from the 0021 returned by the withdrawal-charge
        // screens.
        return "0020";
    }

    @Override
    public boolean connection() {
        return enable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key gives an editable form.
        enable = bundle.getBoolean("enable", true);
        // Only the first JSON string of the list is used. An absent or empty list leaves mEntity
        // null until init creates an empty one.
        ArrayList<String> list = bundle.getStringArrayList("close_shop_extra");
        if (list != null && list.size() > 0) {
            mEntity = JSON.parseObject(list.get(0), ExtraEntity.class);
            Log.e(TAG, list.get(0));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout frameLayout = view.findViewById(R.id.shop_root);
        // Inflated without a parent and then inserted as the first child of shop_root.
        mBinding = UiCloseShopTableBinding.inflate(LayoutInflater.from(getActivity()));
        frameLayout.addView(mBinding.getRoot(), 0);
        init();
    }

    private void init() {
        mBinding.etCloseReason.setEnabled(enable);
        if (mEntity != null) {
            // Attribute slots map to views by index: 2 name, 4 brand, 6 group row, 7 area, 9
            // kinds, 10 opening time, 11 and 12 the two achievement figures, and 13 the closing
            // reason. The achievement handler and submit write back into the same slots 11, 12 and
            // 13.
            mBinding.shop.btnShopName.setText(mEntity.getAttr2());
            mBinding.shop.tvShopBrand.setText(mEntity.getAttr4());
            mBinding.shop.tvGroupRow.setText(mEntity.getAttr6());
            mBinding.shop.tvShopArea.setText(mEntity.getAttr7());
            mBinding.shop.tvShopKinds.setText(mEntity.getAttr9());
            mBinding.tvOpenShopTime.setText(mEntity.getAttr10());
            mBinding.tvYearAchievement.setText(mEntity.getAttr11());
            mBinding.tvMonthAchievement.setText(mEntity.getAttr12());
            mBinding.etCloseReason.setText(mEntity.getAttr13());
            Log.e(TAG, mEntity.toString());
        } else {
            // A blank entity gives setData, the achievement handler and submit something to write
            // into when no prefilled data was passed.
            mEntity = new ExtraEntity();
        }

        if (enable) {
            mBinding.shop.btnShopName.setOnClickListener(this);
        }
    }

    @Override
    public void submit() {
        if (enable) {
            // The typed reason reaches mEntity only at submit time. Edits to the field are not
            // copied into the entity before this.
            mEntity.setAttr13(mBinding.etCloseReason.getText().toString());
            Log.e(TAG, mEntity.toString());
            Intent intent = new Intent();
            ArrayList<String> list = new ArrayList<>();
            // Wrapped in a one-element list to match the list format onCreate reads.
            list.add(JSON.toJSONString(mEntity));
            intent.putStringArrayListExtra("close_shop_extra", list);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Does nothing while shopInfos is empty.
        if (v.getId() == R.id.btn_shop_name && shopInfos.size() > 0) {
            Log.e(TAG, "shopInfos:" + shopInfos.size());
            restStatus(shopInfos);
            mFragment.setItemModels(shopInfos);
            mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                @Override
                public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                    // Only the first selected item is used: showValue becomes the button text and
                    // paramValue is the BranchId sent to both requests.
                    SelectorItemModel shopInfo = items.get(0);
                    String shopName = shopInfo.getData().showValue();
                    String shopId = shopInfo.getData().paramValue();
                    mBinding.shop.btnShopName.setText(shopName);
                    // Both requests run independently, and onRequestResult tells their replies
                    // apart by service path, not by arrival order.
                    getSearchSys_BranchDetail(shopId);
                    getSearchFX_BranchAchievement(shopId);
                }
            });
            mFragment.show(getChildFragmentManager(), null);
        }
    }

    private void getSearchSys_BranchDetail(String branchId) {
        // Shows a progress prompt that onRequestResult hides when a reply arrives.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("BranchId", branchId);
        RequestJob job = new RequestJob("SysWebService.ashx", createParams2("SearchSys_BranchDetail", params));
        doRequest(job);
    }

    private void getSearchFX_BranchAchievement(String branchId) {
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("BranchId", branchId);
        RequestJob job = new RequestJob("SalesWebService.ashx", createParams2("SearchFX_BranchAchievement", params));
        doRequest(job);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String path = result.requestJob.getPathSegs();
        // Hidden before dispatch, so replies on other paths handed to the base class also clear
        // the prompt.
        hidePrompt();
        switch (path) {
            case "SysWebService.ashx":
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        // Branch rows arrive as a JSON string inside the Result object. Only the
                        // first parsed branch is applied, and an empty list changes nothing.
                        List<BranchDetail> branchDetails = JSON.parseArray(result.response.result.optJSONObject("Result").optString("BranchDeatil"), BranchDetail.class);
                        if (branchDetails.size() > 0) {
                            setData(branchDetails.get(0));
                        }
                    } catch (Exception e) {
                        Log.e("UICloseShopTable", e.getMessage());
                        // Parse failures, including a missing Result object, end here and show the
                        // request-error text followed by the exception message in brackets.
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }
                } else {
                    // Non-200 replies show the exception message, or the request-error text when
                    // there is none, followed by the status code; for example, a 500 with no
                    // exception gives the request-error text then [500].
                    String err = String.format(Locale.CHINESE, "%s[%d]", result.exception != null ? result.exception.getMessage() : getString(R.string.requestError), result.resultCode);
                    showPromptLong(new PromptModel(err, 1));
                }
                break;
            case "SalesWebService.ashx":
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        // Takes Achievement and Average from the first row. A missing Rows array
                        // or a missing key throws and is reported by the catch below.
                        JSONArray array = result.response.result.optJSONObject("Result").optJSONArray("Rows");
                        if (array.length() > 0) {
                            JSONObject object = array.optJSONObject(0);
                            String achievement = object.getString("Achievement");
                            String average = object.getString("Average");
                            mBinding.tvYearAchievement.setText(achievement);
                            mBinding.tvMonthAchievement.setText(average);
                            // Stored in attr11 and attr12 so that submit returns them and init
                            // shows them when the form is reopened.
                            mEntity.setAttr11(achievement);
                            mEntity.setAttr12(average);
                        }
                    } catch (Exception e) {
                        Log.e("UICloseShopTable", e.getMessage());
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }
                } else {
                    String err = String.format(Locale.CHINESE, "%s[%d]", result.exception != null ? result.exception.getMessage() : getString(R.string.requestError), result.resultCode);
                    showPromptLong(new PromptModel(err, 1));
                }
                break;
            default:
                // Replies on any other path are left to the base class.
                super.onRequestResult(result);
                break;
        }
    }

    private void setData(BranchDetail detail) {
        mBinding.shop.tvShopBrand.setText(detail.getAttr4());
        mBinding.shop.tvGroupRow.setText(detail.getAttr6());
        mBinding.shop.tvShopArea.setText(detail.getAttr7());
        mBinding.shop.tvShopKinds.setText(detail.getAttr9());
        mBinding.tvOpenShopTime.setText(detail.getAttr10());

        // Hands the detail and mEntity to the base class's bindData. The view fields set above are
        // not written into mEntity here.
        bindData(detail, mEntity);
    }

    @Override
    public String title() {
        return "闭店申请表";
    }

    @Override
    public boolean checkParams() {
        // Rejects the form while mEntity has no attr1. The reason check reads the text field
        // directly because attr13 is only filled in submit.
        if (TextUtils.isEmpty(mEntity.getAttr1())) {
            showPromptShort(new PromptModel("请选择店铺", 1));
            return false;
        }
        if (TextUtils.isEmpty(mBinding.etCloseReason.getText().toString())) {
            showPromptShort(new PromptModel("请输入闭店原因", 1));
            return false;
        }
        return true;
    }
}
