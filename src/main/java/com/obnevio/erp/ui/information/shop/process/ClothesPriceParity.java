/*
 * Holds one record that fastjson fills from a JSON object, binding each field to the key named in
 * its JSONField annotation rather than to its Java name. The getters and setters only read and
 * write the fields, with no checks or conversions. Extending the empty EntityPriceParity lets this
 * class and OutClothesPriceParity be held under one type.
 */
package com.obnevio.erp.ui.information.shop.process;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.work.WorkFileInfo;

import java.util.ArrayList;

public class ClothesPriceParity extends EntityPriceParity {

    /**
     * Bound to the key Id; when the key is absent it keeps the int default of 0.
     */
    @JSONField(name = "Id")
    private int id;

    @JSONField(name = "ProductStyle")
    private String productStyle;

    @JSONField(name = "PingPMName")
    private String pingPMName;

    /**
     * Bound to GYType and kept as text.
     */
    @JSONField(name = "GYType")
    private String gyType;

    /**
     * The quantity is kept as a String, so any arithmetic on it needs parsing first.
     */
    @JSONField(name = "OrderQuantity")
    private String orderQuantity;

    /**
     * Both dates are kept as the strings received; nothing here parses them or checks their
     * format.
     */
    @JSONField(name = "CompleteTime")
    private String completeTime;

    @JSONField(name = "ClosingDate")
    private String closingDate;

    @JSONField(name = "Remarks")
    private String remarks;

    /**
     * Both int values, IsRunout and IsQuotedPrice, are stored as given without being interpreted,
     * and are 0 when the key is absent.
     */
    @JSONField(name = "IsRunout")
    private int isRunout;

    @JSONField(name = "IsQuotedPrice")
    private int isQuotedPrice;

    /**
     * The price is kept as text, not as a number.
     */
    @JSONField(name = "Price")
    private String price;

    /**
     * YJJHDate and TrueJHDate are both kept as raw strings.
     */
    @JSONField(name = "YJJHDate")
    private String yjjhDate;

    @JSONField(name = "TrueJHDate")
    private String trueJHDate;

    /**
     * File entries from ListFile as WorkFileInfo items; the field stays null when the key is
     * absent.
     */
    @JSONField(name = "ListFile")
    private ArrayList<WorkFileInfo> listFile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getGyType() {
        return gyType;
    }

    public void setGyType(String gyType) {
        this.gyType = gyType;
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
        // Returns the stored list itself, so a caller's changes to it change this record.
        return listFile;
    }

    public void setListFile(ArrayList<WorkFileInfo> listFile) {
        // Stores the given list reference without copying it.
        this.listFile = listFile;
    }
}
