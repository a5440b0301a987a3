/*
 * On a tap of an ebook cover, pulses the holder's overlay and badge icons and the cover itself.
 * Only the cover animation carries a follow-up action, an ItemCoverAction built from the cover,
 * the reading and the holder.
 */
package app.home2;

import android.view.View;
import android.widget.ImageView;

import app.binding.EbookItemBinding;
import app.license2.Reading;
import app.rental.ViewExtensionKtKt;

public final class StateCoverClickListenerAlt implements View.OnClickListener {
    public final ItemViewHolder state;
    public final ImageView coverView;
    public final Reading data;

    public StateCoverClickListenerAlt(ImageView imageView, Reading reading, ItemViewHolder itemViewHolder) {
        // The constructor takes the image, reading and holder in that order, and the holder is
        // stored as state.
        this.state = itemViewHolder;
        this.coverView = imageView;
        this.data = reading;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder state = this.state;
        ImageView coverView = this.coverView;
        Reading data = this.data;
        EbookItemBinding binding = state.binding;
        // The icons shrink to 0.6 with no action; only the cover, at 0.97, passes an action.
        ViewExtensionKtKt.playScaleAnimation(binding.overlayIcon, 0.6F, 130L, null);
        ViewExtensionKtKt.playScaleAnimation(binding.badgeIcon, 0.6F, 130L, null);
        ViewExtensionKtKt.playScaleAnimation(coverView, 0.97f, 130L, new ItemCoverAction(coverView, data, state));
    }
}
