/*
 * Holds a reply envelope as mutable fields: an integer status, an error code string, a head with
 * error and version details, and a body whose only content is a padding string. It parses nothing
 * itself, and its fields are reached only through setters and getters. The nested types are inner
 * classes, not static ones.
 */
package com.priritra.bbs.Model;

public class JuBoModel {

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

    /**
     * As an inner class, a HeadEntity can only be created through an existing JuBoModel, as
     * model.new HeadEntity(). The same holds for BodyEntity, and an ExternInfoEntity likewise
     * needs an existing BodyEntity.
     */
    public class HeadEntity {

        private String errCode;
        private String version;
        private String errInfo;
        private int alert;

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setErrInfo(String errInfo) {
            this.errInfo = errInfo;
        }

        public void setAlert(int alert) {
            this.alert = alert;
        }

        public String getErrCode() {
            return errCode;
        }

        public String getVersion() {
            return version;
        }

        public String getErrInfo() {
            return errInfo;
        }

        public int getAlert() {
            return alert;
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
