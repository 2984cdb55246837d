// Stand-in for Firebase Realtime Database (not reachable here): one in-memory tree for the process.
// Writes replace the nodes along their path with copies, so a snapshot once taken never changes.
// Each write is told, on the main thread after the call returns, to every value listener whose
// path is at, above or below a written path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    Object read(String path) {
        return DataSnapshot.at(root, path);
    }

    /** Writes every path of the map at once (null deletes), then tells the listeners. */
    void write(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            root = put(root, segments(entry.getKey()), 0, toTree(entry.getValue()));
        }
        for (Registration registration : registrations) {
            // A listener is told whenever a related path is written, even if the value there stays
            // the same, while the library raises a value event only when the data changes.
            if (values.keySet().stream().anyMatch(path -> related(registration.query.path, path))) {
                deliver(registration.query, registration.listener);
            }
        }
    }

    void listen(Query query, ValueEventListener listener, boolean keep) {
        if (keep) {
            registrations.add(new Registration(query, listener));
        }
        deliver(query, listener);
    }

    void unlisten(String path, ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener && registration.query.path.equals(path));
    }

    private void deliver(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = query.snapshot();
        mainHandler.post(() -> listener.onDataChange(snapshot));
    }

    private record Registration(Query query, ValueEventListener listener) {
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segments, int index, Object value) {
        if (index == segments.length) {
            return value;
        }
        // Keys sort as plain strings here, so "10" comes before "9", while the real database
        // orders keys that parse as 32-bit integers numerically, ahead of the other keys.
        Map<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(copy.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            copy.remove(segments[index]);
        } else {
            copy.put(segments[index], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Values as the tree keeps them: strings, booleans, longs, doubles and maps; objects by their getters. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else {
            // Only public getters are read here, while the library's mapper also writes public
            // fields and skips members marked @Exclude.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                        && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                    try {
                        map.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1),
                                toTree(method.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new DatabaseException("Cannot read " + name + " of " + value.getClass(), e);
                    }
                }
            }
        }
        map.values().removeIf(child -> child == null);
        return map.isEmpty() ? null : map;
    }
}
