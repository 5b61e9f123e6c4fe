/*
 * Edits the single ExtraEntity of a decoration agreement. It reads the first JSON entry from its
 * arguments and lets the user pick a shop from shopInfos. It then fetches that shop's detail from
 * SysWebService.ashx and both shows and stores it. onCreate runs before onViewCreated, which
 * builds the binding and then calls init, so mEntity exists before any click or reply. submit
 * returns the entity as a one-element JSON list under the same key and finishes the activity. When
 * "enable" is false, the shop button has no listener and submit does nothing.
 */
package com.obnevio.erp.ui.work.shop.agreement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.databinding.UiDecorationAgreementTableBinding;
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

public class UIDecorationAgreementTable extends BaseShop implements View.OnClickListener {

    private static final String TAG = "UIDecorationAgreementTable";
    private UiDecorationAgreementTableBinding mBinding;
    /**
     * The entity this screen edits. It is null only between onCreate and init, and only when no
     * entry was passed in.
     */
    private ExtraEntity mEntity;
    /**
     * Read from the "enable" argument, which defaults to true when absent. False makes the screen
     * read-only.
     */
    private boolean enable = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        enable = bundle.getBoolean("enable", true);
        ArrayList<String> values = bundle.getStringArrayList("decoration_agreement_extra");
        // Only the first entry is read, so any further entries the caller passed are not returned
        // by submit.
        if (values != null && values.size() > 0) {
            mEntity = JSON.parseObject(values.get(0), ExtraEntity.class);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The table binding is added at index 0 of shop_root, so it comes before that layout's
        // other children.
        FrameLayout container = view.findViewById(com.obnevio.erp.R.id.shop_root);
        mBinding = UiDecorationAgreementTableBinding.inflate(LayoutInflater.from(getActivity()));
        container.addView(mBinding.getRoot(), 0);
        init();
    }

    private void init() {
        if (mEntity != null) {
            mBinding.shop.btnShopName.setText(mEntity.getAttr2());
            mBinding.shop.tvShopBrand.setText(mEntity.getAttr4());
            mBinding.shop.tvGroupRow.setText(mEntity.getAttr6());
            mBinding.shop.tvShopArea.setText(mEntity.getAttr7());
            mBinding.shop.tvShopKinds.setText(mEntity.getAttr9());
        } else {
            // A blank entity lets setData, submit and checkParams use mEntity without a null
            // check.
            mEntity = new ExtraEntity();
        }
        if (enable) {
            mBinding.shop.btnShopName.setOnClickListener(this);
        }
    }

    @Override
    public void submit() {
        if (enable) {
            Intent data = new Intent();
            ArrayList<String> values = new ArrayList<>();
            // The list has one element, so the approve screen's mData holds exactly one entry
            // after this result.
            values.add(JSON.toJSONString(mEntity));

            data.putStringArrayListExtra("decoration_agreement_extra", values);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public boolean connection() {
        // Hands the read-only flag to BaseShop through this override.
        return enable;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.obnevio.erp.R.id.btn_shop_name) {
            // If no shops are loaded, the click does nothing. restStatus runs on the list before
            // mFragment is given it again.
            if (shopInfos.size() > 0) {
                restStatus(shopInfos);
                mFragment.setItemModels(shopInfos);
                mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        // Only the first selected item is used. The button shows its showValue at
                        // once, but mEntity changes only when the detail reply arrives. After a
                        // failed request, the button shows the new shop while mEntity keeps its
                        // earlier values.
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
        // The prompt shown here is hidden in onRequestResult for every reply on this path, whether
        // it succeeded or not.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("BranchId", branchId);
        doRequest(new RequestJob("SysWebService.ashx", createParams2("SearchSys_BranchDetail", params)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies are matched by path alone, and any other request is passed on to BaseShop.
        if (result.requestJob.getPathSegs().equals("SysWebService.ashx")) {
            hidePrompt();
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                try {
                    // Reads Result, then its BranchDeatil string, as a BranchDetail array, and
                    // applies only the first detail. A parse failure, or a missing Result object,
                    // raises an exception that is caught and shown with its message.
                    List<BranchDetail> details = JSON.parseArray(result.response.result.optJSONObject("Result").optString("BranchDeatil"), BranchDetail.class);
                    if (details.size() > 0) {
                        setData(details.get(0));
                    }
                } catch (Exception e) {
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(com.obnevio.erp.R.string.requestError), e.getMessage()), 1));
                }
            } else {
                // If there is no exception, the default request error text is used. For example,
                // HTTP 500 without an exception shows that text followed by [500].
                String msg = String.format(Locale.CHINESE, "%s[%d]", (result.exception == null? getString(com.obnevio.erp.R.string.requestError): result.exception.getMessage()), result.resultCode);
                showPromptLong(new PromptModel(msg, 1));
            }
        } else {
            super.onRequestResult(result);
        }
    }

    private void setData(BranchDetail detail) {
        // The labels are set from the detail first. Then the detail and mEntity are passed to
        // bindData, and mEntity is what submit later returns.
        mBinding.shop.tvShopBrand.setText(detail.getAttr4());
        mBinding.shop.tvGroupRow.setText(detail.getAttr6());
        mBinding.shop.tvShopArea.setText(detail.getAttr7());
        mBinding.shop.tvShopKinds.setText(detail.getAttr9());
        bindData(detail, mEntity);
    }

    @Override
    public boolean checkParams() {
        // In this class, Attr1 can only come from the parsed entry or from bindData. So if no
        // entry was passed and no shop detail arrived, saving is refused.
        if (TextUtils.isEmpty(mEntity.getAttr1())) {
            showPromptShort(new PromptModel("请选择店铺", 1));
            return false;
        }
        return true;
    }

    @Override
    protected String getWorkType() {
        return "0018";
    }

    @Override
    public String title() {
        return "装修合同审批表";
    }
}
