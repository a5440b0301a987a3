/*
 * Click handler typed on KeyEvent.Callback, which both activities and views implement. Kind 0
 * switches a PdfActivity to horizontal layout, mirroring ActivityClickListener kind 0. Any other
 * kind asks a StreamView's menu listener to go back and skips a null listener.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.melnetec.ebookreader.pdf.PdfActivity;
import com.melnetec.mediaplayer.stream.StreamView;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ToggleClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                PdfActivity pdfActivity = (PdfActivity) callback;
                Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
                // Orientation 2 is landscape, so the switch to horizontal layout happens only when
                // the device is not in landscape.
                if (pdfActivity.getResources().getConfiguration().orientation != 2) {
                    pdfActivity.updateHorizontalIcon();
                    pdfActivity.horizontalLayout = true;
                    pdfActivity.applyPdfConfig();
                    return;
                }
                return;
            default:
                StreamView.ToggleMenuListener toggleMenuListener = ((StreamView) callback).toggleMenuListener;
                if (toggleMenuListener != null) {
                    toggleMenuListener.onBackRequested();
                    return;
                }
                return;
        }
    }
}
