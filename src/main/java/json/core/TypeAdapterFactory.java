/*
 * Produces a TypeAdapter from this package for a requested type, given a Gson instance.
 */
package json.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
	public <T> TypeAdapter<T> create (Gson gson , TypeToken <T> type);
}
