/*
 * Builds a search filter for goods records with five inputs, two of them custom pickers for a
 * center and a department, and turns the user's choices into request parameters. initFilter places
 * the filter models in mFilters at the positions held by the index_ constants. getFilterType
 * routes types 7 and 8 to createCustomFilterView, whose buttons open a contact selector; the
 * selector's answer comes back through onActivityResult. The chosen center and department are kept
 * in contact_center and contact_department, which getSearchParams reads, while user id, search
 * type and class are read from their filter models.
 */
package com.obnevio.erp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.databinding.ItemInputBinding;
import com.obnevio.erp.datasource.DBHelper;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class FilterUiGoods extends BaseUIFilter {

    /**
     * Options for the search type filter; initFilter hands this same list object to that filter,
     * not a copy.
     */
    private  ArrayList<SelectorItemModel> searchTypeInfo = new ArrayList<>();

    private ItemInputBinding centerBinding;

    private ItemInputBinding departmentBinding;

    private UserContact contact_center;

    private UserContact contact_department;

    /**
     * Positions of each filter in mFilters. initFilter inserts in this order, and getSearchParams
     * and onActivityResult read by the same positions, so the values must stay 0 to 4 with no gap.
     */
    private final int index_centerId=0;
    private final int index_departmentId=1;
    private final int index_userId=2;
    private final int index_searchType=3;
    private final int index_classId=4;


    @Override
    public void onStart() {
        super.onStart();
        // Loaded only when empty, so returning to the screen does not fetch the class list again.
        if(integralInfo.isEmpty()) getIntegralInfo(1);

        // The guard stops each onStart from adding the two options again, which would list every
        // choice twice.
        if(searchTypeInfo.isEmpty()){
            searchTypeInfo.add(new SelectorItemModel(new IntegralInfo("1","按明细"),false));
            searchTypeInfo.add(new SelectorItemModel(new IntegralInfo("2","按汇总"),false));
        }
    }

    @Override
    protected void initFilter() {
        // Cleared first so a rebuild does not append a second set after the first and break the
        // index positions.
        mFilters.clear();
        // Types 7 and 8 are above 6, so getFilterType gives them custom views; types 0 and 3 fall
        // through to the base filter views.
        InputItemModel centerId = new InputItemModel(7, "中心", null, 5);
        InputItemModel departmentId = new InputItemModel(8, "部门", null, 5);
        InputItemModel userId = new InputItemModel(0, "工号", null, 5);
        InputItemModel classId = new InputItemModel(3, "积分租", null, 5);
        classId.isMultiSelect = true;
        classId.datas = integralInfo;
        InputItemModel searchType = new InputItemModel(3, "查询方式", null, 5);
        searchType.datas = searchTypeInfo;

        // add(index, item) needs index no greater than the current size. Because the list was just
        // cleared and items go in at 0, 1, 2, 3, 4, each one lands at the end. Adding classId at 4
        // before searchType at 3 would throw IndexOutOfBoundsException, since the size would then
        // be 3.
        mFilters.add(index_centerId, centerId);
        mFilters.add(index_departmentId, departmentId);
        mFilters.add(index_userId, userId);
        mFilters.add(index_searchType,searchType);
        mFilters.add(index_classId, classId);

    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> requestParams = new HashMap<>();

        // Center and department come from the chosen contacts, with an empty string when nothing
        // was picked; the values stored in their filter models are not read here.
        requestParams.put("centreId",contact_center == null ? "":contact_center.getCenterId());
        requestParams.put("departmentId", contact_department == null ? "":contact_department.getDepartmentId());
        requestParams.put("userId", mFilters.get(index_userId).getParamsValue());
        // TextUtils.isEmpty is true for both null and "", so either case is sent as "".
        requestParams.put("searchType", TextUtils.isEmpty((mFilters.get(index_searchType).getParamsValue()))? "" : mFilters.get(index_searchType).getParamsValue());
        requestParams.put("classId", TextUtils.isEmpty((mFilters.get(index_classId).getParamsValue())) ? "" :mFilters.get(index_classId).getParamsValue());

        return requestParams;
    }

    @Override
    protected int getFilterType(int pos) {
        InputItemModel data = mFilters.get(pos);
        // Example: centerId has type 7, so 7 is returned and createCustomFilterView builds its
        // picker; userId has type 0, so the base class decides.
        if (data.getType() > 6) {
            return data.getType();
        } else {
            return super.getFilterType(pos);
        }
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        BindableViewHolder holder = null;
        switch (viewType) {
            case 7:
                // The field is not focusable, so it only shows the chosen name; choosing happens
                // through btnSelector.
                centerBinding = ItemInputBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                centerBinding.editInput.setFocusable(false);

                // The label is "中心:" followed by the center name, or just the prefix when no
                // center is chosen yet.
                InputItemModel model = new InputItemModel(3,
                        String.format(Locale.CHINESE, "中心:%s",contact_center==null?"":contact_center.getCenterName()), null, 5);

                centerBinding.setModel(model);
                centerBinding.btnSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request code 1234 marks a center pick in onActivityResult; the
                        // department button uses 5678.
                        IntentHelper.selectContact(FilterUiGoods.this, UIContact.Companion.getUSE_TYPE_CHOOSE_SINGLE(), 1234);
                    }
                });
                holder = new BindableViewHolder(centerBinding);
                break;
            case 8:
                departmentBinding = ItemInputBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                departmentBinding.editInput.setFocusable(false);

                InputItemModel model1 = new InputItemModel(3,
                        String.format(Locale.CHINESE, "部门:%s",contact_department==null?"": contact_department.getDepartmentName()), null, 5);

                departmentBinding.setModel(model1);
                departmentBinding.btnSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentHelper.selectContact(FilterUiGoods.this, UIContact.Companion.getUSE_TYPE_CHOOSE_SINGLE(), 5678);
                    }
                });
                holder = new BindableViewHolder(departmentBinding);
                break;
        }
        // Any view type other than 7 or 8 leaves holder null.
        return holder;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int pos) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only the first selected id is used; an empty array leaves the filter unchanged.
            long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
            if (ids.length == 0)
                return;
            UserContact info = DBHelper.Companion.instance().getUserInfo(ids[0]);
            switch (requestCode) {
                case 1234:
                    // A center pick must be a contact of type "2". Any other type shows a toast
                    // and keeps the earlier choice.
                    if(!info.getType().equals("2")){
                        Toast.makeText(getContext(), "请选择中心", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    contact_center = info;
                    InputItemModel model = new InputItemModel(3,
                            String.format(Locale.CHINESE, "中心:%s",info.getCenterName()), null, 5);
                    // centerBinding exists only after the center view was created; this replaces
                    // its label with the new name.
                    centerBinding.setModel(model);
                    // The filter model also gets the center id with its label, alongside
                    // contact_center.
                    mFilters.get(index_centerId).setValue(new SelectorItemModel(new IntegralInfo(info.getCenterId(),String.format(Locale.CHINESE, "中心:%s",info.getCenterName())),false));
                    break;
                case 5678:
                    // A department pick must be a contact of type "3"; otherwise a toast is shown
                    // and nothing changes.
                    if(!info.getType().equals("3")) {
                        Toast.makeText(getContext(), "请选择部门", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    contact_department = info;
                    InputItemModel model1 = new InputItemModel(3,
                            String.format(Locale.CHINESE, "部门:%s", info.getDepartmentName()), null, 5);
                        departmentBinding.setModel(model1);
                        mFilters.get(index_departmentId).setValue(new SelectorItemModel(new IntegralInfo(info.getDepartmentId(), String.format(Locale.CHINESE, "部门:%s", info.getDepartmentName())), false));
                        break;

            }
        }
    }
}
