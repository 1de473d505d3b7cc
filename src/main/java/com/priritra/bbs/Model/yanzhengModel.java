/*
 * Public status, data and info strings, read and written directly without accessors.
 */
package com.priritra.bbs.Model;

public class yanzhengModel {

    public String status;
    public String data;
    public String info;
}
