/*
 * Holds a response with a top-level errcode string and int rs, a HeadEntity with errInfo, alert,
 * errCode and version, and a BodyEntity that holds one ExternInfoEntity with a padding string.
 * Accessors only store and return their fields, so anything unset stays null or 0.
 */
package com.priritra.bbs.TipicModel;

public class Return_Data {

    /**
     * errcode and HeadEntity.errCode are separate fields that nothing here keeps in step; callers
     * must choose which one to read.
     */
    private String errcode;
    private HeadEntity head;
    private int rs;
    private BodyEntity body;

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public String getErrcode() {
        return errcode;
    }

    public HeadEntity getHead() {
        return head;
    }

    public int getRs() {
        return rs;
    }

    public BodyEntity getBody() {
        return body;
    }

    /**
     * Same fields as the HeadEntity in DianZan_Data, GuanZhu_Data and JB_ZhuTi, yet a distinct
     * type, so instances cannot be shared between those classes; one is created with outer.new
     * HeadEntity().
     */
    public class HeadEntity {

        private String errInfo;
        private int alert;
        private String errCode;
        private String version;

        public void setErrInfo(String errInfo) {
            this.errInfo = errInfo;
        }

        public void setAlert(int alert) {
            this.alert = alert;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getErrInfo() {
            return errInfo;
        }

        public int getAlert() {
            return alert;
        }

        public String getErrCode() {
            return errCode;
        }

        public String getVersion() {
            return version;
        }
    }

    public class BodyEntity {

        private ExternInfoEntity externInfo;

        public void setExternInfo(ExternInfoEntity externInfo) {
            this.externInfo = externInfo;
        }

        public ExternInfoEntity getExternInfo() {
            return externInfo;
        }

        /**
         * ExternInfoEntity is inner to BodyEntity, so a hand-built instance needs an existing
         * BodyEntity, as in body.new ExternInfoEntity().
         */
        public class ExternInfoEntity {

            private String padding;

            public void setPadding(String padding) {
                this.padding = padding;
            }

            public String getPadding() {
                return padding;
            }
        }
    }
}
