/*
 * Describes the DbDeviceTypeEntity model to ObjectBox. It holds one Property per field, the
 * entity's name and numeric id 2, the cursor factory and an id getter, returned through the
 * EntityInfo getters. MyObjectBox registers __INSTANCE when building the store.
 * DbDeviceTypeEntityCursor caches the property ids from these fields, so the ids here must match
 * the model built in MyObjectBox.
 */
package com.daltanor.controller.kishi.data.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DbDeviceTypeEntity". Can be used for QueryBuilder and for referencing DB
 * names.
 */
public final class DbDeviceTypeEntity_ implements EntityInfo<DbDeviceTypeEntity> {
  public static final String __DB_NAME = "DbDeviceTypeEntity";

  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "DbDeviceTypeEntity";

  public static final Class<DbDeviceTypeEntity> __ENTITY_CLASS = DbDeviceTypeEntity.class;

  public static final CursorFactory<DbDeviceTypeEntity> __CURSOR_FACTORY = new DbDeviceTypeEntityCursor.Factory();

  static final DbDeviceTypeEntityIdGetter __ID_GETTER = new DbDeviceTypeEntityIdGetter();

  /**
   * __INSTANCE must be initialized before the Property fields that pass it as their owner. Static
   * fields initialize in textual order, so it stays above them.
   */
  public static final DbDeviceTypeEntity_ __INSTANCE = new DbDeviceTypeEntity_();

  public static final Property<DbDeviceTypeEntity>[] __ALL_PROPERTIES;

  /**
   * Arguments are owner, ordinal, model id, Java type and name. In this entity each id is its
   * ordinal plus one, for example memorySlots with ordinal 6 and id 7. The extra true and "id"
   * mark the id property.
   */
  public static final Property<DbDeviceTypeEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<DbDeviceTypeEntity> type = new Property<>(__INSTANCE, 1, 2, String.class, "type");

  public static final Property<DbDeviceTypeEntity> model = new Property<>(__INSTANCE, 2, 3, String.class, "model");

  public static final Property<DbDeviceTypeEntity> deviceId = new Property<>(__INSTANCE, 3, 4, String.class, "deviceId");

  public static final Property<DbDeviceTypeEntity> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");

  public static final Property<DbDeviceTypeEntity> displayName = new Property<>(__INSTANCE, 5, 6, String.class, "displayName");

  public static final Property<DbDeviceTypeEntity> memorySlots = new Property<>(__INSTANCE, 6, 7, int.class, "memorySlots");

  @SuppressWarnings("unchecked")
  public static final Property<DbDeviceTypeEntity> __ID_PROPERTY = id;

  static {
    // Built in a static block so that all seven Property fields exist first. The order matches
    // ordinals 0 to 6.
    __ALL_PROPERTIES = new Property[]{
        id,
        type,
        model,
        deviceId,
        name,
        displayName,
        memorySlots
    };
  }

  @Override
  public Property<DbDeviceTypeEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<DbDeviceTypeEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public IdGetter<DbDeviceTypeEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<DbDeviceTypeEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public Class<DbDeviceTypeEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  /**
   * Reads the id through getId(), shared by the cursor's getId and getIdGetter().
   */
  static final class DbDeviceTypeEntityIdGetter implements IdGetter<DbDeviceTypeEntity> {
    @Override
    public long getId(DbDeviceTypeEntity entity) {
      return entity.getId();
    }
  }
}
