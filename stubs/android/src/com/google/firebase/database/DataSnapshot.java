// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database), which the Maven
// registry does not serve. Only the members the app calls: a snapshot wraps a node value (a Map for a parent node);
// getValue converts a parent node to the class asked for by its field names, as the real database does.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public <T> T getValue(Class<T> valueType) {
        if (value instanceof Number && (valueType == Integer.class || valueType == int.class)) {
            @SuppressWarnings("unchecked") T t = (T) Integer.valueOf(((Number) value).intValue());
            return t;
        }
        if (value instanceof Map && !valueType.isInstance(value)) {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJsonTree(value), valueType);
        }
        return valueType.isInstance(value) ? valueType.cast(value) : null;
    }
}
