/*
 * Offers a pick-person button and a confirm button for a reset request on one staff member.
 * gotoUIContact opens the contact picker, and onActivityResult loads the chosen contact into user.
 * confirm then sends a ResetSys_UserClient request with that contact's id. onRequestResult either
 * shows success and closes the activity two seconds later, or shows a failure prompt so the user
 * can retry.
 */
package com.obnevio.erp.ui.information.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obnevio.erp.App;
import com.obnevio.erp.databinding.UiResetBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.HashMap;
import java.util.Locale;

public class UIReset extends AbsFragment {

    private UiResetBinding binding;

    /**
     * Chosen contact; null until a pick returns, and confirm refuses to send while it is null.
     */
    private UserContact user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiResetBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        binding.tvTitle1.setText("重置考勤设备");
        binding.btnChooseSb.setText("选人");
        binding.btnConfirm.setText("确认");
        // The field outlives the view, so a person picked before the view was recreated is shown
        // again instead of the placeholder.
        binding.tvName.setText(user == null ? "人员未选择" : user.getCName());
        binding.btnChooseSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoUIContact();
            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private static final String OP_RESET = "ResetSys_UserClient";

    private void confirm() {
        if(user == null){
            showSnackBarShort("人员未选择",null,null);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Only the contact's user id is sent; the server reply is handled under OP_RESET in
        // onRequestResult.
        map.put("userId", user.getUserId());
        doRequest(new RequestJob("SysWebService.ashx", createParams(OP_RESET, map)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String opType = getOpType(result);
        switch (opType){
            case OP_RESET:{
                // optBoolean yields false when Result is absent or not a boolean, so such replies
                // count as failure instead of throwing.
                if(result.response.result.optBoolean("Result")){
                    showPromptShort(new PromptModel("重置成功", 2));
                    // The finish is delayed on the shared handler so the success prompt can be
                    // read; the null check covers the fragment having been detached by then.
                    S_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            if (activity != null) activity.finish();
                        }
                    },2000);
                } else {
                    showPromptShort(new PromptModel("失败，请重试", 1));
                }
                break;
            }
            default:
                break;
        }
    }

    private void gotoUIContact() {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
        // Unlike the picker call in UIAwardTicket, this also passes EXTRA_JOB_LEVEL 1 to the
        // picker.
        bundle.putInt(UIContact.Companion.getEXTRA_JOB_LEVEL(), 1);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        // The picker's own request code is used so onActivityResult can match the reply to this
        // call.
        startActivityForResult(intent, UIContact.Companion.getEXTRA_REQUEST_CODE());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (UIContact.Companion.getEXTRA_REQUEST_CODE() == requestCode && Activity.RESULT_OK == resultCode) {
            long[] userIds = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
            // An empty selection leaves the earlier choice in place.
            if (userIds.length == 0) return;
            // The contact DAO is fetched lazily from the application's DAO session on first use;
            // the first picked id is then loaded from it.
            if(contactDao == null) contactDao = ((App)getActivity().getApplication()).getDaoSession().getUserContactDao();
            user = contactDao.load(userIds[0]);
            binding.tvName.setText(String.format(Locale.CHINESE,"指定员工：%s",user.getCName()));
        }
    }
}
