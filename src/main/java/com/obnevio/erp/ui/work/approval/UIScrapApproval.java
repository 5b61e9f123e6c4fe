/*
 * A scrap-approval form screen that turns a scanned or typed product code into a lookup request,
 * fills a six-column product table from the reply, and hands the result back to the calling
 * activity as JSON strings. doSearch sends the request and onRequestResult routes the reply by
 * OpType into insertProduct or updateProduct. The table data is rebuilt through setTableData,
 * which also recomputes the count and amount totals. On entry, setupData restores earlier input
 * from mData and mTableData. The inherited flow calls checkParams before submit, and submit packs
 * the header and rows in the same attribute layout that setupData reads.
 */
package com.obnevio.erp.ui.work.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiScrapApprovalBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.ExtraEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIScrapApproval extends LexHasBaseScanFragment implements LexHasBaseScanFragment.TableItemClickListener {
    /**
     * Null until getContentView inflates it, which is why calculateCount checks it before touching
     * the views.
     */
    private UiScrapApprovalBinding binding;

    /**
     * Running totals: calculateCount derives them from dataList, setupData seeds them from the
     * restored header, and submit sends whatever values they hold at that moment.
     */
    private int count;
    private double amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doSearch(String content) {
        // The prompt stays up while the request runs; onRequestResult hides it first, whatever the
        // result code.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> param = new HashMap<>();
        // getOpType reads this value back from the result, so onRequestResult can route the reply
        // to the matching case label.
        param.put("OpType", "GetReceiptEntityByPCode");
        param.put("SysPinPM", "QF");
        param.put("ProductCode", content);
        param.put("ProductStyle", "");
        doRequest(new RequestJob("BaseInfoWebService.ashx", param));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        hidePrompt();
        String opType = getOpType(result);
        // Only 200 is handled; any other code shows a snackbar such as the request-error text
        // followed by "[500]".
        switch (result.resultCode) {
            case 200:
                switch (opType) {
                    case "GetReceiptEntityByPCode": {
                        JSONObject r = result.response.result.optJSONObject("result");
                        // A reply with no rows key or an empty array leaves the table unchanged
                        // and shows no message.
                        if (r.has("rows")) {
                            JSONArray array = r.optJSONArray("rows");
                            int size = array.length();
                            if (size > 0) {
                                ArrayList<ProductInfoModel> productInfoModels = new ArrayList<>(size);
                                for (int i = 0; i < size; i++) {
                                    productInfoModels.add(new ProductInfoModel(array.optJSONObject(i)));
                                }
                                // 这里是进行返回列表的处理
                                if (size == 1) {
                                    // 这里需要把数据插入到表格中
                                    insertProduct(productInfoModels);
                                } else {
                                    // 需要对用户进行选择
                                    updateProduct(productInfoModels);
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            default:
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
                break;
        }
    }

    @Override
    protected void setTableData(BaseTableItemModel[][] data) {
        // Writing starts at index 1 because row 0 holds the header, so data needs at least
        // dataList.size() + 1 rows and six columns.
        for (int i = 0, size = dataList.size(); i < size; i++) {
            ProductInfoModel model = dataList.get(i);
            // 第0行是表头
            data[i + 1][0] = new BaseTableItemModel(model.getCode());
            data[i + 1][1] = new BaseTableItemModel(String.valueOf(model.getCount()));
            data[i + 1][2] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", model.getPrice()));
            // The line total is count times price, e.g. 3 × 2.5 gives "7.50".
            data[i + 1][3] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", (model.getCount() * model.getPrice())));
            data[i + 1][4] = new BaseTableItemModel(model.getBrandId());
            data[i + 1][5] = new BaseTableItemModel(getString(R.string.delete));
        }
        // The totals are recomputed on every table rebuild, which keeps the count and money labels
        // in step with the rows.
        calculateCount();
    }

    /**
     * For example, rows (count 2, price 1.50) and (count 1, price 4.00) give count 3 and amount
     * 7.0.
     */
    private void calculateCount() {
        count = 0;
        amount = 0d;
        for (ProductInfoModel productInfoModel : dataList) {
            count += productInfoModel.getCount();
            amount += productInfoModel.getCount() * productInfoModel.getPrice();
        }
        if (null != binding) {
            binding.tvCount.setText(getString(R.string.productCount, count));
            binding.tvMoney.setText(getString(R.string.amount, amount));
        }
    }

    @Override
    protected View getContentView() {
        binding = UiScrapApprovalBinding.inflate(LayoutInflater.from(getActivity()));
        return binding.getRoot();
    }

    @Override
    protected boolean checkParams() {
        // An empty list fails without a prompt; the later checks each show a prompt and stop at
        // the first failure.
        if (dataList.size() == 0) {
            return false;
        }
        for (ProductInfoModel productInfoModel : dataList) {
            if (productInfoModel.getCount() == 0) {
                showPromptShort(new PromptModel("请输入报废数量", 1));
                return false;
            }
        }
        // A date of 0 means none was chosen; chooseDate or a restored header sets it.
        if (date == 0) {
            showPromptShort(new PromptModel("请选择报废日期", 1));
            return false;
        }
        if (TextUtils.isEmpty(binding.tieScrapReason.getText().toString().trim())) {
            showPromptShort(new PromptModel("请输入报废原因", 1));
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextInputLayout layout = view.findViewById(R.id.til_input);
        layout.setHint("报废编号");
        // This runs after getContentView has created binding, because setupData writes into its
        // views.
        setupData();
        binding.btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate(binding.btnDate);
            }
        });
        mAdapter.setTableItemClickListener(this);
    }

    private void setupData() {
        // The first entry is the header: attr4 is the reason, attr5 the date in seconds, attr2 the
        // count and attr3 the amount, the same layout submit writes. The date and totals are
        // restored only when all three of those fields are present.
        if (!mData.isEmpty()) {
            ExtraEntity entity = mData.get(0);
            binding.tieScrapReason.setText(entity.getAttr4());
            if (!TextUtils.isEmpty(entity.getAttr2()) && !TextUtils.isEmpty(entity.getAttr3()) && !TextUtils.isEmpty(entity.getAttr5())) {
                // Seconds are converted to milliseconds, e.g. "60" becomes 60000, and submit
                // divides by 1000 again.
                date = Long.parseLong(entity.getAttr5()) * 1000;
                String d = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(date));
                binding.btnDate.setText(d);
                count = Integer.parseInt(entity.getAttr2());
                amount = Double.parseDouble(entity.getAttr3());
            }
        }
        if (!mTableData.isEmpty()) {
            dataList.clear();
            for (ExtraEntity entity : mTableData) {
                ProductInfoModel model = new ProductInfoModel();
                model.setCode(entity.getAttr1());
                // Count and price are set only when both are present; otherwise the model keeps
                // its defaults, and checkParams then asks for a count if that default is 0.
                if (!TextUtils.isEmpty(entity.getAttr2()) && !TextUtils.isEmpty(entity.getAttr3())) {
                    model.setCount(Integer.parseInt(entity.getAttr2()));
                    model.setPrice(Double.parseDouble(entity.getAttr3()));
                }
                model.setBrandId(entity.getAttr5());
                dataList.add(model);
            }
            // This rebuilds the table from the replaced list.
            refresh();
        }
    }

    @Override
    protected void submit() {
        // Each row becomes the JSON of an ExtraEntity: attr1 code, attr2 count, attr3 price, attr4
        // line total, attr5 brand id.
        ArrayList<String> tableData = new ArrayList<>();
        for (ProductInfoModel productInfoModel : dataList) {
            ExtraEntity extraEntity = new ExtraEntity();
            extraEntity.setAttr1(productInfoModel.getCode());
            extraEntity.setAttr2(String.valueOf(productInfoModel.getCount()));
            extraEntity.setAttr3(String.valueOf(productInfoModel.getPrice()));
            extraEntity.setAttr4(String.valueOf(productInfoModel.getCount() * productInfoModel.getPrice()));
            extraEntity.setAttr5(productInfoModel.getBrandId());
            tableData.add(JSON.toJSONString(extraEntity));
        }
        ExtraEntity entity = new ExtraEntity();
        entity.setAttr2(String.valueOf(count));
        entity.setAttr3(String.valueOf(amount));
        entity.setAttr4(binding.tieScrapReason.getText().toString().trim());
        // Integer division drops the milliseconds, so the round trip through setupData keeps whole
        // seconds only.
        entity.setAttr5(String.valueOf(date / 1000));
        ArrayList<String> data = new ArrayList<>();
        data.add(JSON.toJSONString(entity));
        Intent intent = new Intent();
        // These key strings must match the ones the reading side uses, or the caller finds no
        // data.
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", data);
        intent.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", tableData);
        // The result must be set before finish so the caller receives both lists with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onItemClick(int row, int column) {
        // row is used directly as the dataList index; only column 0 opens the dialog, and clicks
        // in other columns do nothing here.
        ProductInfoModel model = dataList.get(row);
        switch (column) {
            case 0:
                showDialog(model);
                break;
        }
    }

    @Override
    protected int getStringArray() {
        // The base class receives this resource id whenever it asks for the screen's string array.
        return R.array.UIClothesScrapTableShow;
    }
}
