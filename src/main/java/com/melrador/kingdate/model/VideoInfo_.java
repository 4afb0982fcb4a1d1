/*
 * Describes the VideoInfo entity to ObjectBox: its names, entity id, class, six properties, key
 * property, key getter and cursor factory. Every getter returns one of the static constants, and
 * VideoInfoCursor reads its property ids and key getter from them.
 */
package com.melrador.kingdate.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class VideoInfo_ implements EntityInfo<VideoInfo> {

    public static final String __ENTITY_NAME = "Vlksjhhgs";

    public static final int __ENTITY_ID = 44;

    public static final Class<VideoInfo> __ENTITY_CLASS = VideoInfo.class;

    public static final String __DB_NAME = "Vlksjhhgs";

    public static final io.objectbox.internal.CursorFactory<VideoInfo> __CURSOR_FACTORY = new VideoInfoCursor.Factory();

    public static final VideoInfoIdGetter __ID_GETTER = new VideoInfoIdGetter();

    /**
     * __INSTANCE must be created before the Property fields below, since Java runs static
     * initializers in text order and each property takes it as its owning entity; moving it later
     * would hand them null.
     */
    public final static VideoInfo_ __INSTANCE = new VideoInfo_();

    /**
     * Arguments are the owner, ordinal position, property id, type and name; the extra true with
     * the db name marks gId as the key property.
     */
    public final static Property<VideoInfo> gId = new Property<>(__INSTANCE, 0, 1, long.class, "gId", true, "gId");

    public final static Property<VideoInfo> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");

    public final static Property<VideoInfo> ltime = new Property<>(__INSTANCE, 2, 3, int.class, "ltime");

    public final static Property<VideoInfo> url = new Property<>(__INSTANCE, 3, 4, String.class, "url");

    public final static Property<VideoInfo> imageurl = new Property<>(__INSTANCE, 4, 5, String.class, "imageurl");

    public final static Property<VideoInfo> status = new Property<>(__INSTANCE, 5, 6, int.class, "status");

    /**
     * Listed in ordinal order, so each property's index in this array matches its second
     * constructor argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<VideoInfo>[] __ALL_PROPERTIES = new Property[]{
            gId,
            id,
            ltime,
            url,
            imageurl,
            status};

    public final static Property<VideoInfo> __ID_PROPERTY = gId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<VideoInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<VideoInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<VideoInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VideoInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<VideoInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the box key stored in gId; VideoInfoCursor.getId uses it.
     */
    public static final class VideoInfoIdGetter implements IdGetter<VideoInfo> {
        @Override
        public long getId(VideoInfo object) {
            return object.gId;
        }
    }

}
