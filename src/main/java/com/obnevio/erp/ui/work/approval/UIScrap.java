/*
 * Shows one scrap record as labelled header fields and a table, all read from JSON strings in the
 * fragment arguments. onCreate parses the strings into ExtraEntity objects before any view exists.
 * onViewCreated then fills the text views from the header entity and builds the table grid from
 * the row list for the base fragment's adapter.
 */
package com.obnevio.erp.ui.work.approval;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Read-only display of a scrap record (0029), in the slots UIScrapApproval writes. Header
 * (KEY_DATA): attr2 count, attr3 amount, attr4 reason, attr5 date in seconds. Rows
 * (KEY_TABLE_DATA): attr1 code, attr2 count, attr3 price, attr4 line total, attr5 brand.
 */
public class UIScrap extends SimpleTableFragment {
    /**
     * Starts as an empty entity, so the view code still has an object to read when the arguments
     * carry no header.
     */
    private ExtraEntity mEntity = new ExtraEntity();
    private final List<ExtraEntity> mData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Only the first string of this list is used as the header; an absent or empty list leaves
        // the default entity.
        ArrayList<String> json = bundle.getStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA");
        if (json != null && !json.isEmpty()) {
            mEntity = JSON.parseObject(json.get(0), ExtraEntity.class);
        }
        // Each string becomes one table row, in list order; a missing list gives a table with only
        // the title row.
        ArrayList<String> data = bundle.getStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA");
        if (data != null) {
            for (String s : data) {
                mData.add(JSON.parseObject(s, ExtraEntity.class));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_scrap, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stored date is in seconds, so it is multiplied by 1000 for Date, e.g. "1600000000"
        // becomes 1600000000000 ms; an empty or null value prints an empty date.
        String seconds = mEntity.getAttr5();
        ((TextView) view.findViewById(R.id.tv_date)).setText(String.format(Locale.CHINESE, "报废日期：%s",
                TextUtils.isEmpty(seconds) ? "" : InputItemModel.DATE_FORMAT.format(new Date(Long.parseLong(seconds) * 1000))));
        ((TextView) view.findViewById(R.id.tv_reason)).setText(String.format(Locale.CHINESE, "报废原因：%s", nonNull(mEntity.getAttr4())));
        ((TextView) view.findViewById(R.id.tv_count)).setText(String.format(Locale.CHINESE, "报废数量：%s", nonNull(mEntity.getAttr2())));
        ((TextView) view.findViewById(R.id.tv_money)).setText(String.format(Locale.CHINESE, "报废金额：%s", nonNull(mEntity.getAttr3())));
        String[] headers = getResources().getStringArray(R.array.UIClothesScrapTable);
        // Row 0 holds the column titles and rows 1..n the records, so the grid has one more row
        // than mData. Columns 0 to 4 are written for each record, so the title array needs at
        // least five entries.
        BaseTableItemModel[][] data = new BaseTableItemModel[mData.size() + 1][headers.length];
        for (int i = 0; i < headers.length; i++) {
            data[0][i] = new BaseTableItemModel(headers[i]);
        }
        for (int i = 0; i < mData.size(); i++) {
            ExtraEntity e = mData.get(i);
            data[i + 1][0] = new BaseTableItemModel(e.getAttr1());
            data[i + 1][1] = new BaseTableItemModel(e.getAttr2());
            data[i + 1][2] = new BaseTableItemModel(e.getAttr3());
            data[i + 1][3] = new BaseTableItemModel(e.getAttr4());
            data[i + 1][4] = new BaseTableItemModel(e.getAttr5());
        }
        SimpleTableModel tableModel = new SimpleTableModel();
        tableModel.dataSet = data;
        setAdapter(new SimpleTableAdapter(getActivity(), tableModel));
    }

    /**
     * Keeps missing header values from printing as the text "null" in the labels.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
