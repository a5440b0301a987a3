/*
 * Radio group listener that maps the checked button id to one of four PdfActivity theme setters.
 */
package app.listeners;

import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.R;
import com.melnetec.ebookreader.pdf.PdfActivity;

public final class PdfRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PdfActivity activity;

    public PdfRadioListener(PdfActivity pdfActivity) {
        this.activity = pdfActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        PdfActivity pdfActivity = this.activity;
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        Intrinsics.checkNotNullParameter(radioGroup, "<anonymous parameter 0>");
        // Any id other than sepia, blue or dark selects the light theme. That includes -1, which a
        // RadioGroup reports when its check is cleared.
        if (i == R.id.rbThemeSepia) {
            pdfActivity.setThemeSepia();
        } else if (i == R.id.rbThemeBlue) {
            pdfActivity.setThemeBlue();
        } else if (i == R.id.rbThemeDark) {
            pdfActivity.setThemeDark();
        } else {
            pdfActivity.setThemeLight();
        }
    }
}
