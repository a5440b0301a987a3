package json.core;

/**
 * Produces the TypeAdapter used for values of type T.
 */
public interface TypeAdapterFactory {
	public <T> TypeAdapter<T> create (JsonParser gson , h7.a_2 <T> type);
}
