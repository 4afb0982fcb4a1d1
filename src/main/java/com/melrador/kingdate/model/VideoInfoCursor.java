/*
 * Writes VideoInfo objects into an ObjectBox store on behalf of one transaction. put pairs each
 * non-null string with its property id from VideoInfo_, passes the int fields with theirs, and
 * copies the key the store returns into the object's gId. Factory is what VideoInfo_ hands to the
 * store so it can build a cursor for each transaction.
 */
package com.melrador.kingdate.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class VideoInfoCursor extends Cursor<VideoInfo> {
    public VideoInfoCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, VideoInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(VideoInfo entity) {
        return ID_GETTER.getId(entity);
    }

    public static final VideoInfo_.VideoInfoIdGetter ID_GETTER = VideoInfo_.__ID_GETTER;
    public static final int __ID_id = VideoInfo_.id.id;
    public static final int __ID_ltime = VideoInfo_.ltime.id;
    public static final int __ID_url = VideoInfo_.url.id;
    public static final int __ID_imageurl = VideoInfo_.imageurl.id;
    public static final int __ID_status = VideoInfo_.status.id;

    @Override
    public final long put(VideoInfo entity) {
        String id = entity.id;
        // A null string is sent with id 0 instead of its property id, so that slot carries no
        // value; the int fields have no such check.
        int __id1 = id != null ? __ID_id : 0;
       
        String url = entity.url;
        int __id3 = url != null ? __ID_url : 0;
        String imageurl = entity.imageurl;
        int __id4 = imageurl != null ? __ID_imageurl : 0;

        long __assignedKey = collect313311(cursor, entity.gId, 3,
                __id1, id, __id3, url, __id4, imageurl, 0, null, __ID_ltime, entity.ltime,
                __ID_status, entity.status, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        entity.gId = __assignedKey;
        return __assignedKey;
    }

    public static final class Factory implements CursorFactory<VideoInfo> {
        @Override
        public Cursor<VideoInfo> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new VideoInfoCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
