package app.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

/**
 * Views of the kiosk home (R.layout.fragment_home): the page options and their group. The page
 * container is addressed by id. The fragment looks the views up and passes them in.
 */
public final class HomeBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton button;

    @NonNull
    public final RadioButton button1;

    @NonNull
    public final RadioButton button2;

    @NonNull
    public final RadioButton button3;

    public HomeBinding(@NonNull LinearLayout root, @NonNull RadioGroup radioGroup,
            @NonNull RadioButton button, @NonNull RadioButton button1,
            @NonNull RadioButton button2, @NonNull RadioButton button3) {
        this.root = root;
        this.radioGroup = radioGroup;
        this.button = button;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
    }
}
