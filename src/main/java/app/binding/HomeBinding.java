/*
 * Holds the views of a home screen that combines a search bar, a header, a toolbar, tab buttons,
 * several content sections with their lists and count labels, and swipe-refresh containers. The
 * only constructor copies each argument into the public final field of the same name and does no
 * lookup or validation. Fields marked @Nullable may be null, so every reader has to check them
 * before use; the unmarked ones come from @NonNull parameters.
 */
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class HomeBinding {
    /**
     * Like every field with this mark, it may hold null; a caller that uses it without a null
     * check throws NullPointerException whenever it was built with null.
     */
    @Nullable
    public final FrameLayout bibContainer;

    @Nullable
    public final LinearLayout tabBar;

    public final ImageButton searchBackButton;

    /**
     * bibTabButton and memberTabButton are separated by searchClearButton in the parameter list,
     * so their positions must be counted with care at a call site.
     */
    @Nullable
    public final Button bibTabButton;

    public final ImageButton searchClearButton;

    @Nullable
    public final Button memberTabButton;

    /**
     * primaryActionButton and secondaryActionButton are adjacent Button parameters; swapping them
     * still compiles and silently exchanges the two fields.
     */
    @Nullable
    public final Button primaryActionButton;

    @Nullable
    public final Button secondaryActionButton;

    public final ImageButton closeButton;

    @Nullable
    public final LinearLayout filterContainer;

    @Nullable
    public final FrameLayout memberContainer;

    public final EditText searchInput;

    public final ImageView searchIcon;

    /**
     * ShapeableImageView is a Material subclass of ImageView, so this field can also be passed
     * wherever an ImageView is expected.
     */
    public final ShapeableImageView profileImage;

    @Nullable
    public final ImageView moreButton;

    public final LinearLayout contentSection;

    @Nullable
    public final LinearLayout bookSection;

    @Nullable
    public final LinearLayout magazineSection;

    public final RelativeLayout headerLayout;

    @Nullable
    public final LinearLayout newspaperSection;

    @Nullable
    public final ProgressBar progressBar;

    public final LinearLayout contentLayout;

    @Nullable
    public final LinearLayout podcastSection;

    @Nullable
    public final LinearLayout videoSection;

    /**
     * bibList and recentList are the RecyclerViews without a nullable mark; every list declared
     * between them may be null.
     */
    public final RecyclerView bibList;

    @Nullable
    public final RecyclerView bookList;

    /**
     * equipmentList to recentList share one type. The constructor cannot catch two of them passed in
     * swapped order, so the mapping depends entirely on argument position.
     */
    @Nullable
    public final RecyclerView equipmentList;

    @Nullable
    public final RecyclerView magazineList;

    @Nullable
    public final RecyclerView newspaperList;

    @Nullable
    public final RecyclerView podcastList;

    @Nullable
    public final RecyclerView videoList;

    public final RecyclerView recentList;

    public final RelativeLayout searchBar;

    public final LinearLayout resultLayout;

    @Nullable
    public final LinearLayout bookResultLayout;

    @Nullable
    public final LinearLayout magazineResultLayout;

    @Nullable
    public final LinearLayout equipmentLayout;

    @Nullable
    public final LinearLayout emptyView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    public final SwipeRefreshLayout secondarySwipeRefreshLayout;

    public final LinearLayout toolbar;
    
    @Nullable
    public final LinearLayout toolbarContent;
    
    public final TextView headerTitle;

    @Nullable
    public final TextView listHeader;

    @Nullable
    public final TextView listSubheader;

    public final TextView toolbarTitle;

    public final TextView sectionTitle;

    public final TextView recentTitle;

    public final TextView countText;

    /**
     * Each per-section count label may be null independently of its section layout and list, since
     * all are separate parameters, so checking one does not cover the others.
     */
    @Nullable
    public final TextView bookCountText;

    @Nullable
    public final TextView magazineCountText;

    @Nullable
    public final TextView badgeText;

    @Nullable
    public final TextView newspaperCountText;

    @Nullable
    public final TextView videoCountText;

    @Nullable
    public final TextView podcastCountText;
    
    @Nullable
    public final TextView equipmentCountText;

    @Nullable
    public final LinearLayout footerLayout;

    /**
     * After the root, the parameters follow the field declaration order exactly, which is the
     * simplest way to check a long call site against the fields.
     */
    public HomeBinding(
            @NonNull LinearLayout rootLayout,
            @Nullable FrameLayout bibContainer,
            @Nullable LinearLayout tabBar,
            @NonNull ImageButton searchBackButton,
            @Nullable Button bibTabButton,
            @NonNull ImageButton searchClearButton,
            @Nullable Button memberTabButton,
            @Nullable Button primaryActionButton,
            @Nullable Button secondaryActionButton,
            @NonNull ImageButton closeButton,
            @Nullable LinearLayout filterContainer,
            @Nullable FrameLayout memberContainer,
            @NonNull EditText searchInput,
            @NonNull ImageView searchIcon,
            @NonNull ShapeableImageView profileImage,
            @Nullable ImageView moreButton,
            @NonNull LinearLayout contentSection,
            @Nullable LinearLayout bookSection,
            @Nullable LinearLayout magazineSection,
            @NonNull RelativeLayout headerLayout,
            @Nullable LinearLayout newspaperSection,
            @Nullable ProgressBar progressBar,
            @NonNull LinearLayout contentLayout,
            @Nullable LinearLayout podcastSection,
            @Nullable LinearLayout videoSection,
            @NonNull RecyclerView bibList,
            @Nullable RecyclerView bookList,
            @Nullable RecyclerView equipmentList,
            @Nullable RecyclerView magazineList,
            @Nullable RecyclerView newspaperList,
            @Nullable RecyclerView podcastList,
            @Nullable RecyclerView videoList,
            @NonNull RecyclerView recentList,
            @NonNull RelativeLayout searchBar,
            @NonNull LinearLayout resultLayout,
            @Nullable LinearLayout bookResultLayout,
            @Nullable LinearLayout magazineResultLayout,
            @Nullable LinearLayout equipmentLayout,
            @Nullable LinearLayout emptyView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @Nullable SwipeRefreshLayout secondarySwipeRefreshLayout,
            @NonNull LinearLayout toolbar,
            @Nullable LinearLayout toolbarContent,
            @NonNull TextView headerTitle,
            @Nullable TextView listHeader,
            @Nullable TextView listSubheader,
            @NonNull TextView toolbarTitle,
            @NonNull TextView sectionTitle,
            @NonNull TextView recentTitle,
            @NonNull TextView countText,
            @Nullable TextView bookCountText,
            @Nullable TextView magazineCountText,
            @Nullable TextView badgeText,
            @Nullable TextView newspaperCountText,
            @Nullable TextView videoCountText,
            @Nullable TextView podcastCountText,
            @Nullable TextView equipmentCountText,
            @Nullable LinearLayout footerLayout
    ) {
        // footerLayout is the last parameter but is assigned first. The order has no effect, because
        // each statement only copies one reference.
        this.footerLayout = footerLayout;
        // Each statement copies one parameter into the field of the same name; since all fields
        // are final, leaving one unassigned here would fail compilation.
        this.bibContainer = bibContainer;
        this.tabBar = tabBar;
        this.searchBackButton = searchBackButton;
        this.bibTabButton = bibTabButton;
        this.searchClearButton = searchClearButton;
        this.memberTabButton = memberTabButton;
        this.primaryActionButton = primaryActionButton;
        this.secondaryActionButton = secondaryActionButton;
        this.closeButton = closeButton;
        this.filterContainer = filterContainer;
        this.memberContainer = memberContainer;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.profileImage = profileImage;
        this.moreButton = moreButton;
        this.contentSection = contentSection;
        this.bookSection = bookSection;
        this.magazineSection = magazineSection;
        this.headerLayout = headerLayout;
        this.newspaperSection = newspaperSection;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.podcastSection = podcastSection;
        this.videoSection = videoSection;
        this.bibList = bibList;
        this.bookList = bookList;
        this.equipmentList = equipmentList;
        this.magazineList = magazineList;
        this.newspaperList = newspaperList;
		this.podcastList = podcastList;
		this.videoList = videoList;
		this.recentList = recentList;
        this.searchBar = searchBar;
        this.resultLayout = resultLayout;
        this.bookResultLayout = bookResultLayout;
        this.magazineResultLayout = magazineResultLayout;
		this.equipmentLayout = equipmentLayout;
		this.emptyView = emptyView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.secondarySwipeRefreshLayout = secondarySwipeRefreshLayout;
        this.toolbar = toolbar;
        this.toolbarContent = toolbarContent;
        this.headerTitle = headerTitle;
        this.listHeader = listHeader;
        this.listSubheader = listSubheader;
        this.toolbarTitle = toolbarTitle;
        this.sectionTitle = sectionTitle;
        this.recentTitle = recentTitle;
        this.countText = countText;
        this.bookCountText = bookCountText;
        this.magazineCountText = magazineCountText;
        this.badgeText = badgeText;
        this.newspaperCountText = newspaperCountText;
		this.videoCountText = videoCountText;
		this.podcastCountText = podcastCountText;
		// equipmentCountText is the last label assigned; footerLayout was already set at the top
		// of the body.
		this.equipmentCountText = equipmentCountText;
    }
}
