/*
 * Writes DbGameEntity objects into an ObjectBox store. Property ids are copied from DbGameEntity_
 * into static fields when the class loads. put() passes the eighteen stored fields to three native
 * collect calls on one cursor handle: two calls of four strings each, then one with the last three
 * strings, six booleans, the rating and the entity's id. Only the last call's return value is
 * used; it becomes the entity's id. The nested Factory builds this cursor for a given transaction
 * and store.
 */
package com.daltanor.controller.data.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DbGameEntityCursor extends Cursor<DbGameEntity> {
  /**
   * Shares the getter declared in DbGameEntity_ instead of creating another.
   */
  private static final DbGameEntity_.DbGameEntityIdGetter ID_GETTER = DbGameEntity_.__ID_GETTER;

  /**
   * Each cached id is taken from the matching DbGameEntity_ property. Renaming or renumbering a
   * property there changes which id the cursor writes.
   */
  private static final int __ID_packageName = DbGameEntity_.packageName.id;

  private static final int __ID_name = DbGameEntity_.name.id;

  private static final int __ID_shortDescription = DbGameEntity_.shortDescription.id;

  private static final int __ID_description = DbGameEntity_.description.id;

  private static final int __ID_appIcon = DbGameEntity_.appIcon.id;

  private static final int __ID_rating = DbGameEntity_.rating.id;

  private static final int __ID_featureImages = DbGameEntity_.featureImages.id;

  private static final int __ID_appUrl = DbGameEntity_.appUrl.id;

  private static final int __ID_appMappingUrl = DbGameEntity_.appMappingUrl.id;

  private static final int __ID_listGenre = DbGameEntity_.listGenre.id;

  private static final int __ID_genres = DbGameEntity_.genres.id;

  private static final int __ID_isHotMonth = DbGameEntity_.isHotMonth.id;

  private static final int __ID_isFeatured = DbGameEntity_.isFeatured.id;

  private static final int __ID_deviceId = DbGameEntity_.deviceId.id;

  private static final int __ID_isControllerBlocked = DbGameEntity_.isControllerBlocked.id;

  private static final int __ID_isControllerSupported = DbGameEntity_.isControllerSupported.id;

  private static final int __ID_isPubG = DbGameEntity_.isPubG.id;

  private static final int __ID_usePubGConfig = DbGameEntity_.usePubGConfig.id;

  public DbGameEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DbGameEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DbGameEntity entity) {
    // Delegates to the shared id getter, so the id is read the same way as elsewhere in the store.
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  @SuppressWarnings("ConstantConditions")
  public final long put(DbGameEntity entity) {
    String packageName = entity.getPackageName();
    // A null string is sent with property id 0 in place of its real id and paired with a null
    // value. For example, a null packageName gives __id1 = 0.
    int __id1 = packageName != null ? __ID_packageName : 0;
    String name = entity.getName();
    int __id2 = name != null ? __ID_name : 0;
    String shortDescription = entity.getShortDescription();
    int __id3 = shortDescription != null ? __ID_shortDescription : 0;
    String description = entity.getDescription();
    int __id4 = description != null ? __ID_description : 0;

    // First call. It passes 0 as the id and 1 as the next argument, and ignores its result. The
    // entity's own id is supplied only in the final call.
    collect400000(cursor, 0, 1, __id1, packageName, __id2, name, __id3, shortDescription, __id4, description);

    String appIcon = entity.getAppIcon();
    int __id5 = appIcon != null ? __ID_appIcon : 0;
    String featureImages = entity.getFeatureImages();
    int __id6 = featureImages != null ? __ID_featureImages : 0;
    String appUrl = entity.getAppUrl();
    int __id7 = appUrl != null ? __ID_appUrl : 0;
    String appMappingUrl = entity.getAppMappingUrl();
    int __id8 = appMappingUrl != null ? __ID_appMappingUrl : 0;

    // Second call. Both leading numbers are 0 and the result is dropped, and it sits between the
    // first and final calls.
    collect400000(cursor, 0, 0, __id5, appIcon, __id6, featureImages, __id7, appUrl, __id8, appMappingUrl);

    String listGenre = entity.getListGenre();
    int __id9 = listGenre != null ? __ID_listGenre : 0;
    String genres = entity.getGenres();
    int __id10 = genres != null ? __ID_genres : 0;
    String deviceId = entity.getDeviceId();
    int __id11 = deviceId != null ? __ID_deviceId : 0;
    // Final call: entity.getId() and 2, three string pairs and an unused (0, null) pair. Then
    // isHotMonth, isFeatured and isControllerBlocked, followed by isControllerSupported, isPubG
    // and usePubGConfig, each as 1 or 0. After that comes rating in the float pair and one unused
    // (0, 0) pair. For example, a hot-month game that is not blocked sends (__ID_isHotMonth, 1)
    // and (__ID_isControllerBlocked, 0).
    long __assignedId = collect313311(cursor, entity.getId(), 2, __id9, listGenre, __id10, genres, __id11, deviceId, 0, null, __ID_isHotMonth, entity.isHotMonth() ? 1 : 0, __ID_isFeatured, entity.isFeatured() ? 1 : 0, __ID_isControllerBlocked, entity.isControllerBlocked() ? 1 : 0, __ID_isControllerSupported, entity.isControllerSupported() ? 1 : 0, __ID_isPubG, entity.isPubG() ? 1 : 0, __ID_usePubGConfig, entity.getUsePubGConfig() ? 1 : 0, __ID_rating, entity.getRating(), 0, 0);
    // Writes the returned id into the entity, then returns it as put's result.
    entity.setId(__assignedId);
    return __assignedId;
  }

  /**
   * Supplies new cursors for a transaction and native cursor handle. Each call creates a separate
   * DbGameEntityCursor.
   */
  static final class Factory implements CursorFactory<DbGameEntity> {
    @Override
    public Cursor<DbGameEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DbGameEntityCursor(tx, cursor, boxStore);
    }
  }
}
