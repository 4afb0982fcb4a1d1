/*
 * Describes MsgContentItem to ObjectBox: database name, entity id 41, eight properties, the id
 * getter, the cursor factory and two RelationInfo links. messageBodyId and userId are properties
 * with no matching field in MsgContentItem; the cursor fills them from the ToOne target ids. The
 * messageBody and user RelationInfo pair those columns with MessageBody and User, and
 * MsgContentItem builds its ToOne fields from them. Constants and getter methods hold the same
 * values.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.relation.ToOne;

// region INFO CLASS JAVADOC
/**
 * Properties for entity "MsgContentItem". Can be used for QueryBuilder and for referencing DB names.
 */
// endregion INFO CLASS JAVADOC 
public final class MsgContentItem_ implements EntityInfo<MsgContentItem> {
    // region CONSTANTS 

    public static final String __DB_NAME = "MsgContentItem";
    /**
     * Keep equal to the value that getEntityId returns.
     */
    public static final int __ENTITY_ID = 41;
    public static final String __ENTITY_NAME = "MsgContentItem";
    public static final Class<MsgContentItem> __ENTITY_CLASS = MsgContentItem.class;
    public static final io.objectbox.internal.CursorFactory<MsgContentItem> __CURSOR_FACTORY = new MsgContentItemCursor.Factory();
    public static final MsgContentItemIdGetter __ID_GETTER = new MsgContentItemIdGetter();
    /**
     * Must precede the properties and relations, which take __INSTANCE while static fields are
     * initialized in order.
     */
    public final static MsgContentItem_ __INSTANCE = new MsgContentItem_();

    // endregion CONSTANTS  // region PROPERTIES 

    public final static io.objectbox.Property<MsgContentItem> gId = new io.objectbox.Property<MsgContentItem>(__INSTANCE, 0, 1, long.class, "gId", true, "gId");

    /**
     * String id, separate from the numeric key gId.
     */
    public final static io.objectbox.Property<MsgContentItem> id = new io.objectbox.Property<MsgContentItem>(__INSTANCE, 1, 2, String.class, "id");

    public final static io.objectbox.Property<MsgContentItem> msgType = new io.objectbox.Property<MsgContentItem>(__INSTANCE, 2, 3, String.class, "msgType");

    public final static io.objectbox.Property<MsgContentItem> answerId = new io.objectbox.Property<MsgContentItem>(__INSTANCE, 3, 4, String.class, "answerId");

    public final static io.objectbox.Property<MsgContentItem> mType = new io.objectbox.Property<MsgContentItem>(__INSTANCE, 4, 5, int.class, "mType");

    public final static io.objectbox.Property<MsgContentItem> state = new io.objectbox.Property<MsgContentItem>(__INSTANCE, 5, 6, int.class, "state");

    /**
     * MsgContentItem has no messageBodyId field; MsgContentItemCursor takes the value from
     * messageBody.getTargetId().
     */
    public final static io.objectbox.Property<MsgContentItem> messageBodyId = new io.objectbox.Property<MsgContentItem>(__INSTANCE, 6, 7, long.class, "messageBodyId", true);

    /**
     * Filled from user.getTargetId() in the same way.
     */
    public final static io.objectbox.Property<MsgContentItem> userId = new io.objectbox.Property<MsgContentItem>(__INSTANCE, 7, 8, long.class, "userId", true);

    // endregion PROPERTIES 

    @SuppressWarnings("unchecked") public final static io.objectbox.Property<MsgContentItem>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    gId,
    id,
    msgType,
    answerId,
    mType,
    state,
    messageBodyId,
    userId
    };

    /**
     * gId is the key, matching MsgContentItemIdGetter.
     */
    public final static io.objectbox.Property<MsgContentItem> __ID_PROPERTY = gId;

    @Override
    public String getDbName() {
        // Keep equal to __DB_NAME.
        return "MsgContentItem";
    }

    @Override
    public int getEntityId() {
        // Keep equal to __ENTITY_ID.
        return 41;
    }

    @Override
    public String getEntityName() {
        return "MsgContentItem";
    }

    @Override
    public io.objectbox.Property<MsgContentItem>[] getAllProperties() {
        // Returns the shared static array without copying it.
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<MsgContentItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<MsgContentItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MsgContentItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<MsgContentItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class MsgContentItemIdGetter implements io.objectbox.internal.IdGetter<MsgContentItem> {

        @Override
        public long getId(MsgContentItem object) {
            // Returns 0 until MsgContentItemCursor.put assigns an id.
            return object.gId;
        }
    }

    // region RELATIONS 

    public final static io.objectbox.relation.RelationInfo<MsgContentItem, MessageBody> messageBody =
    new io.objectbox.relation.RelationInfo<MsgContentItem, MessageBody>(__INSTANCE, MessageInfo.__INSTANCE,
    messageBodyId,
            new io.objectbox.internal.ToOneGetter<MsgContentItem>() {
                @Override
                public ToOne<MessageBody> getToOne(MsgContentItem entity) {
                    // Gives the store access to an entity's ToOne so it can read or set the linked
                    // MessageBody.
                    return entity.messageBody;
                }
            });

    /**
     * Pairs the userId column with User_; userId is declared above, so it is already set when this
     * field initializes.
     */
    public final static io.objectbox.relation.RelationInfo<MsgContentItem, User> user =
    new io.objectbox.relation.RelationInfo<MsgContentItem, User>(__INSTANCE, User_.__INSTANCE,
    userId,
            new io.objectbox.internal.ToOneGetter<MsgContentItem>() {
                @Override
                public ToOne<User> getToOne(MsgContentItem entity) {
                    // Gives the store access to the entity's user ToOne.
                    return entity.user;
                }
            });

// endregion RELATIONS 

}
