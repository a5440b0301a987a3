// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which the Maven registry does not serve.
// Only the members the app calls. There is no Firebase project behind this build: anonymous sign-in, which the app
// asks for before it reads the realtime database (stand-in beside it), always succeeds, as it does on a project that
// allows it.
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
        return Tasks.forResult(new AuthResult() {
        });
    }
}
