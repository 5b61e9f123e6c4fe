/*
 * Expense reimbursement approval form with several line items, built on UIAddApproveBase. Tapping
 * the sheet row serializes dataList into the arguments of UIExpenseApplyTableNew3. That screen's
 * result replaces the lines and updates the shown total, the link, the applicant and the
 * reimbursement type, then re-evaluates which approval routes apply to the new total. Before a
 * submit, checkParams requires lines, a reimbursement Code and a signature; a missing signature
 * opens the signing screen, and the uploaded image's key is written to every line. fillCustFiled
 * then copies the lines, their sum and the other fields into the Approve that the base class
 * sends.
 */
package com.obnevio.erp.ui.work.expense;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.michael.ui.SignActivity;
import com.obnevio.erp.R;
import com.obnevio.erp.job.upload.UploadPicJob;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntityList;
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.ui.work.UIAddApproveBase;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIExpenseApply extends UIAddApproveBase {

    /**
     * Local path of the drawn signature, used to tell signature uploads apart from other picture
     * uploads.
     */
    private String signPath;
    private List<ExtraEntityList> dataList;
    private Map<String, String> reimbursementType = new HashMap<>(); //报销类型
    private String type;
    private String linkId;
    private String applyUserId;

    /**
     * Sum of the lines' attr5 values from the last table result; it stays 0 until the table
     * returns rows, and setupApproveConfig reads it.
     */
    private double totalMoney = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataList = new ArrayList<>();
        // The applicant defaults to the signed-in user until the table screen returns another one.
        applyUserId = userInfo.getUserCode();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout contentContainer = view.findViewById(com.zendetix.im.R.id.container);

        View container = LayoutInflater.from(getContext()).inflate(R.layout.container_expense_apply, contentContainer, false);
        View table = container.findViewById(R.id.ll_sheet);

        table.setOnClickListener(view1 -> gotoTable());

        // Inserted at index 0 so the expense block sits above the rest of the base class's
        // content.
        contentContainer.addView(container, 0);
    }

    private void gotoTable() {
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        // Each line travels as a JSON string, the same form BaseUiExpanseApplyTable reads back
        // from KEY_DATA.
        for (ExtraEntityList entityList : dataList) {
            list.add(JSON.toJSONString(entityList));
        }
        bundle.putStringArrayList(BaseUiExpanseApplyTable.KEY_DATA, list);
        bundle.putString(BaseUiExpanseApplyTable.EXTRA_APPLY_USER_ID, applyUserId);
        bundle.putString(BaseUiExpanseApplyTable.EXTRA_LINK_ID, linkId);
        bundle.putString(BaseUiExpanseApplyTable.EXTRA_LINK_TYPE, type);
        bundle.putString("uptoken", uptoken);
        bundle.putString(BaseUiExpanseApplyTable.EXTRA_REIMBURSEMENT_TYPE, JSON.toJSONString(reimbursementType));
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIExpenseApplyTableNew3.class.getName());
        startActivityForResult(intent, BaseUiExpanseApplyTable.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case BaseUiExpanseApplyTable.REQUEST_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    type = data.getStringExtra(BaseUiExpanseApplyTable.EXTRA_LINK_TYPE);
                    linkId = data.getStringExtra(BaseUiExpanseApplyTable.EXTRA_LINK_ID);
                    ArrayList<String> list = data.getStringArrayListExtra(BaseUiExpanseApplyTable.KEY_DATA);
                    // The returned lines replace the current ones; they are not merged.
                    dataList.clear();
                    for (String str : list) {
                        dataList.add(JSON.parseObject(str, ExtraEntityList.class));
                    }

                    if (dataList.size() != 0) {
                        // Example: attr5 values "120.5" and "30" sum to 150.5, which is shown with
                        // two decimals as 150.50.
                        double totalMoney = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            totalMoney = totalMoney + Double.parseDouble(dataList.get(i).getAttr5());
                        }
                        ((TextView) getView().findViewById(R.id.tv_total_price)).setText(String.format(Locale.CHINESE, "共%.2f元", totalMoney));
                        // Stored before setupApproveConfig runs, because route enabling compares
                        // against this field.
                        this.totalMoney = totalMoney;
                        setupApproveConfig(routes);
                        chooseConfig();
                        // The applicant and the reimbursement type are taken from the result only
                        // when at least one line came back.
                        applyUserId = data.getStringExtra(BaseUiExpanseApplyTable.EXTRA_APPLY_USER_ID);
                        JSONObject reimbursement = JSON.parseObject(data.getStringExtra(BaseUiExpanseApplyTable.EXTRA_REIMBURSEMENT_TYPE));
                        if (reimbursement.containsKey("Code")) {
                            reimbursementType.put("Code", reimbursement.getString("Code"));
                        }
                        if (reimbursement.containsKey("Name")) {
                            reimbursementType.put("Name", reimbursement.getString("Name"));
                        }
                    } else {
                        ((TextView) getView().findViewById(R.id.tv_total_price)).setText("表格");
                    }
                }
            }
            break;

            // Result of the signing screen that checkParams starts with request code 100.
            case 100: {
                if (resultCode == Activity.RESULT_OK) {
                    signPath = data.getStringExtra(SignActivity.Companion.getEXTRA_BITMAP_PATH());
                    // Without a token, a token request is sent instead; with one, the signature
                    // upload runs in the background and ends in onPicUploaded or onPicUploadError.
                    if (TextUtils.isEmpty(uptoken)) {
                        getUpToken();
                    } else {
                        mJobManager.addJobInBackground(new UploadPicJob(signPath, uptoken));
                    }
                }
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event) {
        // A signature upload stores its uploaded key as attr8 on every line; any other upload is
        // left to the base class.
        if (event.path.equals(signPath)) {
            for (ExtraEntityList entityList : dataList) {
                entityList.setAttr8(event.uploadedKey);
            }
        } else {
            super.onPicUploaded(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onPicUploadError(UploadPicJob.UploadFailEvent event) {
        if (event.path.equals(signPath)) {
            showPromptLong(new PromptModel("上传签名失败", 1));
        } else {
            super.onPicUploadError(event);
        }
    }

    @Override
    protected void fillCustFiled(Approve approve) {
        // Copies the lines into a new list, then replaces all of the approve's extra entries with
        // that list under WorkSubList.
        List<ExtraEntityList> list = new ArrayList<>();
        for (ExtraEntityList entityList : dataList) {
            list.add(entityList);
        }
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", list);
        approve.setAttr2(applyUserId);
        approve.setAttr17(type);
        approve.setAttr18(linkId);
        approve.setAttr20("4");
        double totalPrice = 0;
        // Empty or non-numeric attr5 values are skipped; attr5 is rewritten after each parsed
        // line, so it ends as the full sum to two decimals, and it is not set here when no line
        // parses.
        for (ExtraEntityList entityList : dataList) {
            if (!TextUtils.isEmpty(entityList.getAttr5())) {
                try {
                    totalPrice += Double.parseDouble(entityList.getAttr5());
                    approve.setAttr5(String.format(Locale.CHINESE, "%.2f", totalPrice));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        approve.setAttr21(reimbursementType.get("Code"));
        approve.setAttr22(reimbursementType.get("Name"));
    }

    @Override
    protected boolean checkParams() {
        // Checks run in this order: lines present, reimbursement Code, signature, then the base
        // class checks.
        if (dataList.isEmpty()) {
            showSnackBarShort("请填写报销详情", null, null);
            return false;
        }

        if (TextUtils.isEmpty(reimbursementType.get("Code"))) {
            showSnackBarShort("必须选择一个报销类别", null, null);
            return false;
        }

        // Only the first line is checked, since a signature upload sets attr8 on every line; if it
        // is missing, the signing screen opens with request code 100 and this submit stops.
        if (TextUtils.isEmpty(dataList.get(0).getAttr8())) {
            startActivityForResult(IntentHelper.signIntent(getContext(), SignActivity.Companion.getSAVE_TYPE_NORMAL()), 100);
            return false;
        }

        return super.checkParams();
    }

    @Override
    protected void setupApproveConfig(List<SignRoute> list) {
        if (list == null) {
            return;
        }
        SignRoute defaultSignRoute = null;
        for (SignRoute route : list) {
            double s, e;
            // An empty start or end condition becomes -1, meaning no bound; a non-empty one must
            // parse as a number or Double.parseDouble throws.
            if (TextUtils.isEmpty(route.getStartCondition())) {
                s = -1;
            } else {
                s = Double.parseDouble(route.getStartCondition());
            }

            if (TextUtils.isEmpty(route.getEndCondition())) {
                e = -1;
            } else {
                e = Double.parseDouble(route.getEndCondition());
            }

            // A route with both bounds open is always enabled; otherwise totalMoney must lie
            // within s to e, and an open end means no upper limit. With a total of 1500, a
            // 1000–5000 route is enabled and a 0–1000 route is not.
            route.enable = (s == -1 && e == -1) || (totalMoney >= s && (e == -1 || totalMoney <= e));

            // If several routes are fully unbounded, the last of them becomes the default.
            if (e == -1 && s == -1) {
                defaultSignRoute = route;
            }
        }

        // The default route is turned off as soon as any other route is enabled, so it applies
        // only when no bounded route fits the total.
        if (defaultSignRoute != null) {
            for (SignRoute route: list) {
                if (route.enable && route != defaultSignRoute) {
                    defaultSignRoute.enable = false;
                    break;
                }
            }
        }
    }

    @Override
    protected String getWorkContent() {
        // Prefills the work content with the department and user name and leaves the item and
        // remark lines blank.
        return String.format(Locale.CHINESE, "部门：%s\n" +
                "姓名：%s\n" +
                "事项：\n" +
                "备注：\n", userInfo.getDepartmentName(), userInfo.getUserName());
    }

    @Override
    protected String getTitle() {
        return "报销(多事项)";
    }

    @Override
    protected String getWorkType() {
        return "0012";
    }


}
