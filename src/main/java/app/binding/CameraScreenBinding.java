/*
 * Groups the views of a camera screen into one object whose fields never change after
 * construction. These include the preview, status and timer texts, several control panels, a
 * shutter button, a note field and thirteen readout texts. A caller finds each view and passes all
 * of them to the single constructor, which only copies them into public final fields. No
 * inflation, lookup or checking happens here, so the binding holds exactly what the caller
 * supplied.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;

public final class CameraScreenBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final FrameLayout previewFrame;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout infoPanel;

    @NonNull
    public final TextView infoLabel;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timerText;

    @NonNull
    public final LinearLayout controlsPanel;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageView captureIcon;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final TextView flashLabel;

    @NonNull
    public final ImageView switchIcon;

    @NonNull
    public final ImageView galleryIcon;

    @NonNull
    public final LinearLayout thumbnailPanel;

    /**
     * noteInput is the only editable view this binding holds.
     */
    @NonNull
    public final EditText noteInput;

    @NonNull
    public final CardView previewCard;

    @NonNull
    public final LinearLayout cardPanel;

    /**
     * shutterButton is a plain Button, and this class registers no listeners on it or on any other
     * view, so callers attach click handling.
     */
    @NonNull
    public final Button shutterButton;

    /**
     * cameraPreview is the CameraX PreviewView that a camera Preview use case renders into.
     */
    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final ProgressBar busyProgress;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final LinearLayout modePanel;

    @NonNull
    public final LinearLayout zoomPanel;

    @NonNull
    public final LinearLayout gridPanel;

    @NonNull
    public final LinearLayout levelPanel;

    @NonNull
    public final ImageView settingsIcon;

    @NonNull
    public final TextView modeLabel;

    /**
     * modeText is typed as AppCompatTextView rather than TextView, so callers can use
     * AppCompat-only methods on it without a cast.
     */
    @NonNull
    public final AppCompatTextView modeText;

    /**
     * The thirteen readout fields carry only numbers, and which value each shows is decided by the
     * code that writes to them.
     */
    @NonNull
    public final TextView readout1;

    @NonNull
    public final TextView readout2;

    @NonNull
    public final TextView readout3;

    @NonNull
    public final TextView readout4;

    @NonNull
    public final TextView readout5;

    @NonNull
    public final TextView readout6;

    @NonNull
    public final TextView readout7;

    @NonNull
    public final TextView readout8;

    @NonNull
    public final TextView readout9;

    @NonNull
    public final TextView readout10;

    @NonNull
    public final TextView readout11;

    @NonNull
    public final TextView readout12;

    @NonNull
    public final TextView readout13;

    @NonNull
    public final LinearLayout bottomPanel;

    /**
     * Arguments are positional and many share a type (TextView, LinearLayout, ImageView). Passing
     * two of the same type in swapped order still compiles and binds the wrong view, so keep the
     * call site in this exact order, with the root frame first.
     */
    public CameraScreenBinding(FrameLayout root, TextView titleText, TextView subtitle, FrameLayout previewFrame, View divider, LinearLayout infoPanel, TextView infoLabel, FrameLayout overlayFrame, TextView statusText, TextView timerText, LinearLayout controlsPanel, LinearLayout bottomBar, ImageView captureIcon, LinearLayout leftPanel, LinearLayout rightPanel, LinearLayout topPanel, TextView flashLabel, ImageView switchIcon, ImageView galleryIcon, LinearLayout thumbnailPanel, EditText noteInput, CardView previewCard, LinearLayout cardPanel, Button shutterButton, PreviewView cameraPreview, ProgressBar busyProgress, ImageView closeIcon, LinearLayout modePanel, LinearLayout zoomPanel, LinearLayout gridPanel, LinearLayout levelPanel, ImageView settingsIcon, TextView modeLabel, AppCompatTextView modeText, TextView readout1, TextView readout2, TextView readout3, TextView readout4, TextView readout5, TextView readout6, TextView readout7, TextView readout8, TextView readout9, TextView readout10, TextView readout11, TextView readout12, TextView readout13, LinearLayout bottomPanel) {
        // Each line copies one argument into the field of the same name, with no conversion or
        // check.
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.previewFrame = previewFrame;
        this.divider = divider;
        this.infoPanel = infoPanel;
        this.infoLabel = infoLabel;
        this.overlayFrame = overlayFrame;
        this.statusText = statusText;
        this.timerText = timerText;
        this.controlsPanel = controlsPanel;
        this.bottomBar = bottomBar;
        this.captureIcon = captureIcon;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topPanel = topPanel;
        this.flashLabel = flashLabel;
        this.switchIcon = switchIcon;
        this.galleryIcon = galleryIcon;
        this.thumbnailPanel = thumbnailPanel;
        this.noteInput = noteInput;
        this.previewCard = previewCard;
        this.cardPanel = cardPanel;
        this.shutterButton = shutterButton;
        this.cameraPreview = cameraPreview;
        this.busyProgress = busyProgress;
        this.closeIcon = closeIcon;
        this.modePanel = modePanel;
        this.zoomPanel = zoomPanel;
        this.gridPanel = gridPanel;
        this.levelPanel = levelPanel;
        this.settingsIcon = settingsIcon;
        this.modeLabel = modeLabel;
        this.modeText = modeText;
        // readout1 through readout13 are stored in numeric order, matching their parameter order.
        this.readout1 = readout1;
        this.readout2 = readout2;
        this.readout3 = readout3;
        this.readout4 = readout4;
        this.readout5 = readout5;
        this.readout6 = readout6;
        this.readout7 = readout7;
        this.readout8 = readout8;
        this.readout9 = readout9;
        this.readout10 = readout10;
        this.readout11 = readout11;
        this.readout12 = readout12;
        this.readout13 = readout13;
        this.bottomPanel = bottomPanel;
    }

}
