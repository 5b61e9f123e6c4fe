/*
 * Holds one type 1 row as fastjson reads it. @JSONField binds each field to its capitalised server
 * key, and the rest of the row comes from TypeBase.
 */
package com.obnevio.erp.ui.information.shop.management;

import com.alibaba.fastjson.annotation.JSONField;

public class Type1Model extends TypeBase {
    @JSONField(name = "Id")
    private int id;
    /**
     * Read from the CHName key. Its accessors are named getcName and setcName.
     */
    @JSONField(name = "CHName")
    private String cName;
    @JSONField(name = "Position")
    private String position;
    @JSONField(name = "Standard")
    private String standard;
    /**
     * The highest score and the score stay as the server's strings, unparsed, so any arithmetic
     * must parse them and allow for null.
     */
    @JSONField(name = "HighestScore")
    private String highestScore;
    @JSONField(name = "Score")
    private String score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(String highestScore) {
        this.highestScore = highestScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
