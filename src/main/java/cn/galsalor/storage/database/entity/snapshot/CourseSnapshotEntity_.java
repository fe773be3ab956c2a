/*
 * Describes CourseSnapshotEntity to ObjectBox: stored name, entity id, thirteen properties, key
 * property, cursor factory and id getter. Each EntityInfo getter returns a static constant, so the
 * metadata is fixed once the class loads. CourseSnapshotEntityCursor takes its column numbers from
 * the id field of these Property constants and reuses idGetter to report keys. Changing a property
 * id here therefore changes the column the cursor writes to.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * CourseSnapshotEntity的元数据
 */
public final class CourseSnapshotEntity_ implements EntityInfo<CourseSnapshotEntity> {

    public static final String __DB_NAME = "CourseSnapshotEntity";

    public static final int __ENTITY_ID = 58;

    public static final String __ENTITY_NAME = "CourseSnapshotEntity";

    public static final Class<CourseSnapshotEntity> __ENTITY_CLASS = CourseSnapshotEntity.class;

    public static final CursorFactory<CourseSnapshotEntity> __CURSOR_FACTORY = new CourseSnapshotEntityCursor.CourseSnapshotCursorFactory();

    static final CourseSnapshotIdGetter idGetter = new CourseSnapshotIdGetter();

    /**
     * Declared ahead of the Property fields because static fields initialise in order and each
     * Property is built with this instance; placed after them, the properties would hold null.
     */
    public static final CourseSnapshotEntity_ __INSTANCE = new CourseSnapshotEntity_();

    /**
     * Ordinal 0 but property id 11, and the true flag makes it the key. Ordinals and property ids
     * are independent of each other, and the cursor uses only the id as a column number.
     */
    public static final Property<CourseSnapshotEntity> id = new Property<>(__INSTANCE, 0, 11, long.class, "id", true, "id");

    public static final Property<CourseSnapshotEntity> courseId = new Property<>(__INSTANCE, 1, 1, long.class, "courseId");

    public static final Property<CourseSnapshotEntity> schoolId = new Property<>(__INSTANCE, 2, 2, long.class, "schoolId");

    public static final Property<CourseSnapshotEntity> courseName = new Property<>(__INSTANCE, 3, 3, String.class, "courseName");

    /**
     * Ordinal 4 with property id 13; the cursor writes this column only when the value is
     * non-null.
     */
    public static final Property<CourseSnapshotEntity> courseNamePinYin = new Property<>(__INSTANCE, 4, 13, String.class, "courseNamePinYin");

    public static final Property<CourseSnapshotEntity> infoTimeTag = new Property<>(__INSTANCE, 5, 4, long.class, "infoTimeTag");

    public static final Property<CourseSnapshotEntity> type = new Property<>(__INSTANCE, 6, 5, int.class, "type");

    public static final Property<CourseSnapshotEntity> status = new Property<>(__INSTANCE, 7, 6, int.class, "status");

    public static final Property<CourseSnapshotEntity> identityTimeTag = new Property<>(__INSTANCE, 8, 7, long.class, "identityTimeTag");

    public static final Property<CourseSnapshotEntity> autoPayIdentity = new Property<>(__INSTANCE, 9, 8, int.class, "autoPayIdentity");

    public static final Property<CourseSnapshotEntity> released = new Property<>(__INSTANCE, 10, 9, int.class, "released");

    public static final Property<CourseSnapshotEntity> isMaster = new Property<>(__INSTANCE, 11, 10, int.class, "isMaster");

    public static final Property<CourseSnapshotEntity> isExpiry = new Property<>(__INSTANCE, 12, 12, int.class, "isExpiry");

    /**
     * Kept in ordinal order, 0 through 12, so each array position equals the second argument of
     * its Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CourseSnapshotEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        courseId,
        schoolId,
        courseName,
        courseNamePinYin,
        infoTimeTag,
        type,
        status,
        identityTimeTag,
        autoPayIdentity,
        released,
        isMaster,
        isExpiry
    };

    public static final Property<CourseSnapshotEntity> __ID_PROPERTY = id;


    @Override
    public Property<CourseSnapshotEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<CourseSnapshotEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<CourseSnapshotEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<CourseSnapshotEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<CourseSnapshotEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the key straight from the entity's getId; the cursor's getId goes through this same
     * instance.
     */
    static final class CourseSnapshotIdGetter implements IdGetter<CourseSnapshotEntity> {

        @Override
        public long getId(CourseSnapshotEntity object) {
            return object.getId();
        }

    }
}
