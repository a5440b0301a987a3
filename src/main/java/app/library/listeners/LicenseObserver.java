/*
 * Reacts to an add-license response for HomeContentsFragment. On success it shows a message, marks
 * a pending book addition and refetches the contents of the first home section. Otherwise it shows
 * the server's message. After either branch it clears the stored add-license response on the book
 * details view model, while a null response is ignored.
 */
package app.library.listeners;

import androidx.lifecycle.Observer;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel;
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel;

import java.util.List;

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel;
import app.files.UserSessionPrefs;
import app.library.viewmodel.LibraryViewModel;
import app.ui.FragmentExtKt;
import kotlin.jvm.internal.Intrinsics;

public final class LicenseObserver implements Observer {
    public final HomeContentsFragment fragment;

    public LicenseObserver(HomeContentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AddLicenseResponseModel addLicenseResponseModel = (AddLicenseResponseModel) obj;
        HomeContentsFragment fragment = this.fragment;

        if (addLicenseResponseModel == null) {
            return;
        }

        // A null status counts as failure because areEqual compares with Boolean.TRUE.
        if (Intrinsics.areEqual(addLicenseResponseModel.getStatus(), Boolean.TRUE)) {
            FragmentExtKt.showMessageRes(fragment, R.string.LicenseKey3);
            // Set before the refetch, so the flag stays true even if the refetch below throws.
            UserSessionPrefs.INSTANCE.setAddBookPending(true);

            // Reload the contents of the first home section
            ListClientOverviewsResponseModel.Data homeData = fragment.homeData;
            ListClientOverviewsResponseModel.Home home;
            if (homeData != null) {
                List<ListClientOverviewsResponseModel.Home> homeList = homeData.getHome();
                // The refetch is skipped without error when homeData, its home list, the first
                // entry or its content type is null, or when the list is empty; the message and
                // pending flag are still set.
                if (homeList != null && (home = kotlin.collections.CollectionsKt.firstOrNull(homeList)) != null) {
                    String contentType = home.getContentType();
                    if (contentType != null) {
                        LibraryViewModel libraryVm = fragment.libraryVm;
                        if (libraryVm != null) {
                            libraryVm.fetchSetContents(contentType, (String) null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("libraryVm");
                            throw null;
                        }
                    }
                }
            }
        } else {
            String message = addLicenseResponseModel.getMessage();
            if (message == null) {
                // Fixed fallback shown when the response carries no message.
                message = "ทำรายการไม่สำเร็จ";
            }
            FragmentExtKt.showMessage(fragment, message);
        }

        // Runs after both branches; a still-null bookDetailsVm throws instead of clearing.
        BookDetailsViewModel bookDetailsVm2 = fragment.bookDetailsVm;
        if (bookDetailsVm2 != null) {
            bookDetailsVm2.clearAddLicenseResponse();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
            throw null;
        }

    }
}
