/*
 * Writes DbGameAppEntity objects into an ObjectBox store. Property ids are copied once from the
 * DbGameAppEntity_ metadata into static fields. put() reads every field from the entity and sends
 * all of them in a single native collect call together with those ids. That call returns the
 * stored id, which is then written back into the entity. The nested Factory lets the store create
 * this cursor for a transaction.
 */
package com.daltanor.controller.data.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DbGameAppEntityCursor extends Cursor<DbGameAppEntity> {
  private static final DbGameAppEntity_.DbGameAppEntityIdGetter ID_GETTER = DbGameAppEntity_.__ID_GETTER;

  /**
   * Read from the property metadata when the class loads. These values are only correct while they
   * match the ids declared in DbGameAppEntity_.
   */
  private static final int __ID_packageName = DbGameAppEntity_.packageName.id;

  private static final int __ID_name = DbGameAppEntity_.name.id;

  private static final int __ID_deviceId = DbGameAppEntity_.deviceId.id;

  private static final int __ID_isControllerBlocked = DbGameAppEntity_.isControllerBlocked.id;

  private static final int __ID_isControllerSupported = DbGameAppEntity_.isControllerSupported.id;

  private static final int __ID_isPubG = DbGameAppEntity_.isPubG.id;

  public DbGameAppEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DbGameAppEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DbGameAppEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  @SuppressWarnings("ConstantConditions")
  public final long put(DbGameAppEntity entity) {
    String packageName = entity.getPackageName();
    // A null string is sent with property id 0 instead of its real id, paired with a null value.
    // For example, a null name gives __id2 = 0 and no name property is named in the call.
    int __id1 = packageName != null ? __ID_packageName : 0;
    String name = entity.getName();
    int __id2 = name != null ? __ID_name : 0;
    String deviceId = entity.getDeviceId();
    int __id3 = deviceId != null ? __ID_deviceId : 0;
    // The three string pairs are followed by an unused (0, null) pair. Next come
    // isControllerBlocked, isControllerSupported and isPubG as property id plus 1 or 0, and then
    // five unused (0, 0) pairs.
    long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, packageName, __id2, name, __id3, deviceId, 0, null, __ID_isControllerBlocked, entity.isControllerBlocked() ? 1 : 0, __ID_isControllerSupported, entity.isControllerSupported() ? 1 : 0, __ID_isPubG, entity.isPubG() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // Writes the returned id back so the caller's object carries the id the store used, and also
    // returns it.
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<DbGameAppEntity> {
    @Override
    public Cursor<DbGameAppEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DbGameAppEntityCursor(tx, cursor, boxStore);
    }
  }
}
