/*
 * Holds one response as plain mutable fields: a status block (head), top-level status values,
 * paging counters, a body carrying extra info and a data list, and a separate list of reply
 * entries. Every field has a public setter and getter with no checks or conversion, so readers get
 * exactly what was set. Unset object fields read as null and unset int fields as 0. The nested
 * entity types are non-static inner classes, so each instance has to be created through an
 * enclosing instance.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class AtMeModel {

  /**
   * head : {"errInfo":"成功","alert":0,"errCode":"200","version":""}
   * errcode : 200
   * body : {"externInfo":{"padding":""},"data":null}
   * rs : 1
   * total_num : 0
   * has_next : 0
   */
private String errcode;
  /**
   * errInfo : 成功
   * alert : 0
   * errCode : 200
   * version :
   */
  private HeadEntity head;
  /**
   * rs, total_num, has_next and page are kept as ints, so a missing value reads as 0 and cannot be
   * told apart from an explicit 0.
   */
  private int rs;
  private int total_num;
  private int has_next;
  private int page;
  /**
   * externInfo : {"padding":""}
   * data : null
   */
  private BodyEntity body;
  /**
   * This top-level list is separate from body.data, and nothing here links or merges the two, so a
   * caller must read whichever one was filled.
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

  /**
   * Stores the caller's list reference as is, so later changes the caller makes to that list show
   * through getList.
   */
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

  /**
   * Status block of the response; errCode is text and alert is a number, each copied in and out
   * unchanged.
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

  /**
   * Wraps extra info and the data list; the sample above shows data as null, and no getter here
   * replaces null with an empty list.
   */
  public class BodyEntity {
    private ExternInfoEntity externInfo;
    private List<DataEntity> data;

    public void setExternInfo(ExternInfoEntity externInfo) {
      this.externInfo = externInfo;
    }

    public void setData(List<DataEntity> data) {
      this.data = data;
    }

    public ExternInfoEntity getExternInfo() {
      return externInfo;
    }

    public List<DataEntity> getData() {
      return data;
    }

    /**
     * This is an inner class of an inner class, so creating one needs a BodyEntity instance, which
     * itself needs an AtMeModel.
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


    /**
     * One data item: authorId and fromId are ints, while dateline, type and fromIdType stay as
     * text with no parsing.
     */
    public class DataEntity {
      private String	    	note;
      private String	   	 	dateline;
      private String	       	author;
      private String	   	 		type;
      private int	   	 	authorId;
      private int	   	 		fromId;
      private String	   	fromIdType;
      private String	   	authorAvatar;

      public void setNote(String note) {
        this.note = note;
      }

      public void setDateline(String dateline) {
        this.dateline = dateline;
      }

      public void setAuthor(String author) {
        this.author = author;
      }

      public void setType(String type) {
        this.type = type;
      }

      public void setAuthorId(int authorId) {
        this.authorId = authorId;
      }

      public void setFromId(int fromId) {
        this.fromId = fromId;
      }

      public void setFromIdType(String fromIdType) {
        this.fromIdType = fromIdType;
      }

      public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
      }

      public String getNote() {
        return note;
      }

      public String getDateline() {
        return dateline;
      }

      public String getAuthor() {
        return author;
      }

      public String getType() {
        return type;
      }

      public int getAuthorId() {
        return authorId;
      }

      public int getFromId() {
        return fromId;
      }

      public String getFromIdType() {
        return fromIdType;
      }

      public String getAuthorAvatar() {
        return authorAvatar;
      }
    }
  }

  /**
   * One entry of the top-level list; the ids and is_read are ints, while the date, URLs, names and
   * texts stay as raw strings.
   */
  public class ListEntity {
    private String replied_date;
    private String icon;
    private String board_name;
    private int is_read;
    private String reply_url;
    private String topic_url;
    private int reply_remind_id;
    private int user_id;
    private int board_id;
    private String reply_nick_name;
    private String topic_subject;
    private String topic_content;
    private int topic_id;
    private String reply_content;

    public void setReplied_date(String replied_date) {
      this.replied_date = replied_date;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    public void setBoard_name(String board_name) {
      this.board_name = board_name;
    }

    public void setIs_read(int is_read) {
      this.is_read = is_read;
    }

    public void setReply_url(String reply_url) {
      this.reply_url = reply_url;
    }

    public void setTopic_url(String topic_url) {
      this.topic_url = topic_url;
    }

    public void setReply_remind_id(int reply_remind_id) {
      this.reply_remind_id = reply_remind_id;
    }

    public void setUser_id(int user_id) {
      this.user_id = user_id;
    }

    public void setBoard_id(int board_id) {
      this.board_id = board_id;
    }

    public void setReply_nick_name(String reply_nick_name) {
      this.reply_nick_name = reply_nick_name;
    }

    public void setTopic_subject(String topic_subject) {
      this.topic_subject = topic_subject;
    }

    public void setTopic_content(String topic_content) {
      this.topic_content = topic_content;
    }

    public void setTopic_id(int topic_id) {
      this.topic_id = topic_id;
    }

    public void setReply_content(String reply_content) {
      this.reply_content = reply_content;
    }

    public String getReplied_date() {
      return replied_date;
    }

    public String getIcon() {
      return icon;
    }

    public String getBoard_name() {
      return board_name;
    }

    /**
     * Returns the stored int as given; the value is not reduced to a boolean here.
     */
    public int getIs_read() {
      return is_read;
    }

    public String getReply_url() {
      return reply_url;
    }

    public String getTopic_url() {
      return topic_url;
    }

    public int getReply_remind_id() {
      return reply_remind_id;
    }

    public int getUser_id() {
      return user_id;
    }

    public int getBoard_id() {
      return board_id;
    }

    public String getReply_nick_name() {
      return reply_nick_name;
    }

    public String getTopic_subject() {
      return topic_subject;
    }

    public String getTopic_content() {
      return topic_content;
    }

    /**
     * topic_id is an int, so an id outside the int range cannot be held by this field.
     */
    public int getTopic_id() {
      return topic_id;
    }

    public String getReply_content() {
      return reply_content;
    }
  }
}
