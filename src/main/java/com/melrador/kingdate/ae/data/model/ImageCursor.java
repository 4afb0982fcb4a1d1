/*
 * Writes Image entities into ObjectBox through a native cursor handle. put splits one entity
 * across two collect calls: the first, flagged first, carries the four strings; the second,
 * flagged complete, carries the id and the three ints. Property ids are copied from Image_ when
 * the class loads.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ImageCursor extends Cursor<Image> {
    public static final Image_.ImageIdGetter ID_GETTER = Image_.__ID_GETTER;

    public final static int __ID_id = Image_.id.id;
    public final static int __ID_url = Image_.url.id;
    public final static int __ID_thumbnaillarge = Image_.thumbnaillarge.id;
    public final static int __ID_thumbnailsmall = Image_.thumbnailsmall.id;
    public final static int __ID_status = Image_.status.id;
    public final static int __ID_seetype = Image_.seetype.id;
    public final static int __ID_isblurry = Image_.isblurry.id;

    public ImageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Image_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Image entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Image entity) {
        String id = entity.id;
        // A property id of 0 tells collect to skip that slot, so null strings are left out; for
        // example a null url gives __id2 = 0.
        int __id = id != null ? __ID_id : 0;
        String url = entity.url;
        int __id2 = url != null ? __ID_url : 0;
        String thumbnaillarge = entity.thumbnaillarge;
        int __id3 = thumbnaillarge != null ? __ID_thumbnaillarge : 0;
        String thumbnailsmall = entity.thumbnailsmall;
        int __id4 = thumbnailsmall != null ? __ID_thumbnailsmall : 0;

        // Starts the record with id 0; the real id is passed only in the completing call below.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id2, url, __id3, thumbnaillarge, __id4, thumbnailsmall);

        // Passing gId 0 stores a new row and returns its new id; writing it back makes later puts
        // of the same object update that row.
        entity.gId = collect004000(cursor, entity.gId, PUT_FLAG_COMPLETE,
                __ID_status, entity.status, __ID_seetype, entity.seetype,
                __ID_isblurry, entity.isblurry, 0, 0);
        return  entity.gId;
    }

    /**
     * Instantiated once in Image_.__CURSOR_FACTORY.
     */
    public static final class Factory implements CursorFactory<Image> {
        @Override
        public Cursor<Image> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ImageCursor(tx, cursor, boxStore);
        }
    }
}
