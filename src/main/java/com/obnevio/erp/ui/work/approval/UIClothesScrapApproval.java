/*
 * Builds the garment scrap approval form, where scanned product rows fill a table and the form
 * ends by handing its rows and header fields back to the host activity. A code search sends a
 * GetReceiptEntityByPCode request. onRequestResult turns the returned rows into ProductInfoModel
 * objects, and updateProduct sends them to UIAdjustScrapCount under request code 10002.
 * onActivityResult passes that reply to insertProduct and appends contacts returned under request
 * code 1 to the staff list. setupData reads the inherited mData and mTableData and finish writes
 * the same ExtraEntity attribute slots back, so a change to one side's slot layout has to be
 * matched on the other.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiClothesScrapApprovalBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIClothesScrapApproval extends LexHasBaseScanFragment implements LexHasBaseScanFragment.TableItemClickListener {

    /**
     * Staff contacts for the form. This same list instance is given to usersAdapter, so every
     * change to it has to be followed by a notify call on the adapter.
     */
    private List<UserContact> users = new ArrayList<>();

    private ChooseUserListAdapter usersAdapter;
    private UiClothesScrapApprovalBinding binding;
    private SelectorItemModel supplierModel;
    /**
     * count and amount are the totals shown in tvCount and tvMoney and written to attr4 and attr5
     * by finish. calculateCount rebuilds both from dataList.
     */
    private int count;
    private double amount;
    private DialogSupplier mSupplier;
    /**
     * Text taken from attr10 or from the EXTRA_ATTR extra of the size screen, and written back
     * unchanged into attr10.
     */
    private String mianInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built here, before any view exists, so onViewCreated can attach it. Its
        // add action opens UIContact in multi-choose mode, and the chosen ids come back under
        // request code 1.
        usersAdapter = new ChooseUserListAdapter(getActivity(), users, rowHeight) {
            @Override
            protected void addUser() {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle args = new Bundle();
                args.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
                startActivityForResult(intent, 1);

            }
        };
    }

    @Override
    protected void doSearch(String barCode) {
        // The prompt stays up until onRequestResult calls hidePrompt, whether or not the request
        // succeeds.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> map = new HashMap<>();
        map.put("OpType", "GetReceiptEntityByPCode");
        map.put("SysPinPM", "QF");
        map.put("ProductCode", barCode);
        map.put("ProductStyle", "");
        doRequest(new RequestJob("BaseInfoWebService.ashx", map));
    }

    @Override
    protected void setTableData(BaseTableItemModel[][] data) {
        // Row 0 holds the headers, so model i goes into row i+1. For example, a count of 3 at a
        // price of 12.5 gives "12.50" in column 2 and "37.50" in column 3.
        for (int i = 0; i < dataList.size(); i++) {
            ProductInfoModel model = dataList.get(i);
            data[i + 1][0] = new BaseTableItemModel(model.getCode());
            data[i + 1][1] = new BaseTableItemModel(String.valueOf(model.getCount()));
            data[i + 1][2] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", model.getPrice()));
            data[i + 1][3] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", model.getCount() * model.getPrice()));
            data[i + 1][4] = new BaseTableItemModel(model.getBrandId());
            data[i + 1][5] = new BaseTableItemModel(getString(R.string.delete));
        }
        // The totals are recomputed every time the table cells are rebuilt, so they follow each
        // insert or delete.
        calculateCount();
    }

    @Override
    protected View getContentView() {
        binding = UiClothesScrapApprovalBinding.inflate(LayoutInflater.from(getActivity()));
        return binding.getRoot();
    }

    @Override
    protected boolean checkParams() {
        // An empty table fails without a prompt. A single row with a zero count fails the whole
        // check and shows a prompt.
        if (dataList.isEmpty()) {
            return false;
        }
        for (ProductInfoModel model : dataList) {
            if (model.getCount() == 0) {
                showPromptShort(new PromptModel("请输入报废数量", 1));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rcStaffName.setAdapter(usersAdapter);
        binding.rcStaffName.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.tieStaffMoney.addTextChangedListener(new BaseTextWatcher(binding.tieStaffMoney));
        binding.tieSupplierMoney.addTextChangedListener(new BaseTextWatcher(binding.tieSupplierMoney));
        setupData();
        binding.btnSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is created once and reused. Its listener is set again on each click,
                // so the newest callback replaces the old one.
                if (mSupplier == null) {
                    mSupplier = new DialogSupplier();
                }
                mSupplier.setListener(new DialogSupplier.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        // Only the first selected item is used. Its selected flag is cleared after
                        // it is copied into supplierModel.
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
        // The first inherited entity holds the header fields. attr2 holds comma-separated user
        // ids, attr3 and attr7 hold the supplier's parameter and display values, attr4 and attr5
        // hold the totals, attr8 and attr9 hold the two money fields, and attr10 holds mianInfo.
        // For example, "12,15" yields two contacts.
        if (!mData.isEmpty()) {
            ExtraEntity entity = mData.get(0);
            String attr2 = entity.getAttr2();
            if (!TextUtils.isEmpty(attr2)) {
                users.clear();
                if (attr2.contains(",")) {
                    String[] attrs = attr2.split(",");
                    for (String attr : attrs) {
                        users.add(getContact(attr));
                    }
                } else {
                    users.add(getContact(attr2));
                }
                usersAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(entity.getAttr3())) {
                supplierModel = new SelectorItemModel<>(new SelectedModel(entity.getAttr3(), entity.getAttr7()), false);
                binding.btnSupplier.setText(supplierModel.getData().showValue());
            }
            // An empty attr4 or attr5 is read as "0". Text that is not numeric makes parseInt or
            // parseDouble throw.
            count = Integer.parseInt(TextUtils.isEmpty(entity.getAttr4()) ? "0" : entity.getAttr4());
            amount = Double.parseDouble(TextUtils.isEmpty(entity.getAttr5()) ? "0" : entity.getAttr5());
            binding.tieStaffMoney.setText(TextUtils.isEmpty(entity.getAttr8()) ? "0" : entity.getAttr8());
            binding.tieSupplierMoney.setText(TextUtils.isEmpty(entity.getAttr9()) ? "0" : entity.getAttr9());
            mianInfo = entity.getAttr10();
        }
        // Each table entity becomes one row: attr1 is the code, attr2 the count, attr3 the price
        // and attr5 the brand. Count and price are set only when both are present; otherwise the
        // model's defaults remain.
        if (!mTableData.isEmpty()) {
            dataList.clear();
            for (ExtraEntity entity : mTableData) {
                ProductInfoModel model = new ProductInfoModel();
                model.setCode(entity.getAttr1());
                if (!TextUtils.isEmpty(entity.getAttr2()) && !TextUtils.isEmpty(entity.getAttr3())) {
                    model.setCount(Integer.parseInt(entity.getAttr2()));
                    model.setPrice(Double.parseDouble(entity.getAttr3()));
                }
                model.setBrandId(entity.getAttr5());
                dataList.add(model);
            }
            refresh();
        }
    }

    /**
     * For example, rows of 3 × 12.5 and 2 × 10 give count 5 and amount 57.5.
     */
    private void calculateCount() {
        count = 0;
        amount = 0;
        for (ProductInfoModel model : dataList) {
            count += model.getCount();
            amount += model.getCount() * model.getPrice();
        }
        // This may run before the binding is inflated. In that case the totals are still updated,
        // but no text is set.
        if (binding != null) {
            binding.tvCount.setText(getString(R.string.productCount, count));
            binding.tvMoney.setText(getString(R.string.amount, amount));
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        hidePrompt();
        // A non-OK result shows a snackbar with the exception message, and the form stays
        // unchanged.
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            String opType = getOpType(result);
            JSONObject response = result.response.result;
            switch (opType) {
                case "GetReceiptEntityByPCode":
                    // Matching rows sit under result.rows. An empty or missing array only shows a
                    // toast, and the size screen is not opened.
                    JSONArray jsonArray = response.optJSONObject("result").optJSONArray("rows");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int length = jsonArray.length();
                        ArrayList<ProductInfoModel> models = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            models.add(new ProductInfoModel(jsonArray.optJSONObject(i)));
                        }
                        updateProduct(models);
                    } else {
                        Toast.makeText(getActivity(), "没有查到任何数据", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "CheckOA_ClothScrapMateria":
                    // This reply uses the keys "Result" and "Table" instead. Each row names a
                    // style colour that blocks the scrap: one row is named alone, and two or more
                    // show only the first two. No rows means nothing blocks the scrap, so the form
                    // finishes.
                    JSONArray clothSet = response.optJSONObject("Result").optJSONArray("Table");
                    if (clothSet != null && clothSet.length() > 0) {
                        if (clothSet.length() == 1) {
                            String color = clothSet.optJSONObject(0).optString("StyleColour");
                            showPromptLong(new PromptModel(color + "不能报废", 1));
                        } else {
                            String color1 = clothSet.optJSONObject(0).optString("StyleColour");
                            String color2 = clothSet.optJSONObject(1).optString("StyleColour");
                            showPromptLong(new PromptModel(color1 + "," + color2 + "等款色不能报废", 1));
                        }
                    } else {
                        finish();
                    }
                    break;
            }
        } else {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
        }
    }

    @Override
    protected void updateProduct(ArrayList<ProductInfoModel> models) {
        // Each model is serialized to a JSON string with fastjson and sent as a string list. The
        // reply arrives in onActivityResult under request code 10002.
        Intent intent = new Intent(getActivity(), ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_TITLE", "选择尺寸");
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAdjustScrapCount.class.getName());
        Bundle bundle = new Bundle();
        ArrayList<String> data = new ArrayList<>();
        for (ProductInfoModel model : models) {
            data.add(JSON.toJSONString(model));
        }
        bundle.putStringArrayList("EXTRA_DATA", data);
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        startActivityForResult(intent, 10002);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 is the value that onOptionsItemSelected checks.
        menu.add(Menu.NONE, 2, 0, "Search").setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens UISearchShopSub with work type "0024". It is started without a request code, so no
        // result comes back.
        if (item.getItemId() == 2) {
            Intent intent = new Intent(getContext(), ContentActivityNew.class);
            intent.putExtra("com.michael.EXTRA_TITLE", "成衣报废查询");
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISearchShopSub.class.getName());
            Bundle bundle = new Bundle();
            bundle.putString("com.yx.EXTRA_WORK_TYPE", "0024");
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled only when the result is RESULT_OK and carries data.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                // Ids that are already in users and contacts with an empty CName are skipped. The
                // new contacts are appended, and only the added range is announced. For example,
                // with 2 users and 3 new contacts the call is notifyItemRangeInserted(2, 3).
                long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                List<UserContact> contacts = new ArrayList<>(ids.length);
                for (long id : ids) {
                    UserContact contact = contactDao.load(id);
                    if (!users.contains(contact)) {
                        if (!TextUtils.isEmpty(contact.getCName())) {
                            contacts.add(contact);
                        }
                    }
                }
                int position = users.size();
                users.addAll(contacts);
                usersAdapter.notifyItemRangeInserted(position, contacts.size());
            } else if (requestCode == 10002) {
                // The JSON strings are parsed back into models. The local dataList hides the field
                // of the same name, and merging into the table is left to insertProduct.
                ArrayList<String> entityStrings = data.getStringArrayListExtra("EXTRA_DATA");
                mianInfo = data.getStringExtra("EXTRA_ATTR");
                if (entityStrings != null) {
                    ArrayList<ProductInfoModel> dataList = new ArrayList<>();
                    for (String entityStr : entityStrings) {
                        dataList.add(JSON.parseObject(entityStr, ProductInfoModel.class));
                    }
                    insertProduct(dataList);
                }
            }
        }
    }

    @Override
    protected void submit() {
        // submit sends no request of its own. It goes straight to finish, which builds the result.
        finish();
    }

    private void finish() {
        // Each row becomes an ExtraEntity with attr1 as the code, attr2 the count, attr3 the
        // price, attr4 the line total and attr5 the brand. These are the slots that setupData
        // reads back.
        ArrayList<String> todoList = new ArrayList<>();
        for (ProductInfoModel model : dataList) {
            ExtraEntity entity = new ExtraEntity();
            entity.setAttr1(model.getCode());
            entity.setAttr2(String.valueOf(model.getCount()));
            entity.setAttr3(String.valueOf(model.getPrice()));
            entity.setAttr4(String.valueOf(model.getPrice() * model.getCount()));
            entity.setAttr5(model.getBrandId());
            todoList.add(JSON.toJSONString(entity));
        }
        ExtraEntity entity = new ExtraEntity();
        StringBuilder sb = new StringBuilder();

        for (UserContact user : users) {
            sb.append(user.getUserId()).append(",");
        }
        // Ids are joined with a trailing comma, and that comma is then removed. For example, ids
        // 11 and 12 give "11,12". An empty staff list gives "".
        entity.setAttr2(users.size() == 0 ? "" : sb.deleteCharAt(sb.length() - 1).toString());
        entity.setAttr4(String.valueOf(count));
        entity.setAttr5(String.valueOf(amount));
        entity.setAttr3(supplierModel == null ? "" : supplierModel.getData().paramValue());
        entity.setAttr7(supplierModel == null ? "" : supplierModel.getData().showValue());
        entity.setAttr8(binding.tieStaffMoney.getText().toString().trim());
        entity.setAttr9(binding.tieSupplierMoney.getText().toString().trim());
        entity.setAttr10(mianInfo);
        ArrayList<String> entityList = new ArrayList<>();
        entityList.add(JSON.toJSONString(entity));
        Intent intent = new Intent();
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", todoList);
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", entityList);
        // Both lists travel as JSON strings under the LexBaseApproval keys, and the host activity
        // closes with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onItemClick(int row, final int col) {
        // Only a click on column 0 is handled here. A click on any other column does nothing in
        // this method.
        final ProductInfoModel infoModel = dataList.get(row);
        switch (col) {
            case 0:
                showDialog(infoModel);
                break;
        }
    }

    @Override
    protected int getStringArray() {
        // This string array supplies the table's header row.
        return R.array.UIClothesScrapTableShow;
    }
}
