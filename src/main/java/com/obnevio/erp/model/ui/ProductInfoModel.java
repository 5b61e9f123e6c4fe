/*
 * Holds one product line of a sheet and moves it between JSON and Java. The JSONObject constructor
 * reads a server row with org.json, and toJSON writes the same keys back, so a row read and then
 * written keeps its key names. The JSONField annotations give fastjson the same key names when it
 * maps this class. Every field also has a plain getter and setter.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;
import com.alibaba.fastjson.annotation.JSONField;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product (one code, colour and size) on a counting, selling or stock sheet, with the amounts the sheet works out.
 */
public class ProductInfoModel {
    /**
     * fastjson uses the name in each JSONField as the key, so these must match the keys in the
     * constructor and in toJSON for both paths to agree.
     */
    @JSONField(name = "ProductCode")
    private String code;
    @JSONField(name = "Name")
    private String name;
    @JSONField(name = "ProductName")
    private String productName;
    @JSONField(name = "BrandCode")
    private String brandId;
    @JSONField(name = "ProductStyle")
    private String style;
    @JSONField(name = "ColorCode")
    private String color;
    @JSONField(name = "ColorName")
    private String colorName;
    @JSONField(name = "SizeCode")
    private String size;
    @JSONField(name = "SizeName")
    private String sizeName;
    @JSONField(name = "Unit")
    private String unit;
    @JSONField(name = "Price")
    private double price;
    @JSONField(name = "Count")
    private int count;
    @JSONField(name = "Quantity")
    private String quantity;
    @JSONField(name = "StockQuantity")
    private int stockCount;
    @JSONField(name = "Date")
    private String date;
    @JSONField(name = "DisCount")
    private double disCount;
    @JSONField(name = "FixedPrice")
    private double fixedPrice;
    @JSONField(name = "IsFixedPrice")
    private int isFixedPrice;
    @JSONField(name = "IsVIPDiscount")
    private int isVIPDiscount;
    @JSONField(name = "PayAmount")
    private int payAmount;
    @JSONField(name = "TotalAmount")
    private int totalAmount;
    @JSONField(name = "ISJFLJ")
    private int iSJFLJ;
    @JSONField(name = "LsJF")
    private int lsJF;
    @JSONField(name = "VIPCodeTypeId")
    private String vIPCodeTypeId;
    @JSONField(name = "IntegralCount")
    private int integralCount;

    public ProductInfoModel() {
    }

    /** Reads a product row as the product services answer it; missing keys stay empty. */
    public ProductInfoModel(JSONObject obj) {
        // optString gives "" for a missing key, so text fields read this way are never null: a row
        // without "ColorName" leaves colorName as "".
        code = obj.optString("ProductCode");
        name = obj.optString("Name");
        productName = obj.optString("ProductName");
        brandId = obj.optString("BrandCode");
        style = obj.optString("ProductStyle");
        color = obj.optString("ColorCode");
        colorName = obj.optString("ColorName");
        size = obj.optString("SizeCode");
        sizeName = obj.optString("SizeName");
        unit = obj.optString("Unit");
        // optDouble falls back to the given 0 when the key is missing or its value can't be read
        // as a number: "Price":"abc" gives 0, while "Price":"19.5" gives 19.5.
        price = obj.optDouble("Price", 0);
        // optInt accepts numbers and numeric strings and returns 0 otherwise: "Count":"12" gives
        // 12, and a missing "Count" gives 0.
        count = obj.optInt("Count");
        quantity = obj.optString("Quantity");
        stockCount = obj.optInt("StockQuantity");
        date = obj.optString("Date");
        disCount = obj.optDouble("DisCount", 0);
        fixedPrice = obj.optDouble("FixedPrice", 0);
        isFixedPrice = obj.optInt("IsFixedPrice");
        isVIPDiscount = obj.optInt("IsVIPDiscount");
        // Amounts are ints, so a fractional value is cut down: "PayAmount":12.9 is read as 12.
        payAmount = obj.optInt("PayAmount");
        totalAmount = obj.optInt("TotalAmount");
        iSJFLJ = obj.optInt("ISJFLJ");
        lsJF = obj.optInt("LsJF");
        vIPCodeTypeId = obj.optString("VIPCodeTypeId");
        integralCount = obj.optInt("IntegralCount");
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getDisCount() {
        return disCount;
    }

    public void setDisCount(double disCount) {
        this.disCount = disCount;
    }

    public double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public int getIsFixedPrice() {
        return isFixedPrice;
    }

    public void setIsFixedPrice(int isFixedPrice) {
        this.isFixedPrice = isFixedPrice;
    }

    public int getIsVIPDiscount() {
        return isVIPDiscount;
    }

    public void setIsVIPDiscount(int isVIPDiscount) {
        this.isVIPDiscount = isVIPDiscount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getiSJFLJ() {
        return iSJFLJ;
    }

    public void setiSJFLJ(int iSJFLJ) {
        this.iSJFLJ = iSJFLJ;
    }

    public int getLsJF() {
        return lsJF;
    }

    public void setLsJF(int lsJF) {
        this.lsJF = lsJF;
    }

    public String getvIPCodeTypeId() {
        return vIPCodeTypeId;
    }

    public void setvIPCodeTypeId(String vIPCodeTypeId) {
        this.vIPCodeTypeId = vIPCodeTypeId;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    /** The row as it is sent back to the server, under the keys it was read from. */
    public JSONObject toJSON() {
        // Builds a new object on each call; changing the result does not change this model.
        JSONObject obj = new JSONObject();
        try {
            // Putting a null value removes the key, so a String field that is null (possible after
            // the no-argument constructor) is left out of the output instead of written as null.
            obj.put("ProductCode", code);
            obj.put("Name", name);
            obj.put("ProductName", productName);
            obj.put("BrandCode", brandId);
            obj.put("ProductStyle", style);
            obj.put("ColorCode", color);
            obj.put("ColorName", colorName);
            obj.put("SizeCode", size);
            obj.put("SizeName", sizeName);
            obj.put("Unit", unit);
            // put with a double throws JSONException for NaN or infinity; the puts stop there, so
            // with a NaN price the result holds only the ten keys put before Price.
            obj.put("Price", price);
            obj.put("Count", count);
            obj.put("Quantity", quantity);
            obj.put("StockQuantity", stockCount);
            obj.put("Date", date);
            obj.put("DisCount", disCount);
            obj.put("FixedPrice", fixedPrice);
            obj.put("IsFixedPrice", isFixedPrice);
            obj.put("IsVIPDiscount", isVIPDiscount);
            obj.put("PayAmount", payAmount);
            obj.put("TotalAmount", totalAmount);
            obj.put("ISJFLJ", iSJFLJ);
            obj.put("LsJF", lsJF);
            obj.put("VIPCodeTypeId", vIPCodeTypeId);
            obj.put("IntegralCount", integralCount);
        } catch (JSONException e) {
            // The error is only logged and the partly filled object is still returned, so callers
            // get no exception.
            Log.e(getClass().getSimpleName(), e.toString());
        }
        return obj;
    }
}
