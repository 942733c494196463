/*
 * Describes the DbDeviceEntity model to ObjectBox. It holds one Property per stored field, the
 * entity's name and numeric id, the cursor factory from DbDeviceEntityCursor and an id getter, all
 * exposed through the EntityInfo getters. MyObjectBox registers __INSTANCE with the store builder,
 * and the cursor reads its property ids from the static Property fields. All three must therefore
 * describe the same fields and ids.
 */
package com.daltanor.controller.kishi.data.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DbDeviceEntity". Can be used for QueryBuilder and for referencing DB
 * names.
 */
public final class DbDeviceEntity_ implements EntityInfo<DbDeviceEntity> {
  public static final String __DB_NAME = "DbDeviceEntity";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "DbDeviceEntity";

  public static final Class<DbDeviceEntity> __ENTITY_CLASS = DbDeviceEntity.class;

  public static final CursorFactory<DbDeviceEntity> __CURSOR_FACTORY = new DbDeviceEntityCursor.Factory();

  static final DbDeviceEntityIdGetter __ID_GETTER = new DbDeviceEntityIdGetter();

  /**
   * __INSTANCE is declared before the Property fields below, which take it as their owner. Static
   * initializers run top to bottom, so moving this line after them would hand them null.
   */
  public static final DbDeviceEntity_ __INSTANCE = new DbDeviceEntity_();

  public static final Property<DbDeviceEntity>[] __ALL_PROPERTIES;

  /**
   * Each Property takes its ordinal, then its model property id, Java type and name. The id
   * matches the one in MyObjectBox, here 1. The trailing true and "id" mark this as the id
   * property.
   */
  public static final Property<DbDeviceEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<DbDeviceEntity> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

  public static final Property<DbDeviceEntity> displayName = new Property<>(__INSTANCE, 2, 3, String.class, "displayName");

  public static final Property<DbDeviceEntity> address = new Property<>(__INSTANCE, 3, 4, String.class, "address");

  public static final Property<DbDeviceEntity> serialNumber = new Property<>(__INSTANCE, 4, 5, String.class, "serialNumber");

  /**
   * fwVersion has ordinal 5 but model id 9, matching the id(9, ...) entry in MyObjectBox. Ordinals
   * follow declaration order, ids need not, and the cursor uses the id.
   */
  public static final Property<DbDeviceEntity> fwVersion = new Property<>(__INSTANCE, 5, 9, String.class, "fwVersion");

  public static final Property<DbDeviceEntity> isActive = new Property<>(__INSTANCE, 6, 6, boolean.class, "isActive");

  public static final Property<DbDeviceEntity> usbVendorId = new Property<>(__INSTANCE, 7, 7, int.class, "usbVendorId");

  public static final Property<DbDeviceEntity> usbProductId = new Property<>(__INSTANCE, 8, 8, int.class, "usbProductId");

  /**
   * The same split applies here: ordinal 9, model id 10.
   */
  public static final Property<DbDeviceEntity> usbProductIdBootMode = new Property<>(__INSTANCE, 9, 10, int.class, "usbProductIdBootMode");

  @SuppressWarnings("unchecked")
  public static final Property<DbDeviceEntity> __ID_PROPERTY = id;

  static {
    // The array is filled in this static block, after every Property field above exists. Its order
    // follows the ordinals 0 to 9.
    __ALL_PROPERTIES = new Property[]{
        id,
        name,
        displayName,
        address,
        serialNumber,
        fwVersion,
        isActive,
        usbVendorId,
        usbProductId,
        usbProductIdBootMode
    };
  }

  @Override
  public Property<DbDeviceEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<DbDeviceEntity> getIdProperty() {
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
  public IdGetter<DbDeviceEntity> getIdGetter() {
    // The cursor's ID_GETTER points at this same object, so both the cursor and the EntityInfo
    // paths read the id through entity.getId().
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<DbDeviceEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public Class<DbDeviceEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  static final class DbDeviceEntityIdGetter implements IdGetter<DbDeviceEntity> {
    @Override
    public long getId(DbDeviceEntity entity) {
      return entity.getId();
    }
  }
}
