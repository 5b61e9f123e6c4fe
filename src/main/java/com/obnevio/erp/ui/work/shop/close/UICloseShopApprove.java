/*
 * Gathers a close shop application. The form is filled on UICloseShopTable, which opens in
 * ContentActivity, and this screen keeps the entries that come back in mData. Tapping the row at
 * the top sends the current entries as JSON strings under "close_shop_extra" and waits for request
 * code 1020. The reply replaces mData. At send time, checkParams refuses an empty list and
 * fillCustFiled attaches the list as "WorkSubList".
 */
package com.obnevio.erp.ui.work.shop.close;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.databinding.UiBusinessTravelApproveBinding;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.work.UIAddApproveBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.Locale;

public class UICloseShopApprove extends UIAddApproveBase {

    /**
     * Holds what the close shop table returned. The list is empty until a RESULT_OK reply arrives
     * with the list extra.
     */
    private ArrayList<ExtraEntity> mData = new ArrayList<>();

    @Override
    protected void fillCustFiled(Approve approve) {
        // The map is emptied before the put, so "WorkSubList" is the only custom field this
        // approval carries.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", mData);
    }

    @Override
    protected boolean checkParams() {
        // An application with no table entry is refused and a long prompt is shown instead.
        if (mData.size() > 0) {
            return true;
        }
        
        showPromptLong(new PromptModel("请填写申请表", 1));
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        // The business travel row layout is reused with a new label. Index 0 places it before the
        // container's existing views.
        UiBusinessTravelApproveBinding travelApproveBinding = UiBusinessTravelApproveBinding.inflate(LayoutInflater.from(getActivity()));
        travelApproveBinding.tvTable.setText("闭店申请表");
        container.addView(travelApproveBinding.getRoot(), 0);
        travelApproveBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> values = new ArrayList<>();
                // Each entity is written as a JSON string, because the Bundle carries a string
                // list and the table parses these strings back.
                for (ExtraEntity entity: mData) {
                    values.add(JSON.toJSONString(entity));
                }

                bundle.putStringArrayList("close_shop_extra", values);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICloseShopTable.class.getName());
                // The code 1020 has to equal the one tested in onActivityResult for the reply to
                // be used.
                startActivityForResult(intent, 1020);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply with another code, a non-OK result or no list leaves mData unchanged. Otherwise
        // the list is rebuilt from the returned strings.
        if (resultCode == Activity.RESULT_OK && requestCode == 1020) {
            ArrayList<String> values = data.getStringArrayListExtra("close_shop_extra");
            if (values != null) {
                mData.clear();
                for (String v: values) {
                    mData.add(JSON.parseObject(v, ExtraEntity.class));
                }
            }
        }
    }

    @Override
    protected String getWorkContent() {
        // Fills only the department and user name. The 事项 and 备注 labels are left empty, so
        // department Sales with user u01 yields 部门：Sales, 姓名：u01 and two blank labels.
        return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n", userInfo.getDepartmentName(), userInfo.getUserName());

    }

    @Override
    protected String getTitle() {
        return "闭店申请单";
    }

    @Override
    protected String getWorkType() {
        return "0020";
    }
}
