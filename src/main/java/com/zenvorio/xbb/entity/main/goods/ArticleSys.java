/*
 * Maps an article settings object from JSON via Gson: uniacid binds by its own name, and every
 * other field binds through an explicit snake_case key. All values are kept as strings, including
 * ones named like counts or switches, so callers must convert them and allow for null.
 */
package com.zenvorio.xbb.entity.main.goods;

import com.google.gson.annotations.SerializedName;

public class ArticleSys {

    private String uniacid;
    /**
     * Each annotation names the exact wire key, for example article_message fills articleMessage,
     * so a Java field can be renamed safely as long as its annotation stays.
     */
    @SerializedName("article_message")
    private String articleMessage;
    @SerializedName("article_title")
    private String articleTitle;
    @SerializedName("article_image")
    private String articleImage;
    /**
     * Stored as text, so reading it as a number needs parsing, and Integer.parseInt throws on null
     * or non-numeric text.
     */
    @SerializedName("article_shownum")
    private String articleShownum;
    @SerializedName("article_keyword")
    private String articleKeyword;
    @SerializedName("article_source")
    private String articleSource;
    @SerializedName("article_temp")
    private String articleTemp;
    /**
     * Kept as a string rather than a boolean or int, so any on or off reading of it is left to the
     * caller's own string comparison.
     */
    @SerializedName("article_close_advanced")
    private String articleCloseAdvanced;

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public String getUniacid() {
        return uniacid;
    }

    public void setArticleMessage(String articleMessage) {
        this.articleMessage = articleMessage;
    }

    public String getArticleMessage() {
        return articleMessage;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleImage(String articleImage) {
        this.articleImage = articleImage;
    }

    public String getArticleImage() {
        return articleImage;
    }

    public void setArticleShownum(String articleShownum) {
        this.articleShownum = articleShownum;
    }

    public String getArticleShownum() {
        return articleShownum;
    }

    public void setArticleKeyword(String articleKeyword) {
        this.articleKeyword = articleKeyword;
    }

    public String getArticleKeyword() {
        return articleKeyword;
    }

    public void setArticleSource(String articleSource) {
        this.articleSource = articleSource;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public void setArticleTemp(String articleTemp) {
        this.articleTemp = articleTemp;
    }

    public String getArticleTemp() {
        return articleTemp;
    }

    public void setArticleCloseAdvanced(String articleCloseAdvanced) {
        this.articleCloseAdvanced = articleCloseAdvanced;
    }

    public String getArticleCloseAdvanced() {
        return articleCloseAdvanced;
    }
}
