/*
 * Base for the editor screens shown in ContentActivityNew. It rebuilds header and table entries
 * from the JSON string lists in its arguments, places the subclass's view in a shared layout, and
 * links submit and back to the subclass's checkParams and onSubmit. On an editable screen, both
 * the submit button and the dialog's save option run checkParams before onSubmit, and the back key
 * asks for confirmation instead of leaving. HTTP 200 replies go to a per-operation hook that
 * subclasses may override.
 */
package com.obnevio.erp.ui.work.approval;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.databinding.UiBaseFragmentBinding;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.base.AbsFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public abstract class LexBaseApprovalFragment extends AbsFragment implements BackHandlerHelper.FragmentBackHandler{

    protected boolean isEdited;

    protected ArrayList<ExtraEntity> mData = new ArrayList<>();
    protected ArrayList<ExtraEntity> mTableData = new ArrayList<>();

    private UiBaseFragmentBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The second call replaces the mode set by the first, so the window resizes for the
        // keyboard and keeps it hidden on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Bundle arguments = getArguments();
        ArrayList<String> arrayList = arguments.getStringArrayList(LexBaseApproval.KEY_DATA);
        // A missing or empty list leaves mData empty, and the table list below behaves the same
        // way.
        if (arrayList!=null&&!arrayList.isEmpty()){
            for (String it : arrayList) {
                mData.add(JSON.parseObject(it,ExtraEntity.class));
            }
        }
        ArrayList<String> tableDataStrings = arguments.getStringArrayList(LexBaseApproval.KEY_TABLE_DATA);
        if (tableDataStrings!=null&&!tableDataStrings.isEmpty()){
            for (String it : tableDataStrings) {
                mTableData.add(JSON.parseObject(it, ExtraEntity.class));
            }
        }

        // Defaults to true, so a caller that omits the flag gets an editable screen with the
        // submit button shown and an exit confirmation.
        isEdited = arguments.getBoolean(LexBaseApproval.KEY_IS_EDIT, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiBaseFragmentBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.approveLayout.addView(inflateView());
        mBinding.fabSubmit.setVisibility(isEdited ? View.VISIBLE : View.GONE);
        mBinding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkParams())
                    onSubmit();
            }
        });
    }

    protected abstract boolean checkParams();

    protected abstract View inflateView();

    protected abstract void onSubmit();

    protected void showConfirm() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setMessage("你确定要退出吗？");
        builder.setCancelable(false);
        builder.setPositiveButton("保存并退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checkParams())
                    onSubmit();
            }
        });
        builder.setNegativeButton("直接退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleBackAction();
            }
        });
        builder.show();
    }

    @Override
    public boolean onBackPressed() {
        // Child fragments get the back press first. If none handles it, an editable screen shows
        // the exit dialog and consumes the event, while a read-only one returns false so the host
        // handles it.
        boolean result = BackHandlerHelper.handleBackPress(this);
        if (!result) {
            if (isEdited) {
                //需要退出确认
                showConfirm();
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Empty hook that receives the operation type and the JSON result of each HTTP 200 reply.
     */
    protected void onRequestResult(String opType, JSONObject result) {

    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        if (requestResult.resultCode == HttpURLConnection.HTTP_OK) {
            String opType = getOpType(requestResult);
            JSONObject result = requestResult.response.result;
            onRequestResult(opType, result);
            return;
        }
        // Any other status shows a snackbar with the request-error text followed by the
        // exception's message in brackets.
        showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(com.obnevio.erp.R.string.requestError), requestResult.exception.getMessage()), null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mData.clear();
        mTableData.clear();
    }
}
