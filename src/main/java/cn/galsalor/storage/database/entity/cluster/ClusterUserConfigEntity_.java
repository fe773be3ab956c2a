/*
 * Describes ClusterUserConfigEntity to ObjectBox: its names and entity id, each property's
 * ordinal, id and Java type, the id getter and the cursor factory. ClusterUserConfigEntityCursor
 * reads its column ids and id getter from here, and the store reads the rest through the
 * EntityInfo getters.
 */
package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity ClusterUserConfigEntity (entity id 69).
 */
public final class ClusterUserConfigEntity_ implements EntityInfo<ClusterUserConfigEntity> {

    public static final String __DB_NAME = "ClusterUserConfigEntity";
    public static final int __ENTITY_ID = 69;
    public static final String __ENTITY_NAME = "ClusterUserConfigEntity";
    public static final Class<ClusterUserConfigEntity> __ENTITY_CLASS = ClusterUserConfigEntity.class;
    /**
     * Static fields initialise from top to bottom, so __INSTANCE must be declared before the
     * Property fields that take it as owner. If it were moved below them, each property would
     * receive null.
     */
    public static final CursorFactory<ClusterUserConfigEntity> __CURSOR_FACTORY = new ClusterUserConfigEntityCursor.ClusterUserConfigEntityCursorFactory();
    @SuppressWarnings("unchecked")
    public static final ClusterUserConfigEntity_ __INSTANCE = new ClusterUserConfigEntity_();

    static final ClusterUserConfigEntityIdGetter idGetter = new ClusterUserConfigEntityIdGetter();

    /**
     * The arguments are owner, ordinal, property id, Java type and name. Ordinals run 0 to 9 in
     * declaration order while ids need not; unionId, for example, is ordinal 3 but id 10, and the
     * cursor writes by id.
     */
    public static final Property<ClusterUserConfigEntity>
            // all properties have a unique id starting with 1
            id = new Property<ClusterUserConfigEntity>(
            __INSTANCE, 0, 1, long.class, "id", true, "id"),
        clusterId = new Property<ClusterUserConfigEntity>(
            __INSTANCE, 1, 2, long.class, "clusterId"),
        clusterType = new Property<ClusterUserConfigEntity>(
            __INSTANCE, 2, 3, short.class, "clusterType"),
        unionId = new Property<ClusterUserConfigEntity>(
                __INSTANCE, 3, 10, String.class, "unionId"),
        userConfigTimeTag = new Property<ClusterUserConfigEntity>(
            __INSTANCE, 4, 4, long.class, "userConfigTimeTag"),
        alias = new Property<ClusterUserConfigEntity>(
            __INSTANCE, 5, 5, String.class, "alias"),
        msgSetting = new Property<ClusterUserConfigEntity>(
            __INSTANCE, 6, 6, int.class,"msgSetting"),
        msgFlags = new Property<ClusterUserConfigEntity>(
            __INSTANCE, 7, 7, int.class,"msgFlags"),
        extInfo = new Property<ClusterUserConfigEntity>(
                __INSTANCE, 8, 8, String.class,"extInfo"),
        readCursorMsgID = new Property<ClusterUserConfigEntity>(
                __INSTANCE, 9, 9, long.class,"readCursorMsgID");


    /**
     * Lists the properties in ordinal order, so position i holds the property with ordinal i.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ClusterUserConfigEntity>[] __ALL_PROPERTIES =
            new Property[] {
                    id,clusterId,clusterType,unionId,userConfigTimeTag,alias,msgSetting,msgFlags,extInfo,readCursorMsgID
            };

    public final static Property<ClusterUserConfigEntity> __ID_PROPERTY = id;

    @Override
    public Class<ClusterUserConfigEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<ClusterUserConfigEntity>[] getAllProperties(){
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ClusterUserConfigEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ClusterUserConfigEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<ClusterUserConfigEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the id straight from the object; the cursor's getId delegates here.
     */
    static final class ClusterUserConfigEntityIdGetter implements IdGetter<ClusterUserConfigEntity> {
        @Override
        public long getId(ClusterUserConfigEntity object) {
            return object.getId();
        }
    }

}
