package app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of a section row (layout item_section): its title and subtitle, the see-more button, the
 * horizontal list of the section's contents and the strip of position marks under it.
 */
public final class SectionBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Button button;
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final RecyclerView thumbnailList;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    public SectionBinding(@NonNull LinearLayout root, @NonNull Button button, @NonNull RecyclerView contentList,
                          @NonNull RecyclerView thumbnailList, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.root = root;
        this.button = button;
        this.contentList = contentList;
        this.thumbnailList = thumbnailList;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
