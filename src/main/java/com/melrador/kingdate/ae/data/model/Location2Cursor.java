/*
 * Stores Location2 entities in a single collect call. Since only the id and two doubles need
 * writing, the call carries both the first and the complete flag. The property ids come from
 * Location_, which is the info class despite its different name.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class Location2Cursor extends Cursor<Location2> {
    public static final Location_.Location2IdGetter ID_GETTER = Location_.__ID_GETTER;

    public final static int __ID_longitude = Location_.longitude.id;
    public final static int __ID_latitude = Location_.latitude.id;

    public Location2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Location_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Location2 entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Location2 entity) {
        // Only the two double slots are used; every other slot gets property id 0 and is skipped.
        // A gId of 0 makes the store create a new row and return its id.
        long __assignedId = collect002033(cursor, entity.gId, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                __ID_longitude, entity.longitude, __ID_latitude, entity.latitude,
                0, 0);
        // Writing the id back lets a later put of the same object update the row it created.
        entity.gId = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<Location2> {
        @Override
        public Cursor<Location2> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new Location2Cursor(tx, cursor, boxStore);
        }
    }
}
