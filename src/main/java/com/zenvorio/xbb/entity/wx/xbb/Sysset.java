/*
 * Settings block held by WXLoginXbb and filled from JSON by Gson. It holds the shop name, logo and
 * description, a nested Share and Texts, and two int values.
 */
package com.zenvorio.xbb.entity.wx.xbb;

import com.google.gson.annotations.SerializedName;

public class Sysset {


    private String shopname;
    private String shoplogo;
    private String description;
    /**
     * Keys with underscores reach these camel-case fields only through the annotations; Gson
     * matches every other field by its exact name.
     */
    @SerializedName(value = "saleout_icon")
    private String saleoutIcon;
    /**
     * Stays null when the JSON has no share or texts object, so callers must check before reading
     * through them.
     */
    private Share share;
    private Texts texts;
    /**
     * Ints stay 0 when their key is missing from the JSON.
     */
    private int isclose;
    @SerializedName(value = "force_auth")
    private int forceAuth;

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShoplogo(String shoplogo) {
        this.shoplogo = shoplogo;
    }

    public String getShoplogo() {
        return shoplogo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSaleoutIcon(String saleoutIcon) {
        this.saleoutIcon = saleoutIcon;
    }

    public String getSaleoutIcon() {
        return saleoutIcon;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public Share getShare() {
        return share;
    }

    public void setTexts(Texts texts) {
        this.texts = texts;
    }

    public Texts getTexts() {
        return texts;
    }

    public void setIsclose(int isclose) {
        this.isclose = isclose;
    }

    public int getIsclose() {
        return isclose;
    }

    public void setForceAuth(int forceAuth) {
        this.forceAuth = forceAuth;
    }

    public int getForceAuth() {
        return forceAuth;
    }

}
