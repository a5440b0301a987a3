/*
 * Holds the shared SignInApiBuilder instance, which is created once when the class is first
 * initialized.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    public static final SignInApiBuilder CLIENT_BUILDER;

    static {
        new com.google.android.gms.common.api.Api.ClientKey<>();
        new com.google.android.gms.common.api.Api.ClientKey<>();
        CLIENT_BUILDER = new SignInApiBuilder();
        new SignInClientBuilder();
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
