/*
 * Carries the parsed home header: a search page url, the category list, and four recommendation
 * lists. Each list has a caption field of the same ordinal, for example tuijianOneTxt for
 * tuijianOne. Gson fills the fields by name, so a key missing from the reply leaves its field
 * null.
 */
package com.zenvorio.xbb.entity.main.category;

import java.util.List;

/**
 * Gson-mapped home header: the search page, the categories and four recommendation pairs, each
 * pair under its title.
 */
public class MainCategory {

    private String searchUrl;
    /**
     * Each entry has a name, a url and an advimg.
     */
    private List<Category> list;
    private String tuijianOneTxt;
    private String tuijianTwoTxt;
    private String tuijianThreeTxt;
    private String tuijianFourTxt;
    private List<Tuijian> tuijianOne;
    private List<Tuijian> tuijianTwo;
    private List<Tuijian> tuijianThree;
    private List<Tuijian> tuijianFour;

    /**
     * HomeActionsTest waits for this to become non-null as its sign that the header has arrived.
     */
    public String getSearchUrl() {
        return searchUrl;
    }

    public List<Category> getList() {
        return list;
    }

    public String getTuijianOneTxt() {
        return tuijianOneTxt;
    }

    public String getTuijianTwoTxt() {
        return tuijianTwoTxt;
    }

    public String getTuijianThreeTxt() {
        return tuijianThreeTxt;
    }

    public String getTuijianFourTxt() {
        return tuijianFourTxt;
    }

    public List<Tuijian> getTuijianOne() {
        return tuijianOne;
    }

    public List<Tuijian> getTuijianTwo() {
        return tuijianTwo;
    }

    public List<Tuijian> getTuijianThree() {
        return tuijianThree;
    }

    public List<Tuijian> getTuijianFour() {
        return tuijianFour;
    }

    public static class Category {

        private String name;
        private String url;
        private String advimg;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getAdvimg() {
            return advimg;
        }
    }

    /**
     * One recommendation: an img and the url it links to.
     */
    public static class Tuijian {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
