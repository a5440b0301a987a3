package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one book in the overview's single-row style (layout ui_single_style_item): cover, file-type icon, author and title. */
public final class SingleStyleItemBinding {
    public final LinearLayout root;
    public final ImageView cover;
    public final ImageView fileTypeIcon;
    public final TextView author;
    public final TextView title;

    public SingleStyleItemBinding(LinearLayout root, ImageView cover, ImageView fileTypeIcon, TextView author, TextView title) {
        this.root = root;
        this.cover = cover;
        this.fileTypeIcon = fileTypeIcon;
        this.author = author;
        this.title = title;
    }
}
