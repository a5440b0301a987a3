/*
 * Responds to a tap on a book cover in a grid by playing a small scale animation on the cover
 * image. A SetTransitionNameAction built from the cover, the grid holder and the reading is passed
 * to the animation helper as its action.
 */
package app.home2;

import android.view.View;
import android.widget.ImageView;

import app.license2.Reading;
import app.rental.ViewExtensionKtKt;

public final class SampleCoverClickListener implements View.OnClickListener {
    public final ImageView coverView;
    public final BookGridViewHolder fragment;
    public final Reading data;

    public SampleCoverClickListener(ImageView imageView, BookGridViewHolder bookGridViewHolder, Reading reading) {
        this.coverView = imageView;
        this.fragment = bookGridViewHolder;
        this.data = reading;
    }

    @Override
    public final void onClick(View view) {
        ImageView coverView = this.coverView;
        BookGridViewHolder fragment = this.fragment;
        Reading data = this.data;
        // Uses the same 0.97 scale and 130L duration as the other cover listeners, so changing
        // them here makes grid covers react differently.
        ViewExtensionKtKt.playScaleAnimation(coverView, 0.97f, 130L, new SetTransitionNameAction(coverView, fragment, data));
    }
}
