/*
 * Builds a search filter with a start date, an end date, a code field and a custom
 * responsible-person row, and maps them into request parameters. The custom row is a type 7 entry
 * that getFilterType passes through unchanged, so createCustomFilterView inflates it and wires its
 * button to open the contact list for a single pick. The result comes back in onActivityResult,
 * which loads the contact through the DAO, keeps it in userContact and relabels the row.
 * getSearchParams then reads the dates and code by list position and the person from userContact.
 */
package com.obnevio.erp.ui.information.sales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class FilterRepairCharge extends BaseUIFilter {
    /**
     * Stays null until a contact is picked, and getSearchParams sends an empty UserCode in that
     * case.
     */
    private UserContact userContact;
    private UserContactDao userContactDao;
    /**
     * Kept so onActivityResult can swap the model of the row that was inflated in
     * createCustomFilterView.
     */
    private ItemInputBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO comes from the application's session and is used only to load the picked contact
        // by id.
        userContactDao = ((App)getActivity().getApplicationContext()).getDaoSession().getUserContactDao();
    }

    @Override
    protected void initFilter() {
        mFilters.clear();
        InputItemModel startTime = new InputItemModel(4,"开始",new Date(),5);
        InputItemModel endTime = new InputItemModel(4,"结束",new Date(),5);
        InputItemModel code = new InputItemModel(0,"请输入款号",null,5);
        // Type 7 marks this entry as custom, and its real label is set when the view is built in
        // createCustomFilterView.
        InputItemModel person = new InputItemModel(7,"",null,5);
        mFilters.add(startTime);
        mFilters.add(endTime);
        mFilters.add(code);
        mFilters.add(person);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("BeginDate",mFilters.get(0).getParamsValue());
        params.put("EndDate",mFilters.get(1).getParamsValue());
        params.put("UserCode",userContact==null? "":userContact.getUserId());
        params.put("ProuductCode",mFilters.get(2).getParamsValue());
        return params;
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup view, int type) {
        BindableViewHolder holder = null;
        // Only type 7 gets a view here, and every other type returns null.
        if (type==7){
            binding = ItemInputBinding.inflate(LayoutInflater.from(view.getContext()),view,false);
            InputItemModel model = new InputItemModel(3,"责任人",null,5);
            binding.setModel(model);
            binding.btnSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent selector = new Intent(getContext(), ContentActivity.class);
                    // 打开通讯录
                    selector.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",UIContact.class.getName());
                    // 参数 , 选择联系人模式
                    Bundle args = new Bundle();
                    args.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(),UIContact.Companion.getUSE_TYPE_CHOOSE());
                    selector.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS",args);
                    // Request code 1111 is the one onActivityResult checks for, so both places
                    // must change together.
                    startActivityForResult(selector,1111);
                }
            });
            holder = new BindableViewHolder(binding);
        }
        return holder;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1111 && resultCode== Activity.RESULT_OK){
             long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
             // An empty id array leaves any earlier pick and its label unchanged.
             if (ids.length==0)
                 return;
             // Only the first id is used, even when several come back.
             long id = ids[0];
             userContact = userContactDao.load(id);
             // Replacing the bound model relabels the row with the contact's name after the "责任人:"
             // prefix.
             InputItemModel model = new InputItemModel(3,String.format(Locale.CHINESE,"责任人:%s",userContact.getCName()),null,5);
             binding.setModel(model);
        }
    }

    @Override
    protected int getFilterType(int position) {

        InputItemModel model = mFilters.get(position);
        // Types above 6, here only the person entry's 7, are returned unchanged so the adapter
        // builds them through createCustomFilterView. Lower types use the superclass mapping.
        if (model.getType()>6)
            return model.getType();
        return super.getFilterType(position);
    }
}
