/*
 * Holds a reply made of the shared envelope (status, error code and head) plus a body carrying a
 * padding string and a list of attachments, each an integer id with a URL name. All nested types
 * are static, so they can be built without an outer instance. The class does no parsing or
 * checking.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class UpDataImgModel {

    /**
     * rs starts at 0 and the object fields start at null, so calling getBody().getAttachment() on
     * an unset reply throws NullPointerException at getBody().
     */
    private int rs;
    private String errcode;
    private HeadEntity head;
    private BodyEntity body;

    public void setRs(int rs) {
        this.rs = rs;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public int getRs() {
        return rs;
    }

    public String getErrcode() {
        return errcode;
    }

    public HeadEntity getHead() {
        return head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeadEntity {

        private String errCode;
        private String errInfo;
        private String version;
        private int alert;

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public void setErrInfo(String errInfo) {
            this.errInfo = errInfo;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setAlert(int alert) {
            this.alert = alert;
        }

        public String getErrCode() {
            return errCode;
        }

        public String getErrInfo() {
            return errInfo;
        }

        public String getVersion() {
            return version;
        }

        public int getAlert() {
            return alert;
        }
    }

    public static class BodyEntity {

        private ExternInfoEntity externInfo;
        /**
         * attachment stays null until set, and setAttachment keeps the caller's list object. A
         * caller iterating getAttachment must check for null first.
         */
        private List<AttachmentEntity> attachment;

        public void setExternInfo(ExternInfoEntity externInfo) {
            this.externInfo = externInfo;
        }

        public void setAttachment(List<AttachmentEntity> attachment) {
            this.attachment = attachment;
        }

        public ExternInfoEntity getExternInfo() {
            return externInfo;
        }

        public List<AttachmentEntity> getAttachment() {
            return attachment;
        }

        public static class ExternInfoEntity {

            private String padding;

            public void setPadding(String padding) {
                this.padding = padding;
            }

            public String getPadding() {
                return padding;
            }
        }

        /**
         * Holds the same id and urlName pair as the top-level ImgList class but is a separate
         * type, so a value of one cannot be passed where the other is expected.
         */
        public static class AttachmentEntity {

            private int id;
            private String urlName;

            public void setId(int id) {
                this.id = id;
            }

            public void setUrlName(String urlName) {
                this.urlName = urlName;
            }

            public int getId() {
                return id;
            }

            public String getUrlName() {
                return urlName;
            }
        }
    }
}
