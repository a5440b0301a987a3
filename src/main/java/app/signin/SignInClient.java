/*
 * A Play services API client for sign-in that can disconnect and accept a result callback.
 */
package app.signin;

import com.google.android.gms.common.api.ResultCallback;

public interface SignInClient extends com.google.android.gms.common.api.Api.Client {
    void disconnect();

    void setResultCallback(ResultCallback callback);
}
