/*
 * Describes Location2 to ObjectBox: database name, entity id 48, three properties (gId as key,
 * longitude, latitude), the id getter and the cursor factory. Location2Cursor reads the property
 * ids and ID_GETTER from this class. Constants and getter methods hold the same values and must
 * change together.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.EntityInfo;

// region INFO CLASS JAVADOC
/**
 * Properties for entity "Location2". Can be used for QueryBuilder and for referencing DB names.
 */
// endregion INFO CLASS JAVADOC 
public final class Location_ implements EntityInfo<Location2> {
    // region CONSTANTS 

    public static final String __DB_NAME = "Liihcafusn";
    public static final int __ENTITY_ID = 48;
    public static final String __ENTITY_NAME = "Liihcafusn";
    public static final Class<Location2> __ENTITY_CLASS = Location2.class;
    public static final io.objectbox.internal.CursorFactory<Location2> __CURSOR_FACTORY = new Location2Cursor.Factory();
    public static final Location2IdGetter __ID_GETTER = new Location2IdGetter();
    /**
     * Must stay above the Property fields, which take __INSTANCE during top-to-bottom static
     * initialization.
     */
    public final static Location_ __INSTANCE = new Location_();

    // endregion CONSTANTS  // region PROPERTIES 

    public final static io.objectbox.Property<Location2> gId = new io.objectbox.Property<Location2>(__INSTANCE, 0, 1, long.class, "gId", true, "gId");

    /**
     * Ordinal 1, property id 2; Location2Cursor copies this id into __ID_longitude.
     */
    public final static io.objectbox.Property<Location2> longitude = new io.objectbox.Property<Location2>(__INSTANCE, 1, 2, double.class, "longitude");

    public final static io.objectbox.Property<Location2> latitude = new io.objectbox.Property<Location2>(__INSTANCE, 2, 3, double.class, "latitude");

    // endregion PROPERTIES 

    @SuppressWarnings("unchecked") public final static io.objectbox.Property<Location2>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    gId,
    longitude,
    latitude
    };

    /**
     * gId is the key, the same field that Location2IdGetter returns.
     */
    public final static io.objectbox.Property<Location2> __ID_PROPERTY = gId;

    @Override
    public String getDbName() {
        // Keep equal to __DB_NAME.
        return "Liihcafusn";
    }

    @Override
    public int getEntityId() {
        // Keep equal to __ENTITY_ID.
        return 48;
    }

    @Override
    public String getEntityName() {
        return "Liihcafusn";
    }

    @Override
    public io.objectbox.Property<Location2>[] getAllProperties() {
        // Hands out the shared array without copying it.
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<Location2> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Location2> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<Location2> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Location2> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class Location2IdGetter implements io.objectbox.internal.IdGetter<Location2> {

        @Override
        public long getId(Location2 object) {
            // Returns 0 until Location2Cursor.put assigns an id.
            return object.gId;
        }
    }

}
