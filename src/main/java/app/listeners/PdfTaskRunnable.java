/*
 * Runnable with two roles chosen by kind: 0 cancels a PdfActivity's hide timer, and any other
 * value releases every TrackedEntry held in an EntryTracker's map.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.melnetec.ebookreader.pdf.PdfActivity;

import java.util.AbstractMap;
import java.util.Collection;

import tracking.EntryTracker;
import tracking.TrackedEntry;

public final class PdfTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PdfTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                PdfActivity pdfActivity = (PdfActivity) obj;
                Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
                pdfActivity.cancelHideTimer();
                return;
            default:
                // A null map means there is nothing to release. The loop walks values() in place
                // and never removes anything, so released entries stay in the map afterwards.
                AbstractMap entries = ((EntryTracker) obj).entries;
                if (entries != null) {
                    for (TrackedEntry entry : (Collection<TrackedEntry>) entries.values()) {
                        entry.release();
                    }
                    return;
                }
                return;
        }
    }
}
