/*
 * Holds one system message as plain public fields.
 */
package com.solrolin.doctor.ui.doctor.entity;

/**
 * 系统消息
 */
public class SystemMsg {

  public   String message;
  public   String createTime;
  public   String title;
  public   String url;
    public   String type;
  public String from;
  public   boolean keep;
  /**
   * Only message, createTime, title and url are set here; type and from stay null and keep stays
   * false.
   */
  public SystemMsg(String message, String createTime, String title, String url) {
        this.message = message;
        this.createTime = createTime;
        this.title = title;
        this.url = url;

    }
}
