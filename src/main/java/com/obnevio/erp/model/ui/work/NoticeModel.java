/*
 * Holds one notice as fastjson reads it. Each field comes from the key in its annotation and is
 * read back through plain getters and setters, with no binding or logic.
 */
package com.obnevio.erp.model.ui.work;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * A notice: title, text, who posted it and when (seconds), with its files.
 */
public class NoticeModel {
    @JSONField(name = "Id")
    private int id;
    @JSONField(name = "Title")
    private String title;
    @JSONField(name = "Content")
    private String content;
    @JSONField(name = "CreateMan")
    private String createMan;
    /**
     * CreateTime is kept as the String the server sent. Turning it into a date, including reading
     * it as seconds, is left to callers.
     */
    @JSONField(name = "CreateTime")
    private String createTime;
    /**
     * Files arrive under WorkFileList but are held in a field named list. An absent key leaves the
     * field null.
     */
    @JSONField(name = "WorkFileList")
    private List<WorkFileInfo> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<WorkFileInfo> getList() {
        return list;
    }

    public void setList(List<WorkFileInfo> list) {
        this.list = list;
    }
}
