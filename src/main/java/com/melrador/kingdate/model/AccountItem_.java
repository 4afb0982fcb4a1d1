/*
 * Describes the AccountItem entity to ObjectBox: its names and entity ID, five Property objects
 * with userId marked as the ID, an ID getter and a cursor factory. All of these are static
 * constants built around the single __INSTANCE, and the EntityInfo methods only return them.
 * AccountItemCursor reads each Property's id from here when writing, so changing a Property's
 * numbers changes what put sends to the store.
 */
package com.melrador.kingdate.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties information for {@link AccountItem}.
 */
public final class AccountItem_ implements EntityInfo<AccountItem> {

  /**
   * Name and database name hold the same string, but getEntityName and getDbName return them
   * through separate fields.
   */
  public static final String __ENTITY_NAME = "AccountItem";

  public static final Class<AccountItem> __ENTITY_CLASS = AccountItem.class;

  public static final String __DB_NAME = "AccountItem";

  public static final int __ENTITY_ID = 32;

  public static final AccountItemIdGetter __ID_GETTER = new AccountItemIdGetter();



  public final static AccountItem_ __INSTANCE = new AccountItem_();

  /**
   * Only this property passes true, which flags it as the ID, and it also gives its database name
   * explicitly.
   */
  public final static Property<AccountItem> userId =
      new Property<>(__INSTANCE, 0, 1, long.class, "userId", true, "userId");

  public final static Property<AccountItem> uid =
      new Property<>(__INSTANCE, 1, 2, String.class, "uid");

  public final static Property<AccountItem> passWord =
      new Property<>(__INSTANCE, 2, 3, String.class, "passWord");

  public final static Property<AccountItem> imageUrl =
      new Property<>(__INSTANCE, 3, 4, String.class, "imageUrl");

  public final static Property<AccountItem> isDelete =
      new Property<>(__INSTANCE, 4, 5, boolean.class, "isDelete");

  /**
   * This order is what getAllProperties returns. Keep it matching each Property's first number, 0
   * to 4.
   */
  @SuppressWarnings("unchecked")
  public final static Property<AccountItem>[] __ALL_PROPERTIES = new Property[] {
      userId,
      uid,
      passWord,
      imageUrl,
      isDelete
  };

  public final static Property<AccountItem> __ID_PROPERTY = userId;

  @Override
  public Property<AccountItem>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<AccountItem> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<AccountItem> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<AccountItem> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<AccountItem> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Reads userId straight from the entity; ObjectBox treats 0 as an object that has not been put
   * yet.
   */
  public static final class AccountItemIdGetter implements IdGetter<AccountItem> {
      @Override
    public long getId(AccountItem entity) {
      return entity.userId;
    }
  }

  public static final CursorFactory<AccountItem> __CURSOR_FACTORY = new AccountItemCursor.Factory();
}
