/*
 * Binds the MARC record screen in two tiers. bind checks only the toolbar, the field list and the
 * loading spinner, throwing on the first one missing, and passes them to the constructor. The
 * constructor then fills the header fields itself with plain findViewById calls under the same
 * root. The toolbar view is wrapped in its own ToolbarBinding. Both inflate overloads end in bind,
 * so inflated instances always pass its checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import app.binding.ToolbarBinding;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the MARC record screen (R.layout.activity_marc_details): the toolbar and the list of
 * the record's fields inside its scroll view, and the spinner shown while the record loads.
 */
public final class MarcDetailsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar loadingView;

    /** The same list as recyclerView, under the name the result observer uses. */
    public final RecyclerView marcRecyclerView;

    /** The record's header: cover (real or drawn), title, writer, call number and code. */
    public final View detailsLayout;
    public final ImageView coverImageView;
    public final View generatedCoverLayout;
    public final View generatedCoverBackground;
    public final TextView generatedCoverTitle;
    public final TextView generatedCoverAuthor;
    public final TextView volumeBadge;
    public final TextView titleText;
    public final TextView writerNameText;
    public final TextView callNumberText;
    public final TextView codeLabel;
    public final TextView codeValueText;

    public MarcDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarBinding toolbar,
            @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        // Both fields refer to one RecyclerView, so an adapter set through either shows on the
        // same view.
        this.marcRecyclerView = recyclerView;
        // View.findViewById searches the root and its whole subtree, so header views nested inside
        // the scroll view are found too.
        this.detailsLayout = rootView.findViewById(R.id.marc_details_layout);
        this.coverImageView = rootView.findViewById(R.id.marc_cover_image);
        this.generatedCoverLayout = rootView.findViewById(R.id.marc_generated_cover_layout);
        this.generatedCoverBackground = rootView.findViewById(R.id.marc_generated_cover_background);
        this.generatedCoverTitle = rootView.findViewById(R.id.marc_generated_cover_title);
        this.generatedCoverAuthor = rootView.findViewById(R.id.marc_generated_cover_author);
        this.volumeBadge = rootView.findViewById(R.id.marc_volume_badge);
        this.titleText = rootView.findViewById(R.id.marc_title_text);
        this.writerNameText = rootView.findViewById(R.id.marc_writer_name_text);
        this.callNumberText = rootView.findViewById(R.id.marc_call_number_text);
        this.codeLabel = rootView.findViewById(R.id.marc_code_label);
        this.codeValueText = rootView.findViewById(R.id.marc_code_value_text);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarcDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the three-argument form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarcDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent; the inflater is told not to attach, so the
        // view is added once, below.
        View root = inflater.inflate(R.layout.activity_marc_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static MarcDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            // Fetched as a plain View because it is handed to ToolbarBinding.bind rather than
            // stored directly.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Runs before the list and spinner are checked, so any exception from
            // ToolbarBinding.bind would surface before a missing list could be reported.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.marc_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.marc_loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The root must be a LinearLayout; the constructor then runs the unchecked header
            // lookups on it.
            return new MarcDetailsBinding((LinearLayout) rootView, toolbar, recyclerView, loadingView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
