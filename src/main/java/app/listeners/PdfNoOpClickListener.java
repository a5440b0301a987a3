/*
 * A click listener that does nothing when clicked.
 */
package app.listeners;

import android.view.View;

public final class PdfNoOpClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
