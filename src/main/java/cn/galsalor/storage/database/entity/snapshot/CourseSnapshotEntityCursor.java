/*
 * Writes CourseSnapshotEntity objects through an ObjectBox cursor. Column numbers are read once
 * from the property ids in CourseSnapshotEntity_. put streams the entity's values to the native
 * cursor in two chunks and writes the resulting key back into the entity. The nested factory gives
 * the store a new cursor for a given transaction.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CourseSnapshotEntityCursor extends Cursor<CourseSnapshotEntity> {

    private final static CourseSnapshotEntity_.CourseSnapshotIdGetter idGetter = CourseSnapshotEntity_.idGetter;
    /**
     * Each column is the Property id, not its ordinal, so courseNamePinYin goes to column 13 even
     * though it is fifth in the property list.
     */
    private final static int courseIdColumn = CourseSnapshotEntity_.courseId.id;
    private final static int schoolIdColumn = CourseSnapshotEntity_.schoolId.id;
    private final static int courseNameColumn = CourseSnapshotEntity_.courseName.id;
    private final static int courseNamePinYinColumn = CourseSnapshotEntity_.courseNamePinYin.id;
    private final static int infoTimeTagColumn = CourseSnapshotEntity_.infoTimeTag.id;
    private final static int typeColumn = CourseSnapshotEntity_.type.id;
    private final static int statusColumn = CourseSnapshotEntity_.status.id;
    private final static int identityTimeTagColumn = CourseSnapshotEntity_.identityTimeTag.id;
    private final static int autoPayIdentityColumn = CourseSnapshotEntity_.autoPayIdentity.id;
    private final static int releasedColumn = CourseSnapshotEntity_.released.id;
    private final static int isMasterColumn = CourseSnapshotEntity_.isMaster.id;
    private final static int isExpiryColumn = CourseSnapshotEntity_.isExpiry.id;

    public CourseSnapshotEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CourseSnapshotEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CourseSnapshotEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CourseSnapshotEntity runtimePush) {
        // A null value gets column 0, which tells the native call to skip that slot, so a null
        // name or pinyin is left unset instead of being written.
        int courseNameIdx = runtimePush.getCourseName() != null ? CourseSnapshotEntityCursor.courseNameColumn : 0;
        int courseNamePinYinIdx = runtimePush.getCourseNamePinYin() != null ? CourseSnapshotEntityCursor.courseNamePinYinColumn : 0;
        // First chunk (flag 1, key 0): the two strings, then courseId, schoolId and infoTimeTag in
        // the long slots and type, status and autoPayIdentity in the int slots. The third string,
        // byte array, float and double slots are switched off with column 0.
        collect313311(this.cursor, 0L, 1, courseNameIdx, runtimePush.getCourseName(),
                courseNamePinYinIdx, runtimePush.getCourseNamePinYin(), 0, null, 0, null, CourseSnapshotEntityCursor.courseIdColumn, runtimePush.getCourseId(),
                CourseSnapshotEntityCursor.schoolIdColumn, runtimePush.getSchoolId(), CourseSnapshotEntityCursor.infoTimeTagColumn, runtimePush.getInfoTimeTag(),
                CourseSnapshotEntityCursor.typeColumn, runtimePush.getType(), CourseSnapshotEntityCursor.statusColumn, runtimePush.getStatus(),
                CourseSnapshotEntityCursor.autoPayIdentityColumn, runtimePush.getAutoPayIdentity(), 0, 0.0F, 0, 0.0);
        // Final chunk (flag 2) carries the entity's own id as key together with the four remaining
        // values. The native call returns the stored key, which for an entity whose id is 0 is the
        // one the store assigns.
        long id = collect004000(this.cursor, runtimePush.getId(), 2,
                CourseSnapshotEntityCursor.identityTimeTagColumn, runtimePush.getIdentityTimeTag(),
                CourseSnapshotEntityCursor.releasedColumn, runtimePush.getReleased(),
                CourseSnapshotEntityCursor.isMasterColumn, runtimePush.isMaster(),
                CourseSnapshotEntityCursor.isExpiryColumn, runtimePush.isExpiry());
        //返回主键值并同步CourseSnapshotEntity 的主键字段
        runtimePush.setId(id);
        return id;
    }

    /**
     * Builds a CourseSnapshotEntityCursor bound to the supplied transaction and native cursor
     * handle whenever the store needs one.
     */
    static final class CourseSnapshotCursorFactory implements CursorFactory<CourseSnapshotEntity> {
        @Override
        public Cursor<CourseSnapshotEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CourseSnapshotEntityCursor(tx, cursor, boxStore);
        }
    }
}
