/*
 * Holds one entry of the disopt list in Merch: an int range, which is 0 when its key is absent,
 * and a title, which is null when absent.
 */
package com.zenvorio.xbb.entity.main.merch;

public class Disopt {

    private int range;
    private String title;

    public void setRange(int range) {
        this.range = range;
    }

    public int getRange() {
        return range;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
