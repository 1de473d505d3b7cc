/*
 * Holds a parsed heartbeat reply as a tree of mutable value objects and builds that tree from JSON
 * text with Gson. The outer object carries an integer status and an error string, a head with
 * error, version and alert details, and a body with count-and-time records, a list of untyped
 * items and string period settings. Every type in the tree, outer and nested, has the same four
 * static parsers: one object or a list, read either from the whole string or from the string held
 * under a key of a JSON object. Each parser builds a fresh Gson per call, and instances share no
 * state.
 */
package com.priritra.bbs.Model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatModel {

    /**
     * Gson fills these fields by reflection, matching each JSON key to a field of the same
     * spelling, so renaming a field changes which key it reads; the setters play no part in
     * parsing. rs is a primitive, so an absent key leaves it at 0, and head or body stay null when
     * their keys are missing.
     */
    private int rs;
    private String errcode;
    private HeadEntity head;
    private BodyEntity body;

    /**
     * Parses the whole string as one object. Malformed text throws Gson's unchecked
     * JsonSyntaxException, which nothing here catches.
     */
    public static HeartbeatModel objectFromData(String str) {

        return new Gson().fromJson(str, HeartbeatModel.class);
    }

    /**
     * Two-step parse: the text must be a JSON object, whose value under key is read as a string
     * and then handed to Gson. A missing key or text that is not an object raises JSONException,
     * which is printed and turned into a null return, so callers must null-check. A Gson syntax
     * error in the inner text is not a JSONException and still propagates.
     */
    public static HeartbeatModel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), HeartbeatModel.class);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type ArrayList<HeartbeatModel> at
     * runtime. With a raw List class instead, Gson would not know the element type and the items
     * would not be HeartbeatModel instances.
     */
    public static List<HeartbeatModel> arrayHeartbeatModelFromData(String str) {

        Type listType = new TypeToken<ArrayList<HeartbeatModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same key lookup as the keyed objectFromData, but on JSONException it returns a new empty
     * list instead of null, so callers of the two keyed parsers must handle failure differently.
     */
    public static List<HeartbeatModel> arrayHeartbeatModelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<HeartbeatModel>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return new ArrayList<>();
    }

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
     * Static nested, so Gson and callers can build it without an outer HeartbeatModel. Its errCode
     * differs in case from the outer errcode field, so the two read different JSON keys.
     */
    public static class HeadEntity {

        private String errCode;
        private String errInfo;
        private String version;
        private int alert;

        public static HeadEntity objectFromData(String str) {

            return new Gson().fromJson(str, HeadEntity.class);
        }

        public static HeadEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), HeadEntity.class);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            return null;
        }

        public static List<HeadEntity> arrayHeadEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<HeadEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<HeadEntity> arrayHeadEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<HeadEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            return new ArrayList<>();
        }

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
     * Three of these fields share the ReplyInfoEntity shape, each a count with a time string. Any
     * field whose key is absent stays null.
     */
    public static class BodyEntity {

        private ReplyInfoEntity atMeInfo;
        private ReplyInfoEntity replyInfo;
        private ReplyInfoEntity friendInfo;
        private ExternInfoEntity externInfo;
        /**
         * The wildcard element type gives Gson no model class, so list items come back as Gson's
         * generic values (maps, lists, strings, numbers), and callers must read them by key.
         */
        private List<?> pmInfos;

        public static BodyEntity objectFromData(String str) {

            return new Gson().fromJson(str, BodyEntity.class);
        }

        public static BodyEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), BodyEntity.class);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            return null;
        }

        public static List<BodyEntity> arrayBodyEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<BodyEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<BodyEntity> arrayBodyEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<BodyEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public void setExternInfo(ExternInfoEntity externInfo) {
            this.externInfo = externInfo;
        }

        public void setReplyInfo(ReplyInfoEntity replyInfo) {
            this.replyInfo = replyInfo;
        }

        public void setAtMeInfo(ReplyInfoEntity atMeInfo) {
            this.atMeInfo = atMeInfo;
        }

        public void setFriendInfo(ReplyInfoEntity friendInfo) {
            this.friendInfo = friendInfo;
        }

        public void setPmInfos(List<?> pmInfos) {
            this.pmInfos = pmInfos;
        }

        public ExternInfoEntity getExternInfo() {
            return externInfo;
        }

        public ReplyInfoEntity getReplyInfo() {
            return replyInfo;
        }

        public ReplyInfoEntity getAtMeInfo() {
            return atMeInfo;
        }

        public ReplyInfoEntity getFriendInfo() {
            return friendInfo;
        }

        public List<?> getPmInfos() {
            return pmInfos;
        }

        /**
         * Both periods are kept as strings exactly as received. A caller that needs a number must
         * parse them and handle text that is not numeric.
         */
        public static class ExternInfoEntity {

            private String padding;
            private String heartPeriod;
            private String pmPeriod;

            public static ExternInfoEntity objectFromData(String str) {

                return new Gson().fromJson(str, ExternInfoEntity.class);
            }

            public static ExternInfoEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ExternInfoEntity.class);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                return null;
            }

            public static List<ExternInfoEntity> arrayExternInfoEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<ExternInfoEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static List<ExternInfoEntity> arrayExternInfoEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<ExternInfoEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                return new ArrayList<>();
            }

            public void setPadding(String padding) {
                this.padding = padding;
            }

            public void setHeartPeriod(String heartPeriod) {
                this.heartPeriod = heartPeriod;
            }

            public void setPmPeriod(String pmPeriod) {
                this.pmPeriod = pmPeriod;
            }

            public String getPadding() {
                return padding;
            }

            public String getHeartPeriod() {
                return heartPeriod;
            }

            public String getPmPeriod() {
                return pmPeriod;
            }
        }

        public static class ReplyInfoEntity {

            /**
             * count is a primitive, so an absent key leaves it at 0, and that cannot be told apart
             * from a real zero; time stays null when absent.
             */
            private int count;
            private String time;

            public static ReplyInfoEntity objectFromData(String str) {

                return new Gson().fromJson(str, ReplyInfoEntity.class);
            }

            public static ReplyInfoEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ReplyInfoEntity.class);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                return null;
            }

            public static List<ReplyInfoEntity> arrayReplyInfoEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<ReplyInfoEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static List<ReplyInfoEntity> arrayReplyInfoEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<ReplyInfoEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                return new ArrayList<>();
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getCount() {
                return count;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
