package com.zenvorio.xbb.data;

/**
 * The pages of the home pager, in tab order: focus, home and area.
 */
public enum ContentPage {
    FOCUS, INDEX, AREA;

    public static int size() {
        return values().length;
    }
}
