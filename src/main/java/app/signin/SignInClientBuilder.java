/*
 * Play services client builder for sign-in; buildClient receives the context, looper, settings,
 * options object and both connection listeners.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

public final class SignInClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.ClientSettings settings, Object obj,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectedListener,
            com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The cast throws ClassCastException when obj is any other options type, while a null obj
        // passes it.
        SignInClientOptions signInClientOptions = (SignInClientOptions) obj;
        throw null;
    }
}
