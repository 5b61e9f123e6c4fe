package com.obnevio.erp.model.ui.work;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A work item in a list where several can be ticked.
 */
public class ApproveDetailMult extends ApproveDetail {
    @JSONField(serialize = false, deserialize = false)
    private boolean selected;

    @JSONField(serialize = false, deserialize = false)
    public boolean isSelected() {
        return selected;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
