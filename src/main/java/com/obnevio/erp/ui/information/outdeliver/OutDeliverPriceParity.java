/*
 * A plain data holder for one price-parity record, built on EntityPriceParity and filled from or
 * written to JSON by fastjson. Each field's @JSONField annotation sets its JSON key, so keys stay
 * fixed even if a field is renamed. Accessors store and return values as given, with no checks or
 * conversion.
 */
package com.obnevio.erp.ui.information.outdeliver;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.information.shop.process.EntityPriceParity;

import java.util.ArrayList;

public class OutDeliverPriceParity extends EntityPriceParity {
    @JSONField(name = "Id")
    private int id;
    @JSONField(name = "SId")
    private int sId;
    @JSONField(name = "ProductStyle")
    private String productStyle;
    @JSONField(name = "PingPMName")
    private String pingPMName;
    @JSONField(name = "OrderQuantity")
    private String orderQuantity;
    /**
     * The JSON key "CompleteTime" differs from the field name completeDate; the annotation decides
     * the key, so the key and the field name can't be matched up by name alone.
     */
    @JSONField(name = "CompleteTime")
    private String completeDate;
    @JSONField(name = "ClosingDate")
    private String closingDate;
    @JSONField(name = "Remarks")
    private String remarks;
    /**
     * IsRunout and IsQuotedPrice are held as int rather than boolean, so whatever integer the JSON
     * carries is kept as is; if the key is absent the field keeps the int default of 0.
     */
    @JSONField(name = "IsRunout")
    private int isRunout;
    @JSONField(name = "IsQuotedPrice")
    private int isQuotedPrice;
    /**
     * Price, like OrderQuantity and the dates, is kept as a String; callers must parse it before
     * any arithmetic.
     */
    @JSONField(name = "Price")
    private String price;
    @JSONField(name = "YJJHDate")
    private String yjjhDate;
    @JSONField(name = "TrueJHDate")
    private String trueJHDate;
    /**
     * Stays null if the JSON has no "ListFile" key.
     */
    @JSONField(name = "ListFile")
    private ArrayList<WorkFileInfo> listFile;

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

    public String getProductStyle() {
        return productStyle;
    }

    public void setProductStyle(String productStyle) {
        this.productStyle = productStyle;
    }

    public String getPingPMName() {
        return pingPMName;
    }

    public void setPingPMName(String pingPMName) {
        this.pingPMName = pingPMName;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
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
        return listFile;
    }

    /**
     * Stores the given list reference itself, so later changes to that list by the caller also
     * show through getListFile.
     */
    public void setListFile(ArrayList<WorkFileInfo> listFile) {
        this.listFile = listFile;
    }

}
