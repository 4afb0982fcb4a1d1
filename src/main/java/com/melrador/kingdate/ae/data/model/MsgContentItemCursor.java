/*
 * Stores MsgContentItem entities. put first stores any related MessageBody or User that its ToOne
 * marks as needing a put, so that each has an id. It then writes the strings, ints and both target
 * ids in one call, writes the assigned id back, and attaches the store to the entity. Property ids
 * come from MsgContentItem_.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class MsgContentItemCursor extends Cursor<MsgContentItem> {
    public static final MsgContentItem_.MsgContentItemIdGetter ID_GETTER = MsgContentItem_.__ID_GETTER;

    public final static int __ID_id = MsgContentItem_.id.id;
    public final static int __ID_msgType = MsgContentItem_.msgType.id;
    public final static int __ID_answerId = MsgContentItem_.answerId.id;
    public final static int __ID_mType = MsgContentItem_.mType.id;
    public final static int __ID_state = MsgContentItem_.state.id;
    public final static int __ID_messageBodyId = MsgContentItem_.messageBodyId.id;
    public final static int __ID_userId = MsgContentItem_.userId.id;

    public MsgContentItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MsgContentItem_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MsgContentItem entity) {
        return ID_GETTER.getId(entity);
    }

    // Binds the stored entity to the store so its relations can be resolved later.
    private void attachEntity(MsgContentItem entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long put(MsgContentItem entity) {
        ToOne<MessageBody> messageBody = entity.messageBody;
        // Only a target the ToOne reports as needing a put is stored here; otherwise its current
        // target id is used as it is.
        if (messageBody != null && messageBody.internalRequiresPutTarget()) {
            Cursor<MessageBody> targetCursor = getRelationTargetCursor(MessageBody.class);
            try {
                messageBody.internalPutTarget(targetCursor);
            } finally {
                // The relation cursor is closed even when storing the target throws.
                targetCursor.close();
            }
        }

        // Same steps for the user link, done before the main write so that a new user's id is
        // known.
        ToOne<User> user = entity.user;
        if (user != null && user.internalRequiresPutTarget()) {
            Cursor<User> targetCursor = getRelationTargetCursor(User.class);
            try {
                user.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String id = entity.id;
        // A null string gets property id 0 and is not written.
        int __id = id != null ? __ID_id : 0;
        String msgType = entity.msgType;
        int __id2 = msgType != null ? __ID_msgType : 0;
        String answerId = entity.answerId;
        int __id3 = answerId != null ? __ID_answerId : 0;

        // Target ids are read only after the target puts above; moving those puts later would
        // store 0 for targets that are new. The fourth string slot is unused (id 0, null).
        long __assignedId = collect313311(cursor, entity.gId, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id, id, __id2, msgType, __id3, answerId, 0, null,
                __ID_messageBodyId, entity.messageBody.getTargetId(), __ID_userId, entity.user.getTargetId(), __ID_mType, entity.mType, __ID_state, entity.state, 0, 0,
                0, 0, 0, 0, 0, 0);
        // Writing back the assigned id lets a later put of this object update the row it created.
        entity.gId = __assignedId;

        // Done after the write, so the attached entity already has its final gId.
        attachEntity(entity);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<MsgContentItem> {
        @Override
        public Cursor<MsgContentItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MsgContentItemCursor(tx, cursor, boxStore);
        }
    }
}
