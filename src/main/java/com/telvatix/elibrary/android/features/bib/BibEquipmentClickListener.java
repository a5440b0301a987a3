/*
 * Handles two click sources by kind. Kind 0 calls the bib-data edit sheet's single-type handler,
 * and any other kind plays the license item's scale animation and hands the payload to that
 * helper.
 */
package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import app.binding.BibDataEditBinding;

import app.rental.ViewExtensionKtKt;

import app.home2.LicenseViewHolder;

import kotlin.jvm.internal.Intrinsics;

/** Click listener shared by several views; {@code kind} selects the action. */
public final class BibEquipmentClickListener implements View.OnClickListener {

    /**
     * Kind 0 expects a sheet and binding. Any other kind
     * expects a LicenseViewHolder with a LicenseClickAction payload.
     */
    public final Object payload;
    /**
     * Zero selects the sheet handler; every other value selects the license path.
     */
    public final int kind;
    /**
     * Holds the sheet for kind 0 and the license view holder otherwise; in both cases it is cast
     * anew on each click.
     */
    public final Object target;

    public BibEquipmentClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BibDataEditBottomSheet.onSingleTypeClick((BibDataEditBottomSheet) this.target, (BibDataEditBinding) this.payload, view);
                return;
            default:
                LicenseViewHolder licenseViewHolder = (LicenseViewHolder) this.target;
                // A null holder fails here, before the animation helper is reached.
                Intrinsics.checkNotNullParameter(licenseViewHolder, "this$0");
                View itemView = licenseViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                ViewExtensionKtKt.playScaleAnimation(itemView, 0.97f, 130L, (kotlin.jvm.functions.Function0<kotlin.Unit>) this.payload);
                return;
        }
    }
}
