/*
 * Holds one draft image's Id and Path as filled by fastjson, plus a selection flag that the UI
 * toggles.
 */
package com.obnevio.erp.ui.information.design.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A draft image bound by fastjson; checked marks it for convert or delete.
 */
public class SketchModel {
    @JSONField(name = "Id")
    private String Id;
    @JSONField(name = "Path")
    private String Path;
    /**
     * Has no JSONField annotation and starts false on every new instance.
     */
    private boolean checked;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
