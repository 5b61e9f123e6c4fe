/*
 * Represents one record read from JSON via fastjson and shown through Android data binding. Seven
 * getters are marked @Bindable, and their setters call notifyPropertyChanged with the matching BR
 * id, so a layout bound to those properties redraws when they change. The remaining fields (id,
 * zsParentId, pingPMId, execType, execTime and the two numeric states) have plain setters, so a
 * bound view reading them does not refresh on its own. The numeric ExecState and ConfirmState
 * travel alongside their display strings, and only the display strings notify.
 */
package com.obnevio.erp.model.ui.infomation;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.BR;

/**
 * Extending BaseObservable supplies notifyPropertyChanged and the listener registry that the bound
 * setters rely on.
 */
public class TimeManagement extends BaseObservable{
    private static final String TAG = "TimeManagement";
    @JSONField(name = "ExecMan")
    private String execMan;
    @JSONField(name = "ExecManName")
    private String execManName;
    @JSONField(name = "TypeSubName")
    private String typeSubName;
    @JSONField(name = "ExecType")
    private String execType;
    @JSONField(name = "PingPMId")
    private String pingPMId;
    @JSONField(name = "PingPMName")
    private String pingPMName;
    @JSONField(name = "ZSParentId")
    private String zsParentId;
    @JSONField(name = "Id")
    private int id;
    @JSONField(name = "ConfirmState")
    private int confirmState;
    @JSONField(name = "ExecState")
    private int execState;
    @JSONField(name = "ExecTime")
    private String execTime;
    @JSONField(name = "Remarks")
    private String remarks;
    @JSONField(name = "ExecStateName")
    private String execStateName;
    @JSONField(name = "ConfirmStateName")
    private String confirmStateName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Bindable
    public String getExecMan() {
        return execMan;
    }

    public void setExecMan(String execMan) {
        this.execMan = execMan;
        // Notifying after the assignment means listeners that read the getter in response already
        // see the new value.
        notifyPropertyChanged(BR.execMan);

    }

    public String getZsParentId() {
        return zsParentId;
    }

    public void setZsParentId(String zsParentId) {
        this.zsParentId = zsParentId;
    }

    public String getPingPMId() {
        return pingPMId;
    }

    public void setPingPMId(String pingPMId) {
        this.pingPMId = pingPMId;
    }

    @Bindable
    public String getPingPMName() {
        return pingPMName;
    }

    public void setPingPMName(String pingPMName) {
        this.pingPMName = pingPMName;
        notifyPropertyChanged(BR.pingPMName);
    }

    public String getExecType() {
        return execType;
    }

    public void setExecType(String execType) {
        this.execType = execType;
    }

    @Bindable
    public String getTypeSubName() {
        return typeSubName;
    }

    public void setTypeSubName(String typeSubName) {
        this.typeSubName = typeSubName;
        notifyPropertyChanged(BR.typeSubName);
    }

    public String getExecTime() {
        return execTime;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    @Bindable
    public String getExecManName() {
        return execManName;
    }

    public void setExecManName(String execManName) {
        this.execManName = execManName;
        notifyPropertyChanged(BR.execManName);
    }

    @Bindable
    public String getExecStateName() {
        return execStateName;
    }

    public void setExecStateName(String execStateName) {
        this.execStateName = execStateName;
        notifyPropertyChanged(BR.execStateName);
    }

    @Bindable
    public String getConfirmStateName() {
        return confirmStateName;
    }

    public void setConfirmStateName(String confirmStateName) {
        this.confirmStateName = confirmStateName;
        notifyPropertyChanged(BR.confirmStateName);
    }

    public int getExecState() {
        return execState;
    }

    /**
     * Changing execState does not notify, so a view showing execStateName needs a separate
     * setExecStateName call to stay in step.
     */
    public void setExecState(int execState) {
        this.execState = execState;
    }

    public int getConfirmState() {
        return confirmState;
    }

    public void setConfirmState(int confirmState) {
        this.confirmState = confirmState;
    }

    @Bindable
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
        notifyPropertyChanged(BR.remarks);
    }
}
