package app.library.listeners;

import Aa.F_2;
import Aa.W_2;

import androidx.lifecycle.Observer;

import com.telvatix.elibrary.android.R;
import com.telvatix.utilities.android.models.ResponseModel;

import app.bookdetails.BookDetailsViewModel;
import app.bookdetails.ClearBookingAction;
import app.files.UserSessionPrefs;
import app.library.viewmodel.LibraryViewModel;
import app.ui.FragmentExtKt;
import app.util2.l_2;

public final class BookingObserver implements Observer {
    public final ClientOverviewFragment2 fragment;

    public BookingObserver(ClientOverviewFragment2 clientOverviewFragment2) {
        this.fragment = clientOverviewFragment2;
    }

    /**
     * Handles a booking result. A null value is ignored; any other value is reported and then
     * cleared.
     */
    @Override
    public final void onChanged(Object obj) {
        ResponseModel responseModel = (ResponseModel) obj;
        ClientOverviewFragment2 fragment = this.fragment;
        if (responseModel == null) {
            return;
        }
        if (l_2.a(responseModel.getStatus(), Boolean.TRUE)) {
            FragmentExtKt.showMessageRes(fragment, R.string.booking_success);
            // When the status is true,
            // reload the client overviews
            LibraryViewModel libraryVm = fragment.libraryVm;
            if (libraryVm != null) {
                libraryVm.listClientOverviews();
                // Set only on success, after the reload has been requested.
                UserSessionPrefs.setRentalStateChanged(true);
            } else {
                l_2.k("libraryVm");
                throw null;
            }
        } else {
            // Failures show the raw error code, which may be null.
            FragmentExtKt.showMessage(fragment, "Failed to booking content: " + responseModel.getErrorCode());
        }

        // Reached after both outcomes, so the booking result is cleared whether it succeeded or
        // failed; a null bookDetailsVm ends in a throw.
        BookDetailsViewModel bookDetailsVm2 = fragment.bookDetailsVm;
        if (bookDetailsVm2 != null) {
            F_2 scope = T5.v_2.b(bookDetailsVm2);
            Ha.c_2 defaultDispatcher = W_2.a;
            // Clear the booking result on the main dispatcher
            Aa.g_2.b(scope, Fa.s_2.a, new ClearBookingAction(bookDetailsVm2, null), 2);
        } else {
            l_2.k("bookDetailsVm");
            throw null;
        }
    }


}
