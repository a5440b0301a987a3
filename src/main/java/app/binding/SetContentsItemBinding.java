/*
 * Finds the four child views of one set-contents row by id and wraps them with the root in a
 * binding. There is no inflate, so the caller inflates the row and passes it to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of one set title (R.layout.item_set_contents): cover, file-type badge, title and author.
 */
public final class SetContentsItemBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView ivFormat;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvAuthor;

    private SetContentsItemBinding(LinearLayout root, ImageView cover, ImageView ivFormat, TextView tvTitle, TextView tvAuthor) {
        this.root = root;
        this.cover = cover;
        this.ivFormat = ivFormat;
        this.tvTitle = tvTitle;
        this.tvAuthor = tvAuthor;
    }

    @NonNull
    public static SetContentsItemBinding bind(@NonNull View view) {
        // Array order fixes the casts below: index 0 cover, 1 format badge, 2 title, 3 author, so
        // reorder both together. The loop stops at the first null and names that id, so later ids
        // go unchecked.
        int[] ids = {R.id.set_content_cover, R.id.set_content_format, R.id.set_content_title, R.id.set_content_author};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // view must be a LinearLayout, and each found view must match its cast, or this throws
        // ClassCastException.
        return new SetContentsItemBinding((LinearLayout) view, (ImageView) found[0], (ImageView) found[1],
                (TextView) found[2], (TextView) found[3]);
    }
}
