/*
 * Dispatches a click to one of several screens by kind. The actions are: close a dialog, open the
 * cover how-to, confirm and close a message dialog, switch the home screen to its bibliography
 * tab, or act on a book's rental state. The tab switch recolours both tab buttons from the stored
 * primary colour and the fragment's dark-mode check. The rental branch maps the content's
 * rentalStatus and borrowStatus to a fixed message, a confirmation dialog or the waiting list.
 * Each click reads the target's current fields, so state changed after construction is what
 * counts.
 */
package app.main;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.activity.Navigator;
import app.binding.HomeBinding;
import app.bookdetails.BookDetailsFragment;
import app.dialog3.MessageDialogFragment;
import app.home2.HomeFragment;
import session.prefs.SessionPrefs;
import app.ui.FragmentExtKt;
import app.ui.StringExtKt;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.bib.BibManagementActivity;

import java.io.IOException;


/**
 * target is typed as OnCreateContextMenuListener because Dialog, activities and fragments all
 * implement it. The cast must match kind: 0 Dialog, 1 BibManagementActivity, 2
 * MessageDialogFragment, 4 HomeFragment, any value but 3 BookDetailsFragment; 3 does nothing.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener target;

    public MultiClickListener(View.OnCreateContextMenuListener onCreateContextMenuListener, int kind) {
        this.kind = kind;
        this.target = onCreateContextMenuListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View.OnCreateContextMenuListener onCreateContextMenuListener = this.target;
        switch (this.kind) {
            case 0:
                // The target is cast on each click, so a kind paired with the wrong target type
                // fails with ClassCastException only when tapped.
                Dialog dialog = (Dialog) onCreateContextMenuListener;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 1:
                BibManagementActivity.onAddCoverHowtoClicked((BibManagementActivity) onCreateContextMenuListener, view);
                break;
            case 2:
                MessageDialogFragment messageDialogFragment = (MessageDialogFragment) onCreateContextMenuListener;
                // The confirm callback runs before dismissal; with no listener the dialog is
                // simply dismissed.
                MessageDialogFragment.OnConfirmListener onConfirmListener = messageDialogFragment.listener;
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                messageDialogFragment.dismiss();
                break;
            case 3:
                // Kind 3 returns without touching the target, so any object may be passed with it.
                break;
            case 4:
                HomeFragment homeFragment = (HomeFragment) onCreateContextMenuListener;
                // Colour preferences are applied and the bibliography flag set before the
                // containers switch. The bibliography container is then shown and the member
                // container hidden, each only when its view exists.
                homeFragment.applyColorPreferences();
                homeFragment.setShowingBibliography(true);
                HomeBinding binding = homeFragment.binding;
                // checkNotNull throws NullPointerException if the fragment's binding is null at
                // the time of the click.
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                View view2 = binding.bibContainer;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                HomeBinding binding2 = homeFragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                View view3 = binding2.memberContainer;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                Resources resources = homeFragment.getResources();
                // mutate() gives this drawable its own state, so recolouring it does not change
                // other users of the same resource.
                Drawable drawable = resources.getDrawable(R.drawable.button_selected_left, null);
                // In ARGB, -1 is opaque white; the member tab text keeps it only in dark mode.
                int textColor = -1;
                if (drawable != null) {
                    Drawable mutated = drawable.mutate();
                    // Recolouring is skipped unless the mutated drawable is a GradientDrawable.
                    if (mutated != null && mutated instanceof GradientDrawable) {
                        SharedPreferences sharedPreferences = SessionPrefs.INSTANCE.getPrefs();
                        Integer primaryColor = StringExtKt.parseHexColor(SessionPrefs.INSTANCE.getPreference("pref_color_primary"));
                        // A null parse result becomes 0, which is fully transparent.
                        int color = primaryColor != null ? primaryColor.intValue() : 0;
                        ((GradientDrawable) mutated).setColor(color);
                        HomeBinding binding3 = homeFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding3);
                        View view4 = binding3.bibTabButton;
                        if (view4 != null) {
                            view4.setBackground(mutated);
                        }
                        HomeBinding binding4 = homeFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding4);
                        TextView textView = binding4.bibTabButton;
                        if (textView != null) {
                            // The selected bibliography tab's text is white in both modes.
                            textView.setTextColor(-1);
                        }
                    }
                }
                // The unselected right-hand drawable is recoloured the same way, but its colours
                // depend on dark mode.
                Drawable drawable2 = homeFragment.getResources().getDrawable(R.drawable.button_unselected_right, null);
                if (drawable2 != null) {
                    Drawable mutated2 = drawable2.mutate();
                    if (mutated2 != null && mutated2 instanceof GradientDrawable) {
                        int backgroundColor = 0;
                        // -16777216 is opaque black. Dark mode gives a black background with white
                        // text, and light mode a transparent background with black text.
                        if (FragmentExtKt.isDarkModeFragment(homeFragment)) {
                            backgroundColor = -16777216;
                        }
                        if (!FragmentExtKt.isDarkModeFragment(homeFragment)) {
                            textColor = -16777216;
                        }
                        ((GradientDrawable) mutated2).setColor(backgroundColor);
                        HomeBinding binding5 = homeFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding5);
                        View view5 = binding5.memberTabButton;
                        if (view5 != null) {
                            view5.setBackground(mutated2);
                        }
                        HomeBinding binding6 = homeFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding6);
                        TextView textView2 = binding6.memberTabButton;
                        if (textView2 != null) {
                            textView2.setTextColor(textColor);
                        }
                    }
                }
                break;
            default:
                BookDetailsFragment bookDetailsFragment = (BookDetailsFragment) onCreateContextMenuListener;
                ContentModel content = bookDetailsFragment.content;
                // With no content the click does nothing. Statuses Borrow and OutSideArea, and any
                // value not matched below, also do nothing.
                if (content != null) {
                    String rentalStatus = content.getRentalStatus();
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(rentalStatus, "Borrow")) {
                        // Booking with a LateReturn borrow status shows a fixed message instead of
                        // the confirm dialog; any other borrow status opens the dialog.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(rentalStatus, "Booking")) {
                            String borrowStatus = content.getBorrowStatus();
                            if (kotlin.jvm.internal.Intrinsics.areEqual(borrowStatus, "LateReturn")) {
                                FragmentExtKt.showMessage(bookDetailsFragment, "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e08\u0e2d\u0e07\u0e04\u0e34\u0e27\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49\n\u0e21\u0e35\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e04\u0e37\u0e19\u0e25\u0e48\u0e32\u0e0a\u0e49\u0e32\u0e2b\u0e23\u0e37\u0e2d\u0e21\u0e35\u0e04\u0e48\u0e32\u0e1b\u0e23\u0e31\u0e1a\u0e2d\u0e22\u0e39\u0e48 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e04\u0e37\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2b\u0e23\u0e37\u0e2d\u0e0a\u0e33\u0e23\u0e30\u0e04\u0e48\u0e32\u0e1b\u0e23\u0e31\u0e1a");
                            } else {
                                Context context = bookDetailsFragment.requireContext();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                                // Passes the waiting queue, waiting amount, content and book ids
                                // and the current rentalStatus, with null for the return date.
                                bookDetailsFragment.showConfirmDialog(context, content.getWaitingQueue(), content.getWaitingAmount(), content.getContentId(), content.getBookId(), content.getRentalStatus(), null);
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(rentalStatus, "Booked")) {
                            Context context2 = bookDetailsFragment.requireContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");
                            bookDetailsFragment.showConfirmDialog(context2, content.getWaitingQueue(), content.getWaitingAmount(), content.getContentId(), content.getBookId(), content.getRentalStatus(), null);
                        } else if (!kotlin.jvm.internal.Intrinsics.areEqual(rentalStatus, "OutSideArea")) {
                            // Extendable uses the same LateReturn check but passes the content's
                            // return date to the confirm dialog.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(rentalStatus, "Extendable")) {
                                String borrowStatus2 = content.getBorrowStatus();
                                if (kotlin.jvm.internal.Intrinsics.areEqual(borrowStatus2, "LateReturn")) {
                                    FragmentExtKt.showMessage(bookDetailsFragment, "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e15\u0e48\u0e2d\u0e40\u0e27\u0e25\u0e32\u0e01\u0e32\u0e23\u0e22\u0e37\u0e21\u0e44\u0e14\u0e49\n\u0e21\u0e35\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e04\u0e37\u0e19\u0e25\u0e48\u0e32\u0e0a\u0e49\u0e32\u0e2b\u0e23\u0e37\u0e2d\u0e21\u0e35\u0e04\u0e48\u0e32\u0e1b\u0e23\u0e31\u0e1a\u0e2d\u0e22\u0e39\u0e48 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e04\u0e37\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2b\u0e23\u0e37\u0e2d\u0e0a\u0e33\u0e23\u0e30\u0e04\u0e48\u0e32\u0e1b\u0e23\u0e31\u0e1a");
                                } else {
                                    Context context3 = bookDetailsFragment.requireContext();
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context3, "requireContext(...)");
                                    bookDetailsFragment.showConfirmDialog(context3, content.getWaitingQueue(), content.getWaitingAmount(), content.getContentId(), content.getBookId(), content.getRentalStatus(), content.getReturnDate());
                                }
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(rentalStatus, "UnExtendAble")) {
                                FragmentExtKt.showMessage(bookDetailsFragment, "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e15\u0e48\u0e2d\u0e01\u0e32\u0e23\u0e22\u0e37\u0e21\u0e44\u0e14\u0e49\u0e43\u0e19\u0e40\u0e27\u0e25\u0e32\u0e19\u0e35\u0e49");
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(rentalStatus, "Pickup")) {
                                // requireActivity() throws when the fragment is not attached, and
                                // the cast requires an AppCompatActivity host; the fragment's
                                // result launcher receives the waiting list's result.
                                Navigator.openWaitingList((androidx.appcompat.app.AppCompatActivity) bookDetailsFragment.requireActivity(), true, bookDetailsFragment.activityResultLauncher);
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(rentalStatus, "ExtendTimeMaxLimit")) {
                                FragmentExtKt.showMessage(bookDetailsFragment, "\u0e15\u0e48\u0e2d\u0e40\u0e27\u0e25\u0e32\u0e01\u0e32\u0e23\u0e22\u0e37\u0e21\u0e04\u0e23\u0e1a\u0e41\u0e25\u0e49\u0e27");
                            }
                        }
                    }
                }
                break;
        }
    }
}
