/*
 * Dialog that changes the current user's password. Submit checks the three fields in order and
 * stops at the first error; doChange then shows a prompt and queues a ChangePassword request on
 * the app's job manager. The reply arrives over EventBus on the main thread while the dialog is
 * started, and handleRequestResult filters it by service path and OpType. On success it stores the
 * new password in UserInfo and shared preferences, then dismisses the dialog and notifies the
 * listener; the dialog field holds the single prompt currently shown.
 */
package com.obnevio.erp.ui.me;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiPasswordBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.utils.CommonUtil;
import com.yx.common.vo.UserInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UIPassword extends DialogFragment {
    private static final String TAG = "UIPassword";
    /**
     * Main-looper handler that runs the delayed hide and dismiss steps after a result prompt.
     */
    private static final Handler S_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Captured once when the fragment is constructed; the success path updates this same object.
     */
    private UserInfo userInfo = UserInfo.Companion.current(App.getInstance());

    /**
     * Optional; it is called only after a successful change, once the dialog is dismissed.
     */
    private OnClickListener listener;
    Dialog dialog;

    private UiPasswordBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiPasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            Log.d(TAG, "Layout params is null");
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Sets the width to three quarters of the screen, e.g. 1080 px wide gives 810 px; the
        // height stays as inflated or WRAP_CONTENT.
        params.width = (int) (metrics.widthPixels * 0.75);
        binding.getRoot().setLayoutParams(params);
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doChangePassword();

            }
        });
        // Each watcher receives the wrapper layout that shows that field's error.
        binding.editOldPass.addTextChangedListener(new SimpleTextWatcher(binding.pOldEditPass));
        binding.editNewPass.addTextChangedListener(new SimpleTextWatcher(binding.pNewEditPass));
        binding.editNewPass2.addTextChangedListener(new SimpleTextWatcher(binding.pNewEditPass2));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means a reply that arrives while the dialog
        // is stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Checks run in order: old password present, new password present and at least 6 characters,
     * confirmation present and equal. Each failure sets the error on that field's layout and moves
     * focus there.
     */
    private void doChangePassword() {
        String oldPass = binding.editOldPass.getText().toString();
        if (TextUtils.isEmpty(oldPass)) {
            binding.pOldEditPass.setError(getString(R.string.errorOldPassEmpty));
            binding.editOldPass.requestFocus();
            return;
        }
        String newPass = binding.editNewPass.getText().toString();
        if (TextUtils.isEmpty(newPass)) {
            binding.pNewEditPass.setError(getString(R.string.errorInputNewPass));
            binding.editNewPass.requestFocus();
            return;
        }
        if (newPass.length() < 6) {
            binding.pNewEditPass.setError("密码不能少于六位");
            binding.editNewPass.requestFocus();
            return;
        }
        String newPass2 = binding.editNewPass2.getText().toString();
        if (TextUtils.isEmpty(newPass2)) {
            binding.pNewEditPass2.setError(getString(R.string.errorInputNewPass));
            binding.editNewPass2.requestFocus();
            return;
        }
        if (!newPass.equals(newPass2)) {
            binding.pNewEditPass2.setError(getString(R.string.errorNewPasswordNotEqual));
            binding.editNewPass2.requestFocus();
            return;
        }
        doChange(oldPass, newPass);
    }

    private void doChange(String oldPass, String newPass) {
        // This prompt stays up until showPrompt replaces it with the result.
        showPrompt(new PromptModel(null, 0));
        App application = (App) getActivity().getApplication();
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "ChangePassword");
        params.put("SysPinPM", "QF");
        params.put("UserCode", userInfo.getUserCode());
        params.put("OldPassword", oldPass);
        params.put("NewPassword", newPass);
        // The request runs in the background; its result comes back through handleRequestResult.
        application.getJobManager().addJobInBackground(new RequestJob("LogOnService.ashx", params));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestResult(RequestResult result) {
        // Every request result on the bus reaches this method, so replies other than
        // LogOnService.ashx ChangePassword are ignored.
        String pathSegs = result.requestJob.getPathSegs();
        String opType = (String) result.requestJob.getParams().get("OpType");
        if (pathSegs.equals("LogOnService.ashx") && opType.equals("ChangePassword")) {
            // A non-200 code shows an error, then after 1.5 s hides it and dismisses the dialog
            // without calling the listener.
            if (result.resultCode == 200) {
                JSONObject ro = result.response.result;
                try {
                    // The server reports failure as the string False; its message is shown for 2 s
                    // and the dialog stays open so the user can retry.
                    if(ro.getString("isSuccess").equals("False")) {
                        showPrompt(new PromptModel(ro.getString("message"), 1));
                        S_HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hidePrompt();
                            }
                        }, 2000);

                    }else {
                        // The new password is read back from the sent request params, so the saved
                        // value matches what the server accepted.
                        userInfo.setPasswd((String) result.requestJob.getParams().get("NewPassword"));
                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("ERP_SHARED_PREFERENCES", 0);
                        userInfo.saveToSharedPreferences(sharedPreferences);
                        showPrompt(new PromptModel(getString(R.string.changePasswordOk), 2));
                        S_HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hidePrompt();
                                // dismissAllowingStateLoss is used because this runs 1.5 s later,
                                // when the fragment's state may already be saved.
                                UIPassword.this.dismissAllowingStateLoss();
                                if(listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        }, 1500);
                    }
                } catch (JSONException e) {
                    // On unreadable JSON the error prompt is left showing, with no timed hide.
                    Log.e(TAG, e.toString());
                    showPrompt(new PromptModel(getString(R.string.requestError), 1));
                }
            } else {
                showPrompt(new PromptModel(getString(R.string.requestError), 1));
                S_HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hidePrompt();
                        UIPassword.this.dismissAllowingStateLoss();
                    }
                }, 1500);
            }
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses any earlier prompt first so only one is on screen, then returns the new one.
     */
    public Dialog showPrompt(PromptModel promptModel) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = CommonUtil.INSTANCE.showPrompt(getContext(), promptModel);
        return dialog;
    }

    public void hidePrompt() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnClickListener {
        void onSuccess();
    }
}
