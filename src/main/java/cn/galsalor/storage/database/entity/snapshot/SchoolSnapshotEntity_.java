/*
 * Describes SchoolSnapshotEntity to ObjectBox: stored name, entity id, three properties, key
 * property, cursor factory and id getter. Each EntityInfo getter returns a static constant fixed
 * at class load. SchoolSnapshotEntityCursor takes its column numbers from these Property ids and
 * reports keys through idGetter.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * SchoolSnapshotEntity的元数据
 */
public final class SchoolSnapshotEntity_ implements EntityInfo<SchoolSnapshotEntity> {

    public static final String __DB_NAME = "SchoolSnapshotEntity";

    public static final int __ENTITY_ID = 60;

    public static final String __ENTITY_NAME = "SchoolSnapshotEntity";

    public static final Class<SchoolSnapshotEntity> __ENTITY_CLASS = SchoolSnapshotEntity.class;

    public static final CursorFactory<SchoolSnapshotEntity> __CURSOR_FACTORY = new SchoolSnapshotEntityCursor.SchoolSnapshotCursorFactory();

    static final SchoolSnapshotIdGetter idGetter = new SchoolSnapshotIdGetter();

    /**
     * Declared before the Property fields, since static fields initialise in order and each
     * Property is given this instance; declared later, they would receive null.
     */
    public static final SchoolSnapshotEntity_ __INSTANCE = new SchoolSnapshotEntity_();

    /**
     * Ordinal 0 with property id 3, and flagged as the key. schoolId and timeTag use ids 1 and 2,
     * which are the columns the cursor writes.
     */
    public static final Property<SchoolSnapshotEntity> id = new Property<>(__INSTANCE, 0, 3, long.class, "id", true, "id");

    public static final Property<SchoolSnapshotEntity> schoolId = new Property<>(__INSTANCE, 1, 1, long.class, "schoolId");

    public static final Property<SchoolSnapshotEntity> timeTag = new Property<>(__INSTANCE, 2, 2, long.class, "timeTag");

    @SuppressWarnings("unchecked")
    public static final Property<SchoolSnapshotEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        schoolId,
        timeTag
    };

    public static final Property<SchoolSnapshotEntity> __ID_PROPERTY = id;


    @Override
    public Property<SchoolSnapshotEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<SchoolSnapshotEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<SchoolSnapshotEntity> getIdGetter() {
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
    public Class<SchoolSnapshotEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<SchoolSnapshotEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Supplies the key by calling the entity's getId; the cursor's getId reuses this instance.
     */
    static final class SchoolSnapshotIdGetter implements IdGetter<SchoolSnapshotEntity> {

        @Override
        public long getId(SchoolSnapshotEntity object) {
            return object.getId();
        }

    }
}
