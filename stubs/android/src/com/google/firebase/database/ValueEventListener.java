// Stand-in for Firebase Realtime Database's ValueEventListener (com.google.firebase:firebase-database), which the Maven
// registry does not serve.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
