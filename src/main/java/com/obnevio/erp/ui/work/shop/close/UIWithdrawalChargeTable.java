/*
 * Shows the withdrawal-charge form for one shop inside the BaseShop frame. It starts from the
 * first JSON ExtraEntity in the "withdrawal_charge_extra" argument and returns the entity under
 * the same key. Choosing a shop in the selector requests its branch detail, and onRequestResult
 * fills the shop fields and passes the detail with extra to bindData. submit sets RESULT_OK with
 * the entity as a one-element JSON list and finishes the activity, and UIWithdrawalChargeApprove
 * reads that list in onActivityResult.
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
import com.obnevio.erp.databinding.UiWithdrawalChargeTableBinding;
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

public class UIWithdrawalChargeTable extends BaseShop implements View.OnClickListener {
    private static final String TAG = "UIWithdrawalChargeTable";
    private UiWithdrawalChargeTableBinding mBinding;
    /**
     * Null after onCreate when no rows were passed, then replaced by an empty entity in init, so
     * submit and checkParams see a non-null value.
     */
    private ExtraEntity extra;
    private boolean enable = true;

    @Override
    protected String getWorkType() {
        // Same work-type code as UIWithdrawalChargeApprove.
        return "0021";
    }

    @Override
    public boolean connection() {
        return enable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // UIWithdrawalChargeApprove passes no "enable" key, so forms opened from it are editable.
        enable = bundle.getBoolean("enable", true);
        ArrayList<String> list = bundle.getStringArrayList("withdrawal_charge_extra");
        // Only the first entry is read, matching the single-entry list that submit returns.
        if (list != null && list.size() > 0) {
            Log.e(TAG, list.get(0));
            extra = JSON.parseObject(list.get(0), ExtraEntity.class);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout frameLayout = view.findViewById(R.id.shop_root);
        mBinding = UiWithdrawalChargeTableBinding.inflate(LayoutInflater.from(getActivity()));
        frameLayout.addView(mBinding.getRoot(), 0);
        init();
    }

    @Override
    public void submit() {
        // No view text is copied back here. extra carries only what onCreate parsed and what
        // bindData wrote into it.
        if (enable) {
            Intent intent = new Intent();
            ArrayList<String> list = new ArrayList<>();
            list.add(JSON.toJSONString(extra));
            intent.putStringArrayListExtra("withdrawal_charge_extra", list);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private void init() {
        if (extra != null) {
            // Same attribute-to-view slots as the closing form: 2 name, 4 brand, 6 group row, 7
            // area, 9 kinds.
            mBinding.shop.btnShopName.setText(extra.getAttr2());
            mBinding.shop.tvShopBrand.setText(extra.getAttr4());
            mBinding.shop.tvGroupRow.setText(extra.getAttr6());
            mBinding.shop.tvShopArea.setText(extra.getAttr7());
            mBinding.shop.tvShopKinds.setText(extra.getAttr9());
        } else {
            extra = new ExtraEntity();
        }

        if (enable) {
            mBinding.shop.btnShopName.setOnClickListener(this);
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
                    // Only the first selected item is used, and its paramValue is the BranchId for
                    // the detail request.
                    SelectorItemModel shopInfo = items.get(0);
                    String shopName = shopInfo.getData().showValue();
                    String shopId = shopInfo.getData().paramValue();
                    mBinding.shop.btnShopName.setText(shopName);
                    getSearchSys_BranchDetail(shopId);
                }
            });
            mFragment.show(getChildFragmentManager(), null);
        }
    }

    private void getSearchSys_BranchDetail(String branchId) {
        // Progress prompt, hidden by onRequestResult when the SysWebService reply arrives.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("BranchId", branchId);
        RequestJob job = new RequestJob("SysWebService.ashx", createParams2("SearchSys_BranchDetail", params));
        doRequest(job);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        if (result.requestJob.getPathSegs().equals("SysWebService.ashx")) {
            // Only this path hides the prompt here. Other replies go to the base class untouched.
            hidePrompt();
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                try {
                    List<BranchDetail> branchDetails = JSON.parseArray(result.response.result.optJSONObject("Result").optString("BranchDeatil"), BranchDetail.class);
                    // Only the first branch is used, and an empty list leaves the form as it was.
                    if (branchDetails.size() > 0) {
                        setData(branchDetails.get(0));
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    // Parse failures, including a missing Result object, show the request-error
                    // text with the exception message in brackets.
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                }
            } else {
                // Shows the exception message, or the request-error text when there is none, then
                // the status code in brackets; for example, the text followed by [404].
                String err = String.format(Locale.CHINESE, "%s[%d]", result.exception != null ? result.exception.getMessage() : getString(R.string.requestError), result.resultCode);
                showPromptLong(new PromptModel(err, 1));
            }
        } else {
            super.onRequestResult(result);
        }
    }

    private void setData(BranchDetail detail) {
        mBinding.shop.tvShopBrand.setText(detail.getAttr4());
        mBinding.shop.tvGroupRow.setText(detail.getAttr6());
        mBinding.shop.tvShopArea.setText(detail.getAttr7());
        mBinding.shop.tvShopKinds.setText(detail.getAttr9());
        // Passes the detail to the base class's bindData together with extra, the entity that
        // submit returns.
        bindData(detail, extra);
    }

    @Override
    public String title() {
        return "撤店费用表";
    }

    @Override
    public boolean checkParams() {
        // The only check: extra must carry attr1, otherwise the user is prompted to choose a shop.
        if (TextUtils.isEmpty(extra.getAttr1())) {
            showPromptShort(new PromptModel("请选择店铺", 1));
            return false;
        }
        return true;
    }
}
