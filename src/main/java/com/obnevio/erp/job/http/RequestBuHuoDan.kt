/*
 * Handles one HTTP job whose response holds a list of rows with a barcode and a suggested restock
 * amount. On a 200 result, each row is read into a small value holder. A notification is posted
 * that opens a report screen, and the rows are saved as one text push message through the app's
 * DAO session. The result from the base class is returned unchanged, whether or not parsing
 * succeeded.
 */
package com.obnevio.erp.job.http

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.model.dao.DaoSession
import com.obnevio.erp.model.dao.PushMessageDao
import com.obnevio.erp.model.dao.entity.PushMessage
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.v2.utils.NavHelper
import com.yx.common.ui.DataTableFragment1D
import com.yx.common.ui.SimpleDataTableFragment
import okhttp3.Request
import org.json.JSONException
import java.util.Date

class RequestBuHuoDan(pathSegs: String, params: HashMap<String, Any>) :
    RequestJob(pathSegs, params) {

    override fun doRequest(request: Request): RequestResult? {
        var app: App = getApplicationContext() as App;
        var daoSession: DaoSession = app.getDaoSession();
        var pushMessageDao: PushMessageDao = daoSession.getPushMessageDao();

        // The base class performs the request; everything below only adds side effects and never
        // alters what is returned.
        val result = super.doRequest(request);
        // Non-200 results get no notification or stored message.
        if (result.resultCode == 200) {
            try {
                // Rows sit at result.result.rows; if any key along this path or inside a row is
                // missing, a JSONException is thrown and caught below, so no notification is
                // posted and no message is stored.
                val rows = result.response.result
                    .getJSONObject("result")
                    .getJSONArray("rows");
                val buhuodanList: MutableList<RequestBuHuoDan.BuHuoDan> =
                    ArrayList(rows.length());
                // An empty rows array still posts the notification and stores a message whose
                // content is "[]".
                for (i in 0 until rows.length()) {
                    val row = rows.getJSONObject(i);
                    val code = row.getString("条形码");
                    val count = row.getString("建议补货量");
                    buhuodanList.add(RequestBuHuoDan.BuHuoDan(code, count));
                }

                // The notification does not carry the parsed rows; the opened fragment loads its
                // own data from GetBHJYDan with an empty argument list.
                var intent: Intent = NavHelper.intentForFragmentCommon(app,
                    DataTableFragment1D::class.java,
                    "补货建议单",
                    SimpleDataTableFragment.makeArguments("ReportWebService.ashx",
                        "GetBHJYDan", emptyList()));
                // With a fixed request code and FLAG_UPDATE_CURRENT, each run reuses the same
                // PendingIntent and refreshes its extras.
                var mPendingIntent: PendingIntent =
                    PendingIntent.getActivity(app, 0x1, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // 创建一个通知
                var mNotifyBuilder: NotificationCompat.Builder =
                    NotificationCompat.Builder(app);
                mNotifyBuilder.setContentTitle("补货建议单")
                    .setContentText("补货建议单")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(16)
                    .setContentIntent(mPendingIntent)
                    .setAutoCancel(true);
                mNotifyBuilder.setDefaults(Notification.DEFAULT_SOUND);
                // 发送该通知
                var mNotificationManager: NotificationManager =
                    app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
                // The fixed id 1 makes each new notification replace the previous one rather than
                // stacking.
                mNotificationManager.notify(0x1, mNotifyBuilder.build());

                var message: PushMessage = PushMessage();
                // The list's toString joins each holder's own toString, so two rows become one
                // bracketed, comma-separated string.
                message.setContent(buhuodanList.toString());
                message.setCreateTime(Date());
                message.setTitle("补货建议单");
                pushMessageDao.insertOrReplace(message);
            } catch (e: JSONException) {
                Log.e(RequestBuHuoDan.TAG, e.toString());
            }
        }

        return result;
    }

    /**
     * Keeps both values as raw strings; only toString uses them, to build the stored message text.
     */
    private class BuHuoDan constructor(internal var code: String, internal var count: String) {
        public override fun toString(): String {
            return "条形码:'$code', 建议补货:'$count'"
        }
    }

    companion object {
        private var TAG: String = "RequestBuHuoDan";
    }
}
