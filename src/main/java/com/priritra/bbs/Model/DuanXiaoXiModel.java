/*
 * Holds one response as plain mutable fields: a status block, top-level status values, and a body
 * carrying a count, a has-next value and a list of entries. Getters return and setters replace
 * each field unchanged, so unset objects read as null and unset ints as 0. The body, its extra
 * info and its entries are non-static inner classes nested two deep. An entry can therefore only
 * be created through a BodyEntity, which in turn needs a DuanXiaoXiModel.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class DuanXiaoXiModel {

  /**
   * head : {"errInfo":"成功","alert":0,"errCode":"200","version":""}
   * errcode : 200
   * rs : 1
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
   * Unlike AtMeModel, this response keeps no paging counters at the top level; count and hasNext
   * live inside the body.
   */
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

  /**
   * Same shape as the head blocks of the other models but a separate type, so objects are not
   * interchangeable between them.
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

  public class BodyEntity {
    private ExternInfoEntity externInfo;
    /**
     * count and hasNext are ints, so a missing value reads as 0, the same as an explicit 0.
     */
    private int count;
    private int hasNext;
    /**
     * Setting this stores the caller's list reference, so later changes to that list show through
     * getList.
     */
    private List<ListEntity> list;

    public void setExternInfo(ExternInfoEntity externInfo) {
      this.externInfo = externInfo;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setHasNext(int hasNext) {
      this.hasNext = hasNext;
    }

    public void setList(List<ListEntity> list) {
      this.list = list;
    }

    public ExternInfoEntity getExternInfo() {
      return externInfo;
    }

    public int getCount() {
      return count;
    }

    public int getHasNext() {
      return hasNext;
    }

    public List<ListEntity> getList() {
      return list;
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
     * One entry: the user ids, pmid, plid, isNew and toUserIsBlack are ints, while the date,
     * names, summary and avatar stay as raw text.
     */
    public class ListEntity {
      private String toUserName;
      /**
       * Kept as an int with no mapping to a boolean; whatever value was set is returned as is.
       */
      private int toUserIsBlack;
      private int isNew;
      private int pmid;
      private int lastUserId;
      private String lastUserName;
      /**
       * The date is held as text and not parsed, so its format is whatever was supplied.
       */
      private String lastDateline;
      private int plid;
      private String lastSummary;
      private int toUserId;
      private String toUserAvatar;

      public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
      }

      public void setToUserIsBlack(int toUserIsBlack) {
        this.toUserIsBlack = toUserIsBlack;
      }

      public void setIsNew(int isNew) {
        this.isNew = isNew;
      }

      public void setPmid(int pmid) {
        this.pmid = pmid;
      }

      public void setLastUserId(int lastUserId) {
        this.lastUserId = lastUserId;
      }

      public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
      }

      public void setLastDateline(String lastDateline) {
        this.lastDateline = lastDateline;
      }

      public void setPlid(int plid) {
        this.plid = plid;
      }

      public void setLastSummary(String lastSummary) {
        this.lastSummary = lastSummary;
      }

      public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
      }

      public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
      }

      public String getToUserName() {
        return toUserName;
      }

      public int getToUserIsBlack() {
        return toUserIsBlack;
      }

      public int getIsNew() {
        return isNew;
      }

      public int getPmid() {
        return pmid;
      }

      public int getLastUserId() {
        return lastUserId;
      }

      public String getLastUserName() {
        return lastUserName;
      }

      public String getLastDateline() {
        return lastDateline;
      }

      public int getPlid() {
        return plid;
      }

      public String getLastSummary() {
        return lastSummary;
      }

      public int getToUserId() {
        return toUserId;
      }

      public String getToUserAvatar() {
        return toUserAvatar;
      }
    }
  }
}
