/*
 * Dispatches a click to an action on the stored target, chosen by kind: a toast for the OTP
 * request, showing or hiding a dropdown layout, switching the EPUB reader into vertical scroll
 * mode, or opening a bibliography bottom sheet from book details. The scroll-mode action updates
 * the icons of the two mode buttons and resets progression, then persists the scroll setting and
 * applies it to all views. Lateinit properties read along the way throw
 * UninitializedPropertyAccessException when unset.
 */
package app.otp;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvatix.elibrary.android.R;
import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.otp.OtpActivity;
import com.melnetec.ebookreader.epub.EpubActivity;

import app.bookdetails.BibliographyBottomSheet;
import app.bookdetails.BookDetailsFragment;
import app.epub.ReaderSettings;

import kotlin.jvm.internal.Intrinsics;
import app.ui.ActivityUtilsKt;
import org.readium.r2.shared.Switchable;

/**
 * Runs one of four click actions chosen by kind. target must be the type that kind casts to (0
 * OtpActivity, 1 LinearLayout, 3 EpubActivity, any value but 2 BookDetailsFragment), or the cast
 * throws ClassCastException; kind 2 does nothing.
 */
public final class ViewActionClickListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int kind;
    /**
     * Object the action runs on; it is checked only by the cast when the view is clicked.
     */
    public final Object target;

    public ViewActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                OtpActivity otpActivity = (OtpActivity) obj;
                Intrinsics.checkNotNullParameter(otpActivity, "this$0");
                // Only shows a short toast; nothing else happens on this path.
                ActivityUtilsKt.showToast(otpActivity, "request otp", 0);
                return;
            case 1:
                LinearLayout linearLayout = (LinearLayout) obj;
                Intrinsics.checkNotNullParameter(linearLayout, "$dropdownChoice");
                // Visibility 0 is VISIBLE and 8 is GONE, so each click flips the layout between
                // shown and removed from layout; a hidden dropdown opens on the first click.
                if (linearLayout.getVisibility() == 0) {
                    linearLayout.setVisibility(8);
                    return;
                } else {
                    linearLayout.setVisibility(0);
                    return;
                }
            case 2:
                return;
            case 3:
                EpubActivity epubActivity = (EpubActivity) obj;
                // Scroll mode itself is the "scroll" property switched on below; the layout change
                // restarts the chapter from its start once the page reloads.
                epubActivity.setShouldScrollToStart(true);
                // The scroll-mode button gets its selected icon, tinted with the reader background
                // color through SRC_ATOP; epubSettings is read only when both the button and the
                // icon exist.
                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(epubActivity, R.drawable.ic_reader_vertical_selected);
                ImageView imageView = epubActivity.getScrollModeButton();
                if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                    if (drawable != null) {
                        ReaderSettings readerSettings = epubActivity.epubSettings;
                        if (readerSettings != null) {
                            drawable.setColorFilter(new PorterDuffColorFilter(readerSettings.getBackgroundColor(), PorterDuff.Mode.SRC_ATOP));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                            throw null;
                        }
                    }
                }
                // The paging-mode button is reset to its unselected icon, so just one mode shows
                // as selected.
                Drawable drawable2 = androidx.core.content.ContextCompat.getDrawable(epubActivity, R.drawable.ic_reader_horizontal);
                ImageView imageView2 = epubActivity.getPagingModeButton();
                if (imageView2 != null) {
                    imageView2.setImageDrawable(drawable2);
                }
                epubActivity.updateSettingsPanel();
                // Progression is reset to 0.0 before the new mode is stored and applied.
                epubActivity.setProgression(0.0f);
                ReaderSettings readerSettings2 = epubActivity.epubSettings;
                if (readerSettings2 != null) {
                    // The "scroll" property must be registered as a Switchable: a missing
                    // one fails at the value assignment, a different type fails at the cast.
                    Switchable scrollProperty = readerSettings2.getUserProperties().getByRef("scroll");
                    scrollProperty.setOn(true);
                    // The value is written to preferences under the property's own ref key and
                    // committed asynchronously by apply; saveSettings and applyPropertyToAllViews
                    // then follow in that order.
                    readerSettings2.getPreferences().edit().putBoolean(scrollProperty.getRef(), scrollProperty.getOn()).apply();
                    readerSettings2.saveSettings();
                    readerSettings2.applyPropertyToAllViews("scroll");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                throw null;
            default:
                BookDetailsFragment bookDetailsFragment = (BookDetailsFragment) obj;
                ContentModel contentModel = bookDetailsFragment.content;
                // With no content loaded, the click does nothing.
                if (contentModel != null) {
                    String bibliographyUID = contentModel.getBibliographyUID();
                    // Missing IDs are passed as empty strings rather than null, so the sheet
                    // always finds both keys in its arguments.
                    if (bibliographyUID == null) {
                        bibliographyUID = "";
                    }
                    String contentId = contentModel.getContentId();
                    if (contentId == null) {
                        contentId = "";
                    }
                    BibliographyBottomSheet bibliographyBottomSheet = new BibliographyBottomSheet();
                    Bundle bundle = new Bundle();
                    bundle.putString("bibliographyUID", bibliographyUID);
                    bundle.putString("contentId", contentId);
                    bibliographyBottomSheet.setArguments(bundle);
                    // Shown through the parent fragment manager under the tag MyBottomSheetDialog.
                    bibliographyBottomSheet.show(bookDetailsFragment.getParentFragmentManager(), "MyBottomSheetDialog");
                    return;
                }
                return;
        }
    }
}
