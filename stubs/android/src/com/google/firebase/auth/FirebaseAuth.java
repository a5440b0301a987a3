// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which the Maven registry does not serve.
// Only the members the app calls. There is no Firebase project behind this build, so sign-in fails with an exception.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.forException(new IllegalStateException("Firebase Authentication is not available in this build"));
    }
}
