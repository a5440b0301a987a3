/*
 * Holds a card made of a LinearLayout root, a title text and one action button.
 * RefreshScreenBinding builds one of these for its header from three ids.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class CardBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView title;

    public CardBinding(LinearLayout root, Button actionButton, TextView title) {
        this.root = root;
        this.actionButton = actionButton;
        this.title = title;
    }

}
