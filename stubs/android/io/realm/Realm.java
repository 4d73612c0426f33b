/*
 * Stand-in for Realm (stubs/: the served Realm needs Android native libraries): a small object
 * store with the members the app calls. Objects are kept per class, in the order first stored,
 * replaced by their @PrimaryKey; each commit writes them all to the configured file, which the
 * first instance in a process reads back, so a later start shows what an earlier one stored.
 */
package io.realm;

import android.util.Log;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {

    private static RealmConfiguration defaultConfiguration;
    /** One store per file, shared by all instances on it. */
    private static final Map<File, HashMap<String, LinkedHashMap<Object, RealmObject>>> STORES = new HashMap<>();

    private final File file;
    private final HashMap<String, LinkedHashMap<Object, RealmObject>> store;

    private Realm(RealmConfiguration configuration) {
        file = configuration.file;
        synchronized (STORES) {
            if (!STORES.containsKey(file)) {
                STORES.put(file, read(file));
            }
            store = STORES.get(file);
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first.");
        }
        return new Realm(defaultConfiguration);
    }

    /**
     * Does nothing, so writes here need no open transaction. Realm throws IllegalStateException on
     * a write made outside one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(store);
        } catch (IOException e) {
            Log.e("Realm", "Could not write " + file, e);
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // The object itself is stored and returned, not a managed copy as Realm gives. Later
        // changes to it reach the store without any transaction and are saved at the next commit.
        table(object.getClass()).put(primaryKey(object), object);
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        table(clazz).clear();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> Collection<E> objects(Class<E> clazz) {
        return (Collection<E>) table(clazz).values();
    }

    private LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> table = store.get(clazz.getName());
        if (table == null) {
            table = new LinkedHashMap<>();
            store.put(clazz.getName(), table);
        }
        return table;
    }

    private static Object primaryKey(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    field.setAccessible(true);
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey");
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, LinkedHashMap<Object, RealmObject>> read(File file) {
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (HashMap<String, LinkedHashMap<Object, RealmObject>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                Log.e("Realm", "Could not read " + file, e);
            }
        }
        return new HashMap<>();
    }
}
