/*
 * Edits one design-drawing sub-form entry in a fragment hosted by ContentActivity. onCreate
 * decodes the first JSON string under "design_paper_extra" into extra, and onViewCreated inflates
 * the shop layout and runs init to show the stored fields. When editing is enabled, tapping the
 * shop name opens the selector mFragment over shopInfos. The chosen branch ID is sent as a
 * SearchSys_BranchDetail request, and onRequestResult shows the first BranchDetail it gets and
 * passes it to bindData with extra. submit returns extra as a one-element JSON list under the same
 * key with RESULT_OK and closes the activity.
 */
package com.obnevio.erp.ui.work.shop.design;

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
import com.obnevio.erp.databinding.UiLeaseContractTableBinding;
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

public class UIDesignPaperTable extends BaseShop implements View.OnClickListener {
    private static final String TAG = "UIDesignPaperTable";
    /**
     * The single entry being edited. If no entry was passed in, it is null until init creates an
     * empty one, so it is non-null in anything that runs after onViewCreated.
     */
    private ExtraEntity extra;
    private UiLeaseContractTableBinding mBinding;
    /**
     * Taken from the "enable" argument, which defaults to true. When false, the view is read-only:
     * there is no shop click listener, submit does nothing, and connection reports false.
     */
    private boolean enable = true;

    @Override
    public boolean connection() {
        return enable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set when the fragment is created; the next line dereferences them
        // directly.
        Bundle args = getArguments();
        enable = args.getBoolean("enable", true);
        ArrayList<String> ext = args.getStringArrayList("design_paper_extra");
        // Only the first string is decoded; any further entries are ignored. An empty or missing
        // list leaves extra null for init to fill.
        if (ext != null && ext.size() > 0) {
            Log.e(TAG, ext.get(0));
            extra = JSON.parseObject(ext.get(0), ExtraEntity.class);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout layout = view.findViewById(R.id.shop_root);
        // mBinding must exist before init runs, because init writes into its views.
        mBinding = UiLeaseContractTableBinding.inflate(LayoutInflater.from(getActivity()));
        layout.addView(mBinding.getRoot(), 0);
        init();
    }

    @Override
    public void submit() {
        // A read-only view never sets a result, so the calling screen keeps its current data.
        if (enable) {
            Intent intent = new Intent();
            ArrayList<String> items = new ArrayList<>();
            // extra is non-null here because init ran earlier, and it becomes the single element
            // the approve screen parses back.
            items.add(JSON.toJSONString(extra));
            intent.putStringArrayListExtra("design_paper_extra", items);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private void init() {
        // attr2 goes on the shop button and attr4, attr6, attr7 and attr9 fill the text fields.
        // attr1 is not displayed, although checkParams depends on it.
        if (extra != null) {
            mBinding.shop.btnShopName.setText(extra.getAttr2());
            mBinding.shop.tvShopBrand.setText(extra.getAttr4());
            mBinding.shop.tvGroupRow.setText(extra.getAttr6());
            mBinding.shop.tvShopArea.setText(extra.getAttr7());
            mBinding.shop.tvShopKinds.setText(extra.getAttr9());
        } else {
            // A fresh entity keeps submit and checkParams from dereferencing null. Its attr1
            // starts empty, so checkParams fails until a value is bound into it.
            extra = new ExtraEntity();
        }
        if (enable) {
            mBinding.shop.btnShopName.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when shopInfos is empty, so the selector never opens on an empty list.
        if (v.getId() == R.id.btn_shop_name && shopInfos.size() > 0) {
            Log.e(TAG, "shopInfos:"+shopInfos.size());
            restStatus(shopInfos);
            mFragment.setItemModels(shopInfos);
            mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                @Override
                public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                    // Only the first selected item is used. showValue becomes the button text and
                    // paramValue becomes the branch ID sent to the server.
                    SelectorItemModel item = items.get(0);
                    mBinding.shop.btnShopName.setText(item.getData().showValue());
                    getSearchSys_BranchDetail(item.getData().paramValue());
                }
            });
            mFragment.show(getChildFragmentManager(), null);
        }
    }

    private void getSearchSys_BranchDetail(String branchID) {
        // The blocking prompt stays visible until onRequestResult calls hidePrompt for this path.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> args = new HashMap<>();
        args.put("BranchId", branchID);
        // onRequestResult recognises this response by the path "SysWebService.ashx".
        doRequest(new RequestJob("SysWebService.ashx", createParams2("SearchSys_BranchDetail", args)));
    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        // Responses for any other path are handed to BaseShop's handler.
        if (requestResult.requestJob.getPathSegs().equals("SysWebService.ashx")) {
            hidePrompt();
            if (requestResult.resultCode == HttpURLConnection.HTTP_OK) {
                try {
                    // The key is read exactly as the server sends it. If "Result" is missing,
                    // optJSONObject returns null and the resulting NullPointerException is caught
                    // below.
                    String details = requestResult.response.result.optJSONObject("Result").optString("BranchDeatil");
                    List<BranchDetail> _item = JSON.parseArray(details, BranchDetail.class);
                    // An empty list leaves both the fields and extra unchanged.
                    if (_item.size() > 0) {
                        setData(_item.get(0));
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                }
            } else {
                // Uses the exception's message if there is one, otherwise the generic error
                // string, then appends the code. For example, a 500 reply with no exception shows
                // "<requestError>[500]".
                String msg = requestResult.exception == null ? getString(R.string.requestError) : requestResult.exception.getMessage();
                msg = String.format(Locale.CHINESE, "%s[%d]", msg, requestResult.resultCode);
                showPromptLong(new PromptModel(msg, 1));
            }
        } else {
            super.onRequestResult(requestResult);
        }
    }

    /**
     * Updates the four read-only fields, then passes detail and extra to bindData. The shop button
     * text was already set by the selector listener. submit later serializes whatever extra holds.
     */
    private void setData(BranchDetail detail) {
        mBinding.shop.tvShopBrand.setText(detail.getAttr4());
        mBinding.shop.tvGroupRow.setText(detail.getAttr6());
        mBinding.shop.tvShopArea.setText(detail.getAttr7());
        mBinding.shop.tvShopKinds.setText(detail.getAttr9());
        bindData(detail, extra);
    }

    @Override
    public boolean checkParams() {
        // Passes only when attr1 is non-empty. This class never writes attr1 itself, so it must
        // come from the prefilled entry or from bindData.
        if (TextUtils.isEmpty(extra.getAttr1())) {
            showPromptShort(new PromptModel("请选择店铺", 1));
            return false;
        }
        return true;
    }

    @Override
    protected String getWorkType() {
        // Matches UIDesignPaperApprove.getWorkType.
        return "0017";
    }

    @Override
    public String title() {
        return "设计图纸审批表";
    }
}
