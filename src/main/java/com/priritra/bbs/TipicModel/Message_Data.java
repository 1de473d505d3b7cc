/*
 * Holds a response whose body carries an ExternInfoEntity, a UserInfoEntity with uid, name and
 * avatar, and a list of PmListEntity items, each with its own list of MsgListEntity messages. Data
 * is reached downward from Message_Data to BodyEntity to PmListEntity to MsgListEntity, and every
 * getter returns the stored reference. The top-level errcode, rs and HeadEntity sit beside the
 * body as in the other response classes. Nothing is computed, so unset strings, objects and lists
 * are null and ints are 0.
 */
package com.priritra.bbs.TipicModel;

import java.util.List;

public class Message_Data {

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
        /**
         * userInfo is one object separate from the name and avatar carried on each PmListEntity;
         * nothing here ties the two together.
         */
        private UserInfoEntity userInfo;
        /**
         * pmList is stored and returned as the same List reference with no copy, so adding or
         * removing items through getPmList changes this object; if never set, getPmList returns
         * null rather than an empty list, so callers iterating it must check for that.
         */
        private List<PmListEntity> pmList;

        public void setExternInfo(ExternInfoEntity externInfo) {
            this.externInfo = externInfo;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public void setPmList(List<PmListEntity> pmList) {
            this.pmList = pmList;
        }

        public ExternInfoEntity getExternInfo() {
            return externInfo;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public List<PmListEntity> getPmList() {
            return pmList;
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

        public class UserInfoEntity {

            private int uid;
            private String name;
            private String avatar;

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * PmListEntity is nested inside BodyEntity, which is itself inner to Message_Data, so
         * building one by hand needs both enclosing instances, as in body.new PmListEntity().
         */
        public class PmListEntity {

            private int plid;
            private int fromUid;
            /**
             * hasPrev is an int, not a boolean, so callers decide which values count as true; it
             * reads 0 when unset.
             */
            private int hasPrev;
            private String name;
            private String avatar;
            /**
             * msgList is held by reference like pmList: changing the returned list edits this
             * entry, and an unset list is null.
             */
            private List<MsgListEntity> msgList;

            public void setPlid(int plid) {
                this.plid = plid;
            }

            public void setFromUid(int fromUid) {
                this.fromUid = fromUid;
            }

            public void setHasPrev(int hasPrev) {
                this.hasPrev = hasPrev;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setMsgList(List<MsgListEntity> msgList) {
                this.msgList = msgList;
            }

            public int getPlid() {
                return plid;
            }

            public int getFromUid() {
                return fromUid;
            }

            public int getHasPrev() {
                return hasPrev;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public List<MsgListEntity> getMsgList() {
                return msgList;
            }

            /**
             * MsgListEntity is three levels deep, so creating one needs a PmListEntity instance,
             * as in entry.new MsgListEntity().
             */
            public class MsgListEntity {

                /**
                 * sender is an int with no link to this entry's fromUid; this class never compares
                 * them.
                 */
                private int sender;
                private String type;
                private int mid;
                /**
                 * time is kept as a String with no parsing, so sorting or comparing messages by
                 * time needs the caller to convert it first.
                 */
                private String time;
                private String content;

                public void setSender(int sender) {
                    this.sender = sender;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setMid(int mid) {
                    this.mid = mid;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getSender() {
                    return sender;
                }

                public String getType() {
                    return type;
                }

                public int getMid() {
                    return mid;
                }

                public String getTime() {
                    return time;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
