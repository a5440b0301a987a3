// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which the Maven registry does not
// serve. Only the members the app calls; references point into a database with no server behind it.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
