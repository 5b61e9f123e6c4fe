/*
 * A base bottom-sheet dialog that sends HTTP request jobs through the application's JobManager and
 * receives their RequestResult events on the main thread via EventBus. Subclasses build parameter
 * maps with createParams or createParams2, enqueue them with doRequest, and override
 * onRequestResult, using getOpType to tell which request a result answers. The dialog is
 * registered only between onStart and onStop, so results posted while it is stopped do not reach
 * it.
 */
package com.obnevio.erp.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obnevio.erp.App;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DialogBase extends BottomSheetDialogFragment {
    protected JobManager mJobManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity's Application must be App. The manager is looked up on each onCreate.
        mJobManager = ((App) getActivity().getApplication()).getJobManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Subclasses that override onStop must call super, or the dialog stays registered with
     * EventBus.
     */
    @CallSuper
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Every RequestResult posted on the default bus reaches every started DialogBase, so
     * subclasses must filter by op type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestResult(RequestResult requestResult) {
        Log.d("Req", "Handle request result");
        onRequestResult(requestResult);
    }

    protected final HashMap<String, Object> createParams(String opType, Map<String, Object> data) {
        return createParams(opType, new JSONObject(data));
    }

    /**
     * Builds {"params": JSONObject{"Data": data, "OpType": opType}, "OpType": opType}. The
     * top-level OpType lets getOpType read it without parsing.
     */
    protected final HashMap<String, Object> createParams(String opType, JSONObject data) {
        HashMap<String, Object> model = new HashMap<>();
        model.put("Data", data);
        model.put("OpType", opType);

        HashMap<String, Object> map = new HashMap<>(2);
        map.put("params", new JSONObject(model));
        map.put("OpType", opType);
        return map;
    }

    protected final HashMap<String, Object> createParams2(String opType, Map<String, Object> data) {
        return createParams2(opType, new JSONObject(data));
    }

    /**
     * Same nested "params" object as createParams but without the top-level OpType, so getOpType
     * has to fall back to reading it from inside "params".
     */
    protected final HashMap<String, Object> createParams2(String opType, JSONObject data) {
        HashMap<String, Object> model = new HashMap<>();
        model.put("Data", data);
        model.put("OpType", opType);

        HashMap<String, Object> map = new HashMap<>(2);
        map.put("params", new JSONObject(model));
        return map;
    }

    protected String getOpType(RequestResult result) {
        HashMap<String, Object> params = result.requestJob.getParams();
        String opType = (String) params.get("OpType");
        // An empty top-level op type covers maps built by createParams2, where the op type exists
        // only inside the nested "params" object.
        if(TextUtils.isEmpty(opType)){
            opType = new JSONObject(params).optJSONObject("params").optString("OpType");
        }
        return opType;
    }

    public void onRequestResult(RequestResult result) {

    }

    /**
     * The job is queued without blocking the caller; its result comes back later through
     * handleRequestResult.
     */
    public void doRequest(RequestJob job) {
        mJobManager.addJobInBackground(job);
    }

}
