/*
 * Describes the MessageBody entity to ObjectBox: its entity id and name, its eight stored
 * properties, how to read its id, which cursor to open and its five to-one relations.
 * MessageBodyCursor reads its property ids from here, and the Factory held here creates that
 * cursor, so the two must change together. Everything is kept in static constants, and the
 * interface methods return those constants or equal literals.
 */
package com.melrador.kingdate.ae.data.model;

import com.melrador.kingdate.model.VideoInfo;
import com.melrador.kingdate.model.VideoInfo_;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class MessageInfo implements EntityInfo<MessageBody> {
    /**
     * Entity id 49 and the name must match what getEntityId, getEntityName and getDbName return
     * below, since those methods repeat the literals instead of reading these constants.
     */
    public static final int __ENTITY_ID = 49;
    public static final String __ENTITY_NAME = "Mshfafc";
    public static final Class<MessageBody> __ENTITY_CLASS = MessageBody.class;
    public static final String __DB_NAME = "Mshfafc";
    public static final CursorFactory<MessageBody> __CURSOR_FACTORY = new MessageBodyCursor.Factory();
    public static final MessageBodyIdGetter __ID_GETTER = new MessageBodyIdGetter();
    /**
     * Every Property and RelationInfo below passes this instance to its constructor, so they must
     * stay declared after it.
     */
    public static final MessageInfo __INSTANCE = new MessageInfo();
    /**
     * Arguments are the owning entity, the position in __ALL_PROPERTIES, the property id, the type
     * and the name; sendTime, for instance, sits at index 1 with id 2, and the extra true and name
     * on gId mark it as the id column.
     */
    public static final Property<MessageBody> gId = new Property(__INSTANCE, 0, 1, Long.TYPE, "gId", true, "gId");
    public static final Property<MessageBody> sendTime = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "sendTime");
    public static final Property<MessageBody> content = new Property<>(__INSTANCE, 2, 3, String.class, "content");
    /**
     * The five long ids hold the target ids of the relations declared below; MessageBodyCursor
     * fills them from each ToOne's getTargetId.
     */
    public static final Property<MessageBody> voiceId = new Property(__INSTANCE, 3, 4, Long.TYPE, "voiceId", true);
    public static final Property<MessageBody> videoId = new Property(__INSTANCE, 4, 5, Long.TYPE, "videoId", true);
    public static final Property<MessageBody> locationId = new Property(__INSTANCE, 5, 6, Long.TYPE, "locationId", true);
    public static final Property<MessageBody> giftId = new Property(__INSTANCE, 6, 7, Long.TYPE, "giftId", true);
    public static final Property<MessageBody> imageId = new Property(__INSTANCE, 7, 8, Long.TYPE, "imageId", true);
    /**
     * The order must follow the ordinal given to each property, 0 through 7.
     */
    public static final Property<MessageBody>[] __ALL_PROPERTIES = new Property[]{gId, sendTime, content, voiceId, videoId, locationId, giftId, imageId};
    public static final Property<MessageBody> __ID_PROPERTY = gId;
    /**
     * Links voiceId to UrlHistory entities, and the getter lets the library reach the voice field
     * of any MessageBody; the other four relations follow the same pattern with their own id
     * property and target type.
     */
    public static final RelationInfo<MessageBody, UrlHistory> voice = new RelationInfo(__INSTANCE, UrlHistory_.__INSTANCE, voiceId, new ToOneGetter<MessageBody>() {
        @Override
        public ToOne<UrlHistory> getToOne(MessageBody entity) {
            return entity.voice;
        }
    });
    public static final RelationInfo<MessageBody, VideoInfo> video = new RelationInfo(__INSTANCE, VideoInfo_.__INSTANCE, videoId, new ToOneGetter<MessageBody>() {
        @Override
        public ToOne<VideoInfo> getToOne(MessageBody entity) {
            return entity.video;
        }
    });
    public static final RelationInfo<MessageBody, Location2> location = new RelationInfo(__INSTANCE, Location_.__INSTANCE, locationId, new ToOneGetter<MessageBody>() {
        @Override
        public ToOne<Location2> getToOne(MessageBody entity) {
            return entity.location;
        }
    });
    public static final RelationInfo<MessageBody, GiftRecord> gift = new RelationInfo(__INSTANCE, GiftRecord_.__INSTANCE, giftId, new ToOneGetter<MessageBody>() {
        @Override
        public ToOne<GiftRecord> getToOne(MessageBody entity) {
            return entity.gift;
        }
    });
    public static final RelationInfo<MessageBody, Image> image = new RelationInfo(__INSTANCE, Image_.__INSTANCE, imageId, new ToOneGetter<MessageBody>() {
        @Override
        public ToOne<Image> getToOne(MessageBody entity) {
            return entity.image;
        }
    });

    /**
     * Reads gId straight from the object; MessageBodyCursor.getId goes through this same instance.
     */
    public static final class MessageBodyIdGetter implements IdGetter<MessageBody> {
        @Override
        public long getId(MessageBody object) {
            return object.gId;
        }
    }

    @Override
    public Property<MessageBody>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<MessageBody> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public Property<MessageBody> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MessageBody> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<MessageBody> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Mshfafc";
    }

    @Override
    public int getEntityId() {
        return 49;
    }

    @Override
    public String getDbName() {
        return "Mshfafc";
    }
}
