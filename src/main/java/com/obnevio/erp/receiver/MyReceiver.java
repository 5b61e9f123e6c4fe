/*
 * Answers a broadcast by building GetBHJYDan request parameters for the current user's branch. It
 * queues a RequestBuHuoDan job on the app's job manager in the background, so the receiver returns
 * without running the request itself.
 */
package com.obnevio.erp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnevio.erp.App;
import com.obnevio.erp.job.http.RequestBuHuoDan;
import com.yx.common.vo.UserInfo;

import java.util.HashMap;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        App app = (App) context.getApplicationContext();
        context.getSharedPreferences("ERP_SHARED_PREFERENCES",Context.MODE_PRIVATE);
        UserInfo userInfo = UserInfo.Companion.current(context);
        HashMap<String,Object> params = new HashMap<>();
        params.put("OpType","GetBHJYDan");
        params.put("SysPinPM","QF");
        // The branch code comes from the user stored for this context, so a current user must
        // exist when the broadcast arrives.
        params.put("BranchCode",userInfo.getBranchCode());
        RequestBuHuoDan request =new RequestBuHuoDan("ReportWebService.ashx",params);
        app.getJobManager().addJobInBackground(request);
    }
}
