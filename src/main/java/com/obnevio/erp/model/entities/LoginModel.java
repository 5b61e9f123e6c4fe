/*
 * Holds the signed-in user's organisation and identity fields, copied from a login JSON object.
 * Every value is read with getString in its own try block, so a missing key only logs a warning
 * and leaves that field null while the others still load. Nothing is validated or converted beyond
 * what getString does, and the class has no way to write itself back to JSON. The remaining
 * members are plain getters and setters over these strings.
 */
package com.obnevio.erp.model.entities;

import android.util.Log;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel {
    private static final String TAG = "LoginModel";

    /**
     * All fields are strings, even ids such as departmentId and subCompanyId, because each is read
     * with getString.
     */
    private String branchCode;
    private String branchName;
    private String departmentCode;
    private String departmentId;
    private String departmentName;
    private String subCompanyCode;
    private String parentBranchCode;
    private String subCompanyId;
    private String SubCompanyName;
    private String systemCode;
    private String userCode;
    private String userName;
    private String userOnlyCode;
    private String currentBrand;
    private String IsPCodeYZ;

    /**
     * Keys are case-sensitive and match the server's capitalised names; for example, BranchCode
     * fills branchCode. org.json's getString also turns a number or boolean value into its text,
     * so an id sent as 12 is stored as "12".
     */
    public LoginModel(@NonNull JSONObject json){
        try {
            this.branchCode = json.getString("BranchCode");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.branchName = json.getString("BranchName");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.departmentCode = json.getString("DepartmentCode");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.departmentId = json.getString("DepartmentId");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.departmentName = json.getString("DepartmentName");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.subCompanyCode = json.getString("SubCompanyCode");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.parentBranchCode = json.getString("ParentBranchCode");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.subCompanyId = json.getString("SubCompanyId");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.SubCompanyName = json.getString("SubCompanyName");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.systemCode = json.getString("SystemCode");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.userCode = json.getString("UserCode");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.userName = json.getString("UserName");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.userOnlyCode = json.getString("UserOnlyCode");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.currentBrand = json.getString("CurrentBrand");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        // Stored as text under the same name as the key, not as a boolean.
        try {
            this.IsPCodeYZ = json.getString("IsPCodeYZ");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getSubCompanyCode() {
        return subCompanyCode;
    }

    public void setSubCompanyCode(String subCompanyCode) {
        this.subCompanyCode = subCompanyCode;
    }

    public String getParentBranchCode() {
        return parentBranchCode;
    }

    public void setParentBranchCode(String parentBranchCode) {
        this.parentBranchCode = parentBranchCode;
    }

    public String getSubCompanyId() {
        return subCompanyId;
    }

    public void setSubCompanyId(String subCompanyId) {
        this.subCompanyId = subCompanyId;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserOnlyCode() {
        return userOnlyCode;
    }

    public void setUserOnlyCode(String userOnlyCode) {
        this.userOnlyCode = userOnlyCode;
    }

    public String getCurrentBrand() {
        return currentBrand;
    }

    public void setCurrentBrand(String currentBrand) {
        this.currentBrand = currentBrand;
    }

    /**
     * Returns the raw IsPCodeYZ text, or null when the key was absent.
     */
    public String getIsPCodeYZ() {
        return IsPCodeYZ;
    }

    public void setIsPCodeYZ(String isPCodeYZ) {
        IsPCodeYZ = isPCodeYZ;
    }
}
