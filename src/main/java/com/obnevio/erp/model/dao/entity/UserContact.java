/*
 * Contact entity shared by four kinds of row, told apart by the type constants: users, centers,
 * departments and recent entries. Most fields carry fastjson names, so server keys such as
 * CentreId or U_CName map onto them, and LastUpdateTime is parsed with the pattern yyyy-MM-dd
 * HH:mm:ss. Pinyin variants of names, lastSelectedTime, md5Id, company, selected and newId have no
 * JSON name of their own. UserContactUtils selects rows by comparing the type column against these
 * constants.
 */
package com.obnevio.erp.model.dao.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.Locale;

public class UserContact {
    private static final String TAG = "UserContact";
    /**
     * These int values are what type is compared with. For instance, getPositionList writes
     * TYPE_USER into its SQL as '1'.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_CENTER = 2;
    public static final int TYPE_DEPARTMENT = 3;
    public static final int TYPE_RECENT = 4;

    /**
     * Has no JSON name and is separate from userId, which comes from the UserID key.
     */
    private Long id;

    @JSONField(name = "UserID")
    private String userId;

    @JSONField(name = "U_CName")
    private String cName;

    // 姓名转拼音
    private String namePinYin;

    @JSONField(name = "U_BranchId")
    private String branchId;

    @JSONField(name = "PhoneNum")
    private String phoneNum;

    @JSONField(name = "CentreId")
    private String centerId;

    @JSONField(name = "CentreName")
    private String centerName;

    // 事业部转拼音
    private String centerPinYin;

    @JSONField(name = "DepartmentId")
    private String departmentId;

    @JSONField(name = "DepartmentName")
    private String departmentName;

    // 部门转拼音
    private String departmentPinYin;

    @JSONField(name = "PositionId")
    private String positionId;

    @JSONField(name = "PositionName")
    private String positionName;

    // 职位转拼音
    private String positionPinYin;

    @JSONField(name = "HeadPic")
    private String headPic;

    @JSONField(name = "ZSParentId")
    private String zsParentId;

    @JSONField(name = "ZSP_Name")
    private String zsP_Name;

    /**
     * Pinyin companion of zsP_Name, like the other PinYin fields, with no JSON name.
     */
    private String zsPinYin;

    /**
     * Stored as a String even though the type constants are ints, so it holds their decimal text,
     * such as "3" for a department.
     */
    @JSONField(name = "Type")
    private String type;

    @JSONField(name = "BirthDay")
    private String birthDay;

    /**
     * A boxed Long with no JSON name, so it is null until assigned.
     */
    private Long lastSelectedTime;

    /**
     * The format pattern applies when fastjson parses or writes this date. Input text in another
     * pattern does not match it.
     */
    @JSONField(name = "LastUpdateTime", format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    @JSONField(name = "Sex")
    private String sex;

    /**
     * Boxed, so a missing Age stays null rather than 0.
     */
    @JSONField(name = "Age")
    private Integer age;

    @JSONField(name = "PostId")
    private String postId;

    @JSONField(name = "PostName")
    private String postName;

    private String md5Id;

    @JSONField(name = "CHName")
    private String chName;

    /**
     * Boxed like age, so an absent U_Status leaves it null.
     */
    @JSONField(name = "U_Status")
    private Integer state;

    /**
     * Primitive, so a missing JobLevel reads as 0 and cannot be told apart from a real level 0.
     */
    @JSONField(name = "JobLevel")
    private int jobLevel; // 员工目前的职级

    private String company;

    /**
     * A Boolean with three states: null until set, then true or false. Unboxing it while null
     * throws.
     */
    private Boolean selected;

    private Long newId;

    public UserContact(Long id) {
        this.id = id;
    }

    /**
     * Takes 34 arguments in field order. Most are adjacent Strings, so swapping two compiles
     * silently and stores values in the wrong fields.
     */
    public UserContact(Long id, String userId, String cName,
            String namePinYin, String branchId,
            String phoneNum, String centerId,
            String centerName, String centerPinYin,
            String departmentId, String departmentName,
            String departmentPinYin, String positionId,
            String positionName, String positionPinYin, String headPic,
            String zsParentId, String zsP_Name, String zsPinYin,
            String type, String birthDay, Long lastSelectedTime,
            Date updateTime, String sex, Integer age,
            String postId, String postName, String md5Id,
            String chName, Integer state, int jobLevel,
            String company, Boolean selected, Long newId) {
        this.id = id;
        this.userId = userId;
        this.cName = cName;
        this.namePinYin = namePinYin;
        this.branchId = branchId;
        this.phoneNum = phoneNum;
        this.centerId = centerId;
        this.centerName = centerName;
        this.centerPinYin = centerPinYin;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.departmentPinYin = departmentPinYin;
        this.positionId = positionId;
        this.positionName = positionName;
        this.positionPinYin = positionPinYin;
        this.headPic = headPic;
        this.zsParentId = zsParentId;
        this.zsP_Name = zsP_Name;
        this.zsPinYin = zsPinYin;
        this.type = type;
        this.birthDay = birthDay;
        this.lastSelectedTime = lastSelectedTime;
        this.updateTime = updateTime;
        this.sex = sex;
        this.age = age;
        this.postId = postId;
        this.postName = postName;
        this.md5Id = md5Id;
        this.chName = chName;
        this.state = state;
        this.jobLevel = jobLevel;
        this.company = company;
        this.selected = selected;
        this.newId = newId;
    }
    public UserContact() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    /**
     * The getter is named getCName for the field cName. Code that matches properties by getter
     * name sees it under that name.
     */
    public String getCName() {
        return this.cName;
    }
    public void setCName(String cName) {
        this.cName = cName;
    }
    public String getNamePinYin() {
        return this.namePinYin;
    }
    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }
    public String getBranchId() {
        return this.branchId;
    }
    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
    public String getPhoneNum() {
        return this.phoneNum;
    }
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    public String getCenterId() {
        return this.centerId;
    }
    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }
    public String getCenterName() {
        return this.centerName;
    }
    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }
    public String getCenterPinYin() {
        return this.centerPinYin;
    }
    public void setCenterPinYin(String centerPinYin) {
        this.centerPinYin = centerPinYin;
    }
    public String getDepartmentId() {
        return this.departmentId;
    }
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
    public String getDepartmentName() {
        return this.departmentName;
    }
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
    public String getDepartmentPinYin() {
        return this.departmentPinYin;
    }
    public void setDepartmentPinYin(String departmentPinYin) {
        this.departmentPinYin = departmentPinYin;
    }
    public String getPositionId() {
        return this.positionId;
    }
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
    public String getPositionName() {
        return this.positionName;
    }
    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
    public String getPositionPinYin() {
        return this.positionPinYin;
    }
    public void setPositionPinYin(String positionPinYin) {
        this.positionPinYin = positionPinYin;
    }
    public String getHeadPic() {
        return this.headPic;
    }
    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
    public String getZsParentId() {
        return this.zsParentId;
    }
    public void setZsParentId(String zsParentId) {
        this.zsParentId = zsParentId;
    }
    public String getZsP_Name() {
        return this.zsP_Name;
    }
    public void setZsP_Name(String zsP_Name) {
        this.zsP_Name = zsP_Name;
    }
    public String getZsPinYin() {
        return this.zsPinYin;
    }
    public void setZsPinYin(String zsPinYin) {
        this.zsPinYin = zsPinYin;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getBirthDay() {
        return this.birthDay;
    }
    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }
    /**
     * May return null, as the field has no default.
     */
    public Long getLastSelectedTime() {
        return this.lastSelectedTime;
    }
    public void setLastSelectedTime(Long lastSelectedTime) {
        this.lastSelectedTime = lastSelectedTime;
    }
    public Date getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
    public String getSex() {
        return this.sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public Integer getAge() {
        return this.age;
    }
    public void setAge(Integer age) {
        this.age = age;
    }
    public String getPostId() {
        return this.postId;
    }
    public void setPostId(String postId) {
        this.postId = postId;
    }
    public String getPostName() {
        return this.postName;
    }
    public void setPostName(String postName) {
        this.postName = postName;
    }
    public String getMd5Id() {
        return this.md5Id;
    }
    public void setMd5Id(String md5Id) {
        this.md5Id = md5Id;
    }
    public String getChName() {
        return this.chName;
    }
    public void setChName(String chName) {
        this.chName = chName;
    }
    /**
     * Returns null when U_Status was absent, so compare before unboxing.
     */
    public Integer getState() {
        return this.state;
    }
    public void setState(Integer state) {
        this.state = state;
    }
    /**
     * Returns 0 both for level 0 and when JobLevel was absent.
     */
    public int getJobLevel() {
        return this.jobLevel;
    }
    public void setJobLevel(int jobLevel) {
        this.jobLevel = jobLevel;
    }
    public String getCompany() {
        return this.company;
    }
    public void setCompany(String company) {
        this.company = company;
    }
    /**
     * May return null, so use it in a boolean context only after a null check.
     */
    public Boolean getSelected() {
        return this.selected;
    }
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
    public Long getNewId() {
        return this.newId;
    }
    public void setNewId(Long newId) {
        this.newId = newId;
    }

    /**
     * Shows only ten identity and organization fields, labelling cName as Name. Null fields print
     * as "null". Every placeholder is %s applied to Strings, so the locale does not change the
     * output.
     */
    @Override
    public String toString() {
        return String.format(Locale.CHINESE,
                "UserId[%s] Name[%s] BranchId[%s] PhoneNum[%s]" +
                        " CenterId[%s] CenterName[%s]" +
                        " DepartmentId[%s] DepartmentName[%s]" +
                        " PositionId[%s] PositionName[%s]",
                userId, cName, branchId, phoneNum,
                centerId, centerName,
                departmentId, departmentName,
                positionId, positionName);
    }

}
