/*
 * Connects the video details layout to typed view fields. inflate builds the view tree from
 * R.layout.activity_video_details and passes its root to bind, which looks up each of the 24 child
 * views by id and hands them, with the root, to the constructor. bind also works on a tree
 * inflated elsewhere, as long as its root is a FrameLayout. The lookups run in a fixed order and
 * stop at the first id not found, and that id is then reported in a NullPointerException. All
 * fields are final, so a binding stays tied to the one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.melnetec.mediaplayer.stream.StreamView;

import com.telvatix.elibrary.android.R;

/**
 * Views of the video details screen (R.layout.activity_video_details): the player area with its
 * thumbnail, and below it the scrolling details (title, channel, counts, description, rent button,
 * loan and waiting counts, category links and the related videos), and the loading cover.
 */
public final class VideoDetailsBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same view bind received, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final StreamView streamView;

    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView channelText;

    @NonNull
    public final TextView uploadDateText;

    @NonNull
    public final TextView viewCountText;

    @NonNull
    public final Button rentButton;

    @NonNull
    public final LinearLayout concurrentLayout;

    @NonNull
    public final TextView concurrentText;

    @NonNull
    public final TextView remainConcurrentText;

    @NonNull
    public final LinearLayout waitingLayout;

    @NonNull
    public final TextView waitingText;

    @NonNull
    public final TextView rentHistoryText;

    @NonNull
    public final LinearLayout languageLayout;

    @NonNull
    public final TextView languageText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView readMoreButton;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final TextView subcategoryText;

    @NonNull
    public final LinearLayout relatedSection;

    @NonNull
    public final RecyclerView relatedList;

    /** Covers the screen with a spinner while the details or a licence request load. */
    @NonNull
    public final FrameLayout loadingView;

    public VideoDetailsBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout playerContainer,
            @NonNull ImageView thumbnail,
            @NonNull StreamView streamView,
            @NonNull NestedScrollView contentScroll,
            @NonNull TextView titleText,
            @NonNull TextView channelText,
            @NonNull TextView uploadDateText,
            @NonNull TextView viewCountText,
            @NonNull Button rentButton,
            @NonNull LinearLayout concurrentLayout,
            @NonNull TextView concurrentText,
            @NonNull TextView remainConcurrentText,
            @NonNull LinearLayout waitingLayout,
            @NonNull TextView waitingText,
            @NonNull TextView rentHistoryText,
            @NonNull LinearLayout languageLayout,
            @NonNull TextView languageText,
            @NonNull TextView descriptionText,
            @NonNull TextView readMoreButton,
            @NonNull TextView categoryText,
            @NonNull TextView subcategoryText,
            @NonNull LinearLayout relatedSection,
            @NonNull RecyclerView relatedList,
            @NonNull FrameLayout loadingView) {
        this.rootView = rootView;
        this.playerContainer = playerContainer;
        this.thumbnail = thumbnail;
        this.streamView = streamView;
        this.contentScroll = contentScroll;
        this.titleText = titleText;
        this.channelText = channelText;
        this.uploadDateText = uploadDateText;
        this.viewCountText = viewCountText;
        this.rentButton = rentButton;
        this.concurrentLayout = concurrentLayout;
        this.concurrentText = concurrentText;
        this.remainConcurrentText = remainConcurrentText;
        this.waitingLayout = waitingLayout;
        this.waitingText = waitingText;
        this.rentHistoryText = rentHistoryText;
        this.languageLayout = languageLayout;
        this.languageText = languageText;
        this.descriptionText = descriptionText;
        this.readMoreButton = readMoreButton;
        this.categoryText = categoryText;
        this.subcategoryText = subcategoryText;
        this.relatedSection = relatedSection;
        this.relatedList = relatedList;
        this.loadingView = loadingView;
    }

    /**
     * Returns the top FrameLayout of the bound tree, the view to put on screen or into a
     * container.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent. With a null parent the inflater has no container
     * from which to make layout params for the root, and nothing is attached.
     */
    @NonNull
    public static VideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is then called
     * on it.
     */
    @NonNull
    public static VideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always passed as false, so the inflater returns the layout's own root
        // rather than parent, and parent only supplies layout params. bind therefore always
        // receives the FrameLayout root.
        View root = inflater.inflate(R.layout.activity_video_details, parent, false);
        // Attaching happens before bind, so if bind then throws for a missing view, the root has
        // already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static VideoDetailsBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after any break, it still holds the id
        // whose lookup just failed. Each step assigns id first and only then searches.
        int id;
        // A break leaves the block, skips the return and falls through to the error. Control never
        // reaches the end of the block normally, because the block ends in a return.
        missingId: {
            id = R.id.playerContainer;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when rootView is not a ViewGroup.
            // A root with no children therefore fails here, on the first id.
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }
            id = R.id.video_thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.stream_view;
            // The result type is taken from the assignment. A view found under stream_view that is
            // not a StreamView throws ClassCastException here rather than being reported as a
            // missing id.
            StreamView streamView = ViewBindings.findChildViewById(rootView, id);
            if (streamView == null) {
                break missingId;
            }
            id = R.id.content_scroll;
            NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }
            id = R.id.video_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.channel_text;
            TextView channelText = ViewBindings.findChildViewById(rootView, id);
            if (channelText == null) {
                break missingId;
            }
            id = R.id.upload_date_text;
            TextView uploadDateText = ViewBindings.findChildViewById(rootView, id);
            if (uploadDateText == null) {
                break missingId;
            }
            id = R.id.view_count_text;
            TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
            if (viewCountText == null) {
                break missingId;
            }
            id = R.id.rent_button;
            Button rentButton = ViewBindings.findChildViewById(rootView, id);
            if (rentButton == null) {
                break missingId;
            }
            id = R.id.concurrent_layout;
            LinearLayout concurrentLayout = ViewBindings.findChildViewById(rootView, id);
            if (concurrentLayout == null) {
                break missingId;
            }
            id = R.id.concurrent_text;
            TextView concurrentText = ViewBindings.findChildViewById(rootView, id);
            if (concurrentText == null) {
                break missingId;
            }
            id = R.id.remain_concurrent_text;
            TextView remainConcurrentText = ViewBindings.findChildViewById(rootView, id);
            if (remainConcurrentText == null) {
                break missingId;
            }
            id = R.id.waiting_layout;
            LinearLayout waitingLayout = ViewBindings.findChildViewById(rootView, id);
            if (waitingLayout == null) {
                break missingId;
            }
            id = R.id.waiting_text;
            TextView waitingText = ViewBindings.findChildViewById(rootView, id);
            if (waitingText == null) {
                break missingId;
            }
            id = R.id.rent_history_text;
            TextView rentHistoryText = ViewBindings.findChildViewById(rootView, id);
            if (rentHistoryText == null) {
                break missingId;
            }
            id = R.id.language_layout;
            LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
            if (languageLayout == null) {
                break missingId;
            }
            id = R.id.language_text;
            TextView languageText = ViewBindings.findChildViewById(rootView, id);
            if (languageText == null) {
                break missingId;
            }
            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.read_more_button;
            TextView readMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (readMoreButton == null) {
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
            id = R.id.related_section;
            LinearLayout relatedSection = ViewBindings.findChildViewById(rootView, id);
            if (relatedSection == null) {
                break missingId;
            }
            id = R.id.related_list;
            RecyclerView relatedList = ViewBindings.findChildViewById(rootView, id);
            if (relatedList == null) {
                break missingId;
            }
            id = R.id.video_loading_view;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // This line is reached only when every lookup found a view. The cast requires the root
            // to be a FrameLayout, so a tree with another root type throws ClassCastException even
            // though all children were found. The argument order must match the constructor's
            // parameters.
            return new VideoDetailsBinding((FrameLayout) rootView, playerContainer, thumbnail, streamView, contentScroll, titleText, channelText, uploadDateText, viewCountText, rentButton, concurrentLayout, concurrentText, remainConcurrentText, waitingLayout, waitingText, rentHistoryText, languageLayout, languageText, descriptionText, readMoreButton, categoryText, subcategoryText, relatedSection, relatedList, loadingView);
        }
        // Turns the numeric id back into its full resource name, of the form package:id/entry. For
        // example, if content_scroll is missing while every view before it exists, id is
        // R.id.content_scroll and the message ends in id/content_scroll.
        String resourceName = rootView.getResources().getResourceName(id);
        // The error is thrown as a NullPointerException, so any caller that wants to catch a
        // missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
