package reportjson;

import android.util.JsonReader;

import java.io.IOException;

/** Reading of report payloads from JSON: one parser per object kind. */
public interface JsonTransform {

    /** Reads one JSON object from the reader and returns the value it describes. */
    interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }
}
