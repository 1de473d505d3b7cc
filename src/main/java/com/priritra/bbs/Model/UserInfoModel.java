/*
 * User details: title, email, name, icon and gender as strings, plus a UserInfoBody with the
 * credit and profile lists. All fields start null and have no setters.
 */
package com.priritra.bbs.Model;

public class UserInfoModel {

    private UserInfoBody body;
    private String userTitle;
    private String email;
    private String name;
    private String icon;
    private String gender;

    public UserInfoBody getBody() {
        return body;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGender() {
        return gender;
    }
}
