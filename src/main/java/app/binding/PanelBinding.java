/*
 * Holds one ToolbarBinding, supplied by the caller, as controller.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class PanelBinding {
    @NonNull
    public final ToolbarBinding controller;

    public PanelBinding(LinearLayout root, ToolbarBinding controller) {
        this.controller = controller;
    }

}
