/*
 * Holds a result that, besides the errcode, rs, HeadEntity and BodyEntity found in the other
 * response classes, carries searchid, total_num, has_next and page at the top level and a list of
 * ListEntity rows. Each row describes one topic with ids, counts, flags and text. The list sits on
 * the outer class, not inside BodyEntity. All members are plain stored values with no computation,
 * so unset ints read 0 and unset strings and the list read null.
 */
package com.priritra.bbs.TipicModel;

import java.util.List;

public class SSTipicModel {

    private String errcode;
    private HeadEntity head;
    private int rs;
    /**
     * searchid, total_num, has_next and page are independent ints; nothing here derives has_next
     * from total_num and page, so each must be set separately and callers cannot assume they
     * agree.
     */
    private int searchid;
    private int total_num;
    /**
     * has_next is an int rather than a boolean, so an unset value reads 0 and any nonzero value is
     * stored unchanged.
     */
    private int has_next;
    private int page;
    private BodyEntity body;
    /**
     * list is returned as the stored reference with no copy, so changes through getList affect
     * this object; when unset it is null, not empty, so code iterating it must check first.
     */
    private List<ListEntity> list;

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public void setSearchid(int searchid) {
        this.searchid = searchid;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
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

    public int getSearchid() {
        return searchid;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getHas_next() {
        return has_next;
    }

    public int getPage() {
        return page;
    }

    public BodyEntity getBody() {
        return body;
    }

    public List<ListEntity> getList() {
        return list;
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

    /**
     * ListEntity is a non-static inner class of SSTipicModel, so each row created by hand needs an
     * enclosing instance, as in model.new ListEntity().
     */
    public class ListEntity {

        /**
         * Field and accessor names keep their snake_case form, as in getTopic_id and
         * setLast_reply_date, unlike the camelCase used in the other classes of this package.
         */
        private int type_id;
        private String subject;
        /**
         * essence, hot, top, vote and status are ints with no range check, so whatever integer is
         * set is returned as is.
         */
        private int essence;
        /**
         * pic_path is a String stored as given; an empty or null value is kept, since the setter
         * does no checking.
         */
        private String pic_path;
        private String user_nick_name;
        private String title;
        private int hot;
        private int sort_id;
        /**
         * hits and replies are ints, so they hold counts only up to Integer.MAX_VALUE, 2147483647;
         * no wider type is used.
         */
        private int hits;
        private int replies;
        private int top;
        /**
         * user_id, board_id and topic_id are separate ints with no link between them in this
         * class, and type_id and sort_id are likewise never checked against anything.
         */
        private int user_id;
        private int board_id;
        private int topic_id;
        /**
         * last_reply_date is a String stored and returned unchanged; comparing or sorting rows by
         * it needs the caller to parse it first.
         */
        private String last_reply_date;
        private int vote;
        private int status;

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setEssence(int essence) {
            this.essence = essence;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public void setUser_nick_name(String user_nick_name) {
            this.user_nick_name = user_nick_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setBoard_id(int board_id) {
            this.board_id = board_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public void setLast_reply_date(String last_reply_date) {
            this.last_reply_date = last_reply_date;
        }

        public void setVote(int vote) {
            this.vote = vote;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType_id() {
            return type_id;
        }

        public String getSubject() {
            return subject;
        }

        public int getEssence() {
            return essence;
        }

        public String getPic_path() {
            return pic_path;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getTitle() {
            return title;
        }

        public int getHot() {
            return hot;
        }

        public int getSort_id() {
            return sort_id;
        }

        public int getHits() {
            return hits;
        }

        public int getReplies() {
            return replies;
        }

        public int getTop() {
            return top;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getBoard_id() {
            return board_id;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public String getLast_reply_date() {
            return last_reply_date;
        }

        public int getVote() {
            return vote;
        }

        public int getStatus() {
            return status;
        }
    }
}
