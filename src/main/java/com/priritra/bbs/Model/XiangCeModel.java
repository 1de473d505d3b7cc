/*
 * Holds a list of entries that each expose only a title. The list starts null.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class XiangCeModel {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
