/*
 * Describes the ClusterSnapEntity type to ObjectBox: its stored name, entity id, five properties,
 * key property, cursor factory and id getter. Each EntityInfo getter returns one static constant,
 * so the metadata is fixed once the class loads. The Property constants are built against
 * __INSTANCE and gathered in __ALL_PROPERTIES in ordinal order. The id getter reads the key
 * straight from the entity.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ClusterSnapEntity的元数据
 */
public final class ClusterSnapEntity_ implements EntityInfo<ClusterSnapEntity> {

    public static final String __DB_NAME = "ClusterSnapEntity";

    public static final int __ENTITY_ID = 61;

    public static final String __ENTITY_NAME = "ClusterSnapEntity";

    public static final Class<ClusterSnapEntity> __ENTITY_CLASS = ClusterSnapEntity.class;

    public static final CursorFactory<ClusterSnapEntity> __CURSOR_FACTORY = new ClusterSnapEntityCursor.Factory();

    static final ClusterSnapIdGetter __ID_GETTER = new ClusterSnapIdGetter();

    /**
     * Must come before the Property fields below, because static fields initialise in declaration
     * order and each Property is handed this instance; moved lower, the properties would receive
     * null.
     */
    public static final ClusterSnapEntity_ __INSTANCE = new ClusterSnapEntity_();

    /**
     * Ordinal 0 with property id 1, and the true flag marks it as the entity key; __ID_PROPERTY
     * points at this same constant.
     */
    public static final Property<ClusterSnapEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ClusterSnapEntity> clusterId = new Property<>(__INSTANCE, 1, 2, long.class, "clusterId");

    public static final Property<ClusterSnapEntity> clusterType = new Property<>(__INSTANCE, 2, 3, short.class, "clusterType");

    public static final Property<ClusterSnapEntity> clusterInfoTimeTag = new Property<>(__INSTANCE, 3, 4, long.class, "clusterInfoTimeTag");

    public static final Property<ClusterSnapEntity> clusterStatus = new Property<>(__INSTANCE, 4, 5, byte.class, "clusterStatus");

    /**
     * Listed in ordinal order, 0 to 4, so each position matches the second constructor argument of
     * its Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ClusterSnapEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            clusterId,
            clusterType,
            clusterInfoTimeTag,
            clusterStatus
    };

    public static final Property<ClusterSnapEntity> __ID_PROPERTY = id;


    @Override
    public Property<ClusterSnapEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ClusterSnapEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<ClusterSnapEntity> getIdGetter() {
        return __ID_GETTER;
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
    public Class<ClusterSnapEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<ClusterSnapEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Hands ObjectBox the key of an entity by calling its getId; one shared instance is kept in
     * __ID_GETTER.
     */
    static final class ClusterSnapIdGetter implements IdGetter<ClusterSnapEntity> {

        @Override
        public long getId(ClusterSnapEntity object) {
            return object.getId();
        }

    }
}
