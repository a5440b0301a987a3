// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database), which the Maven
// registry does not serve. Only the members the app calls. With no server, no snapshot ever arrives; listeners are
// only kept until they are removed.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public String toString() {
        return path;
    }
}
