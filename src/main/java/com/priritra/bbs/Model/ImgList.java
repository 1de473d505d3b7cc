/*
 * Mutable holder pairing an integer id with a URL name string, with no logic beyond its getters
 * and setters.
 */
package com.priritra.bbs.Model;

public class ImgList {

    private String urlName;
    private int id;

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrlName() {
        return urlName;
    }

    public int getId() {
        return id;
    }
}
