/*
 * Title and data string pair, held in UserInfoBody's credit list.
 */
package com.priritra.bbs.Model;

public class CreditList {

    private String title;
    private String data;

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }
}
