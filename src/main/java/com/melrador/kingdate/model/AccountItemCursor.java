/*
 * Writes AccountItem objects to the ObjectBox store through a native cursor handle. put reads the
 * three strings and passes each with its property ID, or with ID 0 when it is null. It adds
 * isDelete as 1 or 0, hands everything to the library's collect call and copies the returned ID
 * into userId. Property IDs and the ID getter come from AccountItem_, so the two classes must
 * agree. The nested Factory is how the store builds this cursor for a transaction.
 */
package com.melrador.kingdate.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AccountItemCursor extends Cursor<AccountItem> {
    public final static AccountItem_.AccountItemIdGetter ID_GETTER = AccountItem_.__ID_GETTER  ;

    public final static int __ID_uid = AccountItem_.uid.id;
    public final static int __ID_passWord = AccountItem_.passWord.id;
    public final static int __ID_imageUrl = AccountItem_.imageUrl.id;
    public final static int __ID_isDelete = AccountItem_.isDelete.id;


    public AccountItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AccountItem_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AccountItem entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(AccountItem entity) {
        String uid = entity.uid;
        int __id1 = uid != null ? __ID_uid : 0;
        String passWord = entity.passWord;
        int __id2 = passWord != null ? __ID_passWord : 0;
        String imageUrl = entity.imageUrl;
        int __id3 = imageUrl != null ? __ID_imageUrl : 0;

        long __assignedId = collect313311(cursor, entity.userId, 3, __id1, uid, __id2, passWord, __id3, imageUrl, 0, null, 0, 0, 0, 0, 0, 0, __ID_isDelete, entity.isDelete ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // After this, getId returns the stored ID for the same object.
        entity.userId=__assignedId;
        return __assignedId;
    }

    public static final class Factory implements io.objectbox.internal.CursorFactory<AccountItem> {
        @Override
        public Cursor<AccountItem> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AccountItemCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
