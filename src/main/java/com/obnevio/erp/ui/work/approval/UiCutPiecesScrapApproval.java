/*
 * A fragment that builds a cut-piece scrap request and hands it back to the calling activity. A
 * style-color search asks the server for BOM rows, and insertProduct merges them into dataList by
 * material code, adding quantities for codes already listed. The user fills in the part, reason,
 * deduction amounts, supplier, staff and date, and can edit a row's quantity through a dialog.
 * setupData first pre-fills all of this from an existing record in mData and mTableData. submit
 * checks nothing itself; it packs the common fields and the detail rows into JSON strings, sets
 * them as the activity result and finishes.
 */
package com.obnevio.erp.ui.work.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputLayout;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiCutPiecesScrapApprovalBinding;
import com.obnevio.erp.databinding.UiFabricUpdateValueBinding;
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
import com.obnevio.erp.text.BaseTextWatcher;
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter;
import com.obnevio.erp.ui.dialog.DialogSupplier;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.work.shop.UISearchShopSub;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 裁片报废申请
 * 报废部位 -> common attr8
 * 报废原因 -> common attr9
 * 扣员工款 -> common attr7
 * 扣供应商款 -> common attr1
 * 供应商 -> common attr3 & attr13
 * 申请组员 -> common attr2(UserId)
 * 日期 -> common attr4
 * 总数 -> common attr5
 * 物料 -> detail attr1(code) attr2(quantity) attr3(name)
 */

public class UiCutPiecesScrapApproval extends LexHasBaseScanFragment implements LexHasBaseScanFragment.TableItemClickListener {
    /**
     * Assigned in getContentView; calculateCount checks it for null because it can run when no
     * view has been inflated.
     */
    private UiCutPiecesScrapApprovalBinding binding;
    /**
     * Selected staff; the same list object is handed to mUserListAdapter, so it is changed in
     * place by setupData and onActivityResult and never replaced.
     */
    private ArrayList<UserContact> mUserList = new ArrayList<>();
    private ChooseUserListAdapter mUserListAdapter;
    /**
     * Sum of all row quantities, recomputed by calculateCount; it is pre-filled from attr5 and
     * submitted as attr5.
     */
    private double count;
    private DialogSupplier mSupplier;
    /**
     * The chosen supplier; null until one is picked or setupData builds it, and submit then sends
     * empty strings for attr3 and attr13.
     */
    private SelectorItemModel supplierModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before any view exists, around mUserList; its addUser hook opens the
        // contact chooser with request code 1, which onActivityResult handles.
        mUserListAdapter = new ChooseUserListAdapter(getActivity(), mUserList, rowHeight) {
            @Override
            protected void addUser() {
                Intent intent = new Intent(UiCutPiecesScrapApproval.this.getActivity(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle arg = new Bundle();
                // Asks the contact screen for its multiple-choice mode, so several users can come
                // back at once.
                arg.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", arg);
                UiCutPiecesScrapApproval.this.startActivityForResult(intent, 1);
            }
        };
    }
    @Override
    protected void doSearch(String sctextYW) {
        // The progress prompt stays up until onRequestResult calls hidePrompt.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> param_SearchSC_BOMByStyleColor = new HashMap<>();
        param_SearchSC_BOMByStyleColor.put("StyleColor", sctextYW);
        // The operation name passed to createParams2 is what getOpType returns later, so it must
        // match the case label in onRequestResult.
        RequestJob job_SearchSC_BOMByStyleColor = new RequestJob("SCWebService.ashx", createParams2("SearchSC_BOMByStyleColor", param_SearchSC_BOMByStyleColor));
        doRequest(job_SearchSC_BOMByStyleColor);
    }
    @Override
    protected void setTableData(BaseTableItemModel[][] data) {
        // 第0行为表头
        for (int i = 0, len = dataList.size(); i < len; ) {
            ProductInfoModel item = dataList.get(i);
            data[++i][0] = new BaseTableItemModel(item.getCode());
            data[i][1] = new BaseTableItemModel(item.getName());
            data[i][2] = new BaseTableItemModel(item.getQuantity());
            data[i][3] = new BaseTableItemModel(getString(R.string.delete));
        }
        // The total is recomputed on each table rebuild, so it follows merges and quantity edits.
        calculateCount();
    }
    @Override
    protected View getContentView() {
        binding = UiCutPiecesScrapApprovalBinding.inflate(LayoutInflater.from(getActivity()));
        return binding.getRoot();
    }
    @Override
    protected boolean checkParams() {
        // Checks run in order and stop at the first failure with a short prompt; the staff
        // deduction amount is not required.
        if (TextUtils.isEmpty(getText(binding.tvPart))) {
            showPromptShort(new PromptModel("请输入报废部位", 1));
            return false;
        }
        if (TextUtils.isEmpty(getText(binding.tvReason))) {
            showPromptShort(new PromptModel("请输入报废原因", 1));
            return false;
        }
        if (TextUtils.isEmpty(getText(binding.tvSupplierMoney))) {
            showPromptShort(new PromptModel("请输入供应商扣款金额", 1));
            return false;
        }
        // An empty material list fails without any prompt.
        if (dataList.isEmpty()) {
            return false;
        }
        for (ProductInfoModel item : dataList) {
            // Each quantity must parse as a number; a value such as "0" or "0.0" is rejected.
            if (Double.parseDouble(item.getQuantity()) == 0) {
                showPromptShort(new PromptModel("请输入报废数", 1));
                return false;
            }
        }
        // date stays 0 until it is set; setupData sets it from attr4.
        if (date == 0) {
            showPromptShort(new PromptModel("请选择报废日期", 1));
            return false;
        }
        return true;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextInputLayout)view.findViewById(R.id.til_input)).setHint("款色");
        // setupData writes into the binding views, so it runs here, once the view has been
        // created.
        setupData();
        binding.btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate(binding.btnDate);
            }
        });
        binding.rcStaffName.setAdapter(mUserListAdapter);
        binding.rcStaffName.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.tvStaffMoney.addTextChangedListener(new BaseTextWatcher(binding.tvStaffMoney));
        binding.tvSupplierMoney.addTextChangedListener(new BaseTextWatcher(binding.tvSupplierMoney));
        binding.btnSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once and reused, but its listener is set again on each
                // click.
                if (mSupplier == null) mSupplier = new DialogSupplier();
                mSupplier.setListener(new DialogSupplier.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        // Only the first selected item is used; its display value becomes the
                        // button text and its selected flag is cleared.
                        supplierModel = items.get(0);
                        binding.btnSupplier.setText(supplierModel.getData().showValue());
                        supplierModel.setSelected(false);
                    }
                });
                mSupplier.show(getChildFragmentManager(), "show");
            }
        });
        mAdapter.setTableItemClickListener(this);
    }
    private void setupData() {
        // The first entry of mData carries the common fields of an existing request.
        if (!mData.isEmpty()) {
            ExtraEntity entity = mData.get(0);
            String attr2 = entity.getAttr2();
            if (!TextUtils.isEmpty(attr2)) {
                mUserList.clear();
                // attr2 holds user ids joined by commas, so "12,34" yields two contacts and "12"
                // yields one.
                if (attr2.contains(",")) {
                    String[] split = attr2.split(",");
                    for (String s : split) {
                        mUserList.add(getContact(s));
                    }
                } else {
                    mUserList.add(getContact(attr2));
                }
            }
            binding.tvReason.setText(entity.getAttr9());
            binding.tvPart.setText(entity.getAttr8());
            binding.tvSupplierMoney.setText(entity.getAttr1());
            // count is taken from attr5 only when it is present; otherwise it keeps its current
            // value until calculateCount runs.
            if (!TextUtils.isEmpty(entity.getAttr5())) count = Double.parseDouble(entity.getAttr5());
            // Built even when attr3 and attr13 are empty, so submit sends the stored supplier back
            // unless a new one is picked.
            supplierModel = new SelectorItemModel<>(new SelectedModel(entity.getAttr3(), entity.getAttr13()), false);
            binding.btnSupplier.setText(TextUtils.isEmpty(entity.getAttr13()) ? getString(R.string.supplier) : getString(R.string.show_supplier, entity.getAttr13()));
            binding.tvStaffMoney.setText(entity.getAttr7());
            // attr4 holds seconds and date holds milliseconds, so "1000" becomes 1000000; submit
            // divides by 1000 again.
            this.date = Long.parseLong(entity.getAttr4()) * 1000;
            binding.btnDate.setText(InputItemModel.DATE_FORMAT.format(new Date(date)));
        }
        // Detail rows map attr1 to code, attr2 to quantity and attr3 to name, the same mapping
        // that submit writes back.
        if (!mTableData.isEmpty()) {
            dataList.clear();
            for (ExtraEntity entity : mTableData) {
                ProductInfoModel item = new ProductInfoModel();
                item.setCode(entity.getAttr1());
                item.setName(entity.getAttr3());
                item.setQuantity(entity.getAttr2());
                dataList.add(item);
            }
            refresh();
        }
    }
    /**
     * Sums the parsed quantities; rows of "2" and "1.5" give 3.5.
     */
    private void calculateCount() {
        count = 0;
        for (ProductInfoModel model : dataList) {
            count += Double.parseDouble(model.getQuantity());
        }
        if (binding != null) binding.tvCount.setText(getString(R.string.totle_materie, count));
    }
    @Override
    public void onRequestResult(RequestResult result) {
        hidePrompt();
        // Any status other than 200 shows a snackbar with the request error text followed by the
        // code in brackets.
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            String opType = getOpType(result);
            JSONObject context = result.response.result;
            switch (opType) {
                case "SearchSC_BOMByStyleColor":
                    // BOM rows sit under Result.Rows; a missing or empty array leaves the table
                    // unchanged.
                    JSONArray rows = context.optJSONObject("Result").optJSONArray("Rows");
                    if (rows != null && rows.length() > 0) {
                        ArrayList<ProductInfoModel> cutProducts = new ArrayList<>(rows.length());
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject item = rows.optJSONObject(i);
                            String code = item.optString("Code");
                            String name = item.optString("Name");
                            // Quantity is kept as the server's string; insertProduct replaces an
                            // empty value with 1.
                            String quantity = item.optString("Quantity");
                            ProductInfoModel model = new ProductInfoModel();
                            model.setCode(code);
                            model.setName(name);
                            model.setQuantity(quantity);
                            cutProducts.add(model);
                        }
                        insertProduct(cutProducts);
                    }
                    break;
            }
        } else {
            String error = String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode);
            showSnackBarLong(error, null, null);
        }
    }
    @Override
    protected void insertProduct(ArrayList<ProductInfoModel> list) {
        // For each incoming item, the inner loop looks for a row with the same code; on a match
        // the quantities are added and the item is dropped, otherwise it is appended.
        for (ProductInfoModel item : list) {
            boolean insert = true;
            for (ProductInfoModel dataItem : dataList) {
                double oldQuantity = Double.parseDouble(dataItem.getQuantity());
                if (item.getCode().equals(dataItem.getCode())) {
                    insert = false;
                    // An empty incoming quantity counts as 1, so an existing "2" becomes "3.0",
                    // since String.valueOf of a double always adds a decimal part.
                    dataItem.setQuantity(String.valueOf(oldQuantity + (TextUtils.isEmpty(item.getQuantity()) ? 1 : Double.parseDouble(item.getQuantity()))));
                    break;
                }
            }
            if (insert) {
                // A new row with no quantity starts at "1".
                if (TextUtils.isEmpty(item.getQuantity())) item.setQuantity("1");
                dataList.add(item);
            }
        }
        refresh();
    }
    @Override
    protected void submit() {
        // Each material row becomes one JSON string with code in attr1, quantity in attr2 and name
        // in attr3.
        ArrayList<String> tableData = new ArrayList<>();
        for (ProductInfoModel productInfoModel : dataList) {
            ExtraEntity item = new ExtraEntity();
            item.setAttr1(productInfoModel.getCode());
            item.setAttr2(productInfoModel.getQuantity());
            item.setAttr3(productInfoModel.getName());
            tableData.add(JSON.toJSONString(item));
        }
        StringBuilder staffName = new StringBuilder();
        for (UserContact contact : mUserList) {
            staffName.append(contact.getUserId()).append(",");
        }
        ExtraEntity commonData = new ExtraEntity();
        commonData.setAttr2(mUserList.size() > 0 ? staffName.deleteCharAt(staffName.length() - 1).toString() : "");
        commonData.setAttr3(supplierModel != null ? supplierModel.getData().paramValue() : "");
        commonData.setAttr13(supplierModel != null ? supplierModel.getData().showValue() : "");
        // Milliseconds are converted back to seconds, matching how setupData reads attr4.
        commonData.setAttr4(String.valueOf(date / 1000));
        // The total is written as a double string, such as "3.5".
        commonData.setAttr5(String.valueOf(count));
        commonData.setAttr7(getText(binding.tvStaffMoney));
        commonData.setAttr8(getText(binding.tvPart));
        commonData.setAttr9(getText(binding.tvReason));
        commonData.setAttr1(getText(binding.tvSupplierMoney));
        ArrayList<String> commonList = new ArrayList<>();
        commonList.add(JSON.toJSONString(commonData));
        Intent intent = new Intent();
        // The calling screen reads these two keys: the detail rows, and a single-element list with
        // the common fields.
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", tableData);
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", commonList);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
    @Override
    public void onItemClick(int position, int columnPosition) {
        // Only column 1 opens the editor; the dialog changes the quantity of the row at that
        // position in dataList.
        ProductInfoModel productInfoModel = dataList.get(position);
        if (columnPosition == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // This local binding shadows the fragment's field inside the dialog code.
            UiFabricUpdateValueBinding binding = UiFabricUpdateValueBinding.inflate(LayoutInflater.from(getContext()), null, false);
            builder.setView(binding.getRoot());
            AlertDialog dialog = builder.create();
            binding.tvTitle.setText(getString(R.string.materie_code_, productInfoModel.getCode()));
            binding.editCount.addTextChangedListener(new BaseTextWatcher(binding.editCount));
            binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = binding.editCount.getText().toString();
                    // An empty value shows an error on the input and keeps the dialog open; any
                    // other text is stored as typed.
                    if (TextUtils.isEmpty(value)) {
                        binding.input.setError(getString(R.string.errorCountNull));
                        return;
                    }
                    productInfoModel.setQuantity(value);
                    dialog.dismiss();
                    // Rebuilding the table also updates the total through setTableData.
                    refresh();
                }
            });
            dialog.show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Each returned id is loaded from contactDao; contacts already in the list, or
                // with an empty CName, are skipped.
                long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                List<UserContact> contacts = new ArrayList<>(ids.length);
                for (long id : ids) {
                    UserContact contact = contactDao.load(id);
                    if (!mUserList.contains(contact) && !TextUtils.isEmpty(contact.getCName())) {
                        contacts.add(contact);
                    }
                }
                // New contacts are appended, so the adapter is notified of a range that starts at
                // the old size.
                int start = mUserList.size();
                mUserList.addAll(contacts);
                mUserListAdapter.notifyItemRangeInserted(start, contacts.size());
                break;
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 is the value that onOptionsItemSelected matches with ITEM_ID.
        menu.add(Menu.NONE, 2, 0, "Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int ITEM_ID = 2;
        switch (item.getItemId()) {
            case ITEM_ID:
                Intent intent = new Intent(getContext(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_TITLE", "裁片单查询");
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISearchShopSub.class.getName());
                Bundle content_args = new Bundle();
                // The work type argument tells the search screen which kind of document to list.
                content_args.putString("com.yx.EXTRA_WORK_TYPE", "0027");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", content_args);
                UiCutPiecesScrapApproval.this.startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected int getStringArray() {
        return R.array.UIFabricScrapTable;
    }
}
