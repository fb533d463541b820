/*
 * Holds one paged response of favorited merch records for Gson. Each field is filled from the JSON
 * key of the same name, except the list field, which has its own key.
 */
package com.zenvorio.xbb.entity.main.focus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteMerch {

    /**
     * A missing error key leaves 0, so a 0 here does not prove the key was sent.
     */
    private int error;
    private Sysset sysset;
    private int total;
    private int pagesize;
    /**
     * Gson matches keys case-sensitively, so this annotation is what lets merchListFavorite fill
     * the all-lowercase field; an absent key leaves the list null, not empty.
     */
    @SerializedName("merchListFavorite")
    private List<Merchlistfavorite> merchlistfavorite;

    public void setError(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }

    public void setSysset(Sysset sysset) {
        this.sysset = sysset;
    }

    public Sysset getSysset() {
        return sysset;
    }

    public void setMerchlistfavorite(List<Merchlistfavorite> merchlistfavorite) {
        this.merchlistfavorite = merchlistfavorite;
    }

    public List<Merchlistfavorite> getMerchlistfavorite() {
        return merchlistfavorite;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagesize() {
        return pagesize;
    }
}
