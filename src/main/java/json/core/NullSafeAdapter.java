package json.core;

import java.io.IOException;

public final class NullSafeAdapter extends TypeAdapter<Object> {
	public final TypeAdapter delegate;
	public NullSafeAdapter(TypeAdapter adapter) {
		this.delegate = adapter;
	}
	
	/**
	 * A NULL token is handled here, so the delegate only reads non-null values.
	 */
	@Override
	public final Object read(i7.a_2 in) throws IOException {
	    if (in.j0() == i7.b_2.NULL) {
	      in.e0();
	      return null;
	    }
	    return delegate.read(in);
	}

	@Override
	public final void write(i7.c_2 out, Object value) throws IOException { 
		// The delegate's write never receives null; null is written through out.G().
		if (value == null) {
			out.G();
			return;
		}
		delegate.write(out, value); 
	}
}
