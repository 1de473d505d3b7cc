/*
 * Read-only pair of a numeric reply id and a string user id.
 */
package com.priritra.bbs.TipicModel;

public class GuanLi_Data {

    private int reply_id;
    private String userid;

    public int getReply_id() {
        return reply_id;
    }

    public String getUserid() {
        return userid;
    }
}
