/*
 * Holds one favorited merch entry decoded by Gson, with every field kept as the string the JSON
 * gives, so any numeric use of lat, lng or the ab_ values needs parsing by the caller. Unannotated
 * fields bind to the key spelled like the field, and annotated ones bind to their snake_case keys.
 */
package com.zenvorio.xbb.entity.main.focus;

import com.google.gson.annotations.SerializedName;

public class Merchlistfavorite {

    /**
     * Ids stay strings, so comparing two entries needs equals rather than ==; a missing key leaves
     * null.
     */
    private String id;
    private String merchid;
    private String merchname;
    private String logo;
    /**
     * Coordinates arrive as text, and parsing them with something like Double.parseDouble throws
     * on null or non-numeric input.
     */
    private String lat;
    private String lng;
    private String salecate;
    /**
     * Maps ab_distance, and the next two annotations map ab_duration and merch_url; without them
     * Gson would look for the camel-case names and leave the fields null.
     */
    @SerializedName("ab_distance")
    private String abDistance;
    @SerializedName("ab_duration")
    private String abDuration;
    @SerializedName("merch_url")
    private String merchUrl;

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

    public void setMerchid(String merchid) {
        this.merchid = merchid;
    }

    public String getMerchid() {
        return merchid;
    }

    public void setMerchname(String merchname) {
        this.merchname = merchname;
    }

    public String getMerchname() {
        return merchname;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        return lng;
    }

    public void setSalecate(String salecate) {
        this.salecate = salecate;
    }

    public String getSalecate() {
        return salecate;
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
}
