// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database), which the Maven
// registry does not serve. Only the members the app calls, plus setValue for the writer. A reference names one node of
// the in-memory database (FirebaseDatabase): a listener gets the node's value when it is added and after each change.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        database.deliver(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /** Stores [value] (a String, Number, Boolean, or a Map of them; null removes the node) and tells the listeners. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    @Override
    public String toString() {
        return path;
    }
}
