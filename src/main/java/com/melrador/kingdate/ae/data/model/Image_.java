/*
 * Describes the Image entity to ObjectBox: its database name, entity id 47, its eight properties,
 * the id getter and the cursor factory. Each Property takes an ordinal and a property id, and
 * ImageCursor copies those ids to label values in put. The getter methods return the same values
 * as the constants, so a change must be made in both.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.EntityInfo;

// region INFO CLASS JAVADOC
/**
 * Properties for entity "Image". Can be used for QueryBuilder and for referencing DB names.
 */
// endregion INFO CLASS JAVADOC 
public final class Image_ implements EntityInfo<Image> {
    // region CONSTANTS 

    public static final String __DB_NAME = "Ihsffabcg";
    /**
     * Must equal the value that getEntityId returns.
     */
    public static final int __ENTITY_ID = 47;
    public static final String __ENTITY_NAME = "Ihsffabcg";
    public static final Class<Image> __ENTITY_CLASS = Image.class;
    public static final io.objectbox.internal.CursorFactory<Image> __CURSOR_FACTORY = new ImageCursor.Factory();
    /**
     * ImageCursor copies this instance into its ID_GETTER field.
     */
    public static final ImageIdGetter __ID_GETTER = new ImageIdGetter();
    /**
     * Static fields are initialized top to bottom, and every Property below takes __INSTANCE, so
     * this line must stay above them or they would receive null.
     */
    public final static Image_ __INSTANCE = new Image_();

    // endregion CONSTANTS  // region PROPERTIES 

    public final static io.objectbox.Property<Image> gId = new io.objectbox.Property<Image>(__INSTANCE, 0, 1, long.class, "gId", true, "gId");

    /**
     * Ordinal 1, property id 2; this string id is separate from the numeric key gId.
     */
    public final static io.objectbox.Property<Image> id = new io.objectbox.Property<Image>(__INSTANCE, 1, 2, String.class, "id");

    public final static io.objectbox.Property<Image> url = new io.objectbox.Property<Image>(__INSTANCE, 2, 3, String.class, "url");

    public final static io.objectbox.Property<Image> thumbnaillarge = new io.objectbox.Property<Image>(__INSTANCE, 3, 4, String.class, "thumbnaillarge");

    public final static io.objectbox.Property<Image> thumbnailsmall = new io.objectbox.Property<Image>(__INSTANCE, 4, 5, String.class, "thumbnailsmall");

    /**
     * ImageCursor passes status, seetype and isblurry as ints in its completing collect call.
     */
    public final static io.objectbox.Property<Image> status = new io.objectbox.Property<Image>(__INSTANCE, 5, 6, int.class, "status");

    public final static io.objectbox.Property<Image> seetype = new io.objectbox.Property<Image>(__INSTANCE, 6, 7, int.class, "seetype");

    public final static io.objectbox.Property<Image> isblurry = new io.objectbox.Property<Image>(__INSTANCE, 7, 8, int.class, "isblurry");

    // endregion PROPERTIES 

    @SuppressWarnings("unchecked") public final static io.objectbox.Property<Image>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    gId,
    id,
    url,
    thumbnaillarge,
    thumbnailsmall,
    status,
    seetype,
    isblurry
    };

    /**
     * Same property that ImageIdGetter reads.
     */
    public final static io.objectbox.Property<Image> __ID_PROPERTY = gId;

    @Override
    public String getDbName() {
        // Repeats the __DB_NAME literal; keep the two identical.
        return "Ihsffabcg";
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID.
        return 47;
    }

    @Override
    public String getEntityName() {
        return "Ihsffabcg";
    }

    @Override
    public io.objectbox.Property<Image>[] getAllProperties() {
        // Returns the shared static array itself, so a caller that changes it changes it for all.
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<Image> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Image> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<Image> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Image> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class ImageIdGetter implements io.objectbox.internal.IdGetter<Image> {

        @Override
        public long getId(Image object) {
            // Returns 0 for an image that has not been stored yet, since gId is only set by
            // ImageCursor.put.
            return object.gId;
        }
    }

}
