/*
 * Shared click listener whose mode picks both the action and the expected type of target: 0 closes
 * a ScannerActivity, 1 turns an EpubActivity page in a direction set by a left-hand preference,
 * and any other value offers a sample-access confirmation dialog from a BookDetailsFragment. A
 * target that does not match the mode fails with ClassCastException.
 */
package app.scanner;

import android.content.Context;
import android.view.View;

import com.telvatix.elibrary.android.R;
import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.scanner.ScannerActivity;
import com.melnetec.ebookreader.epub.EpubActivity;

import java.util.List;

import app.bookdetails.BookDetailsFragment;
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel;
import app.bookdetails.SampleAccessCallback;
import app.content.LoanAction;
import app.dialog3.DialogUtils;
import app.extensions.EpubActivityExtensionKt;
import app.extensions.SharedPrefsKt;
import app.license2.License;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Fixed at construction; all values other than 0 and 1 fall through to the default branch.
     */
    public final int mode;
    public final Object target;

    public ClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:
                ScannerActivity this$0 = (ScannerActivity)this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.finish();
                return;
            case 1:
                EpubActivity epubActivity = (EpubActivity)this.target;
                String prefsName = "elibrary-epub-preference";
                String key = "pref_left_hand_user";
                boolean defaultValue = false;
                // With pref_left_hand_user set, this tap scrolls forward; when it is unset or
                // false, it scrolls back.
                if (SharedPrefsKt.getBooleanPref(epubActivity, prefsName, key, defaultValue)) {
                    EpubActivityExtensionKt.scrollNext(epubActivity);
                } else {
                    EpubActivityExtensionKt.scrollPrevious(epubActivity);
                }
                return;
            default:
                BookDetailsFragment bookDetailsFragment = (BookDetailsFragment)this.target;
                LoanAction rentalState = bookDetailsFragment.rentalState;
                // No dialog is shown when the loan state is unknown (null) or the book is already
                // RENTED.
                if (rentalState != null && rentalState != LoanAction.RENTED) {
                    BookDetailsViewModel bookDetailsViewModel = bookDetailsFragment.sharedBookDetailsVm;
                    if (bookDetailsViewModel == null) {
                        // The lateinit view model is unset: this call throws, so the throw null
                        // after it never runs.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedBookDetailsVm");
                        throw null;
                    }
                    List<License> licenses = bookDetailsViewModel.getSampleLicenses().getValue();
                    if (licenses != null) {
                        // If any sample license already matches the current content id, the click
                        // does nothing. When content is null the comparison is against null, so a
                        // license whose contentId is null also counts as a match.
                        for (License license : licenses) {
                            String string = license.contentId;
                            ContentModel content = bookDetailsFragment.content;
                            if(kotlin.jvm.internal.Intrinsics.areEqual(string, content != null ? content.getContentId() : null)) {

                                return;
                            }
                        }
                    }
                    ContentModel content = bookDetailsFragment.content;
                    // Without content there is no title for the dialog, so nothing is shown.
                    if (content != null) {
                        Context requireContext = bookDetailsFragment.requireContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                        String title = content.getTitle();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(title);
                        // The callback receives the fragment so the dialog's answer can act on it;
                        // what it does is defined in SampleAccessCallback.
                        SampleAccessCallback callback = new SampleAccessCallback(bookDetailsFragment);
                        try {
                            String dialogTitle = requireContext.getString(R.string.sample_access_title);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialogTitle, "getString(...)");
                            String positiveBtnText = requireContext.getString(R.string.positive);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(positiveBtnText, "getString(...)");
                            String negativeBtnText = requireContext.getString(R.string.negative_text);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(negativeBtnText, "getString(...)");
                            // The book title is passed along with the localized heading and button
                            // labels.
                            DialogUtils.showConfirmDialog(
                                    requireContext,
                                    dialogTitle,
                                    title,
                                    positiveBtnText,
                                    negativeBtnText,
                                    callback);

                        } catch (Throwable throwable) {
                            // Failures while loading strings or showing the dialog are only
                            // printed; the click then ends silently.
                            throwable.printStackTrace();
                        }
                    }
                }

                return;

        }
    }
}
