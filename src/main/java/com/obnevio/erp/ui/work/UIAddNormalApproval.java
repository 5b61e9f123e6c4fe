/*
 * Generic approval form: it places the container_overtime_apply layout above the base form's
 * content, pre-fills the work text with a template naming the user's department and name, enables
 * every approval route and adds no custom fields to the Approve record.
 */
package com.obnevio.erp.ui.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.SignRoute;

import java.util.List;
import java.util.Locale;

public class UIAddNormalApproval extends UIAddApproveBase {
    private static final String TAG = "UIAddNormalApproval";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        // Inflated without attaching, then added at index 0 so it appears before the base views in
        // the container.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.container_overtime_apply, container, false);
        container.addView(inflate, 0);
    }

    @Override
    protected boolean checkParams() {
        return super.checkParams();
    }

    @Override
    protected String getWorkContent() {
        return String.format(Locale.CHINESE,
                "话题： \n" +
                        "部门：%s\n" +
                        "姓名：%s\n" +
                        "事项：\n" +
                        "预计费用、比较收益或风险等说明：\n" +
                        "（针对事物性审批全部需要提供）",
                userInfo.getDepartmentName(), userInfo.getUserName());
    }

    @Override
    protected void setupApproveConfig(List<SignRoute> routes) {
        // Every route is enabled with no condition checks.
        for (SignRoute route : routes) {
            route.enable = true;
        }
    }

    @Override
    protected void fillCustFiled(Approve approve) {

    }
}
