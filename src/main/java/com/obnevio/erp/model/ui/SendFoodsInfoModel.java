/*
 * Extends the product line with five delivery fields. The constructor lets ProductInfoModel read
 * all the base keys first, then reads Year, ProQuarter, EditPrice, TotleMoney and Discount from
 * the same object. The inherited toJSON writes only the base keys, so these five are not in its
 * output.
 */
package com.obnevio.erp.model.ui;

import com.alibaba.fastjson.annotation.JSONField;
import org.json.JSONObject;

/**
 * A product on a delivery sheet: the product plus its season, edited price, discount and line total.
 */
public class SendFoodsInfoModel extends ProductInfoModel {
    @JSONField(name = "Year")
    private String year;
    @JSONField(name = "ProQuarter")
    private String proQuarter;
    @JSONField(name = "EditPrice")
    private double editPrice;
    @JSONField(name = "TotleMoney")
    private double totleMoney;
    /**
     * JSON keys are case-sensitive, so "Discount" here (kept as text) and the base class's
     * "DisCount" (read as a double) are two separate values.
     */
    @JSONField(name = "Discount")
    private String discount;

    public SendFoodsInfoModel(JSONObject obj) {
        super(obj);
        year = obj.optString("Year");
        proQuarter = obj.optString("ProQuarter");
        // A missing or non-numeric EditPrice becomes 0, as with the base prices.
        editPrice = obj.optDouble("EditPrice", 0);
        totleMoney = obj.optDouble("TotleMoney", 0);
        discount = obj.optString("Discount");
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getProQuarter() {
        return proQuarter;
    }

    public void setProQuarter(String proQuarter) {
        this.proQuarter = proQuarter;
    }

    public double getEditPrice() {
        return editPrice;
    }

    public void setEditPrice(double editPrice) {
        this.editPrice = editPrice;
    }

    public double getTotleMoney() {
        return totleMoney;
    }

    public void setTotleMoney(double totleMoney) {
        this.totleMoney = totleMoney;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
