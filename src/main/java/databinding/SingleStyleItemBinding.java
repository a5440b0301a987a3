package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one book card of the client overview's single-style row (the adapter inflates the layout and looks them up): cover, file-type badge, author and title.
 */
public final class SingleStyleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView fileTypeIcon;

    @NonNull
    public final TextView author;

    @NonNull
    public final TextView title;

    public SingleStyleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull ImageView fileTypeIcon, @NonNull TextView author, @NonNull TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.fileTypeIcon = fileTypeIcon;
        this.author = author;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
