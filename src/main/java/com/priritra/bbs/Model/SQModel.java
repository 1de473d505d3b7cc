/*
 * Wraps a single list of SQListModel entries; the list is null until it is set.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class SQModel {
    private List<SQListModel> list;

    public List<SQListModel> getList() {
        return list;
    }

    public void setList(List<SQListModel> list) {
        this.list = list;
    }
}
