/*
 * Hosts an approval request whose form kind comes from a work-type code in the arguments; the code
 * picks the title, the editor fragment and which header attributes go into the request. Tapping
 * the title row opens ContentActivityNew with the current header and table entries as JSON
 * strings. The editor's result replaces them in onActivityResult under request code 11111.
 * checkParams rejects an empty table, and fillCustFiled sends the rows as WorkSubList plus
 * attributes from the first header entry. For code 0013 the returned amount also decides which
 * sign routes stay enabled.
 */
package com.obnevio.erp.ui.work.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.databinding.UiCommonTableApproveBinding;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.ui.work.UIAddApproveBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LexBaseApproval extends UIAddApproveBase {

    /**
     * Keys shared with LexBaseApprovalFragment and the editors; KEY_DATA holds a JSON string list
     * of header entries, except for code 0013, where it holds the linkId string.
     */
    public static final String KEY_DATA = "com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA";
    public static final String KEY_TABLE_DATA = "com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA";
    public static final String KEY_WORK_TYPE = "com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_WORK_TYPE";
    /**
     * jump never sets this, so the editor fragment falls back to its default of true.
     */
    public static final String KEY_IS_EDIT = "com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_IS_EDIT";
    public static final String KEY_TYPE = "com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TYPE";

    /**
     * onCreate reads this from the arguments, which must carry KEY_WORK_TYPE, since switch and
     * equals on a null String throw.
     */
    private String workType;

    /**
     * Header entries from the editor; fillApprovalData reads only index 0, so codes 0014 to 0030
     * need at least one entry here.
     */
    private ArrayList<ExtraEntity> mData = new ArrayList<>();
    /**
     * Table rows from the editor; checkParams requires at least one, and for 0013 the first row's
     * attr4 is the amount used to select routes.
     */
    private ArrayList<ExtraEntity> mTableData = new ArrayList<>();

    /**
     * Used only by code 0013, which gets linkId and type back as separate string extras; linkId
     * starts empty while type starts null.
     */
    private String linkId = "";
    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        workType = arguments.getString(KEY_WORK_TYPE);
    }

    @Override
    protected String getTitle() {
        // Codes not listed here return null. 0032 and 0033 share 0031's title, as they share its
        // fragment in getFragmentName.
        switch (workType){
            case "0013":
                return "用款申请单";
            case "0014":
                return "出差申请单";
            case "0024":
                return "成衣报废单";
            case "0025":
                return "外购成衣价格审批";
            case "0026":
                return "工艺加工价格审批";
            case "0027":
                return "裁片报废单";
            case "0028":
                return "工艺加工报废审批";
            case "0029":
                return "报废单";
            case "0030":
                return "外发生产价格审批";
            case "0031":
            case "0032":
            case "0033":
                return "单次积分得分审批";
        }
        return null;
    }

    @Override
    protected String getWorkType() {
        return workType;
    }

    @Override
    protected boolean checkParams() {
        //表格如果没输入值，则必然要求输入
        if (mTableData.isEmpty()) {
            showPromptLong(new PromptModel("请填写申请表", 1));
            return false;
        }

        return true;
    }

    @Override
    protected void fillCustFiled(Approve approve) {
        // Clearing first means only WorkSubList and the per-type attributes are sent, with nothing
        // left from an earlier fill.
        approve.getExtraEntity().clear();
        approve.getExtraEntity().put("WorkSubList", mTableData);
        fillApprovalData(approve);
    }

    /**
     * Each code copies its own set of attribute slots from mData's first entry; 0013 sends type
     * and linkId instead, and 0031 to 0033 and unlisted codes add nothing.
     */
    private void fillApprovalData(Approve approve) {
        switch (workType){
            case "0013":
                approve.setAttr17(type);
                approve.setAttr18(linkId);
                break;
            case "0014":
                approve.setAttr1(userInfo.getCenterId());
                approve.setAttr2(mData.get(0).getAttr2());
                approve.setAttr3(mData.get(0).getAttr3());
                approve.setAttr4(mData.get(0).getAttr4());
                approve.setAttr5(mData.get(0).getAttr5());
                break;
            case "0024":
                approve.setAttr2(mData.get(0).getAttr2());
                approve.setAttr3(mData.get(0).getAttr3());
                approve.setAttr4(mData.get(0).getAttr4());
                approve.setAttr5(mData.get(0).getAttr5());
                approve.setAttr7(mData.get(0).getAttr7());
                approve.setAttr8(mData.get(0).getAttr8());
                approve.setAttr9(mData.get(0).getAttr9());
                approve.setAttr10(mData.get(0).getAttr10());
                break;
            case "0025":
                approve.setAttr2(mData.get(0).getAttr2());
                approve.setAttr3(mData.get(0).getAttr3());
                approve.setAttr4(mData.get(0).getAttr4());
                approve.setAttr5(mData.get(0).getAttr5());
                approve.setAttr7(mData.get(0).getAttr7());
                approve.setAttr8(mData.get(0).getAttr8());
                break;
            case "0026":
                approve.setAttr2(mData.get(0).getAttr2());
                approve.setAttr3(mData.get(0).getAttr3());
                approve.setAttr4(mData.get(0).getAttr4());
                approve.setAttr5(mData.get(0).getAttr5());
                approve.setAttr7(mData.get(0).getAttr7());
                approve.setAttr10(mData.get(0).getAttr10());
                break;
            case "0027":
                approve.setAttr2(mData.get(0).getAttr2());
                approve.setAttr3(mData.get(0).getAttr3());
                approve.setAttr4(mData.get(0).getAttr4());
                approve.setAttr5(mData.get(0).getAttr5());
                approve.setAttr7(mData.get(0).getAttr7());
                approve.setAttr8(mData.get(0).getAttr8());
                approve.setAttr9(mData.get(0).getAttr9());
                approve.setAttr13(mData.get(0).getAttr13());
                approve.setAttr14(mData.get(0).getAttr1());
                break;
            case "0028":
                approve.setAttr2(mData.get(0).getAttr2());
                approve.setAttr3(mData.get(0).getAttr3());
                approve.setAttr4(mData.get(0).getAttr4());
                approve.setAttr5(mData.get(0).getAttr5());
                approve.setAttr7(mData.get(0).getAttr7());
                approve.setAttr9(mData.get(0).getAttr9());
                approve.setAttr13(mData.get(0).getAttr13());
                approve.setAttr14(mData.get(0).getAttr14());
                break;
            case "0029":
                approve.setAttr2(mData.get(0).getAttr2());
                approve.setAttr3(mData.get(0).getAttr3());
                approve.setAttr4(mData.get(0).getAttr4());
                approve.setAttr5(mData.get(0).getAttr5());
                break;
            case "0030":
                approve.setAttr2(mData.get(0).getAttr2());
                approve.setAttr3(mData.get(0).getAttr3());
                approve.setAttr7(mData.get(0).getAttr7());
                approve.setAttr10(mData.get(0).getAttr10());
                break;

        }

    }

    @Override
    protected String getWorkContent() {
        // Department and user name are filled in, while the item and remark lines are left with
        // empty values.
        return String.format(Locale.CHINESE,
                "部门：%s\n姓名：%s\n事项：\n备注：\n",
                userInfo.getDepartmentName(), userInfo.getUserName());
    }

    @Override
    protected void setupApproveConfig(List<SignRoute> routes) {
        // Only 0013 filters routes by amount and 0028 enables all of them; for other codes the
        // routes keep the enable flags they already have.
        if (workType.equals("0013")){
            if (mTableData.size()<=0){
                return;
            }
            // Throws NumberFormatException if this attr4 is not numeric, and the same holds for
            // any non-empty route condition below.
            double amount=Double.parseDouble(mTableData.get(0).getAttr4());
            double max=-1,min=-1;
            //找条件分支
            SignRoute needDelRoute = null;//找默认
            for (SignRoute route : routes) {
                // max holds the start condition (lower bound) and min the end condition (upper
                // bound), with -1 meaning no bound. A route with neither bound is a default;
                // otherwise the amount must be at least the start and, if an end is set, at most
                // the end. Example: routes [1000,5000], [5000,none] and a default, with amount
                // 3000, give true, false, true.
                max=TextUtils.isEmpty(route.getStartCondition())?-1:Double.parseDouble(route.getStartCondition());
                min=TextUtils.isEmpty(route.getEndCondition())?-1:Double.parseDouble(route.getEndCondition());
                route.enable = (max == -1 && min == -1) || (amount >= max && (min == -1 || amount <= min));
                if ((max == -1 && min == -1))
                    needDelRoute=route;
            }
            // The default stays on only when no bounded route matched; in the example above, the
            // first route matched, so the default is turned off.
            if (needDelRoute!=null){
                //找到了
                for (SignRoute route : routes) {
                    if (route.enable&&route!=needDelRoute){
                        needDelRoute.enable=false;
                        break;
                    }
                }
            }

        }else if (workType.equals("0028")){
            //全部开启
            for (SignRoute item : routes) {
                item.enable=true;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        UiCommonTableApproveBinding binding = UiCommonTableApproveBinding.inflate(LayoutInflater.from(getActivity()));
        binding.tvTable.setText(getTitle());
        binding.tvTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
        container.addView(binding.getRoot(), 0);
    }

    private void jump() {
        // Table rows always go under KEY_TABLE_DATA; 0013 adds linkId and type, and other codes
        // add the header entries and work type. onActivityResult matches the 11111 request code.
        Intent intent = new Intent(getActivity(), ContentActivityNew.class);
        Bundle bundle = new Bundle();
        ArrayList<String> arrayList = new ArrayList<>();
        for (ExtraEntity it : mTableData) {
            arrayList.add(JSON.toJSONString(it));
        }
        if (workType.equals("0013")){
            bundle.putString(KEY_DATA, linkId);
            bundle.putString(KEY_TYPE, type);
        }else {
            ArrayList<String> dataStrings = new ArrayList<>();
            for (ExtraEntity it : mData) {
                dataStrings.add(JSON.toJSONString(it));
            }
            bundle.putStringArrayList(KEY_DATA, dataStrings);
            bundle.putString(KEY_WORK_TYPE, workType);
        }
        bundle.putStringArrayList(KEY_TABLE_DATA, arrayList);
        intent.putExtra("com.michael.EXTRA_TITLE", getTitle());
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", getFragmentName());
        startActivityForResult(intent, 11111);
    }
    /**
     * 0025, 0026 and 0030 share one price form, 0031 to 0033 share one points form, and unlisted
     * codes return null.
     */
    private String getFragmentName() {
        switch (workType){
            case "0013":
                return UseMoneyApproval.class.getName();
            case "0014":
                return UiBusinessTravelApproval.class.getName();
            case "0024":
                return UIClothesScrapApproval.class.getName();
            case "0025":
                return UIPriceApproval.class.getName();
            case "0026":
                return UIPriceApproval.class.getName();
            case "0027":
                return UiCutPiecesScrapApproval.class.getName();
            case "0028":
                return UIArtWorkScrapApproval.class.getName();
            case "0029":
                return UIScrapApproval.class.getName();
            case "0030":
                return UIPriceApproval.class.getName();
            case "0031":
            case "0032":
            case "0033":
                return UIPointApply.class.getName();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 11111) {
            ArrayList<String> arrayList = data.getStringArrayListExtra(KEY_DATA);
            // Each list is replaced only when a non-empty one comes back, so an empty or missing
            // list keeps the earlier entries.
            if (arrayList != null && !arrayList.isEmpty()) {
                mData.clear();
                for (String it : arrayList) {
                    mData.add(JSON.parseObject(it, ExtraEntity.class));
                }
            }
            ArrayList<String> tableDataStrings = data.getStringArrayListExtra(KEY_TABLE_DATA);
            if (tableDataStrings != null && !tableDataStrings.isEmpty()) {
                mTableData.clear();
                for (String it : tableDataStrings) {
                    mTableData.add(JSON.parseObject(it, ExtraEntity.class));
                }
            }
            // The new table amount may match different routes, so their flags are recomputed from
            // the routes field before chooseConfig is called.
            if (workType.equals("0013")) {
                linkId = data.getStringExtra(KEY_DATA);
                type = data.getStringExtra(KEY_TYPE);
                setupApproveConfig(routes);
                chooseConfig();
            }
        }
    }
}
