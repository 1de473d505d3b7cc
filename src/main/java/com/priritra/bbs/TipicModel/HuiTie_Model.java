/*
 * Carries one reply payload nested as body, then json, holding content, fid, an int tid, a String
 * replyId, aid and three flags. It has no head or result fields. Values go in through setters and
 * come back unchanged through getters, with unset strings null and unset ints 0.
 */
package com.priritra.bbs.TipicModel;

/**
 * 回复 上传 实体
 */
public class HuiTie_Model {

    private BodyEntity body;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public BodyEntity getBody() {
        return body;
    }

    public class BodyEntity {

        /**
         * json is null until setJson is called, so callers must set body and json before filling
         * any field.
         */
        private JsonEntity json;

        public void setJson(JsonEntity json) {
            this.json = json;
        }

        public JsonEntity getJson() {
            return json;
        }

        public class JsonEntity {

            private String content;
            private String fid;
            /**
             * tid is an int while fid and replyId are Strings, so the identifiers here do not
             * share one type and each must be set in the type it is declared with.
             */
            private int tid;
            private String replyId;
            private String aid;
            /**
             * isOnlyAuthor is an int flag, but isQuote and isShowPostion are Strings, matching the
             * same fields in FaTie_Model.JsonEntity; the two JsonEntity types are still separate
             * classes and cannot be swapped.
             */
            private int isOnlyAuthor;
            private String isQuote;
            private String isShowPostion;

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setIsQuote(String isQuote) {
                this.isQuote = isQuote;
            }

            public void setIsShowPostion(String isShowPostion) {
                this.isShowPostion = isShowPostion;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFid() {
                return fid;
            }

            public String getIsQuote() {
                return isQuote;
            }

            public String getIsShowPostion() {
                return isShowPostion;
            }

            public String getAid() {
                return aid;
            }

            public String getContent() {
                return content;
            }

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getReplyId() {
                return replyId;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public int getIsOnlyAuthor() {
                return isOnlyAuthor;
            }

            public void setIsOnlyAuthor(int isOnlyAuthor) {
                this.isOnlyAuthor = isOnlyAuthor;
            }
        }
    }
}
