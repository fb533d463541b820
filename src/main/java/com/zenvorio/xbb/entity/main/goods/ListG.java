package com.zenvorio.xbb.entity.main.goods;

/**
 * One goods card: its picture, title, price and the page it opens.
 */
public class ListG {

    private String title;
    private String thumb;
    private String price;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
