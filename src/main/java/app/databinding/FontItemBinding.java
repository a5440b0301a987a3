/*
 * Inflates one font picker row and pulls its name, sample and indicator views out with
 * findViewById. The public constructor also lets a caller bind views it already holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvatix.elibrary.android.R;

/**
 * Views of one row of the font picker (R.layout.font_item): font name, sample text and the
 * divider shown under every row but the last.
 */
public final class FontItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView sampleText;

    @NonNull
    public final View indicator;

    public FontItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
            @NonNull TextView sampleText, @NonNull View indicator) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.sampleText = sampleText;
        this.indicator = indicator;
    }

    @NonNull
    public static FontItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached returns the row itself. It is added to parent only when
        // attachToParent is set and parent is non-null.
        View root = inflater.inflate(R.layout.font_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The three lookups follow constructor order: name, sample, then indicator. The root cast
        // requires font_item to have a LinearLayout top element.
        return new FontItemBinding((LinearLayout) root, root.findViewById(R.id.font_name_text),
                root.findViewById(R.id.font_sample_text), root.findViewById(R.id.font_indicator));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
