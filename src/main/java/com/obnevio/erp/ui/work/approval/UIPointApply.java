/*
 * Extends the general approval form with a summary row that shows how many scored rows came in.
 * Tapping the summary opens a view of the same rows. Before submit, an empty list stops the form,
 * every signing route is enabled, and the rows replace whatever extra fields the approval held.
 */
package com.obnevio.erp.ui.work.approval;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.ui.information.point.UISinglePointForWatch;
import com.obnevio.erp.ui.work.UIAddApproveBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Approval form for single-occasion points scoring (0031 to 0033). The scored rows come from the
 * scoring screen as one JSON array under KEY_DATA and go out as WorkSubList; the work type comes
 * under "KEY_WORK_TYPE" and is 0031 when absent.
 */
public class UIPointApply extends UIAddApproveBase {
    private String workType;
    private final ArrayList<ExtraEntity> mTableData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        workType = arguments.getString("KEY_WORK_TYPE", "0031");
        // A missing KEY_DATA parses as an empty array, which checkParams then rejects.
        mTableData.addAll(JSON.parseArray(arguments.getString(LexBaseApproval.KEY_DATA, "[]"), ExtraEntity.class));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        View table = LayoutInflater.from(getContext()).inflate(R.layout.container_overtime_apply, container, false);
        ((TextView) table.findViewById(R.id.tv_extra_info)).setText(String.format(Locale.CHINESE, "打分记录    %d条", mTableData.size()));
        table.setOnClickListener(v -> {
            Bundle args = new Bundle();
            // The rows go out in the same JSON form they came in, for the view screen to read.
            args.putString(LexBaseApproval.KEY_DATA, JSON.toJSONString(mTableData));
            Intent intent = new Intent(getActivity(), ContentActivityNew.class);
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISinglePointForWatch.class.getName());
            intent.putExtra("com.michael.EXTRA_TITLE", "单次积分打分");
            startActivity(intent);
        });
        // Index 0 places the summary above the other views in the container.
        container.addView(table, 0);
    }

    @Override
    protected String getTitle() {
        return "单次积分得分审批";
    }

    @NonNull
    @Override
    protected String getWorkType() {
        return workType;
    }

    @Override
    protected boolean checkParams() {
        if (mTableData.isEmpty()) {
            showPromptLong(new PromptModel("没有打分记录", 1));
            return false;
        }
        // Only a non-empty list reaches the base checks.
        return super.checkParams();
    }

    @Override
    protected String getWorkContent() {
        // The department and user name come from userInfo; the matter and remark lines stay empty.
        return String.format(Locale.CHINESE,
                "部门：%s\n姓名：%s\n事项：\n备注：\n",
                userInfo.getDepartmentName(), userInfo.getUserName());
    }

    @Override
    protected void setupApproveConfig(List<SignRoute> routes) {
        for (SignRoute route : routes) {
            // Each route is enabled, whatever state it arrives in.
            route.enable = true;
        }
    }

    @Override
    protected void fillCustFiled(Approve approve) {
        // Cleared first, so WorkSubList is the only extra field sent.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", mTableData);
    }
}
