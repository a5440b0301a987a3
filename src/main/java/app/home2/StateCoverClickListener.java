package app.home2;

import android.view.View;
import android.widget.ImageView;

import app.binding.BookItemBinding;
import app.license2.License;
import app.rental.ViewExtensionKt;

/**
 * Click handler for a book item cover. The constructor takes the view, license and holder in a
 * different order from the fields.
 */
public final class StateCoverClickListener implements View.OnClickListener {
    public final BookViewHolder state;
    public final ImageView coverView;
    public final License data;

    public StateCoverClickListener(ImageView imageView, License license, BookViewHolder bookViewHolder) {
        this.state = bookViewHolder;
        this.coverView = imageView;
        this.data = license;
    }

    @Override
    public final void onClick(View view) {
        BookViewHolder state = this.state;
        ImageView coverView = this.coverView;
        License data = this.data;
        BookItemBinding binding = state.binding;
        // The overlay and badge icons are animated to 0.6F with no follow-up action.
        ViewExtensionKt.animate$default(binding.overlayIcon, 0.6F, null, 6);
        ViewExtensionKt.animate$default(binding.badgeIcon, 0.6F, null, 6);
        // The cover is animated last, carrying the action.
        ViewExtensionKt.animate$default(coverView, 0.0F, new BookViewHolder.CoverClickAction(coverView, data, state), 3);
    }
}
