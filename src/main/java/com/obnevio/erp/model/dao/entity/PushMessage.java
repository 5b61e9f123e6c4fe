/*
 * Plain holder for a notice: id, title, content and creation time, with getters and setters and no
 * other logic. The id-only and no-argument constructors leave the other fields null.
 */
package com.obnevio.erp.model.dao.entity;

/**
 * A notice kept on the device for the message list.
 */
public class PushMessage {

    private Long id;

    private String title;

    private String content;

    /**
     * The Date is kept and returned as the same mutable object, so a caller that changes it
     * changes this notice too.
     */
    private java.util.Date createTime;

    public PushMessage(Long id) {
        this.id = id;
    }

    public PushMessage(Long id, String title, String content, java.util.Date createTime) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.createTime = createTime;
    }

    public PushMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }
}
