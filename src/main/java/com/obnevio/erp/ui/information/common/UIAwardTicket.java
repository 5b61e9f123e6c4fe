/*
 * Builds a reward-or-penalty form: the user picks reward or penalty in a radio group, chooses one
 * staff member through the contact picker, then enters an amount and a reason. The toolbar check
 * item calls submitApplication, which validates those inputs in order and sends an
 * AddOA_DeliveryScrap request. onRequestResult handles the reply: it shows a prompt, pushes a
 * notice to the chosen staff member and closes the activity. The listeners fill the kind and staff
 * fields, and the submit step reads them.
 */
package com.obnevio.erp.ui.information.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiAwardTicketBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.text.BaseTextWatcher;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.utils.PushHelper;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 奖罚单
 */
public class UIAwardTicket extends AbsFragment {

    /**
     * View binding set in onCreateView; every other method reaches the form widgets through it, so
     * none of them may run before the view exists.
     */
    private UiAwardTicketBinding binding;

    /**
     * Kind of ticket sent as DebitType: 0 means nothing chosen and blocks submission, 1 is set by
     * the reward button and 2 by the penalty button.
     */
    private int debitType = 0;

    //奖惩的员工
    private UserContact mStaff;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiAwardTicketBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Attaches the project's amount watcher to the money field, whose text submitApplication
        // later parses.
        binding.etMoney.addTextChangedListener(new BaseTextWatcher(binding.etMoney));
        binding.tvStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens UIContact inside ContentActivity in choose mode; the pick comes back to
                // onActivityResult under request code 1234, which must match the check there.
                Intent intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                startActivityForResult(intent, 1234);
            }
        });
        binding.rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is read back from the group; any id other than the two buttons leaves
                // debitType unchanged.
                int id = group.getCheckedRadioButtonId();
                if(id == R.id.rb_reward){
                    debitType = 1;
                } else if(id == R.id.rb_punish){
                    debitType = 2;
                }
            }
        });
        // Checking the reward button here fires the listener above, so a fresh form starts with
        // debitType 1 rather than 0.
        binding.rbReward.setChecked(true);
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "奖罚单";
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // The operation name is read from the params of the job that produced this result, so each
        // reply is routed by the request it answers.
        String opType = (String) result.requestJob.getParams().get("OpType");
        try {
            switch (opType) {
                case "AddOA_DeliveryScrap":
                    // IsSuccess decides the outcome; on success the activity closes 500 ms later
                    // so the prompt stays visible, while the push notice below goes out at once
                    // with the returned Result value.
                    if (result.response.result.getBoolean("IsSuccess")) {
                        showPromptShort(new PromptModel("成功", 2));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        }, 500);
                        sendMessage(result.response.result.getString("Result"));
                    } else {
                        showPromptShort(new PromptModel("操作错误", 1));
                    }
                    break;
                // Replies for any other operation just dismiss the loading prompt shown by
                // submitApplication.
                default:
                    hidePrompt();
                    break;
            }
        } catch (JSONException e) {
            hidePrompt();
            e.printStackTrace();
            showPromptShort(new PromptModel("系统错误", 1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns are handled, so a cancelled pick keeps the earlier staff choice.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1234) {
                // Only the first picked id is used; the contact is resolved through getContact and
                // its name shown, which also satisfies the staff check in submitApplication.
                long id = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID())[0];
                mStaff = getContact(id);
                binding.tvStaff.setText(mStaff.getCName());
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the soft keyboard each time the visibility hint changes, provided the window's
        // decor view already exists.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Item id 2 is the check item added in onCreateOptionsMenu.
            case 2:
                submitApplication();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //提交申请
    private void submitApplication() {

        // Checks run in order: kind, then staff, then amount; the first failure shows a snackbar
        // and nothing is sent.
        if(debitType == 0){
            showSnackBarShort("请选择奖励或者惩罚",null,null);
            return;
        }

        if(mStaff == null){
            showSnackBarShort("请选择被奖励/惩罚的员工",null,null);
            return;
        }

        Number money = null;
        try {
            // NumberFormat parsing reads the longest valid prefix and does not round to the
            // pattern, so "12.345" gives 12.345 and "12abc" gives 12; only text with no leading
            // number, such as an empty field, throws and is rejected.
            money = new DecimalFormat("#.##").parse(binding.etMoney.getText().toString().trim());
        } catch (ParseException e) {
            e.printStackTrace();
            showSnackBarShort("请填写正确金额",null,null);
            return;
        }

        String reason = binding.etDescription.getText().toString().trim();

        // The loading prompt stays up until onRequestResult replaces or hides it.
        showPrompt(new PromptModel("", 0));
        HashMap<String, Object> map = new HashMap<>();
        map.put("DebitType",debitType);
        map.put("UserCode",mStaff.getUserId());
        map.put("CreateMan", userInfo.getUserCode());
        // The amount is sent under DebitStaff as a double, next to the staff member under UserCode
        // and the signed-in user under CreateMan.
        map.put("DebitStaff",money.doubleValue());
        map.put("DebitReason",reason);
        map.put("RPType",1);
        map.put("DataType",4);

        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("AddOA_DeliveryScrap", map)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, 2, 0, "OK")
                .setIcon(R.drawable.ic_check_gold_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    /**
     * 推送一条奖罚消息给被奖惩的员工.
     */
    private void sendMessage(String systemId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("systemType", 401);
        //用返回的ID作为任务id。
        map.put("systemId", systemId);

        // One message, addressed only to mStaff and carrying the map as its payload, is handed to
        // PushHelper with the fragment's job manager; it relies on mStaff still holding the staff
        // chosen before submission.
        List<PushHelper.PushMessage> messageList = new ArrayList<>();
        PushHelper.PushMessage message = new PushHelper.PushMessage("00000", "你有新的奖罚信息", Collections.singletonList(mStaff), map);
        messageList.add(message);
        PushHelper.pushMessage(mJobManager, messageList);
    }

}
