package com.telvatix.elibrary.android.features.bib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.util.ListenerSet;

import kotlin.jvm.internal.Intrinsics;

import androidx.arch.core.util.Function;

public final class BibViewHelper implements ListenerSet.Event, Function {

    /** Inflates {@code layoutRes} with the parent's context; {@code paramName} is the message used when {@code parent} is null. */
    public static View inflateView(ViewGroup parent, String paramName, int layoutRes, ViewGroup root, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(parent, paramName);
        // When root is non-null and attachToRoot is true, inflate returns root, not the inflated
        // layout.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    @Override
    public final Object apply(Object obj) {
        // Returns TRUE for every input, including null.
        return Boolean.TRUE;
    }

    /** Only checks the listener for null. */
    @Override
    public final void invoke(Object obj) {
        obj.getClass();
    }
}
