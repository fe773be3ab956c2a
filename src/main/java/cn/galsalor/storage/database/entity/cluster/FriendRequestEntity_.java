/*
 * Describes FriendRequestEntity to ObjectBox: its names and entity id, eight properties with
 * ordinal, id and Java type, plus the id getter and the cursor factory. FriendRequestEntityCursor
 * takes its column ids and id getter from here, and the store reads the rest through the
 * EntityInfo getters.
 */
package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity FriendRequestEntity (entity id 54).
 */
public final class FriendRequestEntity_ implements EntityInfo<FriendRequestEntity> {

    public static final String __DB_NAME = "FriendRequestEntity";
    public static final int __ENTITY_ID = 54;
    public static final String __ENTITY_NAME = "FriendRequestEntity";
    public static final Class<FriendRequestEntity> __ENTITY_CLASS = FriendRequestEntity.class;
    /**
     * This factory is what lets the store build a FriendRequestEntityCursor for a transaction.
     */
    public static final CursorFactory<FriendRequestEntity> __CURSOR_FACTORY = new FriendRequestEntityCursor.FriendRequestEntityCursorFactory();
    /**
     * Declared before the Property fields because static initialisers run in order. If it were
     * placed after them, every property would be built with a null owner.
     */
    @SuppressWarnings("unused")
    public static final FriendRequestEntity_ __INSTANCE = new FriendRequestEntity_();

    static final FriendRequestEntityIdGetter idGetter = new FriendRequestEntityIdGetter();

    /**
     * The arguments are owner, ordinal, property id, Java type and name. Here each id is its
     * ordinal plus one; status, for example, is ordinal 6 and id 7, and the cursor writes by that
     * id.
     */
    public static final Property<FriendRequestEntity>
            // all properties have a unique id starting with 1
            id = new Property<FriendRequestEntity>(
            __INSTANCE, 0, 1, long.class, "id", true, "id"),
        sourceUid = new Property<FriendRequestEntity>(
            __INSTANCE, 1, 2, long.class, "sourceUid"),
        type = new Property<FriendRequestEntity>(
            __INSTANCE, 2, 3, int.class, "type"),
        lastRequestMsg = new Property<FriendRequestEntity>(
            __INSTANCE, 3, 4, String.class, "lastRequestMsg"),
        lastRequestTimestamp = new Property<FriendRequestEntity>(
                __INSTANCE, 4, 5, int.class, "lastRequestTimestamp"),
        requestCount = new Property<FriendRequestEntity>(
                __INSTANCE, 5, 6, int.class, "requestCount"),
        status = new Property<FriendRequestEntity>(
                __INSTANCE, 6, 7, int.class, "status"),
        read = new Property<FriendRequestEntity>(
                __INSTANCE, 7, 8, int.class, "read");


    /**
     * The order matches the ordinals 0 to 7, so position i holds ordinal i.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FriendRequestEntity>[] __ALL_PROPERTIES = new Property[]{
            id, sourceUid, type, lastRequestMsg, lastRequestTimestamp, requestCount,status,read
    };

    public final static Property<FriendRequestEntity> __ID_PROPERTY = id;

    @Override
    public Class<FriendRequestEntity> getEntityClass() {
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
    public Property<FriendRequestEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FriendRequestEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FriendRequestEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<FriendRequestEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the id directly from the object; FriendRequestEntityCursor.getId delegates here.
     */
    static final class FriendRequestEntityIdGetter implements IdGetter<FriendRequestEntity> {
        @Override
        public long getId(FriendRequestEntity object) {
            return object.getId();
        }
    }

}
