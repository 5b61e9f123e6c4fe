/*
 * Collects the lease-signing sub-form for an approval request built on UIAddApproveBase. It adds a
 * tappable table row to the base layout, and tapping it launches UILeaseContractTable in
 * ContentActivity with request code 1016. Entries move between the two screens as JSON strings
 * under "lease_contract_extra", which both sides must spell identically. A successful result
 * replaces mData. checkParams refuses submission while mData is empty, and fillCustFiled stores
 * mData in the approval as "WorkSubList".
 */
package com.obnevio.erp.ui.work.shop.lend;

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

/**
 * 租店签约单
 */
public class UILeaseContractApprove extends UIAddApproveBase {
    /**
     * Written only in onActivityResult. It is read by the row click handler, checkParams and
     * fillCustFiled.
     */
    private ArrayList<ExtraEntity> mData = new ArrayList<>();

    @Override
    protected void fillCustFiled(Approve approve) {
        // Clearing first leaves "WorkSubList" as the only key in the map. It holds a reference to
        // mData.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", mData);
    }

    @Override
    protected boolean checkParams() {
        // Non-empty only after the table screen has returned with RESULT_OK.
        if (mData.size() > 0) {
            return true;
        }
        showPromptLong(new PromptModel("请填写申请表", 1));
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layout = view.findViewById(R.id.container);
        // The row is inflated detached and added at index 0, ahead of the existing children of
        // container.
        UiBusinessTravelApproveBinding mBinding = UiBusinessTravelApproveBinding.inflate(LayoutInflater.from(getActivity()));
        mBinding.tvTable.setText("租店签约表");
        layout.addView(mBinding.getRoot(), 0);
        // The entire row opens the sub-form.
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> data = new ArrayList<>();
                // Entries are serialized to JSON strings so the Bundle can carry them, and the
                // table prefills from the first one.
                for (ExtraEntity entity: mData) {
                    data.add(JSON.toJSONString(entity));
                }
                bundle.putStringArrayList("lease_contract_extra", data);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                // UILeaseContractTable reads "lease_contract_extra" from its arguments, so this
                // key must stay the same.
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UILeaseContractTable.class.getName());
                // onActivityResult matches this request code.
                startActivityForResult(intent, 1016);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a back press, leaves mData as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 1016) {
            ArrayList<String> items = data.getStringArrayListExtra("lease_contract_extra");
            if (items != null) {
                // The list is replaced rather than appended to. The table always sends back one
                // string, so mData ends with a single entry.
                mData.clear();
                for (String item: items) {
                    ExtraEntity ent = JSON.parseObject(item, ExtraEntity.class);
                    mData.add(ent);
                }
            }
        }
    }

    @Override
    protected String getWorkContent() {
        // Fills in the department and user name from userInfo. The item and remark lines stay
        // empty.
        return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n", userInfo.getDepartmentName(), userInfo.getUserName());
    }

    @Override
    protected String getTitle() {
        return "租店签约单";
    }

    @Override
    protected String getWorkType() {
        // UILeaseContractTable.getWorkType returns the same code.
        return "0016";
    }
}
