/*
 * Builds the form for an adjust-rest (compensatory time off) approval on top of the shared
 * approval page. The user picks a start and an end time, and the server is asked to work out the
 * day and hour length between them. When the page starts, it asks once for the remaining banked
 * rest, and asks again on each start while that value is zero. Both requests go through doRequest
 * and come back in onRequestResult, which routes them by operation name. The computed day count
 * decides which sign routes are enabled. checkParams then gates submission, and fillCustFiled
 * packs the values into the approval's extra entity list.
 */
package com.obnevio.erp.ui.work.approval;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiAdjustRestApprovalBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.work.UIAddApproveBase;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class UIAdjustRestApprove extends UIAddApproveBase implements View.OnClickListener {
    private static final String OP_CALCULATE_TIME = "CalculateTime";
    private static final String OP_GET_SURPLUS = "SearchOA_WorkSubDaysOff";
    /**
     * Start and end times in Unix seconds; 0 means not chosen, which both onTimeChanged and
     * checkParams treat as missing.
     */
    private long params_start_time = 0;
    private long params_end_time = 0;
    /**
     * Both dialogs are created on the first click of their label and reused after that, so each
     * listener is attached only once.
     */
    private DialogTime endTime,startTime;
    /**
     * Remaining banked rest as parsed from the server; a value of 0 makes onStart request it
     * again.
     */
    private double surplus = 0;
    /**
     * Length from the last calculation response; onTimeChanged resets both to 0 before each new
     * request.
     */
    private double day = 0;
    private double hour = 0;
    private UiAdjustRestApprovalBinding mBinding;

    /***
     * 在这里定义页面的title，必须实现，显示在页面的标题栏上
     */
    @Override
    protected String getTitle() {
        return getResources().getString(R.string.adjust_rest_apply);
    }


    /***
     * 真正的View实现将在这里产生，通常用于设置
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The container id comes from a different package's R class; the form is inserted at index
        // 0 so it sits above whatever the base page already placed there.
        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        mBinding = UiAdjustRestApprovalBinding.inflate(LayoutInflater.from(getActivity()));
        mBinding.uoaStartTime.setOnClickListener(this);
        mBinding.uoaEndTime.setOnClickListener(this);
        container.addView(mBinding.getRoot(),0);
        mBinding.getRoot().setFocusableInTouchMode(true);
        mBinding.getRoot().setFocusable(true);
        mBinding.tvTime.setText(String.format(Locale.CHINESE,"调休：%.1f天（%.1f小时）",day,hour));
        // Refresh simply repeats the calculation and does nothing until both times have been
        // picked.
        mBinding.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTimeChanged();
            }
        });
    }

    /**
     * 在Activity完成加载之后，我们开始执行一些请求
     */
    @Override
    public void onStart() {
        super.onStart();
        // A real balance of 0 cannot be told apart from "not loaded", so in that case it is
        // requested again on every start.
        if(surplus == 0){
            getSurplus();
        }
    }

    /***
     * 产生扩展字段，通常用于处理不同类型的OA审批差异
     */
    @Override
    protected void fillCustFiled(Approve approve) {
        ExtraEntity extraEntity = new ExtraEntity();
        extraEntity.setAttr1(this.userInfo.getUserCode());
        // Times are sent as seconds in decimal text, for example 1700000000.
        extraEntity.setAttr2(String.valueOf(params_start_time));
        extraEntity.setAttr3(String.valueOf(params_end_time));
        // This local shadows the day field: it holds the value typed by the user, not the computed
        // one; parseDouble throws on empty or non-numeric text, which checkParams rejects.
        double day = Double.parseDouble(mBinding.editDay.getText().toString().trim());
        extraEntity.setAttr4(String.format(Locale.CHINESE,"%.1f",day));
        extraEntity.setAttr7(getString(R.string.adjust_rest));

        List<ExtraEntity> subs = new ArrayList<>();
        subs.add(extraEntity);
        // A one-element list stored under the key WorkSubList in the approval's extra map.
        approve.getExtraEntity().put("WorkSubList",subs);
    }

    /***
     * 检查参数是否合法，通常用于处理不同类型的OA审批差异
     */
    @Override
    protected boolean checkParams() {
        String daysStr = mBinding.editDay.getText().toString().trim();
        if(TextUtils.isEmpty(daysStr)){
            this.showSnackBarShort("请输入正确的调休时长！",null, null);
            mBinding.editDay.requestFocus();
            return false;
        }
        try {
            double days = Double.parseDouble(daysStr);
            // Written as a negation so that NaN is also rejected, since every comparison with NaN
            // is false; for example, text "NaN" parses but fails here.
            if(!(days > 0)){
                showSnackBarShort("调休时长不允许，请重试", null, null);
                return false;
            }
            // The typed number is compared directly with surplus; with surplus 8, an entry of 8.5
            // is rejected and 8 passes.
            if (days > surplus){
                showSnackBarShort("调休时长不能大于剩余存休时长", null, null);
                return false;
            }
        }catch (NumberFormatException e){
            showSnackBarShort("请输入正确的调休时长！",null, null);
            return false;
        }

        // The label check catches a dialog that was opened and then left without confirming, since
        // opening it already sets the time to now; equal start and end times pass the last check
        // because the difference is 0.
        if (mBinding.uoaStartTime.getText().equals(getString(R.string.start_time)) || params_start_time == 0) {
            showSnackBarShort(getString(R.string.startTimeIsNull), null, null);
            return false;
        } else if (mBinding.uoaEndTime.getText().equals(getString(R.string.end_time)) || params_end_time == 0) {
            showSnackBarShort(getString(R.string.endTimeIsNull), null, null);
            return false;
        } else if (params_end_time - params_start_time < 0) {
            showSnackBarShort(getString(R.string.endTimeAndStartTime), null, null);
            return false;
        }
        return true;
    }

    /**
     * 处理Job的返回
     */
    @Override
    public void onRequestResult(RequestResult result) {
        // The prompt is hidden before branching, so the loading prompt shown by onTimeChanged
        // disappears whatever the outcome.
        String op = this.getOpType(result);
        hidePrompt();
        if(result.resultCode == HttpURLConnection.HTTP_OK){
            switch (op){
                case OP_CALCULATE_TIME:{//计算时间
                    JSONObject json = result.response.result;
                    if(json.optBoolean("IsSuccess")){
                        JSONObject data = json.optJSONObject("Result");
                        day = data.optDouble("Days");
                        hour = data.optDouble("Hours");
                        // Routes are evaluated again with the new day value before chooseConfig
                        // from the base page picks among them.
                        setupApproveConfig(this.routes);
                        chooseConfig();
                        mBinding.tvTime.setText(String.format(Locale.CHINESE,"调休：%.1f天（%.1f小时）",day,hour));
                        // The days field is only filled when empty, and it is filled with the hour
                        // value; for example, Hours 7.5 gives "7.5", while text already typed is
                        // kept.
                        if(TextUtils.isEmpty(mBinding.editDay.getText().toString().trim())){
                            mBinding.editDay.setText(String.format(Locale.CHINESE,"%.1f",hour));
                        }
                    }else {
                        String msg = json.optString("Message");
                        this.showPromptLong(new PromptModel(String.format(Locale.CHINESE,"获取调休时间失败，请重试[%s]",msg),1));
                    }
                    break;
                }case OP_GET_SURPLUS:{
                    JSONObject json = result.response.result;
                    JSONObject data = json.optJSONObject("Result");
                    String time = data.optString("SurplusTime");
                    // An empty SurplusTime counts as 0; "12.5" becomes 12.5 and is shown as 12.50.
                    if(TextUtils.isEmpty(time)){
                        surplus = 0;
                    }else{
                        surplus = Double.parseDouble(time);
                    }
                    mBinding.tvSurplus.setText(String.format(Locale.CHINESE,"剩余存休时长：%.2f小时",surplus));
                    break;
                }default:{
                super.onRequestResult(result);
                }
            }
        }else {
            // Non-200 responses show the error text followed by the code, for example "[500]".
            this.showSnackBarLong(String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),result.resultCode),null,null);
        }
    }

    @Override
    protected String getWorkType() {
        // The same code is also sent as WorkTypeId in the time calculation request.
        return "0008";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uoa_start_time:
                // With nothing picked yet, the dialog opens at the current time; the value is
                // passed to it in milliseconds under the key "time".
                if (this.params_start_time == 0) {
                    this.params_start_time = System.currentTimeMillis()/1000;
                }
                if(this.startTime == null){
                    this.startTime = new DialogTime();
                    this.startTime.setListener(new DialogTime.OkListener() {
                        @Override
                        public void ok() {
                            String time = startTime.getTime();
                            mBinding.uoaStartTime.setText(time);
                            startTime.dismiss();

                            // The pattern must match the text the dialog returns; if parsing
                            // fails, the time falls back to 0, so both the calculation and
                            // submission treat it as unset.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
                            try {
                                Date date = format.parse(time);
                                params_start_time = date.getTime() / 1000;
                                onTimeChanged();
                                chooseConfig();
                            } catch (ParseException e) {
                                params_start_time = 0;
                                e.printStackTrace();
                            }

                        }
                    });
                }
                // On later opens the existing arguments bundle is updated in place instead of a
                // new one being set.
                if (this.startTime.getArguments() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("time", this.params_start_time * 1000);
                    this.startTime.setArguments(bundle);
                } else {
                    this.startTime.getArguments().putLong("time", this.params_start_time * 1000);
                }
                this.startTime.show(getChildFragmentManager(), "show");
                break;
            case R.id.uoa_end_time:
                if (this.params_end_time == 0) {
                    // Same flow as the start time, but for the end label and the end dialog.
                    this.params_end_time = System.currentTimeMillis()/1000;
                }
                if(this.endTime == null){
                    this.endTime = new DialogTime();
                    this.endTime.setListener(new DialogTime.OkListener() {
                        @Override
                        public void ok() {
                            String time = endTime.getTime();
                            mBinding.uoaEndTime.setText(time);
                            endTime.dismiss();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINESE);
                            try {
                                Date date = format.parse(time);
                                params_end_time = date.getTime() / 1000;
                                onTimeChanged();
                                chooseConfig();
                            } catch (ParseException e) {
                                params_end_time = 0;
                                e.printStackTrace();
                            }

                        }
                    });
                }
                if (this.endTime.getArguments() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("time", this.params_end_time * 1000);
                    this.endTime.setArguments(bundle);
                } else {
                    this.endTime.getArguments().putLong("time", this.params_end_time * 1000);
                }
                this.endTime.show(getChildFragmentManager(), "show");
            default:
                break;
        }
    }

    @Override
    protected void setupApproveConfig(List<SignRoute> routes) {
        // base ends up as the last route without bounds; custom routes count, since their begin
        // and end stay at -1.
        SignRoute base = null;
        for (SignRoute route : routes) {
            double begin = -1;
            double end = -1;
            if (!route.isCustom()) {
                if (TextUtils.isEmpty(route.getStartCondition())) {
                    begin = -1;
                } else {
                    begin = Double.parseDouble(route.getStartCondition());
                }
                if (TextUtils.isEmpty(route.getEndCondition())) {
                    end = -1;
                } else {
                    end = Double.parseDouble(route.getEndCondition());
                }
            }
            // A route is enabled when it has no bounds (custom, or both conditions empty) or when
            // day lies inclusively within [begin, end]. With begin 1 and end 3, day 3 enables it.
            // When only the start bound is set, the end stays -1 and is treated as open, so with
            // begin 3 and day 5 the route is enabled.
            route.enable = (begin < 0 && end < 0) || (day >= begin && (end < 0 || day <= end));
            if(begin == -1 && end == -1){
                base = route;
            }
        }
        // The unbounded route acts as a fallback: if any other route is enabled, it is switched
        // off. For example, with route A unbounded, route B covering 1 to 3, and day 2, B stays
        // enabled and A is disabled.
        if(base != null){
            for (SignRoute route : routes) {
                if(route.enable && route != base){
                    base .enable = false;
                    break;
                }
            }
        }
    }

    /***
     * 根据类型生成默认内容
     */
    @Override
    protected String getWorkContent() {
        // Template for the body text: the department and name are filled in, and the matter and
        // remark lines are left blank.
        return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n", this.userInfo.getDepartmentName(), this.userInfo.getUserName());
    }

    /**
     * 时间更改后重新计算调休时间
     */
    private void onTimeChanged(){
        // Both times are needed; until then, nothing is reset or sent.
        if(params_end_time <= 0 || params_start_time <= 0){
            return;
        }
        // The shown length is zeroed while waiting, so an outdated result is not left on screen if
        // the request fails.
        hour = 0;
        day = 0;
        mBinding.tvTime.setText(String.format(Locale.CHINESE,"调休：%.1f天（%.1f小时）",day,hour));
        this.showPrompt(new PromptModel(null,0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userInfo.getUserCode());
        params.put("WorkTypeId", getWorkType());
        params.put("TimeStart", params_start_time);
        params.put("TimeEnd", params_end_time);
        this.doRequest(new RequestJob("OA_WorkWebService.ashx", this.createParams(OP_CALCULATE_TIME, params)));
    }

    private void getSurplus(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userInfo.getUserCode());
        // Only the first record of a single-entry page is requested; SurplusTime is read from its
        // Result object.
        params.put("PageIndex", 1);
        params.put("PageSize", 1);
        this.doRequest(new RequestJob("OA_WorkWebService.ashx", this.createParams("SearchOA_WorkSubDaysOff", params)));
    }
}
