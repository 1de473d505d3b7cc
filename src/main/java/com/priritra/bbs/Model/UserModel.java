/*
 * User record that CoreData holds as UM: numeric uid, user name, avatar, and a token and secret
 * pair. It has getters only, and uid reads 0 when unset.
 */
package com.priritra.bbs.Model;

public class UserModel {

    private int uid;
    private String userName;
    private String avatar;
    private String token;
    private String secret;

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
