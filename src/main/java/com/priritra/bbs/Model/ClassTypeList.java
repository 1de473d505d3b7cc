/*
 * Exposes a classification type's id and name through getters only; nothing here assigns either
 * field.
 */
package com.priritra.bbs.Model;

public class ClassTypeList {

    private String classificationType_id;
    private String classificationType_name;

    public String getClassificationType_id() {
        return classificationType_id;
    }

    public String getClassificationType_name() {
        return classificationType_name;
    }
}
