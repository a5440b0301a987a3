package com.telvatix.elibrary.android.features.bib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import k3.b_2;

import kotlin.jvm.internal.Intrinsics;

import q.a_2;

public final class BibViewHelper implements j4.o_2.a_2, a_2 {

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
        ((b_2) obj).getClass();
    }
}
