/*
 * Writes DbDeviceEntity objects into an ObjectBox store. The nested Factory creates a cursor bound
 * to a transaction. getId reads the entity id through the id getter shared with DbDeviceEntity_.
 * put flattens the entity's fields into two native collect calls that together form one record.
 * The property ids cached in the static fields come from DbDeviceEntity_, so the two classes must
 * describe the same fields.
 */
package com.daltanor.controller.kishi.data.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DbDeviceEntityCursor extends Cursor<DbDeviceEntity> {
  private static final DbDeviceEntity_.DbDeviceEntityIdGetter ID_GETTER = DbDeviceEntity_.__ID_GETTER;

  private static final int __ID_name = DbDeviceEntity_.name.id;

  private static final int __ID_displayName = DbDeviceEntity_.displayName.id;

  private static final int __ID_address = DbDeviceEntity_.address.id;

  private static final int __ID_serialNumber = DbDeviceEntity_.serialNumber.id;

  private static final int __ID_fwVersion = DbDeviceEntity_.fwVersion.id;

  private static final int __ID_isActive = DbDeviceEntity_.isActive.id;

  private static final int __ID_usbVendorId = DbDeviceEntity_.usbVendorId.id;

  private static final int __ID_usbProductId = DbDeviceEntity_.usbProductId.id;

  private static final int __ID_usbProductIdBootMode = DbDeviceEntity_.usbProductIdBootMode.id;

  static final class Factory implements CursorFactory<DbDeviceEntity> {
    @Override
    public Cursor<DbDeviceEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DbDeviceEntityCursor(tx, cursor, boxStore);
    }
  }

  public DbDeviceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DbDeviceEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DbDeviceEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(DbDeviceEntity entity) {
    String name = entity.getName();
    // A null string is paired with property id 0 instead of its real id, so that slot carries no
    // property. The same rule holds for the other three strings and for fwVersion.
    int __id1 = name != null ? __ID_name : 0;
    String displayName = entity.getDisplayName();
    int __id2 = displayName != null ? __ID_displayName : 0;
    String address = entity.getAddress();
    int __id3 = address != null ? __ID_address : 0;
    String serialNumber = entity.getSerialNumber();
    int __id4 = serialNumber != null ? __ID_serialNumber : 0;
    // PUT_FLAG_FIRST opens the record with the first four strings and record id 0. The later
    // PUT_FLAG_COMPLETE call finishes the same record, so the two calls must stay in this order.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, name, __id2, displayName, __id3, address, __id4, serialNumber);
    String fwVersion = entity.getFwVersion();
    int __id5 = fwVersion != null ? __ID_fwVersion : 0;
    // The unused string slots are passed as 0/null. The three USB ints go in their own slots, and
    // isActive is sent as 1 or 0. The entity's current id is passed in, and the call returns the
    // id under which the record was stored.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id5, fwVersion, 0, null, 0, null, 0, null, __ID_usbVendorId, entity.getUsbVendorId(), __ID_usbProductId, entity.getUsbProductId(), __ID_usbProductIdBootMode, entity.getUsbProductIdBootMode(), __ID_isActive, entity.isActive() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // The returned id is written back into the entity, so a later put of the same object carries
    // that id.
    entity.setId(__assignedId);
    return __assignedId;
  }
}
