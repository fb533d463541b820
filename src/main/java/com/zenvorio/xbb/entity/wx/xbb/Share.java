/*
 * Plain holder for three strings that Sysset keeps in its share field; when Gson fills a Sysset,
 * it matches these by the exact field names logo, icon and followqrcode.
 */
package com.zenvorio.xbb.entity.wx.xbb;

public class Share {


    private String logo;
    private String icon;
    private String followqrcode;

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setFollowqrcode(String followqrcode) {
        this.followqrcode = followqrcode;
    }

    public String getFollowqrcode() {
        return followqrcode;
    }

}
