package com.obnevio.erp.model.ui.entrust;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One entrust of the OAWebService GetCommissionDetail "listDeatil" array. Times are seconds since
 * the epoch; 0 means not set.
 */
public class EntrustModel {
    private String toDepartmentName;
    private String toUserName;
    private String commissionContent;
    private long beginTime;
    private long hopeFinishTime;
    private long finishTime;

    public EntrustModel(JSONObject object) {
        toDepartmentName = object.optString("toDepartmentName");
        toUserName = object.optString("toUserName");
        commissionContent = object.optString("commissionContent");
        beginTime = object.optLong("beginTime");
        hopeFinishTime = object.optLong("hopeFinishTime");
        finishTime = object.optLong("finishTime");
    }

    public static String formatDate(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date(seconds * 1000));
    }

    /**
     * Whole days past the required finish time, up to the finish time or, while unfinished, now.
     */
    public String expiredDay() {
        long end = finishTime > 0 ? finishTime : System.currentTimeMillis() / 1000;
        return String.format(Locale.CHINESE, "%d天", Math.max(0, (end - hopeFinishTime) / 86400));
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
