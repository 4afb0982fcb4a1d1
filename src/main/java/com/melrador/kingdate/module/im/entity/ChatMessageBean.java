/*
 * Parsed custom payload of a chat message; msgType picks the view type and which MessageBody field
 * carries the content.
 */
package com.melrador.kingdate.module.im.entity;

import com.melrador.kingdate.model.UserInfo;

public class ChatMessageBean {

    public  UserInfo user;
    public String id;
    public String msgType;
    public MessageBody messageBody;
    public int state;

    public  int mType;
    public  String answerId;


}
