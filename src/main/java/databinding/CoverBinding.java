/*
 * Inflates or binds the full-screen cover layout and checks that its one required view exists.
 * inflate delegates to bind, so both paths share the same lookup and the same failure message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the full-screen cover screen (R.layout.activity_book_cover): the cover image.
 */
public final class CoverBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView coverImage;

    public CoverBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView coverImage) {
        this.rootView = rootView;
        this.coverImage = coverImage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoverBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_book_cover, parent, false);
        // Passing attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static CoverBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break out with id still holding the missing
        // view's id, so one throw site serves every check.
        missingId: {
            id = R.id.book_cover_image;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout.
            return new CoverBinding((FrameLayout) rootView, coverImage);
        }
        // Reached only through the break, so id holds the missing view's id here. getResourceName
        // turns that id into its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
