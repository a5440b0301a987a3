/*
 * Binds a layout whose root is a LinearLayout containing one ProgressView, found by id and stored
 * as the only field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalmerix.progress_view.ProgressView;

public final class ProgressViewBinding {
    public final ProgressView progressView;

    public ProgressViewBinding(@NonNull ProgressView progressView) {
        this.progressView = progressView;
    }

    @NonNull
    public static ProgressViewBinding bind(@NonNull View rootView) {
        // A null result throws at once, naming the id's resource, so the constructor never
        // receives null.
        ProgressView progressView = (ProgressView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362993);
        if (progressView == null) {
            String resourceName = rootView.getResources().getResourceName(2131362993);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires a LinearLayout root; any other type throws ClassCastException.
        LinearLayout rootLayout = (LinearLayout) rootView;
        return new ProgressViewBinding(progressView);
    }
}
