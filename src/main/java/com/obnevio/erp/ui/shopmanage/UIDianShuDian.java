/*
 * A form screen that sends an entered quantity and remark to the sales web service and reports
 * whether the save worked. Tapping the submit button calls save(), which checks the quantity,
 * shows a blocking prompt and sends the request with the current user's branch and user codes. The
 * base class hands each reply to onRequestResult, which passes only replies to this save request
 * on to parseSaveResult. parseSaveResult hides the prompt and shows a success prompt or a snackbar
 * with the failure detail. A menu action opens UIDianShuRecord inside ContentActivity.
 */
package com.obnevio.erp.ui.shopmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiDianShuDanBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UIDianShuDian extends AbsFragment {

    /**
     * Set in onCreateView, so onViewCreated and save() may only run once the view exists.
     */
    private UiDianShuDanBinding binding;

    @Override
    protected String getTitle() {
        return getString(R.string.titleDianShuDian);
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    public void onRequestResult(RequestResult r) {
        // Replies to every request this fragment sends arrive here, so both the path and the
        // OpType are checked before a reply is treated as a save result.
        String path = r.requestJob.getPathSegs();
        String opType = ((String) r.requestJob.getParams().get("OpType"));
        if (path.equals("SalesWebService.ashx") && opType.equals("App_SaveDianShuDan")) {
            parseSaveResult(r);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiDianShuDanBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item id is the actionRecord integer resource, and onOptionsItemSelected compares
        // against that same value.
        MenuItem item = menu.add(0, R.integer.actionRecord, 0, R.string.actionRecord);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.integer.actionRecord) {
            showDianShuRecord();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showDianShuRecord() {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        // The record screen is named by its class name under this extra key, not by a class
        // reference.
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDianShuRecord.class.getName());
        startActivity(intent);
    }

    /**
     * Reads the form, sends one save request and returns at once; the result comes back later
     * through onRequestResult.
     */
    final void save() {
        /**
         * 网络请求接口：App_SaveDianShuDan
         * 参数：String OpType：请求类型
         * 参数：String SysPinPM：企业编码
         * 参数：String Creator：当前用户编码
         * 参数：String BranchId：注册点ID
         * 参数：int Quantity：数量
         * 参数：String Remark：备注
         */
        String strCount = binding.editCount.getText().toString();
        // An empty quantity returns silently: no request is sent and no message is shown.
        if(TextUtils.isEmpty(strCount)){
             return;
        }
        int count;
        try {
            // Text that is not a number, or is outside int range (e.g. "3000000000"), also returns
            // silently.
            count = Integer.parseInt(strCount);
        } catch (NumberFormatException e) {
            return;
        }
        // The prompt is shown only once the input is valid, and parseSaveResult hides it on every
        // outcome.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "App_SaveDianShuDan");
        params.put("SysPinPM", "QF");
        params.put("BranchId", userInfo.getBranchCode());
        params.put("Creator", userInfo.getUserCode());
        // Quantity goes in as an Integer, not as the raw text.
        params.put("Quantity", count);
        params.put("Remark", binding.editComment.getText().toString());
        RequestJob job = new RequestJob("SalesWebService.ashx", params);
        doRequest(job);
    }

    final void parseSaveResult(RequestResult r) {
        hidePrompt();
        // There are three outcomes: HTTP 200 with a JSON body, RESULT_ERROR carrying an exception,
        // or any other status code.
        if (r.resultCode == HttpURLConnection.HTTP_OK) { // 请求成功
            try {
                JSONObject result = r.response.result;
                // A missing "result" key throws JSONException, which the catch below shows as a
                // save failure.
                String strresult = result.getString("result");
                // Only the exact string "True" counts as success; any other value, e.g. "False" or
                // "true", is shown in brackets after the failure text.
                if ("True".equals(strresult)) {
                    // 保存成功
                    showPromptShort(new PromptModel(getString(R.string.saveSuccess), 2));
                } else {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.saveFail), strresult), null, null);
                }

            } catch (JSONException e) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.saveFail), e.getMessage()), null, null);
            }
        } else if (r.resultCode == RequestResult.RESULT_ERROR) {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), r.exception.getMessage()), null, null);
        } else {
            // For example, a 500 status shows the request-error text followed by "[500]".
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), r.resultCode), null, null);
        }
    }
}
