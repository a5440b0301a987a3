/*
 * Plays press animations on a tap and hands the follow-up to a ContentClickLambda. The icon is
 * scaled with factor 0.2 and no callback, and the target view is scaled with factor 0.97 and the
 * lambda; both use duration argument 130. The lambda receives the holder, the model, both lists
 * and the target view.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;

import app.rental.ViewExtensionKtKt;

import com.telvatix.components.android.model.ContentModel;

import java.util.ArrayList;

public final class DetailFadeClickListener implements View.OnClickListener {
    public final PopularBookViewHolder holder;
    public final View targetView;
    public final ImageView iconView;
    public final ContentModel model;
    public final ArrayList list;
    public final ArrayList extraList;

    public DetailFadeClickListener(ImageView iconView, View targetView, PopularBookViewHolder holder, ContentModel model, ArrayList list, ArrayList extraList) {
        this.holder = holder;
        this.targetView = targetView;
        this.iconView = iconView;
        this.model = model;
        this.list = list;
        this.extraList = extraList;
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
            // With a null target view no lambda is created, so the tap only animates the icon.
            ViewExtensionKtKt.playScaleAnimation(target, 0.97f, 130L, new ContentClickLambda(holder, this.model, list, target, this.extraList));
        }
    }
}
