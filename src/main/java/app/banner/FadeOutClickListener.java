/*
 * Plays press animations on a tap and hands a ContentPreviewLambda to the animation helper. The
 * optional icon is scaled with factor 0.2 and no callback. The target view is scaled with factor
 * 0.97 and the lambda, which is built from the holder, model, list and target view. Both
 * animations use duration argument 130.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;

import app.rental.ViewExtensionKtKt;

import com.telvatix.components.android.model.ContentModel;

import java.util.ArrayList;

public final class FadeOutClickListener implements View.OnClickListener {
    public final PopularBookViewHolder holder;
    public final View targetView;
    public final ImageView iconView;
    public final ContentModel model;
    public final ArrayList list;

    public FadeOutClickListener(ImageView iconView, View targetView, PopularBookViewHolder holder, ContentModel model, ArrayList list) {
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
            // Without a target view no ContentPreviewLambda is created, so only the icon animation
            // can run.
            ViewExtensionKtKt.playScaleAnimation(target, 0.97f, 130L, new ContentPreviewLambda(holder, this.model, list, target));
        }
    }
}
