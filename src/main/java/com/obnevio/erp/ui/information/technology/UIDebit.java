/*
 * Lets the user enter a deduction amount and reason for one record and submit them. The record id
 * comes from the arguments; typing in the amount field runs change, which keeps a money format,
 * and the OK button runs debit, which requires both fields and sends the update. onRequestResult
 * matches the reply by its operation name, hides the waiting prompt and, on success, closes the
 * activity with RESULT_OK after half a second.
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

import com.obnevio.erp.databinding.UiDebitBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UIDebit extends AbsFragment {
    private UiDebitBinding binding;
    private String id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a check, so the fragment must be created with arguments
        // holding id.
        id = getArguments().getString("id");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiDebitBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        binding.etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Corrections made by change go through setText, which triggers this listener once
                // more with the fixed text.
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
        String debitReason = binding.etReason.getText().toString().trim();
        String money = binding.etMoney.getText().toString().trim();
        // The amount is checked before the reason, so with both empty only the amount message
        // shows.
        if (TextUtils.isEmpty(money)) {
            showSnackBarShort("请填写正确金额", null, null);
            return;
        }
        if (TextUtils.isEmpty(debitReason)) {
            showSnackBarShort("请填写扣款原因", null, null);
            return;

        }

        // The prompt is hidden in onRequestResult once the reply to this request arrives.
        showPrompt(new PromptModel("请等待", 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("DebitReason", debitReason);
        params.put("Id", id);
        // The amount is sent as the trimmed text rather than as a parsed number.
        params.put("DebitAmount", money);
        doRequest(new RequestJob("SalesWebService.ashx", createParams2("UpdateFx_DeliveryCharge", params)));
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

    /**
     * Rewrites the amount text in three checks that each see the result of the one before.
     * Example: 3.999 is cut to 3.99 and the cursor moves to the end.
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

        // After a lone dot becomes 0., the next check sees the dot in second place and keeps it.
        if (newBalance.equals(".")) {
            //第一位不能使小数点
            newBalance = "0" + newBalance;
            view.setText(newBalance);
            view.setSelection(2);
        }

        // Example: 07 is reset to 0 with the cursor at 1, while 0.7 passes unchanged.
        if (newBalance.startsWith("0")
                && newBalance.length() > 1) {
            if (!newBalance.substring(1, 2).equals(".")) {
                view.setText(newBalance.subSequence(0, 1));
                view.setSelection(1);
            }
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        try {
            // OpType is read back from the request's own params to tell this update's reply apart
            // from others.
            JSONObject obj = new JSONObject(result.requestJob.getParams());
            obj = obj.getJSONObject("params");
            String type = obj.getString("OpType");
            if ("UpdateFx_DeliveryCharge".equals(type)) {
                hidePrompt();
                // getBoolean throws JSONException when IsSuccess is missing, which lands in the
                // catch after the prompt is hidden.
                if (result.response.result.getBoolean("IsSuccess")) {
                    showPromptLong(new PromptModel("操作成功", 2));
                    // Finishing waits 500 ms so the success prompt is seen; getActivity may be
                    // null by then if the fragment was detached.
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
}
