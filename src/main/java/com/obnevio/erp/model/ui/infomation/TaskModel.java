/*
 * Holds one task record as fastjson reads it from the server's JSON. Each field is filled from the
 * key named in its @JSONField annotation and is read back through plain getters and setters. Ids,
 * status and read flags are ints and the six time points are longs, so a key missing from the JSON
 * leaves 0. Strings and the three lists stay null. The static cornerType works on a task type code
 * alone and needs no instance. The class extends BaseObservable, but no getter is @Bindable and no
 * setter calls notifyPropertyChanged, so a binding sees only the values present when it evaluates.
 */
package com.obnevio.erp.model.ui.infomation;

import androidx.databinding.BaseObservable;
import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.work.AtInfo;
import com.obnevio.erp.model.ui.work.FollowUserInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import java.util.List;

/**
 * A work order (task) between two departments. Times are in seconds.
 */
public class TaskModel extends BaseObservable {
    /**
     * Server-side id. It is an int, so a record without an Id key reads as 0.
     */
    @JSONField(name = "Id")
    private int id;
    @JSONField(name = "TaskType")
    private String taskType;
    /**
     * Status and Read arrive as ints, and this class gives their values no meaning; callers
     * compare them against their own codes.
     */
    @JSONField(name = "Status")
    private int status;
    @JSONField(name = "Read")
    private int read;
    /**
     * The pairs UserId/UserName and AcceptUserId/AcceptUserName are read independently, and
     * nothing here keeps an id in step with its name.
     */
    @JSONField(name = "UserId")
    private String userId;
    @JSONField(name = "UserName")
    private String userName;
    @JSONField(name = "AcceptUserId")
    private String acceptUserId;
    @JSONField(name = "AcceptUserName")
    private String acceptUserName;
    @JSONField(name = "Content")
    private String content;
    @JSONField(name = "Remark")
    private String remark;
    @JSONField(name = "Attr1")
    private String attr1;
    /**
     * The JSON key FDepartment fills fromDepartmentName. The sending side has only a name here,
     * while the receiving side has both ToDepartmentId and ToDepartmentName.
     */
    @JSONField(name = "FDepartment")
    private String fromDepartmentName;
    @JSONField(name = "ToDepartmentId")
    private String toDepartmentId;
    @JSONField(name = "ToDepartmentName")
    private String toDepartmentName;
    /**
     * The key CreateTime fills beginTime, so getBeginTime returns the creation time. The field can
     * be renamed, but the annotation name must stay as the server sends it.
     */
    @JSONField(name = "CreateTime")
    private long beginTime;
    @JSONField(name = "HopeFinishTime")
    private long hopeFinishTime;
    @JSONField(name = "EstimatedTime")
    private long estimatedTime;
    @JSONField(name = "ArrangeTime")
    private long arrangeTime;
    @JSONField(name = "FinishTime")
    private long finishTime;
    /**
     * ConfirmationTime fills confirmTime. Like the other time fields it is a long and reads 0 when
     * the key is absent.
     */
    @JSONField(name = "ConfirmationTime")
    private long confirmTime;
    /**
     * WorkFileList, ATList and WorkFollowUserList are deserialized element by element into
     * WorkFileInfo, AtInfo and FollowUserInfo. An absent key leaves the list null, so check for
     * null before iterating.
     */
    @JSONField(name = "WorkFileList")
    private List<WorkFileInfo> fileList;
    @JSONField(name = "ATList")
    private List<AtInfo> atList;
    @JSONField(name = "WorkFollowUserList")
    private List<FollowUserInfo> followUserInfos;

    /** The badge group (CornerType) a task type's counts are kept under: general tasks "1", others their type code. */
    public static String cornerType(String taskType) {
        // cornerType("0000") returns "1", and cornerType("0003") returns "0003" unchanged. Because
        // equals is called on the literal, a null type is returned as null rather than throwing.
        return "0000".equals(taskType) ? "1" : taskType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAcceptUserId() {
        return acceptUserId;
    }

    public void setAcceptUserId(String acceptUserId) {
        this.acceptUserId = acceptUserId;
    }

    public String getAcceptUserName() {
        return acceptUserName;
    }

    public void setAcceptUserName(String acceptUserName) {
        this.acceptUserName = acceptUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getFromDepartmentName() {
        return fromDepartmentName;
    }

    public void setFromDepartmentName(String fromDepartmentName) {
        this.fromDepartmentName = fromDepartmentName;
    }

    public String getToDepartmentId() {
        return toDepartmentId;
    }

    public void setToDepartmentId(String toDepartmentId) {
        this.toDepartmentId = toDepartmentId;
    }

    public String getToDepartmentName() {
        return toDepartmentName;
    }

    public void setToDepartmentName(String toDepartmentName) {
        this.toDepartmentName = toDepartmentName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getHopeFinishTime() {
        return hopeFinishTime;
    }

    public void setHopeFinishTime(long hopeFinishTime) {
        this.hopeFinishTime = hopeFinishTime;
    }

    public long getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(long estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public long getArrangeTime() {
        return arrangeTime;
    }

    public void setArrangeTime(long arrangeTime) {
        this.arrangeTime = arrangeTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public List<WorkFileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<WorkFileInfo> fileList) {
        this.fileList = fileList;
    }

    public List<AtInfo> getAtList() {
        return atList;
    }

    public void setAtList(List<AtInfo> atList) {
        this.atList = atList;
    }

    public List<FollowUserInfo> getFollowUserInfos() {
        return followUserInfos;
    }

    public void setFollowUserInfos(List<FollowUserInfo> followUserInfos) {
        this.followUserInfos = followUserInfos;
    }
}
