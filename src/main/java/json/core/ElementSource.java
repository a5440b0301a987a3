/*
 * Exposes a single getter returning a Gson JsonElement; the type parameter T goes unused.
 */
package json.core;

import com.google.gson.JsonElement;

public interface ElementSource <T> {
	JsonElement getJsonElement();
}
