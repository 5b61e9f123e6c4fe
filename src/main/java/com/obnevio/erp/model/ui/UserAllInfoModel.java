/*
 * Turns one JSON object of branch and user details into a plain mutable holder with one field per
 * key, and renders it back as a single line of text. The constructor reads each key in its own
 * try/catch. A missing or unconvertible key only logs an error and leaves that field at its Java
 * default: null for strings, 0.0 for the two coordinates. The remaining keys are still read. Every
 * value except the coordinates is kept as the text the JSON gives, with no parsing or range
 * checks. After construction, getters and setters read and overwrite fields directly, and toString
 * prints them in declaration order.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing here synchronizes access to the fields, so any sharing of an instance between threads
 * has to be arranged by the caller.
 */
public class UserAllInfoModel {
    /**
     * Every parse error the constructor reports goes to Log.e under this one tag, so filtering
     * logcat by it shows which keys a given response lacked or carried in an unusable form.
     */
    private final static String TAG = "UserAllInfoModel";

    /**
     * Reads the fields straight from the given object and keeps no reference to it, so later
     * changes to that object don't reach this model. A null argument makes the first getString
     * call throw NullPointerException, which no catch block here handles, so construction fails
     * outright. Nothing tells the caller which keys failed: the only trace is a log line, and the
     * affected field keeps its default. For example, a response holding only ID and CityName gives
     * an instance with those two set, every other string null, and both coordinates 0.0.
     */
    public UserAllInfoModel(JSONObject Model) {
        // Each key sits in its own try block. If one shared block wrapped them all, the first
        // missing key would skip every assignment after it. Because the blocks are independent
        // their order doesn't matter, and a new key can be added anywhere by copying this pattern.
        try {
            // With Android's org.json, getString throws JSONException when the key is absent. A
            // number or boolean is turned into its text, so 12 becomes "12". A JSON null arrives
            // as the four-letter string "null", not as a Java null.
            this.ShopCostLv = Model.getString("ShopCostLv");
        } catch (JSONException e) {
            // Only the exception text is logged, not the stack trace. The field stays unassigned
            // and the constructor moves on to the next key.
            Log.e(TAG, e.toString());
        }
        try {
            // Area and AreaName are read independently, as are the other id and name pairs such as
            // AttributeId and AttributeName. Nothing checks that the two values of a pair agree.
            this.Area = Model.getString("Area");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.CHName = Model.getString("CHName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // Sys_ParentBranchId and ParentBranchId are separate keys with separate fields. A
            // response may fill one and not the other, and neither falls back to the other.
            this.Sys_ParentBranchId = Model.getString("Sys_ParentBranchId");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.PinPaiQuanXianCode = Model.getString("PinPaiQuanXianCode");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.WagesZB = Model.getString("WagesZB");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ParentBranchId = Model.getString("ParentBranchId");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.BranchAddress = Model.getString("BranchAddress");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.StockResidualLv = Model.getString("StockResidualLv");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // Dates and times such as ContractDate, DisableTime, ShopDate and CreateTime stay as
            // the server's text. No format is assumed or parsed, so comparing or sorting them is
            // left to the caller.
            this.ContractDate = Model.getString("ContractDate");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.SquareRtCosts = Model.getString("SquareRtCosts");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.AreaName = Model.getString("AreaName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.IsTocBenD = Model.getString("IsTocBenD");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // ID is read as text like the other keys, so a numeric id such as 305 is stored as
            // "305". Comparisons against it must use string equality, not numeric comparison.
            this.ID = Model.getString("ID");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.StockLv = Model.getString("StockLv");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.DisableTime = Model.getString("DisableTime");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.BranchGroup = Model.getString("BranchGroup");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // Port_Number and IP are kept as two separate strings. Nothing here validates either
            // one or joins them into an address.
            this.Port_Number = Model.getString("Port_Number");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.AttributeId = Model.getString("AttributeId");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // Amount-like values such as TransferFee and MonthlyRent are plain strings as well.
            // Any arithmetic on them needs parsing by the caller and handling of empty or "null"
            // text.
            this.TransferFee = Model.getString("TransferFee");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.Provices = Model.getString("Provices");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.BusinessCirclesName = Model.getString("BusinessCirclesName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ShopownerPhone = Model.getString("ShopownerPhone");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.GroupName = Model.getString("GroupName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.TaxPoint = Model.getString("TaxPoint");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // Number is stored as text despite its name, so a value such as "0012" keeps its
            // leading zeros and is never turned into an integer.
            this.Number = Model.getString("Number");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.IP = Model.getString("IP");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ReceivePhone = Model.getString("ReceivePhone");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.HostingTypeCode = Model.getString("HostingTypeCode");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.POSTypeCode = Model.getString("POSTypeCode");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.FlagName = Model.getString("FlagName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ShortName = Model.getString("ShortName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.AttributeName = Model.getString("AttributeName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.PinPaiQuanXianName = Model.getString("PinPaiQuanXianName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        // Longitude is one of the two keys converted. It is first read as text and then parsed, so
        // it works whether the JSON carries 113.25 or "113.25". Double.parseDouble ignores leading
        // and trailing spaces, but throws NumberFormatException for an empty string, for the
        // "null" text a JSON null yields, or for other non-numeric text.
        try {
            this.Longitude = Double.parseDouble(Model.getString("Longitude"));
        } catch (JSONException | NumberFormatException e) {
            // Catching NumberFormatException together with JSONException keeps a bad coordinate
            // from escaping the constructor; otherwise every later key, from Latitude on, would go
            // unread. If either step fails the field keeps 0.0, which a reader cannot tell apart
            // from a coordinate really sent as zero.
            Log.e(TAG, e.toString());
        }
        // Latitude takes the same read-then-parse path as Longitude. The two are handled
        // separately, so a good latitude is kept even when longitude fails, giving for example 0.0
        // and 22.54.
        try {
            this.Latitude = Double.parseDouble(Model.getString("Latitude"));
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.BranchType = Model.getString("BranchType");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ContractPeriod = Model.getString("ContractPeriod");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ReceiveMain = Model.getString("ReceiveMain");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.Telephone = Model.getString("Telephone");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.CityName = Model.getString("CityName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.SubtractRtCosts = Model.getString("SubtractRtCosts");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ShopownerName = Model.getString("ShopownerName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.Creater = Model.getString("Creater");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.BusinessCirclesId = Model.getString("BusinessCirclesId");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ShopDate = Model.getString("ShopDate");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.BranchArea = Model.getString("BranchArea");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.OrganTypeName = Model.getString("OrganTypeName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.SettlementRatio = Model.getString("SettlementRatio");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ISPublic = Model.getString("ISPublic");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.PinPMBelong = Model.getString("PinPMBelong");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.Sys_BranchID = Model.getString("Sys_BranchID");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.PosTypeName = Model.getString("PosTypeName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.Flag = Model.getString("Flag");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.SendMessage = Model.getString("SendMessage");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.DQBJ = Model.getString("DQBJ");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.City = Model.getString("City");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // BranchId, Sys_BranchID and ID are three distinct keys. Each is stored on its own,
            // and none is derived from another.
            this.BranchId = Model.getString("BranchId");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.MonthlyRent = Model.getString("MonthlyRent");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.ProvienceName = Model.getString("ProvienceName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.TelMan = Model.getString("TelMan");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.BranchCategoryName = Model.getString("BranchCategoryName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // CoordinateRange is kept as raw text. Nothing here parses it or relates it to
            // Longitude and Latitude.
            this.CoordinateRange = Model.getString("CoordinateRange");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.HostingTypeName = Model.getString("HostingTypeName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.CreateTime = Model.getString("CreateTime");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.BranchCategoryId = Model.getString("BranchCategoryId");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.PingPMName = Model.getString("PingPMName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.RateLv = Model.getString("RateLv");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            this.Remark = Model.getString("Remark");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // IsToc is the last key read. Once it is handled the constructor returns normally
            // whatever failed before, since no catch block rethrows.
            this.IsToc = Model.getString("IsToc");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * The fields are declared after the constructor but have no initializers, so they already hold
     * null or 0.0 before its body runs; that default is what a failed key leaves behind.
     * Declaration order differs from the order the constructor reads keys, and toString follows
     * the declaration order.
     */
    private String ShopCostLv;
    private String CHName;
    private String Area;
    private String Sys_ParentBranchId;
    private String PinPaiQuanXianCode;
    private String WagesZB;
    private String ParentBranchId;
    private String BranchAddress;
    private String StockResidualLv;
    private String ContractDate;
    private String SquareRtCosts;
    private String AreaName;
    private String IsTocBenD;
    private String ID;
    private String StockLv;
    private String DisableTime;
    private String BranchGroup;
    private String Port_Number;
    private String AttributeId;
    private String TransferFee;
    private String Provices;
    private String BusinessCirclesName;
    private String ShopownerPhone;
    private String GroupName;
    private String TaxPoint;
    private String Number;
    private String IP;
    private String ReceivePhone;
    private String HostingTypeCode;
    private String POSTypeCode;
    private String FlagName;
    private String ShortName;
    private String AttributeName;
    private String PinPaiQuanXianName;
    /**
     * One of the two double fields. As a primitive it cannot be null, so an absent value shows up
     * as 0.0 rather than as a missing one.
     */
    private double Longitude;//经度
    private String BranchType;
    private String ContractPeriod;
    private String ReceiveMain;
    private String Telephone;
    private String CityName;
    private String SubtractRtCosts;
    private String ShopownerName;
    private String Creater;
    private String BusinessCirclesId;
    private String ShopDate;
    private String BranchArea;
    private String OrganTypeName;
    private String SettlementRatio;
    /**
     * Same default rule as Longitude: a latitude that was never set or could not be parsed reads
     * back as 0.0.
     */
    private double Latitude;//纬度
    private String ISPublic;
    private String PinPMBelong;
    private String Sys_BranchID;
    private String PosTypeName;
    private String Flag;
    private String SendMessage;
    private String DQBJ;
    private String City;
    private String BranchId;
    private String MonthlyRent;
    private String ProvienceName;
    private String TelMan;
    private String BranchCategoryName;
    private String CoordinateRange;
    private String HostingTypeName;
    private String CreateTime;
    private String BranchCategoryId;
    private String PingPMName;
    private String RateLv;
    private String Remark;
    private String IsToc;

    /**
     * The getters and setters below do no conversion or validation. A setter accepts null or any
     * text, and the getter hands back exactly what was last stored, whether by the constructor or
     * by a setter.
     */
    public String getShopCostLv() {
        return ShopCostLv;
    }

    public void setShopCostLv(String shopCostLv) {
        ShopCostLv = shopCostLv;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getSys_ParentBranchId() {
        return Sys_ParentBranchId;
    }

    public void setSys_ParentBranchId(String sys_ParentBranchId) {
        Sys_ParentBranchId = sys_ParentBranchId;
    }

    public String getPinPaiQuanXianCode() {
        return PinPaiQuanXianCode;
    }

    public void setPinPaiQuanXianCode(String pinPaiQuanXianCode) {
        PinPaiQuanXianCode = pinPaiQuanXianCode;
    }

    public String getWagesZB() {
        return WagesZB;
    }

    public void setWagesZB(String wagesZB) {
        WagesZB = wagesZB;
    }

    public String getParentBranchId() {
        return ParentBranchId;
    }

    public void setParentBranchId(String parentBranchId) {
        ParentBranchId = parentBranchId;
    }

    public String getBranchAddress() {
        return BranchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        BranchAddress = branchAddress;
    }

    public String getStockResidualLv() {
        return StockResidualLv;
    }

    public void setStockResidualLv(String stockResidualLv) {
        StockResidualLv = stockResidualLv;
    }

    public String getContractDate() {
        return ContractDate;
    }

    public void setContractDate(String contractDate) {
        ContractDate = contractDate;
    }

    public String getSquareRtCosts() {
        return SquareRtCosts;
    }

    public void setSquareRtCosts(String squareRtCosts) {
        SquareRtCosts = squareRtCosts;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getIsTocBenD() {
        return IsTocBenD;
    }

    public void setIsTocBenD(String isTocBenD) {
        IsTocBenD = isTocBenD;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter shares the field's name, so this. is required here. Without it the assignment
     * would write the parameter to itself and leave the field unchanged.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStockLv() {
        return StockLv;
    }

    public void setStockLv(String stockLv) {
        StockLv = stockLv;
    }

    public String getDisableTime() {
        return DisableTime;
    }

    public void setDisableTime(String disableTime) {
        DisableTime = disableTime;
    }

    public String getBranchGroup() {
        return BranchGroup;
    }

    public void setBranchGroup(String branchGroup) {
        BranchGroup = branchGroup;
    }

    public String getPort_Number() {
        return Port_Number;
    }

    public void setPort_Number(String port_Number) {
        Port_Number = port_Number;
    }

    public String getAttributeId() {
        return AttributeId;
    }

    public void setAttributeId(String attributeId) {
        AttributeId = attributeId;
    }

    public String getTransferFee() {
        return TransferFee;
    }

    public void setTransferFee(String transferFee) {
        TransferFee = transferFee;
    }

    public String getProvices() {
        return Provices;
    }

    public void setProvices(String provices) {
        Provices = provices;
    }

    public String getBusinessCirclesName() {
        return BusinessCirclesName;
    }

    public void setBusinessCirclesName(String businessCirclesName) {
        BusinessCirclesName = businessCirclesName;
    }

    public String getShopownerPhone() {
        return ShopownerPhone;
    }

    public void setShopownerPhone(String shopownerPhone) {
        ShopownerPhone = shopownerPhone;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getTaxPoint() {
        return TaxPoint;
    }

    public void setTaxPoint(String taxPoint) {
        TaxPoint = taxPoint;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getIP() {
        return IP;
    }

    /**
     * As in setID, the parameter name equals the field name, so dropping this. would quietly leave
     * IP as it was.
     */
    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getReceivePhone() {
        return ReceivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        ReceivePhone = receivePhone;
    }

    public String getHostingTypeCode() {
        return HostingTypeCode;
    }

    public void setHostingTypeCode(String hostingTypeCode) {
        HostingTypeCode = hostingTypeCode;
    }

    public String getPOSTypeCode() {
        return POSTypeCode;
    }

    /**
     * The parameter is spelled exactly like the field POSTypeCode, which is why the assignment
     * goes through this.
     */
    public void setPOSTypeCode(String POSTypeCode) {
        this.POSTypeCode = POSTypeCode;
    }

    public String getFlagName() {
        return FlagName;
    }

    public void setFlagName(String flagName) {
        FlagName = flagName;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getAttributeName() {
        return AttributeName;
    }

    public void setAttributeName(String attributeName) {
        AttributeName = attributeName;
    }

    public String getPinPaiQuanXianName() {
        return PinPaiQuanXianName;
    }

    public void setPinPaiQuanXianName(String pinPaiQuanXianName) {
        PinPaiQuanXianName = pinPaiQuanXianName;
    }

    /**
     * Returns the parsed coordinate, or 0.0 if the constructor could not read or parse it and no
     * setter has run since.
     */
    public double getLongitude() {
        return Longitude;
    }

    /**
     * Takes a double directly, so unlike the constructor it never parses text. Any value,
     * including NaN or numbers outside the usual longitude span, is stored as given.
     */
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getBranchType() {
        return BranchType;
    }

    public void setBranchType(String branchType) {
        BranchType = branchType;
    }

    public String getContractPeriod() {
        return ContractPeriod;
    }

    public void setContractPeriod(String contractPeriod) {
        ContractPeriod = contractPeriod;
    }

    public String getReceiveMain() {
        return ReceiveMain;
    }

    public void setReceiveMain(String receiveMain) {
        ReceiveMain = receiveMain;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getSubtractRtCosts() {
        return SubtractRtCosts;
    }

    public void setSubtractRtCosts(String subtractRtCosts) {
        SubtractRtCosts = subtractRtCosts;
    }

    public String getShopownerName() {
        return ShopownerName;
    }

    public void setShopownerName(String shopownerName) {
        ShopownerName = shopownerName;
    }

    public String getCreater() {
        return Creater;
    }

    public void setCreater(String creater) {
        Creater = creater;
    }

    public String getBusinessCirclesId() {
        return BusinessCirclesId;
    }

    public void setBusinessCirclesId(String businessCirclesId) {
        BusinessCirclesId = businessCirclesId;
    }

    public String getShopDate() {
        return ShopDate;
    }

    public void setShopDate(String shopDate) {
        ShopDate = shopDate;
    }

    public String getBranchArea() {
        return BranchArea;
    }

    public void setBranchArea(String branchArea) {
        BranchArea = branchArea;
    }

    public String getOrganTypeName() {
        return OrganTypeName;
    }

    public void setOrganTypeName(String organTypeName) {
        OrganTypeName = organTypeName;
    }

    public String getSettlementRatio() {
        return SettlementRatio;
    }

    public void setSettlementRatio(String settlementRatio) {
        SettlementRatio = settlementRatio;
    }

    /**
     * Returns 0.0 under the same conditions as getLongitude: the key was absent or unparseable and
     * no setter has replaced it.
     */
    public double getLatitude() {
        return Latitude;
    }

    /**
     * Stores the given double without checks, so a value like 200.0 is accepted even though it is
     * outside the span a latitude normally takes.
     */
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getISPublic() {
        return ISPublic;
    }

    /**
     * The parameter shadows the field ISPublic, so this. is needed for the assignment to reach the
     * field.
     */
    public void setISPublic(String ISPublic) {
        this.ISPublic = ISPublic;
    }

    public String getPinPMBelong() {
        return PinPMBelong;
    }

    public void setPinPMBelong(String pinPMBelong) {
        PinPMBelong = pinPMBelong;
    }

    public String getSys_BranchID() {
        return Sys_BranchID;
    }

    public void setSys_BranchID(String sys_BranchID) {
        Sys_BranchID = sys_BranchID;
    }

    public String getPosTypeName() {
        return PosTypeName;
    }

    public void setPosTypeName(String posTypeName) {
        PosTypeName = posTypeName;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getSendMessage() {
        return SendMessage;
    }

    public void setSendMessage(String sendMessage) {
        SendMessage = sendMessage;
    }

    public String getDQBJ() {
        return DQBJ;
    }

    /**
     * DQBJ is also the parameter name, so the field must be reached through this.; without it the
     * setter would have no effect.
     */
    public void setDQBJ(String DQBJ) {
        this.DQBJ = DQBJ;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getMonthlyRent() {
        return MonthlyRent;
    }

    public void setMonthlyRent(String monthlyRent) {
        MonthlyRent = monthlyRent;
    }

    public String getProvienceName() {
        return ProvienceName;
    }

    public void setProvienceName(String provienceName) {
        ProvienceName = provienceName;
    }

    public String getTelMan() {
        return TelMan;
    }

    public void setTelMan(String telMan) {
        TelMan = telMan;
    }

    public String getBranchCategoryName() {
        return BranchCategoryName;
    }

    public void setBranchCategoryName(String branchCategoryName) {
        BranchCategoryName = branchCategoryName;
    }

    public String getCoordinateRange() {
        return CoordinateRange;
    }

    public void setCoordinateRange(String coordinateRange) {
        CoordinateRange = coordinateRange;
    }

    public String getHostingTypeName() {
        return HostingTypeName;
    }

    public void setHostingTypeName(String hostingTypeName) {
        HostingTypeName = hostingTypeName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getBranchCategoryId() {
        return BranchCategoryId;
    }

    public void setBranchCategoryId(String branchCategoryId) {
        BranchCategoryId = branchCategoryId;
    }

    public String getPingPMName() {
        return PingPMName;
    }

    public void setPingPMName(String pingPMName) {
        PingPMName = pingPMName;
    }

    public String getRateLv() {
        return RateLv;
    }

    public void setRateLv(String rateLv) {
        RateLv = rateLv;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getIsToc() {
        return IsToc;
    }

    public void setIsToc(String isToc) {
        IsToc = isToc;
    }

    /**
     * CHName's getter and setter come last, out of declaration order. Their position has no effect
     * on behaviour or on toString's order.
     */
    public String getCHName() {
        return CHName;
    }

    /**
     * The parameter is named CHName like the field, so this. decides which one receives the value.
     */
    public void setCHName(String CHName) {
        this.CHName = CHName;
    }

    /**
     * Builds one line listing every field in declaration order, each string wrapped in single
     * quotes and the two doubles printed without quotes. A null field prints as 'null', the same
     * as the text "null" a JSON null yields, so the output cannot tell those two cases apart.
     * Every value appears in full, none shortened or masked.
     */
    @Override
    public String toString() {
        // Doubles use Java's default text, so 113.25 prints as 113.25 and an unset coordinate as
        // 0.0. Single quotes inside a string value are not escaped, so the text is meant for
        // reading rather than for parsing back.
        return "UserAllInfoModel{" +
                "ShopCostLv='" + ShopCostLv + '\'' +
                ", CHName='" + CHName + '\'' +
                ", Area='" + Area + '\'' +
                ", Sys_ParentBranchId='" + Sys_ParentBranchId + '\'' +
                ", PinPaiQuanXianCode='" + PinPaiQuanXianCode + '\'' +
                ", WagesZB='" + WagesZB + '\'' +
                ", ParentBranchId='" + ParentBranchId + '\'' +
                ", BranchAddress='" + BranchAddress + '\'' +
                ", StockResidualLv='" + StockResidualLv + '\'' +
                ", ContractDate='" + ContractDate + '\'' +
                ", SquareRtCosts='" + SquareRtCosts + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", IsTocBenD='" + IsTocBenD + '\'' +
                ", ID='" + ID + '\'' +
                ", StockLv='" + StockLv + '\'' +
                ", DisableTime='" + DisableTime + '\'' +
                ", BranchGroup='" + BranchGroup + '\'' +
                ", Port_Number='" + Port_Number + '\'' +
                ", AttributeId='" + AttributeId + '\'' +
                ", TransferFee='" + TransferFee + '\'' +
                ", Provices='" + Provices + '\'' +
                ", BusinessCirclesName='" + BusinessCirclesName + '\'' +
                ", ShopownerPhone='" + ShopownerPhone + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", TaxPoint='" + TaxPoint + '\'' +
                ", Number='" + Number + '\'' +
                ", IP='" + IP + '\'' +
                ", ReceivePhone='" + ReceivePhone + '\'' +
                ", HostingTypeCode='" + HostingTypeCode + '\'' +
                ", POSTypeCode='" + POSTypeCode + '\'' +
                ", FlagName='" + FlagName + '\'' +
                ", ShortName='" + ShortName + '\'' +
                ", AttributeName='" + AttributeName + '\'' +
                ", PinPaiQuanXianName='" + PinPaiQuanXianName + '\'' +
                ", Longitude=" + Longitude +
                ", BranchType='" + BranchType + '\'' +
                ", ContractPeriod='" + ContractPeriod + '\'' +
                ", ReceiveMain='" + ReceiveMain + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", CityName='" + CityName + '\'' +
                ", SubtractRtCosts='" + SubtractRtCosts + '\'' +
                ", ShopownerName='" + ShopownerName + '\'' +
                ", Creater='" + Creater + '\'' +
                ", BusinessCirclesId='" + BusinessCirclesId + '\'' +
                ", ShopDate='" + ShopDate + '\'' +
                ", BranchArea='" + BranchArea + '\'' +
                ", OrganTypeName='" + OrganTypeName + '\'' +
                ", SettlementRatio='" + SettlementRatio + '\'' +
                ", Latitude=" + Latitude +
                ", ISPublic='" + ISPublic + '\'' +
                ", PinPMBelong='" + PinPMBelong + '\'' +
                ", Sys_BranchID='" + Sys_BranchID + '\'' +
                ", PosTypeName='" + PosTypeName + '\'' +
                ", Flag='" + Flag + '\'' +
                ", SendMessage='" + SendMessage + '\'' +
                ", DQBJ='" + DQBJ + '\'' +
                ", City='" + City + '\'' +
                ", BranchId='" + BranchId + '\'' +
                ", MonthlyRent='" + MonthlyRent + '\'' +
                ", ProvienceName='" + ProvienceName + '\'' +
                ", TelMan='" + TelMan + '\'' +
                ", BranchCategoryName='" + BranchCategoryName + '\'' +
                ", CoordinateRange='" + CoordinateRange + '\'' +
                ", HostingTypeName='" + HostingTypeName + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", BranchCategoryId='" + BranchCategoryId + '\'' +
                ", PingPMName='" + PingPMName + '\'' +
                ", RateLv='" + RateLv + '\'' +
                ", Remark='" + Remark + '\'' +
                ", IsToc='" + IsToc + '\'' +
                '}';
    }
}
