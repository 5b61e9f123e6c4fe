/*
 * Shows a read-only six-column table of purchase line items passed in as a JSON array. onCreate
 * first builds the table model with only its header row and creates the adapter over it, with a
 * fixed row height and fixed column widths. It then parses the EXTRA_DATA_LIST argument into
 * dataList and rebuilds the rows on that same model object. onViewCreated attaches the adapter
 * afterwards, so the rows are loaded before the view exists. The toolbar overrides turn on a
 * toolbar with a back arrow and a fixed title.
 */
package com.obnevio.erp.ui.work.buyerapply;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.util.ArrayList;
import java.util.List;

public class UIBuyerApplyDetail extends SimpleTableFragment {
    /**
     * Shared with the adapter; once it exists, wrapData replaces its dataSet in place rather than
     * creating a new model.
     */
    private SimpleTableModel tableModel;
    /**
     * Argument key whose value must be a JSON array of ExtraEntity objects.
     */
    public static final String EXTRA_DATA_LIST = "com.obnevio.EXTRA_DATA_LIST";
    private ArrayList<ExtraEntity> dataList = new ArrayList<>();
    private static final String TAG = "UIBuyerApplyDetail";
    private SimpleTableAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int rowHeight;
        int colWidth;
        // This first call runs with an empty dataList, so tableModel exists, holding only the
        // header row, before the adapter is built around it.
        wrapData();
        adapter = new SimpleTableAdapter(getContext(), tableModel);
        rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        // 90dp converted to pixels; at a display density of 2.0 this is 180px.
        colWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        adapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int rowIndex) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int colIndex) {
                if (colIndex == 0) {
                    return colWidth;
                } else {
                    // Every column after the first is 90% of the first column: with colWidth 180
                    // it returns (int) 162.0 = 162.
                    return (int) (0.9 * colWidth);
                }
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<ExtraEntity> list = JSON.parseArray(bundle.getString(EXTRA_DATA_LIST), ExtraEntity.class);
            // Entities are appended, so they follow anything already in dataList.
            dataList.addAll(list);
        }
        // The second call rebuilds dataSet from the loaded entities on the same tableModel the
        // adapter already holds.
        wrapData();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buyer_detail_ui, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter(adapter);

    }

    private void wrapData() {
        if (tableModel == null) {
            tableModel = new SimpleTableModel();
        }

        // One header row plus one row per entity, with six columns each; three entities give a 4x6
        // array.
        BaseTableItemModel[][] dataSet = new BaseTableItemModel[dataList.size()+1][6];

        String[] titles = new String[]{"货号", "名称", "采购数量", "库存数量", "单价", "总金额"};
        BaseTableItemModel model;
        // The loop bound is the column count, so titles must have exactly six entries.
        for (int i = 0; i < dataSet[0].length; i++) {
            model = new BaseTableItemModel();
            model.setValue(titles[i]);
            dataSet[0][i] = model;
        }

        int index = 0;
        for (ExtraEntity extra : dataList) {
            // The pre-increment puts the first entity in row 1 and keeps row 0 for headers; the
            // columns take attr2, attr7, attr3, attr6, attr4 and attr5 in header column order.
            dataSet[++index][0] = new BaseTableItemModel(extra.getAttr2());
            dataSet[index][1] = new BaseTableItemModel(extra.getAttr7());
            dataSet[index][2] = new BaseTableItemModel(extra.getAttr3());
            dataSet[index][3] = new BaseTableItemModel(extra.getAttr6());
            dataSet[index][4] = new BaseTableItemModel(extra.getAttr4());
            dataSet[index][5] = new BaseTableItemModel(extra.getAttr5());
        }

        tableModel.dataSet = dataSet;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected String getTitle() {
        return "采购详情";
    }
}
