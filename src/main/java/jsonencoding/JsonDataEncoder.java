/*
 * Turns an object into JSON. Each call creates a fresh context with the config's encoders, adds
 * the value, then closes the context so open nested objects end and the output is flushed. The
 * String form collects the output in a StringWriter.
 */
package jsonencoding;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/** Encodes objects as JSON with the encoders of its config. */
public final class JsonDataEncoder {
    public final JsonEncoderConfig config;

    public JsonDataEncoder(JsonEncoderConfig config) {
        this.config = config;
    }

    public void encode(Object value, Writer writer) throws IOException {
        JsonValueEncoderContext context = new JsonValueEncoderContext(writer, config.objectEncoders, config.valueEncoders,
                config.fallbackEncoder, config.ignoreNullValues);
        context.add(value);
        context.close();
    }

    public String encode(Object value) throws IOException {
        StringWriter writer = new StringWriter();
        encode(value, writer);
        return writer.toString();
    }
}
