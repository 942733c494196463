package com.daltanor.controller.data.database.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox model for three entities: ids, uids, property types, flags and indexes.
 * Each EntityInfo class must agree with what is declared here.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // Every entity built in getModel is registered below through its EntityInfo instance.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DbGameCompatEntity_.__INSTANCE);
        builder.entity(DbGameEntity_.__INSTANCE);
        builder.entity(DbGameAppEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // 6 is the highest entity id in use, taken by DbGameCompatEntity with the same uid. Ids 1,
        // 4 and 5 appear nowhere in this model.
        modelBuilder.lastEntityId(6, 1625773727593217595L);
        // 6 is the highest index id, the packageName index of DbGameCompatEntity with the same
        // uid. The other two entities use index ids 2 and 3.
        modelBuilder.lastIndexId(6, 8472419933231751071L);
        // No entity here declares a relation, so the last relation id is 0.
        modelBuilder.lastRelationId(0, 0L);
        buildEntityDbGameCompatEntity(modelBuilder);
        buildEntityDbGameEntity(modelBuilder);
        buildEntityDbGameAppEntity(modelBuilder);
        // Each entity is finished with entityDone before the next modelBuilder.entity call.
        return modelBuilder.build();
    }

    private static void buildEntityDbGameCompatEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DbGameCompatEntity");
        // lastPropertyId 19 is usePubGConfig's id and uid below. Here property ids run 1 to 19 in
        // declaration order, unlike in DbGameEntity.
        entityBuilder.id(6, 1625773727593217595L).lastPropertyId(19, 1975221023211410619L);

        // Properties:
        // id , type: long
        entityBuilder.property("id", 6).id(1, 3115425709601599877L).flags(1);

        // packageName , type: String
        entityBuilder.property("packageName", 9).id(2, 6032400405284821569L).flags(2080).indexId(6, 8472419933231751071L);

        // name , type: String
        entityBuilder.property("name", 9).id(3, 3843593748887952494L);

        // shortDescription , type: String
        entityBuilder.property("shortDescription", 9).id(4, 2398074109101957637L);

        // description , type: String
        entityBuilder.property("description", 9).id(5, 4501164742627467522L);

        // appIcon , type: String
        entityBuilder.property("appIcon", 9).id(6, 1714497509928836145L);

        // rating , type: float
        entityBuilder.property("rating", 7).id(7, 3402782931713395116L).flags(4);

        // featureImages , type: String
        entityBuilder.property("featureImages", 9).id(8, 7079906021486243678L);

        // appUrl , type: String
        entityBuilder.property("appUrl", 9).id(9, 4186067420501250001L);

        // appMappingUrl , type: String
        entityBuilder.property("appMappingUrl", 9).id(10, 8086529000098833435L);

        // listGenre , type: String
        entityBuilder.property("listGenre", 9).id(11, 7113713968473058339L);

        // genres , type: String
        entityBuilder.property("genres", 9).id(12, 4394224351197599767L);

        // isHotMonth , type: boolean
        entityBuilder.property("isHotMonth", 1).id(13, 5271428720670159219L).flags(4);

        // isFeatured , type: boolean
        entityBuilder.property("isFeatured", 1).id(14, 735057560748510449L).flags(4);

        // deviceId , type: String
        entityBuilder.property("deviceId", 9).id(15, 6619997626558809024L);

        // isControllerBlocked , type: boolean
        entityBuilder.property("isControllerBlocked", 1).id(16, 4334223116266420537L).flags(4);

        // isControllerSupported , type: boolean
        entityBuilder.property("isControllerSupported", 1).id(17, 3392952672035984745L).flags(4);

        // isPubG , type: boolean
        entityBuilder.property("isPubG", 1).id(18, 4263603265707091549L).flags(4);

        // usePubGConfig , type: boolean
        entityBuilder.property("usePubGConfig", 1).id(19, 1975221023211410619L).flags(4);

        // Closes this entity before getModel starts the next one.
        entityBuilder.entityDone();
    }

    private static void buildEntityDbGameEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DbGameEntity");
        // lastPropertyId 20 matches appMappingUrl. name takes 14 and id 3 is unused, so ids do not
        // follow field order. Every pair here must match DbGameEntity_.
        entityBuilder.id(2, 2459679154786399637L).lastPropertyId(20, 3610441146864056828L);

        // Properties:
        // id , type: long
        entityBuilder.property("id", 6).id(1, 5762774970243496167L).flags(1);

        // packageName , type: String
        entityBuilder.property("packageName", 9).id(2, 2824460270977686654L).flags(2080).indexId(2, 5442741358797848950L);

        // name , type: String
        entityBuilder.property("name", 9).id(14, 7527657136289006328L);

        // shortDescription , type: String
        entityBuilder.property("shortDescription", 9).id(4, 7890913833847230647L);

        // description , type: String
        entityBuilder.property("description", 9).id(5, 6630860736606848320L);

        // appIcon , type: String
        entityBuilder.property("appIcon", 9).id(6, 3999774339350279526L);

        // rating , type: float
        entityBuilder.property("rating", 7).id(7, 488699382676063497L).flags(4);

        // featureImages , type: String
        entityBuilder.property("featureImages", 9).id(8, 2228176577015437390L);

        // appUrl , type: String
        entityBuilder.property("appUrl", 9).id(9, 2689557127787352930L);

        // appMappingUrl , type: String
        entityBuilder.property("appMappingUrl", 9).id(20, 3610441146864056828L);

        // listGenre , type: String
        entityBuilder.property("listGenre", 9).id(10, 532431611858883496L);

        // genres , type: String
        entityBuilder.property("genres", 9).id(11, 1646023700109606194L);

        // isHotMonth , type: boolean
        entityBuilder.property("isHotMonth", 1).id(12, 2611883986491220102L).flags(4);

        // isFeatured , type: boolean
        entityBuilder.property("isFeatured", 1).id(13, 2485537125820278302L).flags(4);

        // deviceId , type: String
        entityBuilder.property("deviceId", 9).id(15, 3544022570969468714L);

        // isControllerBlocked , type: boolean
        entityBuilder.property("isControllerBlocked", 1).id(16, 5360064091345933633L).flags(4);

        // isControllerSupported , type: boolean
        entityBuilder.property("isControllerSupported", 1).id(17, 6329489555074492691L).flags(4);

        // isPubG , type: boolean
        entityBuilder.property("isPubG", 1).id(18, 6790177668498217388L).flags(4);

        // usePubGConfig , type: boolean
        entityBuilder.property("usePubGConfig", 1).id(19, 8736563237052458817L).flags(4);

        entityBuilder.entityDone();
    }

    private static void buildEntityDbGameAppEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DbGameAppEntity");
        // lastPropertyId 9 matches isControllerSupported. Ids 5 and 6 are unused, and isPubG (7)
        // is declared after 8 and 9. packageName again has its own index id.
        entityBuilder.id(3, 3849224254147498314L).lastPropertyId(9, 2951733214044665922L);

        // Properties:
        // id , type: long
        entityBuilder.property("id", 6).id(1, 7101966105418656781L).flags(1);

        // packageName , type: String
        entityBuilder.property("packageName", 9).id(2, 812308718530921955L).flags(2080).indexId(3, 3944793279126250483L);

        // name , type: String
        entityBuilder.property("name", 9).id(3, 659732669741973628L);

        // deviceId , type: String
        entityBuilder.property("deviceId", 9).id(4, 5718092387677944867L);

        // isControllerBlocked , type: boolean
        entityBuilder.property("isControllerBlocked", 1).id(8, 8522836335170445158L).flags(4);

        // isControllerSupported , type: boolean
        entityBuilder.property("isControllerSupported", 1).id(9, 2951733214044665922L).flags(4);

        // isPubG , type: boolean
        entityBuilder.property("isPubG", 1).id(7, 7715071318695675946L).flags(4);

        entityBuilder.entityDone();
    }
}
