/*
 * Builds the ObjectBox model for both entities and returns a BoxStoreBuilder that knows them.
 * builder() serializes the model from getModel and registers each entity's EntityInfo instance.
 * getModel records the highest entity, index and relation ids, then describes each entity's
 * properties with numeric ids and long unique ids. These must stay in step with the Property
 * fields in DbDeviceEntity_ and DbDeviceTypeEntity_.
 */
package com.daltanor.controller.kishi.data.database.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
  public static BoxStoreBuilder builder() {
    // The serialized model bytes go into the constructor. The entity calls that follow attach the
    // Java metadata for the same two entities.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(DbDeviceTypeEntity_.__INSTANCE);
    builder.entity(DbDeviceEntity_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // The last entity id 2 and last index id 1 are the highest ids used below. DbDeviceTypeEntity
    // is entity 2, and the only index is index 1 on DbDeviceEntity.displayName. There are no
    // relations, so that entry is 0.
    modelBuilder.lastEntityId(2, 5871970546357867493L);
    modelBuilder.lastIndexId(1, 274182628088781003L);
    modelBuilder.lastRelationId(0, 0L);
    buildEntityDbDeviceTypeEntity(modelBuilder);
    buildEntityDbDeviceEntity(modelBuilder);
    return modelBuilder.build();
  }

  private static void buildEntityDbDeviceTypeEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DbDeviceTypeEntity");
    // lastPropertyId 7 equals the highest property id in this entity, that of memorySlots.
    entityBuilder.id(2, 5871970546357867493L).lastPropertyId(7, 5484915260672937407L);
    entityBuilder.property("id", 6).id(1, 3631121995026918284L).flags(1);
    entityBuilder.property("type", 9).id(2, 3666259835262751673L);
    entityBuilder.property("model", 9).id(3, 6724246701899538043L);
    entityBuilder.property("deviceId", 9).id(4, 2088015303803888823L);
    entityBuilder.property("name", 9).id(5, 6438142311369327751L);
    entityBuilder.property("displayName", 9).id(6, 7741271250308559876L);
    entityBuilder.property("memorySlots", 5).id(7, 5484915260672937407L).flags(4);
    entityBuilder.entityDone();
  }

  private static void buildEntityDbDeviceEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DbDeviceEntity");
    // lastPropertyId is 10 because the ids run 1 to 10 but are listed out of order: fwVersion is 9
    // and usbProductIdBootMode is 10, both after isActive at 6.
    entityBuilder.id(1, 4567511290316534400L).lastPropertyId(10, 6486187727416253032L);
    entityBuilder.property("id", 6).id(1, 2783225961781312067L).flags(1);
    entityBuilder.property("name", 9).id(2, 6247354908348212080L);
    // displayName is the only property given an index, and its index id and unique id repeat the
    // lastIndexId entry in getModel.
    entityBuilder.property("displayName", 9).id(3, 6392379776942520057L).flags(2080).indexId(1, 274182628088781003L);
    entityBuilder.property("address", 9).id(4, 7139250959729888884L);
    entityBuilder.property("serialNumber", 9).id(5, 3472874930533970433L);
    entityBuilder.property("fwVersion", 9).id(9, 6562103748130210676L);
    entityBuilder.property("isActive", 1).id(6, 4439448750548261846L).flags(4);
    entityBuilder.property("usbVendorId", 5).id(7, 1677812457596559157L).flags(4);
    entityBuilder.property("usbProductId", 5).id(8, 5915614984971716082L).flags(4);
    entityBuilder.property("usbProductIdBootMode", 5).id(10, 6486187727416253032L).flags(4);
    entityBuilder.entityDone();
  }
}
