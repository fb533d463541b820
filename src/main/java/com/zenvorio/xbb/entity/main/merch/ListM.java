/*
 * Holds one merch row from the list in a Merch response. Gson fills it from keys that match the
 * field names, except the three snake_case keys that carry annotations. Location data comes in two
 * forms: lat, lng and the ab_ values are raw strings, while distance is a double parsed from the
 * payload's number. Nothing here computes or cross-checks these values; they are stored as
 * received.
 */
package com.zenvorio.xbb.entity.main.merch;

import com.google.gson.annotations.SerializedName;

public class ListM {

    /**
     * Identifiers here, including groupid and cateid, are strings, so compare them with equals; a
     * missing key yields null.
     */
    private String id;
    private String uniacid;
    private String merchname;
    private String salecate;
    private String logo;
    private String groupid;
    private String cateid;
    private String address;
    private String tel;
    /**
     * Coordinates stay text, and Gson does not check their format, so parsing needs null and
     * format handling.
     */
    private String lng;
    private String lat;
    /**
     * Key matching is exact, so without these annotations Gson would look for abDistance and
     * abDuration and leave both fields null.
     */
    @SerializedName("ab_distance")
    private String abDistance;
    @SerializedName("ab_duration")
    private String abDuration;
    /**
     * Unlike the other location fields, this one is numeric; an absent key leaves 0.0, so a row at
     * zero distance and a row with no distance look alike.
     */
    private double distance;
    /**
     * Binds the JSON key merch_url.
     */
    @SerializedName("merch_url")
    private String merchUrl;
    /**
     * These are plain strings filled only from their own keys; nothing here derives them from
     * other fields.
     */
    private String disname;
    private String catename;

    public void setMerchUrl(String merchUrl) {
        this.merchUrl = merchUrl;
    }

    public String getMerchUrl() {
        return merchUrl;
    }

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

    public void setMerchname(String merchname) {
        this.merchname = merchname;
    }

    public String getMerchname() {
        return merchname;
    }

    public void setSalecate(String salecate) {
        this.salecate = salecate;
    }

    public String getSalecate() {
        return salecate;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getCateid() {
        return cateid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        return lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setAbDistance(String abDistance) {
        this.abDistance = abDistance;
    }

    public String getAbDistance() {
        return abDistance;
    }

    public void setAbDuration(String abDuration) {
        this.abDuration = abDuration;
    }

    public String getAbDuration() {
        return abDuration;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    public void setDisname(String disname) {
        this.disname = disname;
    }

    public String getDisname() {
        return disname;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getCatename() {
        return catename;
    }
}
