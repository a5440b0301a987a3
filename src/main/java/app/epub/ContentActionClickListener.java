/*
 * Handles a click in one of two ways chosen by _const. With 0, target is an EpubActivity and the
 * reader's line height is raised by one step, stored and applied to all views. Any other value
 * treats target as a BookDetailsFragment and acts on its rental state: an expiry dialog, a license
 * transfer request, or a prompt about leaving the waiting list. A target of the wrong type throws
 * ClassCastException at the cast.
 */
package app.epub;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.activity.DialogUtilsKt;
import app.bookdetails.BookDetailsFragment;
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel;
import app.content.LoanAction;
import app.content.MediaType;
import app.license.LicenseCallback;
import org.readium.r2.shared.Incremental;
import app.scanner.DownloadCallback;

import com.telvatix.components.android.model.ContentModel;
import com.melnetec.ebookreader.epub.EpubActivity;

public final class ContentActionClickListener implements View.OnClickListener {

    public final int _const;
    /**
     * Typed as Object because the two branches need unrelated types, an activity and a fragment.
     */
    public final Object target;

    public ContentActionClickListener(Object target, int _const){
        this._const = _const;
        this.target = target;
    }

    @Override
    public void onClick(View it) {
        switch(_const) {
            case 0: {
                EpubActivity epubActivity = (EpubActivity)target;
                String key = "lineHeight";

                    ReaderSettings readerSettings = epubActivity.epubSettings;
                    // epubSettings must be set before the click; otherwise this throws
                    // UninitializedPropertyAccessException and nothing changes.
                    if (readerSettings == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                        throw null;
                    }

                        // getByRef assumes "lineHeight" is an Incremental. Changing, then
                        // saving, then applying keeps the stored and displayed values the same.
                        Incremental property = readerSettings.getUserProperties().getByRef(key);
                        property.increment();
                        readerSettings.saveFloatSetting(property);
                        readerSettings.applyPropertyToAllViews(key);
                break;
            }
            default: {
                // Stays null unless the host is an AppCompatActivity, and shadows the target field
                // within this branch.
                androidx.appcompat.app.AppCompatActivity target = null;
                BookDetailsFragment bookDetailsFragment = (BookDetailsFragment)this.target;
                // rentalState is read once, so the branch follows the state at the moment of the
                // click.
                LoanAction loanAction = bookDetailsFragment.rentalState;
                // A null rental state does nothing. Ordinal 1 shows the expiry dialog, 3 requests
                // a license transfer, 4 asks before leaving the waiting list, and all others only log.
                if (loanAction != null) {
                    int ordinal = loanAction.ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                Log.d(BookDetailsFragment.class.getSimpleName(), "-> do something for rented license");
                            } else {
                                // Both counts are read before the attachment check, even though
                                // they are used only when the dialog shows.
                                int fromCount = bookDetailsFragment.getMaxCount();
                                int rangeCount = bookDetailsFragment.getBookedCount();
                                LicenseCallback callback = new LicenseCallback(bookDetailsFragment, 2);
                                // requireActivity throws when the fragment is detached, so this is
                                // checked first. The dialog also needs the activity to be an AppCompatActivity;
                                // otherwise the click is ignored.
                                if (bookDetailsFragment.isAdded()) {
                                    FragmentActivity activity = bookDetailsFragment.requireActivity();
                                    if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
                                        target = (androidx.appcompat.app.AppCompatActivity) activity;
                                    }
                                    if (target != null) {
                                        // The dialog receives the booked count first, then the
                                        // maximum count, then the callback.
                                        navigation.MainDialogsKtKt.showCancelBookingDialog(target, rangeCount, fromCount, callback);
                                    }
                                }
                            }
                        } else {
                            {
                                ContentModel contentModel = bookDetailsFragment.content;
                                // Nothing happens without content or a content id; the license
                                // label is set before the request, so it is set even when
                                // bookDetailsVm is unset and the check below throws.
                                if (contentModel != null) {
                                    String contentId = contentModel.getContentId();
                                    if (contentId != null) {
                                        bookDetailsFragment.setLicenseLabel(contentId);
                                        BookDetailsViewModel bookDetailsViewModel = bookDetailsFragment.bookDetailsVm;
                                        if (bookDetailsViewModel != null) {
                                            bookDetailsViewModel.requestLicenseTransfer(contentId, bookDetailsFragment.getLicenseType());
                                        } else kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
                                    }
                                }
                            }
                        }
                    } else {
                        ContentModel contentModel = bookDetailsFragment.content;
                        if (contentModel != null) {
                            // requireContext throws on a detached fragment, and a null title or
                            // rental period makes the checks below throw NullPointerException
                            // before any dialog shows.
                            Context requiredContext = bookDetailsFragment.requireContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requiredContext, "requireContext(...)");
                            String title = contentModel.getTitle();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(title);
                            Long rentalPeriod = contentModel.getRentalPeriod();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(rentalPeriod);
                            DownloadCallback downloadCallback = new DownloadCallback(bookDetailsFragment, 2);
                            // The rental period is unboxed and the media type is fixed to EBOOK.
                            DialogUtilsKt.showExpiryDialogOn(requiredContext, title, rentalPeriod.longValue(), MediaType.EBOOK, downloadCallback);
                        }
                    }
                    // Leaves the switch after the rental handling; the break below covers a null
                    // rental state.
                    break;
                }
                break;
            }
        }

    }

}
