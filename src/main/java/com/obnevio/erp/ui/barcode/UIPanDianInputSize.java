/*
 * Shows a product list as a grid with one row per color and one column per size, where each cell
 * shows that product's count. onCreate runs wrapData, which turns dataList into
 * tableModel.dataSet, so setDataList has to be called before onCreate. The grid cells hold the
 * same ProductInfoModel objects as dataList. TableAdapter reads dataSet and sends body taps to
 * changeCount, whose dialog writes the new count straight into the shared model and refreshes the
 * adapter. The submit button passes every product with a non-zero count to the listener and then
 * goes back.
 */
package com.obnevio.erp.ui.barcode;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiChangeValueBinding;
import com.obnevio.erp.databinding.UiPandianInputSizeBinding;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UIPanDianInputSize extends SimpleTableFragment {
    private static final String TAG = "UIPanDianInputSize";
    private UiPandianInputSizeBinding binding;
    private SimpleTableAdapter adapter;
    /**
     * wrapData reads this list only once, in onCreate, so replacing it later does not rebuild the
     * grid. returnData, however, walks whatever list is current when submit is tapped.
     */
    private ArrayList<ProductInfoModel> dataList = new ArrayList<>();
    /**
     * Row 0 holds the size headers and column 0 holds the code and color labels. Every other cell
     * is either a DataModel or a blank placeholder.
     */
    private SimpleTableModel tableModel = new SimpleTableModel();
    private int rowHeight;
    /**
     * Pixel width of the label column. Each size column gets one third of it.
     */
    private int columnWith;
    private OnEditEndListener listener;

    public OnEditEndListener getListener() {
        return listener;
    }

    public void setListener(OnEditEndListener listener) {
        this.listener = listener;
    }

    public ArrayList<ProductInfoModel> getDataList() {
        return dataList;
    }

    /**
     * Only takes effect on the grid if called before onCreate, because wrapData runs there.
     */
    public void setDataList(ArrayList<ProductInfoModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        columnWith = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
        wrapData();
        adapter = new TableAdapter(getContext(), tableModel);
        adapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int position) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int position) {
                // On a display with density 2.0, 220dp becomes 440px, so the label column is 440px
                // and each size column is 440 / 3 = 146px, using integer division.
                return position == 0 ? columnWith : columnWith / 3;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiPandianInputSizeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the edits are not reported, but the fragment still navigates
                // back.
                if (listener != null) {
                    returnData();
                }
                handleBackAction();
            }
        });
        setAdapter(adapter);
    }

    /**
     * Products whose count is 0 are dropped. Any other count, including a negative one, is kept.
     * Each returned element is the same object that sits in dataList.
     */
    private void returnData() {
        ArrayList<ProductInfoModel> returnList = new ArrayList<>();
        for (ProductInfoModel mode : dataList) {
            if (mode.getCount() != 0) {
                returnList.add(mode);
            }
        }
        listener.onEditEnd(returnList);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * getFirstBody and getBody add 1 to row and position before indexing dataSet, so the indices
     * they receive skip the header row and header column.
     */
    private class TableAdapter extends SimpleTableAdapter {

        TableAdapter(Context context, SimpleTableModel model) {
            super(context, model);
        }

        @Override
        protected View getCornerView(View convertView, ViewGroup parentView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_input_size_header, parentView, false);
            }
            // The corner label is one string holding two parts separated by a pipe. split("\\|")
            // escapes the pipe because split takes a regex.
            String[] values = tableModel.dataSet[0][0].getValue().split("\\|");
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(values[0]);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(values[1]);
            return convertView;
        }

        @Override
        protected View getFirstBody(int row, int position, View convertView, ViewGroup parentView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_input_size_first_body, parentView, false);
            }
            // Even and odd rows alternate between two backgrounds so the rows stand apart.
            convertView.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
            // This cell holds a code|colorName label. wrapData writes one for every color row, so
            // values[1] exists.
            String[] values = tableModel.dataSet[row + 1][position + 1].getValue().split("\\|");
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(values[0]);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(values[1]);
            return convertView;
        }

        @Override
        protected View getBody(final int row, final int position, View convertView, ViewGroup parentView) {
            // Only a click handler is added to the cell the base adapter builds. The row and
            // column captured for it are already shifted past the headers.
            View view = super.getBody(row, position, convertView, parentView);
            final int actualRow = row + 1;
            final int actualPosition = position + 1;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(actualRow, actualPosition);
                }
            });
            return view;
        }
    }

    /**
     * row and column are dataSet indices already past the headers. A blank cell (a size the color
     * lacks) has no product to change.
     */
    private void changeCount(int row, int column) {
        Log.d(TAG, "Change count");
        // Blank cells, for sizes a color lacks, are plain BaseTableItemModel objects, so a tap on
        // one does nothing.
        if (!(tableModel.dataSet[row][column] instanceof DataModel)) return;
        final ProductInfoModel model = ((DataModel) tableModel.dataSet[row][column]).model;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        UiChangeValueBinding binding = UiChangeValueBinding.inflate(LayoutInflater.from(getContext()), null, false);
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        binding.tvTitle.setText(String.format(Locale.CHINESE, "%s：%s-%s-%s",
                getString(R.string.barCode), model.getCode(), model.getColor(), model.getSize()));
        binding.editCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing clears any earlier empty-input error.
                binding.input.setError(null);
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = binding.editCount.getText().toString();
                // An empty field shows an error and keeps the dialog open.
                if(TextUtils.isEmpty(countStr)) {
                    binding.input.setError(getString(R.string.errorCountNull));
                } else {
                    // parseInt throws NumberFormatException for text that is not a decimal int,
                    // including values outside the int range.
                    int count = Integer.parseInt(countStr);
                    // Changing the shared model is enough here. DataModel.getValue reads the count
                    // on each call, so notifyDataSetChanged shows the new number without
                    // rebuilding dataSet.
                    model.setCount(count);
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        dialog.show();

    }

    /**
     * 将数据整理成表格可用的数据
     */
    private void wrapData() {
        // The field is initialized at declaration, so this is only a fallback.
        if (tableModel == null) {
            tableModel = new SimpleTableModel();
        }
        // Products are grouped by color. HashMap iteration decides the row order, not the order of
        // dataList.
        HashMap<String, List<ProductInfoModel>> colorGroup = new HashMap<>();
        for (ProductInfoModel model : dataList) {
            List<ProductInfoModel> models = colorGroup.get(model.getColor());
            if (models == null) {
                models = new ArrayList<>();
            }
            models.add(model);
            colorGroup.put(model.getColor(), models);
        }
        // Column headers are the sorted sizes of all color groups. Each cell is placed in the
        // column of its own size.
        Comparator<ProductInfoModel> bySize = new Comparator<ProductInfoModel>() {
            @Override
            public int compare(ProductInfoModel o1, ProductInfoModel o2) {
                return o1.getSize().compareTo(o2.getSize());
            }
        };
        // Keeps one representative product per distinct size, with sizes compared through
        // getSize().compareTo. It stays null only when dataList is empty.
        List<ProductInfoModel> sizeList = null;
        for (String color : colorGroup.keySet()) {
            if (sizeList == null) {
                sizeList = new ArrayList<>();
            }
            for (ProductInfoModel model : colorGroup.get(color)) {
                if (indexOfSize(sizeList, model) < 0) {
                    sizeList.add(model);
                }
            }
            // Cells are placed by indexOfSize, so this sort does not change columns. It does
            // decide which model writes the row label last.
            Collections.sort(colorGroup.get(color), bySize);
        }
        if (sizeList != null) {
            Collections.sort(sizeList, bySize);
        }
        // Example: 2 colors and 3 sizes give a 3×4 array. An empty dataList gives a 1×1 array that
        // holds only the corner.
        BaseTableItemModel[][] dataSet = new BaseTableItemModel[colorGroup.size() + 1][
                sizeList == null ? 1 : sizeList.size() + 1];
        // Holds the corner label followed by each size's display name in sorted order, one entry
        // for each column of dataSet[0].
        List<String> sizes = new ArrayList<>();
        sizes.add("款号|色号");
        if (sizeList != null) {
            for (ProductInfoModel model : sizeList) {
                sizes.add(model.getSizeName());
            }
        }
        for (int i = 0; i < dataSet[0].length; i++) {
            BaseTableItemModel model = new BaseTableItemModel();
            model.setValue(sizes.get(i));
            dataSet[0][i] = model;
        }
        // i starts at 1 because row 0 is the header row.
        int i = 1;
        for (String color : colorGroup.keySet()) {
            List<ProductInfoModel> modeList = colorGroup.get(color);
            int j = 1;
            // A size this color lacks stays a blank cell.
            for (int k = 1; k < dataSet[i].length; k++) {
                dataSet[i][k] = new BaseTableItemModel("");
            }
            for (ProductInfoModel model : modeList) {
                BaseTableItemModel tableItemModel = new BaseTableItemModel(String.format(Locale.CHINESE, "%s|%s", model.getCode(), model.getColorName()));
                // Every model of the color writes the label, and the last one written wins.
                dataSet[i][0] = tableItemModel;
                tableItemModel = new DataModel(model);
                // Example: if the sorted sizes are [L, M, S] and this model is size M, then
                // indexOfSize returns 1 and the cell goes to column 2. Two products with the same
                // color and size land in the same cell, and the later one replaces the earlier.
                j = indexOfSize(sizeList, model) + 1;
                dataSet[i][j] = tableItemModel;
            }
            i++;
        }
        tableModel.dataSet = dataSet;
    }

    /**
     * A linear search that returns the index of the first entry with an equal size, or -1. In the
     * placement loop it always finds a match, because sizeList was built from every model.
     */
    private static int indexOfSize(List<ProductInfoModel> list, ProductInfoModel model) {
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).getSize().compareTo(model.getSize()) == 0) {
                return k;
            }
        }
        return -1;
    }

    @Override
    public void onRequestResult(RequestResult result) {

    }

    /**
     * Links a grid cell to its product. getValue returns the live count as text, which is how
     * edits show up after a refresh.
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
     * Receives the non-zero-count products when the user submits.
     */
    public interface OnEditEndListener {
        void onEditEnd(ArrayList<ProductInfoModel> dataList);
    }
}
