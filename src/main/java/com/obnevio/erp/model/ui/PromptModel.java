package com.obnevio.erp.model.ui;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.obnevio.erp.BR;

/**
 * What the prompt dialog shows: type 0 is "working" (spinner), 1 a failure, 2 a success; msg is
 * its text.
 */
public class PromptModel extends BaseObservable {
    private String msg;
    private int type;

    public PromptModel() {
    }

    public PromptModel(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    @Bindable
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        notifyPropertyChanged(BR.msg);
    }

    @Bindable
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }
}
