package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.view.walk.MainActivityBinding;
import app.view.walk.MemberBooksAdapter;

/**
 * Activity results are discarded, and inset handling is passed unchanged to BibLibraryFragment.
 */
public final class BibInsetsCallbackHolder implements MainActivityBinding, ActivityResultCallback {
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // The result is ignored
        ActivityResult result = (ActivityResult) obj;
    }

    @Override // app.view.walk.MainActivityBinding
    public MemberBooksAdapter onApplyWindowInsets(View view, MemberBooksAdapter memberBooksAdapter) {
        // The caller gets whatever the fragment returns.
        return BibLibraryFragment.onApplyWindowInsets(view, memberBooksAdapter);
    }
}
