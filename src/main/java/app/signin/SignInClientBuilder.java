package app.signin;

import android.content.Context;
import android.os.Looper;

public final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.d_2 settings, Object obj,
            com.google.android.gms.common.api.e_2.a_2 connectedListener,
            com.google.android.gms.common.api.e_2.b_2 failedListener) {
        // The options arrive untyped and must be a SignInClientOptions; any other type fails here
        // with ClassCastException.
        SignInClientOptions signInClientOptions = (SignInClientOptions) obj;
        throw null;
    }
}
