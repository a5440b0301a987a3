/*
 * Holds a gallery-style screen's twelve views, all looked up by the caller and passed to the
 * constructor, which only stores them. They are a back ImageButton, an action Button, a frame
 * holding an icon and a close icon, a RecyclerView with a footer panel, and four TextViews.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GalleryBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * backButton is an ImageButton, separate from the text actionButton below, and callers set the
     * listeners on both.
     */
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView statusText;

    /**
     * The four TextViews come last in the order title, subtitle, hint, status, and because they
     * share a type a swap between two of them still compiles.
     */
    public GalleryBinding(LinearLayout root, ImageButton backButton, Button actionButton, FrameLayout frame, ImageView icon, ImageView closeIcon, RecyclerView list, LinearLayout footer, TextView titleText, TextView subtitle, TextView hintText, TextView statusText) {
        this.root = root;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.frame = frame;
        this.icon = icon;
        this.closeIcon = closeIcon;
        this.list = list;
        this.footer = footer;
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.hintText = hintText;
        this.statusText = statusText;
    }

}
