/*
 * Acts as either an activity-result callback or a player listener event, and the type of owner
 * depends on the method used. onActivityResult treats owner as the DocumentBottomSheet that
 * receives the image edit result, while invoke treats it as the list of cues handed to each
 * listener.
 */
package com.telvatix.elibrary.android.features.bib;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class DocumentResultListener implements ActivityResultCallback, ListenerSet.Event {

    public final Object owner;

    public DocumentResultListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        DocumentBottomSheet.onEditImageResult((DocumentBottomSheet) this.owner, (ActivityResult) result);
    }

    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onCues((List) this.owner);
    }
}
