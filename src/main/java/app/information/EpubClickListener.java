/*
 * Dispatches a click to one of four actions by kind: going back from the information screen,
 * forwarding to a podcast row's play handler, switching the reader to left-aligned text, or
 * telling the speech dialog's listener to stop. Every kind besides 0, 1 and 2 takes the stop
 * branch. The alignment branch has to keep three things in agreement: the two alignment button
 * images, the activity's alignment fields, and the reader's textAlign user property, which is set
 * to index 0, stored and then applied.
 */
package app.information;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import app.epub.ReaderSettings;

import com.telvatix.elibrary.android.features.library.client.podcast.PodcastSubcategoryRowItemViewHolder;
import com.telvatix.elibrary.android.information.InformationActivity;
import com.melnetec.ebookreader.epub.EpubActivity;

import app.speech.TtsDialogFragment;
import app.speech.TtsEventListener;

public final class EpubClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EpubClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    ComponentActivity activity = (InformationActivity) target;
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    break;
                }
            case 1:
                // In this branch the target is a Kotlin Function0, not a view or activity, and it
                // is passed on together with the clicked view.
                PodcastSubcategoryRowItemViewHolder.onPlayButtonClick((kotlin.jvm.functions.Function0) target, view);
                break;
            case 2:
                {
                    EpubActivity activity = (EpubActivity) target;
                    activity.alignLeft = true;
                    // Loads the drawable for the selected state; it is tinted only when it loads
                    // and the left button exists, using the settings' highlight color with
                    // SRC_ATOP, which keeps the drawable's shape but replaces its colour.
                    Drawable selected = androidx.core.content.ContextCompat.getDrawable(activity, 2131231204);
                    ImageView leftButton = activity.alignLeftButton;
                    if (leftButton != null) {
                        leftButton.setImageDrawable(selected);
                        if (selected != null) {
                            ReaderSettings settings = activity.epubSettings;
                            if (settings == null) {
                                // lateinit property accessed before initialization
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                                throw null;
                            }
                            int color = settings.getHighlightColor();
                            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
                            selected.setColorFilter(new PorterDuffColorFilter(color, mode));
                        }
                    }
                    // The justify button gets the other drawable without any tint, so only the
                    // chosen button shows the highlight color.
                    Drawable unselected = androidx.core.content.ContextCompat.getDrawable(activity, 2131231205);
                    ImageView justifyButton = activity.alignJustifyButton;
                    if (justifyButton != null) {
                        justifyButton.setImageDrawable(unselected);
                    }
                    activity.refreshPage();
                    // Index 0 matches the index given to the textAlign property below, so the
                    // activity's own field and the reader setting record the same choice.
                    activity.textAlignIndex = 0;
                    ReaderSettings settings = activity.epubSettings;
                    if (settings == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                        throw null;
                    }
                    // The enumerable is looked up by its key; once its index is changed, it is
                    // handed to updateProperty and then applied by the same key.
                    org.readium.r2.shared.Enumerable textAlign = settings.userProperties.getByRef("textAlign");
                    textAlign.setIndex(0);
                    settings.updateProperty(textAlign);
                    settings.applyProperty("textAlign");
                    break;
                }
            default:
                {
                    TtsDialogFragment fragment = (TtsDialogFragment) target;
                    // The stop request goes to the listener held by the dialog; the dialog itself
                    // is not dismissed here.
                    TtsEventListener listener = fragment.ttsEventListener;
                    if (listener == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ttsEventListener");
                        throw null;
                    }
                    listener.onStopClicked();
                }
        }
    }
}
