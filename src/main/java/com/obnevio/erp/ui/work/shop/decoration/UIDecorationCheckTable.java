/*
 * Edits one decoration acceptance entry inside the shop screen provided by BaseShop: the shop
 * picked, its detail fields and the acceptance count. onCreate reads the "enable" flag and the
 * first JSON entity from the arguments, and init fills the views from that entity or creates a
 * blank one. Tapping the shop name opens a SelectorFragment over shopInfos. Picking a shop
 * requests that branch's detail from SysWebService.ashx, and setData shows the detail and passes
 * it to bindData with extra. submit writes the count into extra and returns it as a one-element
 * JSON list with RESULT_OK.
 */
package com.obnevio.erp.ui.work.shop.decoration;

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
import com.obnevio.erp.databinding.UiDecorationCheckTableBinding;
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

public class UIDecorationCheckTable extends BaseShop implements View.OnClickListener {
    private static final String TAG="UIDecorationCheckTable";
    private UiDecorationCheckTableBinding mBinding;
    /**
     * When false, the screen is read-only: connection reports false, the count field is disabled,
     * the shop button gets no listener and submit does nothing.
     */
    private boolean enable=true;
    /**
     * The entity being edited. It is null after onCreate when no argument entity was given, and
     * init replaces it with an empty one once the view exists.
     */
    private ExtraEntity extra;
    @Override
    public boolean connection() {
        return enable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Defaults to editable when the key is absent; UIDecorationCheckApprove does not put this
        // key.
        enable=bundle.getBoolean("enable",true);
        ArrayList<String> list = bundle.getStringArrayList("decoration_check_extra");
        // Only the first string is used. With a missing or empty list, extra stays null until init
        // runs.
        if(list!=null&&list.size()>0){
            Log.e(TAG,list.get(0));
            extra=JSON.parseObject(list.get(0),ExtraEntity.class);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout container = view.findViewById(R.id.shop_root);
        mBinding= UiDecorationCheckTableBinding.inflate(LayoutInflater.from(getActivity()));
        // Index 0 means the form is drawn beneath the later children of the shop_root FrameLayout.
        container.addView(mBinding.getRoot(),0);
        view.requestFocus();
        init();
    }

    private void init(){
        mBinding.etShopCheckNumber.setEnabled(enable);
        if(extra!=null){
            mBinding.shop.btnShopName.setText(extra.getAttr2());
            mBinding.shop.tvShopBrand.setText(extra.getAttr4());
            mBinding.shop.tvGroupRow.setText(extra.getAttr6());
            mBinding.shop.tvShopArea.setText(extra.getAttr7());
            mBinding.shop.tvShopKinds.setText(extra.getAttr9());
            // attr10 holds the acceptance count, the same field that submit writes back.
            mBinding.etShopCheckNumber.setText(extra.getAttr10());
        }else{
            // A blank entity lets checkParams and submit call methods on extra without null
            // checks.
            extra=new ExtraEntity();
        }
        if(enable) mBinding.shop.btnShopName.setOnClickListener(this);
    }


    @Override
    public void submit() {
        if(enable){
            // The count is copied from the field only here, so edits to it reach extra only on
            // submit.
            extra.setAttr10(mBinding.etShopCheckNumber.getText().toString());
            Log.e(TAG,extra.toString());
            Intent intent=new Intent();
            ArrayList<String> data = new ArrayList<>();
            // The entity is wrapped in a one-element list to match the list form that
            // UIDecorationCheckApprove parses.
            data.add(JSON.toJSONString(extra));
            intent.putStringArrayListExtra("decoration_check_extra",data);
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_shop_name){
            // With no shops loaded, the tap does nothing.
            if(shopInfos.size() > 0){
                Log.e(TAG,"shopInfos:"+shopInfos.size());
                restStatus(shopInfos);
                mFragment.setItemModels(shopInfos);
                mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        // Only the first selected item is used. Its showValue is displayed, and
                        // its paramValue is sent as the BranchId.
                        SelectorItemModel selectorItemModel = items.get(0);
                        mBinding.shop.btnShopName.setText(selectorItemModel.getData().showValue());
                        getSearchSys_BranchDetail(selectorItemModel.getData().paramValue());
                    }
                });
                mFragment.show(getChildFragmentManager(), null);
            }
        }
    }

    private void getSearchSys_BranchDetail(String id) {
        // A prompt with no text stays shown while the request runs, and onRequestResult hides it.
        showPrompt(new PromptModel(null,0));
        HashMap<String,Object> params = new HashMap<>();
        params.put("BranchId",id);
        doRequest(new RequestJob("SysWebService.ashx", createParams2("SearchSys_BranchDetail", params)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Results are routed by path, and any other path is handed to BaseShop.
        if (result.requestJob.getPathSegs().equals("SysWebService.ashx")) {
            hidePrompt();
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                try {
                    // Reads Result.BranchDeatil as a JSON array string and applies only the first
                    // BranchDetail. If Result is missing or the parse fails, the exception is
                    // caught and shown as an error prompt with its message.
                    List<BranchDetail> shops = JSON.parseArray(result.response.result.optJSONObject("Result").optString("BranchDeatil"), BranchDetail.class);
                    if (shops.size() > 0) {
                        BranchDetail detail = shops.get(0);
                        setData(detail);
                    }
                } catch (Exception e) {
                    Log.e(TAG,e.getMessage());
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE,
                            "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                }
            } else {
                // Example: a 500 response with no exception shows the requestError text followed
                // by "[500]".
                String msg = String.format(Locale.CHINESE, "%s[%d]",
                        result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(),
                        result.resultCode);
                showPromptLong(new PromptModel(msg,1));
            }
        } else {
            super.onRequestResult(result);
        }

    }

    /**
     * The views show attr4, attr6, attr7 and attr9, the same fields that init reads from extra;
     * bindData from BaseShop receives both the detail and extra.
     */
    private void setData(BranchDetail detail){
        mBinding.shop.tvShopBrand.setText(detail.getAttr4());
        mBinding.shop.tvGroupRow.setText(detail.getAttr6());
        mBinding.shop.tvShopArea.setText(detail.getAttr7());
        mBinding.shop.tvShopKinds.setText(detail.getAttr9());
        bindData(detail,extra);
    }

    @Override
    public boolean checkParams() {
        // The shop check reads extra's attr1, not the button text. The count check reads the field
        // directly because extra's attr10 is updated only in submit.
        if(TextUtils.isEmpty(extra.getAttr1())){
            showPromptShort(new PromptModel("请选择店铺",1));
            return false;
        }
        if(TextUtils.isEmpty(mBinding.etShopCheckNumber.getText().toString())){
            showPromptShort(new PromptModel("请输入验收次数",1));
            return false;
        }
        return true;
    }

    @Override
    protected String getWorkType() {
        return "0019";
    }

    @Override
    public String title() {
        return "装修验收表";
    }
}
