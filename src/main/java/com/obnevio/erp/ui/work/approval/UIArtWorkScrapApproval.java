/*
 * Collects a scrap request. Codes passed to doSearch are checked against a web service, and a
 * non-empty answer adds one unit of that code to dataList, merging repeats by code. bindData
 * prefills the table and header from mTableData and mData when they hold earlier values. Users are
 * added through a contact chooser whose result arrives in onActivityResult. The supplier comes
 * from a dialog. checkParams validates the fields. submit writes rows and header back as
 * KEY_TABLE_DATA and KEY_DATA JSON string lists, in the same attr layout bindData reads, and
 * returns them as the activity result.
 */
package com.obnevio.erp.ui.work.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiArtWorkScrapApprovalBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.SelectedModel;
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter;
import com.obnevio.erp.ui.dialog.DialogSupplier;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 审批流申请页面
 * 报废申请
 */
public class UIArtWorkScrapApproval extends LexHasBaseScanFragment {

    private UiArtWorkScrapApprovalBinding mBinding;
    private ArrayList<UserContact> mUserList = new ArrayList<>();
    private ChooseUserListAdapter mUserListAdapter;

    // 供应商
    private SelectorItemModel supplierModel;
    private DialogSupplier mSupplier;
    private String curOpStyle;

    @Override
    protected void doSearch(String opStyle) {
        // The response only says whether rows exist, so the searched code is kept here and used as
        // the code of the item added in onRequestResult.
        curOpStyle = opStyle;
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> map = new HashMap<>();
        map.put("ProductStyle", opStyle);
        map.put("UserId", userInfo.getUserCode());
        // The operation name sent here is the same string matched by the switch in
        // onRequestResult.
        RequestJob job = new RequestJob("SCWebService.ashx", createParams2("SearchSC_DeliveryForScrap", map));
        doRequest(job);
    }

    @Override
    protected int getStringArray() {
        return R.array.ArtWortScrap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // addUser opens the contact screen inside ContentActivity in multi-choose mode. Request
        // code 1 is the case onActivityResult handles.
        mUserListAdapter = new ChooseUserListAdapter(this.getActivity(), mUserList, rowHeight) {
            @Override
            protected void addUser() {
                Intent intent = new Intent(UIArtWorkScrapApproval.this.getActivity(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                UIArtWorkScrapApproval.this.startActivityForResult(intent, 1);
            }
        };
    }

    @Override
    protected void setTableData(BaseTableItemModel[][] dataSet) {
        // Row 0 of dataSet is the header, so item i lands in row i+1 with code, count and a delete
        // label. The total is then recomputed from dataList.
        for (int i = 0, size = dataList.size(); i < size; i++) {
            ProductInfoModel p = dataList.get(i);
            dataSet[i + 1][0] = new BaseTableItemModel(p.getCode());
            dataSet[i + 1][1] = new BaseTableItemModel(String.valueOf(p.getCount()));
            dataSet[i + 1][2] = new BaseTableItemModel(getString(R.string.delete));
        }
        calculateCount();
    }

    private int count;

    /**
     * Sums every item count; counts 2 and 3 give "总数量: 5". The label is skipped while the binding
     * is not yet inflated, but count is still updated.
     */
    private void calculateCount() {
        count = 0;
        for (ProductInfoModel p : dataList) {
            count += p.getCount();
        }
        if (mBinding != null)
            mBinding.tvCount.setText(String.format(Locale.CHINESE, "总数量: %d", count));
    }

    @Override
    protected View getContentView() {
        mBinding = UiArtWorkScrapApprovalBinding.inflate(LayoutInflater.from(getActivity()));
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
        mBinding.rcStaffName.setAdapter(mUserListAdapter);
        mBinding.rcStaffName.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mBinding.btnDate.setOnClickListener(this);
        mBinding.btnSupplier.setOnClickListener(this);
    }

    private void bindData() {
        // Rows come from attr1 (code) and attr2 (count). A count that fails to parse ends the loop
        // at that row, keeping the rows before it, and refresh still runs.
        if (!mTableData.isEmpty()) {
            //表格赋值
            dataList.clear();
            try {
                for (ExtraEntity extraEntity : mTableData) {
                    ProductInfoModel model = new ProductInfoModel();
                    model.setCode(extraEntity.getAttr1());
                    model.setCount(Integer.parseInt(extraEntity.getAttr2()));
                    dataList.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            refresh();
        }
        if (!mData.isEmpty()) {
            //头部数据赋值
            ExtraEntity extraEntity = mData.get(0);

            //人员赋值
            String attr2 = extraEntity.getAttr2();
            if (!TextUtils.isEmpty(attr2)) {
                mUserList.clear();
                if (attr2.contains(",")) {
                    String[] arr = attr2.split(",");
                    for (String uid : arr)
                        mUserList.add(getContact(uid));
                } else {
                    mUserList.add(getContact(attr2));
                }
                mUserListAdapter.notifyDataSetChanged();
            }

            //报废原因
            mBinding.tvReason.setText(extraEntity.getAttr9());

            //总数量
            if(!TextUtils.isEmpty(extraEntity.getAttr5())){
                // The stored total from attr5 replaces the label that calculateCount may have set
                // during refresh.
                count = Integer.parseInt(extraEntity.getAttr5());
                mBinding.tvCount.setText(String.format(Locale.CHINESE, "总数量: %d", count));
            }

            // 供应商
            supplierModel = new SelectorItemModel(new SelectedModel(extraEntity.getAttr3(), extraEntity.getAttr13()), false);
            mBinding.btnSupplier.setText(TextUtils.isEmpty(extraEntity.getAttr13()) ? getString(R.string.supplier) : getString(R.string.show_supplier, extraEntity.getAttr13()));

            //人员扣款赋值
            mBinding.tvStaffMoney.setText(extraEntity.getAttr7());

            // 供应商扣款赋值
            mBinding.tvSupplierMoney.setText(extraEntity.getAttr14());

            //报废日期赋值
            date = Long.parseLong(extraEntity.getAttr4()) * 1000;
            mBinding.btnDate.setText(InputItemModel.DATE_FORMAT.format(new Date(date)));
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        hidePrompt();
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            String op = getOpType(result);
            JSONObject r = result.response.result;
            switch (op) {
                case "SearchSC_DeliveryForScrap":
                    try {
                        // When IsSuccess is false nothing is added and no message is shown, but
                        // curOpStyle is still cleared.
                        if (r.optBoolean("IsSuccess")) {
                            JSONArray array = r.optJSONObject("Result").optJSONArray("Rows");
                            // Any non-empty Rows adds exactly one unit. Searching the same code
                            // twice leaves one row with count 2, because add merges by code.
                            if (array.length() > 0) {
                                ProductInfoModel p = new ProductInfoModel();
                                p.setCode(curOpStyle);
                                p.setCount(1);
                                add(Collections.singletonList(p));
                                refresh();
                            } else {
                                showSnackBarLong("没有查到数据", null, null);
                            }
                        }
                        curOpStyle = null;
                    } catch (Exception e) {
                        // Failures such as a missing Result object are reported with the exception
                        // message. On this path curOpStyle is not cleared.
                        String msg = String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage());
                        showSnackBarLong(msg, null, null);
                    }
                    break;
            }

        } else {
            // Any status other than 200 shows the numeric result code.
            String msg = String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode);
            showSnackBarLong(msg, null, null);
        }
    }

    /**
     * Each source item is matched against dataList by code: a match gets its count raised,
     * otherwise the item is appended. Because appended items join dataList, repeats inside source
     * also merge. Codes must be non-null for the equals call.
     */
    private void add(List<ProductInfoModel> source) {
        for (ProductInfoModel m : source) {
            boolean isNew = true;
            for (ProductInfoModel m2 : dataList) {
                if (m.getCode().equals(m2.getCode())) {
                    isNew = false;
                    int count = m2.getCount();
                    count += m.getCount();
                    m2.setCount(count);
                    break;
                }
            }
            if (isNew)
                dataList.add(m);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_date:
                chooseDate(mBinding.btnDate);
                break;
            case R.id.btn_supplier:
                // The dialog instance is reused across clicks; its listener is replaced on each
                // click.
                if (mSupplier == null)
                    mSupplier = new DialogSupplier();
                mSupplier.setListener(new DialogSupplier.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        // Only the first selected item becomes the supplier.
                        supplierModel = items.get(0);
                        mBinding.btnSupplier.setText(supplierModel.getData().showValue());
                        supplierModel.setSelected(false);
                    }
                });
                mSupplier.show(getChildFragmentManager(), "show");
                break;
        }
    }

    @Override
    protected boolean checkParams() {
        // Checks run in this order and stop at the first failure, so only one prompt shows at a
        // time.
        if (TextUtils.isEmpty(getText(mBinding.tvSupplierMoney))) {
            showPromptShort(new PromptModel("请输入供应商扣款金额", 1));
            return false;
        }

        if (TextUtils.isEmpty(getText(mBinding.tvReason))) {
            showPromptShort(new PromptModel("请输入供应商扣款原因", 1));
            return false;
        }

        if (dataList.isEmpty()) {
            showPromptShort(new PromptModel("请输入报废物品", 1));
            return false;
        }
        // A date still at 0 is treated as not chosen.
        if (date == 0) {
            showPromptShort(new PromptModel("请选择报废日期", 1));
            return false;
        }
        return true;
    }

    @Override
    protected void submit() {
        ArrayList<String> table = new ArrayList<>();
        for (ProductInfoModel p : dataList) {
            ExtraEntity extraEntity = new ExtraEntity();
            extraEntity.setAttr1(p.getCode());
            extraEntity.setAttr2(String.valueOf(p.getCount()));
            table.add(JSON.toJSONString(extraEntity));
        }

        ArrayList<String> params = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Every id is followed by a comma, and the last one is removed below: ids 12 and 34 build
        // "12,34," and become "12,34". The size check matters because deleteCharAt on an empty
        // builder would throw, so an empty list yields "".
        for (UserContact c : mUserList) {
            builder.append(c.getUserId());
            builder.append(",");
        }
        ExtraEntity extraEntity = new ExtraEntity();
        extraEntity.setAttr2(mUserList.size() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "");
        extraEntity.setAttr3(supplierModel != null ? supplierModel.getData().paramValue() : "");
        extraEntity.setAttr13(supplierModel != null ? supplierModel.getData().showValue() : "");
        // Milliseconds are stored as seconds, the unit bindData and UIArtWorkScrap multiply by
        // 1000.
        extraEntity.setAttr4(String.valueOf(date / 1000));
        // The total is whatever calculateCount or bindData last set, not a fresh sum.
        extraEntity.setAttr5(String.valueOf(count));
        extraEntity.setAttr7(getText(mBinding.tvStaffMoney));
        extraEntity.setAttr9(getText(mBinding.tvReason));
        extraEntity.setAttr14(getText(mBinding.tvSupplierMoney));
        params.add(JSON.toJSONString(extraEntity));
        Intent intent = new Intent();
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", table);
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", params);
        // Both lists travel back to the caller in the result intent before the activity finishes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data == null)
                    return;
                switch (requestCode) {
                    case 1:
                        // Only ids loaded from contactDao that are not already in the list and
                        // have a non-empty name are added. New contacts are appended after the
                        // existing ones, and only that range is announced to the adapter.
                        long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                        ArrayList<UserContact> all = new ArrayList<>(ids.length);
                        for (long id : ids) {
                            UserContact contact = contactDao.load(id);
                            if (!mUserList.contains(contact) && !TextUtils.isEmpty(contact.getCName())) {
                                all.add(contact);
                            }
                        }
                        int start = mUserList.size();
                        mUserList.addAll(all);
                        mUserListAdapter.notifyItemRangeInserted(start, all.size());
                        break;
                }
                break;
        }
    }
}
