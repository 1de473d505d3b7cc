/*
 * Holds one response as plain mutable fields: a status block, top-level status and paging values,
 * an untyped top-level list, and a body. The body carries extra info and a list of data items,
 * each with its own list of actions. Every field has a setter that stores the value and a getter
 * that returns it, with no checks. All nested types are non-static inner classes, so the deepest
 * one, an action, can only be created through a data item, which needs a body, which needs a
 * HaoYouModel.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class HaoYouModel {

  /**
   * head : {"errInfo":"成功","alert":0,"errCode":"200","version":""}
   * errcode : 200
   * rs : 1
   * total_num : 0
   * has_next : 0
   * page : 1
   * list : []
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
   * These four are ints, so missing values read as 0; the sample above gives page as 1.
   */
  private int rs;
  private int total_num;
  private int has_next;
  private int page;
  private BodyEntity body;
  /**
   * List<?> accepts a list of any element type, but a reader can take elements out only as Object
   * and must cast them; the sample above shows it empty.
   */
  private List<?> list;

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

  public void setList(List<?> list) {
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

  public List<?> getList() {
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

  /**
   * The body keeps its data list apart from the top-level list, and nothing here copies between
   * them.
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
     * Has the same fields as the data item in AtMeModel plus an actions list, but it is a separate
     * type, so objects of one cannot be passed where the other is expected.
     */
    public class DataEntity {
      private String note;
      private String dateline;
      private String author;
      private String type;
      /**
       * authorId and fromId are ints while fromIdType is text, so the type is not checked against
       * the id.
       */
      private int authorId;
      private int fromId;
      private String fromIdType;
      private String authorAvatar;
      /**
       * Null until setActions is called; after that it holds the exact list reference passed in.
       */
      private List<ActionsEntity> actions;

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

      /**
       * Stores the caller's list, so later edits to that list are seen by getActions.
       */
      public void setActions(List<ActionsEntity> actions) {
        this.actions = actions;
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

      public List<ActionsEntity> getActions() {
        return actions;
      }

      /**
       * One action: redirect, title and type are raw strings returned exactly as set.
       */
      public class ActionsEntity {
        private String redirect;
        private String title;
        private String type;

        public void setRedirect(String redirect) {
          this.redirect = redirect;
        }

        public void setTitle(String title) {
          this.title = title;
        }

        public void setType(String type) {
          this.type = type;
        }

        public String getRedirect() {
          return redirect;
        }

        public String getTitle() {
          return title;
        }

        public String getType() {
          return type;
        }
      }
    }
  }
}
