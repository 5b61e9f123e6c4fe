/*
 * Shows a cut-piece scrap record for reading. onCreate parses a header entity and table rows from
 * JSON strings in the fragment arguments, using the same keys UIClothesScrapApproval writes into
 * its result. onViewCreated then builds the table and a staff list whose add action does nothing,
 * and binds the header entity to the layout.
 */
package com.obnevio.erp.ui.work.approval;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiCutPiecesScrapBinding;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UICutPiecesScrap extends SimpleTableFragment {

    private List<UserContact> mContacts = new ArrayList<>();
    private UiCutPiecesScrapBinding mBinding;
    private SimpleTableModel mTableModel;
    private ExtraEntity mEntity;
    /**
     * Holds the table rows, one parsed entity per row after the header row.
     */
    private List<ExtraEntity> mData = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Only the first string in KEY_DATA is parsed. Its attr2 holds user ids separated by
        // commas, so "7,9" gives two contacts and "7" gives one.
        ArrayList<String> json = bundle.getStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA");
        if (json != null) {
            mEntity = JSON.parseObject(json.get(0), ExtraEntity.class);
            String users = mEntity.getAttr2();
            if (!TextUtils.isEmpty(users)) {
                mContacts.clear();
                if (!users.contains(",")) {
                    UserContact contact = getContact(users);
                    mContacts.add(contact);
                } else {
                    String[] uss = users.split(",");
                    for (String user : uss) {
                        UserContact contact = getContact(user);
                        mContacts.add(contact);
                    }
                }
            }
        }
        // Each string in the list becomes one table row, in the order given.
        ArrayList<String> data = bundle.getStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA");
        if (data != null) {
            mData.clear();
            for (String s : data) {
                mData.add(JSON.parseObject(s, ExtraEntity.class));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiCutPiecesScrapBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        initTable();
        setAdapter(new SimpleTableAdapter(getActivity(), mTableModel));
        // addUser is left empty, so the staff list cannot be extended from this screen.
        ChooseUserListAdapter adapter = new ChooseUserListAdapter(getActivity(), mContacts, rowHeight, false) {
            @Override
            protected void addUser() {

            }
        };
        mBinding.rcStaff.setAdapter(adapter);
        mBinding.rcStaff.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // attr4 holds seconds since the epoch, scaled by 1000 to milliseconds for Date. It is
        // overwritten in place with the formatted text, so a recreated view keeps the date
        // already formatted.
        if (TextUtils.isDigitsOnly(mEntity.getAttr4())) {
            mEntity.setAttr4(InputItemModel.DATE_FORMAT.format(new Date(Long.parseLong(mEntity.getAttr4()) * 1000)));
        }
        mBinding.setVariable(BR.data, mEntity);
    }


    /**
     * The table has one header row plus one row per entity. For example, 2 entities with 3 headers
     * give a 3 × 3 array.
     */
    private void initTable() {
        if (mTableModel == null) {
            mTableModel = new SimpleTableModel();
        }
        String[] headers = getResources().getStringArray(R.array.CutPiecesScrap);
        BaseTableItemModel[][] data = new BaseTableItemModel[mData.size() + 1][headers.length];
        for (int i = 0; i < data[0].length; i++) {
            BaseTableItemModel model = new BaseTableItemModel();
            model.setValue(headers[i]);
            data[0][i] = model;
        }
        for (int i = 0; i < mData.size(); i++) {
            ExtraEntity array = mData.get(i);
            data[i + 1][0] = new BaseTableItemModel(array.getAttr1());
            // Column 1 is filled from attr3 and column 2 from attr2, so the column order differs
            // from the attribute numbering.
            data[i + 1][1] = new BaseTableItemModel(array.getAttr3());
            data[i + 1][2] = new BaseTableItemModel(array.getAttr2());
        }
        // The existing model is kept, and its dataSet is replaced on each call.
        mTableModel.dataSet = data;
    }
}
