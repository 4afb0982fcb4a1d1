// Host stand-in for the native engine of ObjectBox 2.9.1 (libobjectbox-jni, served for x86_64 Linux
// only): the store, its transactions, cursors and the queries the app builds, done in Java so that the
// database works the same under Robolectric on every machine. ObjectBox's own Java API (Box, BoxStore,
// Query, ToOne) runs unchanged on top of it. Rows live in memory, one store per directory.
package host;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import io.objectbox.exception.NonUniqueResultException;
import io.objectbox.model.FlatStoreOptions;
import io.objectbox.model.Model;
import io.objectbox.model.ModelEntity;
import io.objectbox.model.ModelProperty;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;
import io.objectbox.relation.ToOne;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowObjectBoxNatives {
    private ShadowObjectBoxNatives() {
    }

    /** The objects behind the handles that ObjectBox's Java side holds. */
    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);
    /** Stores by directory, so that a store opened again finds its rows. */
    private static final Map<String, Store> stores = new HashMap<>();

    private static long handleOf(Object object) {
        long handle = nextHandle.getAndIncrement();
        handles.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle) {
        return (T) handles.get(handle);
    }

    /** An entity of the model, with its properties as the model names them. */
    private static final class EntityType {
        final int id;
        final String name;
        final List<ModelProperty> properties = new ArrayList<>();
        final Map<String, Integer> propertyIds = new HashMap<>();
        ModelProperty idProperty;
        Class<?> javaClass;

        EntityType(ModelEntity entity) {
            id = (int) entity.id().id();
            name = entity.name();
            for (int i = 0; i < entity.propertiesLength(); i++) {
                ModelProperty property = entity.properties(i);
                properties.add(property);
                propertyIds.put(property.name(), (int) property.id().id());
                if ((property.flags() & PropertyFlags.ID) != 0) {
                    idProperty = property;
                }
            }
        }
    }

    /** Rows by entity id and key, each row its values by property id; and the last key given per entity. */
    private static final class Rows {
        final Map<Integer, TreeMap<Long, Map<Integer, Object>>> tables = new HashMap<>();
        final Map<Integer, Long> lastKeys = new HashMap<>();

        Rows copy() {
            Rows copy = new Rows();
            tables.forEach((entity, rows) -> copy.tables.put(entity, new TreeMap<>(rows)));
            copy.lastKeys.putAll(lastKeys);
            return copy;
        }
    }

    private static final class Store {
        final Map<String, EntityType> entities = new HashMap<>();
        final Map<Integer, EntityType> entitiesById = new HashMap<>();
        /** One write transaction at a time. */
        final Semaphore writer = new Semaphore(1);
        volatile Rows committed = new Rows();

        Store(Model model) {
            for (int i = 0; i < model.entitiesLength(); i++) {
                EntityType type = new EntityType(model.entities(i));
                entities.put(type.name, type);
                entitiesById.put(type.id, type);
            }
        }
    }

    /** A write transaction works on its own copy of the rows; a read transaction on the rows committed when it began. */
    private static final class Tx {
        final Store store;
        final boolean write;
        final Thread owner = Thread.currentThread();
        Rows rows;
        boolean active = true;
        boolean recycled;

        Tx(Store store, boolean write) {
            this.store = store;
            this.write = write;
            rows = write ? store.committed.copy() : store.committed;
        }

        void end() {
            if (active) {
                active = false;
                if (write) {
                    store.writer.release();
                }
            }
        }
    }

    private static final class Cur {
        final Tx tx;
        final EntityType type;
        Object boxStore;
        Map<Integer, Object> pending;
        Iterator<Map.Entry<Long, Map<Integer, Object>>> position;

        Cur(Tx tx, EntityType type) {
            this.tx = tx;
            this.type = type;
        }

        TreeMap<Long, Map<Integer, Object>> table() {
            return tx.rows.tables.getOrDefault(type.id, new TreeMap<>());
        }

        TreeMap<Long, Map<Integer, Object>> writeTable() {
            return tx.rows.tables.computeIfAbsent(type.id, entity -> new TreeMap<>());
        }

        /** The entity for a row: its fields set by property name, a virtual to-one id handed to its ToOne. */
        Object entity(long key, Map<Integer, Object> row) {
            try {
                // Only a no-argument constructor is used here, and the fields are then set one by
                // one. ObjectBox can also build an entity through a constructor that takes all its
                // properties, so an entity class without a no-argument constructor fails here with
                // the IllegalStateException below.
                Constructor<?> constructor = type.javaClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                for (ModelProperty property : type.properties) {
                    Object value = property == type.idProperty ? (Object) key : row.get((int) property.id().id());
                    Field field = field(type.javaClass, property.name());
                    if (value == null) {
                        continue;
                    } else if (field != null) {
                        field.set(entity, convert(value, field.getType()));
                    } else if (property.type() == PropertyType.Relation) {
                        String relation = property.name().substring(0, property.name().length() - 2);
                        ((ToOne<?>) field(type.javaClass, relation).get(entity)).setTargetId((Long) value);
                    }
                }
                Field boxStoreField = field(type.javaClass, "__boxStore");
                if (boxStoreField != null) {
                    boxStoreField.set(entity, boxStore);
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create " + type.javaClass, e);
            }
        }

        List<Map.Entry<Long, Map<Integer, Object>>> matching(List<Predicate<Map<Integer, Object>>> conditions) {
            List<Map.Entry<Long, Map<Integer, Object>>> found = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : table().entrySet()) {
                if (conditions.stream().allMatch(condition -> condition.test(row.getValue()))) {
                    found.add(row);
                }
            }
            return found;
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return ((Number) value).longValue() != 0;
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        return value;
    }

    /** A put's values come in one or more calls; the one flagged complete writes the row. */
    private static long collect(long cursor, long key, int flags, Object... idsAndValues) {
        Cur cur = get(cursor);
        if ((flags & 1) != 0) {
            cur.pending = new HashMap<>();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            if ((Integer) idsAndValues[i] != 0) {
                cur.pending.put((Integer) idsAndValues[i], idsAndValues[i + 1]);
            }
        }
        if ((flags & 2) == 0) {
            return 0;
        }
        long last = cur.tx.rows.lastKeys.getOrDefault(cur.type.id, 0L);
        long assigned = key != 0 ? key : last + 1;
        cur.tx.rows.lastKeys.put(cur.type.id, Math.max(last, assigned));
        cur.writeTable().put(assigned, cur.pending);
        cur.pending = null;
        return assigned;
    }

    @Implements(className = "io.objectbox.internal.NativeLibraryLoader", isInAndroidSdk = false)
    public static class ShadowNativeLibraryLoader {
        /**
         * Nothing runs when this class is loaded. ObjectBox's NativeLibraryLoader loads
         * libobjectbox-jni in its static initializer, and this shadow replaces that with an empty
         * body.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(className = "io.objectbox.BoxStore", isInAndroidSdk = false)
    public static class ShadowBoxStore {
        @Implementation
        protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
            // Only the directory path is read from the options. The other store settings they
            // carry, such as the maximum database size, have no effect in this stub.
            String directory = FlatStoreOptions.getRootAsFlatStoreOptions(ByteBuffer.wrap(options)).directoryPath();
            synchronized (stores) {
                Store store = stores.get(directory);
                if (store == null) {
                    store = new Store(Model.getRootAsModel(ByteBuffer.wrap(model)));
                    stores.put(directory, store);
                }
                return handleOf(store);
            }
        }

        @Implementation
        protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> entityClass) {
            EntityType type = ShadowObjectBoxNatives.<Store>get(store).entities.get(entityName);
            type.javaClass = entityClass;
            return type.id;
        }

        @Implementation
        protected static long nativeBeginTx(long store) {
            Store opened = get(store);
            opened.writer.acquireUninterruptibly();
            return handleOf(new Tx(opened, true));
        }

        @Implementation
        protected static long nativeBeginReadTx(long store) {
            return handleOf(new Tx(get(store), false));
        }
    }

    @Implements(className = "io.objectbox.Transaction", isInAndroidSdk = false)
    public static class ShadowTransaction {
        @Implementation
        protected boolean nativeIsReadOnly(long tx) {
            return !ShadowObjectBoxNatives.<Tx>get(tx).write;
        }

        @Implementation
        protected long nativeCreateCursor(long tx, String entityName, Class<?> entityClass) {
            Tx transaction = get(tx);
            return handleOf(new Cur(transaction, transaction.store.entities.get(entityName)));
        }

        @Implementation
        protected int[] nativeCommit(long tx) {
            Tx transaction = get(tx);
            transaction.store.committed = transaction.rows;
            transaction.end();
            // Returns null where ObjectBox's native commit returns the ids of the entity types
            // that the transaction changed.
            return null;
        }

        @Implementation
        protected void nativeAbort(long tx) {
            ShadowObjectBoxNatives.<Tx>get(tx).end();
        }

        @Implementation
        protected void nativeDestroy(long tx) {
            ((Tx) handles.remove(tx)).end();
        }

        @Implementation
        protected boolean nativeIsOwnerThread(long tx) {
            return ShadowObjectBoxNatives.<Tx>get(tx).owner == Thread.currentThread();
        }

        @Implementation
        protected boolean nativeIsActive(long tx) {
            return ShadowObjectBoxNatives.<Tx>get(tx).active;
        }

        @Implementation
        protected boolean nativeIsRecycled(long tx) {
            return ShadowObjectBoxNatives.<Tx>get(tx).recycled;
        }

        @Implementation
        protected void nativeRecycle(long tx) {
            Tx transaction = get(tx);
            transaction.recycled = true;
            transaction.active = false;
            transaction.rows = null;
        }

        @Implementation
        protected void nativeRenew(long tx) {
            Tx transaction = get(tx);
            transaction.recycled = false;
            transaction.active = true;
            transaction.rows = transaction.store.committed;
        }
    }

    @Implements(className = "io.objectbox.Cursor", isInAndroidSdk = false)
    public static class ShadowCursor {
        @Implementation
        protected void nativeSetBoxStoreForEntities(long cursor, Object boxStore) {
            ShadowObjectBoxNatives.<Cur>get(cursor).boxStore = boxStore;
        }

        @Implementation
        protected int nativePropertyId(long cursor, String propertyName) {
            return ShadowObjectBoxNatives.<Cur>get(cursor).type.propertyIds.getOrDefault(propertyName, 0);
        }

        @Implementation
        protected void nativeDestroy(long cursor) {
            handles.remove(cursor);
        }

        @Implementation
        protected long nativeGetCursorFor(long cursor, int entityId) {
            Tx tx = ShadowObjectBoxNatives.<Cur>get(cursor).tx;
            return handleOf(new Cur(tx, tx.store.entitiesById.get(entityId)));
        }

        @Implementation
        protected long nativeRenew(long cursor) {
            ShadowObjectBoxNatives.<Cur>get(cursor).position = null;
            return cursor;
        }

        @Implementation
        protected static Object nativeGetEntity(long cursor, long key) {
            Cur cur = get(cursor);
            Map<Integer, Object> row = cur.table().get(key);
            return row == null ? null : cur.entity(key, row);
        }

        @Implementation
        protected static Object nativeFirstEntity(long cursor) {
            ShadowObjectBoxNatives.<Cur>get(cursor).position = ShadowObjectBoxNatives.<Cur>get(cursor).table().entrySet().iterator();
            return nativeNextEntity(cursor);
        }

        @Implementation
        protected static Object nativeNextEntity(long cursor) {
            Cur cur = get(cursor);
            if (!cur.position.hasNext()) {
                return null;
            }
            Map.Entry<Long, Map<Integer, Object>> row = cur.position.next();
            return cur.entity(row.getKey(), row.getValue());
        }

        @Implementation
        protected static boolean nativeDeleteEntity(long cursor, long key) {
            return ShadowObjectBoxNatives.<Cur>get(cursor).writeTable().remove(key) != null;
        }

        @Implementation
        protected static long collect313311(long cursor, long keyIfComplete, int flags,
                int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
                int idBytes1, byte[] valueBytes1, int idLong1, long valueLong1, int idLong2, long valueLong2,
                int idLong3, long valueLong3, int idInt1, int valueInt1, int idInt2, int valueInt2,
                int idInt3, int valueInt3, int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
            return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                    idBytes1, valueBytes1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                    idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1,
                    idDouble1, valueDouble1);
        }

        @Implementation
        protected static long collect400000(long cursor, long keyIfComplete, int flags,
                int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
                int idStr4, String valueStr4) {
            return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                    idStr4, valueStr4);
        }

        @Implementation
        protected static long collect002033(long cursor, long keyIfComplete, int flags,
                int idLong1, long valueLong1, int idLong2, long valueLong2,
                int idFloat1, float valueFloat1, int idFloat2, float valueFloat2, int idFloat3, float valueFloat3,
                int idDouble1, double valueDouble1, int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
            return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                    idFloat1, valueFloat1, idFloat2, valueFloat2, idFloat3, valueFloat3,
                    idDouble1, valueDouble1, idDouble2, valueDouble2, idDouble3, valueDouble3);
        }

        @Implementation
        protected static long collect004000(long cursor, long keyIfComplete, int flags,
                int idLong1, long valueLong1, int idLong2, long valueLong2,
                int idLong3, long valueLong3, int idLong4, long valueLong4) {
            return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                    idLong3, valueLong3, idLong4, valueLong4);
        }
    }

    @Implements(className = "io.objectbox.query.QueryBuilder", isInAndroidSdk = false)
    public static class ShadowQueryBuilder {
        @Implementation
        protected long nativeCreate(long store, String entityName) {
            // The store and the entity name are not used. A builder here is just a list of
            // conditions that a row must all meet, and the entity searched comes from the cursor
            // the query later runs on.
            return handleOf(new ArrayList<Predicate<Map<Integer, Object>>>());
        }

        @Implementation
        protected long nativeEqual(long builder, int propertyId, String value, boolean caseSensitive) {
            Predicate<Map<Integer, Object>> condition = row -> row.get(propertyId) instanceof String
                    && (caseSensitive ? row.get(propertyId).equals(value) : ((String) row.get(propertyId)).equalsIgnoreCase(value));
            ShadowObjectBoxNatives.<List<Predicate<Map<Integer, Object>>>>get(builder).add(condition);
            return handleOf(condition);
        }

        @Implementation
        protected long nativeBuild(long builder) {
            return handleOf(new ArrayList<>(ShadowObjectBoxNatives.<List<?>>get(builder)));
        }

        @Implementation
        protected void nativeDestroy(long builder) {
            handles.remove(builder);
        }
    }

    @Implements(className = "io.objectbox.query.Query", isInAndroidSdk = false)
    public static class ShadowQuery {
        private static List<Map.Entry<Long, Map<Integer, Object>>> matching(long query, long cursor) {
            return ShadowObjectBoxNatives.<Cur>get(cursor).matching(get(query));
        }

        @Implementation
        protected List<Object> nativeFind(long query, long cursor, long offset, long limit) {
            Cur cur = get(cursor);
            List<Object> found = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : matching(query, cursor)) {
                if (offset-- <= 0 && (limit == 0 || found.size() < limit)) {
                    found.add(cur.entity(row.getKey(), row.getValue()));
                }
            }
            return found;
        }

        @Implementation
        protected Object nativeFindFirst(long query, long cursor) {
            List<Map.Entry<Long, Map<Integer, Object>>> found = matching(query, cursor);
            return found.isEmpty() ? null
                    : ShadowObjectBoxNatives.<Cur>get(cursor).entity(found.get(0).getKey(), found.get(0).getValue());
        }

        @Implementation
        protected Object nativeFindUnique(long query, long cursor) {
            List<Map.Entry<Long, Map<Integer, Object>>> found = matching(query, cursor);
            if (found.size() > 1) {
                throw new NonUniqueResultException("Query does not have a unique result (result count: " + found.size() + ")");
            }
            return found.isEmpty() ? null : nativeFindFirst(query, cursor);
        }

        @Implementation
        protected long nativeRemove(long query, long cursor) {
            List<Map.Entry<Long, Map<Integer, Object>>> found = matching(query, cursor);
            found.forEach(row -> ShadowObjectBoxNatives.<Cur>get(cursor).writeTable().remove(row.getKey()));
            return found.size();
        }

        @Implementation
        protected void nativeDestroy(long query) {
            handles.remove(query);
        }
    }
}
