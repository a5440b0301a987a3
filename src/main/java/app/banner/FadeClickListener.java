/*
 * Plays press animations on a tap and passes a ContentCoverLambda to the animation helper. The
 * optional icon is scaled with factor 0.2 and no callback. The target view is scaled with factor
 * 0.97 and the lambda, which carries the holder, model, list and target view. Both animations use
 * duration argument 130.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;

import app.rental.ViewExtensionKtKt;

import com.telvatix.components.android.model.ContentModel;

import java.util.ArrayList;

public final class FadeClickListener implements View.OnClickListener {
    public final PopularBookViewHolder holder;
    public final View targetView;
    public final ImageView iconView;
    public final ContentModel model;
    public final ArrayList list;

    public FadeClickListener(ImageView iconView, View targetView, PopularBookViewHolder holder, ContentModel model, ArrayList list) {
        this.holder = holder;
        this.targetView = targetView;
        this.iconView = iconView;
        this.model = model;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        PopularBookViewHolder holder = this.holder;
        ArrayList list = this.list;
        View icon = this.iconView;
        if (icon != null) {
            ViewExtensionKtKt.playScaleAnimation(icon, 0.2f, 130L, null);
        }
        View target = this.targetView;
        if (target != null) {
            // With a null target view no ContentCoverLambda is built, so the tap at most animates
            // the icon.
            ViewExtensionKtKt.playScaleAnimation(target, 0.97f, 130L, new ContentCoverLambda(holder, this.model, list, target));
        }
    }
}
