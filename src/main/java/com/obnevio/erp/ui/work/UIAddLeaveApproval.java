/*
 * Leave-request form placed above the base approval form's content. On start it loads leave types
 * from OAWebService.ashx into a spinner and asks OA_WorkWebService.ashx to compute leave days for
 * the chosen start and end times, which are kept as epoch seconds. Every time change clears the
 * day count and requests it again; the reply sets day, re-evaluates which approval routes apply
 * and pre-fills the duration field if it is empty. On submission checkParams validates the
 * duration and fillCustFiled copies type, times, duration and applicant into the Approve record.
 * The applicant defaults to the current user and can be replaced through a contact chooser.
 */
package com.obnevio.erp.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiAddLeaveApprovalBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIAddLeaveApproval extends UIAddApproveBase implements View.OnClickListener {
    /**
     * Created in onViewCreated; onStart, the picker dialogs and the network callbacks all write
     * through it, so they rely on the view having been built.
     */
    private UiAddLeaveApprovalBinding binding;
    /**
     * Start and end of the leave in epoch seconds, not milliseconds; each is multiplied by 1000
     * before formatting or being handed to DialogTime, and set to 0 if a picked time cannot be
     * parsed.
     */
    private long params_start_time = 0;
    private long params_end_time = 0;
    /**
     * Parallel lists filled by parseType: the id at index i belongs to the name at index i, and
     * the spinner shows typeNameArr through typeAdapter.
     */
    private List<String> typeIdArr, typeNameArr;
    private ArrayAdapter typeAdapter;
    private String params_type, params_type_name; //请假类型
    private DialogTime startTime, endTime;
    /**
     * Leave days returned by the server; onTimeChanged resets it to 0, and onStart requests it
     * again while it is 0 or less.
     */
    private double day = 0;
    private static final int REQUEST_CHOOSE_USER = 10101;
    /**
     * Contact picked as applicant; null means the current user is the applicant.
     */
    private UserContact selected;

    private static final String OP_CALCULATE_TIME = "CalculateTime";

    /**
     * Copies form state into the Approve record: attr2 type id, attr3 and attr4 start and end
     * seconds as text, attr7 type name, attr5 the duration field formatted to one decimal (2
     * becomes "2.0"), attr8 the applicant's user id. Parsing editDay throws NumberFormatException
     * on non-numeric text, which is input checkParams rejects.
     */
    @Override
    protected void fillCustFiled(Approve approve) {
        approve.setAttr2(params_type);
        approve.setAttr3(String.valueOf(params_start_time));
        approve.setAttr4(String.valueOf(params_end_time));
        approve.setAttr7(params_type_name);
        //请假时长
        double d = Double.parseDouble(binding.editDay.getText().toString().trim());
        approve.setAttr5(String.format(Locale.CHINESE, "%.1f", d));
        if (null != selected)
            approve.setAttr8(selected.getUserId());
        else
            approve.setAttr8(userInfo.getUserCode());
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeIdArr = new ArrayList<String>();
        typeNameArr = new ArrayList<String>();
        // The adapter holds typeNameArr itself, so parseType refreshes the spinner by refilling
        // that list and calling notifyDataSetChanged.
        typeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, typeNameArr);
        //设置默认时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 09:00", Locale.CHINESE);
        long currentTime = System.currentTimeMillis();
        // The pattern has 09:00 as literal text, so formatting gives today's date at 09:00; the
        // end uses the same time one day (86,400,000 ms) later. Both results are divided by 1000
        // to get seconds.
        long start = DialogTime.getTimeLong(sdf.format(currentTime)) / 1000;
        long end = DialogTime.getTimeLong(sdf.format(currentTime + (24 * 60 * 60 * 1000))) / 1000;
        params_start_time = start;
        params_end_time = end;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Types are fetched only while the list is empty, so coming back to the screen does not
        // reload them.
        if (typeIdArr.size() == 0) {
            getBussesType();
        }
        // Recomputes the day count whenever none has been received yet, including when a failed
        // request left it at 0.
        if (day <= 0) {
            onTimeChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = view.findViewById(com.zendetix.im.R.id.container);
        // The form is inflated into the base layout's container and added at index 0 further down,
        // so it sits above the base form's own views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ui_add_leave_approval, container, false);

        binding.tvDepartment.setText(String.valueOf("部门：" + userInfo.getDepartmentName()));
        binding.tvWeituoren.setText(String.valueOf("姓名：" + userInfo.getUserName()));
        binding.tvWeituoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectApproveUser();
            }
        });
        // These labels show the 09:00 defaults from onCreate, but the start is then reset to the
        // current time and the end to start plus 86,400 seconds (one day), and both buttons are
        // relabelled with those values.
        binding.btnStartTime.setText(DialogTime.getTimeString(params_start_time * 1000));
        binding.btnEndTime.setText(DialogTime.getTimeString(params_end_time * 1000));
        binding.spType.setAdapter(typeAdapter);
        binding.spType.setOnItemSelectedListener(spListener);
        binding.btnStartTime.setOnClickListener(this);
        binding.btnEndTime.setOnClickListener(this);
        //设置默认时间为当前时间
        params_start_time = new Date().getTime() / 1000;
        params_end_time = params_start_time + (24 * 60 * 60);
        //将焦点移开
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().setFocusable(true);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        //设置时间
        binding.btnStartTime.setText(df.format(new Date(params_start_time * 1000)));
        binding.btnEndTime.setText(df.format(new Date(params_end_time * 1000)));
        binding.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeChanged();
            }
        });
        container.addView(binding.getRoot(), 0);
    }

    /**
     * 选择审批人
     */
    private void selectApproveUser() {
        // Opens UIContact inside ContentActivity in choose mode; the picked ids come back in
        // onActivityResult under REQUEST_CHOOSE_USER.
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivityForResult(intent, REQUEST_CHOOSE_USER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped here and never reach the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_USER: {
                    // Only the first returned id is used; getContact resolves it to the stored
                    // contact.
                    long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    selected = getContact(ids[0]);
                    // Picking oneself keeps selected set but leaves the labels as they are, since
                    // they already show the current user.
                    if (selected.getUserId().equals(userInfo.getUserCode())) {
                        return;
                    }
                    binding.tvDepartment.setText(String.valueOf("部门：" + selected.getDepartmentName()));
                    binding.tvWeituoren.setText(String.valueOf("姓名：" + selected.getCName()));
                    break;
                }
                default: {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Dispatches on the OpType value stored in the originating job's params; both cases here
        // hide the prompt opened when the request was sent, and any other operation goes to the
        // base class.
        String op = (String) result.requestJob.getParams().get("OpType");
        switch (op) {
            case "GetBussesType": {
                hidePrompt();
                parseType(result.response.result);
                break;
            }
            case OP_CALCULATE_TIME: {
                hidePrompt();
                parseTime(result);
                break;
            }
            default: {
                super.onRequestResult(result);
                break;
            }
        }
    }

    private void parseTime(RequestResult result) {
        try {
            // A non-200 HTTP status shows the code and leaves day at 0, so onStart will request it
            // again.
            if (result.resultCode != HttpURLConnection.HTTP_OK) {
                //获取时间失败
                showPromptLong(new PromptModel(String.format(Locale.CHINESE, "获取请假时间失败，请重试[%d]", result.resultCode), 1));
                return;
            }
            if (result.response.result.getBoolean("IsSuccess")) {
                JSONObject jsonObject = result.response.result.getJSONObject("Result");
                // A new day count changes which routes match, so routes are re-evaluated with
                // setupApproveConfig before chooseConfig runs.
                day = jsonObject.getDouble("Days");
                setupApproveConfig(routes);
                chooseConfig();
                binding.tvTime.setText(String.format(Locale.CHINESE, "请假：%.1f天", day));
                String str_day = binding.editDay.getText().toString().trim();
                // The duration field is filled only when empty, so a value the user typed survives
                // a recalculation.
                if (TextUtils.isEmpty(str_day))
                    binding.editDay.setText(String.format(Locale.CHINESE, "%.1f", day));
            } else {
                String text = result.response.result.getString("Message");
                showPromptLong(new PromptModel(String.format(Locale.CHINESE, "获取请假时间失败，请重试[%s]", text), 1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getBussesType() {
        // The prompt stays until onRequestResult hides it for the GetBussesType reply.
        showPrompt(new PromptModel("正在获取", 0));
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("OpType", "GetBussesType");
        params.put("SysPinPM", "QF");
        params.put("TypeId", "0001");
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    private void parseType(JSONObject result) {
        try {
            // On success both lists are cleared and rebuilt together so their indices stay paired;
            // on failure the server message is shown with a snackbar action that retries the
            // request.
            if (result.getBoolean("IsSuccess")) {
                typeNameArr.clear();
                typeIdArr.clear();
                JSONArray jsonArray = result.getJSONArray("Result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    typeIdArr.add(jsonArray.getJSONObject(i).getString("TypeId"));
                    typeNameArr.add(jsonArray.getJSONObject(i).getString("TypeName"));
                }
                typeAdapter.notifyDataSetChanged();
            } else {
                String message = result.getString("Message");
                showSnackBarLong(message, "点我重新获取", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getBussesType();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private AdapterView.OnItemSelectedListener spListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Index i picks from both parallel lists; until a selection fires, params_type and
            // params_type_name stay null.
            params_type = typeIdArr.get(i);
            params_type_name = typeNameArr.get(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStartTime: {
                // Each picker is created once and keeps its listener; its "time" argument is
                // rewritten in milliseconds before every show so the dialog opens at the current
                // value.
                if (startTime == null) {
                    startTime = new DialogTime();
                    startTime.setListener(new DialogTime.OkListener() {
                        @Override
                        public void ok() {
                            String str = startTime.getTime();
                            binding.btnStartTime.setText(str);
                            startTime.dismiss();
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                                // The picked text is parsed with the same pattern used for the
                                // labels; on failure the time becomes 0 while the label keeps the
                                // picked text.
                                Date date = sdf.parse(str);
                                params_start_time = (date.getTime() / 1000);
                                // Changing the start time recalculates days and also calls
                                // chooseConfig directly; the end picker only recalculates.
                                onTimeChanged();
                                chooseConfig();
                            } catch (ParseException e) {
                                params_start_time = 0;
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (startTime.getArguments() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("time", params_start_time * 1000);
                    startTime.setArguments(bundle);
                } else {
                    startTime.getArguments().putLong("time", params_start_time * 1000);
                }
                startTime.show(getChildFragmentManager(), "show");
                break;
            }
            case R.id.btnEndTime: {
                if (endTime == null) {
                    endTime = new DialogTime();
                    endTime.setListener(new DialogTime.OkListener() {
                        @Override
                        public void ok() {
                            String str = endTime.getTime();
                            binding.btnEndTime.setText(str);
                            endTime.dismiss();
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                                Date date = sdf.parse(str);
                                params_end_time = (date.getTime() / 1000);
                                onTimeChanged();
                            } catch (ParseException e) {
                                params_end_time = 0;
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (endTime.getArguments() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("time", params_end_time * 1000);
                    endTime.setArguments(bundle);
                } else {
                    endTime.getArguments().putLong("time", params_end_time * 1000);
                }
                endTime.show(getChildFragmentManager(), "show");
                break;
            }
        }
    }

    @Override
    protected boolean checkParams() {
        // Rejects an empty, non-numeric or non-positive duration. The test !(d > 0) also catches
        // NaN: the text "NaN" parses without error but fails it, as does "0".
        String str_day = binding.editDay.getText().toString().trim();
        if (TextUtils.isEmpty(str_day)) {
            showSnackBarShort("请输入正确的请假时长！", null, null);
            binding.editDay.requestFocus();
            return false;
        }
        try {
            double d = Double.parseDouble(str_day);
            if (!(d > 0)) {
                showSnackBarShort("请假时长不允许，请重试", null, null);
                return false;
            }
        } catch (NumberFormatException e) {
            showSnackBarShort("请输入正确的请假时长！", null, null);
            return false;
        }
        return true;
    }

    /**
     * 配置审批路由
     */
    @Override
    protected void setupApproveConfig(List<SignRoute> routes) {
        // Enables routes by the day count. Start and end conditions become numbers, with -1
        // meaning unbounded when empty; custom routes are unbounded at both ends. A route is
        // enabled when both ends are unbounded or day lies within [start, end], an unbounded end
        // accepting any day at or above start. With day 3: start "1", end "5" is enabled; start
        // "5" is not; empty start with end "2" is not, since 3 > 2. A non-numeric condition throws
        // NumberFormatException.
        SignRoute defaultRoute = null;
        for (SignRoute route : routes) {
            double start_value, end_value;
            if (!route.isCustom()) {
                if (TextUtils.isEmpty(route.getStartCondition())) {
                    start_value = -1;
                } else {
                    start_value = Double.parseDouble(route.getStartCondition());
                }
                if (TextUtils.isEmpty(route.getEndCondition())) {
                    end_value = -1;
                } else {
                    end_value = Double.parseDouble(route.getEndCondition());
                }
            } else {
                start_value = -1;
                end_value = -1;
            }
            route.enable = ((start_value < 0 && end_value < 0) ||
                    (day >= start_value && (end_value < 0 || day <= end_value)));
            // The last fully unbounded route is kept as the fallback; it is switched off below
            // whenever any other route is enabled, so it applies only when nothing else matches.
            if (start_value == -1 && end_value == -1) {
                defaultRoute = route;
            }
        }
        //设置默认审批
        if (null != defaultRoute) {
            for (SignRoute it : routes) {
                if (it.enable && it != defaultRoute) {
                    defaultRoute.enable = false;
                    break;
                }
            }
        }
    }

    private void onTimeChanged() {
        // The day count and label are cleared before the request, so a failed reply leaves 0 shown
        // and lets onStart retry.
        day = 0;
        //更新显示
        binding.tvTime.setText(String.format(Locale.CHINESE, "请假：%.1f天", day));
        //获取请假时间
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userInfo.getUserCode());
        // Sends the user, work type "0001" and both times in seconds; the reply is handled by
        // parseTime through onRequestResult.
        params.put("WorkTypeId", getWorkType());
        params.put("TimeStart", params_start_time);
        params.put("TimeEnd", params_end_time);
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams(OP_CALCULATE_TIME, params)));
    }

    @Override
    protected String getWorkContent() {
        return "";
    }

    @Override
    protected String getTitle() {
        return "请假申请";
    }

    @Override
    protected String getWorkType() {
        // Same code as the TypeId sent when fetching leave types.
        return "0001";
    }
}
