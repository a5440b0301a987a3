/*
 * Collects the six child views of the book_details sheet under a LinearLayout root. inflate builds
 * the layout unattached, adds it to the parent only on request, and hands it to bind. bind looks
 * each child up in a fixed order and fails at the first absent id. The constructor is private, so
 * bind is the only way to get an instance, and every field of an instance was found in the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the episode sheet (R.layout.book_details): the episode's play-state icon and title, the
 * elapsed time, the seek bar that follows playback, the playback-speed label and a loading overlay.
 */
public final class BookDetailsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView currentTimeText;

    @NonNull
    public final SeekBar seekBar;

    /** The selected playback speed's label. */
    @NonNull
    public final TextView title;

    @NonNull
    public final View loadingView;

    private BookDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView stateIcon,
            @NonNull TextView titleText, @NonNull TextView currentTimeText, @NonNull SeekBar seekBar,
            @NonNull TextView title, @NonNull View loadingView) {
        this.rootView = rootView;
        this.stateIcon = stateIcon;
        this.titleText = titleText;
        this.currentTimeText = currentTimeText;
        this.seekBar = seekBar;
        this.title = title;
        this.loadingView = loadingView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true the parent must be non-null, or the addView call throws
     * NullPointerException.
     */
    @NonNull
    public static BookDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding afterwards keeps root as the sheet's own LinearLayout
        // rather than the parent that an attached inflate would return.
        View root = inflater.inflate(R.layout.book_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static BookDetailsBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the message after the labelled block names the
        // first missing view; if the seek bar is absent, for example, the speed text and loading
        // view are never searched.
        int id;
        missingId: {
            id = R.id.episode_state_icon;
            ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
            if (stateIcon == null) {
                break missingId;
            }
            id = R.id.episode_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.episode_current_time_text;
            TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
            if (currentTimeText == null) {
                break missingId;
            }
            id = R.id.episode_seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.episode_speed_text;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.episode_loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout; it runs only
            // after all six children are found.
            return new BookDetailsBinding((LinearLayout) rootView, stateIcon, titleText, currentTimeText, seekBar, title, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
