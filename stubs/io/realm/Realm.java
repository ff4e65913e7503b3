// Stand-in for Realm's io.realm.Realm, whose native library runs on Android devices only. A small
// working store: the objects are kept, by Java serialization, in the file files/default.realm of
// the context given to init; reads load that file, and each transaction writes it.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Realm {
    private static File defaultFile;

    private final File file;
    // Set only while a transaction runs; reads outside one go to the file.
    private HashMap<String, ArrayList<RealmObject>> objects;
    final List<Runnable> listeners = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        defaultFile = new File(context.getFilesDir(), "default.realm");
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultFile == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return new Realm(defaultFile);
    }

    private Realm(File file) {
        this.file = file;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        objects = load();
        transaction.execute(this);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(objects);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        } finally {
            objects = null;
        }
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    /** Nothing native to release here: every read and transaction has closed its file. */
    public void close() {
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, ArrayList<RealmObject>> load() {
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, ArrayList<RealmObject>>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** Adds the object, or replaces the stored one with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        List<RealmObject> stored = objectsOf(object.getClass());
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = fieldValue(object, field.getName());
                stored.removeIf(other -> Objects.equals(fieldValue(other, field.getName()), key));
            }
        }
        stored.add(object);
    }

    List<RealmObject> objectsOf(Class<?> clazz) {
        return (objects != null ? objects : load()).computeIfAbsent(clazz.getName(), name -> new ArrayList<>());
    }

    static Object fieldValue(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass(), e);
        }
    }
}
