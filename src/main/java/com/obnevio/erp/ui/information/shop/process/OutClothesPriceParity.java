/*
 * Holds one record that fastjson fills from a JSON object, binding each field to the key named in
 * its JSONField annotation. Its plain getters and setters store and return values unchanged. It
 * shares most keys with ClothesPriceParity, and both extend the empty EntityPriceParity. It
 * differs by adding SId, reading OutType where that class reads GYType, and reading ProductStyle
 * into a field named productCode.
 */
package com.obnevio.erp.ui.information.shop.process;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.work.WorkFileInfo;

import java.util.ArrayList;

public class OutClothesPriceParity extends EntityPriceParity {
    /**
     * Bound to Id; 0 when the key is absent.
     */
    @JSONField(name = "Id")
    private int id;

    /**
     * Bound to SId, separate from Id, and also 0 when the key is absent.
     */
    @JSONField(name = "SId")
    private int sId;


    /**
     * The Java name differs from the key: this field is filled from ProductStyle, the same key
     * that ClothesPriceParity stores in productStyle.
     */
    @JSONField(name = "ProductStyle")
    private String productCode;

    @JSONField(name = "PingPMName")
    private String pingPMName;

    /**
     * Bound to OutType and kept as text.
     */
    @JSONField(name = "OutType")
    private String outType;

    /**
     * The quantity is stored as a String, so callers parse it before doing any arithmetic.
     */
    @JSONField(name = "OrderQuantity")
    private String orderQuantity;

    /**
     * CompleteTime and ClosingDate are kept as the strings received, with no parsing.
     */
    @JSONField(name = "CompleteTime")
    private String completeTime;

    @JSONField(name = "ClosingDate")
    private String closingDate;

    @JSONField(name = "Remarks")
    private String remarks;

    /**
     * IsRunout and IsQuotedPrice are stored as raw ints and default to 0 when absent.
     */
    @JSONField(name = "IsRunout")
    private int isRunout;

    @JSONField(name = "IsQuotedPrice")
    private int isQuotedPrice;

    /**
     * The price is kept as text rather than as a number.
     */
    @JSONField(name = "Price")
    private String price;

    /**
     * YJJHDate and TrueJHDate stay as unparsed strings.
     */
    @JSONField(name = "YJJHDate")
    private String yjjhDate;

    @JSONField(name = "TrueJHDate")
    private String trueJHDate;

    /**
     * File entries from ListFile; null when the key is absent.
     */
    @JSONField(name = "ListFile")
    private ArrayList<WorkFileInfo> listFile;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessor names follow the field as written, getsId and setsId, for the SId value.
     */
    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPingPMName() {
        return pingPMName;
    }

    public void setPingPMName(String pingPMName) {
        this.pingPMName = pingPMName;
    }

    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getIsRunout() {
        return isRunout;
    }

    public void setIsRunout(int isRunout) {
        this.isRunout = isRunout;
    }

    public int getIsQuotedPrice() {
        return isQuotedPrice;
    }

    public void setIsQuotedPrice(int isQuotedPrice) {
        this.isQuotedPrice = isQuotedPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYjjhDate() {
        return yjjhDate;
    }

    public void setYjjhDate(String yjjhDate) {
        this.yjjhDate = yjjhDate;
    }

    public String getTrueJHDate() {
        return trueJHDate;
    }

    public void setTrueJHDate(String trueJHDate) {
        this.trueJHDate = trueJHDate;
    }

    public ArrayList<WorkFileInfo> getListFile() {
        // Returns the stored list itself, so changes made through it affect this record.
        return listFile;
    }

    public void setListFile(ArrayList<WorkFileInfo> listFile) {
        // Keeps the caller's list reference rather than a copy.
        this.listFile = listFile;
    }
}
