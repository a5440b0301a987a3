/*
 * Acts as either a Play services task success listener or a player listener event, and the type of
 * argument depends on the method used. invoke passes it as TrackSelectionParameters to each
 * listener, while onSuccess treats it as a Function1 and hands it with the task result to
 * DocumentBottomSheet.invokeCallback.
 */
package com.telvatix.elibrary.android.features.bib;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class DocumentSuccessListener implements OnSuccessListener, ListenerSet.Event {

    public final Object argument;

    public DocumentSuccessListener(Object argument) {
        this.argument = argument;
    }

    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onTrackSelectionParametersChanged((TrackSelectionParameters) this.argument);
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentBottomSheet.invokeCallback((kotlin.jvm.functions.Function1) this.argument, result);
    }
}
