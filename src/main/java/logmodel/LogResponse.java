package logmodel;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/** The server's answer to an upload: how long to wait before the next one. */
public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /**
     * Reads {"nextRequestWaitMillis": ...}; the value may come as a number or as a string of
     * digits. Other fields are skipped. A body without the field is an IOException.
     */
    public static LogResponse fromJson(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                String name = json.nextName();
                if ("nextRequestWaitMillis".equals(name)) {
                    if (json.peek() == JsonToken.STRING) {
                        return new LogResponse(Long.parseLong(json.nextString()));
                    }
                    return new LogResponse(json.nextLong());
                }
                json.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            json.close();
        }
    }
}
