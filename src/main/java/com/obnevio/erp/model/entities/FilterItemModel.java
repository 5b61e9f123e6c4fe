/*
 * Holds one filter field of a report configuration. It is built from a server JSON object and can
 * write itself back to JSON under the same keys. The constructor reads every key on its own, so a
 * missing or mistyped key only logs and leaves that field at its Java default. Nested items under
 * ReportConfigSubList are built by recursive calls to the same constructor, and toJSON follows the
 * same recursion downward. DTime is read and written through one shared yyyy-MM-dd formatter,
 * which formatDate also exposes, and the other members are plain accessors over the parsed fields.
 */
package com.obnevio.erp.model.entities;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterItemModel extends BaseObservable{
    private static final String TAG = "FilterItemModel";
    /**
     * One formatter serves parsing, toJSON and formatDate, so a date read from DTime is written
     * back in the same yyyy-MM-dd form, with any time of day dropped.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    private static final int SELECT_SIGON = 1;
    private static final int SELECT_MULTI = 2;

    /**
     * Public codes for the kind of control; cType is kept as the raw int from CType and is not
     * compared with these values anywhere in this class.
     */
    public static final int TYPE_INPUT = 1;
    public static final int TYPE_DATE_PICKER = 2;
    public static final int TYPE_CONDITION_SELECTOR = 3;
    public static final int TYPE_SWITCH = 4;
    public static final int TYPE_RELATION_CONDITION = 5;

    /**
     * id : 1
     * Name : 质检流水
     * CType : 1
     * Must : false
     * PText :
     * DText :
     * HText :
     * DTime :
     * Action :
     * SelectType : 1/2
     * OnSwitch : true
     * InterfaceAddress :
     * SegList : id^Id&Code^Code&Name^Name
     * SegIndex : 0
     * SegId : Id
     */

    private int id;
    private int sId;
    private String moduleId;
    private String name;
    private int cType;
    private boolean must;
    private String pText;
    private String dText;
    private String hText;
    private boolean canScan;
    private boolean verification;
    private Date dTime;
    private String action;
    private String interfaceAddress;
    private int selectType;
    /**
     * Filled from the OnSwitch key and written back under the same key by toJSON.
     */
    private boolean dOn;
    /**
     * Kept as the raw SegList string; this class does not split it into its parts.
     */
    private String segList;
    private int segIndex;
    private String segId;
    /**
     * Starts empty, so an item whose JSON lacks ReportConfigSubList still has a non-null list, and
     * toJSON writes an empty array for it.
     */
    private ArrayList<FilterItemModel> subList = new ArrayList<>();

    /**
     * Each key sits in its own try block so that one bad key cannot stop the rest from loading.
     * For example, a JSON object holding only id and Name yields those two values, with the other
     * ints at 0, booleans false, and strings and dTime null.
     */
    public FilterItemModel(@NonNull JSONObject json){
        try {
            this.id = json.getInt("id");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.sId = json.getInt("SId");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.moduleId = json.getString("ModuleId");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.name = json.getString("Name");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        // A failed CType read is logged at error level rather than as a warning, and cType then
        // stays 0, which matches none of the TYPE_ codes.
        try {
            this.cType = json.getInt("CType");
        }catch (JSONException e){
            Log.e(TAG, e.toString());
        }

        try {
            this.must = json.getBoolean("Must");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.pText = json.getString("PText");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.dText = json.getString("DText");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.hText = json.getString("HText");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.canScan = json.getBoolean("isCanScan");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.verification = json.getBoolean("isVerification");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        // The text must match yyyy-MM-dd; an empty or differently shaped string throws
        // ParseException and dTime stays null.
        try {
            this.dTime = DATE_FORMAT.parse(json.getString("DTime"));
        }catch (JSONException |ParseException |NullPointerException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.action = json.getString("Action");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.interfaceAddress = json.getString("InterfaceAddress");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.selectType = json.getInt("SelectType");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.dOn = json.getBoolean("OnSwitch");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.segList = json.getString("SegList");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.segIndex = json.getInt("SegIndex");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        try {
            this.segId = json.getString("SegId");
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }

        // Children are built recursively in array order. If element i is not a JSON object,
        // getJSONObject throws, the loop ends there, and the children added before it are kept.
        try {
            JSONArray subArray = json.getJSONArray("ReportConfigSubList");
            int numbers = subArray.length();
            for (int i = 0; i < numbers; i ++){
                FilterItemModel model = new FilterItemModel(subArray.getJSONObject(i));
                subList.add(model);
            }
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }
    }

    /**
     * Builds a fresh object on every call, recursing into subList so the whole tree is written. A
     * JSONException is logged and the object built up to that point is returned.
     */
    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        try{
            json.put("id", id);
            json.put("SId", sId);
            // In org.json, putting a null value removes the key, so string fields that were never
            // filled are left out of the output rather than written as null.
            json.put("ModuleId", moduleId);
            json.put("Name", name);
            json.put("CType", cType);
            json.put("Must", must);
            json.put("PText", pText);
            json.put("DText", dText);
            json.put("HText", hText);
            json.put("isCanScan", canScan);
            json.put("isVerification", verification);
            // DTime is written only when a date is held, so a date that failed to parse is also
            // absent from the output instead of empty.
            if (dTime != null){
                json.put("DTime", DATE_FORMAT.format(dTime));
            }
            json.put("Action", action);
            json.put("InterfaceAddress", interfaceAddress);
            json.put("SelectType", selectType);
            json.put("OnSwitch", dOn);
            json.put("SegList", segList);
            json.put("SegIndex", segIndex);
            json.put("SegId", segId);

            JSONArray subArray = new JSONArray();
            for (FilterItemModel model : subList){
                JSONObject sub = model.toJSON();
                subArray.put(sub);
            }
            json.put("ReportConfigSubList", subArray);
        }catch (JSONException e){
            Log.w(TAG, e.toString());
        }
        return json;
    }

    /**
     * Formats with the same pattern as DTime, so callers can produce text that this class will
     * parse back into the same day.
     */
    public static String formatDate(@NonNull Date date){
        return DATE_FORMAT.format(date);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getcType() {
        return cType;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public String getpText() {
        return pText;
    }

    public void setpText(String pText) {
        this.pText = pText;
    }

    public String getdText() {
        return dText;
    }

    public void setdText(String dText) {
        this.dText = dText;
    }

    public String gethText() {
        return hText;
    }

    public void sethText(String hText) {
        this.hText = hText;
    }

    public boolean isCanScan() {
        return canScan;
    }

    public void setCanScan(boolean canScan) {
        this.canScan = canScan;
    }

    public boolean isVerification() {
        return verification;
    }

    public void setVerification(boolean verification) {
        this.verification = verification;
    }

    public Date getdTime() {
        return dTime;
    }

    public void setdTime(Date dTime) {
        this.dTime = dTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getInterfaceAddress() {
        return interfaceAddress;
    }

    public void setInterfaceAddress(String interfaceAddress) {
        this.interfaceAddress = interfaceAddress;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public boolean isdOn() {
        return dOn;
    }

    public void setdOn(boolean dOn) {
        this.dOn = dOn;
    }

    public String getSegList() {
        return segList;
    }

    public void setSegList(String segList) {
        this.segList = segList;
    }

    public int getSegIndex() {
        return segIndex;
    }

    public void setSegIndex(int segIndex) {
        this.segIndex = segIndex;
    }

    public String getSegId() {
        return segId;
    }

    public void setSegId(String segId) {
        this.segId = segId;
    }

    /**
     * Returns the live list, so changes made by the caller show up in toJSON.
     */
    public ArrayList<FilterItemModel> getSubList() {
        return subList;
    }

    /**
     * The list must not be null, since toJSON iterates it and catches only JSONException.
     */
    public void setSubList(ArrayList<FilterItemModel> subList) {
        this.subList = subList;
    }

}
