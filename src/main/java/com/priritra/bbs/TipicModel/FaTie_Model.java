/*
 * Carries a single payload nested as body, then json, whose fields hold content, title, fid,
 * typeId, aid, several flags and location data. Unlike the response classes beside it, there is no
 * errcode, rs or head, only this one chain. The object is built through setters and read back
 * through getters. Nothing checks or converts values, so anything not set stays null for strings
 * and 0 for ints.
 */
package com.priritra.bbs.TipicModel;

public class FaTie_Model {

    private BodyEntity body;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public BodyEntity getBody() {
        return body;
    }

    public class BodyEntity {

        /**
         * json stays null until setJson is called, so getBody().getJson() on a fresh BodyEntity
         * yields null, and getBody() itself is null until setBody is called.
         */
        private JsonEntity json;

        public void setJson(JsonEntity json) {
            this.json = json;
        }

        public JsonEntity getJson() {
            return json;
        }

        /**
         * JsonEntity is an inner class of an inner class, so creating it by hand needs model.new
         * BodyEntity() first and then body.new JsonEntity().
         */
        public class JsonEntity {

            private String content;
            private String title;
            private String fid;
            private int typeId;
            private String aid;
            /**
             * isAnonymous and isOnlyAuthor are ints, while isQuote and isShowPostion below are
             * Strings, so each flag must be set in its own declared type; an unset int flag reads
             * as 0 but an unset String flag reads as null.
             */
            private int isAnonymous;
            private int isOnlyAuthor;
            private String isQuote;
            private String isShowPostion;

            /**
             * location, latitude and longitude are kept as Strings with no parsing or range check,
             * so any text, including an empty string, is stored and returned as given.
             */
            private String location;
            private String latitude;
            private String longitude;
            /**
             * isHidden is another int flag like isAnonymous, and it defaults to 0 when setIsHidden
             * is never called.
             */
            private int isHidden;

            public int getIsHidden() {
                return isHidden;
            }

            public void setIsHidden(int isHidden) {
                this.isHidden = isHidden;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public int getIsAnonymous() {
                return isAnonymous;
            }

            public void setIsAnonymous(int isAnonymous) {
                this.isAnonymous = isAnonymous;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setIsQuote(String isQuote) {
                this.isQuote = isQuote;
            }

            public void setIsShowPostion(String isShowPostion) {
                this.isShowPostion = isShowPostion;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public int getTypeId() {
                return typeId;
            }

            public String getTitle() {
                return title;
            }

            public String getAid() {
                return aid;
            }

            public String getContent() {
                return content;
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
