/*
 * Gives approval forms a search field, a scan button and a sticky product table, and leaves the
 * lookup, the header array, the cell filling, the extra content view and the submit to subclasses.
 * Input from the keyboard's search action, the search button or a barcode scan goes to doSearch.
 * The subclass adds the results with insertProduct, or with updateProduct when several match. Each
 * change to dataList ends in refresh, which rebuilds the grid and hands it to mAdapter. onCreate
 * must run before inflateView, because the adapter it creates is attached there.
 */
package com.obnevio.erp.ui.work.approval;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiChangeValueBinding;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Child form of LexBaseApproval that collects scanned or typed codes into a table. The code goes
 * to doSearch; the rows live in dataList and are drawn through setTableData under the headers of
 * getStringArray. A tap on a cell reading "删除" removes its row; other taps go to the
 * TableItemClickListener with the dataSet column.
 */
public abstract class LexHasBaseScanFragment extends LexBaseApprovalFragment implements View.OnClickListener {

    public interface TableItemClickListener {
        void onItemClick(int row, int column);
    }

    /**
     * Products in table order; body row r of the table is dataList.get(r).
     */
    protected ArrayList<ProductInfoModel> dataList = new ArrayList<>();
    /** The chosen date in milliseconds; 0 while none is chosen. */
    protected long date;
    /**
     * Read in onCreate from the size48 dimension, in pixels.
     */
    protected int rowHeight;
    protected TableAdapter mAdapter;
    /**
     * Shared with mAdapter; refresh replaces its dataSet and hands it to the adapter again.
     */
    private final SimpleTableModel tableModel = new SimpleTableModel();
    private EditText etInput;

    /**
     * Called with the trimmed, non-empty typed text or with a non-empty scan result.
     */
    protected abstract void doSearch(String content);

    /**
     * Resource id of the string array whose entries become the header row and set the column
     * count.
     */
    protected abstract int getStringArray();

    /**
     * Receives the grid with its header row filled and one empty row per dataList item, to be
     * filled before it is shown.
     */
    protected abstract void setTableData(BaseTableItemModel[][] data);

    protected abstract View getContentView();

    protected abstract void submit();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        mAdapter = new TableAdapter();
    }

    @Override
    protected View inflateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lex_has_base_scan, null, false);
        ((ViewGroup) view.findViewById(R.id.fl_content)).addView(getContentView());
        etInput = view.findViewById(R.id.tie_input);
        // The keyboard's search action runs the same search as the button; other actions are left
        // to the default handling.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.btn_scan).setOnClickListener(this);
        // Outside edit mode the input, search and scan controls are hidden, and TableAdapter also
        // ignores cell taps.
        int visibility = isEdited ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.til_input).setVisibility(visibility);
        view.findViewById(R.id.btn_search).setVisibility(visibility);
        view.findViewById(R.id.btn_scan).setVisibility(visibility);
        ((StickTableView) view.findViewById(R.id.stickTableView)).setAdapter(mAdapter);
        // Draws the table from the current dataList; when it is empty, only the header shows.
        refresh();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                search();
                break;
            case R.id.btn_scan:
                // Starts the scanner with BarCodeScanActivity; the code comes back in
                // onActivityResult.
                IntentIntegrator.forSupportFragment(this).setCaptureActivity(BarCodeScanActivity.class).initiateScan();
                break;
        }
    }

    private void search() {
        String content = etInput.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            doSearch(content);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data counts; a cancelled scan or another request leaves the
        // field as it is.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String code = data.getStringExtra(Intents.Scan.RESULT);
            if (!TextUtils.isEmpty(code)) {
                // The scanned code is also put in the field, so a later search runs on it again.
                etInput.setText(code);
                doSearch(code);
            }
        }
    }

    @Override
    protected void onSubmit() {
        submit();
    }

    /** Rebuilds the table from dataList: the header row, then one row per item. */
    protected void refresh() {
        String[] headers = getResources().getStringArray(getStringArray());
        // The grid has one row more than dataList, for the header. For example, two products and
        // five headers give a 3 by 5 grid whose body rows stay null until setTableData fills them.
        BaseTableItemModel[][] data = new BaseTableItemModel[dataList.size() + 1][headers.length];
        for (int i = 0; i < headers.length; i++) {
            data[0][i] = new BaseTableItemModel(headers[i]);
        }
        setTableData(data);
        // Assigned after setTableData, so the adapter gets the filled grid; it is handed to the
        // adapter again on every refresh.
        tableModel.dataSet = data;
        mAdapter.setTableModel(tableModel);
    }

    /** Adds the products, merging a code already listed into its row by adding the counts. */
    protected void insertProduct(ArrayList<ProductInfoModel> list) {
        for (ProductInfoModel item : list) {
            boolean isNew = true;
            for (ProductInfoModel old : dataList) {
                // Codes match by equals. A product whose code is null never merges and is always
                // added as a new row.
                if (old.getCode() != null && old.getCode().equals(item.getCode())) {
                    // A count of 0 or less still adds one: a row holding 2 that gets the same code
                    // with count 0 becomes 3.
                    old.setCount(old.getCount() + Math.max(1, item.getCount()));
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                // A new product with count 0 is listed with 1.
                if (item.getCount() == 0) item.setCount(1);
                dataList.add(item);
            }
        }
        refresh();
    }

    /** Several products match: the user picks one, which is then inserted. */
    protected void updateProduct(ArrayList<ProductInfoModel> models) {
        // The dialog lists codes in the order of models, so which indexes the same list.
        String[] codes = new String[models.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = models.get(i).getCode();
        }
        new AlertDialog.Builder(getActivity())
                .setItems(codes, (dialog, which) -> {
                    ArrayList<ProductInfoModel> one = new ArrayList<>(1);
                    one.add(models.get(which));
                    insertProduct(one);
                })
                .show();
    }

    /** Asks for a new count of the product and redraws the table. */
    protected void showDialog(ProductInfoModel model) {
        UiChangeValueBinding binding = UiChangeValueBinding.inflate(LayoutInflater.from(getActivity()), null, false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();
        binding.tvTitle.setText(String.format(Locale.CHINESE, "%s：%s", getString(R.string.barCode), model.getCode()));
        binding.editCount.setText(String.valueOf(model.getCount()));
        binding.btnSubmit.setOnClickListener(v -> {
            String value = binding.editCount.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                binding.input.setError(getString(R.string.errorCountNull));
                return;
            }
            // The typed number replaces the count rather than adding to it, and refresh shows the
            // change.
            model.setCount(Integer.parseInt(value));
            dialog.dismiss();
            refresh();
        });
        dialog.show();
    }

    protected void chooseDate(final TextView target) {
        final Calendar calendar = Calendar.getInstance();
        // With no date chosen, the picker opens on today; otherwise it opens on the chosen day.
        if (date != 0) calendar.setTimeInMillis(date);
        new DatePickerDialog(getActivity(), (picker, year, month, day) -> {
            // The time is set to midnight with zero milliseconds, so date holds the start of the
            // chosen day in the default time zone. The field shows that day as year-month-day.
            calendar.set(year, month, day, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            date = calendar.getTimeInMillis();
            target.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    protected String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /** Cell (row, column) of the table is dataSet[row + 1][column + 1]. */
    public class TableAdapter extends SimpleTableFragment.SimpleTableAdapter {
        private TableItemClickListener listener;

        /**
         * Built in onCreate, when getActivity and tableModel are already available.
         */
        TableAdapter() {
            super(getActivity(), LexHasBaseScanFragment.this.tableModel);
        }

        public void setTableItemClickListener(TableItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        protected View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            return clickable(super.getFirstBody(row, column, convertView, parent), row, column);
        }

        @Override
        protected View getBody(int row, int column, View convertView, ViewGroup parent) {
            return clickable(super.getBody(row, column, convertView, parent), row, column);
        }

        private View clickable(View view, final int row, final int column) {
            view.setOnClickListener(v -> {
                if (!isEdited) return;
                // A cell whose value equals the delete string removes the dataList item at this
                // body row and rebuilds the table.
                if (getString(R.string.delete).equals(tableModel.dataSet[row + 1][column + 1].getValue())) {
                    dataList.remove(row);
                    refresh();
                } else if (listener != null) {
                    // The listener gets the dataSet column, one more than the adapter column,
                    // while the row stays the adapter's body index.
                    listener.onItemClick(row, column + 1);
                }
            });
            return view;
        }
    }
}
