/*
 * Writes MessageBody objects into the ObjectBox store using the property ids that MessageInfo
 * publishes. MessageInfo hands out the nested Factory, and the store uses it to get this cursor.
 * put first stores any pending targets of the five to-one relations. It then sends the content
 * text, the send time and the five target ids to native code in two collect calls. The id returned
 * by the last call is written back to gId.
 */
package com.melrador.kingdate.ae.data.model;

import com.melrador.kingdate.model.VideoInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class MessageBodyCursor extends Cursor<MessageBody> {
    public static final MessageInfo.MessageBodyIdGetter ID_GETTER = MessageInfo.__ID_GETTER;
    /**
     * These ids are read from MessageInfo when the class loads, so they always match the entity
     * metadata; __ID_sendTime, for example, resolves to 2.
     */
    public static final int __ID_sendTime = MessageInfo.sendTime.id;
    public static final int __ID_content = MessageInfo.content.id;
    public static final int __ID_voiceId = MessageInfo.voiceId.id;
    public static final int __ID_videoId = MessageInfo.videoId.id;
    public static final int __ID_locationId = MessageInfo.locationId.id;
    public static final int __ID_giftId = MessageInfo.giftId.id;
    public static final int __ID_imageId = MessageInfo.imageId.id;

    public MessageBodyCursor(Transaction transaction, long j, BoxStore boxStore) {
        super(transaction, j, MessageInfo.__INSTANCE, boxStore);
    }

    /**
     * Stores the cursor's box store on the entity so its relation fields can load their targets
     * later.
     */
    private void attachEntity(MessageBody messageBody) {
        messageBody.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(MessageBody messageBody) {
        return ID_GETTER.getId(messageBody);
    }

    /**
     * Relation targets are saved before the owner because the target ids read below must already
     * exist; each target cursor is closed in finally even if its put throws.
     */
    @Override
    public final long put(MessageBody messageBody) {
        String contentValue;
        int contentPropertyId;
        ToOne<UrlHistory> voice = messageBody.voice;
        if (voice != null && voice.internalRequiresPutTarget()) {
            Cursor<UrlHistory> targetCursor = getRelationTargetCursor(UrlHistory.class);
            try {
                voice.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<VideoInfo> video = messageBody.video;
        if (video != null && video.internalRequiresPutTarget()) {
            Cursor<VideoInfo> targetCursor = getRelationTargetCursor(VideoInfo.class);
            try {
                video.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<Location2> location = messageBody.location;
        if (location != null && location.internalRequiresPutTarget()) {
            Cursor<Location2> targetCursor = getRelationTargetCursor(Location2.class);
            try {
                location.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<GiftRecord> gift = messageBody.gift;
        if (gift != null && gift.internalRequiresPutTarget()) {
            Cursor<GiftRecord> targetCursor = getRelationTargetCursor(GiftRecord.class);
            try {
                gift.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<Image> image = messageBody.image;
        if (image != null && image.internalRequiresPutTarget()) {
            Cursor<Image> targetCursor = getRelationTargetCursor(Image.class);
            try {
                image.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // A null string is sent with property id 0, the same value the unused slots carry, so no
        // content value is written for it.
        String content = messageBody.content;
        if (content != null) {
            contentValue = content;
            contentPropertyId = __ID_content;
        } else {
            contentPropertyId = 0;
            contentValue = null;
        }
        // Opening call, with flag 1 and no key, carries the content, the send time and the voice
        // and video target ids; the many zero and null arguments are empty slots.
        Cursor.collect313311(this.cursor, 0, 1, contentPropertyId, contentValue, 0, null, 0, null, 0, null, __ID_sendTime, messageBody.sendTime, __ID_voiceId, messageBody.voice.getTargetId(), __ID_videoId, messageBody.video.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Closing call, with flag 2, passes the current gId and the remaining three target ids;
        // its result is the stored id and replaces gId, so an object that had gId 0 comes back
        // with its assigned id.
        messageBody.gId = Cursor.collect313311(this.cursor, messageBody.gId, 2, 0, null, 0, null, 0, null, 0, null, __ID_locationId, messageBody.location.getTargetId(), __ID_giftId, messageBody.gift.getTargetId(), __ID_imageId, messageBody.image.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        attachEntity(messageBody);
        return messageBody.gId;
    }

    public static final class Factory implements CursorFactory<MessageBody> {
        @Override
        public Cursor<MessageBody> createCursor(Transaction transaction, long j, BoxStore boxStore) {
            return new MessageBodyCursor(transaction, j, boxStore);
        }
    }
}
