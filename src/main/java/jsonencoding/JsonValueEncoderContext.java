/*
 * Encodes one value tree onto an Android JsonWriter. It serves as the context object encoders
 * write named fields into, and as the context value encoders write one bare value into. The
 * private add(Object, boolean) picks the output by the value's type and wraps each non-plain
 * object's encoder calls in begin/endObject. Nested contexts share the parent's writer, and the
 * parent keeps at most one open child. maybeUnNest, called before most writes, ends that child's
 * object and marks the child inactive.
 */
package jsonencoding;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one value as JSON. Plain values (numbers, strings, booleans, enums, byte arrays as
 * Base64, arrays, collections, maps) are written directly; other objects go through the encoder
 * registered for their class, else through the fallback encoder. A nested() context writes into
 * the same output; it is closed, and can no longer be used, as soon as its parent is written to
 * again.
 */
public final class JsonValueEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;
    private final boolean ignoreNullValues;
    /**
     * This is the one nested context still open under this one, or null; it is ended the next time
     * this context writes.
     */
    private JsonValueEncoderContext child;
    /**
     * The parent sets this to false when it closes this context; maybeUnNest then throws on every
     * later write.
     */
    private boolean active = true;

    public JsonValueEncoderContext(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
                                   Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder,
                                   boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    private JsonValueEncoderContext(JsonValueEncoderContext parent) {
        this.jsonWriter = parent.jsonWriter;
        this.objectEncoders = parent.objectEncoders;
        this.valueEncoders = parent.valueEncoders;
        this.fallbackEncoder = parent.fallbackEncoder;
        this.ignoreNullValues = parent.ignoreNullValues;
    }

    /** Writes a whole value. */
    public JsonValueEncoderContext add(Object value) throws IOException {
        return add(value, false);
    }

    /** Ends any open nested context and flushes the output. */
    public void close() throws IOException {
        // Ends any nested objects still open below this context before flushing, so their closing
        // braces are written; it does not end this context's own outer object.
        maybeUnNest();
        jsonWriter.flush();
    }

    // ObjectEncoderContext: named fields of the object being encoded.

    @Override
    public JsonValueEncoderContext add(String name, Object value) throws IOException {
        maybeUnNest();
        // The skip happens before name() so no dangling key is written; with the setting off, a
        // null becomes a JSON null under its name.
        if (value == null && ignoreNullValues) {
            return this;
        }
        jsonWriter.name(name);
        return add(value, false);
    }

    @Override
    public JsonValueEncoderContext add(String name, double value) throws IOException {
        maybeUnNest();
        jsonWriter.name(name);
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueEncoderContext add(String name, int value) throws IOException {
        maybeUnNest();
        jsonWriter.name(name);
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueEncoderContext add(String name, long value) throws IOException {
        maybeUnNest();
        jsonWriter.name(name);
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueEncoderContext add(String name, boolean value) throws IOException {
        maybeUnNest();
        jsonWriter.name(name);
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public JsonValueEncoderContext add(FieldDescriptor field, float value) throws IOException {
        // A float is widened to double, so 0.1f, for example, is written as 0.10000000149011612,
        // not 0.1.
        return add(field.getName(), (double) value);
    }

    @Override
    public JsonValueEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public JsonValueEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public JsonValueEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public JsonValueEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field.getName(), value);
    }

    /** Writes the fields of value into the object being encoded, without an object of its own. */
    @Override
    public JsonValueEncoderContext inline(Object value) throws IOException {
        // Passing true for inline makes the dispatch reject plain values and skip the
        // begin/endObject pair, so the encoder's fields land in the current object.
        return add(value, true);
    }

    @Override
    public JsonValueEncoderContext nested(String name) throws IOException {
        maybeUnNest();
        // Only the newest child is kept; maybeUnNest above has just ended any earlier one, so at
        // most one nested object is open per level.
        child = new JsonValueEncoderContext(this);
        jsonWriter.name(name);
        jsonWriter.beginObject();
        return child;
    }

    @Override
    public JsonValueEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    // ValueEncoderContext: the value itself.

    @Override
    public JsonValueEncoderContext add(String value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueEncoderContext add(float value) throws IOException {
        return add((double) value);
    }

    @Override
    public JsonValueEncoderContext add(double value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueEncoderContext add(int value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueEncoderContext add(long value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueEncoderContext add(boolean value) throws IOException {
        maybeUnNest();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonValueEncoderContext add(byte[] bytes) throws IOException {
        maybeUnNest();
        // A null array becomes JSON null; otherwise the bytes become one Base64 string without
        // line breaks, so {1,2,3} becomes "AQID".
        if (bytes == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private JsonValueEncoderContext add(Object value, boolean inline) throws IOException {
        // Inline only works for values that produce fields. A plain value, container, enum or null
        // has no fields to merge, so it is refused. The null check comes first, so
        // value.getClass() is never reached with null.
        if (inline && (value == null || value instanceof Number || value instanceof String || value instanceof Boolean
                || value instanceof Enum || value instanceof Collection || value instanceof Map || value.getClass().isArray())) {
            throw new EncodingException(String.format("%s cannot be encoded inline", value == null ? null : value.getClass()));
        }
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        // Any Number, boxed or big, takes this path before the encoder lookup, so an encoder
        // registered for a Number class is never used.
        if (value instanceof Number) {
            jsonWriter.value((Number) value);
            return this;
        }
        if (value instanceof String) {
            return add((String) value);
        }
        if (value instanceof Boolean) {
            return add(((Boolean) value).booleanValue());
        }
        if (value instanceof byte[]) {
            return add((byte[]) value);
        }
        if (value.getClass().isArray()) {
            jsonWriter.beginArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                add(Array.get(value, i), false);
            }
            jsonWriter.endArray();
            return this;
        }
        if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object element : (Collection<?>) value) {
                add(element, false);
            }
            jsonWriter.endArray();
            return this;
        }
        if (value instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object key = entry.getKey();
                if (!(key instanceof String)) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key == null ? null : key.getClass()));
                }
                // Each entry goes through the named add, so with ignoreNullValues set, an entry
                // with a null value is left out of the object.
                add((String) key, entry.getValue());
            }
            // Ends a nested context that an entry's encoder may have left open before this map's
            // closing brace is written.
            maybeUnNest();
            jsonWriter.endObject();
            return this;
        }
        // The lookup uses the exact runtime class, so a subclass of a registered class skips its
        // parent's encoder and falls through to the later steps.
        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            return encodeObject(objectEncoder, value, inline);
        }
        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(value, this);
            return this;
        }
        // Enums are checked after both maps, so a registered encoder wins; otherwise the
        // constant's name() is written, so TimeRange.Daily becomes "Daily".
        if (value instanceof Enum) {
            return add(((Enum<?>) value).name());
        }
        return encodeObject(fallbackEncoder, value, inline);
    }

    private JsonValueEncoderContext encodeObject(ObjectEncoder<Object> encoder, Object value, boolean inline) throws IOException {
        if (!inline) {
            jsonWriter.beginObject();
        }
        encoder.encode(value, this);
        if (!inline) {
            // Before the closing brace, any nested context the encoder left open is ended so the
            // braces stay balanced. For example, an encoder that calls nested("a") and returns
            // yields {"a":{}}.
            maybeUnNest();
            jsonWriter.endObject();
        }
        return this;
    }

    /** Closes the open nested context, if any; a closed context refuses further writes. */
    private void maybeUnNest() throws IOException {
        // A context closed by its parent stays unusable, so a write through a stale nested()
        // result fails instead of landing in the wrong object.
        if (!active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
        if (child != null) {
            // The recursion ends the deepest open level first, then each level above it, so every
            // open nested object gets its closing brace, innermost first.
            child.maybeUnNest();
            child.active = false;
            child = null;
            jsonWriter.endObject();
        }
    }
}
