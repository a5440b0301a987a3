/*
 * Value holder whose equality, hash and text form depend only on the mutable token field.
 */
package app.token2;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class AuthToken {

    /**
     * Changing token after storing an instance in a hash-based collection changes its hashCode and
     * can strand it.
     */
    public String token;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AuthToken)) return false;
        AuthToken other = (AuthToken) o;
        return Objects.equal(this.token, other.token);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("token", this.token);
        return helper.toString();
    }
}
