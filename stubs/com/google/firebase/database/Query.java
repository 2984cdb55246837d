// Stand-in for Firebase Realtime Database's Query: the node at a path, or with orderByChild and
// equalTo only those of its children whose child at that key equals the value.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderByChild;
    private final String equalTo;

    Query(FirebaseDatabase database, String path, String orderByChild, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderByChild, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    public Task<DataSnapshot> get() {
        return new Task<>(snapshot(), null);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        // With orderByChild but no equalTo, only children lacking that key are kept here, since
        // they match null, while the library returns all children sorted by that child.
        if (orderByChild != null && value instanceof Map) {
            Map<String, Object> matching = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (Objects.equals(DataSnapshot.at(entry.getValue(), orderByChild), equalTo)) {
                    matching.put((String) entry.getKey(), entry.getValue());
                }
            }
            value = matching.isEmpty() ? null : matching;
        }
        String[] segments = FirebaseDatabase.segments(path);
        return new DataSnapshot(segments.length == 0 ? null : segments[segments.length - 1], value);
    }
}
