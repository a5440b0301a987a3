package listeners;

import android.view.View;

import com.melnetec.ebookreader.pdf.PdfActivity;

/**
 * The PDF reader's direction button: flips right-to-left page order, swaps the button's icon and
 * reloads the document in the new order. kind 0 is the only use.
 */
public final class ToggleDirectionListener implements View.OnClickListener {
    public final PdfActivity activity;
    public final int kind;

    public ToggleDirectionListener(PdfActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.rightToLeft = !activity.rightToLeft;
        activity.toggleDirection(activity.rightToLeft);
        activity.applyPdfConfig();
    }
}
