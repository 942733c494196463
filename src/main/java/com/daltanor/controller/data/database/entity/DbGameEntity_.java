/*
 * Describes the DbGameEntity type to the ObjectBox store through static metadata: one Property
 * constant per persisted field, the id property and its getter, and a cursor factory, all returned
 * by the EntityInfo getters. The numbers here must agree with the model that MyObjectBox builds,
 * which also registers __INSTANCE with the store builder. For example, entity id 2 and property
 * ids such as name's 14 are the same values passed to the entity builder there.
 */
package com.daltanor.controller.data.database.entity;

import io.objectbox.EntityInfo;

public final class DbGameEntity_ implements EntityInfo<DbGameEntity> {

    /**
     * Declared before every Property, because static fields initialize in textual order and each
     * Property constructor needs a non-null entity info.
     */
    public static final DbGameEntity_ __INSTANCE = new DbGameEntity_();

// Constants for easy access to properties by name (getters/setters).
    public static final io.objectbox.Property<DbGameEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<DbGameEntity> packageName = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "packageName");
    /**
     * Ordinal and property id differ here: name sits at ordinal 2 but carries property id 14, the
     * id that MyObjectBox gives name. The ordinal must track the array position, while the id must
     * match the model.
     */
    public static final io.objectbox.Property<DbGameEntity> name = new io.objectbox.Property<>(__INSTANCE, 2, 14, String.class, "name");
    public static final io.objectbox.Property<DbGameEntity> shortDescription = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "shortDescription");
    public static final io.objectbox.Property<DbGameEntity> description = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "description");
    public static final io.objectbox.Property<DbGameEntity> appIcon = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "appIcon");
    public static final io.objectbox.Property<DbGameEntity> rating = new io.objectbox.Property<>(__INSTANCE, 6, 7, float.class, "rating");
    public static final io.objectbox.Property<DbGameEntity> featureImages = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "featureImages");
    public static final io.objectbox.Property<DbGameEntity> appUrl = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "appUrl");
    /**
     * As with name, ordinal 9 maps to property id 20, which MyObjectBox also records as this
     * entity's last property id.
     */
    public static final io.objectbox.Property<DbGameEntity> appMappingUrl = new io.objectbox.Property<>(__INSTANCE, 9, 20, String.class, "appMappingUrl");
    public static final io.objectbox.Property<DbGameEntity> listGenre = new io.objectbox.Property<>(__INSTANCE, 10, 10, String.class, "listGenre");
    public static final io.objectbox.Property<DbGameEntity> genres = new io.objectbox.Property<>(__INSTANCE, 11, 11, String.class, "genres");
    public static final io.objectbox.Property<DbGameEntity> isHotMonth = new io.objectbox.Property<>(__INSTANCE, 12, 12, boolean.class, "isHotMonth");
    public static final io.objectbox.Property<DbGameEntity> isFeatured = new io.objectbox.Property<>(__INSTANCE, 13, 13, boolean.class, "isFeatured");
    public static final io.objectbox.Property<DbGameEntity> deviceId = new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "deviceId");
    public static final io.objectbox.Property<DbGameEntity> isControllerBlocked = new io.objectbox.Property<>(__INSTANCE, 15, 16, boolean.class, "isControllerBlocked");
    public static final io.objectbox.Property<DbGameEntity> isControllerSupported = new io.objectbox.Property<>(__INSTANCE, 16, 17, boolean.class, "isControllerSupported");
    public static final io.objectbox.Property<DbGameEntity> isPubG = new io.objectbox.Property<>(__INSTANCE, 17, 18, boolean.class, "isPubG");
    public static final io.objectbox.Property<DbGameEntity> usePubGConfig = new io.objectbox.Property<>(__INSTANCE, 18, 19, boolean.class, "usePubGConfig");

    /**
     * Java cannot create a generic array directly, so a wildcard array is built and cast, and the
     * unchecked warning is suppressed. It must follow all Property constants, or its slots would
     * be null.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<DbGameEntity>[] __ALL_PROPERTIES = (io.objectbox.Property<DbGameEntity>[]) new io.objectbox.Property<?>[]{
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
     * The id property; getIdProperty returns it.
     */
    public static final io.objectbox.Property<DbGameEntity> __ID_PROPERTY = id;
    static final DbGameEntityIdGetter __ID_GETTER = new DbGameEntity_.DbGameEntityIdGetter();
    /**
     * Builds the DbGameEntityCursor that ObjectBox uses to read and write DbGameEntity objects;
     * getCursorFactory returns it.
     */
    public static final io.objectbox.internal.CursorFactory<DbGameEntity> __CURSOR_FACTORY = new DbGameEntityCursor.Factory();

    @Override
    public Class<DbGameEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<DbGameEntity> __ENTITY_CLASS = DbGameEntity.class;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public io.objectbox.internal.IdGetter<DbGameEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.Property<DbGameEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    public static final String __ENTITY_NAME = "DbGameEntity";

    /**
     * Must equal the entity id 2 given to DbGameEntity in MyObjectBox's model.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __DB_NAME = "DbGameEntity";

    static final class DbGameEntityIdGetter implements io.objectbox.internal.IdGetter<DbGameEntity> {
        @Override
        public long getId(DbGameEntity object) {
            // Reads the id from the object itself, so a null object throws NullPointerException.
            return object.getId();
        }
    }

    @Override
    public io.objectbox.Property<DbGameEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public io.objectbox.internal.CursorFactory<DbGameEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
