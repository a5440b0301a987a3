/*
 * Carries the settings each encoding call copies into its context. These are the object and value
 * encoders looked up by exact class, the encoder used when neither map has the class, and whether
 * null fields are skipped. The maps are stored as references, not copied.
 */
package jsonencoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.util.Map;

/** The encoders a JSON encoding uses: per class, and a fallback for classes without one. */
public final class JsonEncoderConfig {
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders,
                             ObjectEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
