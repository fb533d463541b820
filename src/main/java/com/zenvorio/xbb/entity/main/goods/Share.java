/*
 * Has the same three string fields as the share types in focus and merch but is a distinct class,
 * used by this package's Sysset; absent keys leave null.
 */
package com.zenvorio.xbb.entity.main.goods;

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
