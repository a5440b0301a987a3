/*
 * Dispatches clicks by kind to three unrelated targets: the bib-data edit sheet's call-number
 * generation, a flat-style category item's click handler, and a license item's scale animation.
 * Target and payload are untyped, so each case casts them to what its handler needs.
 */
package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import app.binding.BibDataEditBinding;

import app.library.CategoryListResponse;

import com.telvatix.elibrary.android.features.library.client.overview.CategoryFlatStyleItemViewHolder;

import app.rental.ViewExtensionKtKt;

import app.home2.LicenseViewHolder;

import kotlin.jvm.internal.Intrinsics;

/** Click listener shared by several views; {@code kind} selects the action. */
public final class BibDataEditItemClickListener implements View.OnClickListener {

    public final Object target;
    public final Object payload;
    public final int kind;

    /**
     * For kind 0 the binding goes in target and the sheet in payload, the opposite of
     * BibEquipmentClickListener's kind 0.
     */
    public BibDataEditItemClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BibDataEditBottomSheet.onGenerateCallNumberClick((BibDataEditBottomSheet) this.payload, (BibDataEditBinding) this.target, view);
                return;
            case 1:
                CategoryFlatStyleItemViewHolder.Companion.onCategoryClick((CategoryListResponse.Data.ClientCategory) this.target, (CategoryFlatStyleItemViewHolder) this.payload, view);
                return;
            default:
                LicenseViewHolder licenseViewHolder = (LicenseViewHolder) this.target;
                Intrinsics.checkNotNullParameter(licenseViewHolder, "this$0");
                View itemView = licenseViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                // The payload is handed to playScaleAnimation as its Function0 argument, so the
                // license action runs under that helper's control rather than directly here.
                ViewExtensionKtKt.playScaleAnimation(itemView, 0.97f, 130L, (kotlin.jvm.functions.Function0<kotlin.Unit>) this.payload);
                return;
        }
    }
}
