/*
 * Click handler that switches on kind. Kind 0 dismisses an AlertDialog held in target and backs
 * out of the PdfActivity held in second. Kind 1 passes the fields of a possibly null ContentModel
 * to the view holder's listener. Any other kind forwards a String message in target to a
 * HistoryViewHolder's listener.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.history.HistoryViewHolder;
import kotlin.jvm.internal.Intrinsics;
import app.waiting.ContentViewHolder;

import com.telvatix.components.android.model.ContentModel;
import com.melnetec.ebookreader.pdf.PdfActivity;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object second;

    public MultiClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.second;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                AlertDialog alertDialog = (AlertDialog) obj2;
                Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
                PdfActivity pdfActivity = (PdfActivity) obj;
                Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
                // The dialog is dismissed before onBackPressed, so it is closed before the
                // activity handles the back press.
                alertDialog.dismiss();
                pdfActivity.onBackPressed();
                return;
            case 1:
                ContentViewHolder contentViewHolder = (ContentViewHolder) obj2;
                Intrinsics.checkNotNullParameter(contentViewHolder, "this$0");
                // A null model is allowed: all five arguments then become null, so onWaitingAction
                // receives nulls for status, id, title, rental period and license type. The cast
                // throws ClassCastException if the holder's listener is not a BooksAdapter.
                ContentModel contentModel = (ContentModel) obj;
                ((app.waiting.BooksAdapter) contentViewHolder.getListener()).onWaitingAction(contentModel != null ? contentModel.getRentalStatus() : null, contentModel != null ? contentModel.getContentId() : null, contentModel != null ? contentModel.getTitle() : null, contentModel != null ? contentModel.getRentalPeriod() : null, contentModel != null ? contentModel.getLicenseType() : null);
                return;
            default:
                String str = (String) obj2;
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) obj;
                Intrinsics.checkNotNullParameter(historyViewHolder, "this$0");
                // A null message is dropped without calling the listener.
                if (str != null) {
                    historyViewHolder.getListener().onMessage(str);
                    return;
                }
                return;
        }
    }
}
