/*
 * Implements three AndroidX and ExoPlayer callback interfaces on one class, and kind only matters
 * to the window-insets listener. fromBundle rebuilds a DefaultTrackSelector.SelectionOverride from
 * a Bundle, and insets are routed to one of two screens' handlers.
 */
package app.main;

import android.os.Bundle;
import android.view.View;

import com.telvatix.elibrary.android.features.bib.BibManagementActivity;
import com.telvatix.elibrary.android.features.library.client.podcast.PodcastListActivity;

public final class CallbackAdapter implements androidx.activity.result.ActivityResultCallback, androidx.core.view.OnApplyWindowInsetsListener, com.google.android.exoplayer2.Bundleable.Creator {
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // The keys are SelectionOverride's private FIELD_GROUP_INDEX, FIELD_TRACKS and FIELD_TRACK_TYPE (radix-36 0, 1, 2).
        // Missing index or value keys read as -1, so they fail the non-negative condition below.
        int index = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), -1);
        int[] intArray = bundle.getIntArray(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1));
        int value = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), -1);
        // Assertions.checkArgument throws IllegalArgumentException when either value is negative,
        // such as for a bundle lacking the group-index key.
        com.google.android.exoplayer2.util.Assertions.checkArgument(index >= 0 && value >= 0);
        // Dereferencing the array makes a missing tracks key fail with NullPointerException before
        // the override is built.
        intArray.getClass();
        return new com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride(index, intArray, value);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        // Kind 1 applies the BibManagementActivity bottom-inset handling, and every other kind
        // goes to PodcastListActivity.
        switch (this.kind) {
            case 1:
                return BibManagementActivity.applyBottomInsets(view, insets);
            default:
                return PodcastListActivity.applyWindowInsets(view, insets);
        }
    }
}
