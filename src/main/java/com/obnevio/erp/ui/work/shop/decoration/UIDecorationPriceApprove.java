/*
 * Adds a decoration price approval form on the shared approval screen and carries two lists: mData
 * with the price table entry and company with the quoting companies. Tapping the inserted header
 * opens UIDecorationPriceTable in ContentActivity with both lists as JSON strings. An OK result
 * with request code 1023 replaces each list that comes back. fillCustFiled stores the companies
 * under "WorkSubList" and copies chosen attributes of the first mData entry onto the approval
 * itself. setupApproveConfig marks every sign route enabled.
 */
package com.obnevio.erp.ui.work.shop.decoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.databinding.UiBusinessTravelApproveBinding;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.ui.work.UIAddApproveBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UIDecorationPriceApprove extends UIAddApproveBase {

    /**
     * Price table entries; only index 0 is read when the approval is filled.
     */
    private ArrayList<ExtraEntity> mData=new ArrayList<>();
    /**
     * Companies returned by the table screen; they are sent as the approval's sub-list, not mData.
     */
    private ArrayList<ExtraEntity> company=new ArrayList<>();
    @Override
    protected void fillCustFiled(Approve approve) {
        // Clearing the map first leaves "WorkSubList" as its only entry.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList",company);

        // Index 0 must exist, and checkParams is what rejects an empty mData. Attributes 2 to 5, 7
        // to 12 and 18 are copied, while attr1, attr6 and 13 to 17 are left untouched.
        ExtraEntity extra = mData.get(0);
        approve.setAttr2(extra.getAttr2());
        approve.setAttr3(extra.getAttr3());
        approve.setAttr4(extra.getAttr4());
        approve.setAttr5(extra.getAttr5());
        approve.setAttr7(extra.getAttr7());
        approve.setAttr8(extra.getAttr8());
        approve.setAttr9(extra.getAttr9());
        approve.setAttr10(extra.getAttr10());
        approve.setAttr11(extra.getAttr11());
        approve.setAttr12(extra.getAttr12());
        approve.setAttr18(extra.getAttr18());
    }

    @Override
    protected boolean checkParams() {
        if(mData.size() > 0){
            return true;
        }else{
            showPromptLong(new PromptModel("请填写申请表",1));
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        UiBusinessTravelApproveBinding binding= UiBusinessTravelApproveBinding.inflate(LayoutInflater.from(getActivity()));
        binding.tvTable.setText("装修价格审批表");
        container.addView(binding.getRoot(),0);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ContentActivity.class);
                Bundle args=new Bundle();
                ArrayList<String> data =new ArrayList<>();
                for (ExtraEntity entity:mData){
                    data.add(JSON.toJSONString(entity));
                }

                // The companies are serialised separately under "decoration_company", so the table
                // screen receives and can return both lists.
                ArrayList<String> cpy =new ArrayList<>();
                for (ExtraEntity entity:company){
                    cpy.add(JSON.toJSONString(entity));
                }

                args.putStringArrayList("decoration_price_extra",data);
                args.putStringArrayList("decoration_company",cpy);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS",args);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDecorationPriceTable.class.getName());
                // onActivityResult checks for request code 1023 to recognise this table's result.
                startActivityForResult(intent,1023);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==1023){
                ArrayList<String> list = data.getStringArrayListExtra("decoration_price_extra");
                if(list!=null){
                    mData.clear();
                    for (String str:list){
                        mData.add(JSON.parseObject(str,ExtraEntity.class));
                    }
                }
                // The two lists are handled independently. If the company list is missing from the
                // result, the previous companies are kept even when the entries were replaced.
                ArrayList<String> cpy = data.getStringArrayListExtra("decoration_company");
                if(cpy!=null){
                    company.clear();
                    for (String str:cpy){
                        Log.e("UIDecorationPriceTable",str);
                        company.add(JSON.parseObject(str,ExtraEntity.class));
                    }
                }
            }
        }
    }

    @Override
    protected String getWorkContent() {
        return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n",
                userInfo.getDepartmentName(), userInfo.getUserName());
    }

    @Override
    protected void setupApproveConfig(List<SignRoute> approveConfig) {
        // Every route is marked enabled whatever its configured state; an empty list leaves
        // nothing to change.
        for (SignRoute signRoute:approveConfig){
            signRoute.enable=true;
        }
    }

    @Override
    protected String getTitle() {
        return "装修价格审批单";
    }

    @Override
    protected String getWorkType() {
        return "0023";
    }
}
