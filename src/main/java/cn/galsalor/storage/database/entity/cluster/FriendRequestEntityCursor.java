/*
 * Writes FriendRequestEntity objects into an ObjectBox store. put gathers the one string field and
 * six numeric fields into a single native collect313311 call and writes the returned id back onto
 * the object. Column ids and the id getter come from FriendRequestEntity_.
 */
package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * @see FriendRequestEntity
 */
public final class FriendRequestEntityCursor extends Cursor<FriendRequestEntity> {

    private static final FriendRequestEntity_.FriendRequestEntityIdGetter idGetter = FriendRequestEntity_.idGetter;

    private final static  int sourceUidColumn = FriendRequestEntity_.sourceUid.id;
    private final static  int typeColumn = FriendRequestEntity_.type.id;
    private final static  int lastRequestMsgColumn = FriendRequestEntity_.lastRequestMsg.id;
    private final static  int lastRequestTimestampColumn = FriendRequestEntity_.lastRequestTimestamp.id;
    private final static  int requestCountColumn = FriendRequestEntity_.requestCount.id;
    private final static  int statusColumn = FriendRequestEntity_.status.id;
    private final static  int readColumn = FriendRequestEntity_.read.id;

    @SuppressWarnings("unused")
    public FriendRequestEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FriendRequestEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FriendRequestEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(FriendRequestEntity entity) {
        String lastRequestMsg = entity.getLastRequestMsg();
        // A null lastRequestMsg is sent with column id 0 so the native call skips it. The other
        // two string slots carry id 0 for the same reason.
        int __id1 = lastRequestMsg != null ? lastRequestMsgColumn : 0;

        // sourceUid, type and lastRequestTimestamp fill the three long slots, while requestCount,
        // status and read fill the three int slots. The float and double slots carry id 0. An
        // object whose id is 0 gets an id assigned by the store.
        long id = collect313311(cursor, entity.getId(),
                3, __id1, lastRequestMsg, 0, null, 0, null, 0, null,
                sourceUidColumn, entity.getSourceUid(), typeColumn, entity.getType(), lastRequestTimestampColumn, entity.getLastRequestTimestamp(),
                requestCountColumn, entity.getRequestCount(), statusColumn, entity.getStatus(), readColumn, entity.getRead(),
                0, 0.0F, 0, 0.0);
        // Keeping the assigned id on the object lets later puts update this row instead of
        // inserting another.
        entity.setId(id);
        return id;
    }

    static final class FriendRequestEntityCursorFactory implements CursorFactory<FriendRequestEntity> {
        @Override
        public Cursor<FriendRequestEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FriendRequestEntityCursor(tx, cursor, boxStore);
        }
    }
}
