/*
 * Responds to a tap on a podcast cover by playing a small scale animation on the cover image. A
 * PodcastViewHolder.CoverClickAction built from the cover, holder and license is passed to the
 * animation helper as its action.
 */
package app.home2;

import android.view.View;
import android.widget.ImageView;

import app.license2.License;
import app.rental.ViewExtensionKtKt;

public final class CoverClickListener implements View.OnClickListener {
    public final ImageView coverView;
    public final PodcastViewHolder fragment;
    public final License data;

    public CoverClickListener(ImageView imageView, PodcastViewHolder podcastViewHolder, License license) {
        this.coverView = imageView;
        this.fragment = podcastViewHolder;
        this.data = license;
    }

    @Override
    public final void onClick(View view) {
        ImageView coverView = this.coverView;
        PodcastViewHolder fragment = this.fragment;
        License data = this.data;
        // Uses the same 0.97 scale and 130L duration as the other cover listeners, so changing
        // them here makes this cover react differently from the rest.
        ViewExtensionKtKt.playScaleAnimation(coverView, 0.97f, 130L, new PodcastViewHolder.CoverClickAction(coverView, fragment, data));
    }
}
