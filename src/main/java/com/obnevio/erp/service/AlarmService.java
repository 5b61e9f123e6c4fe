/*
 * Schedules two daily in-app broadcasts, one at 11:00 and one at 16:00 device local time, each
 * time the service is started. For each slot it builds today's target time from Calendar, parses
 * it into epoch milliseconds and registers a repeating RTC_WAKEUP alarm with a one-day interval.
 * When today's slot has already passed, the first alarm is set for tomorrow.
 */
package com.obnevio.erp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AlarmService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //启动AlarmManager
        initStickEleven();
        initStickFour();

        // START_STICKY makes the system restart the service after it is killed, which runs
        // onStartCommand again; an equal PendingIntent replaces its earlier alarm rather than
        // adding a second one.
        return Service.START_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }



    private void initStickFour() {
        //定时器

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        PendingIntent pendingIntent = null;

        Intent intent = new Intent("com.yxspmanage.receiver.FourRecevier");  //设置您自定义的BroadCastReceive
        // Limiting the broadcast to this package means only receivers in this app can get it.
        intent.setPackage(getPackageName());


        // Both alarms use request code 1 but stay separate because their actions differ;
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent instead of creating another.
        pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

        int year = calendar.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, so one is added to match the MM field of the pattern.
        int month = calendar.get(Calendar.MONTH) + 1;

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Month and day are not zero-padded, which SimpleDateFormat's numeric fields still parse;
        // the time is read in the default time zone.
        String thisDay = year + "-" + month + "-" + day + " " + "16:00:00";

        try {

            long time = simpleDateFormat.parse(thisDay).getTime();
            long currentTime = System.currentTimeMillis();

            // If 16:00 today has already passed, the first run is moved to tomorrow: time plus
            // AlarmManager.INTERVAL_DAY, 86,400,000 ms.
            if (currentTime<time){
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,time, AlarmManager.INTERVAL_DAY, pendingIntent);
            }else{

                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time+AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);

            }

        } catch (ParseException e) {

            // On a parse failure no alarm is set for this slot.
            e.printStackTrace();

        }
    }

    /**
     * 每天11点发送一次广播
     */
    private void initStickEleven() {

        //定时器

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        PendingIntent pendingIntent = null;

        Intent intent = new Intent("com.yxspmanage.receiver.MyReceiver");  //设置您自定义的BroadCastReceive
        intent.setPackage(getPackageName());


        pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH) + 1;

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String thisDay = year + "-" + month + "-" + day + " " + "11:00:00";

        try {

            long time = simpleDateFormat.parse(thisDay).getTime();
            long currentTime = System.currentTimeMillis();

            // Example: if the service starts at 14:30, 11:00 today has passed, so the first
            // broadcast goes out at 11:00 tomorrow and then every 24 hours.
            if (currentTime<time){
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,time, AlarmManager.INTERVAL_DAY, pendingIntent);
            }else{

                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time+AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);

            }

        } catch (ParseException e) {

            e.printStackTrace();

        }
    }

}
