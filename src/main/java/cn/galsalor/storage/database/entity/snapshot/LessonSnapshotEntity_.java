/*
 * Describes LessonSnapshotEntity to ObjectBox: stored name, entity id, thirteen properties, key
 * property, cursor factory and id getter. Each EntityInfo getter returns a static constant, so
 * nothing changes after class loading. LessonSnapshotEntityCursor reads its column numbers from
 * the id field of these Property constants and reports keys through idGetter. The Property ids
 * here therefore decide which column each value is written to.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * LessonSnapshotEntity的元数据
 */
public final class LessonSnapshotEntity_ implements EntityInfo<LessonSnapshotEntity> {

    public static final String __DB_NAME = "LessonSnapshotEntity";

    public static final int __ENTITY_ID = 59;

    public static final String __ENTITY_NAME = "LessonSnapshotEntity";

    public static final Class<LessonSnapshotEntity> __ENTITY_CLASS = LessonSnapshotEntity.class;

    public static final CursorFactory<LessonSnapshotEntity> __CURSOR_FACTORY = new LessonSnapshotEntityCursor.LessonSnapshotCursorFactory();

    static final LessonSnapshotIdGetter idGetter = new LessonSnapshotIdGetter();

    /**
     * Has to precede the Property fields: static initialisers run top to bottom, and each Property
     * receives this instance, which would still be null if it were declared later.
     */
    public static final LessonSnapshotEntity_ __INSTANCE = new LessonSnapshotEntity_();

    /**
     * Ordinal 0 but property id 13, and the true flag marks it as the key. The cursor never writes
     * it as a column; instead it passes the key as the key argument of its final native call.
     */
    public static final Property<LessonSnapshotEntity> id = new Property<>(__INSTANCE, 0, 13, long.class, "id", true, "id");

    public static final Property<LessonSnapshotEntity> lessonId = new Property<>(__INSTANCE, 1, 1, long.class, "lessonId");

    public static final Property<LessonSnapshotEntity> schoolId = new Property<>(__INSTANCE, 2, 2, long.class, "schoolId");

    public static final Property<LessonSnapshotEntity> courseId = new Property<>(__INSTANCE, 3, 3, long.class, "courseId");

    public static final Property<LessonSnapshotEntity> infoTimeTag = new Property<>(__INSTANCE, 4, 4, long.class, "infoTimeTag");

    public static final Property<LessonSnapshotEntity> type = new Property<>(__INSTANCE, 5, 5, int.class, "type");

    public static final Property<LessonSnapshotEntity> status = new Property<>(__INSTANCE, 6, 6, int.class, "status");

    public static final Property<LessonSnapshotEntity> prelectStatus = new Property<>(__INSTANCE, 7, 7, int.class, "prelectStatus");

    /**
     * Stored as int, unlike the long time tags, which is why the cursor sends it through an int
     * slot rather than a long one.
     */
    public static final Property<LessonSnapshotEntity> startTime = new Property<>(__INSTANCE, 8, 8, int.class, "startTime");

    public static final Property<LessonSnapshotEntity> vodTimeTag = new Property<>(__INSTANCE, 9, 9, long.class, "vodTimeTag");

    public static final Property<LessonSnapshotEntity> identityTimeTag = new Property<>(__INSTANCE, 10, 10, long.class, "identityTimeTag");

    public static final Property<LessonSnapshotEntity> identity = new Property<>(__INSTANCE, 11, 11, int.class, "identity");

    public static final Property<LessonSnapshotEntity> released = new Property<>(__INSTANCE, 12, 12, int.class, "released");

    /**
     * In ordinal order 0 through 12, so each array index matches the second argument of its
     * Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LessonSnapshotEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        lessonId,
        schoolId,
        courseId,
        infoTimeTag,
        type,
        status,
        prelectStatus,
        startTime,
        vodTimeTag,
        identityTimeTag,
        identity,
        released
    };

    public static final Property<LessonSnapshotEntity> __ID_PROPERTY = id;


    @Override
    public Property<LessonSnapshotEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<LessonSnapshotEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<LessonSnapshotEntity> getIdGetter() {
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
    public Class<LessonSnapshotEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<LessonSnapshotEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Returns the key from the entity's getId; the cursor's getId delegates to this shared
     * instance.
     */
    static final class LessonSnapshotIdGetter implements IdGetter<LessonSnapshotEntity> {

        @Override
        public long getId(LessonSnapshotEntity object) {
            return object.getId();
        }

    }
}
