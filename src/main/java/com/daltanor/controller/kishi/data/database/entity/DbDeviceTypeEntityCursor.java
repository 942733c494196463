/*
 * Writes DbDeviceTypeEntity objects into an ObjectBox store. The nested Factory builds the cursor
 * for a transaction. getId delegates to the id getter defined in DbDeviceTypeEntity_. put sends
 * the five strings and the memorySlots int in two collect calls that make up one record, then
 * writes the assigned id back into the entity.
 */
package com.daltanor.controller.kishi.data.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DbDeviceTypeEntityCursor extends Cursor<DbDeviceTypeEntity> {
  private static final DbDeviceTypeEntity_.DbDeviceTypeEntityIdGetter ID_GETTER = DbDeviceTypeEntity_.__ID_GETTER;

  private static final int __ID_type = DbDeviceTypeEntity_.type.id;

  private static final int __ID_model = DbDeviceTypeEntity_.model.id;

  private static final int __ID_deviceId = DbDeviceTypeEntity_.deviceId.id;

  private static final int __ID_name = DbDeviceTypeEntity_.name.id;

  private static final int __ID_displayName = DbDeviceTypeEntity_.displayName.id;

  private static final int __ID_memorySlots = DbDeviceTypeEntity_.memorySlots.id;

  static final class Factory implements CursorFactory<DbDeviceTypeEntity> {
    @Override
    public Cursor<DbDeviceTypeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DbDeviceTypeEntityCursor(tx, cursor, boxStore);
    }
  }

  public DbDeviceTypeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DbDeviceTypeEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DbDeviceTypeEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(DbDeviceTypeEntity entity) {
    String type = entity.getType();
    // A null value is sent with property id 0 rather than __ID_type, so that slot stores nothing.
    // The other strings repeat this rule.
    int __id1 = type != null ? __ID_type : 0;
    String model = entity.getModel();
    int __id2 = model != null ? __ID_model : 0;
    String deviceId = entity.getDeviceId();
    int __id3 = deviceId != null ? __ID_deviceId : 0;
    String name = entity.getName();
    int __id4 = name != null ? __ID_name : 0;
    // The first call, flagged PUT_FLAG_FIRST with record id 0, carries four of the five strings.
    // It must come before the completing call below.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, type, __id2, model, __id3, deviceId, __id4, name);
    String displayName = entity.getDisplayName();
    int __id5 = displayName != null ? __ID_displayName : 0;
    // displayName fills the first string slot. memorySlots is the only int, and the remaining
    // slots are zeroed. PUT_FLAG_COMPLETE closes the record, using the entity's current id, and
    // returns the id it was stored under.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id5, displayName, 0, null, 0, null, 0, null, __ID_memorySlots, entity.getMemorySlots(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // The stored id is copied back so the same object refers to this record on later puts.
    entity.setId(__assignedId);
    return __assignedId;
  }
}
