/*
 * Dispatches a click by mode to one of five actions: cancelling registration from a profile sheet,
 * restyling waiting-list buttons, forwarding the click to a toggle button, submitting catalog poll
 * votes, or going back from the kiosk and hiding its back button. The vote case decides from three
 * things: the counted votes, the poll's concurrent limit and the pending vote list. From these it
 * either launches a background update through the catalog view model or just clears that model's
 * updating flag.
 */
package app.clientlist;

import android.view.View;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelKt;

import app.binding.KioskBinding;
import app.binding.BottomSheetRegisterBinding;
import app.catalog.CatalogViewModel;
import app.catalog.VotingStatusUpdater;

import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity;
import com.telvatix.elibrary.android.features.kiosk.KioskActivity;
import com.telvatix.elibrary.android.features.register.RegisterFragment;
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity;
import com.telvatix.elibrary.android.model.CatalogPollsModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PollAndBackClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int mode;
    /**
     * The object the chosen mode acts on. Each case casts it to its own type, so a mismatched
     * target throws ClassCastException on click.
     */
    public final Object target;

    public PollAndBackClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                SwitchProfileBottomSheet sheet = (SwitchProfileBottomSheet) target;
                BottomSheetRegisterBinding binding = sheet.binding;
                Intrinsics.checkNotNull(binding);
                // Shows the progress bar (0 is View.VISIBLE) before notifying the listener. This
                // case does not hide it again.
                binding.progressBar.setVisibility(0);
                RegisterFragment.RegisterListener registerListener = sheet.listener;
                if (registerListener != null) {
                    registerListener.onCancel();
                    return;
                } else {
                    // An unset listener raises UninitializedPropertyAccessException rather than
                    // skipping the cancel, after the progress bar has already been shown.
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
            case 1:
                WaitingListActivity waitingListActivity = (WaitingListActivity) target;
                Intrinsics.checkNotNullParameter(waitingListActivity, "this$0");
                waitingListActivity.updateListButtonStyles();
                return;
            case 2:
                // A null toggle makes the click do nothing. Otherwise the toggle's own click
                // handling runs.
                View toggle = (ToggleButton) target;
                if (toggle != null) {
                    toggle.performClick();
                    return;
                }
                return;
            case 3:
                CatalogContentsActivity catalogActivity = (CatalogContentsActivity) target;
                int countVotes = catalogActivity.countVotes();
                // True only when no votes are counted yet the vote list is non-empty.
                boolean hasUncountedVotes = countVotes == 0 && !catalogActivity.getVotes().isEmpty();
                CatalogPollsModel.CatalogPoll catalogPoll = catalogActivity.poll;
                if (catalogPoll != null) {
                    // submit when the vote count is within the poll's limit or votes are pending
                    withinLimit:
                    {
                        // With a concurrent limit of 3, counts 1 to 3 break out to submit, while a
                        // count of 0 or 4 falls through. A missing limit reads as 0, so no
                        // positive count fits it.
                        if (1 <= countVotes) {
                            Integer concurrent = catalogPoll.getConcurrent();
                            if (countVotes <= (concurrent != null ? concurrent.intValue() : 0)) {
                                break withinLimit;
                            }
                        }
                        // Outside the limit and with nothing pending, no submit happens and
                        // isUpdating is reset to false. Examples: count 0 with an empty list, or
                        // count 5 with limit 3.
                        if (!hasUncountedVotes) {
                            CatalogViewModel catalogViewModel = catalogActivity.catalogVm;
                            if (catalogViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("catalogVm");
                                throw null;
                            }
                            catalogViewModel.isUpdating().setValue(Boolean.FALSE);
                            return;
                        }
                    }
                    String catalogId = catalogPoll.getCatalogId();
                    if (catalogId != null) {
                        CatalogViewModel catalogViewModel = catalogActivity.catalogVm;
                        if (catalogViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("catalogVm");
                            throw null;
                        }
                        ArrayList contents = catalogActivity.getVotes();
                        Intrinsics.checkNotNullParameter(contents, "contents");
                        // No new job starts while isLoading holds TRUE or when the vote list is
                        // empty. A null isLoading value counts as not loading.
                        if (!Intrinsics.areEqual(catalogViewModel.isLoading().getValue(), Boolean.TRUE) && !contents.isEmpty()) {
                            // The update runs on the IO dispatcher inside the view model's scope,
                            // so it is cancelled when the view model is cleared.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(catalogViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new VotingStatusUpdater(catalogId, contents, catalogViewModel).run(continuation));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                KioskActivity kioskActivity = (KioskActivity) target;
                Intrinsics.checkNotNullParameter(kioskActivity, "this$0");
                // Back is dispatched first, then the back button is hidden (8 is View.GONE). An
                // unset binding throws only after the back press has already happened.
                kioskActivity.getOnBackPressedDispatcher().onBackPressed();
                KioskBinding kioskBinding = kioskActivity.binding;
                if (kioskBinding != null) {
                    kioskBinding.backButton.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
