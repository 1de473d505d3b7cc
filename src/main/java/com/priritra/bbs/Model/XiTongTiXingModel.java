/*
 * Nested response shape: a body holding a data list whose entries each carry a note and an author
 * avatar. Callers reach entries through getBody().getData(). Either step can return null, because
 * no field is initialised.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class XiTongTiXingModel {

    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {

        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        public static class DataEntity {

            private String note;
            private String authorAvatar;

            public String getNote() {
                return note;
            }

            public String getAuthorAvatar() {
                return authorAvatar;
            }
        }
    }
}
