package binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of one catalog content row (R.layout.item_catalog_contents): cover, vote icon, title,
 * subtitle, the voted marker and the vote button. The adapter looks them up and passes them in.
 */
public final class MemberNewspapersAdapter {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView voteIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView divider;

    public MemberNewspapersAdapter(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull ImageView cover,
            @NonNull ImageView voteIcon, @NonNull TextView title, @NonNull TextView subtitle,
            @NonNull TextView divider) {
        this.rootView = rootView;
        this.button = button;
        this.cover = cover;
        this.voteIcon = voteIcon;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
