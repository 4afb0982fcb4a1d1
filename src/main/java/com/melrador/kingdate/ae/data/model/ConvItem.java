/*
 * Conversation message record persisted through ObjectBox, linked to a User through a ToOne
 * relation; sorting a list of these by natural order puts the latest sendtime first.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

/**
 * 数据存储
 */
@Entity
public class ConvItem implements Comparable<ConvItem> {

    /**
     * 自增长主建
     */
    public long gId;

    /**
     * 消息的用户id
     */
    public String id;

    /**
     * 是否已经阅读了消息
     */
    public int isread;

    /**
     * 消息的类型
     */
    public int type;

    /**
     * 发消息的时间
     */
    public long sendtime;

    /**
     * 内容
     */
    public String content;

    /**
     * 相对用户发送信息的人的id是
     */
    public String sendId;

    /*
    * 关联用户
    * */
    public ToOne<User> touser = new ToOne<>(this, ConvItem_.touser);

    public long logintime;

    public String State;

    public transient BoxStore __boxStore;

    @Override
    public int compareTo(ConvItem o) {
        // Reversed comparison: sendtime 200 against 100 returns -1, so 200 sorts first; equal
        // times return 0.
        if (this.sendtime > o.sendtime) {
            return -1; // 降序
        } else if (this.sendtime < o.sendtime) {
            return 1;
        } else {
            return 0;
        }
    }
}
