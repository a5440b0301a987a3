package app.token2;

import com.google.android.gms.common.internal.o_2;

import java.util.Arrays;

public final class AuthToken {

    public String token;

    @Override
    public final boolean equals(Object o) {
        // This also rejects null, since instanceof is false for null.
        if (!(o instanceof AuthToken)) return false;
        AuthToken other = (AuthToken) o;
        return o_2.a(this.token, other.token);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        o_2.a_2 helper = new o_2.a_2(this);
        helper.a(this.token, "token");
        return helper.toString();
    }
}
