/*
 * Gives a clicked related item its press feedback. The dimmed overlay and the whole item view are
 * each scaled over 130 ms, and the stored click action is handed to the item view's animation.
 */
package app.bookdetails;

import android.view.View;

import app.binding.RelatedItemBinding;
import app.rental.ViewExtensionKtKt;
import kotlin.jvm.internal.Intrinsics;

public final class ViewFadeClickListener implements View.OnClickListener {
    public final RelatedItemBinding button;
    public final BibItemHolder holder;
    public final RelatedItemClickAction callback;

    public ViewFadeClickListener(RelatedItemBinding relatedItemBinding, BibItemHolder bibItemHolder, RelatedItemClickAction relatedItemClickAction) {
        this.button = relatedItemBinding;
        this.holder = bibItemHolder;
        this.callback = relatedItemClickAction;
    }

    @Override
    public final void onClick(View view) {
        RelatedItemBinding relatedItemBinding = this.button;
        BibItemHolder bibItemHolder = this.holder;
        RelatedItemClickAction relatedItemClickAction = this.callback;
        Intrinsics.checkNotNullParameter(relatedItemBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(bibItemHolder, "this$0");
        // The overlay scales to 0.2 with no follow-up action, so it never triggers the click
        // action.
        ViewExtensionKtKt.playScaleAnimation(relatedItemBinding.dimmedView, 0.2f, 130L, null);
        View itemView = bibItemHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The wrapper returns Unit because playScaleAnimation takes a Kotlin function. onClick
        // never calls the click action directly; it runs only through this animation.
        ViewExtensionKtKt.playScaleAnimation(itemView, 0.97f, 130L, () -> { relatedItemClickAction.invoke(); return kotlin.Unit.INSTANCE; });
    }
}
