/*
 * Holds a tree of mutable records for a forum topic: a top-level object with status values, paging
 * counters, forum strings and a list of ListEntity records, plus nested HeadEntity, BodyEntity and
 * TopicEntity records that in turn hold poll, rating, content and panel records. Data goes in
 * through the public setters and comes out through the matching getters. No method computes,
 * validates or copies anything, so a list or child object handed to a setter is the same object
 * the getter later returns. No class declares a constructor, so each gets Java's implicit public
 * no-argument one and starts with ints at 0 and references at null until its setters run.
 */
package com.priritra.bbs.TipicModel;

import java.util.List;

/**
 * Overrides neither equals nor hashCode, so two instances holding identical values are still
 * unequal and hash apart; comparing models means comparing their getters field by field. Several
 * nested class names repeat at different depths with different fields, and a simple name such as
 * HeadEntity resolves to the class nested nearest to where it is written.
 */
public class TipicModel {

    /**
     * rs and errcode are separate from head's own errCode and errInfo. The setters keep all of
     * them apart, so setting errcode here leaves getHead().getErrCode() unchanged, and a reader
     * must pick which one to check.
     */
    private int rs;
    private String errcode;
    private HeadEntity head;
    private BodyEntity body;
    private TopicEntity topic;
    /**
     * page, has_next and total_num are stored exactly as given and nothing links them. For
     * example, setPage(3), setTotal_num(20) and setHas_next(1) are all kept even if they disagree,
     * and zero or negative values are accepted too; has_next is an int, not a boolean, so any int
     * fits.
     */
    private int page;
    private int has_next;
    private int total_num;
    private String forumName;
    private int boardId;
    /**
     * The three link strings are held as plain text; nothing parses them or checks their form, so
     * an empty or malformed value reaches callers unchanged.
     */
    private String forumTopicUrl;
    private String img_url;
    private String icon_url;
    /**
     * Starts as null, not as an empty list, so getList returns null until setList runs, and loops
     * over it need a null check first.
     */
    private List<ListEntity> list;
    /**
     * pageH has its own getter and setter at the top of the class, but it behaves like every other
     * field: stored as given and returned as is.
     */
    private String pageH;

    /**
     * Returns the stored reference, or null if setPageH was never called.
     */
    public String getPageH() {
        return pageH;
    }

    public void setPageH(String pageH) {
        this.pageH = pageH;
    }

    /**
     * Each setter below simply overwrites its field, so calling the same setter twice keeps only
     * the last value, and the setters may be called in any order.
     */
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

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public void setForumTopicUrl(String forumTopicUrl) {
        this.forumTopicUrl = forumTopicUrl;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    /**
     * Keeps the caller's list object itself. If the caller later adds to or clears that list,
     * getList shows the change, and changes made through getList reach the caller's list in turn.
     */
    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * Getters return 0 for an int field that was never set, so a caller cannot tell an unset int
     * apart from one explicitly set to 0.
     */
    public int getRs() {
        return rs;
    }

    public String getErrcode() {
        return errcode;
    }

    /**
     * Returns null until setHead runs, so a chain such as getHead().getErrInfo() throws
     * NullPointerException on a model whose head was never set.
     */
    public HeadEntity getHead() {
        return head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    public int getPage() {
        return page;
    }

    public int getHas_next() {
        return has_next;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getForumName() {
        return forumName;
    }

    public int getBoardId() {
        return boardId;
    }

    public String getForumTopicUrl() {
        return forumTopicUrl;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Header record attached to the top-level model. RateListEntity declares its own unrelated
     * HeadEntity, and inside RateListEntity that nearer class is the one the simple name means.
     */
    public static class HeadEntity {

        private String errCode;
        private String errInfo;
        private String version;
        /**
         * alert is a plain int with no range check; any value, including 0 from an unset field, is
         * returned as stored.
         */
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

    /**
     * Wraps a single ExternInfoEntity. Reaching padding takes two steps,
     * getBody().getExternInfo(), and either step may return null. RateListEntity's BodyEntity is a
     * different class.
     */
    public static class BodyEntity {

        private ExternInfoEntity externInfo;

        public void setExternInfo(ExternInfoEntity externInfo) {
            this.externInfo = externInfo;
        }

        public ExternInfoEntity getExternInfo() {
            return externInfo;
        }

        /**
         * Static nested class, so it can be built with new BodyEntity.ExternInfoEntity() without
         * any BodyEntity instance existing.
         */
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

    /**
     * Largest record in the tree, holding one topic's counts, user fields, poll, rating and the
     * content and panel lists. Its managePanel and extraPanel lists use TopicEntity's own
     * ManagePanelEntity and ExtraPanelEntity, which differ in fields from the same-named classes
     * inside ListEntity.
     */
    public static class TopicEntity {

        private int topic_id;
        private String title;
        /**
         * type is a String here, while PollInfoEntity.type and ContentEntity.type are ints. Code
         * that copies a type value between these records has to convert it.
         */
        private String type;
        private int sortId;
        private int user_id;
        private String user_nick_name;
        /**
         * replies and hits are stored as given. Nothing keeps replies equal to the size of the
         * top-level list, and nothing rejects a negative count.
         */
        private int replies;
        private int hits;
        private int essence;
        private int vote;
        private int status;
        private int hot;
        private int top;
        private int is_favor;
        private String create_date;
        private String icon;
        private int level;
        private String userTitle;
        private PollInfoEntity poll_info;
        /**
         * activityInfo is declared as Object, so getActivityInfo returns whatever was set. A
         * caller must test its type with instanceof before casting, because a wrong cast throws
         * ClassCastException.
         */
        private Object activityInfo;
        private String location;
        private String mobileSign;
        private int reply_status;
        private int flag;
        private int gender;
        /**
         * reply_posts_id here is independent of ListEntity.reply_posts_id; setting one never
         * touches the other.
         */
        private int reply_posts_id;
        private RateListEntity rateList;
        /**
         * content, managePanel and extraPanel, like every list field in this file, start null and
         * hold the caller's list by reference.
         */
        private List<ContentEntity> content;
        private List<ManagePanelEntity> managePanel;
        private List<ExtraPanelEntity> extraPanel;

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_nick_name(String user_nick_name) {
            this.user_nick_name = user_nick_name;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setEssence(int essence) {
            this.essence = essence;
        }

        public void setVote(int vote) {
            this.vote = vote;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setIs_favor(int is_favor) {
            this.is_favor = is_favor;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public void setPoll_info(PollInfoEntity poll_info) {
            this.poll_info = poll_info;
        }

        public void setActivityInfo(Object activityInfo) {
            this.activityInfo = activityInfo;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMobileSign(String mobileSign) {
            this.mobileSign = mobileSign;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setReply_status(int reply_status) {
            this.reply_status = reply_status;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setReply_posts_id(int reply_posts_id) {
            this.reply_posts_id = reply_posts_id;
        }

        public void setRateList(RateListEntity rateList) {
            this.rateList = rateList;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        public void setManagePanel(List<ManagePanelEntity> managePanel) {
            this.managePanel = managePanel;
        }

        public void setExtraPanel(List<ExtraPanelEntity> extraPanel) {
            this.extraPanel = extraPanel;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getSortId() {
            return sortId;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public int getReplies() {
            return replies;
        }

        public int getHits() {
            return hits;
        }

        public int getEssence() {
            return essence;
        }

        public int getVote() {
            return vote;
        }

        public int getHot() {
            return hot;
        }

        public int getTop() {
            return top;
        }

        public int getIs_favor() {
            return is_favor;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public PollInfoEntity getPoll_info() {
            return poll_info;
        }

        public Object getActivityInfo() {
            return activityInfo;
        }

        public String getLocation() {
            return location;
        }

        public String getMobileSign() {
            return mobileSign;
        }

        public int getStatus() {
            return status;
        }

        public int getReply_status() {
            return reply_status;
        }

        public int getFlag() {
            return flag;
        }

        public int getGender() {
            return gender;
        }

        public int getReply_posts_id() {
            return reply_posts_id;
        }

        public RateListEntity getRateList() {
            return rateList;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        public List<ManagePanelEntity> getManagePanel() {
            return managePanel;
        }

        public List<ExtraPanelEntity> getExtraPanel() {
            return extraPanel;
        }

        /**
         * Poll record hung off a topic through poll_info, which stays null on topics where
         * setPoll_info is never called.
         */
        public static class PollInfoEntity {

            private String deadline;
            private int is_visible;
            private int voters;
            private int type;
            private int poll_status;
            /**
             * poll_id holds boxed Integer values. Reading an element into an int unboxes it, and a
             * null element then throws NullPointerException.
             */
            private List<Integer> poll_id;
            private List<PollItemListEntity> poll_item_list;

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public void setIs_visible(int is_visible) {
                this.is_visible = is_visible;
            }

            public void setVoters(int voters) {
                this.voters = voters;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setPoll_status(int poll_status) {
                this.poll_status = poll_status;
            }

            public void setPoll_id(List<Integer> poll_id) {
                this.poll_id = poll_id;
            }

            public void setPoll_item_list(List<PollItemListEntity> poll_item_list) {
                this.poll_item_list = poll_item_list;
            }

            public String getDeadline() {
                return deadline;
            }

            public int getIs_visible() {
                return is_visible;
            }

            public int getVoters() {
                return voters;
            }

            public int getType() {
                return type;
            }

            public int getPoll_status() {
                return poll_status;
            }

            public List<Integer> getPoll_id() {
                return poll_id;
            }

            public List<PollItemListEntity> getPoll_item_list() {
                return poll_item_list;
            }
            /**
             * One entry of poll_item_list. Its total_num belongs to each item and has nothing to
             * do with TipicModel's total_num. percent is kept as a String, so arithmetic on it
             * needs parsing first, and parsing fails on text that is not a number.
             */
            public static class PollItemListEntity {

                private String name;
                private int poll_item_id;
                private int total_num;
                private String percent;

                public void setName(String name) {
                    this.name = name;
                }

                public void setPoll_item_id(int poll_item_id) {
                    this.poll_item_id = poll_item_id;
                }

                public void setTotal_num(int total_num) {
                    this.total_num = total_num;
                }

                public void setPercent(String percent) {
                    this.percent = percent;
                }

                public String getName() {
                    return name;
                }

                public int getPoll_item_id() {
                    return poll_item_id;
                }

                public int getTotal_num() {
                    return total_num;
                }

                public String getPercent() {
                    return percent;
                }
            }
        }

        /**
         * Rating record for a topic. Its HeadEntity and BodyEntity fields are typed by the classes
         * nested just below, which shadow TipicModel's HeadEntity and BodyEntity. Passing a
         * TipicModel.HeadEntity to setHead here therefore does not compile.
         */
        public static class RateListEntity {

            private HeadEntity head;
            private TotalEntity total;
            private String showAllUrl;
            /**
             * The elements are RateListEntity.BodyEntity, each holding three strings, not the
             * top-level BodyEntity with its externInfo.
             */
            private List<BodyEntity> body;

            public void setHead(HeadEntity head) {
                this.head = head;
            }

            public void setTotal(TotalEntity total) {
                this.total = total;
            }

            public void setShowAllUrl(String showAllUrl) {
                this.showAllUrl = showAllUrl;
            }

            public void setBody(List<BodyEntity> body) {
                this.body = body;
            }

            public HeadEntity getHead() {
                return head;
            }

            public TotalEntity getTotal() {
                return total;
            }

            public String getShowAllUrl() {
                return showAllUrl;
            }

            public List<BodyEntity> getBody() {
                return body;
            }

            /**
             * HeadEntity, TotalEntity and BodyEntity in this class all have the same three String
             * fields yet are distinct types. One cannot be assigned to another, and moving data
             * between them means copying field1 to field3 by hand.
             */
            public static class HeadEntity {

                private String field1;
                private String field2;
                private String field3;

                public void setField1(String field1) {
                    this.field1 = field1;
                }

                public void setField2(String field2) {
                    this.field2 = field2;
                }

                public void setField3(String field3) {
                    this.field3 = field3;
                }

                public String getField1() {
                    return field1;
                }

                public String getField2() {
                    return field2;
                }

                public String getField3() {
                    return field3;
                }
            }

            /**
             * Same shape as the HeadEntity above, held singly in total rather than in a list.
             */
            public static class TotalEntity {

                private String field1;
                private String field2;
                private String field3;

                public void setField1(String field1) {
                    this.field1 = field1;
                }

                public void setField2(String field2) {
                    this.field2 = field2;
                }

                public void setField3(String field3) {
                    this.field3 = field3;
                }

                public String getField1() {
                    return field1;
                }

                public String getField2() {
                    return field2;
                }

                public String getField3() {
                    return field3;
                }
            }

            /**
             * Same three-string shape again. Instances live in the body list, so a rating can
             * carry zero or many of them.
             */
            public static class BodyEntity {

                private String field1;
                private String field2;
                private String field3;

                public void setField1(String field1) {
                    this.field1 = field1;
                }

                public void setField2(String field2) {
                    this.field2 = field2;
                }

                public void setField3(String field3) {
                    this.field3 = field3;
                }

                public String getField1() {
                    return field1;
                }

                public String getField2() {
                    return field2;
                }

                public String getField3() {
                    return field3;
                }
            }
        }

        /**
         * One piece of a topic's content. It matches ListEntity.ReplyContentEntity except for the
         * extra url field, which is lost if the data is copied into a ReplyContentEntity.
         */
        public static class ContentEntity {

            private String infor;
            /**
             * type is an int here, while ManagePanelEntity.type is a String, even though both
             * records sit under the same topic.
             */
            private int type;
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setInfor(String infor) {
                this.infor = infor;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getInfor() {
                return infor;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Topic-level panel entry with action, title and type. ListEntity.ManagePanelEntity drops
         * type, so a reply's panel entries cannot carry one.
         */
        public static class ManagePanelEntity {

            private String action;
            private String title;
            private String type;
            public void setAction(String action) {
                this.action = action;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAction() {
                return action;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Topic-level extra panel entry. Its ExtParamsEntity is the one nested just below, holding
         * beforeAction alone, not ListEntity's version with its two recommendAdd ints.
         */
        public static class ExtraPanelEntity {

            private String action;
            private ExtParamsEntity extParams;
            private String title;
            private String type;
            public void setAction(String action) {
                this.action = action;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setExtParams(ExtParamsEntity extParams) {
                this.extParams = extParams;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAction() {
                return action;
            }

            public String getTitle() {
                return title;
            }

            public ExtParamsEntity getExtParams() {
                return extParams;
            }

            public String getType() {
                return type;
            }

            /**
             * Holds a single String. When this record is absent, getExtParams returns null rather
             * than an empty instance.
             */
            public static class ExtParamsEntity {

                private String beforeAction;

                public void setBeforeAction(String beforeAction) {
                    this.beforeAction = beforeAction;
                }

                public String getBeforeAction() {
                    return beforeAction;
                }
            }
        }
    }

    /**
     * One element of the top-level list. Its ManagePanelEntity and ExtraPanelEntity refer to the
     * classes nested in ListEntity, which differ from TopicEntity's versions.
     */
    public static class ListEntity {

        private int reply_id;
        private String reply_type;
        private String reply_name;
        private int reply_posts_id;
        /**
         * position is stored as given. Nothing checks it against the element's index in the list,
         * so position 5 may sit at index 0.
         */
        private int position;
        private String posts_date;
        private String icon;
        private int level;
        private String userTitle;
        private String location;
        private String mobileSign;
        private int reply_status;
        private int status;
        private int role_num;
        private String title;
        /**
         * The four quote fields are independent. Setting is_quote to 1 neither requires nor fills
         * quote_pid, quote_content or quote_user_name, and setting it to 0 does not clear them.
         */
        private int is_quote;
        private int quote_pid;
        private String quote_content;
        private String quote_user_name;
        /**
         * reply_content uses ReplyContentEntity, which has infor and type but no url, unlike
         * TopicEntity's ContentEntity.
         */
        private List<ReplyContentEntity> reply_content;
        private List<ManagePanelEntity> managePanel;
        private List<ExtraPanelEntity> extraPanel;

        public void setReply_id(int reply_id) {
            this.reply_id = reply_id;
        }

        public void setReply_type(String reply_type) {
            this.reply_type = reply_type;
        }

        public void setReply_name(String reply_name) {
            this.reply_name = reply_name;
        }

        public void setReply_posts_id(int reply_posts_id) {
            this.reply_posts_id = reply_posts_id;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setPosts_date(String posts_date) {
            this.posts_date = posts_date;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMobileSign(String mobileSign) {
            this.mobileSign = mobileSign;
        }

        public void setReply_status(int reply_status) {
            this.reply_status = reply_status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setRole_num(int role_num) {
            this.role_num = role_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIs_quote(int is_quote) {
            this.is_quote = is_quote;
        }

        public void setQuote_pid(int quote_pid) {
            this.quote_pid = quote_pid;
        }

        public void setQuote_content(String quote_content) {
            this.quote_content = quote_content;
        }

        public void setQuote_user_name(String quote_user_name) {
            this.quote_user_name = quote_user_name;
        }

        public void setReply_content(List<ReplyContentEntity> reply_content) {
            this.reply_content = reply_content;
        }

        public void setManagePanel(List<ManagePanelEntity> managePanel) {
            this.managePanel = managePanel;
        }

        public void setExtraPanel(List<ExtraPanelEntity> extraPanel) {
            this.extraPanel = extraPanel;
        }

        public int getReply_id() {
            return reply_id;
        }

        public String getReply_type() {
            return reply_type;
        }

        public String getReply_name() {
            return reply_name;
        }

        public int getReply_posts_id() {
            return reply_posts_id;
        }

        public int getPosition() {
            return position;
        }

        public String getPosts_date() {
            return posts_date;
        }

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public String getLocation() {
            return location;
        }

        public String getMobileSign() {
            return mobileSign;
        }

        public int getReply_status() {
            return reply_status;
        }

        public int getStatus() {
            return status;
        }

        public int getRole_num() {
            return role_num;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_quote() {
            return is_quote;
        }

        public int getQuote_pid() {
            return quote_pid;
        }

        public String getQuote_content() {
            return quote_content;
        }

        public String getQuote_user_name() {
            return quote_user_name;
        }

        public List<ReplyContentEntity> getReply_content() {
            return reply_content;
        }

        public List<ManagePanelEntity> getManagePanel() {
            return managePanel;
        }

        public List<ExtraPanelEntity> getExtraPanel() {
            return extraPanel;
        }

        /**
         * Text piece of a reply, holding a String infor and an int type with no url.
         */
        public static class ReplyContentEntity {

            private String infor;
            private int type;

            public void setInfor(String infor) {
                this.infor = infor;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getInfor() {
                return infor;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Reply-level panel entry with action and title but no type field, unlike
         * TopicEntity.ManagePanelEntity.
         */
        public static class ManagePanelEntity {
            private String action;
            private String title;

            public void setAction(String action) {
                this.action = action;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAction() {
                return action;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Reply-level extra panel entry. Here recommendAdd is a String, while the ExtParamsEntity
         * below has an int field with the same name, so the two cannot be assigned to each other
         * directly.
         */
        public static class ExtraPanelEntity {

            private String title;
            private ExtParamsEntity extParams;
            private String recommendAdd;
            private String action;
            private String type;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setExtParams(ExtParamsEntity extParams) {
                this.extParams = extParams;
            }

            public void setRecommendAdd(String recommendAdd) {
                this.recommendAdd = recommendAdd;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public ExtParamsEntity getExtParams() {
                return extParams;
            }

            public String getRecommendAdd() {
                return recommendAdd;
            }

            public String getAction() {
                return action;
            }

            public String getType() {
                return type;
            }

            /**
             * Shadows TopicEntity.ExtraPanelEntity.ExtParamsEntity within ListEntity. It adds
             * recommendAdd and isHasRecommendAdd as ints, which read back as 0 when unset.
             */
            public static class ExtParamsEntity {

                /**
                 * Both counters are plain ints with no range check, and nothing keeps
                 * isHasRecommendAdd consistent with recommendAdd, so any combination is stored as
                 * given.
                 */
                private int recommendAdd;
                private int isHasRecommendAdd;
                private String beforeAction;

                public void setRecommendAdd(int recommendAdd) {
                    this.recommendAdd = recommendAdd;
                }

                public void setIsHasRecommendAdd(int isHasRecommendAdd) {
                    this.isHasRecommendAdd = isHasRecommendAdd;
                }

                public void setBeforeAction(String beforeAction) {
                    this.beforeAction = beforeAction;
                }

                public String getBeforeAction() {
                    return beforeAction;
                }

                public int getRecommendAdd() {
                    return recommendAdd;
                }

                public int getIsHasRecommendAdd() {
                    return isHasRecommendAdd;
                }
            }

        }
    }
}
