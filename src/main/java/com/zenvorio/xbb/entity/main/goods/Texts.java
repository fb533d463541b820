/*
 * Holds credit and money, both strings bound by Gson to same-named keys in the goods settings
 * block; each stays null if absent.
 */
package com.zenvorio.xbb.entity.main.goods;

public class Texts {

    private String credit;
    private String money;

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
