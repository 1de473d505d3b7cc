/*
 * Mirrors an upload response: a head with an error code, a body listing attachments, and a
 * pic_path string. Each attachment holds a numeric id and a URL name. The nested classes are
 * static, so they can be created without an enclosing instance. No field is initialised, so head,
 * body or attachment may be null.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class UploadModel {

    private HeadEntity head;
    private BodyEntity body;
    private String pic_path;

    public HeadEntity getHead() {
        return head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public String getPic_path() {
        return pic_path;
    }

    public static class HeadEntity {

        private String errCode;

        public String getErrCode() {
            return errCode;
        }
    }

    public static class BodyEntity {

        private List<AttachmentEntity> attachment;

        public List<AttachmentEntity> getAttachment() {
            return attachment;
        }

        public static class AttachmentEntity {

            private int id;
            private String urlName;

            public int getId() {
                return id;
            }

            public String getUrlName() {
                return urlName;
            }
        }
    }
}
