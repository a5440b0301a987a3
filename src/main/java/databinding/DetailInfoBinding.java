/*
 * Holds typed references to the four views of the availability block, so callers skip repeated id
 * lookups. bind resolves each view under a given root in a fixed order and either returns the
 * filled holder or throws, naming the first id it could not find. getRoot hands back the same root
 * that bind was given.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * The availability block of the kiosk details sheet (inside R.layout.detail_book): the quoted
 * title and author, the QR code to borrow the item and the notice under it.
 */
public final class DetailInfoBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView author;

    @NonNull
    public final ImageView qrCode;

    @NonNull
    public final TextView notice;

    private DetailInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
            @NonNull TextView author, @NonNull ImageView qrCode, @NonNull TextView notice) {
        this.rootView = rootView;
        this.title = title;
        this.author = author;
        this.qrCode = qrCode;
        this.notice = notice;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Fails with the resource name of the first view the block lacks. */
    @NonNull
    public static DetailInfoBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails and control leaves the labelled
        // block it still holds the failing id; e.g. with title found and author absent, the
        // message ends in id/detail_info_author.
        int id;
        missingId: {
            id = R.id.detail_info_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.detail_info_author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }
            id = R.id.detail_info_qr_code;
            ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
            if (qrCode == null) {
                break missingId;
            }
            id = R.id.detail_info_notice;
            TextView notice = ViewBindings.findChildViewById(rootView, id);
            if (notice == null) {
                break missingId;
            }
            // The root must itself be a LinearLayout, or this cast throws ClassCastException even
            // when all four children were found.
            return new DetailInfoBinding((LinearLayout) rootView, title, author, qrCode, notice);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
