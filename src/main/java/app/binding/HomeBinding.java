package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds one final reference per view of the home screen, so callers reach views without repeated
 * lookups. Every field is set exactly once, in the constructor, and is never reassigned.
 */
public final class HomeBinding {
    public final FrameLayout frameRoot;

    public final LinearLayout linearContent;

    public final ImageButton backButton;

    public final Button primaryButton;

    public final ImageButton menuButton;

    public final Button cancelButton;

    public final Button confirmButton;

    public final Button retryButton;

    public final ImageButton closeButton;

    public final LinearLayout searchBar;

    public final FrameLayout searchContainer;

    public final EditText searchInput;

    public final ImageView coverImage;

    /**
     * Typed as ShapeableImageView rather than ImageView, so callers can use the Material shape
     * methods without casting.
     */
    public final ShapeableImageView avatarImage;

    public final ImageView badgeImage;

    public final LinearLayout headerPanel;

    public final LinearLayout footerPanel;

    public final LinearLayout bodyPanel;

    public final RelativeLayout overlayLayout;

    public final LinearLayout toolbarLayout;

    public final ProgressBar loadingBar;

    public final LinearLayout emptyPanel;

    public final LinearLayout errorPanel;

    public final LinearLayout tabPanel;

    public final RecyclerView listView;

    public final RecyclerView gridView;

    /**
     * row1View to row6View share one type. The constructor cannot catch two of them passed in
     * swapped order, so the mapping depends entirely on argument position.
     */
    public final RecyclerView row1View;

    public final RecyclerView row2View;

    public final RecyclerView row3View;

    public final RecyclerView row4View;

    public final RecyclerView row5View;

    public final RecyclerView row6View;

    public final RelativeLayout sectionLayout;

    public final LinearLayout section1Layout;

    public final LinearLayout section2Layout;

    public final LinearLayout section3Layout;

    public final LinearLayout section4Layout;

    public final LinearLayout section5Layout;

    /**
     * These are two separate SwipeRefreshLayout instances. Each keeps its own refreshing state, so
     * changing one does not affect the other.
     */
    public final SwipeRefreshLayout topRefresh;

    public final SwipeRefreshLayout bottomRefresh;

    public final LinearLayout extraPanel1;
    
    public final LinearLayout extraPanel2;
    
    /**
     * The TextView fields from here on are matched to constructor arguments by position only, like
     * the row and section views.
     */
    public final TextView titleLabel;

    public final TextView subtitleLabel;

    public final TextView valueLabel;

    public final TextView captionLabel;

    public final TextView hintLabel;

    public final TextView countLabel;

    public final TextView dateLabel;

    public final TextView timeLabel;

    public final TextView statusLabel;

    public final TextView messageLabel;

    public final TextView actionLabel;

    public final TextView footerLabel;

    public final TextView priceLabel;
    
    public final TextView ratingLabel;

    public final LinearLayout rootPanel;

    public HomeBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull FrameLayout frameRoot,
            @NonNull LinearLayout linearContent,
            @NonNull ImageButton backButton,
            @NonNull Button primaryButton,
            @NonNull ImageButton menuButton,
            @NonNull Button cancelButton,
            @NonNull Button confirmButton,
            @NonNull Button retryButton,
            @NonNull ImageButton closeButton,
            @NonNull LinearLayout searchBar,
            @NonNull FrameLayout searchContainer,
            @NonNull EditText searchInput,
            @NonNull ImageView coverImage,
            @NonNull ShapeableImageView avatarImage,
            @NonNull ImageView badgeImage,
            @NonNull LinearLayout headerPanel,
            @NonNull LinearLayout footerPanel,
            @NonNull LinearLayout bodyPanel,
            @NonNull RelativeLayout overlayLayout,
            @NonNull LinearLayout toolbarLayout,
            @NonNull ProgressBar loadingBar,
            @NonNull LinearLayout emptyPanel,
            @NonNull LinearLayout errorPanel,
            @NonNull LinearLayout tabPanel,
            @NonNull RecyclerView listView,
            @NonNull RecyclerView gridView,
            @NonNull RecyclerView row1View,
            @NonNull RecyclerView row2View,
            @NonNull RecyclerView row3View,
            @NonNull RecyclerView row4View,
            @NonNull RecyclerView row5View,
            @NonNull RecyclerView row6View,
            @NonNull RelativeLayout sectionLayout,
            @NonNull LinearLayout section1Layout,
            @NonNull LinearLayout section2Layout,
            @NonNull LinearLayout section3Layout,
            @NonNull LinearLayout section4Layout,
            @NonNull LinearLayout section5Layout,
            @NonNull SwipeRefreshLayout topRefresh,
            @NonNull SwipeRefreshLayout bottomRefresh,
            @NonNull LinearLayout extraPanel1,
            @NonNull LinearLayout extraPanel2,
            @NonNull TextView titleLabel,
            @NonNull TextView subtitleLabel,
            @NonNull TextView valueLabel,
            @NonNull TextView captionLabel,
            @NonNull TextView hintLabel,
            @NonNull TextView countLabel,
            @NonNull TextView dateLabel,
            @NonNull TextView timeLabel,
            @NonNull TextView statusLabel,
            @NonNull TextView messageLabel,
            @NonNull TextView actionLabel,
            @NonNull TextView footerLabel,
            @NonNull TextView priceLabel,
            @NonNull TextView ratingLabel,
            @NonNull LinearLayout rootPanel
    ) {
        // rootPanel is the last parameter but is assigned first. The order has no effect, because
        // each statement only copies one reference.
        this.rootPanel = rootPanel;
        this.frameRoot = frameRoot;
        this.linearContent = linearContent;
        this.backButton = backButton;
        this.primaryButton = primaryButton;
        this.menuButton = menuButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.retryButton = retryButton;
        this.closeButton = closeButton;
        this.searchBar = searchBar;
        this.searchContainer = searchContainer;
        this.searchInput = searchInput;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        this.bodyPanel = bodyPanel;
        this.overlayLayout = overlayLayout;
        this.toolbarLayout = toolbarLayout;
        this.loadingBar = loadingBar;
        this.emptyPanel = emptyPanel;
        this.errorPanel = errorPanel;
        this.tabPanel = tabPanel;
        this.listView = listView;
        this.gridView = gridView;
        this.row1View = row1View;
        this.row2View = row2View;
        this.row3View = row3View;
		this.row4View = row4View;
		this.row5View = row5View;
		this.row6View = row6View;
        this.sectionLayout = sectionLayout;
        this.section1Layout = section1Layout;
        this.section2Layout = section2Layout;
        this.section3Layout = section3Layout;
		this.section4Layout = section4Layout;
		this.section5Layout = section5Layout;
        this.topRefresh = topRefresh;
        this.bottomRefresh = bottomRefresh;
        this.extraPanel1 = extraPanel1;
        this.extraPanel2 = extraPanel2;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.valueLabel = valueLabel;
        this.captionLabel = captionLabel;
        this.hintLabel = hintLabel;
        this.countLabel = countLabel;
        this.dateLabel = dateLabel;
        this.timeLabel = timeLabel;
        this.statusLabel = statusLabel;
        this.messageLabel = messageLabel;
        this.actionLabel = actionLabel;
		this.footerLabel = footerLabel;
		this.priceLabel = priceLabel;
		this.ratingLabel = ratingLabel;
    }
}
