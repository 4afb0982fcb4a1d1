/*
 * Describes the User entity to ObjectBox: entity id 43, its twelve properties with their ids, the
 * id getter, the cursor factory and the head relation to Image. UserCursor reads its property ids
 * from the constants here, and the interface methods return the same constants or equal literals.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class User_ implements EntityInfo<User> {
    /**
     * Must agree with getEntityId, getEntityName and getDbName, which return these values as
     * literals.
     */
    public static final int __ENTITY_ID = 43;
    public static final String __ENTITY_NAME = "User";
    public static final Class<User> __ENTITY_CLASS = User.class;
    public static final String __DB_NAME = "User";
    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();
    public static final UserIdGetter __ID_GETTER = new UserIdGetter();
    public static final User_ __INSTANCE = new User_();
    /**
     * Each Property gets the entity, its index in __ALL_PROPERTIES, its id, its type and its name;
     * remark, for example, has index 10 and id 11, and the true and name on gId mark it as the id
     * column.
     */
    public static final Property<User> gId = new Property(__INSTANCE, 0, 1, Long.TYPE, "gId", true, "gId");
    public static final Property<User> uid = new Property<>(__INSTANCE, 1, 2, String.class, "uid");
    public static final Property<User> gender = new Property<>(__INSTANCE, 2, 3, Integer.TYPE, "gender");
    public static final Property<User> age = new Property<>(__INSTANCE, 3, 4, String.class, "age");
    public static final Property<User> nickname = new Property<>(__INSTANCE, 4, 5, String.class, "nickname");
    public static final Property<User> vipgrade = new Property<>(__INSTANCE, 5, 6, Integer.TYPE, "vipgrade");
    public static final Property<User> vip = new Property<>(__INSTANCE, 6, 7, Integer.TYPE, "vip");
    public static final Property<User> gold = new Property<>(__INSTANCE, 7, 8, Integer.TYPE, "gold");
    public static final Property<User> longitude = new Property<>(__INSTANCE, 8, 9, Double.TYPE, "longitude");
    public static final Property<User> latitude = new Property<>(__INSTANCE, 9, 10, Double.TYPE, "latitude");
    public static final Property<User> remark = new Property<>(__INSTANCE, 10, 11, String.class, "remark");
    /**
     * Holds the target id of the head relation; UserCursor writes it from head.getTargetId.
     */
    public static final Property<User> headId = new Property(__INSTANCE, 11, 12, Long.TYPE, "headId", true);
    /**
     * Listed in ordinal order, 0 to 11, matching the index each Property was given.
     */
    public static final Property<User>[] __ALL_PROPERTIES = new Property[]{gId, uid, gender, age, nickname, vipgrade, vip, gold, longitude, latitude, remark, headId};
    public static final Property<User> __ID_PROPERTY = gId;
    /**
     * Connects headId to Image entities and gives the library access to each User's head field.
     */
    public static final RelationInfo<User, Image> head = new RelationInfo(__INSTANCE, Image_.__INSTANCE, headId, new ToOneGetter<User>() {
        @Override
        public ToOne<Image> getToOne(User entity) {
            return entity.head;
        }
    });

    /**
     * Returns gId as it is; UserCursor.getId and getIdGetter both use this one instance.
     */
    public static final class UserIdGetter implements IdGetter<User> {
        @Override
        public long getId(User object) {
            return object.gId;
        }
    }

    @Override
    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "User";
    }

    @Override
    public int getEntityId() {
        return 43;
    }

    @Override
    public String getDbName() {
        return "User";
    }
}
