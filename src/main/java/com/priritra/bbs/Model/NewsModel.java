package com.priritra.bbs.Model;

import java.util.List;

/**
 * Holds one page of a topic listing: the common envelope of status, error code, head and body,
 * plus paging fields and a list of topic entries. It is a plain mutable record with no parsing,
 * validation or derived values. The nested types are inner classes, so creating one in code needs
 * an enclosing NewsModel, and ExternInfoEntity also needs a BodyEntity.
 */
public class NewsModel {

    private int rs;
    private String errcode;
    private HeadEntity head;
    private BodyEntity body;
    /**
     * The paging fields are stored exactly as set. Nothing ties total_num to the size of list, and
     * nothing checks page and has_next against each other. The accessor names keep the
     * underscores, as in getTotal_num.
     */
    private int total_num;
    private int has_next;
    private int page;
    /**
     * Starts null until setList is called. setList stores the caller's list itself and getList
     * returns that same object, so a change made through either reference is seen through both.
     */
    private List<ListEntity> list;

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

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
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

    public int getTotal_num() {
        return total_num;
    }

    public int getHas_next() {
        return has_next;
    }

    public int getPage() {
        return page;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Repeats the head shape used across these envelopes: error code, error text, version and an
     * integer alert.
     */
    public class HeadEntity {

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
     * Inner class for one topic row. Being an inner class, it is created from a NewsModel
     * instance, for example news.new ListEntity().
     */
    public class ListEntity {

        /**
         * The id fields (topic, user, board, type, sort) are ints that default to 0, so an unset
         * id cannot be told apart from id 0.
         */
        private int topic_id;
        private int user_id;
        private String user_nick_name;
        private String title;
        private int status;
        /**
         * dateline and last_reply_date are kept as raw strings with no format enforced, so sorting
         * or comparing them requires the caller to parse them.
         */
        private String dateline;
        private int board_id;
        private int type_id;
        private int sort_id;
        /**
         * essence, hot, top and status are plain ints with no range checks, and the class gives no
         * meaning to their values.
         */
        private int essence;
        private int hot;
        private int top;
        /**
         * hits and replies may hold any int, negatives included, because the setters store values
         * unchecked.
         */
        private int hits;
        private int replies;
        private String last_reply_date;
        /**
         * pic_path is null until set, so a caller that shows an image from it must check for null
         * first.
         */
        private String pic_path;
        private String board_name;
        private String subject;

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

        public void setBoard_name(String board_name) {
            this.board_name = board_name;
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

        public String getBoard_name() {
            return board_name;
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

        public int getStatus() {
            return status;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }
    }
}
