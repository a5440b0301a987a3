/*
 * On a tap of a book cover, pulses the holder's overlay and badge icons and the cover itself. Only
 * the cover animation carries a follow-up action, a BookViewHolder.CoverClickAction built from the
 * cover, the license and the holder.
 */
package app.home2;

import android.view.View;
import android.widget.ImageView;

import app.binding.BookItemBinding;
import app.license2.License;
import app.rental.ViewExtensionKtKt;

public final class StateCoverClickListener implements View.OnClickListener {
    public final BookViewHolder state;
    public final ImageView coverView;
    public final License data;

    public StateCoverClickListener(ImageView imageView, License license, BookViewHolder bookViewHolder) {
        // The constructor takes the image, license and holder in that order, and the holder is
        // stored as state.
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
        // The icons shrink to 0.6 with no action; only the cover, at 0.97, passes an action.
        ViewExtensionKtKt.playScaleAnimation(binding.overlayIcon, 0.6F, 130L, null);
        ViewExtensionKtKt.playScaleAnimation(binding.badgeIcon, 0.6F, 130L, null);
        ViewExtensionKtKt.playScaleAnimation(coverView, 0.97f, 130L, new BookViewHolder.CoverClickAction(coverView, data, state));
    }
}
