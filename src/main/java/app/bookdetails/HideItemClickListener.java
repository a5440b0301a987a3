/*
 * Responds to a click on a colour item by hiding the item's hidden view and playing a short scale
 * animation on the clicked view's parent. It hands that animation a RelatedVideoLaunchAction built
 * from the stored transition and holder.
 */
package app.bookdetails;

import android.view.View;
import android.view.ViewParent;

import app.binding.ColorItemBinding;
import app.rental.ViewExtensionKtKt;
import kotlin.jvm.internal.Intrinsics;

public final class HideItemClickListener implements View.OnClickListener {
    public final ColorItemBinding binding;
    public final OpenDetailsTransition callback;
    public final ColorItemViewHolder adapter;

    public HideItemClickListener(ColorItemBinding colorItemBinding, OpenDetailsTransition openDetailsTransition, ColorItemViewHolder colorItemViewHolder) {
        this.binding = colorItemBinding;
        this.callback = openDetailsTransition;
        this.adapter = colorItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ColorItemBinding colorItemBinding = this.binding;
        OpenDetailsTransition openDetailsTransition = this.callback;
        ColorItemViewHolder colorItemViewHolder = this.adapter;
        Intrinsics.checkNotNullParameter(colorItemBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(colorItemViewHolder, "this$0");
        // 8 is View.GONE, so the hidden view also stops taking up layout space.
        colorItemBinding.hiddenView.setVisibility(8);
        ViewParent parent = view.getParent();
        // When the parent is not a View, such as a view root, neither the animation nor the launch
        // action runs.
        View parentView = parent instanceof View ? (View) parent : null;
        if (parentView != null) {
            ViewExtensionKtKt.playScaleAnimation(parentView, 0.97f, 130L, new RelatedVideoLaunchAction(openDetailsTransition, colorItemViewHolder));
        }
    }
}
