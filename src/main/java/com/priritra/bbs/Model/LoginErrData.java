/*
 * Holds a login error reply with the same shape as the other envelopes here: an integer status, an
 * error code, a head of error code, message, version and alert, and a body wrapping a padding
 * string. Everything is plain mutable state with getters and setters, and there is no parsing or
 * checking.
 */
package com.priritra.bbs.Model;

public class LoginErrData {

    /**
     * rs and alert are primitive ints that start at 0, so an unset value reads as 0. The object
     * fields start null, so getHead or getBody may return null.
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

    /**
     * Unlike JuBoModel's matching types, these nested classes are static, so each can be built on
     * its own, as new LoginErrData.HeadEntity(), without an outer instance.
     */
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

        public void setExternInfo(ExternInfoEntity externInfo) {
            this.externInfo = externInfo;
        }

        public ExternInfoEntity getExternInfo() {
            return externInfo;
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
    }
}
