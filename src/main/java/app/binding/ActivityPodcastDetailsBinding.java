/*
 * Gives the podcast details screen typed access to its views. inflate builds the layout, attaches
 * it to a parent when asked, and hands the root to bind. bind looks up each required view by id in
 * field order and calls the private constructor only when all are found, so every field of a built
 * instance refers to a found view. getRoot then returns the FrameLayout root for the caller to
 * display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/activity_podcast_details.xml: the podcast or audiobook details screen: cover header, action button, description, episode list, player bar and loading views. */
public final class ActivityPodcastDetailsBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot, the one method ViewBinding requires.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The fields below follow the same order as the constructor's parameters and the lookups in
     * bind, so adding a view means adding it in all three places.
     */
    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView coverView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView author;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final TextView subcategoryText;

    /**
     * The only Button here; the other tappable views, showMoreButton, playButton and
     * playerCloseButton, are typed as a TextView and ImageViews.
     */
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView showMoreButton;

    @NonNull
    public final RecyclerView episodeList;

    /**
     * playerBar, playerProgress, playerTitle, playButton and playerCloseButton are separate
     * handles, and nothing in this class ties them to one another.
     */
    @NonNull
    public final LinearLayout playerBar;

    @NonNull
    public final ProgressBar playerProgress;

    @NonNull
    public final TextView playerTitle;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView playerCloseButton;

    @NonNull
    public final FrameLayout loadingView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so an instance comes only from bind after every lookup has succeeded; the arguments
     * are stored unchanged.
     */
    private ActivityPodcastDetailsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout header, @NonNull ImageView imageView, @NonNull ImageView coverView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView author, @NonNull TextView categoryText, @NonNull TextView subcategoryText, @NonNull Button actionButton, @NonNull TextView description, @NonNull TextView showMoreButton, @NonNull RecyclerView episodeList, @NonNull LinearLayout playerBar, @NonNull ProgressBar playerProgress, @NonNull TextView playerTitle, @NonNull ImageView playButton, @NonNull ImageView playerCloseButton, @NonNull FrameLayout loadingView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.header = header;
        this.imageView = imageView;
        this.coverView = coverView;
        this.title = title;
        this.subtitle = subtitle;
        this.author = author;
        this.categoryText = categoryText;
        this.subcategoryText = subcategoryText;
        this.actionButton = actionButton;
        this.description = description;
        this.showMoreButton = showMoreButton;
        this.episodeList = episodeList;
        this.playerBar = playerBar;
        this.playerProgress = playerProgress;
        this.playerTitle = playerTitle;
        this.playButton = playButton;
        this.playerCloseButton = playerCloseButton;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent; with no parent, the layout_ attributes on the XML root have
     * nothing to resolve against and are dropped.
     */
    @NonNull
    public static ActivityPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true, the addView below
     * dereferences it.
     */
    @NonNull
    public static ActivityPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because inflate then returns the inflated
        // view itself; with true it would return parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.activity_podcast_details, parent, false);
        if (attachToParent) {
            // The view joins parent before bind runs, so if bind then throws for a missing view,
            // the root stays attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static ActivityPodcastDetailsBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails and breaks out, it still holds that
        // view's id for the message below.
        int id = 0;
        // In this labelled block a break jumps past the return to the error lines, so only a run
        // in which all nineteen lookups succeed builds the binding.
        missingId: {
            id = R.id.header;
            // findChildViewById searches under rootView for the id. Lookups run in field order and
            // stop at the first gap, so if both title and author were missing, only title would be
            // reported.
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.cover_view;
            ImageView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }
            id = R.id.category_text;
            TextView categoryText = ViewBindings.findChildViewById(rootView, id);
            if (categoryText == null) {
                break missingId;
            }
            id = R.id.subcategory_text;
            TextView subcategoryText = ViewBindings.findChildViewById(rootView, id);
            if (subcategoryText == null) {
                break missingId;
            }
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.show_more_button;
            TextView showMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (showMoreButton == null) {
                break missingId;
            }
            id = R.id.episode_list;
            // The generic result is cast to the declared type on assignment, so a view of the
            // wrong class under this id throws ClassCastException here rather than the
            // missing-view error.
            RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
            if (episodeList == null) {
                break missingId;
            }
            id = R.id.player_bar;
            LinearLayout playerBar = ViewBindings.findChildViewById(rootView, id);
            if (playerBar == null) {
                break missingId;
            }
            id = R.id.player_progress;
            ProgressBar playerProgress = ViewBindings.findChildViewById(rootView, id);
            if (playerProgress == null) {
                break missingId;
            }
            id = R.id.player_title;
            TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
            if (playerTitle == null) {
                break missingId;
            }
            id = R.id.play_button;
            ImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.player_close_button;
            ImageView playerCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (playerCloseButton == null) {
                break missingId;
            }
            id = R.id.loading_view;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // rootView arrives as a plain View, and this cast requires the layout's root to be a
            // FrameLayout.
            return new ActivityPodcastDetailsBinding((FrameLayout) rootView, header, imageView, coverView, title, subtitle, author, categoryText, subcategoryText, actionButton, description, showMoreButton, episodeList, playerBar, playerProgress, playerTitle, playButton, playerCloseButton, loadingView, progressBar);
        }
        // getResourceName gives the full package:type/entry name, so a missing progress bar is
        // reported with a name ending in id/progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
