/*
 * Chat item entity with a string id, type fields and a state, linked to one MessageBody and one
 * User; MsgContentItemCursor stores those links as messageBodyId and userId.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class MsgContentItem {
    public transient BoxStore __boxStore;
    public long gId;
    public String id;
    public String msgType;
    public String answerId;
    public int mType;
    public int state;

    public ToOne<MessageBody> messageBody = new ToOne<>(this, MsgContentItem_.messageBody);
    public ToOne<User> user = new ToOne<>(this, MsgContentItem_.user);
 }
