/*
 * Read-only view of a user's icon, name, credits, gold count, title and three relation flags.
 * Every field, counts and flags included, is a String, so callers compare or parse text. Nothing
 * here assigns any field.
 */
package com.priritra.bbs.Model;

public class TaUserModel {

    private String icon;
    private String name;
    private String credits;
    private String gold_num;
    private String userTitle;
    private String is_black;
    private String is_follow;
    private String isFriend;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getCredits() {
        return credits;
    }

    public String getGold_num() {
        return gold_num;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public String getIs_black() {
        return is_black;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIsFriend() {
        return isFriend;
    }
}
