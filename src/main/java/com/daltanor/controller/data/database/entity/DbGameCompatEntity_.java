/*
 * Describes the DbGameCompatEntity type to ObjectBox: its name and entity id, nineteen Property
 * definitions, their ordered list, the id property, an id getter and the cursor factory that
 * writes the type. Every EntityInfo getter returns one of these static constants.
 * DbGameCompatEntityCursor reads its property ids and id getter from the same fields, so a change
 * to a property's id here changes what that cursor writes.
 */
package com.daltanor.controller.data.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DbGameCompatEntity_ implements EntityInfo<DbGameCompatEntity> {
  public static final String __DB_NAME = "DbGameCompatEntity";

  /**
   * getEntityId() returns the literal 6 rather than reading this field, so the two must be kept
   * equal by hand.
   */
  public static final int __ENTITY_ID = 6;

  public static final String __ENTITY_NAME = "DbGameCompatEntity";

  public static final Class<DbGameCompatEntity> __ENTITY_CLASS = DbGameCompatEntity.class;

  /**
   * Built before __INSTANCE and the properties. Only its reference is stored here; the cursor
   * factory is first used when the store needs a cursor.
   */
  public static final CursorFactory<DbGameCompatEntity> __CURSOR_FACTORY = new DbGameCompatEntityCursor.Factory();

  static final DbGameCompatEntityIdGetter __ID_GETTER = new DbGameCompatEntityIdGetter();

  /**
   * Must stay above the Property fields, which all pass __INSTANCE to their constructor. Static
   * fields initialize in declaration order, so placing it below them would hand each property
   * null.
   */
  public static final DbGameCompatEntity_ __INSTANCE = new DbGameCompatEntity_();

  /**
   * The first number is the position in __ALL_PROPERTIES and the second is the property id. The
   * true and "id" arguments single this out as the id property.
   */
  public static final Property<DbGameCompatEntity> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

  /**
   * Here every id is its position plus one. For example, packageName is at 1 with id 2, and
   * usePubGConfig is at 18 with id 19.
   */
  public static final Property<DbGameCompatEntity> packageName = new Property<>(__INSTANCE, 1, 2, String.class, "packageName");

  public static final Property<DbGameCompatEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

  public static final Property<DbGameCompatEntity> shortDescription = new Property<>(__INSTANCE, 3, 4, String.class, "shortDescription");

  public static final Property<DbGameCompatEntity> description = new Property<>(__INSTANCE, 4, 5, String.class, "description");

  public static final Property<DbGameCompatEntity> appIcon = new Property<>(__INSTANCE, 5, 6, String.class, "appIcon");

  /**
   * Declared as a primitive float, so the cursor always sends it through its float slot and never
   * skips it as it does null strings.
   */
  public static final Property<DbGameCompatEntity> rating = new Property<>(__INSTANCE, 6, 7, Float.TYPE, "rating");

  public static final Property<DbGameCompatEntity> featureImages = new Property<>(__INSTANCE, 7, 8, String.class, "featureImages");

  public static final Property<DbGameCompatEntity> appUrl = new Property<>(__INSTANCE, 8, 9, String.class, "appUrl");

  public static final Property<DbGameCompatEntity> appMappingUrl = new Property<>(__INSTANCE, 9, 10, String.class, "appMappingUrl");

  public static final Property<DbGameCompatEntity> listGenre = new Property<>(__INSTANCE, 10, 11, String.class, "listGenre");

  public static final Property<DbGameCompatEntity> genres = new Property<>(__INSTANCE, 11, 12, String.class, "genres");

  public static final Property<DbGameCompatEntity> isHotMonth = new Property<>(__INSTANCE, 12, 13, Boolean.TYPE, "isHotMonth");

  public static final Property<DbGameCompatEntity> isFeatured = new Property<>(__INSTANCE, 13, 14, Boolean.TYPE, "isFeatured");

  public static final Property<DbGameCompatEntity> deviceId = new Property<>(__INSTANCE, 14, 15, String.class, "deviceId");

  public static final Property<DbGameCompatEntity> isControllerBlocked = new Property<>(__INSTANCE, 15, 16, Boolean.TYPE, "isControllerBlocked");

  public static final Property<DbGameCompatEntity> isControllerSupported = new Property<>(__INSTANCE, 16, 17, Boolean.TYPE, "isControllerSupported");

  /**
   * isPubG, at position 17 with id 18, has no counterpart in DbGameCompatEntityCursor beyond the
   * cached id and the 1 or 0 value sent in the final collect call.
   */
  public static final Property<DbGameCompatEntity> isPubG = new Property<>(__INSTANCE, 17, 18, Boolean.TYPE, "isPubG");

  public static final Property<DbGameCompatEntity> usePubGConfig = new Property<>(__INSTANCE, 18, 19, Boolean.TYPE, "usePubGConfig");

  /**
   * The order matches the position numbers given to the properties, from id at 0 to usePubGConfig
   * at 18. Reordering the list without renumbering would break that match.
   */
  @SuppressWarnings("unchecked")
  public static final Property<DbGameCompatEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      packageName,
      name,
      shortDescription,
      description,
      appIcon,
      rating,
      featureImages,
      appUrl,
      appMappingUrl,
      listGenre,
      genres,
      isHotMonth,
      isFeatured,
      deviceId,
      isControllerBlocked,
      isControllerSupported,
      isPubG,
      usePubGConfig
  };

  /**
   * Points at the same object as id, so getIdProperty() and the first list entry are identical.
   */
  public static final Property<DbGameCompatEntity> __ID_PROPERTY = id;

  @Override
  public Class<DbGameCompatEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<DbGameCompatEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<DbGameCompatEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<DbGameCompatEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<DbGameCompatEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    // Literal copy of __ENTITY_ID.
    return 6;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Reads an object's id through getId(). DbGameCompatEntityCursor.getId delegates here.
   */
  static final class DbGameCompatEntityIdGetter implements IdGetter<DbGameCompatEntity> {
    @Override
    @SuppressWarnings({"UnnecessaryLocalVariable", "FinalizeDeclaration"})
    public long getId(DbGameCompatEntity object) {
      return object.getId();
    }
  }
}
