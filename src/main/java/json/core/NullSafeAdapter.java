/*
 * Wraps another TypeAdapter so that null never reaches it in either direction. On read, a null
 * token is consumed with nextNull() before null is returned, leaving the reader positioned after
 * it.
 */
package json.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NullSafeAdapter extends TypeAdapter<Object> {
	public final TypeAdapter delegate;
	public NullSafeAdapter(TypeAdapter adapter) {
		this.delegate = adapter;
	}
	
	@Override
	public final Object read(JsonReader in) throws IOException {
	    if (in.peek() == JsonToken.NULL) {
	      in.nextNull();
	      return null;
	    }
	    return delegate.read(in);
	}

	@Override
	public final void write(JsonWriter out, Object value) throws IOException { 
		// The delegate's write never receives null; null is written through out.nullValue().
		if (value == null) {
			out.nullValue();
			return;
		}
		delegate.write(out, value); 
	}
}
