/*
 * Wraps a single list of TuijianList entries, which is null until setList is called.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class TuiJianModel {

    private List<TuijianList> list;

    public List<TuijianList> getList() {
        return list;
    }

    public void setList(List<TuijianList> list) {
        this.list = list;
    }
}
