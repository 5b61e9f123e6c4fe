/*
 * Answers any broadcast by posting a fixed notification whose tap opens ContentActivity hosting
 * the UIDianShuDian fragment. It then stores the same title and text, with the current time, as a
 * PushMessage through the app's DAO session so the message appears in the local history too.
 */
package com.obnevio.erp.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.model.dao.PushMessageDao;
import com.obnevio.erp.model.dao.entity.PushMessage;
import com.obnevio.erp.ui.shopmanage.UIDianShuDian;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.Date;

public class FourRecevier extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        App app = (App) context.getApplicationContext();
        PushMessageDao pushMessageDao=app.getDaoSession().getPushMessageDao();
        NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent contentIntent = new Intent(context, ContentActivity.class);
        contentIntent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDianShuDian.class.getName());
        // Request code 1 with FLAG_UPDATE_CURRENT makes repeated broadcasts reuse one
        // PendingIntent and refresh its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("查看")
                .setContentText("点数时间到请点数")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.FLAG_AUTO_CANCEL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // This replaces the defaults set in the chain above, so sound is the only default left;
        // the notification still dismisses on tap through setAutoCancel(true).
        builder.setDefaults(Notification.DEFAULT_SOUND);
            // The fixed id 2 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(2,builder.build());
        PushMessage message=new PushMessage();
        message.setContent("点数时间到请点数");
        message.setCreateTime(new Date());
        message.setTitle("查看");
        pushMessageDao.insertOrReplace(message);
    }
}
