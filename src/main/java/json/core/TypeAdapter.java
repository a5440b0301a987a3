/*
 * Defines writing a T to a JsonWriter and reading one back from a JsonReader.
 */
package json.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T> {
	
	public abstract void write (JsonWriter out, T value) throws IOException;
	public abstract T read (JsonReader in) throws IOException;

}
