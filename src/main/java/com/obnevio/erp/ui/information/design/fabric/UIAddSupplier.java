/*
 * Fragment form that adds a supplier. A text watcher enables the add button while both the
 * supplier name and the phone are non-empty. A click sends an AddVendor request with the trimmed
 * values and the user code. onRequestResult hides the progress prompt, shows the outcome and, on
 * success, clears both fields so another supplier can be entered.
 */
package com.obnevio.erp.ui.information.design.fabric;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obnevio.erp.databinding.UiAddSupplierBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.HashMap;

import org.json.JSONException;

public class UIAddSupplier extends AbsFragment implements View.OnClickListener {

    private UiAddSupplierBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiAddSupplierBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.etSupplier.addTextChangedListener(mTextChangedListener);
        binding.etPhone.addTextChangedListener(mTextChangedListener);
        binding.btnAdd.setOnClickListener(this);
    }

    private TextWatcher mTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit of either field; lengths count spaces but the request trims them,
            // so a name of only spaces enables the button and is sent empty.
            boolean enable = binding.etSupplier.length() > 0 && binding.etPhone.length() > 0;
            binding.btnAdd.setEnabled(enable);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only btnAdd registers this listener, so every click here is a submit and no view-id check is
     * needed.
     */
    @Override
    public void onClick(View v) {
        // The prompt stays up until an AddVendor reply reaches onRequestResult.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> param = new HashMap<>();
        param.put("venderName", binding.etSupplier.getText().toString().trim());
        param.put("phoneCall", binding.etPhone.getText().toString().trim());
        param.put("UserCode", userInfo.getUserCode());
        param.put("SysPinPM", "QF");
        param.put("OpType", "AddVendor");
        doRequest(new RequestJob("PIPELINEWebService.ashx", param));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)) {
            case "AddVendor":
                hidePrompt();
                try {
                    // Success is decided by the JSON "result" flag alone; a JSONException only
                    // logs its stack trace.
                    if (result.response.result.getBoolean("result")) {
                        Toast.makeText(getContext(), "成功添加供应商", Toast.LENGTH_SHORT).show();
                        // Clearing the fields fires the watcher, which disables the add button
                        // again.
                        binding.etPhone.setText("");
                        binding.etSupplier.setText("");
                    } else {
                        Toast.makeText(getContext(), "添加失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
