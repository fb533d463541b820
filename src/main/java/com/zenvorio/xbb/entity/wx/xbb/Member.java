package com.zenvorio.xbb.entity.wx.xbb;

/**
 * The shop member behind a WeChat login. An empty mobile means the member must bind one at
 * bindappurl first.
 */
public class Member {

    private String openid;
    private String nickname;
    private String mobile;
    private String bindappurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBindappurl() {
        return bindappurl;
    }
}
