/*
 * Responds to a tap on a book card cover by playing a small scale animation on the cover image. A
 * BookCardCoverAction built from the cover, the card holder and the reading is passed to the
 * animation helper as its action.
 */
package app.home2;

import android.view.View;
import android.widget.ImageView;

import app.license2.Reading;
import app.rental.ViewExtensionKtKt;

public final class SampleCoverClickListenerAlt implements View.OnClickListener {
    public final ImageView coverView;
    public final BookCardViewHolder fragment;
    public final Reading data;

    public SampleCoverClickListenerAlt(ImageView imageView, BookCardViewHolder bookCardViewHolder, Reading reading) {
        this.coverView = imageView;
        this.fragment = bookCardViewHolder;
        this.data = reading;
    }

    @Override
    public final void onClick(View view) {
        ImageView coverView = this.coverView;
        BookCardViewHolder fragment = this.fragment;
        Reading data = this.data;
        // Uses the same 0.97 scale and 130L duration as the other cover listeners, so changing
        // them here makes card covers react differently.
        ViewExtensionKtKt.playScaleAnimation(coverView, 0.97f, 130L, new BookCardCoverAction(coverView, fragment, data));
    }
}
