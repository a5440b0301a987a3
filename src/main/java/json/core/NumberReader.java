/*
 * Reads one number from a Gson JsonReader, throwing IOException on stream errors.
 */
package json.core;

import java.io.IOException;

public interface NumberReader {
	Number read(com.google.gson.stream.JsonReader reader) throws IOException ; 
}
