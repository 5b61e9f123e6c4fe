/*
 * Shows a submitted scrap request from its fragment arguments. onCreate parses the header entity
 * and the table rows from JSON strings. It turns the comma-separated user ids in attr2 into
 * contacts and builds a two-column table model. It also prepares a table adapter and a contact
 * adapter whose addUser hook does nothing. onViewCreated attaches both adapters and binds the
 * header entity to the layout. It reads mEntity without a null check, so the KEY_DATA list must be
 * present in the arguments before the view is created.
 */
package com.obnevio.erp.ui.work.approval;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiArtWorkScrapBinding;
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

/**
 * 审批申请页面
 */
public class UIArtWorkScrap extends SimpleTableFragment {

    private ExtraEntity mEntity;
    private ArrayList<UserContact> mContacts = new ArrayList<>();
    private ChooseUserListAdapter mAdapter;
    private UiArtWorkScrapBinding mBinding;
    private SimpleTableModel mTableModel;
    private SimpleTableAdapter tableAdapter;
    private List<ExtraEntity> mData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Only the first string of this list is parsed as the header entity; the arguments bundle
        // itself is read without a null check.
        ArrayList<String> ss = data.getStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA");
        if (ss != null) {
            mEntity = JSON.parseObject(ss.get(0), ExtraEntity.class);
            //解析人员
            String attr2 = mEntity.getAttr2();
            if (!TextUtils.isEmpty(attr2)) {
                mContacts.clear();
                // Without a comma the whole string is treated as one id; "12,34" goes through
                // split and yields two getContact lookups added in that order.
                if (!attr2.contains(",")) {
                    UserContact contact = getContact(attr2);
                    mContacts.add(contact);
                } else {
                    for (String uid : attr2.split(",")) {
                        UserContact contact = getContact(uid);
                        mContacts.add(contact);
                    }
                }
            }
        }

        // Each JSON string becomes one table row; initTable runs after this loop, so the table
        // reflects exactly these entities.
        ArrayList<String> ds = data.getStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA");
        if (ds != null) {
            mData.clear();
            for (String d : ds) {
                mData.add(JSON.parseObject(d, ExtraEntity.class));
            }
        }
        initTable();
        tableAdapter = new SimpleTableAdapter(getActivity(), mTableModel);
        // The same row height serves the table rows and the contact list adapter.
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        tableAdapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int col) {
                // The first column is 1.5 times the 90dp base width. At a density of 2.0, 90dp is
                // 180px, so column 0 is 270px and every other column is 180px.
                return (int) ((col == 0 ? 1.5 : 1) * columnWidth);
            }
        });
        mAdapter = new ChooseUserListAdapter(this.getActivity(), mContacts, rowHeight, false) {
            @Override
            protected void addUser() {

            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        mBinding = UiArtWorkScrapBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter(tableAdapter);
        mBinding.rcStaff.setAdapter(mAdapter);
        mBinding.rcStaff.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        if(!TextUtils.isEmpty(mEntity.getAttr4()) && TextUtils.isDigitsOnly(mEntity.getAttr4())){
            // attr4 holds epoch seconds, so it is multiplied by 1000 for Date. The formatted
            // string then replaces the raw seconds in mEntity, so a recreated view keeps the
            // date already formatted.
            long attr4 = Long.parseLong(mEntity.getAttr4());
            mEntity.setAttr4(InputItemModel.DATE_FORMAT.format(new Date(attr4 * 1000)));
        }
        // Binding happens after the attr4 rewrite so the layout sees the formatted date, not the
        // raw seconds.
        mBinding.setVariable(BR.data, mEntity);
    }

    private void initTable() {
        if (mTableModel == null)
            mTableModel = new SimpleTableModel();

        // One header row plus one row per entity, each with two cells. Three entities give a 4x2
        // array; an empty mData leaves only the header row.
        BaseTableItemModel[][] dataSet = new BaseTableItemModel[mData.size() + 1][2];
        String[] titles = new String[]{"款色", "数量"};

        // 标题
        for (int i = 0; i < dataSet[0].length; i++) {
            BaseTableItemModel m = new BaseTableItemModel();
            m.setValue(titles[i]);
            dataSet[0][i] = m;
        }
        int i = 0;
        for (ExtraEntity p : mData) {
            // Pre-increment puts the first entity in row 1, below the titles. attr1 fills the
            // first column and attr2 the second, matching the title order.
            dataSet[++i][0] = new BaseTableItemModel(p.getAttr1());
            dataSet[i][1] = new BaseTableItemModel(p.getAttr2());
        }
        mTableModel.dataSet = dataSet;
    }
}
