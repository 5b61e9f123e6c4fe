/*
 * Turns the work type into the numeric type the bindings use, and loads the header and quote rows
 * from mData and mTableData into price and quotes. A data-bound form shows them with a quote list.
 * The code search fills the tag price and quantity from the product lookup. Each added quote
 * copies the current code and quantity, so a search made before adding carries these into the
 * quote. onSubmit writes the same attribute slots back as JSON strings, so a submitted form
 * reopens with the same values.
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
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemPriceApprovalBinding;
import com.obnevio.erp.databinding.UiChangeValueBinding;
import com.obnevio.erp.databinding.UiPriceApprovalBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.PriceApprovalModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.dialog.DialogSupplier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Price approval table for bought-in garments (0025, type 2), craft processing (0026, type 3) and
 * outsourced production (0030, type 4). Header (KEY_DATA): attr2 style code, attr3 order quantity,
 * attr4 tag price, attr5 process type. Quotes (KEY_TABLE_DATA): attr1 code, attr2 supplier, attr3
 * price, attr4 quantity, attr5 date. In edit mode the code is searched or scanned and quotes are
 * added from the menu; submit hands both back to LexBaseApproval.
 */
public class UIPriceApproval extends LexBaseApprovalFragment {
    /**
     * Id of the only menu item, the add quote action.
     */
    private static final int ITEM_ADD = 1;
    private UiPriceApprovalBinding binding;
    private final PriceApprovalModel price = new PriceApprovalModel();
    private final ArrayList<PriceApprovalModel.PriceModel> quotes = new ArrayList<>();
    /**
     * 2, 3 or 4, set from the work type in onCreate.
     */
    private int type;
    private DialogSupplier dialogSupplier;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an editable form gets the add quote menu.
        setHasOptionsMenu(isEdited);
        String workType = getArguments().getString(LexBaseApproval.KEY_WORK_TYPE, "");
        // Any work type other than 0025 or 0026, a missing one included, gives 4.
        type = "0025".equals(workType) ? 2 : "0026".equals(workType) ? 3 : 4;
        // Only the first header row is read, and its attr1 is not used.
        if (!mData.isEmpty()) {
            ExtraEntity e = mData.get(0);
            price.setCode(e.getAttr2());
            price.setQuantity(e.getAttr3());
            price.setPrice(e.getAttr4());
            price.setTypeSubName(e.getAttr5());
        }
        for (ExtraEntity e : mTableData) {
            PriceApprovalModel.PriceModel m = new PriceApprovalModel.PriceModel();
            m.setProductCode(e.getAttr1());
            m.setSupplierName(e.getAttr2());
            m.setPrice(e.getAttr3());
            m.setQuantity(e.getAttr4());
            m.setDate(e.getAttr5());
            quotes.add(m);
        }
    }

    @Override
    protected View inflateView() {
        binding = UiPriceApprovalBinding.inflate(LayoutInflater.from(getActivity()));
        binding.setPrice(price);
        binding.setType(type);
        binding.setEdit(isEdited);
        binding.setComplete(isEdited);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvList.setAdapter(new QuoteAdapter());
        // Search reads the code field; a scan result reaches doSearch through onActivityResult.
        binding.btnSearch.setOnClickListener(v -> doSearch(binding.etCode.getText().toString().trim()));
        binding.ivScan.setOnClickListener(v -> IntentIntegrator.forSupportFragment(this)
                .setCaptureActivity(BarCodeScanActivity.class).initiateScan());
        // Applies the bindings now, so the returned view is already filled.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    private void doSearch(String code) {
        if (TextUtils.isEmpty(code)) {
            showPromptShort(new PromptModel("请输入款号", 1));
            return;
        }
        // The code is kept before the request, so quotes can be added even when the lookup finds
        // nothing.
        price.setCode(code);
        // This prompt stays until onRequestResult hides it.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> param = new HashMap<>();
        param.put("OpType", "GetReceiptEntityByPCode");
        param.put("SysPinPM", "QF");
        param.put("ProductCode", code);
        param.put("ProductStyle", "");
        doRequest(new RequestJob("BaseInfoWebService.ashx", param));
    }

    @Override
    protected void onRequestResult(String opType, JSONObject result) {
        hidePrompt();
        if ("GetReceiptEntityByPCode".equals(opType)) {
            // The rows sit under result.rows. A missing object or an empty array shows a notice
            // and leaves price unchanged.
            JSONObject r = result.optJSONObject("result");
            JSONArray rows = r == null ? null : r.optJSONArray("rows");
            if (rows == null || rows.length() == 0) {
                showSnackBarLong("没有查到数据", null, null);
                return;
            }
            // Only the first row is used. Its price is written with two decimals, so 12.5 becomes
            // 12.50, and its count becomes the quantity.
            ProductInfoModel product = new ProductInfoModel(rows.optJSONObject(0));
            price.setPrice(String.format(Locale.CHINESE, "%.2f", product.getPrice()));
            price.setQuantity(String.valueOf(product.getCount()));
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.add(Menu.NONE, ITEM_ADD, Menu.NONE, "添加报价").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != ITEM_ADD) {
            return super.onOptionsItemSelected(item);
        }
        // No quote can be added before a code exists, since each quote copies it.
        if (TextUtils.isEmpty(price.getCode())) {
            showPromptShort(new PromptModel("请输入款号", 1));
            return true;
        }
        if (dialogSupplier == null) dialogSupplier = new DialogSupplier();
        // The dialog is reused: the pick is cleared, so that the next choice is the one handed back.
        dialogSupplier.setListener(items -> {
            // The first picked supplier's shown value names the quote.
            askQuote(items.get(0).getData().showValue());
            items.get(0).setSelected(false);
        });
        // The dialog is created once and shown again on later adds.
        dialogSupplier.show(getChildFragmentManager(), "supplier");
        return true;
    }

    /** Asks the supplier's price and adds the quote for the current code and quantity. */
    private void askQuote(String supplierName) {
        UiChangeValueBinding b = UiChangeValueBinding.inflate(LayoutInflater.from(getActivity()), null, false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(b.getRoot()).create();
        b.tvTitle.setText(getString(R.string.show_supplier, supplierName));
        b.btnSubmit.setOnClickListener(v -> {
            String value = b.editCount.getText().toString().trim();
            // An empty price keeps the dialog open and shows an error.
            if (TextUtils.isEmpty(value)) {
                b.input.setError(getString(R.string.errorCountNull));
                return;
            }
            PriceApprovalModel.PriceModel m = new PriceApprovalModel.PriceModel();
            m.setProductCode(price.getCode());
            m.setSupplierName(supplierName);
            // The price is stored as the typed text, not parsed.
            m.setPrice(value);
            m.setQuantity(price.getQuantity());
            // The date of adding, in InputItemModel's date format.
            m.setDate(InputItemModel.DATE_FORMAT.format(new Date()));
            quotes.add(m);
            // The new quote is last, so only that row is inserted into the list.
            binding.rvList.getAdapter().notifyItemInserted(quotes.size() - 1);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A null or empty scan result reaches the empty-code prompt in doSearch.
            doSearch(data.getStringExtra(Intents.Scan.RESULT));
        }
    }

    @Override
    protected boolean checkParams() {
        // The code is checked first, then at least one quote is required; the first failure shows
        // its prompt and stops.
        if (TextUtils.isEmpty(price.getCode())) {
            showPromptShort(new PromptModel("请输入款号", 1));
            return false;
        }
        if (quotes.isEmpty()) {
            showPromptShort(new PromptModel("请添加报价", 1));
            return false;
        }
        return true;
    }

    @Override
    protected void onSubmit() {
        // Uses the same slots that onCreate reads, so a reopened form shows these values again.
        ExtraEntity header = new ExtraEntity();
        header.setAttr2(price.getCode());
        header.setAttr3(price.getQuantity());
        header.setAttr4(price.getPrice());
        header.setAttr5(price.getTypeSubName());
        // Both extras are lists of JSON strings: one for the header, and one per quote in list
        // order.
        ArrayList<String> data = new ArrayList<>();
        data.add(JSON.toJSONString(header));
        ArrayList<String> table = new ArrayList<>();
        for (PriceApprovalModel.PriceModel m : quotes) {
            ExtraEntity e = new ExtraEntity();
            e.setAttr1(m.getProductCode());
            e.setAttr2(m.getSupplierName());
            e.setAttr3(m.getPrice());
            e.setAttr4(m.getQuantity());
            e.setAttr5(m.getDate());
            table.add(JSON.toJSONString(e));
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(LexBaseApproval.KEY_DATA, data);
        intent.putStringArrayListExtra(LexBaseApproval.KEY_TABLE_DATA, table);
        // The result goes to the activity that started this form, which then closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private static class QuoteHolder extends RecyclerView.ViewHolder {
        final ItemPriceApprovalBinding binding;

        QuoteHolder(ItemPriceApprovalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class QuoteAdapter extends RecyclerView.Adapter<QuoteHolder> {
        @NonNull
        @Override
        public QuoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QuoteHolder(ItemPriceApprovalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull QuoteHolder holder, int position) {
            ItemPriceApprovalBinding b = holder.binding;
            // Each row binds its quote with the form's type and edit flag.
            b.setModel(quotes.get(position));
            b.setType(type);
            b.setEdit(isEdited);
            b.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return quotes.size();
        }
    }
}
