/*
 * Holds a paged merch listing response for Gson: an error code, a Sysset block, a page of ListM
 * rows with total and pagesize, the goods package's Cates list, the Disopt list, a citysel flag
 * and city strings. Each list is null rather than empty when its key is absent, so callers should
 * check before iterating.
 */
package com.zenvorio.xbb.entity.main.merch;

import com.google.gson.annotations.SerializedName;
import com.zenvorio.xbb.entity.main.goods.Cates;

import java.util.List;

public class Merch {

    private int error;
    private Sysset sysset;
    /**
     * Pins the wire key to list, which matches the field name, so the mapping survives a rename of
     * the field.
     */
    @SerializedName("list")
    private List<ListM> list;
    /**
     * Total and pagesize are separate ints, and each is 0 when its key is missing.
     */
    private int total;
    private int pagesize;
    private List<Cates> cates;
    private List<Disopt> disopt;
    /**
     * A missing key leaves false, the same as a sent false.
     */
    private boolean citysel;
    private List<String> citys;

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

    public void setList(List<ListM> list) {
        this.list = list;
    }

    public List<ListM> getList() {
        return list;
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

    public void setCates(List<Cates> cates) {
        this.cates = cates;
    }

    public List<Cates> getCates() {
        return cates;
    }

    public void setDisopt(List<Disopt> disopt) {
        this.disopt = disopt;
    }

    public List<Disopt> getDisopt() {
        return disopt;
    }

    public void setCitysel(boolean citysel) {
        this.citysel = citysel;
    }

    public boolean getCitysel() {
        return citysel;
    }

    public void setCitys(List<String> citys) {
        this.citys = citys;
    }

    public List<String> getCitys() {
        return citys;
    }
}
