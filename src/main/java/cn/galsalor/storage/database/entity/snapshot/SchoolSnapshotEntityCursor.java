/*
 * Writes SchoolSnapshotEntity objects through an ObjectBox cursor, using property ids from
 * SchoolSnapshotEntity_ as column numbers and writing the returned key back into the entity. The
 * nested factory opens a cursor for a given transaction.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SchoolSnapshotEntityCursor extends Cursor<SchoolSnapshotEntity> {

    private final static SchoolSnapshotEntity_.SchoolSnapshotIdGetter idGetter = SchoolSnapshotEntity_.idGetter;
    private final static int schoolIdColumn = SchoolSnapshotEntity_.schoolId.id;
    private final static int timeTagColumn = SchoolSnapshotEntity_.timeTag.id;

    public SchoolSnapshotEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SchoolSnapshotEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SchoolSnapshotEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SchoolSnapshotEntity runtimePush) {
        // All values fit in one call, so flag 3 marks it as both the first and the final chunk.
        // schoolId and timeTag take two of the four long slots, and the last two slots are off
        // with column 0.
        long id = collect004000(this.cursor, runtimePush.getId(), 3,
                SchoolSnapshotEntityCursor.schoolIdColumn, runtimePush.getSchoolId(),
                SchoolSnapshotEntityCursor.timeTagColumn, runtimePush.getTimeTag(), 0, 0, 0, 0);
        //返回主键值并同步SchoolSnapshotEntity 的主键字段
        runtimePush.setId(id);
        return id;
    }

    static final class SchoolSnapshotCursorFactory implements CursorFactory<SchoolSnapshotEntity> {
        @Override
        public Cursor<SchoolSnapshotEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SchoolSnapshotEntityCursor(tx, cursor, boxStore);
        }
    }
}
