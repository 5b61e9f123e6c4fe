/*
 * Approval form for scrapping process-work items, built on UIAddApproveBase. Tapping the inserted
 * table header opens ContentActivity showing UIArtWorkFabricSheet. It passes the current detail
 * rows (mEntities) and header rows (outModel) as JSON string lists under "in" and "out", and the
 * sheet's result for request code 1027 replaces both lists. checkParams then requires exactly one
 * header and at least one detail, and fillCustFiled copies them into the Approve record.
 */
package com.obnevio.erp.ui.information.artwork;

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
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.ui.work.UIAddApproveBase;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArtWorkFabricApproval extends UIAddApproveBase {
    /**
     * Detail rows sent as WorkSubList, and each successful sheet result replaces them all.
     */
    private ArrayList<ExtraEntity> mEntities = new ArrayList<>();
    /**
     * Header rows: checkParams accepts only a list of exactly one, and that entry's fields fill
     * the Approve attributes.
     */
    private ArrayList<ExtraEntity> outModel = new ArrayList<>();

    @Override
    protected void fillCustFiled(Approve approveInfo) {
        // Clearing first leaves WorkSubList as the only extra entry, dropping any entries put
        // there before.
        approveInfo.getExtraEntity().clear();
        approveInfo.getExtraEntity().put("WorkSubList", mEntities);
        // Index 0 is read with no size check, so this expects outModel to hold the single entry
        // that checkParams requires.
        ExtraEntity extraEntity = outModel.get(0);
        approveInfo.setAttr2(extraEntity.getAttr2());
        approveInfo.setAttr3(extraEntity.getAttr3());
        approveInfo.setAttr4(extraEntity.getAttr4());
        approveInfo.setAttr5(extraEntity.getAttr5());
        approveInfo.setAttr7(extraEntity.getAttr7());
        approveInfo.setAttr9(extraEntity.getAttr9());
        approveInfo.setAttr13(extraEntity.getAttr13());
        // attr14 takes the header's attr1 value, while every other attribute here maps from the
        // same-numbered getter.
        approveInfo.setAttr14(extraEntity.getAttr1());
    }

    @Override
    protected String getTitle() {
        return "工艺加工报废审批";
    }

    @Override
    protected boolean checkParams() {
        // Example: one header and three detail rows returns true, while zero or two headers, or an
        // empty detail list, shows the fill-in prompt and returns false.
        if (outModel.size() != 1 || mEntities.size() <= 0) {
            showPromptLong(new PromptModel("请填写申请表", 1));
            return false;
        }
        return true;
    }

    @Override
    protected String getWorkType() {
        return "0028";
    }

    @Override
    protected void setupApproveConfig(List<SignRoute> signRoutes) {
        // Marks each given sign route enabled, with no filtering by route.
        for (SignRoute signRoute : signRoutes) {
            signRoute.enable = true;
        }
    }

    @Override
    protected String getWorkContent() {
        StringBuilder sb = new StringBuilder();
        // Only department and name are filled in, and the matter and remark lines stay as empty
        // labels.
        sb.append(String.format(Locale.CHINESE, "部门：%s\n" +
                        "姓名：%s\n" +
                        "事项：\n" +
                        "备注：\n",
                userInfo.getDepartmentName(),
                userInfo.getUserName()));
        return sb.toString();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        UiBusinessTravelApproveBinding uiBusinessTravelApproveBinding = UiBusinessTravelApproveBinding
                .inflate(LayoutInflater.from(getActivity()));
        uiBusinessTravelApproveBinding.tvTable.setText("工艺加工报废申请表");
        // Index 0 puts the table header above whatever the container already holds.
        container.addView(uiBusinessTravelApproveBinding.getRoot(), 0);
        uiBusinessTravelApproveBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> in = new ArrayList<>();
                // Entities travel as JSON strings because the bundle carries string lists, and
                // onActivityResult parses them back with the same library.
                for (ExtraEntity entity :
                        mEntities) {
                    in.add(JSON.toJSONString(entity));
                }
                ArrayList<String> out = new ArrayList<>();
                for (ExtraEntity outModel : ArtWorkFabricApproval.this.outModel) {
                    out.add(JSON.toJSONString(outModel));
                }
                bundle.putStringArrayList("in", in);
                bundle.putStringArrayList("out", out);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIArtWorkFabricSheet.class.getName());
                // Request code 1027 must match the check in onActivityResult, or the sheet's
                // result is ignored.
                startActivityForResult(intent, 1027);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves both lists unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1027) {
            ArrayList<String> listSub = data.getStringArrayListExtra("in");
            // A missing list leaves its side untouched, so the sheet may return just one of the
            // two.
            if (listSub != null) {
                mEntities.clear();
                for (String subJS : listSub) {
                    mEntities.add(JSON.parseObject(subJS, ExtraEntity.class));
                }
            }

            ArrayList<String> listMain = data.getStringArrayListExtra("out");
            if (listMain != null) {
                outModel.clear();
                for (String mainJS : listMain) {
                    outModel.add(JSON.parseObject(mainJS, ExtraEntity.class));
                }
            }
        }
    }
}
