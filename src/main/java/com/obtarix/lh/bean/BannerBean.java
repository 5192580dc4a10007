/*
 * Holds the data for one slide, set through setters and read by ImageTitleAdapter when it binds a
 * banner page.
 */
package com.obtarix.lh.bean;

/**
 * One instruction slide: an image, a title and a second line.
 */
public class BannerBean {
    /**
     * A drawable resource id, which ImageTitleAdapter passes to setImageResource.
     */
    private int imgRes;
    private String title;
    private String twoTitle;

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTwoTitle() {
        return twoTitle;
    }

    public void setTwoTitle(String twoTitle) {
        this.twoTitle = twoTitle;
    }
}
