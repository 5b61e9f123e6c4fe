/*
 * Collects a decoration agreement approval. The form itself is delegated to
 * UIDecorationAgreementTable, which is opened in ContentActivity, and the entries it returns are
 * kept in mData. A clickable row at the top of the screen turns the current entries into JSON
 * strings and starts the table for a result. onActivityResult parses the strings it returns back
 * into mData. Before the approval is sent, checkParams requires at least one entry and
 * fillCustFiled puts the list under "WorkSubList".
 */
package com.obnevio.erp.ui.work.shop.agreement;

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

public class UIDecorationAgreementApprove extends UIAddApproveBase {

    /**
     * Entries returned by the table screen. The list stays empty until the first RESULT_OK, and
     * the table sends back one entry each time it is saved.
     */
    private ArrayList<ExtraEntity> mData = new ArrayList<>();

    @Override
    protected void fillCustFiled(Approve approve) {
        // Clearing first leaves "WorkSubList" as the only custom key sent with this approval.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", mData);
    }

    @Override
    protected boolean checkParams() {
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
        // The business travel row layout is reused and only its tvTable label changes. Adding it
        // at index 0 places the row above the container's other children.
        UiBusinessTravelApproveBinding travelApproveBinding = UiBusinessTravelApproveBinding.inflate(LayoutInflater.from(getActivity()));
        travelApproveBinding.tvTable.setText("装修合同审批表");
        container.addView(travelApproveBinding.getRoot(), 0);
        travelApproveBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> values = new ArrayList<>();
                // ExtraEntity crosses the Bundle as JSON strings, the same format the table parses
                // in onCreate and writes back in submit.
                for (ExtraEntity entity: mData) {
                    values.add(JSON.toJSONString(entity));
                }

                bundle.putStringArrayList("decoration_agreement_extra", values);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDecorationAgreementTable.class.getName());
                // Request code 1018 must match the check in onActivityResult, or the returned
                // entries are ignored.
                startActivityForResult(intent, 1018);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled table, or a result without the list, leaves mData as it was. A returned list
        // replaces mData entirely instead of adding to it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1018) {
            ArrayList<String> values = data.getStringArrayListExtra("decoration_agreement_extra");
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
        // Only the department and user name are filled in, and the other labels stay blank. For
        // example, department Sales and user u01 give four lines that start with 部门：Sales and
        // 姓名：u01.
        return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n", userInfo.getDepartmentName(), userInfo.getUserName());

    }

    @Override
    protected String getTitle() {
        return "装修合同审批单";
    }

    @Override
    protected String getWorkType() {
        return "0018";
    }
}
