package com.obnevio.erp.model.ui.infomation;

import com.obnevio.erp.model.ui.work.AtInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One task (委托/维修任务) as OA_WorkWebService returns it. Times are seconds since the epoch.
 */
public class TaskModel {
    private int id;
    private String taskType;
    private int status;
    private int read;
    private String userName;
    private String acceptUserId;
    private String acceptUserName;
    private String fromDepartmentName;
    private String toDepartmentId;
    private String toDepartmentName;
    private String content;
    private String remark;
    private String attr1;
    private long beginTime;
    private long hopeFinishTime;
    private long finishTime;
    private long confirmTime;
    private long estimatedTime;
    private long arrangeTime;
    private List<AtInfo> atList = new ArrayList<>();
    private List<WorkFileInfo> fileList = new ArrayList<>();

    /**
     * The SearchOA_TaskNumber corner of the task counts; the reply keys them by task type
     * ("OATask" + taskType).
     */
    public static String cornerType(String taskType) {
        return "2";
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

    public List<AtInfo> getAtList() {
        return atList;
    }

    public void setAtList(List<AtInfo> atList) {
        this.atList = atList;
    }

    public List<WorkFileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<WorkFileInfo> fileList) {
        this.fileList = fileList;
    }
}
