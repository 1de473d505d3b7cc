/*
 * Mutable pair of a bid and a bname. CoreData keeps a list of these as sqLbar_data.
 */
package com.priritra.bbs.TipicModel;

public class SQbar_Data {

    private String bid;
    private String bname;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }
}
