/*
 * Acts on the first choice of a home screen purchase dialog by starting a buy for the bibliography
 * type, or a borrow for any other type, on the fragment's bibliography view model. It then
 * observes that view model's result and status LiveData with the fragment's view lifecycle owner.
 * Result values go to a ResultHandler or a ForcedLogoutOrCurrentContentHandler, and status values
 * go to a ContentOpenHandler or a ContentDialogHandler built from the type, book id and fragment.
 * Any other choice does nothing.
 */
package app.home2;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.bookdetails.BookDetailsViewModel;
import app.content.AvailabilityType;
import app.epub.ResultHandler;
import app.main.ForcedLogoutOrCurrentContentHandler;

public final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {
    public final AvailabilityType licenseType;
    public final HomeFragment fragment;
    public final String bookId;
    public final String label;

    /**
     * Argument order is type, book id, label, fragment, which differs from the field order.
     */
    public PurchaseDialogClickListener(AvailabilityType availabilityType, String str, String str2, HomeFragment homeFragment) {
        this.licenseType = availabilityType;
        this.fragment = homeFragment;
        this.bookId = str;
        this.label = str2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AvailabilityType licenseType = this.licenseType;
        HomeFragment fragment = this.fragment;
        String bookId = this.bookId;
        // which is the index of the selected dialog entry; only index 0 triggers a request.
        if (which == 0) {
            // BIBLIOGRAPHY maps to case 1 (buy); every other type, including a null one, maps to
            // default (borrow).
            switch (licenseType == AvailabilityType.BIBLIOGRAPHY ? 1 : 0) {
                case 1:
                    {
                        BookDetailsViewModel viewModel = fragment.getBibViewModel();
                        String label = this.label;
                        // Observers are attached right after the request; LiveData hands its
                        // latest value to a newly active observer, so a value set meanwhile is
                        // still delivered.
                        viewModel.buy(bookId, label);
                        LiveData buyResult = fragment.getBibViewModel().buyResult;
                        // Tying observers to the view lifecycle removes them when the fragment's
                        // view is destroyed.
                        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        ResultHandler resultHandler = new ResultHandler(fragment, 1);
                        buyResult.observe(viewLifecycleOwner, resultHandler::invoke);
                        LiveData status = fragment.getBibViewModel().status;
                        LifecycleOwner viewLifecycleOwner1 = fragment.getViewLifecycleOwner();
                        ContentOpenHandler statusHandler = new ContentOpenHandler(licenseType, bookId, label, fragment);
                        // The status value is cast to Boolean before reaching the handler.
                        status.observe(viewLifecycleOwner1, value -> statusHandler.invoke((Boolean) value));
                        return;
                    }
                default:
                    {
                        BookDetailsViewModel viewModel = fragment.getBibViewModel();
                        // Borrow takes only the book id; the label is used only on the buy path.
                        viewModel.borrow(bookId);
                        LiveData borrowResult = fragment.getBibViewModel().borrowResult;
                        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        ForcedLogoutOrCurrentContentHandler resultHandler = new ForcedLogoutOrCurrentContentHandler(fragment, 1);
                        borrowResult.observe(viewLifecycleOwner, resultHandler::invoke);
                        LiveData status = fragment.getBibViewModel().status;
                        LifecycleOwner viewLifecycleOwner1 = fragment.getViewLifecycleOwner();
                        ContentDialogHandler statusHandler = new ContentDialogHandler(fragment, bookId, licenseType);
                        status.observe(viewLifecycleOwner1, value -> statusHandler.invoke((Boolean) value));
                        return;
                    }
            }
        }
    }
}
