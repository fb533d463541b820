/*
 * Two label strings nested in Sysset under texts, matched by the field names credit and money.
 */
package com.zenvorio.xbb.entity.wx.xbb;

public class Texts {


    private String credit;//积分
    private String money;//余额

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCredit() {
        return credit;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

}
