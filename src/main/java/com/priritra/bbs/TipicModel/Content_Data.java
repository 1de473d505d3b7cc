/*
 * Content item of an int type and an info string. ContentActivity sends one with type 0 holding
 * the reply text.
 */
package com.priritra.bbs.TipicModel;

public class Content_Data {

    private int type;
    private String infor;

    public void setType(int type) {
        this.type = type;
    }

    public void setInfor(String infor) {
        this.infor = infor;
    }
}
