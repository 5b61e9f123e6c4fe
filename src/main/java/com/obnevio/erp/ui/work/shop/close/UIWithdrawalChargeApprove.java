/*
 * Builds the withdrawal-charge approval screen on top of UIAddApproveBase, keeping the charge rows
 * in mData and sending them as the approval's WorkSubList. Tapping the inserted table entry opens
 * UIWithdrawalChargeTable in ContentActivity with the current rows as JSON. onActivityResult then
 * replaces mData with the rows that screen returns. checkParams blocks submission until at least
 * one row exists.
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
import com.zendetix.im.R;
import com.obnevio.erp.databinding.UiBusinessTravelApproveBinding;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.work.UIAddApproveBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.Locale;

public class UIWithdrawalChargeApprove extends UIAddApproveBase {

    /**
     * Rows edited in UIWithdrawalChargeTable. That screen returns a one-element list, so mData
     * holds one entry after each successful return.
     */
    private ArrayList<ExtraEntity> mData = new ArrayList<>();

    @Override
    protected void fillCustFiled(Approve approve) {
        // Clearing first makes WorkSubList the only custom entry in the approval's extra map.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", mData);
    }

    @Override
    protected boolean checkParams() {
        if (this.mData.size() > 0) {
            return true;
        } else {
            this.showPromptLong(new PromptModel("请填写申请表", 1));
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout containerView = view.findViewById(R.id.container);
        UiBusinessTravelApproveBinding binding = UiBusinessTravelApproveBinding.inflate(LayoutInflater.from(getActivity()));
        // Reuses the business-travel entry layout and only relabels it.
        binding.tvTable.setText("撤店费用表");
        containerView.addView(binding.getRoot(), 0);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> list = new ArrayList<>();
                // Current rows are sent so the table reopens with the last saved values. An empty
                // list opens a blank form there.
                for (ExtraEntity entity : mData) {
                    list.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("withdrawal_charge_extra", list);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWithdrawalChargeTable.class.getName());
                // 1021 identifies this launch in onActivityResult.
                startActivityForResult(intent, 1021);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1021) {
            ArrayList<String> list = data.getStringArrayListExtra("withdrawal_charge_extra");
            // A missing list leaves mData unchanged, and any other result or request code is
            // ignored.
            if (list != null) {
                mData.clear();
                for (String json : list) {
                    mData.add(JSON.parseObject(json, ExtraEntity.class));
                }
            }
        }
    }

    @Override
    protected String getTitle() {
        return "撤店费用单";
    }

    @Override
    protected String getWorkType() {
        return "0021";
    }

    @Override
    protected String getWorkContent() {
        // Department and user name come from userInfo. The item and remark lines are left empty.
        return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n", userInfo.getDepartmentName(), userInfo.getUserName());
    }
}
