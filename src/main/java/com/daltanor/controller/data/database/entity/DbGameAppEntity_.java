/*
 * Describes the DbGameAppEntity type to ObjectBox: its name and entity id, one Property per stored
 * field, the ordered property list, which property is the id, how to read an object's id and which
 * cursor factory writes it. Every EntityInfo getter here returns one of these static constants.
 * DbGameAppEntityCursor reads its property ids and id getter from the same constants, so both
 * classes must agree.
 */
package com.daltanor.controller.data.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DbGameAppEntity_ implements EntityInfo<DbGameAppEntity> {
  public static final String __DB_NAME = "DbGameAppEntity";

  /**
   * getEntityId() returns the literal 3 rather than this field, so the two must be changed
   * together.
   */
  public static final int __ENTITY_ID = 3;

  public static final String __ENTITY_NAME = "DbGameAppEntity";

  public static final Class<DbGameAppEntity> __ENTITY_CLASS = DbGameAppEntity.class;

  public static final CursorFactory<DbGameAppEntity> __CURSOR_FACTORY = new DbGameAppEntityCursor.Factory();

  static final DbGameAppEntityIdGetter __ID_GETTER = new DbGameAppEntityIdGetter();

  /**
   * Declared before the Property fields because each of them is built with __INSTANCE. Java runs
   * static initializers in order, so moving this below them would pass null.
   */
  public static final DbGameAppEntity_ __INSTANCE = new DbGameAppEntity_();

  /**
   * The first number is the property's position in __ALL_PROPERTIES and the second is its id. The
   * trailing true and "id" single this out as the id property.
   */
  public static final Property<DbGameAppEntity> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

  public static final Property<DbGameAppEntity> packageName = new Property<>(__INSTANCE, 1, 2, String.class, "packageName");

  public static final Property<DbGameAppEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

  public static final Property<DbGameAppEntity> deviceId = new Property<>(__INSTANCE, 3, 4, String.class, "deviceId");

  /**
   * Ids here are not in position order. isControllerBlocked sits at position 4 with id 8,
   * isControllerSupported at 5 with id 9, and isPubG at 6 with id 7. The cursor writes using these
   * ids, not the positions.
   */
  public static final Property<DbGameAppEntity> isControllerBlocked = new Property<>(__INSTANCE, 4, 8, Boolean.TYPE, "isControllerBlocked");

  public static final Property<DbGameAppEntity> isControllerSupported = new Property<>(__INSTANCE, 5, 9, Boolean.TYPE, "isControllerSupported");

  public static final Property<DbGameAppEntity> isPubG = new Property<>(__INSTANCE, 6, 7, Boolean.TYPE, "isPubG");

  /**
   * Listed in the same order as the position numbers given to each Property, from id at 0 to
   * isPubG at 6.
   */
  @SuppressWarnings("unchecked")
  public static final Property<DbGameAppEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      packageName,
      name,
      deviceId,
      isControllerBlocked,
      isControllerSupported,
      isPubG
  };

  public static final Property<DbGameAppEntity> __ID_PROPERTY = id;

  @Override
  public Class<DbGameAppEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<DbGameAppEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<DbGameAppEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<DbGameAppEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<DbGameAppEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return 3;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  static final class DbGameAppEntityIdGetter implements IdGetter<DbGameAppEntity> {
    @Override
    @SuppressWarnings({"UnnecessaryLocalVariable", "FinalizeDeclaration"})
    public long getId(DbGameAppEntity object) {
      // Reads the id straight from the entity. DbGameAppEntityCursor.getId goes through this same
      // getter.
      return object.getId();
    }
  }
}
