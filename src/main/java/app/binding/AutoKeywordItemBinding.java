package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One autocomplete row: the LinearLayout root, its text and the mark shown when the row is
 * selected. The constructor takes the mark first, then the root and the text.
 */
public final class AutoKeywordItemBinding {
    public final LinearLayout root;
    public final TextView text;
    public final ImageView icon;

    public AutoKeywordItemBinding(ImageView icon, LinearLayout root, TextView text) {
        this.icon = icon;
        this.root = root;
        this.text = text;
    }
}
