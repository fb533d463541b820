/*
 * Describes one category entry decoded by Gson; Merch in the merch package reuses this type for
 * its cates list. Every field is a string, so sorting by displayorder as text would put 10 before
 * 9 unless it is parsed first.
 */
package com.zenvorio.xbb.entity.main.goods;

import com.google.gson.annotations.SerializedName;

public class Cates {

    private String id;
    private String uniacid;
    /**
     * Binds the JSON key category_name.
     */
    @SerializedName("category_name")
    private String categoryName;
    private String displayorder;
    private String isshow;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public String getUniacid() {
        return uniacid;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getIsshow() {
        return isshow;
    }
}
