/*
 * Writes ClusterUserConfigEntity objects into an ObjectBox store. put reads every field, hands
 * them all to the native collect313311 call in one step, and stores the returned id on the object.
 * Column ids come from the property metadata in ClusterUserConfigEntity_, which also exposes the
 * nested factory the store uses to create this cursor for a transaction.
 */
package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * @see ClusterUserConfigEntity
 */
public final class ClusterUserConfigEntityCursor extends Cursor<ClusterUserConfigEntity> {

    private static final ClusterUserConfigEntity_.ClusterUserConfigEntityIdGetter idGetter = ClusterUserConfigEntity_.idGetter;

    /**
     * Each column number is the property's id in the store model, not its ordinal; unionIdColumn,
     * for example, is 10.
     */
    private final static   int clusterIdColumn =      ClusterUserConfigEntity_.clusterId.id;
    private final static   int clusterTypeColumn =    ClusterUserConfigEntity_.clusterType.id;
    private final static   int unionIdColumn =        ClusterUserConfigEntity_.unionId.id;
    private final static   int userConfigTimeTagColumn =ClusterUserConfigEntity_.userConfigTimeTag.id;
    private final static   int aliasColumn =          ClusterUserConfigEntity_.alias.id;
    private final static   int msgSettingColumn =     ClusterUserConfigEntity_.msgSetting.id;
    private final static   int msgFlagsColumn =       ClusterUserConfigEntity_.msgFlags.id;
    private final static   int extInfoColumn =        ClusterUserConfigEntity_.extInfo.id;
    private final static   int readCursorMsgIdColumn =ClusterUserConfigEntity_.readCursorMsgID.id;

    @SuppressWarnings("unused")
    public ClusterUserConfigEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClusterUserConfigEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ClusterUserConfigEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ClusterUserConfigEntity entity) {
        String unionId = entity.getUnionId();
        // A null string is sent with column id 0, which tells the native call to skip that slot.
        int __id1 = unionId != null ? unionIdColumn : 0;
        String alias = entity.getAlias();
        int __id2 = alias != null ? aliasColumn : 0;
        String extInfo = entity.getExtInfo();
        int __id3 = extInfo != null ? extInfoColumn : 0;

        // Slots are grouped by type: three strings, an unused byte-array slot, three longs, three
        // ints, then unused float and double slots. clusterType is declared short but travels in
        // an int slot. An entity id of 0 asks the store to assign a new id.
        long id = collect313311(cursor, entity.getId(),
                3, __id1, unionId, __id2, alias, __id3, extInfo, 0, null,
                clusterIdColumn, entity.getClusterId(), userConfigTimeTagColumn, entity.getUserConfigTimeTag(), readCursorMsgIdColumn, entity.getReadCursorMsgID(),
                msgSettingColumn, entity.getMsgSetting(), msgFlagsColumn, entity.getMsgFlags(), clusterTypeColumn, entity.getClusterType(),
                0, 0.0F, 0, 0.0);
        // Writing the id back lets a later put of the same object update this row rather than
        // insert another.
        entity.setId(id);
        return id;
    }

    static final class ClusterUserConfigEntityCursorFactory implements CursorFactory<ClusterUserConfigEntity> {
        @Override
        public Cursor<ClusterUserConfigEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ClusterUserConfigEntityCursor(tx, cursor, boxStore);
        }
    }
}
