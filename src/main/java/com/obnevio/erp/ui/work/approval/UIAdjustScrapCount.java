/*
 * Lets the user enter counts per size for products passed in as JSON strings, laid out as a
 * color-by-size grid, and for each edited style-color loads bill-of-material rows from a web
 * service to show how much of each item is needed and whether stock covers it. onCreate parses the
 * arguments into dataList and wrapData turns them into the grid. Tapping a cell opens changeCount,
 * which stores the style-color in mCode and calls loadData. loadData either updates the matching
 * group in mData or sends a request whose response adds a new group to the nested lists.
 * Submitting runs check, then returnData, then handleBackAction.
 */
package com.obnevio.erp.ui.work.approval;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemAdjustScrapBinding;
import com.obnevio.erp.databinding.ItemAdjustScrapItemBinding;
import com.obnevio.erp.databinding.UiAdjustScrapCountBinding;
import com.obnevio.erp.databinding.UiChangeValueBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 调整报废数量
 */
public class UIAdjustScrapCount extends SimpleTableFragment {
    /**
     * Inflated in onCreateView; onViewCreated, the response handler and the delete handler all use
     * it, so they assume the view exists.
     */
    private UiAdjustScrapCountBinding mBinding;

    /**
     * Outer list adapter over mData, one item per scrap group; it is created in onViewCreated, so
     * loadData and onRequestResult need the view to be built first.
     */
    private Adapter mAdapter;
    /**
     * 进入时已选的货号列表
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * 报废明细(JSON)
     */
    public static final String EXTRA_ATTR = "EXTRA_ATTR";

    /**
     * Grid adapter built in onCreate over tableModel; changeCount refreshes it after a count
     * changes.
     */
    private SimpleTableAdapter adapter;
    /**
     * Products parsed from the arguments; the dialog edits their counts in place, getInputCount
     * sums them and returnData sends them back.
     */
    private ArrayList<ProductInfoModel> dataList = new ArrayList<>();
    /**
     * Holds the grid built by wrapData: row 0 is the header and column 0 holds the row labels.
     */
    private SimpleTableModel tableModel = new SimpleTableModel();
    private int rowHeight;
    /**
     * 220dp in pixels; every column width is derived from it.
     */
    private int columnWith;
    /**
     * mData:报废款式的详情
     */
    private List<ScrapModel> mData = new ArrayList<>();
    /**
     * Set to style + color in changeCount, then used to find a group in mData, to tag new BOM rows
     * and to pick the products that getInputCount sums.
     */
    private String mCode;//款色号
    private int count;
    private String tempStyle;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing list leaves dataList empty, which gives a
        // header-only grid.
        ArrayList<String> arrayList = getArguments().getStringArrayList(EXTRA_DATA);
        if (arrayList != null) {
            for (String statement : arrayList)
                dataList.add(JSON.parseObject(statement, ProductInfoModel.class));
        }
        rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        // For example, at a density of 2 this is 440 px, so the label column is 264 px and each
        // size column is 146 px.
        columnWith = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());

        // This must run before the adapter is built, because it fills tableModel.dataSet, which
        // the adapter reads.
        wrapData();

        adapter = new TableAdapter(getContext(), tableModel);
        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int column) {
                return column == 0 ? ((int) (columnWith * 0.6)) : columnWith / 3;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiAdjustScrapCountBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mark is hidden until the first scrap group is added by the response handler.
        mBinding.tvMark.setVisibility(View.GONE);
        setAdapter(adapter);

        mAdapter = new Adapter();
        mBinding.rvList.setAdapter(mAdapter);
        mBinding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        mBinding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set only when every BOM row passes check, and the screen closes
                // right after it is set.
                if (check()) {
                    returnData();
                    handleBackAction();
                }
            }
        });
    }

    /**
     * Returns false at the first BOM row whose scrap flag is off and names its style-color in the
     * prompt. The flag is the one computed when that row was last bound by DetailAdapter; an empty
     * mData passes.
     */
    private boolean check() {
        for (ScrapModel model : mData) {
            for (AdjustScrapModel item : model.getData()) {
                if (!item.isScrap()) {
                    showPromptShort(new PromptModel(item.getProductCode() + "不能报废", 1));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 处理好数据后返回
     */
    private void returnData() {
        // The org.json put calls throw the checked JSONException; if one fails, no result is set,
        // but the submit handler still closes the screen.
        try {
            ArrayList<String> returnData = new ArrayList<>();
            for (ProductInfoModel model : dataList) {
                // Products left at a count of 0 are not returned.
                if(model.getCount() != 0) {
                    returnData.add(JSON.toJSONString(model));
                }
            }
            JSONArray array = new JSONArray();

            // Each group becomes an object with its code (a), its total (b) and a Sub array of its
            // rows: item code (c), stock (d), usage (e) and ratio (f).
            for (ScrapModel item : mData) {
                JSONObject object = new JSONObject();
                object.put("a", item.getCode());
                object.put("b", item.getCount());
                JSONArray sub = new JSONArray();
                for (AdjustScrapModel model : item.getData()) {
                    JSONObject subObject = new JSONObject();
                    subObject.put("c", model.getCode());
                    subObject.put("d", model.getStockQuantity());
                    subObject.put("e", model.getUseCount());
                    subObject.put("f", model.getPoint());
                    sub.put(subObject);
                }
                object.put("Sub", sub);
                array.put(object);
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ATTR, array.toString());
            Log.e("test", array.toString());
            intent.putStringArrayListExtra(EXTRA_DATA, returnData);
            // This needs a host activity; the caller reads both extras from the RESULT_OK intent.
            getActivity().setResult(Activity.RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变尺码数量
     */
    private void changeCount(int row, int column) {
        // Header cells, label cells and empty size cells are plain BaseTableItemModel objects, so
        // tapping them does nothing.
        if (!(tableModel.dataSet[row][column] instanceof DataModel)) {
            return;
        }
        final DataModel dataModel = (DataModel) tableModel.dataSet[row][column];
        final ProductInfoModel model = dataModel.model;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final UiChangeValueBinding binding = UiChangeValueBinding.inflate(LayoutInflater.from(getContext()), null, false);
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        // The title shows the barcode label followed by code-color-size of the tapped product.
        binding.tvTitle.setText(String.format(Locale.CHINESE, "%s：%s-%s-%s",
                getString(R.string.barCode), model.getCode(), model.getColor(), model.getSize()));
        binding.editCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clears the empty-input error as soon as the user types.
                binding.input.setError(null);
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = binding.editCount.getText().toString();
                // With empty input the dialog stays open with an error and nothing changes.
                if (TextUtils.isEmpty(countStr)) {
                    binding.input.setError(getString(R.string.errorCountNull));
                    return;
                }
                // These fields are set before loadData because loadData and the later response
                // read mCode rather than their arguments.
                mCode = model.getStyle() + model.getColor();
                tempStyle = model.getCode() + model.getSize();
                // The input is parsed as an int; the product's count is changed in place in
                // dataList.
                count = Integer.parseInt(countStr);
                model.setCount(count);
                dialog.dismiss();
                // The cell shows the live count through DataModel.getValue, so refreshing the grid
                // is enough to show the new number.
                adapter.notifyDataSetChanged();

                loadData(model.getStyle(), model.getColor());
            }
        });

        dialog.show();
    }

    /**
     * 将一维数据整理成二维数据,并且排序
     */
    private void wrapData() {
        // Falls back to a fresh model, so the grid always has somewhere to write its dataSet.
        if (tableModel == null) {
            tableModel = new SimpleTableModel();
        }
        // Groups the products by color alone; each color becomes one grid row.
        HashMap<String, List<ProductInfoModel>> groupData = new HashMap<>();
        for (ProductInfoModel model : dataList) {
            List<ProductInfoModel> tmp = groupData.get(model.getColor());
            if (tmp == null) {
                tmp = new ArrayList<>();
            }
            tmp.add(model);
            groupData.put(model.getColor(), tmp);
        }

        List<ProductInfoModel> tmp = null;
        // Collects one product per distinct size across all colors into tmp. tmp stays null only
        // when there are no products.
        for (String color : groupData.keySet()) {
            if (tmp == null) {
                tmp = new ArrayList<>();
            }
            for (ProductInfoModel model : groupData.get(color)) {
                if (indexOfSize(tmp, model.getSize()) < 0) {
                    tmp.add(model);
                }
            }
            // Sizes are compared as strings, so "10" sorts before "9".
            Collections.sort(groupData.get(color), new Comparator<ProductInfoModel>() {
                @Override
                public int compare(ProductInfoModel lhs, ProductInfoModel rhs) {
                    return lhs.getSize().compareTo(rhs.getSize());
                }
            });
        }
        if (tmp != null) {
            // tmp is sorted the same way, so its order defines the left-to-right size columns.
            Collections.sort(tmp, new Comparator<ProductInfoModel>() {
                @Override
                public int compare(ProductInfoModel lhs, ProductInfoModel rhs) {
                    return lhs.getSize().compareTo(rhs.getSize());
                }
            });
        }
        // Rows are one per color plus a header row. Columns are the sizes found in any color
        // group, plus the label column. Each data cell goes under its size's column, and
        // an empty list gives a 2 × 1 table.
        int[] dataRange = new int[]{groupData.size() + 1, tmp == null ? 1 : tmp.size() + 1};
        BaseTableItemModel[][] dataSet = new BaseTableItemModel[dataRange[0]][dataRange[1]];

        ArrayList<String> headerList = new ArrayList<>();
        // The corner view splits this at the bar into two lines.
        headerList.add("款号|色号");
        if (tmp != null) {
            for (ProductInfoModel model : tmp) {
                headerList.add(model.getSizeName());
            }
        }

        //写第一行标题
        BaseTableItemModel itemModel;
        // The header row is as long as the grid: the label column plus one column per distinct
        // size.
        for (int i = 0; i < dataSet[0].length; i++) {
            itemModel = new BaseTableItemModel();
            itemModel.setValue(headerList.get(i));
            dataSet[0][i] = itemModel;
        }

        int row = 1;
        int column;
        // The same unchanged keySet is walked as when the rows were counted, so there is exactly
        // one row per color.
        for (String color : groupData.keySet()) {
            // A size this color lacks keeps an empty cell under its column.
            for (column = 1; column < dataRange[1]; column++) {
                dataSet[row][column] = new BaseTableItemModel("");
            }
            for (ProductInfoModel model : groupData.get(color)) {
                // Every product in the group rewrites the label, so the last one's code and color
                // name are shown.
                dataSet[row][0] = new BaseTableItemModel(String.format(Locale.CHINESE, "%s|%s", model.getCode(), model.getColorName() + "(" + model.getColor() + ")"));
                DataModel item = new DataModel(model);
                // The index is never -1, because tmp holds every size found; the +1 skips the
                // label column. A second product with the same size and color replaces the first
                // one in the cell.
                column = indexOfSize(tmp, model.getSize()) + 1;
                dataSet[row][column] = item;
            }
            row++;
        }
        tableModel.dataSet = dataSet;
    }

    /**
     * A linear search by size that treats two nulls as equal; returns -1 when the size is absent.
     */
    private static int indexOfSize(List<ProductInfoModel> list, String size) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getSize(), size)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A style-color that already has a group is updated locally, with no request. Otherwise a BOM
     * request is sent, and onRequestResult builds the group.
     */
    private void loadData(String style, String color) {
        boolean contains = false;
        for (ScrapModel model : mData) {
            if (model.getCode().equals(mCode)) {
                contains = true;
                // The group total is recomputed from all sizes of this style-color and copied to
                // every BOM row in it.
                int count = getInputCount();
                model.setCount(count);
                for (AdjustScrapModel scrap : model.getData()) {
                    scrap.setQuantity(count);
                }
                // Rebinding the group gives it a new DetailAdapter, so each row's usage and scrap
                // flag are recomputed from the new quantity.
                mAdapter.notifyItemChanged(mData.indexOf(model));
                break;
            }
        }
        if (!contains) {
            // Shows the loading prompt; onRequestResult hides it whatever the outcome.
            showPrompt(new PromptModel(null, 0));
            HashMap<String, Object> params = new HashMap<>();
            params.put("OpType", "SearchSC_BOMByProductStyleAndColor");
            params.put("ProductStyle", style);
            params.put("ProcuctColor", color);
            doRequest(new RequestJob("SCWebService.ashx", createParams2("SearchSC_BOMByProductStyleAndColor", params)));
        }
    }

    /**
     * Sums the counts of every product whose style + color equals mCode. For example, sizes with 2
     * and 3 of the same style-color give 5.
     */
    private int getInputCount() {
        int count = 0;
        for (ProductInfoModel data : dataList) {
            if ((data.getStyle() + data.getColor()).equals(mCode))
                count += data.getCount();
        }
        return count;
    }

    @Override
    public void onRequestResult(RequestResult result) {
        hidePrompt();
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            String opType = getOpType(result);
            // Responses for other operation types are ignored after the prompt is hidden.
            if (opType.equals("SearchSC_BOMByProductStyleAndColor")) {
                // mCode and the entered counts are read when the response arrives, not when the request was
                // sent, so they reflect the latest dialog submission.
                JSONObject object = result.response.result;
                if (object.optBoolean("IsSuccess")) {
                    JSONObject result1 = object.optJSONObject("Result");
                    JSONArray rows = result1.optJSONArray("Rows");
                    if (rows.length() > 0) {
                        List<AdjustScrapModel> scrapModels = new ArrayList<>();
                        for (int i = 0; i < rows.length(); i++) {
                            // fastjson fills code, ratio and stock from the Code, PeiBi and
                            // StockQuantity fields of each row.
                            AdjustScrapModel scrapModel = JSON.parseObject(rows.optString(i), AdjustScrapModel.class);
                            scrapModel.setProductCode(mCode);
                            scrapModel.setQuantity(getInputCount());
                            scrapModels.add(scrapModel);
                        }
                        // The new group starts with the total entered for its style-color. Its BOM rows
                        // get the same quantity.
                        ScrapModel model = new ScrapModel(mCode, scrapModels);
                        model.setCount(getInputCount());
                        mData.add(model);
                        mAdapter.notifyItemInserted(mData.indexOf(model));
                        // The mark shows once at least one group exists; the delete handler hides
                        // it again when the last one goes.
                        mBinding.tvMark.setVisibility(View.VISIBLE);
                    } else {
                        // A successful reply with no rows adds no group.
                        Toast.makeText(getActivity(), "没有查到任何数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A reply that reports failure shows its Message text.
                    showSnackBarShort(object.optString("Message"), null, null);
                }
            }
        } else {
            // Any non-200 result shows the request error together with the exception message.
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
        }
    }

    /**
     * One scrap group: a style-color code, its BOM rows and the total entered for it. Both
     * returnData and check walk it.
     */
    private static class ScrapModel {
        private String code;
        private List<AdjustScrapModel> data;
        private int count;

        public ScrapModel(String code, List<AdjustScrapModel> data) {
            this.code = code;
            this.data = data;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<AdjustScrapModel> getData() {
            return data;
        }

        public void setData(List<AdjustScrapModel> data) {
            this.data = data;
        }
    }

    /**
     * Outer list over mData; each item nests its own list of BOM rows.
     */
    private class Adapter extends RecyclerViewAdapter {

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemAdjustScrapBinding binding = ItemAdjustScrapBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindableViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            ItemAdjustScrapBinding binding = (ItemAdjustScrapBinding) holder.binding;
            ScrapModel model = mData.get(position);
            // A new DetailAdapter is made on each bind, so refreshing the outer adapter rebuilds
            // every nested list.
            binding.list.setAdapter(new DetailAdapter(model.getData()));
            binding.list.setLayoutManager(new LinearLayoutManager(UIAdjustScrapCount.this.getContext()));
        }
    }

    /**
     * Binds the BOM rows of one group; the list is the group's own list, so deletes change mData
     * directly.
     */
    private class DetailAdapter extends RecyclerViewAdapter {
        private List<AdjustScrapModel> data;

        DetailAdapter(List<AdjustScrapModel> data) {
            this.data = data;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemAdjustScrapItemBinding binding = ItemAdjustScrapItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindableViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            ItemAdjustScrapItemBinding binding = (ItemAdjustScrapItemBinding) holder.binding;
            AdjustScrapModel model = data.get(position);
            // Required usage is quantity times the ratio, rounded up to two decimals, e.g. 3 ×
            // 0.125 = 0.375 becomes 0.38. The row is flagged for scrapping only when stock covers
            // this, so 0.38 against a stock of 0 is not flagged. Both values are recomputed on every
            // bind, so a new quantity shows once the row is rebound.
            double useCount = new BigDecimal(model.getQuantity() * model.getPoint()).setScale(2, RoundingMode.UP).doubleValue();
            model.setUseCount(useCount);
            model.setScrap(useCount <= model.getStockQuantity());
            binding.setVariable(BR.model, model);
            // The delete handler keeps the position from this bind.
            bindEvent(data, binding.tvDelete, position);
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }
    }

    /**
     * The click removes the row at the position it was bound with, drops groups left empty and
     * refreshes the outer list. That refresh rebuilds the nested lists and so renews the stored
     * positions.
     */
    private void bindEvent(final List<AdjustScrapModel> list, View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                // A group whose last row was just deleted is removed from mData.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getData().isEmpty()) {
                        mData.remove(i);
                    }
                }
                // With no groups left, the mark is hidden and the edit state is cleared.
                if (mData.isEmpty()) {
                    mBinding.tvMark.setVisibility(View.GONE);
                    tempStyle = null;
                    mCode = null;
                    count = 0;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A grid cell tied to one product; its value is read from the product's count on every call,
     * so it never goes stale.
     */
    private static class DataModel extends BaseTableItemModel {
        private ProductInfoModel model;

        DataModel(ProductInfoModel model) {
            this.model = model;
        }

        @Override
        public String getValue() {
            return String.valueOf(model.getCount());
        }
    }

    /**
     * Draws the grid from tableModel. The indices it receives are one less than the dataSet
     * indices, so every lookup adds one.
     */
    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter {
        @Override
        protected View getCornerView(View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_size_header, parent, false);
            }
            // The corner cell reads the header label and shows its two halves on two lines; it
            // needs a bar in that label.
            String[] values = tableModel.dataSet[0][0].getValue().split("\\|");
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(values[0]);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(values[1]);
            return convertView;
        }

        @Override
        protected View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_size_first_body, parent, false);
            }
            // Rows alternate between two backgrounds by row parity.
            convertView.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
            // Reads the row's label, such as code|colorName(color), and splits it at the bar.
            String[] values = tableModel.dataSet[row + 1][column + 1].getValue().split("\\|");
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(values[0]);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(values[1]);
            return convertView;
        }

        @Override
        protected View getBody(int row, int column, View convertView, ViewGroup parent) {
            View itemView = super.getBody(row, column, convertView, parent);
            // Converts to dataSet indices before the click reaches changeCount, which indexes
            // dataSet directly.
            final int finalRow = row + 1;
            final int finalColumn = column + 1;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(finalRow, finalColumn);
                }
            });
            return itemView;
        }

        TableAdapter(Context context, SimpleTableModel tableModel) {
            super(context, tableModel);
        }
    }

    /**
     * One BOM row. fastjson fills three fields from the response; quantity and product code come
     * from the entered counts, and usage and scrap are computed at bind time. Each setter notifies
     * data binding so bound views update.
     */
    public static class AdjustScrapModel extends BaseObservable {
        @JSONField(name = "Code")
        private String code;
        private String productCode;
        /**
         * Mapped from PeiBi; multiplied by quantity to get the usage.
         */
        @JSONField(name = "PeiBi")
        private double point;
        @JSONField(name = "StockQuantity")
        private int stockQuantity;
        /**
         * The total entered for the group's style-color, set on creation and again whenever that
         * style-color is edited.
         */
        private int quantity;
        private double useCount;
        /**
         * True when the stock covers the computed usage; check blocks submission while any row has
         * it false.
         */
        private boolean scrap;
        private String tempCode;

        public String getTempCode() {
            return tempCode;
        }

        public void setTempCode(String tempCode) {
            this.tempCode = tempCode;
        }

        @Bindable
        public double getUseCount() {
            return useCount;
        }

        public void setUseCount(double useCount) {
            this.useCount = useCount;
            notifyPropertyChanged(BR.useCount);
        }

        @Bindable
        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
            notifyPropertyChanged(BR.productCode);
        }

        @Bindable
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
            notifyPropertyChanged(BR.code);
        }

        @Bindable
        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
            notifyPropertyChanged(BR.point);
        }

        @Bindable
        public int getStockQuantity() {
            return stockQuantity;
        }

        public void setStockQuantity(int stockQuantity) {
            this.stockQuantity = stockQuantity;
            notifyPropertyChanged(BR.stockQuantity);
        }

        @Bindable
        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
            notifyPropertyChanged(BR.quantity);
        }

        @Bindable
        public boolean isScrap() {
            return scrap;
        }

        public void setScrap(boolean scrap) {
            this.scrap = scrap;
            notifyPropertyChanged(BR.scrap);
        }
    }

}
