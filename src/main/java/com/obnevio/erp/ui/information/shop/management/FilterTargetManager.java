/*
 * Turns a filter form for target-management searches into a parameter map. initFilter builds six
 * input rows, and getSearchParams reads them back by list position, so the two methods must keep
 * the same order. The person row is a custom view. Its button opens the contact screen through
 * ContentActivity, and the picked contact comes back in onActivityResult. That contact is kept in
 * userContact and the row's binding is refreshed. The search uses that stored contact for
 * UserCode, not the value of the row.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.App;
import com.obnevio.erp.databinding.ItemInputBinding;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class FilterTargetManager extends BaseUIFilter {

    /**
     * Taken from the App's DAO session in onCreate. onActivityResult uses it to load the picked
     * contact by id.
     */
    private UserContactDao userContactDao;
    /**
     * The contact picked on the contact screen. It stays null until a pick returns, and while it
     * is null getSearchParams sends an empty UserCode.
     */
    private UserContact userContact;
    /**
     * Binding of the custom person row. It is kept so onActivityResult can replace the row's model
     * after a pick.
     */
    private ItemInputBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the application context to App, so the fragment must already be attached to an
        // activity at this point.
        userContactDao = ((App) getActivity().getApplicationContext()).getDaoSession().getUserContactDao();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each loader is called only while its list is still empty, so starting the screen again
        // does not ask for the same data twice.
        if (instituteInfo.isEmpty())
            getDistrictCodes();

        if (groupsInfo.isEmpty())
            getGroupInfo();

        if (customers.isEmpty())
            getCustomersInfo();
    }

    @Override
    protected void initFilter() {
        // Clearing first stops repeated calls from adding duplicate rows. The add order below sets
        // the indices that getSearchParams reads.
        mFilters.clear();
        InputItemModel date = new InputItemModel(4, "日期", new Date(), 5);
        InputItemModel district = new InputItemModel(3, "机构", null, 5);
        // datas holds a reference to the shared list, not a copy of it.
        district.datas = instituteInfo;
        district.isMultiSelect = true;
        InputItemModel group = new InputItemModel(3, "组别", null, 5);
        group.datas = groupsInfo;
        group.isMultiSelect = true;
        InputItemModel customer = new InputItemModel(3, "客户编号", null, 5);
        customer.datas = customers;
        // Type 7 is above 6, so getFilterType routes this row to createCustomFilterView and not to
        // the base views.
        InputItemModel user = new InputItemModel(7, "人员", null, 5);
        InputItemModel isConcern = new InputItemModel(2, "是否关注", false, 5);
        mFilters.add(date);
        mFilters.add(district);
        mFilters.add(group);
        mFilters.add(customer);
        mFilters.add(user);
        mFilters.add(isConcern);

    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The indices follow the add order in initFilter: 0 date, 1 district, 2 group, 3 customer,
        // 5 concern. Index 4, the person row, is never read here.
        params.put("SelectDate", mFilters.get(0).getParamsValue());
        // If no group is chosen, the value falls back to listToSTring(groupsInfo), so an empty
        // choice means every loaded group, not none. The district value works the same way.
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ?
                listToSTring(groupsInfo) : mFilters.get(2).getParamsValue());
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(1).getParamsValue()) ?
                listToSTring(instituteInfo) : mFilters.get(1).getParamsValue());
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ?
                "" : mFilters.get(3).getParamsValue());
        params.put("UserCode", userContact == null ? "" : userContact.getUserId());
        params.put("IsConcern", mFilters.get(5).getParamsValue());
        params.put("LoginCode", userInfo.getUserCode());
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the request code used by the selector button. Other codes and cancelled results
        // are ignored.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
            // An empty id array keeps the earlier choice. Only the first id is used.
            if (ids.length == 0) return;
            userContact = userContactDao.load(ids[0]);
            InputItemModel user = new InputItemModel(3,
                    String.format(Locale.CHINESE, "责任人:%s",
                            userContact.getCName()), null, 5);
            // Setting a new model refreshes the row so it shows a label with the picked contact's
            // name.
            binding.setModel(user);
        }
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        BindableViewHolder viewHolder = null;
        // Only type 7 gets a view here. Any other type returns null.
        if (viewType == 7) {
            binding = ItemInputBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            // The field is not focusable, so its value can only be set through the selector
            // button.
            binding.editInput.setFocusable(false);
            final InputItemModel user = new InputItemModel(3,
                    String.format(Locale.CHINESE, "人员:%s",
                            userContact == null ? "" : userContact.getCName()), null,
                    5);
            binding.setModel(user);
            binding.btnSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ContentActivity.class);
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                    Bundle args = new Bundle();
                    args.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(),
                            UIContact.Companion.getUSE_TYPE_CHOOSE());
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
                    // The result returns to onActivityResult under the same request code 1111.
                    startActivityForResult(intent, 1111);
                }
            });
            viewHolder = new BindableViewHolder<>(binding);
        }
        return viewHolder;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected int getFilterType(int position) {
        InputItemModel model = mFilters.get(position);
        // For example, the person row (type 7) returns 7 and gets the custom view, while the date
        // row (type 4) is passed to the base class.
        if (model.getType() > 6) return model.getType();
        else
            return super.getFilterType(position);
    }
}
