/*
 * Inflates the read-aloud panel and looks up its views in the constructor. Playback code then has
 * one object for the cover, status, both seek bars, the transport buttons and the speed label. The
 * constructor is private and takes only the inflated root, so inflate is the factory. Lookups use
 * findViewById on the root, which searches the root itself and its whole subtree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvatix.elibrary.android.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Views of the read-aloud panel (R.layout.tts_panel): cover, status, progress and volume bars and
 * the playback buttons.
 */
public final class TtsPanelBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * ttsPanel is the same object as the root, not a separate child, so both names refer to one
     * view.
     */
    @NonNull
    public final LinearLayout ttsPanel;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final IndicatorSeekBar progressSeekBar;
    @NonNull
    public final TextView progressText;
    /**
     * controlsContainer, startIcon and endIcon are marked nullable, so callers must check them
     * before use.
     */
    @Nullable
    public final LinearLayout controlsContainer;
    @NonNull
    public final ImageView rewindButton;
    @NonNull
    public final ImageView previousButton;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final ImageView nextButton;
    @NonNull
    public final ImageView forwardButton;
    @NonNull
    public final Button optionButton;
    /** The speed label: the option button shows the current speed step. */
    @NonNull
    public final TextView speedText;
    @Nullable
    public final ImageView startIcon;
    @NonNull
    public final IndicatorSeekBar volumeSeekBar;
    @Nullable
    public final ImageView endIcon;
    @NonNull
    public final TextView footerText;

    private TtsPanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ttsPanel = rootView;
        this.headerText = rootView.findViewById(R.id.tts_header_text);
        this.coverImage = rootView.findViewById(R.id.tts_cover_image);
        this.statusText = rootView.findViewById(R.id.tts_status_text);
        this.loadingProgress = rootView.findViewById(R.id.tts_loading_progress);
        this.progressSeekBar = rootView.findViewById(R.id.tts_progress_seek_bar);
        this.progressText = rootView.findViewById(R.id.tts_progress_text);
        this.controlsContainer = rootView.findViewById(R.id.tts_controls_container);
        this.rewindButton = rootView.findViewById(R.id.tts_rewind_button);
        this.previousButton = rootView.findViewById(R.id.tts_previous_button);
        this.playButton = rootView.findViewById(R.id.tts_play_button);
        this.nextButton = rootView.findViewById(R.id.tts_next_button);
        this.forwardButton = rootView.findViewById(R.id.tts_forward_button);
        this.optionButton = rootView.findViewById(R.id.tts_option_button);
        // speedText is the option button itself, seen as a TextView, so setting speedText's text
        // changes the option button's label. This line must run after the option button lookup, or
        // it would copy null.
        this.speedText = this.optionButton;
        this.startIcon = rootView.findViewById(R.id.tts_start_icon);
        this.volumeSeekBar = rootView.findViewById(R.id.tts_volume_seek_bar);
        this.endIcon = rootView.findViewById(R.id.tts_end_icon);
        this.footerText = rootView.findViewById(R.id.tts_footer_text);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the panel gets the parent's layout params. It is added to the
        // parent only when attachToParent is true, and a caller that asks to attach must pass a
        // parent.
        View root = inflater.inflate(R.layout.tts_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The panel layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new TtsPanelBinding((LinearLayout) root);
    }
}
