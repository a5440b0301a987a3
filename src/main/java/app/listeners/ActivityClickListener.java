/*
 * Click handler that dispatches on kind. Kind 0 switches a PdfActivity to vertical layout, kind 1
 * starts a LoginFragment login, and any other value passes the clicked view to
 * PrivateBooksActivity.onViewClicked.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.features.library.client.book.PrivateBooksActivity;
import com.telvatix.elibrary.android.features.login.LoginFragment;
import com.melnetec.ebookreader.pdf.PdfActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                PdfActivity pdfActivity = (PdfActivity) obj;
                Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
                // The icon and flag are updated before applyPdfConfig is called. This is the
                // mirror of ToggleClickListener kind 0, which sets horizontalLayout to true.
                pdfActivity.updateVerticalIcon();
                pdfActivity.horizontalLayout = false;
                pdfActivity.applyPdfConfig();
                return;
            case 1:
                ((LoginFragment) obj).attemptLogin();
                return;
            default:
                PrivateBooksActivity.onViewClicked((PrivateBooksActivity) obj, view);
                return;
        }
    }
}
