/*
 * Click handler whose kind decides how target and second are read. Kind 0 closes the countdown
 * dialog over a PdfActivity and keeps reading with a restarted hide timer. That is the opposite
 * outcome of MultiClickListener kind 0, which leaves the screen. Kind 1 reports the bound
 * bookmark's location to the view holder's listener.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.reading4.EpubBookmark;
import app.toc.TocAndBookmarksEventListener;
import kotlin.jvm.internal.Intrinsics;

import com.telvatix.components.android.model.EpisodeModel;
import com.melnetec.ebookreader.pdf.PdfActivity;
import reader.bookmark.BookmarkViewHolder;

/**
 * kind 0 has target as the PdfActivity and second as the AlertDialog, the reverse of
 * MultiClickListener. kind 1 is BookmarkViewHolder and EpubBookmark. Any other kind does nothing.
 */
public final class EpisodeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object second;

    public EpisodeClickListener(int i, Object obj, Object obj2) {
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
                PdfActivity pdfActivity = (PdfActivity) obj2;
                Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
                AlertDialog alertDialog = (AlertDialog) obj;
                Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
                // The timer is cancelled and then restarted, so after the dialog closes the reader
                // carries on with a fresh hide timer.
                pdfActivity.countdownShown = false;
                alertDialog.dismiss();
                pdfActivity.cancelHideTimer();
                pdfActivity.restartHideTimer();
                return;
            case 1:
                BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) obj2;
                Intrinsics.checkNotNullParameter(bookmarkViewHolder, "this$0");
                EpubBookmark epubBookmark = (EpubBookmark) obj;
                TocAndBookmarksEventListener bookmarkListener = bookmarkViewHolder.getListener();
                // If no listener is attached, the tap is ignored. Otherwise the bookmark's
                // resourceHref, resourceType and progression are passed in that order.
                if (bookmarkListener != null) {
                    bookmarkListener.onBookmarkSelected(epubBookmark.resourceHref, epubBookmark.resourceType, epubBookmark.progression);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
