/*
 * Combines two separate roles. As a JSON object parser it builds a FileEntry from a filename and
 * Base64-encoded contents; as a window-insets listener its behavior depends on kind. A static
 * helper appends an index to a prefix. The kind field affects only the insets path; parse ignores
 * it.
 */
package com.telvatix.elibrary.android.features.library.category;

import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;

import report.FileEntry;

import reportjson.JsonTransform;

public final class CategoryInsetsAdapter implements OnApplyWindowInsetsListener, JsonTransform.ObjectParser {
    public final int kind;

    public CategoryInsetsAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Concatenates prefix and index; for example appendIndex(3, "item") gives "item3". A null
     * prefix makes the StringBuilder constructor throw NullPointerException.
     */
    public static final String appendIndex(int index, String prefix) {
        return new StringBuilder(prefix).append(index).toString();
    }

    @Override // reportjson.JsonTransform.ObjectParser
    public final Object parse(JsonReader reader) throws IOException {
        // Reads one JSON object whose keys may come in any order. Unknown keys are skipped, and a
        // repeated key overwrites its earlier value.
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            if (nextName.equals("filename")) {
                filename = reader.nextString();
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            } else if (nextName.equals("contents")) {
                // Malformed Base64 makes decode throw IllegalArgumentException.
                byte[] decode = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                if (decode == null) {
                    throw new NullPointerException("Null contents");
                }
                contents = decode;
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Both fields are required. An object with only filename fails with "Missing required
        // properties: contents", and one with neither gives "Missing required properties: filename
        // contents".
        if (filename != null && contents != null) {
            return new FileEntry(filename, contents);
        }
        StringBuilder builder = new StringBuilder();
        if (filename == null) {
            builder.append(" filename");
        }
        if (contents == null) {
            builder.append(" contents");
        }
        throw new IllegalStateException("Missing required properties:" + builder);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // kind 0 defers to CategoryFreeFragment. Other kinds set only top padding, from
        // the status bar insets, and pass the insets on unchanged.
        switch (kind) {
            case 0:
                return CategoryFreeFragment.applyWindowInsets(view, insets);
            default:
                int paddingTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                // Left, right and bottom padding are preserved and the top is replaced rather than
                // added to, so repeated inset passes do not stack padding.
                int paddingLeft = view.getPaddingLeft();
                view.setPadding(paddingLeft, paddingTop, view.getPaddingRight(), view.getPaddingBottom());
                return insets;
        }
    }
}
