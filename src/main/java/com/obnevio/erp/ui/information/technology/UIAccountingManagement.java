/*
 * Lets the user enter a payment amount for one record and submit it. The record id and the
 * outstanding amount come from the arguments; typing in the amount field runs change, which keeps
 * a money format, and the OK button runs debit, which checks the amount against the outstanding
 * one and sends the update. onRequestResult recognises the reply by its operation name and, on
 * success, closes the activity with RESULT_OK after a short delay.
 */
package com.obnevio.erp.ui.information.technology;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.obnevio.erp.databinding.UiAccountingManagementBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UIAccountingManagement extends AbsFragment {
    private UiAccountingManagementBinding binding;
    /**
     * Both come from the arguments; shortMoney is the amount still owed, kept as text and parsed
     * only on submit.
     */
    private String id, shortMoney;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
        shortMoney = getArguments().getString("money");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiAccountingManagementBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        binding.etShort.setText(String.format(Locale.CHINESE, "还需支付金额为：%s", shortMoney));

        binding.etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; when change calls setText, this listener fires again with
                // the corrected text.
                change(s.toString(), binding.etMoney);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debit();
            }
        });
    }

    private void debit() {
        String money = binding.etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showSnackBarShort("请填写正确金额", null, null);
            return;
        }
        // Parsed only after the empty check; with 10 still owed, 12.5 is refused while 10 itself
        // is accepted.
        double dMoney=Double.valueOf(money);
        if (dMoney>Double.valueOf(shortMoney)) {
            showSnackBarShort("不能大于应付金额", null, null);
            return;
        }

        showPrompt(new PromptModel("请等待", 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("PayAmount", dMoney);
        doRequest(new RequestJob("SalesWebService.ashx", createParams2("UpdateFx_DeliveryAccountingManage", params)));
    }

    @Override
    protected String getTitle() {
        return "扣款信息填写";
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onRequestResult(RequestResult result) {
        try {
            // The reply carries the original request, whose params hold OpType; that name tells
            // this update's reply apart from others.
            JSONObject obj = new JSONObject(result.requestJob.getParams());
            obj = obj.getJSONObject("params");
            String type = obj.getString("OpType");
            if ("UpdateFx_DeliveryAccountingManage".equals(type)) {
                hidePrompt();
                // On failure the prompt is already hidden and nothing else happens; a missing
                // IsSuccess throws JSONException into the catch.
                if (result.response.result.getBoolean("IsSuccess")){
                    showPromptLong(new PromptModel("操作成功", 2));
                    // The 500 ms delay leaves the success prompt visible; the null check covers a
                    // fragment detached before it runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            if (activity == null) return;
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }, 500);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the text in three checks, each seeing the result of the one before. Example: 12.345
     * has three digits after the dot, so it becomes 12.34 with the cursor at the end.
     */
    private void change(String newBalance, EditText view) {
        if (newBalance.contains(".")) {
            //固定两位小数
            if (newBalance.length() - 1 - newBalance.indexOf(".") > 2) {
                newBalance = newBalance.subSequence(0,
                        newBalance.indexOf(".") + 3).toString();
                view.setText(newBalance);
                view.setSelection(newBalance.length());
            }
        }

        // A lone dot becomes 0. with the cursor after it; the next check keeps it because its
        // second character is the dot.
        if (newBalance.equals(".")) {
            //第一位不能使小数点
            newBalance = "0" + newBalance;
            view.setText(newBalance);
            view.setSelection(2);
        }

        // A leading zero must be followed by a dot: typing 05 resets the field to 0 with the
        // cursor at 1, while 0.5 is kept.
        if (newBalance.startsWith("0")
                && newBalance.length() > 1) {
            if (!newBalance.substring(1, 2).equals(".")) {
                view.setText(newBalance.subSequence(0, 1));
                view.setSelection(1);
            }
        }
    }
}
