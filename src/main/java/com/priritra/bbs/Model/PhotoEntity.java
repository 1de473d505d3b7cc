/*
 * Mutable holder of an int photo_order and a String phtot_path, with plain getters and setters;
 * nothing checks the order value or the path.
 */
package com.priritra.bbs.Model;

public class PhotoEntity {
    private int photo_order;
    private String phtot_path;

    public int getPhoto_order() {
        return photo_order;
    }

    public void setPhoto_order(int photo_order) {
        this.photo_order = photo_order;
    }

    public String getPhtot_path() {
        return phtot_path;
    }

    public void setPhtot_path(String phtot_path) {
        this.phtot_path = phtot_path;
    }
}
