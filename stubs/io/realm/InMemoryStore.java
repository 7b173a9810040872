// Stand-in for Realm's storage engine (Realm ships as an aar with a native library): the data of one
// RealmConfiguration, kept in memory as the model objects themselves.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Tables of stored objects by class, the open Realm instance of each thread, the change listeners,
 * and the write lock. Objects with the same {@code id} are one row: an update copies the new field
 * values into the stored object, so references already handed out see the new values.
 */
final class InMemoryStore {

    /** Bumped on every change to any store or list; RealmResults re-run their query when it moves. */
    static final AtomicLong CHANGES = new AtomicLong();

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    /**
     * Unlike Realm, which gives each thread its own version of the data, every thread's instance
     * shares these objects, so other threads see writes at once, before commit too.
     */
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Map<Thread, Realm> instances = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    /** Field values of every stored object when the current transaction began, for a cancel. */
    private Map<RealmObject, Object[]> snapshot;
    private Map<Class<?>, List<RealmObject>> snapshotTables;

    // ////////////////
    // instances
    // ////////////////

    /** One instance per thread, counted: each open needs its own close. */
    synchronized Realm open() {
        Realm realm = instances.get(Thread.currentThread());
        if (realm == null) {
            realm = new Realm(this);
            instances.put(Thread.currentThread(), realm);
        }
        realm.referenceCount++;
        return realm;
    }

    synchronized void close(Realm realm) {
        if (realm.referenceCount == 0) {
            return;
        }
        realm.referenceCount--;
        if (realm.referenceCount == 0) {
            instances.remove(realm.thread);
            registrations.removeIf(registration -> registration.owner == realm);
        }
    }

    // ////////////////
    // transactions
    // ////////////////

    void begin() {
        writeLock.lock();
        synchronized (this) {
            snapshotTables = new LinkedHashMap<>();
            snapshot = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                snapshotTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject object : table.getValue()) {
                    snapshot.put(object, read(object));
                }
            }
        }
    }

    void commit() {
        synchronized (this) {
            snapshot = null;
            snapshotTables = null;
        }
        CHANGES.incrementAndGet();
        writeLock.unlock();
        notifyListeners();
    }

    /** Puts every table, stored object and list back as it was when the transaction began. */
    void cancel() {
        synchronized (this) {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject object : table) {
                    object.store = null;
                }
            }
            tables.clear();
            tables.putAll(snapshotTables);
            for (Map.Entry<RealmObject, Object[]> entry : snapshot.entrySet()) {
                entry.getKey().store = this;
                write(entry.getKey(), entry.getValue());
            }
            snapshot = null;
            snapshotTables = null;
        }
        CHANGES.incrementAndGet();
        writeLock.unlock();
    }

    // ////////////////
    // writes
    // ////////////////

    synchronized <E extends RealmObject> E create(Class<E> clazz) {
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create " + clazz.getName(), e);
        }
        for (Field field : fields(clazz).values()) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                set(field, object, new RealmList<>());
            }
        }
        table(clazz).add(object);
        object.store = this;
        CHANGES.incrementAndGet();
        return object;
    }

    /**
     * Stores the object and, the same way, every object it links to. Returns the stored object:
     * the argument itself if no row had its id yet, else the row it was copied into.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copyOrUpdate(E object) {
        E stored = (E) copyOrUpdate(object, new IdentityHashMap<>());
        CHANGES.incrementAndGet();
        return stored;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private RealmObject copyOrUpdate(RealmObject object, Map<RealmObject, RealmObject> done) {
        if (object == null) {
            return null;
        }
        RealmObject stored = done.get(object);
        if (stored != null) {
            return stored;
        }
        // Unlike Realm, which hands back a managed copy and leaves the argument unmanaged, a new
        // row here is the argument itself; rows match on a field named id, and a class without one
        // is inserted each time instead of rejected with IllegalArgumentException.
        stored = object.store == this ? object : findById(object);
        if (stored == null) {
            stored = object;
            table(object.getClass()).add(object);
            object.store = this;
        }
        done.put(object, stored);
        for (Field field : fields(object.getClass()).values()) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = copyOrUpdate((RealmObject) value, done);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                // A stored object always has a list; the one it already has keeps its identity.
                List<RealmObject> items = new ArrayList<>();
                if (value != null) {
                    for (Object item : (RealmList<?>) value) {
                        items.add(copyOrUpdate((RealmObject) item, done));
                    }
                }
                RealmList list = (RealmList) get(field, stored);
                if (list == null) {
                    list = value != null ? (RealmList) value : new RealmList<>();
                }
                list.setItems(items);
                value = list;
            }
            set(field, stored, value);
        }
        return stored;
    }

    private RealmObject findById(RealmObject object) {
        Field id = fields(object.getClass()).get("id");
        if (id == null) {
            return null;
        }
        Object key = get(id, object);
        for (RealmObject row : table(object.getClass())) {
            if (InMemoryStore.compare(get(id, row), key) == 0) {
                return row;
            }
        }
        return null;
    }

    synchronized void remove(RealmObject object) {
        table(object.getClass()).remove(object);
        object.store = null;
        CHANGES.incrementAndGet();
    }

    synchronized void deleteAll() {
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                object.store = null;
            }
        }
        tables.clear();
        CHANGES.incrementAndGet();
    }

    // ////////////////
    // reads
    // ////////////////

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
        return new ArrayList<>((List<E>) table(clazz));
    }

    private List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, key -> new ArrayList<>());
    }

    /** The value at a field path such as "creator.id"; null if a link on the way is null. */
    static Object valueAt(Object object, String path) {
        Object value = object;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            Field field = fields(value.getClass()).get(name);
            if (field == null) {
                throw new IllegalArgumentException(
                        "Field '" + name + "' does not exist in " + value.getClass().getSimpleName());
            }
            value = get(field, value);
        }
        return value;
    }

    /** Orders numbers by value whatever their boxed type; null comes first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static boolean isIntegral(Object number) {
        return number instanceof Long || number instanceof Integer
                || number instanceof Short || number instanceof Byte;
    }

    // ////////////////
    // listeners
    // ////////////////

    synchronized void addListener(Realm owner, RealmChangeListener listener) {
        Looper looper = Looper.myLooper();
        // Realm throws IllegalStateException for a listener added on a thread without a looper;
        // here it is kept and called directly on the committing thread.
        registrations.add(new Registration(owner, listener, looper == null ? null : new Handler(looper)));
    }

    synchronized void removeListener(Realm owner, RealmChangeListener listener) {
        registrations.removeIf(registration ->
                registration.owner == owner && registration.listener == listener);
    }

    private synchronized boolean isRegistered(Registration registration) {
        return registrations.contains(registration);
    }

    /**
     * Calls each listener on the thread that registered it: at once when that is this thread (or
     * a thread without a looper), else through that thread's looper.
     */
    private void notifyListeners() {
        List<Registration> current;
        synchronized (this) {
            current = new ArrayList<>(registrations);
        }
        for (Registration registration : current) {
            Handler handler = registration.handler;
            if (handler == null || handler.getLooper() == Looper.myLooper()) {
                if (isRegistered(registration)) {
                    registration.listener.onChange();
                }
            } else {
                handler.post(() -> {
                    if (isRegistered(registration)) {
                        registration.listener.onChange();
                    }
                });
            }
        }
    }

    private static final class Registration {
        final Realm owner;
        final RealmChangeListener listener;
        final Handler handler;

        Registration(Realm owner, RealmChangeListener listener, Handler handler) {
            this.owner = owner;
            this.listener = listener;
            this.handler = handler;
        }
    }

    // ////////////////
    // reflection
    // ////////////////

    /** The model's own fields by name, from its class up to RealmObject. */
    private static Map<String, Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, key -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Class<?> c = key; c != null && c != RealmObject.class && c != Object.class;
                    c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                            && !fields.containsKey(field.getName())) {
                        field.setAccessible(true);
                        fields.put(field.getName(), field);
                    }
                }
            }
            return fields;
        });
    }

    /** Field values, with a copy of each list's contents after them. */
    private static Object[] read(RealmObject object) {
        List<Object> values = new ArrayList<>();
        List<Object> lists = new ArrayList<>();
        for (Field field : fields(object.getClass()).values()) {
            Object value = get(field, object);
            values.add(value);
            lists.add(value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : null);
        }
        values.addAll(lists);
        return values.toArray();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void write(RealmObject object, Object[] values) {
        int count = values.length / 2;
        int index = 0;
        for (Field field : fields(object.getClass()).values()) {
            set(field, object, values[index]);
            if (values[index] instanceof RealmList) {
                ((RealmList) values[index]).setItems((List) values[count + index]);
            }
            index++;
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not read " + field.getName(), e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not write " + field.getName(), e);
        }
    }
}
