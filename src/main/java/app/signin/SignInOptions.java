/*
 * A sign-in API option type with no fields of its own; DEFAULT is a shared instance built through
 * the int constructor, which ignores its argument.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class SignInOptions implements Api.ApiOptions.Optional {

    public static final SignInOptions DEFAULT = new SignInOptions(0);

    public SignInOptions() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        SignInOptions signInOptions = (SignInOptions) obj;
        signInOptions.getClass();
        // Each comparison is between two nulls and is therefore true, so every SignInOptions
        // equals every other.
        return Objects.equal(null, null) && Objects.equal(null, null) &&
                Objects.equal(null, null) && Objects.equal(null, null) &&
                Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Built only from constants, so every instance has the same hash, as equal objects
        // require.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    public SignInOptions(int i) {
    }
}
