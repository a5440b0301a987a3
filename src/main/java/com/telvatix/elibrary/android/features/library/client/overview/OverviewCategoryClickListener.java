/*
 * Dispatches a click from one of two overview rows: kind 0 forwards the category, holder and
 * clicked view to a static handler on the square item holder's companion, and any other kind plays
 * the content item's scale animation with payload as its callback.
 */
package com.telvatix.elibrary.android.features.library.client.overview;

import android.view.View;

import app.home2.ContentItemViewHolder;
import app.library.CategoryListResponse;
import app.rental.ViewExtensionKtKt;

import kotlin.jvm.internal.Intrinsics;

// Click listener shared by two view holders; kind selects which handler runs.
public final class OverviewCategoryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public OverviewCategoryClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ClientOverviewCategorySquareItemViewHolder.Companion.onCategoryClick((CategoryListResponse.Data.ClientCategory) obj, (ClientOverviewCategorySquareItemViewHolder) this.payload, view);
                return;
            default:
                ContentItemViewHolder holder = (ContentItemViewHolder) obj;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                // Payload must already be a Function0 returning Unit, because it goes to
                // playScaleAnimation as is rather than being wrapped as in the other listeners.
                ViewExtensionKtKt.playScaleAnimation(itemView, 0.97f, 130L, (kotlin.jvm.functions.Function0<kotlin.Unit>) this.payload);
                return;
        }
    }
}
