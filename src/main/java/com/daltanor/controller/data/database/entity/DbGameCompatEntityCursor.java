/*
 * Writes DbGameCompatEntity objects into an ObjectBox store. Property ids are copied from
 * DbGameCompatEntity_ into static fields when the class loads. put() sends the eighteen stored
 * fields in three native collect calls on the same cursor handle. The first two calls carry four
 * strings each. The last carries the remaining three strings, six booleans, the rating and the
 * entity's id, and returns the id that is written back into the entity. The nested Factory creates
 * the cursor for a transaction.
 */
package com.daltanor.controller.data.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DbGameCompatEntityCursor extends Cursor<DbGameCompatEntity> {
  /**
   * Shares the getter instance declared in DbGameCompatEntity_ instead of making its own.
   */
  private static final DbGameCompatEntity_.DbGameCompatEntityIdGetter ID_GETTER = DbGameCompatEntity_.__ID_GETTER;

  private static final int __ID_packageName = DbGameCompatEntity_.packageName.id;

  private static final int __ID_name = DbGameCompatEntity_.name.id;

  private static final int __ID_shortDescription = DbGameCompatEntity_.shortDescription.id;

  private static final int __ID_description = DbGameCompatEntity_.description.id;

  private static final int __ID_appIcon = DbGameCompatEntity_.appIcon.id;

  /**
   * rating is a primitive float, so unlike the strings it is always sent with its real property
   * id.
   */
  private static final int __ID_rating = DbGameCompatEntity_.rating.id;

  private static final int __ID_featureImages = DbGameCompatEntity_.featureImages.id;

  private static final int __ID_appUrl = DbGameCompatEntity_.appUrl.id;

  private static final int __ID_appMappingUrl = DbGameCompatEntity_.appMappingUrl.id;

  private static final int __ID_listGenre = DbGameCompatEntity_.listGenre.id;

  private static final int __ID_genres = DbGameCompatEntity_.genres.id;

  private static final int __ID_isHotMonth = DbGameCompatEntity_.isHotMonth.id;

  private static final int __ID_isFeatured = DbGameCompatEntity_.isFeatured.id;

  private static final int __ID_deviceId = DbGameCompatEntity_.deviceId.id;

  private static final int __ID_isControllerBlocked = DbGameCompatEntity_.isControllerBlocked.id;

  private static final int __ID_isControllerSupported = DbGameCompatEntity_.isControllerSupported.id;

  private static final int __ID_isPubG = DbGameCompatEntity_.isPubG.id;

  private static final int __ID_usePubGConfig = DbGameCompatEntity_.usePubGConfig.id;

  public DbGameCompatEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DbGameCompatEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DbGameCompatEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  @SuppressWarnings("ConstantConditions")
  public final long put(DbGameCompatEntity entity) {
    String packageName = entity.getPackageName();
    // A null string is sent with property id 0 instead of its real id, paired with a null value.
    // For example, a null name gives __id2 = 0.
    int __id1 = packageName != null ? __ID_packageName : 0;
    String name = entity.getName();
    int __id2 = name != null ? __ID_name : 0;
    String shortDescription = entity.getShortDescription();
    int __id3 = shortDescription != null ? __ID_shortDescription : 0;
    String description = entity.getDescription();
    int __id4 = description != null ? __ID_description : 0;

    // First of the three calls. It passes 0 as the id and 1 as the next argument, and ignores the
    // return value, because the entity's id is supplied only in the last call.
    collect400000(cursor, 0, 1, __id1, packageName, __id2, name, __id3, shortDescription, __id4, description);

    String appIcon = entity.getAppIcon();
    int __id5 = appIcon != null ? __ID_appIcon : 0;
    String featureImages = entity.getFeatureImages();
    int __id6 = featureImages != null ? __ID_featureImages : 0;
    String appUrl = entity.getAppUrl();
    int __id7 = appUrl != null ? __ID_appUrl : 0;
    String appMappingUrl = entity.getAppMappingUrl();
    int __id8 = appMappingUrl != null ? __ID_appMappingUrl : 0;

    // Middle call. It passes 0 for both leading numbers and drops the return value, and is placed
    // between the other two calls.
    collect400000(cursor, 0, 0, __id5, appIcon, __id6, featureImages, __id7, appUrl, __id8, appMappingUrl);

    String listGenre = entity.getListGenre();
    int __id9 = listGenre != null ? __ID_listGenre : 0;
    String genres = entity.getGenres();
    int __id10 = genres != null ? __ID_genres : 0;
    String deviceId = entity.getDeviceId();
    int __id11 = deviceId != null ? __ID_deviceId : 0;
    // Final call: entity.getId() and the value 2, three string pairs and an unused (0, null) pair.
    // Then come isHotMonth, isFeatured and isControllerBlocked, followed by isControllerSupported,
    // isPubG and usePubGConfig, each as 1 or 0. The rating goes in the float pair, and one (0, 0)
    // pair is left unused. For example, a featured but unsupported game sends (__ID_isFeatured, 1)
    // and (__ID_isControllerSupported, 0).
    long __assignedId = collect313311(cursor, entity.getId(), 2, __id9, listGenre, __id10, genres, __id11, deviceId, 0, null, __ID_isHotMonth, entity.isHotMonth() ? 1 : 0, __ID_isFeatured, entity.isFeatured() ? 1 : 0, __ID_isControllerBlocked, entity.isControllerBlocked() ? 1 : 0, __ID_isControllerSupported, entity.isControllerSupported() ? 1 : 0, __ID_isPubG, entity.isPubG() ? 1 : 0, __ID_usePubGConfig, entity.getUsePubGConfig() ? 1 : 0, __ID_rating, entity.getRating(), 0, 0);
    // Only this last call's result is used. It is stored on the entity and returned as put's
    // result.
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<DbGameCompatEntity> {
    @Override
    public Cursor<DbGameCompatEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DbGameCompatEntityCursor(tx, cursor, boxStore);
    }
  }
}
