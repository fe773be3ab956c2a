/*
 * Builds the ObjectBox model for nine entities by hand and returns a BoxStoreBuilder that knows
 * each of them. getModel describes every entity and every property with a numeric id and a uid,
 * gives each entity one Long id property carrying the ID flag, and serializes the result to bytes.
 * builder hands those bytes to a new BoxStoreBuilder and then registers the generated EntityInfo
 * instance for each entity the model names, in the same order. An entity added to the model also
 * needs its EntityInfo registered in builder, and the reverse. The store itself is opened later,
 * by whoever calls build on the returned builder.
 */
package cn.galsalor.storage.database;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

import cn.galsalor.storage.database.entity.cluster.ClusterUserConfigEntity_;
import cn.galsalor.storage.database.entity.cluster.FriendRequestEntity_;
import cn.galsalor.storage.database.entity.snapshot.ClusterConfigSnapshotEntity_;
import cn.galsalor.storage.database.entity.snapshot.ClusterLastMsgSnapshotEntity_;
import cn.galsalor.storage.database.entity.snapshot.ClusterMemberSnapsEntity_;
import cn.galsalor.storage.database.entity.snapshot.ClusterSnapEntity_;
import cn.galsalor.storage.database.entity.snapshot.CourseSnapshotEntity_;
import cn.galsalor.storage.database.entity.snapshot.LessonSnapshotEntity_;
import cn.galsalor.storage.database.entity.snapshot.SchoolSnapshotEntity_;

/**
 * The store's model as ObjectBox's generator would hold it, and the builder that opens a BoxStore
 * with all of the app's entities.
 */
public class MyObjectBox {

    /**
     * Each call returns a new builder with a newly built copy of the model bytes, so callers do
     * not share builder state.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes go in first; the registrations that follow supply the classes and
        // property lists for the entities those bytes name.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Nine registrations, one for each of the nine entities in getModel, listed in the same
        // order as the model declares them.
        builder.entity(FriendRequestEntity_.__INSTANCE);
        builder.entity(CourseSnapshotEntity_.__INSTANCE);
        builder.entity(LessonSnapshotEntity_.__INSTANCE);
        builder.entity(SchoolSnapshotEntity_.__INSTANCE);
        builder.entity(ClusterSnapEntity_.__INSTANCE);
        builder.entity(ClusterMemberSnapsEntity_.__INSTANCE);
        builder.entity(ClusterConfigSnapshotEntity_.__INSTANCE);
        builder.entity(ClusterLastMsgSnapshotEntity_.__INSTANCE);
        builder.entity(ClusterUserConfigEntity_.__INSTANCE);
        return builder;
    }

    /**
     * Every entity block below follows the same steps: open it with modelBuilder.entity, give its
     * id, uid and highest property pair, add its properties with type, id and uid, then close it
     * with entityDone.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // lastEntityId repeats the id and uid of the highest entity id in the model, here
        // ClusterUserConfigEntity's 69; a new entity must take an id above it and this line must
        // be updated to match.
        modelBuilder.lastEntityId(69, 132027979716060392L);
        // Zero pairs here because no property below carries an index flag.
        modelBuilder.lastIndexId(0, 0L);
        // Zero pairs here because no entity below declares a relation.
        modelBuilder.lastRelationId(0, 0L);
        // One builder variable is reused; each entity's definition runs from its
        // modelBuilder.entity call to its entityDone.
        EntityBuilder entityBuilder;

        entityBuilder = modelBuilder.entity("FriendRequestEntity");
        // Each id call pairs a small model id with a uid. ObjectBox ties stored data to entities
        // and properties by these pairs, so changing a pair that an existing store already holds
        // makes it a different entity or property.
        entityBuilder.id(54, 552017044067416326L).lastPropertyId(8, 1002689426626474779L);
        // The ID flag marks the Long key property. Each entity in this model has exactly one,
        // always named id.
        entityBuilder.property("id", PropertyType.Long).id(1, 1095741862098307455L).flags(PropertyFlags.ID);
        // In this entity the property ids run 1 to 8 in declaration order, so lastPropertyId above
        // is read's pair, 8.
        entityBuilder.property("sourceUid", PropertyType.Long).id(2, 107842712432168378L);
        entityBuilder.property("type", PropertyType.Int).id(3, 298721029747557027L);
        entityBuilder.property("lastRequestMsg", PropertyType.String).id(4, 904455761122089382L);
        entityBuilder.property("lastRequestTimestamp", PropertyType.Int).id(5, 710880156602063224L);
        entityBuilder.property("requestCount", PropertyType.Int).id(6, 915695287769212538L);
        entityBuilder.property("status", PropertyType.Int).id(7, 845394546651600113L);
        entityBuilder.property("read", PropertyType.Int).id(8, 1002689426626474779L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("CourseSnapshotEntity");
        entityBuilder.id(58, 91181504728040806L).lastPropertyId(13, 949021554974636159L);
        // Property ids do not follow declaration order here: the key is 11, isExpiry is 12 and
        // courseNamePinYin is 13, so lastPropertyId is courseNamePinYin's pair, not the pair on
        // the last line.
        entityBuilder.property("id", PropertyType.Long).id(11, 136417335589875227L).flags(PropertyFlags.ID);
        entityBuilder.property("courseId", PropertyType.Long).id(1, 426666311407278931L);
        entityBuilder.property("schoolId", PropertyType.Long).id(2, 421659851145890388L);
        entityBuilder.property("courseName", PropertyType.String).id(3, 18610215630983691L);
        entityBuilder.property("courseNamePinYin", PropertyType.String).id(13, 949021554974636159L);
        entityBuilder.property("infoTimeTag", PropertyType.Long).id(4, 643204902023742473L);
        entityBuilder.property("type", PropertyType.Int).id(5, 787606483640556024L);
        entityBuilder.property("status", PropertyType.Int).id(6, 662720619365042566L);
        entityBuilder.property("identityTimeTag", PropertyType.Long).id(7, 596511954940373415L);
        entityBuilder.property("autoPayIdentity", PropertyType.Int).id(8, 404567797603269742L);
        entityBuilder.property("released", PropertyType.Int).id(9, 846015064482463001L);
        entityBuilder.property("isMaster", PropertyType.Int).id(10, 549835429024583058L);
        entityBuilder.property("isExpiry", PropertyType.Int).id(12, 753827233842821846L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("LessonSnapshotEntity");
        entityBuilder.id(59, 364212779342543978L).lastPropertyId(13, 649643990190986365L);
        // The key holds id 13, the highest in this entity, so its pair is the one lastPropertyId
        // repeats.
        entityBuilder.property("id", PropertyType.Long).id(13, 649643990190986365L).flags(PropertyFlags.ID);
        entityBuilder.property("lessonId", PropertyType.Long).id(1, 195240426971359235L);
        entityBuilder.property("schoolId", PropertyType.Long).id(2, 703497757135092091L);
        entityBuilder.property("courseId", PropertyType.Long).id(3, 450910310687718684L);
        entityBuilder.property("infoTimeTag", PropertyType.Long).id(4, 404539473866228812L);
        entityBuilder.property("type", PropertyType.Int).id(5, 778142401311749473L);
        entityBuilder.property("status", PropertyType.Int).id(6, 617446637429751944L);
        entityBuilder.property("prelectStatus", PropertyType.Int).id(7, 343872032095239578L);
        entityBuilder.property("startTime", PropertyType.Int).id(8, 1116642550788856832L);
        entityBuilder.property("vodTimeTag", PropertyType.Long).id(9, 649705481224114119L);
        entityBuilder.property("identityTimeTag", PropertyType.Long).id(10, 184558851415579936L);
        entityBuilder.property("identity", PropertyType.Int).id(11, 944650877202928347L);
        entityBuilder.property("released", PropertyType.Int).id(12, 955625103811876343L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("SchoolSnapshotEntity");
        entityBuilder.id(60, 1121028390982061785L).lastPropertyId(3, 9865900992289043L);
        // As in LessonSnapshotEntity, the key holds the highest id, 3, while schoolId and timeTag
        // hold 1 and 2.
        entityBuilder.property("id", PropertyType.Long).id(3, 9865900992289043L).flags(PropertyFlags.ID);
        entityBuilder.property("schoolId", PropertyType.Long).id(1, 759855597585055829L);
        entityBuilder.property("timeTag", PropertyType.Long).id(2, 248072849090713019L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ClusterSnapEntity");
        entityBuilder.id(61, 516533531925014504L).lastPropertyId(5, 723850466793711911L);
        entityBuilder.property("id", PropertyType.Long).id(1, 20249340133373259L).flags(PropertyFlags.ID);
        entityBuilder.property("clusterId", PropertyType.Long).id(2, 1085212542156725213L);
        // The PropertyType sets each column's width; clusterType is a Short and clusterStatus a
        // Byte, unlike the Int columns elsewhere.
        entityBuilder.property("clusterType", PropertyType.Short).id(3, 53264596946878775L);
        entityBuilder.property("clusterInfoTimeTag", PropertyType.Long).id(4, 397363225987471140L);
        entityBuilder.property("clusterStatus", PropertyType.Byte).id(5, 723850466793711911L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ClusterMemberSnapsEntity");
        entityBuilder.id(62, 228343824576265827L).lastPropertyId(6, 276822593914700476L);
        entityBuilder.property("id", PropertyType.Long).id(1, 957989987232871640L).flags(PropertyFlags.ID);
        entityBuilder.property("memberUid", PropertyType.Long).id(2, 908099645600955226L);
        entityBuilder.property("clusterId", PropertyType.Long).id(3, 724535546287505759L);
        entityBuilder.property("clusterType", PropertyType.Short).id(4, 496338892218825687L);
        entityBuilder.property("memberInfoTimeTag", PropertyType.Long).id(5, 182518540082876893L);
        entityBuilder.property("memberStatus", PropertyType.Byte).id(6, 276822593914700476L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ClusterConfigSnapshotEntity");
        // No property in this entity has id 6, so the ids skip from 5 to 7 and lastPropertyId is
        // msgFlags's pair.
        entityBuilder.id(63, 474460384404334523L).lastPropertyId(7, 864081007691152503L);
        entityBuilder.property("id", PropertyType.Long).id(1, 912628322217745895L).flags(PropertyFlags.ID);
        entityBuilder.property("clusterId", PropertyType.Long).id(2, 88263623375929138L);
        entityBuilder.property("clusterType", PropertyType.Short).id(3, 768034950878084083L);
        entityBuilder.property("userConfigTimeTag", PropertyType.Long).id(4, 741511821906137275L);
        entityBuilder.property("readCursorMsgID", PropertyType.Long).id(5, 411618036277603294L);
        entityBuilder.property("msgFlags", PropertyType.Int).id(7, 864081007691152503L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ClusterLastMsgSnapshotEntity");
        // No property here has id 9. lastMsgType holds 12, the highest, even though it is declared
        // ninth.
        entityBuilder.id(64, 999562731088510016L).lastPropertyId(12, 512007508549733811L);
        entityBuilder.property("id", PropertyType.Long).id(1, 171260169067497578L).flags(PropertyFlags.ID);
        entityBuilder.property("clusterId", PropertyType.Long).id(2, 751175811553992893L);
        entityBuilder.property("clusterType", PropertyType.Short).id(3, 993293015285196375L);
        entityBuilder.property("lastMsgID", PropertyType.Long).id(4, 1043781971628839137L);
        entityBuilder.property("displayableMsgNum", PropertyType.Int).id(5, 594718336607312445L);
        entityBuilder.property("atMsgId", PropertyType.Long).id(6, 241007233562841250L);
        entityBuilder.property("lastDisplayableMsgID", PropertyType.Long).id(7, 562293766467028733L);
        entityBuilder.property("lastDisplayableMsgSourceUID", PropertyType.Long).id(8, 1008513810671409272L);
        // lastMsgType is kept as a String column rather than an Int one.
        entityBuilder.property("lastMsgType", PropertyType.String).id(12, 512007508549733811L);
        entityBuilder.property("lastDisplayableMsg", PropertyType.String).id(10, 788150032931527515L);
        entityBuilder.property("lastDisplayableMsgTimestamp", PropertyType.Long).id(11, 388698586084230428L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ClusterUserConfigEntity");
        // This pair equals the lastEntityId pair at the top of getModel, because 69 is the highest
        // entity id in the model.
        entityBuilder.id(69, 132027979716060392L).lastPropertyId(10, 598373782735787851L);
        entityBuilder.property("id", PropertyType.Long).id(1, 977620046327085351L).flags(PropertyFlags.ID);
        entityBuilder.property("clusterId", PropertyType.Long).id(2, 1619903853855175L);
        entityBuilder.property("clusterType", PropertyType.Short).id(3, 184502727088357075L);
        // unionId has id 10, the highest in this entity, though it is declared fourth, so
        // lastPropertyId above is its pair.
        entityBuilder.property("unionId", PropertyType.String).id(10, 598373782735787851L);
        entityBuilder.property("userConfigTimeTag", PropertyType.Long).id(4, 501658598156884361L);
        entityBuilder.property("alias", PropertyType.String).id(5, 1031360528420241748L);
        entityBuilder.property("msgSetting", PropertyType.Int).id(6, 574464863038683468L);
        entityBuilder.property("msgFlags", PropertyType.Int).id(7, 1460215283443868L);
        entityBuilder.property("extInfo", PropertyType.String).id(8, 629425427944775196L);
        entityBuilder.property("readCursorMsgID", PropertyType.Long).id(9, 721934833671737859L);
        entityBuilder.entityDone();
        // build serializes the whole model into the byte array that BoxStoreBuilder takes in
        // builder.
        return modelBuilder.build();
    }
}
