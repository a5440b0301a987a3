package com.telvatix.elibrary.android.features.bib;

import com.google.android.exoplayer2.t_2;
import com.google.android.gms.tasks.OnSuccessListener;

import g4.A_2;

/**
 * Each method casts argument to a different type, so a given instance is usable through only one
 * of the two interfaces.
 */
public final class DocumentSuccessListener implements OnSuccessListener, j4.o_2.a_2 {

    public final Object argument;

    public DocumentSuccessListener(Object obj) {
        this.argument = obj;
    }

    @Override
    public final void invoke(Object obj) {
        ((t_2.c_2) obj).A((A_2) this.argument);
    }

    @Override
    public final void onSuccess(Object obj) {
        DocumentBottomSheet.invokeCallback((pa.l_2) this.argument, obj);
    }
}
