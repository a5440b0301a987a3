/*
 * Animates a tap on the whole row and hands the follow-up to a BannerImageLoadLambda. The optional
 * icon is scaled with factor 0.2 and no callback. The holder's itemView is scaled with factor 0.97
 * and the lambda, which receives the holder, model, list and cover image. Both animations use
 * duration argument 130.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;

import app.rental.ViewExtensionKtKt;

import com.telvatix.components.android.model.ContentModel;

import java.util.ArrayList;

public final class ItemFadeClickListener implements View.OnClickListener {
    public final ImageView iconView;
    public final PopularBookViewHolder holder;

    public final ContentModel model;

    public final ArrayList list;

    public final ImageView coverView;

    public ItemFadeClickListener(ImageView iconView, PopularBookViewHolder holder, ContentModel model, ArrayList list, ImageView coverView) {
        this.iconView = iconView;
        this.holder = holder;
        this.model = model;
        this.list = list;
        this.coverView = coverView;
    }

    @Override
    public final void onClick(View view) {
        PopularBookViewHolder holder = this.holder;
        ArrayList list = this.list;
        ImageView imageView = this.iconView;
        if (imageView != null) {
            ViewExtensionKtKt.playScaleAnimation(imageView, 0.2f, 130L, null);
        }
        // The holder's itemView is used instead of a stored target view; RecyclerView.ViewHolder
        // requires a non-null itemView, so no null check is made here.
        View itemView = holder.itemView;
        BannerImageLoadLambda bannerImageLoadLambda = new BannerImageLoadLambda(holder, this.model, list, this.coverView);
        ViewExtensionKtKt.playScaleAnimation(itemView, 0.97f, 130L, bannerImageLoadLambda);
    }
}
