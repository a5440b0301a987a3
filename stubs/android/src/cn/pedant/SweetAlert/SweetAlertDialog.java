/* Stand-in for the SweetAlert dialog library (cn.pedant.SweetAlert), which the Maven registry does not serve: only
   the members the app calls. A PROGRESS_TYPE dialog shows a spinner beside its content text. */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int PROGRESS_TYPE = 5;

    private final TextView contentText;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (alertType == PROGRESS_TYPE) layout.addView(new ProgressBar(context));
        contentText = new TextView(context);
        contentText.setPadding(padding, 0, 0, 0);
        layout.addView(contentText);
        setContentView(layout);
    }

    public SweetAlertDialog setContentText(String text) {
        contentText.setText(text);
        return this;
    }
}
