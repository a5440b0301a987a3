package app.signin;

import com.google.android.gms.common.api.internal.a0_2;

/**
 * Client contract adding disconnect and a result callback.
 */
public interface SignInClient extends com.google.android.gms.common.api.a_2.f_2 {
    void disconnect();

    void setResultCallback(a0_2 callback);
}
