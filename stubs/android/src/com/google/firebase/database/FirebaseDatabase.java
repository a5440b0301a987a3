// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which the Maven registry does not
// serve. Only the members the app calls, plus setValue for the writer (on a device, the backend). The database is an
// in-memory tree of nodes in this process: a value set on a node is stored there and reaches, on the main thread,
// the listeners of that node, of its parents and of its children, as the real database delivers a change.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, String.join("/", keys(path)));
    }

    private static List<String> keys(String path) {
        List<String> out = new ArrayList<>();
        for (String k : path.split("/")) if (!k.isEmpty()) out.add(k);
        return out;
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String k : keys(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        synchronized (this) {
            List<String> keys = keys(path);
            Map<String, Object> node = root;
            for (int i = 0; i < keys.size() - 1; i++) {
                Object child = node.get(keys.get(i));
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    node.put(keys.get(i), child);
                }
                node = (Map<String, Object>) child;
            }
            if (keys.isEmpty()) {
                root.clear();
                if (value instanceof Map) root.putAll((Map<String, Object>) value);
            } else if (value == null) {
                node.remove(keys.get(keys.size() - 1));
            } else {
                node.put(keys.get(keys.size() - 1), value);
            }
        }
        for (Map.Entry<String, List<ValueEventListener>> e : snapshotOfListeners().entrySet()) {
            String p = e.getKey();
            if (p.equals(path) || path.startsWith(p + "/") || p.startsWith(path + "/") || p.isEmpty() || path.isEmpty()) {
                for (ValueEventListener l : e.getValue()) deliver(p, l);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list != null) list.remove(listener);
    }

    private synchronized Map<String, List<ValueEventListener>> snapshotOfListeners() {
        Map<String, List<ValueEventListener>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<ValueEventListener>> e : listeners.entrySet()) copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        return copy;
    }

    /** Hands the node's current value to the listener on the main thread, if it still listens then. */
    void deliver(String path, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<ValueEventListener> list;
            synchronized (this) {
                list = listeners.get(path);
            }
            if (list != null && list.contains(listener)) listener.onDataChange(new DataSnapshot(read(path)));
        });
    }
}
