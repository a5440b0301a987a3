package json.core;

import java.io.IOException;

/**
 * Subclasses supply both directions of conversion for values of T.
 */
public abstract class TypeAdapter<T> {
	
	public abstract void write (i7.c_2 out, T value) throws IOException;
	public abstract T read (i7.a_2 in) throws IOException;

}
