/*
 * Message payload entity: text content, send time and optional to-one links to an image, gift,
 * location, video and voice record. The ToOne fields are bound to this instance when it is
 * constructed, and each uses relation info from MessageInfo, which MsgContentItem_ uses as the
 * info instance for MessageBody. __boxStore is transient, so Java serialization skips it.
 */
package com.melrador.kingdate.ae.data.model;

import com.melrador.kingdate.model.VideoInfo;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class MessageBody {

    public transient BoxStore __boxStore;

    public String content;

    public long gId;

    public long sendTime;

    public ToOne<Image> image= new ToOne<>(this, MessageInfo.image);
    public ToOne<GiftRecord> gift = new ToOne<>(this, MessageInfo.gift);
    public ToOne<Location2> location = new ToOne<>(this, MessageInfo.location);
    public ToOne<VideoInfo> video = new ToOne<>(this, MessageInfo.video);
    public ToOne<UrlHistory> voice = new ToOne<>(this, MessageInfo.voice);
}
