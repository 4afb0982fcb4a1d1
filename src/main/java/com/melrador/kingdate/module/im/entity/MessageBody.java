/*
 * Content of a parsed chat message. content holds the display text, and the media field that
 * matches the message's msgType carries its data: image, video, location, gift, voice URL or face
 * item.
 */
package com.melrador.kingdate.module.im.entity;

import com.melrador.kingdate.model.VideoInfo;
import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.data.model.Location2;
import com.melrador.kingdate.ae.data.model.UrlHistory;

public class MessageBody {

    public long sendTime;
    public String content;
    public Image image;
    public VideoInfo video;
    public Location2 location;
    public GiftRecord gift;
    public UrlHistory voice;
    public GiftItem face;

}
