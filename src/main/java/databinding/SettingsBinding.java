/*
 * Holds the reader control panel's twenty views in final fields that the constructor sets once.
 * Nothing here inflates or looks up views; the caller finds each one and passes it in. The
 * constructor's parameter order is the only link between a view and its field.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Views of the PDF reader's control panel (layout pdf_settings): top bar, theme choice, page seek bar.
 */
public final class SettingsBinding {
    /**
     * The fields are public and final: the views themselves can be changed, but the binding cannot
     * be pointed at other views.
     */
    public final LinearLayout bottomBar;
    public final ImageView fontDownIcon;
    public final ImageView directionIcon;
    public final ImageButton horizontalButton;
    public final ImageButton verticalButton;
    public final ImageButton fontUpIcon;
    public final LinearLayout themeBar;
    public final FrameLayout rootFrame;
    public final FrameLayout themeFrame;
    public final RadioButton blueRadio;
    public final RadioButton darkRadio;
    public final RadioButton lightRadio;
    public final RadioButton sepiaRadio;
    public final RadioGroup themeRadioGroup;
    public final RelativeLayout optionsRow;
    /**
     * IndicatorSeekBar is a widget from a separate library, not android.widget.SeekBar, so its
     * listener and range calls are that library's own.
     */
    public final IndicatorSeekBar pageSeekBar;
    public final RelativeLayout bottomPanel;
    public final TextView pageIndicator;
    public final TextView leftLabel;
    public final TextView rightLabel;

    /**
     * Runs of parameters of the same type still compile when swapped: two FrameLayouts, four
     * RadioButtons, and three TextViews at the end. Any reordering here must be matched at every
     * call.
     */
    public SettingsBinding(LinearLayout bottomBar, ImageView fontDownIcon, ImageView directionIcon,
            ImageButton horizontalButton, ImageButton verticalButton, ImageButton fontUpIcon, LinearLayout themeBar,
            FrameLayout rootFrame, FrameLayout themeFrame, RadioButton blueRadio, RadioButton darkRadio,
            RadioButton lightRadio, RadioButton sepiaRadio, RadioGroup themeRadioGroup, RelativeLayout optionsRow,
            IndicatorSeekBar pageSeekBar, RelativeLayout bottomPanel, TextView pageIndicator, TextView leftLabel,
            TextView rightLabel) {
        this.bottomBar = bottomBar;
        this.fontDownIcon = fontDownIcon;
        this.directionIcon = directionIcon;
        this.horizontalButton = horizontalButton;
        this.verticalButton = verticalButton;
        this.fontUpIcon = fontUpIcon;
        this.themeBar = themeBar;
        this.rootFrame = rootFrame;
        this.themeFrame = themeFrame;
        this.blueRadio = blueRadio;
        this.darkRadio = darkRadio;
        this.lightRadio = lightRadio;
        this.sepiaRadio = sepiaRadio;
        this.themeRadioGroup = themeRadioGroup;
        this.optionsRow = optionsRow;
        this.pageSeekBar = pageSeekBar;
        this.bottomPanel = bottomPanel;
        this.pageIndicator = pageIndicator;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }
}
