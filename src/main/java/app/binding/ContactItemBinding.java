package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one contact row (layout contact_item): its heading and its value. */
public final class ContactItemBinding {
    public LinearLayout root;
    public TextView value;
    public TextView header;

    public ContactItemBinding(LinearLayout root, TextView value, TextView header) {
        this.root = root;
        this.value = value;
        this.header = header;
    }
}
