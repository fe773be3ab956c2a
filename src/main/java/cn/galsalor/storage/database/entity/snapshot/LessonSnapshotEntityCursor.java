/*
 * Writes LessonSnapshotEntity objects through an ObjectBox cursor. Column numbers come from the
 * property ids in LessonSnapshotEntity_. put sends the twelve non-key values in two native calls
 * and copies the returned key back into the entity. The nested factory builds a cursor over a
 * given transaction.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class LessonSnapshotEntityCursor extends Cursor<LessonSnapshotEntity> {
    private final static LessonSnapshotEntity_.LessonSnapshotIdGetter idGetter = LessonSnapshotEntity_.idGetter;
    /**
     * Each holds a Property id from LessonSnapshotEntity_. For every field except the key the id
     * equals the ordinal, so lessonId is column 1 and released is column 12.
     */
    private final static int lessonIdColumn = LessonSnapshotEntity_.lessonId.id;
    private final static int schoolIdColumn = LessonSnapshotEntity_.schoolId.id;
    private final static int courseIdColumn = LessonSnapshotEntity_.courseId.id;
    private final static int infoTimeTagColumn = LessonSnapshotEntity_.infoTimeTag.id;
    private final static int typeColumn = LessonSnapshotEntity_.type.id;
    private final static int statusColumn = LessonSnapshotEntity_.status.id;
    private final static int prelectStatusColumn = LessonSnapshotEntity_.prelectStatus.id;
    private final static int startTimeColumn = LessonSnapshotEntity_.startTime.id;
    private final static int vodTimeTagColumn = LessonSnapshotEntity_.vodTimeTag.id;
    private final static int identityTimeTagColumn = LessonSnapshotEntity_.identityTimeTag.id;
    private final static int identityColumn = LessonSnapshotEntity_.identity.id;
    private final static int releasedColumn = LessonSnapshotEntity_.released.id;

    public LessonSnapshotEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LessonSnapshotEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LessonSnapshotEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LessonSnapshotEntity runtimePush) {
        // First chunk (flag 1, key 0): all string and byte-array slots are off with column 0.
        // lessonId, schoolId and courseId fill the long slots, and type, status and prelectStatus
        // fill the int slots.
        collect313311(this.cursor, 0L, 1, 0, null, 0, null, 0, null, 0, null,
                LessonSnapshotEntityCursor.lessonIdColumn, runtimePush.getLessonId(),
                LessonSnapshotEntityCursor.schoolIdColumn, runtimePush.getSchoolId(),
                LessonSnapshotEntityCursor.courseIdColumn, runtimePush.getCourseId(),
                LessonSnapshotEntityCursor.typeColumn, runtimePush.getType(),
                LessonSnapshotEntityCursor.statusColumn, runtimePush.getStatus(),
                LessonSnapshotEntityCursor.prelectStatusColumn, runtimePush.getPrelectStatus(),
                0, 0.0F, 0, 0.0);
        // Final chunk (flag 2) passes the entity's id as key, with the three time tags in the long
        // slots and startTime, identity and released in the int slots. The return value is the
        // stored key, which the store assigns when the entity's id is 0.
        long id = collect313311(this.cursor, runtimePush.getId(), 2, 0, null, 0, null, 0, null, 0, null,
                LessonSnapshotEntityCursor.infoTimeTagColumn, runtimePush.getInfoTimeTag(),
                LessonSnapshotEntityCursor.vodTimeTagColumn, runtimePush.getVodTimeTag(),
                LessonSnapshotEntityCursor.identityTimeTagColumn, runtimePush.getIdentityTimeTag(),
                LessonSnapshotEntityCursor.startTimeColumn, runtimePush.getStartTime(),
                LessonSnapshotEntityCursor.identityColumn, runtimePush.getIdentity(),
                LessonSnapshotEntityCursor.releasedColumn, runtimePush.getReleased(),
                0, 0.0F, 0, 0.0);
        //返回主键值并同步LessonSnapshotEntity 的主键字段
        runtimePush.setId(id);
        return id;
    }

    /**
     * Gives the store a LessonSnapshotEntityCursor over the supplied transaction and native
     * handle.
     */
    static final class LessonSnapshotCursorFactory implements CursorFactory<LessonSnapshotEntity> {
        @Override
        public Cursor<LessonSnapshotEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LessonSnapshotEntityCursor(tx, cursor, boxStore);
        }
    }
}
