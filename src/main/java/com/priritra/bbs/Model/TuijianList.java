/*
 * Read-only entry of a user id, name, dateline and icon. All four are strings, including the id
 * and dateline.
 */
package com.priritra.bbs.Model;

public class TuijianList {

    private String uid;
    private String name;
    private String dateline;
    private String icon;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getDateline() {
        return dateline;
    }

    public String getIcon() {
        return icon;
    }
}
