/*
 * Top-level holder for a login reply: an int error code, the Sysset block, a token with an int
 * expire value, and a Member. No field has a serialized-name override, so a field-based JSON
 * mapper uses the keys error, sysset, token, expire and member.
 */
package com.zenvorio.xbb.entity.wx.xbb;

public class WXLoginXbb {


    private int error;
    private Sysset sysset;
    private String token;
    private int expire;
    private Member member;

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

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public int getExpire() {
        return expire;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
    }

}
