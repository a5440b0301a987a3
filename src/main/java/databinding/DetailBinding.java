/*
 * Inflates or binds the kiosk details sheet, finding each required view by id in a fixed order. It
 * builds two nested bindings for the info and stats blocks from their container views. The
 * constructor also stores title and author a second time as primaryText and secondaryText, so both
 * names refer to the same two views. A failed lookup stops at the first missing id and throws
 * NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the kiosk's content details sheet (R.layout.detail_book): cover with its file-type tag,
 * title, author, availability info (its own binding), categories, description, file facts, loan
 * figures (its own binding) and close.
 */
public final class DetailBinding {
    /**
     * Private, and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView typeIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView author;

    /**
     * Built from the view with id detail_info by DetailInfoBinding.bind, not filled in field by
     * field here.
     */
    @NonNull
    public final DetailInfoBinding info;

    @NonNull
    public final TextView categoryName;

    @NonNull
    public final TextView subcategoryName;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView fileSize;

    @NonNull
    public final TextView fileType;

    @NonNull
    public final TextView pageCount;

    /**
     * Built from the view with id detail_stats by DetailStatsBinding.bind.
     */
    @NonNull
    public final DetailStatsBinding stats;

    /** The header around cover, title and author; its background takes the cover's tint. */
    @NonNull
    public final LinearLayout headerView;

    /** The header's two texts, tinted with the cover: the title ... */
    @NonNull
    public final TextView primaryText;

    /** ... and the author. */
    @NonNull
    public final TextView secondaryText;

    /**
     * The constructor stores all fifteen arguments without checks. headerView comes last, and
     * unlike title and author it has no second name.
     */
    public DetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton closeButton,
            @NonNull ImageView cover,
            @NonNull ImageView typeIcon,
            @NonNull TextView title,
            @NonNull TextView author,
            @NonNull DetailInfoBinding info,
            @NonNull TextView categoryName,
            @NonNull TextView subcategoryName,
            @NonNull TextView description,
            @NonNull TextView fileSize,
            @NonNull TextView fileType,
            @NonNull TextView pageCount,
            @NonNull DetailStatsBinding stats,
            @NonNull LinearLayout headerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.cover = cover;
        this.typeIcon = typeIcon;
        this.title = title;
        this.author = author;
        this.info = info;
        this.categoryName = categoryName;
        this.subcategoryName = subcategoryName;
        this.description = description;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.pageCount = pageCount;
        this.stats = stats;
        this.headerView = headerView;
        // These are aliases, not copies: primaryText is the same TextView as title, and
        // secondaryText is the same TextView as author. Any change made through one name shows
        // through the other.
        this.primaryText = title;
        this.secondaryText = author;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_book, parent, false);
        // Passing attachToParent true requires a non-null parent, because addView is called on it
        // directly. Inflating detached first keeps root as the layout's own top view, which bind
        // then checks.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the view that was
        // missing. Lookups run in the order below, so when several views are missing only the
        // first is reported. For example, if both detail_title and detail_stats are missing, the
        // error names detail_title.
        missingId: {
            id = R.id.detail_close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.detail_cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = R.id.detail_type_icon;
            ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
            if (typeIcon == null) {
                break missingId;
            }
            id = R.id.detail_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.detail_author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }
            id = R.id.detail_info;
            View infoView = ViewBindings.findChildViewById(rootView, id);
            // Only the info container's existence is checked here; its child views are found by
            // DetailInfoBinding.bind.
            if (infoView == null) {
                break missingId;
            }
            // The nested bind runs as soon as its container is found, before the remaining
            // lookups, so it runs even if a later view turns out to be missing.
            DetailInfoBinding info = DetailInfoBinding.bind(infoView);
            id = R.id.detail_category_name;
            TextView categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName == null) {
                break missingId;
            }
            id = R.id.detail_subcategory_name;
            TextView subcategoryName = ViewBindings.findChildViewById(rootView, id);
            if (subcategoryName == null) {
                break missingId;
            }
            id = R.id.detail_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.detail_file_size;
            TextView fileSize = ViewBindings.findChildViewById(rootView, id);
            if (fileSize == null) {
                break missingId;
            }
            id = R.id.detail_file_type;
            TextView fileType = ViewBindings.findChildViewById(rootView, id);
            if (fileType == null) {
                break missingId;
            }
            id = R.id.detail_page_count;
            TextView pageCount = ViewBindings.findChildViewById(rootView, id);
            if (pageCount == null) {
                break missingId;
            }
            id = R.id.detail_stats;
            View statsView = ViewBindings.findChildViewById(rootView, id);
            if (statsView == null) {
                break missingId;
            }
            // The stats binding is also built immediately, before the header lookup that follows.
            DetailStatsBinding stats = DetailStatsBinding.bind(statsView);
            id = R.id.detail_header;
            // detail_header is the last lookup, and its view becomes headerView.
            LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout. title and author are
            // passed once, and the constructor derives their aliases.
            return new DetailBinding((LinearLayout) rootView, closeButton, cover, typeIcon, title, author, info, categoryName, subcategoryName, description, fileSize, fileType, pageCount, stats, headerView);
        }
        // Reached only through a break, so id always holds a missing view's id here, which
        // getResourceName turns into its full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
