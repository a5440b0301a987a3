package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the book-count row of the details screen: its layout and the count text. The caller
 * looks both views up and passes them in.
 */
public final class BookCountBinding {
    @NonNull
    public final LinearLayout countLayout;

    @NonNull
    public final TextView countText;

    public BookCountBinding(@NonNull LinearLayout countLayout, @NonNull TextView countText) {
        this.countLayout = countLayout;
        this.countText = countText;
    }
}
