/*
 * Wraps one list of ClassTypeList entries. The setter stores the given list itself, so later
 * changes to that list show through the getter.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class SQTabModel {
    private List<ClassTypeList> classificationType_list;

    public List<ClassTypeList> getClassificationType_list() {
        return classificationType_list;
    }

    public void setClassificationType_list(List<ClassTypeList> classificationType_list) {
        this.classificationType_list = classificationType_list;
    }
}
