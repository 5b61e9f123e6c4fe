/*
 * Edits one ExtraEntity for a close shop supplies form. It takes the first JSON entry from the
 * "close_shop_supplies_extra" argument and lets the user choose a shop from shopInfos. It then
 * loads the shop's detail from SysWebService.ashx and shows it, including Attr10 in
 * tvOpenShopTime, while binding it into extra. onCreate reads the arguments before onViewCreated
 * builds the binding and calls init, which ensures extra is non-null. submit returns extra as a
 * one-element JSON list and finishes the activity. With "enable" false, the screen cannot pick a
 * shop or submit.
 */
package com.obnevio.erp.ui.work.shop.close;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.databinding.UiCloseShopSuppliesTableBinding;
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

public class UICloseShopSuppliesTable extends BaseShop implements View.OnClickListener {

    /**
     * Built in onViewCreated; every view access in this class happens after that point.
     */
    private UiCloseShopSuppliesTableBinding mBinding;
    /**
     * The entity being edited. It is null only before init runs when no entry was passed in.
     */
    private ExtraEntity extra;
    /**
     * Taken from the "enable" argument, which defaults to true. False disables shop picking and
     * submit.
     */
    private boolean enable = true;

    @Override
    public boolean connection() {
        // Gives BaseShop the read-only flag.
        return enable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        enable = bundle.getBoolean("enable", true);
        ArrayList<String> values = bundle.getStringArrayList("close_shop_supplies_extra");
        // Only the first passed entry is used, so a longer list comes back from submit as one
        // element.
        if (values != null && values.size() > 0) {
            extra = JSON.parseObject(values.get(0), ExtraEntity.class);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout container = view.findViewById(com.obnevio.erp.R.id.shop_root);
        mBinding = UiCloseShopSuppliesTableBinding.inflate(LayoutInflater.from(getActivity()));
        // The table is added at index 0 of shop_root, ahead of that layout's other children.
        container.addView(mBinding.getRoot(), 0);
        init();
    }

    @Override
    public void submit() {
        if (enable) {
            Intent data = new Intent();
            ArrayList<String> values = new ArrayList<>();
            // Sends back a single-element list, so the supplies approve screen ends up with one
            // entry in mData.
            values.add(JSON.toJSONString(extra));

            data.putStringArrayListExtra("close_shop_supplies_extra", values);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    private void init() {
        if (extra != null) {
            mBinding.shop.btnShopName.setText(extra.getAttr2());
            mBinding.shop.tvShopBrand.setText(extra.getAttr4());
            mBinding.shop.tvGroupRow.setText(extra.getAttr6());
            mBinding.shop.tvShopArea.setText(extra.getAttr7());
            mBinding.shop.tvShopKinds.setText(extra.getAttr9());
            mBinding.tvOpenShopTime.setText(extra.getAttr10());
        } else {
            // A fresh entity keeps setData, submit and checkParams from dereferencing null.
            extra = new ExtraEntity();
        }
        if (enable) {
            mBinding.shop.btnShopName.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.obnevio.erp.R.id.btn_shop_name) {
            // Nothing opens when shopInfos is empty. restStatus is run on the list before the
            // selector receives it.
            if (shopInfos.size() > 0) {
                restStatus(shopInfos);
                mFragment.setItemModels(shopInfos);
                mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        // Only the first selection counts. Its showValue goes on the button
                        // immediately, but extra is updated only when the detail reply arrives.
                        // After a failed request, the button shows the new shop while extra keeps
                        // its previous values.
                        SelectorItemModel item = items.get(0);
                        mBinding.shop.btnShopName.setText(item.getData().showValue());
                        getSearchSys_BranchDetail(item.getData().paramValue());
                    }
                });
                mFragment.show(getChildFragmentManager(), null);
            }
        }
    }

    /**
     * 门店资料
     *
     * @param branchId 门店
     */
    private void getSearchSys_BranchDetail(String branchId) {
        // This prompt is hidden by onRequestResult whenever a reply for SysWebService.ashx comes
        // back, successful or not.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("BranchId", branchId);
        doRequest(new RequestJob("SysWebService.ashx", createParams2("SearchSys_BranchDetail", params)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies are told apart only by path, and all others are handed to BaseShop.
        if (result.requestJob.getPathSegs().equals("SysWebService.ashx")) {
            hidePrompt();
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                try {
                    // Parses the BranchDeatil string inside Result as a BranchDetail array and
                    // uses only the first element. An exception from parsing, or from a missing
                    // Result object, is caught and shown with its message.
                    List<BranchDetail> details = JSON.parseArray(result.response.result.optJSONObject("Result").optString("BranchDeatil"), BranchDetail.class);
                    if (details.size() > 0) {
                        setData(details.get(0));
                    }
                } catch (Exception e) {
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(com.obnevio.erp.R.string.requestError), e.getMessage()), 1));
                }
            } else {
                // Without an exception the generic request error text is shown. For example, HTTP
                // 404 with no exception shows that text then [404].
                String msg = String.format(Locale.CHINESE, "%s[%d]", (result.exception == null? getString(com.obnevio.erp.R.string.requestError): result.exception.getMessage()), result.resultCode);
                showPromptLong(new PromptModel(msg, 1));
            }
        } else {
            super.onRequestResult(result);
        }
    }

    private void setData(BranchDetail detail) {
        // Updates the five labels, including the opening time from Attr10, and then passes the
        // detail and extra to bindData. extra is what submit returns.
        mBinding.shop.tvShopBrand.setText(detail.getAttr4());
        mBinding.shop.tvGroupRow.setText(detail.getAttr6());
        mBinding.shop.tvShopArea.setText(detail.getAttr7());
        mBinding.shop.tvShopKinds.setText(detail.getAttr9());
        mBinding.tvOpenShopTime.setText(detail.getAttr10());
        bindData(detail, extra);
    }

    @Override
    public boolean checkParams() {
        // Attr1 is set here only through the parsed entry or bindData, so saving is refused until
        // one of those has provided it.
        if (TextUtils.isEmpty(extra.getAttr1())) {
            showPromptShort(new PromptModel("请选择店铺", 1));
            return false;
        }
        return true;
    }

    @Override
    protected String getWorkType() {
        return "0022";
    }

    @Override
    public String title() {
        return "闭店物资表";
    }
}
