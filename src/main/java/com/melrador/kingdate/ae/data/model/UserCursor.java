/*
 * Writes User objects into the ObjectBox store using property ids taken from User_. put stores a
 * pending head image first. It then passes every field to native code in three collect calls: the
 * strings first, then the head id, the ints and longitude, and finally latitude. The last call
 * returns the stored id, which put writes back to gId before attaching the store to the object.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class UserCursor extends Cursor<User> {
    /**
     * These ids resolve from User_ at class load; for example, __ID_gender is 3 and __ID_headId is
     * 12.
     */
    public static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;
    public static final int __ID_uid = User_.uid.id;
    public static final int __ID_gender = User_.gender.id;
    public static final int __ID_age = User_.age.id;
    public static final int __ID_nickname = User_.nickname.id;
    public static final int __ID_vipgrade = User_.vipgrade.id;
    public static final int __ID_vip = User_.vip.id;
    public static final int __ID_gold = User_.gold.id;
    public static final int __ID_longitude = User_.longitude.id;
    public static final int __ID_latitude = User_.latitude.id;
    public static final int __ID_remark = User_.remark.id;
    public static final int __ID_headId = User_.headId.id;

    public UserCursor(Transaction transaction, long j, BoxStore boxStore) {
        super(transaction, j, User_.__INSTANCE, boxStore);
    }

    private void attachEntity(User user) {
        user.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(User user) {
        return ID_GETTER.getId(user);
    }

    @Override
    public final long put(User user) {
        String uidValue;
        int uidPropertyId;
        String ageValue;
        int agePropertyId;
        String nicknameValue;
        int nicknamePropertyId;
        String remarkValue;
        int remarkPropertyId;
        // The head image is saved before the user so head.getTargetId below yields its stored id;
        // the target cursor is closed even on failure.
        ToOne<Image> head = user.head;
        if (head != null && head.internalRequiresPutTarget()) {
            Cursor<Image> targetCursor = getRelationTargetCursor(Image.class);
            try {
                head.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // Each null string gets property id 0, like the unused slots, so for a user with a null
        // remark no remark value is written while the other strings still are.
        String uid = user.uid;
        if (uid != null) {
            uidValue = uid;
            uidPropertyId = __ID_uid;
        } else {
            uidPropertyId = 0;
            uidValue = null;
        }
        String age = user.age;
        if (age != null) {
            ageValue = age;
            agePropertyId = __ID_age;
        } else {
            agePropertyId = 0;
            ageValue = null;
        }
        String nickname = user.nickname;
        if (nickname != null) {
            nicknameValue = nickname;
            nicknamePropertyId = __ID_nickname;
        } else {
            nicknamePropertyId = 0;
            nicknameValue = null;
        }
        String remark = user.remark;
        if (remark != null) {
            remarkValue = remark;
            remarkPropertyId = __ID_remark;
        } else {
            remarkPropertyId = 0;
            remarkValue = null;
        }
        // Opening call, with flag 1 and key 0, carries only the four strings.
        collect400000(this.cursor, 0, 1, uidPropertyId, uidValue, agePropertyId, ageValue, nicknamePropertyId, nicknameValue, remarkPropertyId, remarkValue);
        // Middle call, with flag 0, carries the head target id, gender, vipgrade, vip, gold and
        // longitude; each value is paired with its property id, so it is not matched by argument
        // position.
        Cursor.collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_headId, user.head.getTargetId(), __ID_gender, user.gender, __ID_vipgrade, user.vipgrade, __ID_vip, user.vip, __ID_gold, user.gold, 0, 0, 0, 0.0f, __ID_longitude, user.longitude);
        // Closing call, with flag 2, sends latitude with the current gId; its result becomes gId.
        user.gId = Cursor.collect313311(this.cursor, user.gId, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, __ID_latitude, user.latitude);
        attachEntity(user);
        return user.gId;
    }

    public static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction transaction, long j, BoxStore boxStore) {
            return new UserCursor(transaction, j, boxStore);
        }
    }
}
