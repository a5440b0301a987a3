package json.core;

/**
 * Supplies the JsonElement form of whatever implements it.
 */
public interface ElementSource <T> {
	JsonElement getJsonElement();
}
