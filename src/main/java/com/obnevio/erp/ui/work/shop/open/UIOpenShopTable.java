/*
 * Edits one open-shop entry on a BaseShop screen, either editable or read-only according to the
 * "enable" argument. onCreate parses the incoming JSON strings into mData. onViewCreated inflates
 * the form, and initData binds the first entry to the views or starts a new ExtraEntity. When the
 * screen is editable, onStart sends three ControlWebService requests, and their replies fill the
 * brand, customer-group and shop-type option lists. Button taps open the shared selector with one
 * of those lists and write the chosen code and label into paired attributes of extra; submit adds
 * the two text fields and returns the entry as a one-element JSON list with RESULT_OK.
 */
package com.obnevio.erp.ui.work.shop.open;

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
import com.obnevio.erp.databinding.UiOpenShopTableBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.work.shop.BaseShop;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class UIOpenShopTable extends BaseShop implements View.OnClickListener {
    private static final String TAG = "UIDesignPaperTable";
    private UiOpenShopTableBinding mBinding;
    private ArrayList<ExtraEntity> mData = new ArrayList<>();
    /**
     * When false, the text fields are disabled, no selector listeners or option requests are set
     * up, and submit does nothing.
     */
    private boolean enable = true;
    /**
     * The entry being edited, assigned only in initData, so onClick, checkParams and submit all
     * depend on onViewCreated having run first.
     */
    private ExtraEntity extra;
    /**
     * Option lists stay empty until their responses arrive; a tap on a button whose list is empty
     * does nothing.
     */
    private ArrayList<SelectorItemModel> bandsInfos = new ArrayList<>();
    private ArrayList<SelectorItemModel> groupInfos = new ArrayList<>();
    private ArrayList<SelectorItemModel> typeInfos = new ArrayList<>();

    /**
     * Reports the editable flag to the base class.
     */
    @Override
    public boolean connection() {
        return enable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Defaults to editable when the caller leaves the flag out, as UIOpenShopApprove does.
        enable = args.getBoolean("enable", true);
        ArrayList<String> extras = args.getStringArrayList("open_shop_extra");
        if (extras != null && extras.size() > 0) {
            for (String json : extras) {
                // Each raw JSON string is written to the error log before parsing.
                Log.e(TAG, json);
                mData.add(JSON.parseObject(json, ExtraEntity.class));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout container = view.findViewById(R.id.shop_root);
        mBinding = UiOpenShopTableBinding.inflate(LayoutInflater.from(getActivity()));
        container.addView(mBinding.getRoot(), 0);
        initData();
        initEvent();
    }

    @Override
    public void submit() {
        if (enable) {
            // The free-text fields are copied into extra only here, while selector values are
            // written as soon as they are chosen.
            extra.setAttr2(mBinding.etShopName.getText().toString());
            extra.setAttr7(mBinding.etShopArea.getText().toString());
            // Clearing and then adding makes the result hold exactly one entry, even if several
            // arrived in the arguments.
            mData.clear();
            mData.add(extra);

            Intent intent = new Intent();
            ArrayList<String> jsons = new ArrayList<>();
            for (ExtraEntity extra : mData) {
                jsons.add(JSON.toJSONString(extra));
            }

            intent.putStringArrayListExtra("open_shop_extra", jsons);
            // The launching activity receives this; for the approve form, that is the 1015
            // request, which then replaces its list.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }

    }

    private void initData() {

        mBinding.etShopArea.setEnabled(enable);
        mBinding.etShopName.setEnabled(enable);

        // Only the first entry is shown; the buttons display the labels in attr4, attr6 and attr9,
        // while the matching codes attr3, attr5 and attr8 stay in extra only.
        if (mData.size() > 0) {
            extra = mData.get(0);
            mBinding.etShopName.setText(extra.getAttr2());

            mBinding.btnShopBrand.setText(extra.getAttr4());
            mBinding.btnUserRow.setText(extra.getAttr6());
            mBinding.etShopArea.setText(extra.getAttr7());
            mBinding.btnShopKinds.setText(extra.getAttr9());
        } else {
            extra = new ExtraEntity();
        }

    }

    private void initEvent() {
        if (enable) {
            mBinding.btnUserRow.setOnClickListener(this);
            mBinding.btnShopKinds.setOnClickListener(this);
            mBinding.btnShopBrand.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_row:
                // Each tap reuses the single mFragment and replaces its items and listener, so a
                // selection fills the attribute pair of the button tapped last.
                if (groupInfos.size() > 0) {
                    restStatus(groupInfos);
                    mFragment.setItemModels(groupInfos);
                    mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                            // Only the first selected item is used: its code goes to attr5 and its
                            // label to attr6.
                            SelectorItemModel itemModel = items.get(0);
                            extra.setAttr5(itemModel.getData().paramValue());
                            extra.setAttr6(itemModel.getData().showValue());
                            mBinding.btnUserRow.setText(itemModel.getData().showValue());
                        }
                    });
                    mFragment.show(getChildFragmentManager(), null);
                }
                break;
            case R.id.btn_shop_brand:
                if (bandsInfos.size() > 0) {
                    restStatus(bandsInfos);
                    mFragment.setItemModels(bandsInfos);
                    mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                            SelectorItemModel itemModel = items.get(0);
                            // Brand code goes to attr3 and brand label to attr4.
                            extra.setAttr3(itemModel.getData().paramValue());
                            extra.setAttr4(itemModel.getData().showValue());
                            mBinding.btnShopBrand.setText(itemModel.getData().showValue());
                        }
                    });
                    mFragment.show(getChildFragmentManager(), null);
                }
                break;
            case R.id.btn_shop_kinds:
                if (typeInfos.size() > 0) {
                    restStatus(typeInfos);
                    mFragment.setItemModels(typeInfos);
                    mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                            SelectorItemModel itemModel = items.get(0);
                            // Shop-type code goes to attr8 and label to attr9.
                            extra.setAttr8(itemModel.getData().paramValue());
                            extra.setAttr9(itemModel.getData().showValue());
                            mBinding.btnShopKinds.setText(itemModel.getData().showValue());
                        }
                    });
                    mFragment.show(getChildFragmentManager(), null);
                }
                break;
        }
    }

    @Override
    public boolean checkParams() {

        // Name and area are checked from the views, not from extra, because extra receives them
        // only in submit; the first failing field shows its prompt and stops the check.
        if (TextUtils.isEmpty(mBinding.etShopName.getText().toString())) {
            showPromptShort(new PromptModel("请输入店铺名称", 1));
            return false;
        }

        // Either the code or the label is enough, so an entry loaded from arguments that holds
        // only a label still passes.
        if (TextUtils.isEmpty(extra.getAttr3()) && TextUtils.isEmpty(extra.getAttr4())) {
            showPromptShort(new PromptModel("请选择品牌", 1));
            return false;
        }

        if (TextUtils.isEmpty(extra.getAttr5()) && TextUtils.isEmpty(extra.getAttr6())) {
            showPromptShort(new PromptModel("请选择客户组别", 1));
            return false;
        }

        if (TextUtils.isEmpty(mBinding.etShopArea.getText().toString())) {
            showPromptShort(new PromptModel("请输入新开店区域", 1));
            return false;
        }

        if (TextUtils.isEmpty(extra.getAttr8()) && TextUtils.isEmpty(extra.getAttr9())) {
            showPromptShort(new PromptModel("请选择店铺类型", 1));
            return false;
        }


        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The requests run again on each onStart; each response clears its list before refilling,
        // so repeated starts do not duplicate options.
        if (enable) {
            getBrands();
            getGroupInfos();
            getShopType();
        }
    }

    private void getBrands() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SearchPingP");
        params.put("SysPinPM", "QF");
        params.put("BranchCode", userInfo.getBranchCode());
        params.put("IsAll", "Y");
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }


    private void getGroupInfos() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SearchBranchGroup");
        params.put("SysPinPM", "QF");
        // BranchCode is sent only when non-empty here, whereas getBrands always sends it.
        if (!TextUtils.isEmpty(userInfo.getBranchCode())) {
            params.put("BranchCode", userInfo.getBranchCode());
        }
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }

    private void getShopType() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "GetPOSType");
        params.put("SysPinPM", "QF");
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }


    @Override
    public void onRequestResult(RequestResult result) {
        hidePrompt();
        String opType = getOpType(result);
        // Rows are read from result.rows before dispatch on the op type; unknown op types fall
        // through to the base handler in default.
        JSONArray array = result.response.result.optJSONObject("result").optJSONArray("rows");
        switch (opType) {
            case "SearchPingP":
                bandsInfos.clear();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String PingPCode = array.optJSONObject(i).optString("PingPCode");
                        String PingPName = array.optJSONObject(i).optString("PingPName");
                        // Rows with an empty or missing code are skipped; a missing name becomes
                        // an empty string through optString.
                        if (!TextUtils.isEmpty(PingPCode)) {
                            bandsInfos.add(new SelectorItemModel(new StorageInfo(PingPCode, PingPName), false));

                        }
                    }
                }
                break;
            case "SearchBranchGroup":
                groupInfos.clear();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String GroupCode = array.optJSONObject(i).optString("GroupCode");
                        String GroupName = array.optJSONObject(i).optString("GroupName");
                        if (!TextUtils.isEmpty(GroupCode)) {
                            groupInfos.add(new SelectorItemModel(new StorageInfo(GroupCode, GroupName), false));

                        }
                    }
                }
                break;
            case "GetPOSType":
                typeInfos.clear();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String PosTypeCode = array.optJSONObject(i).optString("PosTypeCode");
                        String PosTypeName = array.optJSONObject(i).optString("PosTypeName");
                        if (!TextUtils.isEmpty(PosTypeCode)) {
                            typeInfos.add(new SelectorItemModel(new StorageInfo(PosTypeCode, PosTypeName), false));

                        }
                    }
                }
                break;
            default:
                super.onRequestResult(result);
                break;
        }

    }

    /**
     * Same work type as the approval form that launches this screen.
     */
    @Override
    protected String getWorkType() {
        return "0015";
    }

    @Override
    public String title() {
        return "开店申请表";
    }
}
