/*
 * Reacts to a booking response for HomeContentsFragment. On success it shows a confirmation,
 * reloads the client overviews and flags that the rental state changed; otherwise it shows the
 * error code. After both outcomes it clears the booking result through the book details view
 * model, while a null response is ignored and clears nothing.
 */
package app.library.listeners;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.Observer;

import com.telvatix.elibrary.android.R;
import com.telvatix.utilities.android.models.ResponseModel;

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel;
import app.bookdetails.ClearBookingAction;
import app.files.UserSessionPrefs;
import app.library.viewmodel.LibraryViewModel;
import app.ui.FragmentExtKt;
import kotlin.jvm.internal.Intrinsics;

public final class BookingObserver implements Observer {
    public final HomeContentsFragment fragment;

    public BookingObserver(HomeContentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ResponseModel responseModel = (ResponseModel) obj;
        HomeContentsFragment fragment = this.fragment;
        if (responseModel == null) {
            return;
        }
        // areEqual against Boolean.TRUE treats a null status like false, so it takes the failure
        // branch.
        if (Intrinsics.areEqual(responseModel.getStatus(), Boolean.TRUE)) {
            FragmentExtKt.showMessageRes(fragment, R.string.booking_success);
            // When the status is true,
            // reload the client overviews
            LibraryViewModel libraryVm = fragment.libraryVm;
            if (libraryVm != null) {
                libraryVm.listClientOverviews();
                UserSessionPrefs.INSTANCE.setRentalStateChanged(true);
            } else {
                // The helper throws UninitializedPropertyAccessException, so with no libraryVm the
                // success message is shown but the overviews, the flag and the booking result are
                // all left as they were.
                Intrinsics.throwUninitializedPropertyAccessException("libraryVm");
                throw null;
            }
        } else {
            FragmentExtKt.showMessage(fragment, "Failed to booking content: " + responseModel.getErrorCode());
        }

        // Runs after either branch; if bookDetailsVm is still null the helper throws and the
        // result stays uncleared.
        BookDetailsViewModel bookDetailsVm2 = fragment.bookDetailsVm;
        if (bookDetailsVm2 != null) {
            CoroutineScope scope = ViewModelKt.getViewModelScope(bookDetailsVm2);
            // Clear the booking result on the main dispatcher
            new ClearBookingAction(bookDetailsVm2).run();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
            throw null;
        }
    }


}
