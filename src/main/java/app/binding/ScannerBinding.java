/*
 * Holds the scanner screen's views as plain final fields, filled once by the constructor. It has
 * no inflate or bind step, so whoever builds it must look the views up and pass them in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.camera.view.PreviewView;

/**
 * Views of the camera scanner screen (layout activity_scanner), stored as passed.
 */
public final class ScannerBinding {
    public final FrameLayout root;
    public final View anchorView;
    public final ImageView backButton;
    public final PreviewView previewView;
    public final ProgressBar progressBar;
    public final LinearLayout bottomLayout;

    /**
     * Nothing is checked here: any argument, even null, is stored as given.
     */
    public ScannerBinding(FrameLayout root, View anchorView, ImageView backButton, PreviewView previewView, ProgressBar progressBar, LinearLayout bottomLayout) {
        this.root = root;
        this.anchorView = anchorView;
        this.backButton = backButton;
        this.previewView = previewView;
        this.progressBar = progressBar;
        this.bottomLayout = bottomLayout;
    }
}
