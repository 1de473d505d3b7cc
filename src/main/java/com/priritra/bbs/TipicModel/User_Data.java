/*
 * Holds a single string uid, exposed through a getter.
 */
package com.priritra.bbs.TipicModel;

public class User_Data {

    private String uid;

    public String getUid() {
        return uid;
    }
}
