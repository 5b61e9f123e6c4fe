package com.obnevio.erp.model.ui.entrust;

import androidx.databinding.BaseObservable;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One commission (entrusted job) of the commission lists. Times are in seconds; 0 means not set.
 */
public class EntrustModel extends BaseObservable {
    private static final long DAY_SECONDS = 24 * 3600;
    private String toDepartmentName;
    private String toUserName;
    private String commissionContent;
    private long beginTime;
    private long hopeFinishTime;
    private long finishTime;

    public EntrustModel(JSONObject object) {
        toDepartmentName = object.optString("ToDepartmentName");
        toUserName = object.optString("ToUserName");
        commissionContent = object.optString("CommissionContent");
        beginTime = object.optLong("BeginTime");
        hopeFinishTime = object.optLong("HopeFinishTime");
        finishTime = object.optLong("FinishTime");
    }

    /** "" for an unset time. */
    public static String formatDate(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date(seconds * 1000));
    }

    /** Whole days past the wanted finish time, up to the finish or now: "3天", or "0天" when on time. */
    public String expiredDay() {
        long end = finishTime > 0 ? finishTime : System.currentTimeMillis() / 1000;
        long days = hopeFinishTime > 0 && end > hopeFinishTime ? (end - hopeFinishTime) / DAY_SECONDS : 0;
        return days + "天";
    }

    public String getToDepartmentName() {
        return toDepartmentName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getCommissionContent() {
        return commissionContent;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getHopeFinishTime() {
        return hopeFinishTime;
    }

    public long getFinishTime() {
        return finishTime;
    }
}
