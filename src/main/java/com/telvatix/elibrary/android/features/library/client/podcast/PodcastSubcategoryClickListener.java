/*
 * Handles two clicks: kind 0 sends the back click to a static handler on
 * PodcastSubcategoryActivity, and any other kind toggles text-to-speech playback from the TTS
 * dialog, reading the current state from the view model's isPlaying value.
 */
package com.telvatix.elibrary.android.features.library.client.podcast;

import android.view.View;

import app.speech.TtsDialogFragment;
import app.speech.TtsEventListener;
import app.speech.TextToSpeechViewModel;

import kotlin.jvm.internal.Intrinsics;

// Click listener shared by two screens; kind selects which handler runs.
public final class PodcastSubcategoryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public PodcastSubcategoryClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PodcastSubcategoryActivity.onBackClicked((PodcastSubcategoryActivity) this.owner, view);
                return;
            default:
                TtsDialogFragment ttsDialog = (TtsDialogFragment) this.owner;
                TextToSpeechViewModel ttsViewModel = ttsDialog.ttsVm;
                if (ttsViewModel != null) {
                    Boolean isPlay = ttsViewModel.isPlaying().getValue();
                    // With no playing state yet, the click does nothing, not even an icon change.
                    if (isPlay != null) {
                        // The icon is set to the opposite of the current state before the listener
                        // is told; for example, while playing (true) it gets setPlayIcon(false)
                        // and the listener gets onPauseSpeech.
                        ttsDialog.setPlayIcon(!isPlay.booleanValue());
                        if (isPlay.equals(Boolean.TRUE)) {
                            TtsEventListener ttsEventListener = ttsDialog.ttsEventListener;
                            if (ttsEventListener != null) {
                                ttsEventListener.onPauseSpeech();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("ttsEventListener");
                                throw null;
                            }
                        }
                        // Once null is excluded only TRUE and FALSE remain, so exactly one of the
                        // two listener calls runs.
                        if (isPlay.equals(Boolean.FALSE)) {
                            TtsEventListener ttsEventListener2 = ttsDialog.ttsEventListener;
                            if (ttsEventListener2 != null) {
                                ttsEventListener2.onPlaySpeech();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("ttsEventListener");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                }
                // A dialog whose ttsVm was never set throws rather than ignoring the click.
                Intrinsics.throwUninitializedPropertyAccessException("ttsVm");
                throw null;
        }
    }
}
