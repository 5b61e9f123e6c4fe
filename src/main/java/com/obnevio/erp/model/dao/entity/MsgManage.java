/*
 * Plain holder for message state: a message id, a session id, a numeric sID, a read flag, a
 * subtype and four generic string attributes. It has no behavior beyond its constructors and
 * accessors.
 */
package com.obnevio.erp.model.dao.entity;

public class MsgManage {

    private String msgID;

    private String sessionID;

    /**
     * A boxed Integer, so it stays null unless set, unlike readFlag.
     */
    private Integer sID;

    /**
     * Primitive, so objects built by the id-only or no-arg constructor start as unread (false).
     */
    private boolean readFlag;

    private String subType;

    private String attr1;

    private String attr2;

    private String attr3;

    private String attr4;

    public MsgManage(String msgID) {
        this.msgID = msgID;
    }

    /**
     * Arguments follow field order. Several adjacent String parameters mean two swapped values
     * still compile.
     */
    public MsgManage(String msgID, String sessionID, Integer sID, boolean readFlag, String subType, String attr1, String attr2, String attr3, String attr4) {
        this.msgID = msgID;
        this.sessionID = sessionID;
        this.sID = sID;
        this.readFlag = readFlag;
        this.subType = subType;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.attr3 = attr3;
        this.attr4 = attr4;
    }

    public MsgManage() {
    }

    public String getMsgID() {
        return this.msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public Integer getSID() {
        return this.sID;
    }

    public void setSID(Integer sID) {
        this.sID = sID;
    }

    /**
     * Named getReadFlag rather than isReadFlag, so anything resolving properties by getter name
     * sees it as readFlag.
     */
    public boolean getReadFlag() {
        return this.readFlag;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }

    public String getSubType() {
        return this.subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getAttr1() {
        return this.attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr2() {
        return this.attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public String getAttr3() {
        return this.attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public String getAttr4() {
        return this.attr4;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }

}
