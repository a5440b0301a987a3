/*
 * Dispatches a click by kind. Kind 0 forwards a BibDataEditBinding to
 * BibDataEditBottomSheet.onCancelCallNumberClick, and kind 1 forwards an ImageView to
 * ClientOverviewCategorySquareItemViewHolder. Any other kind starts text-to-speech in an
 * EpubActivity. On that path a toast is shown if the activity already holds ttsText. Otherwise the
 * activity's TtsViewModel is loaded with the selected text and current page and its playback state
 * is reset. A new TtsDialogFragment carrying the reader's colors is then stored in the activity's
 * ttsSheet and shown.
 */
package com.telvatix.elibrary.android.features.bib;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.binding.BibDataEditBinding;
import app.speech.TtsDialogFragment;
import app.speech.TtsViewModel;
import app.ui.ActivityUtilsKt;

import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewCategorySquareItemViewHolder;
import com.melnetec.ebookreader.epub.EpubActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BibMultiClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BibMultiClickListener2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EpubActivity epubActivity;
        switch (kind) {
            case 0:
                BibDataEditBottomSheet.onCancelCallNumberClick((BibDataEditBinding) this.target, view);
                return;
            case 1:
                ClientOverviewCategorySquareItemViewHolder.onImageClick((ImageView) this.target, view);
                return;
            default:
                int i = EpubActivity.initialPosition;
                epubActivity = (EpubActivity) this.target;
                String ttsText = epubActivity.ttsText;
                // A non-null ttsText cuts the whole TTS setup short: only a toast formatted with
                // ttsText as its argument appears, and no sheet is opened.
                if (ttsText != null) {
                    String string = epubActivity.getString(2131952782, ttsText);
                    ActivityUtilsKt.showToast(epubActivity, string, 0, 2);
                } else {
                    TtsViewModel ttsViewModel = epubActivity.ttsViewModel;
                    // The view model must be assigned before this click; if it is not, this throws
                    // UninitializedPropertyAccessException and no sheet is built.
                    if (ttsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ttsVm");
                        throw null;
                    }
                    String selectedText = epubActivity.getSelectedText();
                    // With no selection, the view model keeps whatever text it already held.
                    if (selectedText != null) {
                        ttsViewModel.setText(selectedText);
                    }
                    // The ViewPager's current item becomes the view model's page, and the sentence
                    // index is set to 0 for that page.
                    int lastPage = epubActivity.getViewPager().getCurrentItem();
                    ttsViewModel.currentPage.setValue(lastPage);
                    ttsViewModel.sentenceIndex.setValue(0);
                    // After reset, isPlaying is set to false, so the sheet opens in a not-playing
                    // state.
                    ttsViewModel.reset();
                    ttsViewModel.isPlaying.setValue(Boolean.FALSE);
                    // The sheet is rebuilt with the current reader colors
                    TtsDialogFragment ttsDialogFragment;
                    if (epubActivity.ttsSheet == null) {
                        int backgroundColor = epubActivity.backgroundColor;
                        int textColor = epubActivity.onBackgroundColor;
                        int iconTint = epubActivity.backgroundVariantColor;
                        int progress = epubActivity.progressColor;
                        ttsDialogFragment = new TtsDialogFragment();
                        // The colors are stored in the fragment's arguments Bundle under fixed
                        // string keys, and the fragment framework keeps arguments when it
                        // recreates the fragment.
                        Bundle bundle = new Bundle();
                        bundle.putInt("background-color", backgroundColor);
                        bundle.putInt("on-background-color", textColor);
                        bundle.putInt("background-variant-color", iconTint);
                        bundle.putInt("background-progress-Reading", progress);
                        ttsDialogFragment.setArguments(bundle);
                    } else {
                        int backgroundColor2 = epubActivity.backgroundColor;
                        int textColor2 = epubActivity.onBackgroundColor;
                        int iconTint2 = epubActivity.backgroundVariantColor;
                        int progress2 = epubActivity.progressColor;
                        ttsDialogFragment = new TtsDialogFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("background-color", backgroundColor2);
                        bundle2.putInt("on-background-color", textColor2);
                        bundle2.putInt("background-variant-color", iconTint2);
                        bundle2.putInt("background-progress-Reading", progress2);
                        ttsDialogFragment.setArguments(bundle2);
                    }
                    // The activity keeps the newly built sheet in ttsSheet, replacing any earlier
                    // reference.
                    epubActivity.ttsSheet = ttsDialogFragment;
                    TtsViewModel ttsViewModel3 = epubActivity.ttsViewModel;
                    if (ttsViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ttsVm");
                        throw null;
                    }
                    // The view model is read again from the activity field, and its sheet-visible
                    // flag is cleared before show is called.
                    ttsViewModel3.setSheetVisible(false);
                    DialogFragment ttsDialogFragment4 = epubActivity.ttsSheet;
                    if (ttsDialogFragment4 != null) {
                        // The sheet is added through the activity's support fragment manager under
                        // the tag epubTtsBottomSheet, and that tag can be used to find it later.
                        ttsDialogFragment4.show(epubActivity.getSupportFragmentManager(), "epubTtsBottomSheet");
                    }
                }
                return;
        }
    }
}
