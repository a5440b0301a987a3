/*
 * On a tap, scales the target view with factor 0.97 and duration argument 130, and hands the
 * animation helper a BannerClickLambda built from the model and holder.
 */
package app.banner;

import android.view.View;

import app.rental.ViewExtensionKtKt;

import com.telvatix.components.android.model.ContentModel;

public final class FadeInClickListener implements View.OnClickListener {

    public final View targetView;
    public final ContentModel model;

    public final PopularBookViewHolder holder;

    public FadeInClickListener(View targetView, ContentModel model, PopularBookViewHolder holder) {
        this.targetView = targetView;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PopularBookViewHolder holder = this.holder;
        // A null target view makes the tap do nothing, because no lambda is created.
        if (this.targetView != null) {
            ViewExtensionKtKt.playScaleAnimation(this.targetView, 0.97f, 130L, new BannerClickLambda(this.model, holder));
        }
    }
}
