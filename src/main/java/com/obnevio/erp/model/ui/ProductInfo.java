/*
 * Product record built from one JSON object and exposed to data binding. The constructor reads
 * each key in its own try block, so a missing or malformed key only logs an error and leaves that
 * field at its default, null for strings and zero for numbers, while the other keys still load.
 * Only selected, code, chName and specs are @Bindable and notify on change; the other setters
 * update the value silently.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obnevio.erp.BR;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo extends BaseObservable {
    private static final String TAG = "ProductInfo";
    /**
     * This is UI-only state: it is not read from JSON, starts false and changes only through
     * setSelected.
     */
    private boolean selected;
    private String code;  // 产品编号
    private String brandName;  // 品牌
    private String chName;  // 产品名称
    private String seriesNum;  // 所属系列
    private double price;  // 产品单价
    private int year;  // 年份
    private int quarter; // 季度
    private String unitName; // 单位
    private String name;
    private String specs;// 规格
    private String comment;// 备注

    public ProductInfo(JSONObject obj) {
        // Separate try blocks keep one bad key from skipping the rest; a single shared block would
        // stop at the first failure.
        try {
            code = obj.getString("ProductCode");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            brandName = obj.getString("PingPMName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            chName = obj.getString("ProductsChName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            seriesNum = obj.getString("ProductSeriesName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // The value is read as a string and then parsed, so both "12.5" and a JSON number 12.5
            // give 12.5; an unparsable value such as "" throws NumberFormatException and price
            // stays 0.0.
            price = Double.parseDouble(obj.getString("Price"));
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // Same pattern: "3" gives 3, but a decimal such as "3.0" fails Integer.parseInt and
            // leaves the field at 0.
            year = Integer.parseInt(obj.getString("Year"));
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, e.toString());
        }
        try {
            quarter = Integer.parseInt(obj.getString("Quarter"));
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, e.toString());
        }
        try {
            unitName = obj.getString("UnitName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            name = obj.getString("Name");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            specs = obj.getString("Specs");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            comment = obj.getString("Remark");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }

    @Bindable
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        notifyPropertyChanged(BR.code);
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Unlike setCode, this does not call notifyPropertyChanged, so a bound view keeps the old
     * brand name until it is rebound.
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @Bindable
    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
        notifyPropertyChanged(BR.chName);
    }

    public String getSeriesNum() {
        return seriesNum;
    }

    public void setSeriesNum(String seriesNum) {
        this.seriesNum = seriesNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getQuarter() {
        return quarter;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Bindable
    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
        notifyPropertyChanged(BR.specs);
    }

    public String getComment() {
        return comment;
    }

    /**
     * comment holds the value of the "Remark" key read in the constructor.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
}
