/*
 * Fragment that shows one scrap approval: in onCreate it parses JSON strings from its arguments
 * into a header entity, a contact list, the rows of a main table and the rows of a material info
 * table. It then builds both tables as header-plus-rows grids. It also sets up adapters whose size
 * lookers share one row height and a 90dp base column width. onViewCreated then binds the
 * contacts, both tables and the entity to the inflated layout. All lists must be filled before
 * initTable and initInfo run, because each grid is sized from its list when it is built.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiClothesScrapBinding;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class UIClothesScrap extends SimpleTableFragment {

    /**
     * Parsed from the first string of the KEY_DATA argument list; stays null when that list is
     * absent, so it is checked before attr10 is read.
     */
    private ExtraEntity mEntity;
    private List<UserContact> mContacts = new ArrayList<>();
    private List<ExtraEntity> mData = new ArrayList<>();
    private UiClothesScrapBinding mBinding;
    /**
     * tableAdapter renders mTableModel (rows from mData), infoAdapter renders mInfoTableModel
     * (rows from models).
     */
    private SimpleTableAdapter tableAdapter, infoAdapter;
    private SimpleTableModel mTableModel = new SimpleTableModel(), mInfoTableModel = new SimpleTableModel();
    /**
     * Filled in onCreate and read later by both size lookers and by the contact list adapter in
     * onViewCreated.
     */
    private int rowHeight;
    /**
     * Flattened rows: one entry per SubModel found in attr10, each carrying its parent's a and b
     * plus a single-element sub list.
     */
    private List<OtherModel> models = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        ArrayList<String> data = arguments.getStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA");
        if (data != null) {
            // Only the first string of the list is used, even if more are present.
            mEntity = JSON.parseObject(data
                    .get(0), ExtraEntity.class);
            UserContact contact;
            String attr2 = mEntity.getAttr2();
            if (!TextUtils.isEmpty(attr2)) {
                mContacts.clear();
                // A value without a comma is treated as one id; otherwise each comma-separated id
                // adds one contact in order, e.g. "12,15" adds two. String.split drops trailing
                // empty pieces, so "12," yields only "12".
                if (!attr2.contains(",")){
                    contact = getContact(attr2);
                    mContacts.add(contact);
                }else {
                    String[] ids = attr2.split(",");
                    for (String id : ids) {
                        contact = getContact(id);
                        mContacts.add(contact);
                    }
                }


            }
        }
        // Each string becomes one main-table row, in the order given.
        ArrayList<String> tableData = arguments.getStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA");
        if (tableData != null) {
            mData.clear();
            for (String str : tableData) {
                mData.add(JSON.parseObject(str, ExtraEntity.class));
            }
        }
        // Must follow the mData fill, since initTable sizes its grid from mData.size().
        initTable();

        tableAdapter = new SimpleTableAdapter(getActivity(), mTableModel);

        String attr10 = mEntity != null ? mEntity.getAttr10() : null;
        if (!TextUtils.isEmpty(attr10)){
            List<OtherModel> otherModels = JSON.parseArray(attr10, OtherModel.class);
            // Flattening example: one parsed object with a="X", b=3 and two subs becomes two
            // entries, both a="X", b=3, each holding one of the subs. The info table therefore
            // repeats a and b on every sub row.
            for (OtherModel otherModel : otherModels) {
                for (SubModel subModel : otherModel.getSub()) {
                    OtherModel model = new OtherModel();
                    model.setA(otherModel.getA());
                    model.setB(otherModel.getB());
                    List<SubModel> subs = new ArrayList<>();
                    subs.add(subModel);
                    model.setSub(subs);
                    models.add(model);
                }
            }
        }
        // Runs after flattening so the info grid gets one row per entry of models.
        initInfo();
        infoAdapter = new SimpleTableAdapter(getActivity(), mInfoTableModel);
        rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        // 90dp converted to pixels for the current density, e.g. 180px at density 2.0.
        int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        tableAdapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {

            @Override
            public int findRowHeight(int position) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int position) {
                int width;
                if (position == 0) {
                    // With a 180px base, the first column is 324px and every other column is
                    // 180px.
                    width = (int) (itemWidth * 1.8d);
                } else {
                    width = itemWidth;
                }
                return width;
            }
        });
        infoAdapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {

            @Override
            public int findRowHeight(int position) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int position) {
                int width;
                // Info table widths at a 180px base: column 0 is 324px and column 2 (the c value)
                // is 270px. All other columns are 180px.
                if (position == 0) {
                    width = (int) (itemWidth * 1.8d);
                } else if (position == 2) {
                    width = (int) (itemWidth * 1.5d);
                } else {
                    width = itemWidth;
                }
                return width;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiClothesScrapBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // addUser is given an empty body, so the contact strip only shows the parsed contacts and
        // takes no action to add one.
        ChooseUserListAdapter adapter = new ChooseUserListAdapter(getActivity(), mContacts, rowHeight, false) {
            @Override
            protected void addUser() {

            }
        };
        mBinding.rcStaff.setAdapter(adapter);
        mBinding.rcStaff.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The main table goes through the inherited setAdapter, while the info table is attached
        // directly to the binding's tableView.
        setAdapter(tableAdapter);
        // Binds the header entity to the layout's data variable; this is null when no KEY_DATA
        // list was passed.
        mBinding.setVariable(BR.data, mEntity);
        mBinding.tableView.setAdapter(infoAdapter);
    }

    private void initTable() {
        // Header titles and the column count come from this string array. Each row writes columns
        // 0 to 4, so any extra columns stay null.
        String[] tableKey = getResources().getStringArray(R.array.UIClothesScrapTable);
        // Builds a rectangular grid with one header row plus one row per entity, e.g. 3 entities
        // and 5 titles give a 4 by 5 array.
        BaseTableItemModel[][] models = (BaseTableItemModel[][]) Array.newInstance(BaseTableItemModel.class, mData.size() + 1, tableKey.length);
        //表头初始化
        for (int i = 0; i < models[0].length; i++) {
            BaseTableItemModel headerModel = new BaseTableItemModel();
            headerModel.setValue(tableKey[i]);
            models[0][i] = headerModel;
        }
        //行初始化
        for (int i = 0, length = mData.size(); i < length; i++) {
            ExtraEntity entity = mData.get(i);
            // Data rows start at index 1 because row 0 holds the header.
            models[i + 1][0] = new BaseTableItemModel(entity.getAttr1());
            models[i + 1][1] = new BaseTableItemModel(entity.getAttr2());
            models[i + 1][2] = new BaseTableItemModel(entity.getAttr3());
            models[i + 1][3] = new BaseTableItemModel(entity.getAttr4());
            models[i + 1][4] = new BaseTableItemModel(entity.getAttr5());
        }
        mTableModel.dataSet = models;
    }

    private void initInfo() {
        // Six fixed headers match the six cells written per row below.
        String[] tableKey = new String[]{"款色", "报废数量", "面料编号", "面料库存", "面料用量", "面料配比"};
        BaseTableItemModel[][] models = (BaseTableItemModel[][]) Array.newInstance(BaseTableItemModel.class, this.models.size() + 1, tableKey.length);
        //表头初始化
        for (int i = 0; i < models[0].length; i++) {
            BaseTableItemModel headerModel = new BaseTableItemModel();
            headerModel.setValue(tableKey[i]);
            models[0][i] = headerModel;
        }
        //行初始化
        for (int i = 0, length = this.models.size(); i < length; i++) {

            OtherModel otherModel = this.models.get(i);
            // Every flattened entry holds exactly one sub, so index 0 is its only element.
            SubModel subModel = otherModel.getSub().get(0);
            models[i + 1][0] = new BaseTableItemModel(otherModel.getA());
            // Numbers become text via String.valueOf, e.g. e=1.5 shows "1.5". A key missing from
            // the JSON leaves 0, shown as "0" or "0.0".
            models[i + 1][1] = new BaseTableItemModel(String.valueOf(otherModel.getB()));
            models[i + 1][2] = new BaseTableItemModel(subModel.getC());
            models[i + 1][3] = new BaseTableItemModel(String.valueOf(subModel.getD()));
            models[i + 1][4] = new BaseTableItemModel(String.valueOf(subModel.getE()));
            models[i + 1][5] = new BaseTableItemModel(String.valueOf(subModel.getF()));
        }

        mInfoTableModel.dataSet = models;
    }


    /**
     * One element of the "Sub" array: JSON keys c, d, e and f map onto the fields of the same
     * names.
     */
    private static class SubModel {
        @JSONField(name = "c")
        private String c;
        @JSONField(name = "d")
        private int d;
        @JSONField(name = "e")
        private double e;
        @JSONField(name = "f")
        private double f;
        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public int getD() {
            return d;
        }

        public void setD(int d) {
            this.d = d;
        }

        public double getE() {
            return e;
        }

        public void setE(double e) {
            this.e = e;
        }

        public double getF() {
            return f;
        }

        public void setF(double f) {
            this.f = f;
        }
    }

    /**
     * One entry of the attr10 JSON array: keys a and b plus the capitalised "Sub" array, which
     * onCreate splits into one flattened entry per element.
     */
    private static class OtherModel {
        @JSONField(name = "a")
        private String a;
        @JSONField(name = "b")
        private int b;
        @JSONField(name = "Sub")
        private List<SubModel> sub;

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public int getB() {
            return b;
        }

        public void setB(int b) {
            this.b = b;
        }

        public List<SubModel> getSub() {
            return sub;
        }

        public void setSub(List<SubModel> sub) {
            this.sub = sub;
        }
    }

}
