/*
 * Carries out one of six unrelated actions, picked by kind, on the owner it was built with:
 * running a podcast grid item's click handler, opening a sort-and-filter dialog, sending
 * statistics for a license and closing its dialog, dismissing a popup, switching the EPUB reader
 * to page mode, or stopping text-to-speech. The owner is cast inside each branch, so a kind paired
 * with the wrong owner fails at click time.
 */
package com.telvatix.elibrary.android.features.library.client.podcast;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnetec.ebookreader.epub.EpubActivity;
import com.warkiz.widget.IndicatorSeekBar;

import app.dialog3.LicenseDialogFragment;
import app.epub.ReaderSettings;
import app.filter.ContentPageFragment;
import app.filter.SortFilterFragment;
import app.reading3.StatisticsViewModel;
import app.speech.TtsDialogFragment;
import app.speech.TtsEventListener;

import androidx.core.content.ContextCompat;


import app.settings.BooleanUserProperty;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// Click listener shared by several screens; kind selects which handler runs.
public final class PodcastActionClickListener implements View.OnClickListener {
    /**
     * The owner's type depends on kind: 0 is a Function0, 1 a ContentPageFragment, 2 a
     * LicenseDialogFragment, 3 a PopupWindow, 4 an EpubActivity, and anything else a
     * TtsDialogFragment.
     */
    public final int kind;
    public final Object owner;

    public PodcastActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                // The raw Function0 is passed on with the clicked view, and handleClick decides
                // what runs.
                PodcastSubcategoryGridItemViewHolder.handleClick((kotlin.jvm.functions.Function0) obj, view);
                return;
            case 1:
                ContentPageFragment contentPage = (ContentPageFragment) obj;
                String key = contentPage.secondHighlight;
                Boolean strDirection = contentPage.pendingFlag;
                ArrayList dataList = contentPage.contentList;
                // The new dialog gets the page's current filter key, direction flag and content
                // list, plus an empty arguments Bundle, before being shown under the tag
                // SortingByDialog in the page's child fragment manager.
                SortFilterFragment sortFilterFragment = new SortFilterFragment();
                sortFilterFragment.filterKey = key;
                sortFilterFragment.reversed = strDirection;
                sortFilterFragment.setArguments(new Bundle());
                sortFilterFragment.dataList = dataList;
                sortFilterFragment.show(contentPage.getChildFragmentManager(), "SortingByDialog");
                return;
            case 2:
                LicenseDialogFragment licenseDialog = (LicenseDialogFragment) obj;
                Intrinsics.checkNotNullParameter(licenseDialog, "this$0");
                StatisticsViewModel statisticsViewModel = licenseDialog.viewModel;
                // Both the view model and the license id must be set before this click; if either
                // is missing the branch throws, so no statistics are sent and the dialog is not
                // dismissed.
                if (statisticsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statisticsVm");
                    throw null;
                }
                String licenseId = licenseDialog.licenseId;
                if (licenseId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("licenseId");
                    throw null;
                }
                // Statistics are sent before dismiss, so the view model call is made while the
                // dialog is still showing.
                statisticsViewModel.sendStatistics(licenseId);
                licenseDialog.dismiss();
                return;
            case 3:
                PopupWindow mPopupWindow = (PopupWindow) obj;
                Intrinsics.checkNotNullParameter(mPopupWindow, "$mPopupWindow");
                mPopupWindow.dismiss();
                return;
            case 4:
                int initialPosition = EpubActivity.initialPosition;
                EpubActivity epubActivity = (EpubActivity) obj;
                // Scroll mode is turned off and page mode on; the rest of the branch brings the
                // lock icons, progress text, seek bar and stored setting in line with that.
                epubActivity.isScrollMode = false;
                epubActivity.isPageMode = true;
                Drawable drawableLockSelected = ContextCompat.getDrawable(epubActivity, 2131231392);
                ImageView imageView = epubActivity.lockImageView;
                if (imageView != null) {
                    imageView.setImageDrawable(drawableLockSelected);
                    // The tint uses the reader's background colour with SRC_ATOP, so only the
                    // icon's opaque pixels take the colour; it is applied only when both the image
                    // view and the drawable exist.
                    if (drawableLockSelected != null) {
                        ReaderSettings readerSettings = epubActivity.epubSettings;
                        if (readerSettings == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                            throw null;
                        }
                        drawableLockSelected.setColorFilter(new PorterDuffColorFilter(readerSettings.getBackgroundColor(), PorterDuff.Mode.SRC_ATOP));
                    }
                }
                Drawable drawableUnlockUnselected = ContextCompat.getDrawable(epubActivity, 2131231443);
                ImageView imageView2 = epubActivity.unlockImageView;
                if (imageView2 != null) {
                    imageView2.setImageDrawable(drawableUnlockUnselected);
                }
                TextView textView = epubActivity.progressText;
                if (textView != null) {
                    // Switching mode restarts the shown progress at zero in both the label and the
                    // seek bar.
                    textView.setText("0%");
                }
                IndicatorSeekBar indicatorSeekBar = epubActivity.seekBar;
                if (indicatorSeekBar != null) {
                    indicatorSeekBar.setProgress(0.0f);
                }
                ReaderSettings readerSettings2 = epubActivity.epubSettings;
                if (readerSettings2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                    throw null;
                }
                // The scroll property is set to false in memory, written through the preferences
                // editor under its own key with apply(), then saved and applied to all views; the
                // cast assumes the scroll property is a BooleanUserProperty.
                BooleanUserProperty scrollProperty = (BooleanUserProperty) readerSettings2.settings.getProperty("scroll");
                scrollProperty.value = false;
                readerSettings2.preferences.edit().putBoolean(scrollProperty.key, scrollProperty.value).apply();
                readerSettings2.saveSettings();
                readerSettings2.applyPropertyToAllViews("scroll");
                return;
            default:
                // A TtsDialogFragment whose listener was never set throws here instead of stopping
                // speech.
                TtsEventListener ttsEventListener = ((TtsDialogFragment) obj).ttsEventListener;
                if (ttsEventListener != null) {
                    ttsEventListener.onStopSpeech();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ttsEventListener");
                    throw null;
                }
        }
    }
}
