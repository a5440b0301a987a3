// Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth), which the Maven registry does not serve.
package com.google.firebase.auth;

public interface AuthResult {
}
