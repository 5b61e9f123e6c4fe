/*
 * Represents one recommended item from the VIP clothing match reply; fastjson builds one from each
 * element of the Sub array. Each @JSONField name gives the exact JSON key, several of them
 * Chinese, so that attribute must match the server, not the Java field name. The getters and
 * setters are plain accessors.
 */
package com.obnevio.erp.ui.information.vip;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class SubModel {
    @JSONField(name = "推荐款色")
    private String styleCode;
    @JSONField(name = "廓型")
    private String kuoxing;
    @JSONField(name = "风格")
    private String style;
    @JSONField(name = "品类")
    private String category;
    @JSONField(name = "色调")
    private String sediao;
    @JSONField(name = "本店销售")
    private String thisShop;
    /**
     * Rank, sales and every other scalar here are typed String, so a caller that sorts or compares
     * them must parse the text first.
     */
    @JSONField(name = "本店销售排名")
    private String thisShopRanding;
    /**
     * imgUrl and realImgUrl come from separate keys, ImgUrl and RImgUrl, and either stays null
     * when its key is absent.
     */
    @JSONField(name = "ImgUrl")
    private String imgUrl;
    @JSONField(name = "RImgUrl")
    private String realImgUrl;
    /**
     * The nested Size array becomes a list of SizeModel objects; it stays null, not empty, when
     * the key is missing.
     */
    @JSONField(name = "Size")
    private ArrayList<SizeModel> sizeList;
    @JSONField(name = "颜色")
    private String yanse;

    public String getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public String getKuoxing() {
        return kuoxing;
    }

    public void setKuoxing(String kuoxing) {
        this.kuoxing = kuoxing;
    }

    public String getSediao() {
        return sediao;
    }

    public void setSediao(String sediao) {
        this.sediao = sediao;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getYanse() {
        return yanse;
    }

    public void setYanse(String yanse) {
        this.yanse = yanse;
    }

    public String getThisShop() {
        return thisShop;
    }

    public void setThisShop(String thisShop) {
        this.thisShop = thisShop;
    }

    public String getThisShopRanding() {
        return thisShopRanding;
    }

    public void setThisShopRanding(String thisShopRanding) {
        this.thisShopRanding = thisShopRanding;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRealImgUrl() {
        return realImgUrl;
    }

    public void setRealImgUrl(String realImgUrl) {
        this.realImgUrl = realImgUrl;
    }

    public ArrayList<SizeModel> getSizeList() {
        return sizeList;
    }

    public void setSizeList(ArrayList<SizeModel> sizeList) {
        this.sizeList = sizeList;
    }
}
