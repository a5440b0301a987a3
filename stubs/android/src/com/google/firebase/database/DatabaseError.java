// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database), which the Maven
// registry does not serve. Only the members the app calls.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
