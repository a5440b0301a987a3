package options;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet of options whose action button is reported to an optional {@link Listener}.
 */
public class OptionsSheet extends BottomSheetDialogFragment {
    /** Told when the action is tapped; null means the tap does nothing. */
    public Listener listener;

    public interface Listener {
        void onAction();
    }
}
