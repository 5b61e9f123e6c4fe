/*
 * Holds unread and per-state task counters parsed by fastjson from a JSON object whose keys are
 * given by the @JSONField names, and derives badge totals from them. The calculate methods are
 * plain sums of chosen counters. The whole object can be saved to and restored from
 * SharedPreferences as a JSON string, so counts persist across app restarts. writeToPreference and
 * initFromPreferences are paired: the second reads back the string the first stored.
 */
package com.obnevio.erp.model.ui.work;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class BadgeInfo {
    /**
     * This string names both the SharedPreferences file and the key inside it, so changing it
     * makes previously saved counts unreachable and restores start from zero.
     */
    private static final String TAG = "BadgInfo";
    /*
     * 工作委托单相关
     */
    @JSONField(name = "ATMe_Unread")
    private int taskAtMeUnread;

    @JSONField(name = "MyTask_Completed")
    private int myTaskCompleted;

    @JSONField(name = "MyTask_InProgress")
    private int myTaskInProgress;

    @JSONField(name = "MyTask_UnAccept")
    private int myTaskUnAccept;

    @JSONField(name = "MyTask_UnCompleted")
    private int myTaskUnCompleted;

    @JSONField(name = "ToMeTask_Completed")
    private int toMeCompleted;

    @JSONField(name = "MyTask_Objection")
    private int taskMyObjection;

    @JSONField(name = "MyTask_Pending")
    private int taskMyPending;

    @JSONField(name = "ToMeTask_UnCompleted")
    private int taskToMeUnCompleted;

    @JSONField(name = "ToMeTask_UnAccept")
    private int taskToMeUnAccept;

    @JSONField(name = "ToMeTask_InProgress")
    private int taskToMeInProgress;

    @JSONField(name = "CommissionToMe_Unread")
    private int commissionToMeUnread;

    @JSONField(name = "CommissionATMe_Unread")
    private int commissionAtMeUnread;

    @JSONField(name = "ToMeTask_Objection")
    private int toMeTaskObjection;

    @JSONField(name = "ToMeTask_Pending")
    private int toMeTaskPending;

    private int myGoodUnread;

    /**
     * 计算任务消息的总数
     */
    public int calculateTaskBadge() {
        // Counters from both sides are added, e.g. atMe 1, myObjection 2, myPending 0,
        // toMeUnCompleted 3, toMeInProgress 1, toMeUnAccept 1 gives 8; the commission, completed,
        // ToMeTask_Objection and ToMeTask_Pending counters are not included.
        return taskAtMeUnread + taskMyObjection + taskMyPending + taskToMeUnCompleted + taskToMeInProgress + taskToMeUnAccept;
    }

    /**
     * 计算我发起中的任务总数
     */
    public int calculateTaskMyBadge() {
        // With myPending 2 and myObjection 1 this returns 3; both counters are also part of
        // calculateTaskBadge's total.
        return taskMyPending + taskMyObjection;
    }

    /**
     * 计算我的委托单中的任务总数
     */
    public int calculateTaskToMeBadge() {
        // toMeUnCompleted is left out here though calculateTaskBadge adds it, so this can be
        // smaller than the to-me share of the overall badge.
        return taskToMeUnAccept + taskToMeInProgress;
    }

    public int getToMeCompleted() {
        return toMeCompleted;
    }

    public void setToMeCompleted(int toMeCompleted) {
        this.toMeCompleted = toMeCompleted;
    }

    public int getTaskMyObjection() {
        return taskMyObjection;
    }

    public void setTaskMyObjection(int taskMyObjection) {
        this.taskMyObjection = taskMyObjection;
    }

    public int getTaskMyPending() {
        return taskMyPending;
    }

    public void setTaskMyPending(int taskMyPending) {
        this.taskMyPending = taskMyPending;
    }

    public int getTaskToMeUnCompleted() {
        return taskToMeUnCompleted;
    }

    public void setTaskToMeUnCompleted(int taskToMeUnCompleted) {
        this.taskToMeUnCompleted = taskToMeUnCompleted;
    }

    public int getTaskToMeUnAccept() {
        return taskToMeUnAccept;
    }

    public void setTaskToMeUnAccept(int taskToMeUnAccept) {
        this.taskToMeUnAccept = taskToMeUnAccept;
    }

    public int getTaskToMeInProgress() {
        return taskToMeInProgress;
    }

    public void setTaskToMeInProgress(int taskToMeInProgress) {
        this.taskToMeInProgress = taskToMeInProgress;
    }

    public int getTaskAtMeUnread() {
        return taskAtMeUnread;
    }

    public void setTaskAtMeUnread(int taskAtMeUnread) {
        this.taskAtMeUnread = taskAtMeUnread;
    }

    public int getCommissionToMeUnread() {
        return commissionToMeUnread;
    }

    public void setCommissionToMeUnread(int commissionToMeUnread) {
        this.commissionToMeUnread = commissionToMeUnread;
    }

    public int getCommissionAtMeUnread() {
        return commissionAtMeUnread;
    }

    public void setCommissionAtMeUnread(int commissionAtMeUnread) {
        this.commissionAtMeUnread = commissionAtMeUnread;
    }

    public int getMyTaskUnAccept() {
        return myTaskUnAccept;
    }

    public void setMyTaskUnAccept(int myTaskUnAccept) {
        this.myTaskUnAccept = myTaskUnAccept;
    }

    public int getMyTaskInProgress() {
        return myTaskInProgress;
    }

    public void setMyTaskInProgress(int myTaskInProgress) {
        this.myTaskInProgress = myTaskInProgress;
    }

    public int getMyTaskCompleted() {
        return myTaskCompleted;
    }

    public void setMyTaskCompleted(int myTaskCompleted) {
        this.myTaskCompleted = myTaskCompleted;
    }

    public int getMyTaskUnCompleted() {
        return myTaskUnCompleted;
    }

    public void setMyTaskUnCompleted(int myTaskUnCompleted) {
        this.myTaskUnCompleted = myTaskUnCompleted;
    }

    public int getToMeTaskObjection() {
        return toMeTaskObjection;
    }

    public void setToMeTaskObjection(int toMeTaskObjection) {
        this.toMeTaskObjection = toMeTaskObjection;
    }

    public int getToMeTaskPending() {
        return toMeTaskPending;
    }

    public void setToMeTaskPending(int toMeTaskPending) {
        this.toMeTaskPending = toMeTaskPending;
    }

    public void writeToPreference(Context context) {
        SharedPreferences pref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // NotWriteDefaultValue drops counters equal to 0, so an all-zero object is stored as "{}";
        // those fields read back as 0 anyway, so the round trip keeps every value.
        String str = JSON.toJSONString(
                this,
                SerializerFeature.NotWriteDefaultValue
        );
        editor.putString(TAG, str);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following initFromPreferences on the same file sees the new string.
        editor.apply();
    }

    public static BadgeInfo initFromPreferences(Context context) {
        SharedPreferences pref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // When nothing has been saved, the default "{}" parses to a BadgeInfo with every counter
        // at 0, so callers get an object rather than null.
        String json = pref.getString(TAG, "{}");
        return JSON.parseObject(json, BadgeInfo.class);
    }

    public int getMyGoodUnread() {
        return myGoodUnread;
    }

    public void setMyGoodUnread(int myGoodUnread) {
        this.myGoodUnread = myGoodUnread;
    }
}
